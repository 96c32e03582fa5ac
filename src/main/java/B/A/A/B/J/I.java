package B.A.A.B.J;

/**
 * A view mode that is told the graph editor it is installed in.
 */
public interface I {
  /** Installs the mode in the editor. */
  void ş(E<?> editor);
}
