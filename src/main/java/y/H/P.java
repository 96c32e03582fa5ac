package y.H;

/** Gives the export properties (e.g. link URL and target) of nodes, edges and labels. */
public interface P {
  /** The properties of the node, or null. */
  I ā(y.A.W node);

  /** The properties of the node label, or null. */
  I ā(y.I.ZB label);

  /** The properties of the edge, or null. */
  I ā(y.A.J edge);

  /** The properties of the edge label, or null. */
  I ā(y.I.RA label);
}
