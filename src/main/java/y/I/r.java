package y.I;

/** Event telling that the grouping hierarchy of a graph (its source) changed. */
public class r extends java.util.EventObject {
  /** An event about the graph. */
  public r(fA graph) {
    super(graph);
  }
}
