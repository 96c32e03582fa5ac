package y.G.P.A;

/** Data provider keys of the hierarchic layout. */
public interface P {
  /** Edge key: the edge layout descriptor (x) of an edge. */
  Object ᄿ = "y.G.P.A.P.EDGE_LAYOUT_DESCRIPTOR_DPKEY";
}
