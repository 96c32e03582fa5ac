package B.A.A.V;

/**
 * A before/after ordering reference of a node among its siblings.
 */
public interface V {
  /** Whether the reference orders anything. */
  boolean ā();

  /** The id of the node that comes first. */
  String Ă();

  /** The id of the node that comes second. */
  String ă();

  /** The node the reference belongs to. */
  W Ą();

  /** Sets the node the reference belongs to. */
  void ā(W node);
}
