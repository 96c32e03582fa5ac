/*
 * Lays out nodes on circles with the radial layouter L. Ē seeds the options with the defaults of a
 * fresh L. Đ reads them into a new L, turning each choice name into its byte through its position
 * in the arrays, and runs it through TreeLayoutModule.run.
 */
package y.B;

import y.E.rA;
import y.G.M.L;

/** Module of the radial layout ({@link L}). */
public class RadialLayoutModule extends Y {
  /** The centre policies, in the order of their bytes. */
  private static final String[] CENTER_POLICIES = {
    "CENTER_DIRECTED_ROOT", "CENTER_TREE_CENTER", "CENTER_WEIGHTED_CENTER", "CENTER_SELECTED_NODES"
  };
  private static final String[] LAYERINGS = {"LAYERING_BFS", "LAYERING_HIERARCHICAL"};
  /**
   * These are the bytes handed to L for LAYERINGS, matched by position: BFS gives 4 and
   * hierarchical gives 1.
   */
  private static final byte[] LAYERING_VALUES = {4, 1};
  private static final String[] ROUTINGS = {"ROUTING_ARC", "ROUTING_POLYLINE"};
  private static final byte[] ROUTING_VALUES = {5, 1};

  public RadialLayoutModule() {
    super("RADIAL", "Graph Tools Group", "Places nodes on circles around centre nodes");
  }

  public rA Ē() {
    L radial = new L();
    rA params = new rA(ċ());
    params.đ("GENERAL");
    // The fresh layouter's policy byte serves as the default choice's index into CENTER_POLICIES.
    params.ā("CENTER_NODES_POLICY", CENTER_POLICIES, radial.ʥ());
    params.ā("LAYERING_STRATEGY", LAYERINGS, 0);
    params.ā("MINIMAL_NODE_DISTANCE", radial.ʰ(), 0, 200);
    params.ā("LAYER_SPACING", radial.ʵ(), 0, 200);
    params.ā("MINIMAL_LAYER_DISTANCE", radial.ʲ(), 0, 500);
    params.ā("MAXIMAL_CHILD_SECTOR_SIZE", radial.ʨ(), 0, 360);
    params.ă("CONSIDER_NODE_LABELS", radial.ʱ());
    params.đ("EDGES");
    params.ā("EDGE_ROUTING_STRATEGY", ROUTINGS, 0);
    params.ā("MINIMAL_BEND_ANGLE", radial.ʧ(), 0, 90);
    return params;
  }

  public void Đ() {
    rA params = ă();
    L radial = new L();
    // A name's position in CENTER_POLICIES is the policy byte itself. An unknown name falls back
    // to index 0, the directed root.
    radial.ď((byte) TreeLayoutModule.index(CENTER_POLICIES, params.Ď("CENTER_NODES_POLICY")));
    radial.Đ(LAYERING_VALUES[TreeLayoutModule.index(LAYERINGS, params.Ď("LAYERING_STRATEGY"))]);
    radial.ķ(params.ė("MINIMAL_NODE_DISTANCE"));
    radial.Ķ(params.ė("LAYER_SPACING"));
    radial.Ĵ(params.ė("MINIMAL_LAYER_DISTANCE"));
    radial.Ĺ(params.ė("MAXIMAL_CHILD_SECTOR_SIZE"));
    radial.ū(params.Ĕ("CONSIDER_NODE_LABELS"));
    // Arc routing passes 5 and polyline routing passes 1, by the same position lookup as the
    // layering.
    radial.Ď(ROUTING_VALUES[TreeLayoutModule.index(ROUTINGS, params.Ď("EDGE_ROUTING_STRATEGY"))]);
    radial.ĵ(params.ė("MINIMAL_BEND_ANGLE"));
    TreeLayoutModule.run(this, radial);
  }
}
