package y.H.B.D;

/** Keys of edge realizer reading. */
public class v {
  /** Read property: when true, an edge realizer read is not given to the context's edge. */
  public static final String ā = t.ā;
  /** Read property: the edge realizer being read (edge labels are added to it). */
  public static final String Ă = "y.H.B.D.v.EDGE_REALIZER";
}
