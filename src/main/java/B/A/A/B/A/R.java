package B.A.A.B.A;

/**
 * The target of a mapping: a visual property of nodes or edges.
 */
public interface R {
  /** The name, e.g. "labelText", "fillColor" or "template". */
  String Ă();

  /** The class of the values. */
  Class<?> Ą();

  /** The class of the elements (y.A.W or y.A.J). */
  Class<?> ă();

  /** The hints: label index (Integer) and fit node to label (Boolean). */
  B.A.A.__.O.A_2 ā();
}
