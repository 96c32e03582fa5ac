package y.G;

/** Layouter: checks whether it can lay out a layout graph and lays it out. */
public interface l {
  /** Key of the node data provider that gives the original (or id) of a node. */
  Object Ą = "y.G.l.NODE_ID";
  /** Key of the edge data provider that gives the original (or id) of an edge. */
  Object ā = "y.G.l.EDGE_ID";
  /** Key of the data provider that marks the selected edges (default scope of stages). */
  Object Ă = "y.G.l.SELECTED_EDGES";
  /** Key of the data provider that marks the selected nodes. */
  Object ă = "y.G.l.SELECTED_NODES";

  /** Whether this layouter can lay out the graph. */
  boolean ā(RA graph);

  /** Lays out the graph. */
  void Ă(RA graph);
}
