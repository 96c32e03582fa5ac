package y.H.B.A;

import java.util.Collection;

/** A GraphML key with its data: writes the key definition and the data of each owner. */
public interface e {
  /** Where the data goes among the owner's content. */
  E ă();

  /** Attributes (I) of the key element. */
  Collection Ă();

  /** Attributes (I) of each data element. */
  Collection ā();

  /** Whether no data element is to be written for the context's current owner. */
  boolean ā(D_2 context) throws B_2;

  /** Writes the content of the key element. */
  void Ă(D_2 context) throws B_2;

  /** Writes the content of the data element of the context's current owner. */
  void ă(D_2 context) throws B_2;
}
