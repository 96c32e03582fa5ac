package B.A.A.B.A;

/**
 * A style being edited: a name, the element type and a table of mapping rows, the first of which
 * may be the template row.
 */
public interface A_2 {
  /** The style data of the complete rows. */
  B_2 ă();

  /** Takes over name, selection flag and mappings of the style data. */
  void ā(B_2 style);

  /** The name. */
  String ą();

  /** Sets the name. */
  void ā(String name);

  /** The element type (y.A.W or y.A.J). */
  Class<?> Ą();

  /** Number of rows. */
  int Ć();

  /** The row, or null. */
  N ā(int row);

  /** The table model of the rows. */
  P Ĉ();

  /** Makes the template row a constant (single template). */
  void ā();

  /** Adds a template row mapped from a property. */
  void ć();

  /** Removes the template row. */
  void ĉ();

  /** Whether the style acts on selected elements only. */
  boolean Ă();

  /** Sets whether the style acts on selected elements only. */
  void ā(boolean selectionOnly);

  /** Sets the value of a constant template row. */
  void ā(Object template);
}
