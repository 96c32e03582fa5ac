package y.H.B.D;

import java.util.Collection;

/** Registry of shared objects written once in the document's resources and referenced by id. */
public interface c {
  /** Registers the object (if new) with the serializer that writes it; returns its entry. */
  N ā(Object object, y.H.B.A.S serializer);

  /** Registers the object (if new) with its serializer and type name; returns its entry. */
  N ā(Object object, y.H.B.A.S serializer, String type);

  /** The entries (N). */
  Collection ā();

  /** Whether the object is registered. */
  boolean ā(Object object);

  /** Writes the resources. */
  void ā(y.H.B.A.D_2 context, y.H.B.A.J out) throws y.H.B.A.B_2;
}
