package y.I;

/** A view of a display graph. */
public interface LB {
  /** Updates (repaints) the view. */
  void Ą();

  /** The graph shown in this view. */
  fA ă();

  /** The component that tells about the view's properties (such as "Graph2D"), or null. */
  java.awt.Component ą();
}
