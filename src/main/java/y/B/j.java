package y.B;

import y.E.rA;
import y.E.z;

/**
 * Organic layout module: lays the graph out with the force-directed layouter y.G.I.J. Its
 * sections: the general settings, the handling of groups and restrictions of what moves and where
 * it starts; disabled items count as off. When its executor configures tables, the nodes of table
 * nodes keep to their lanes.
 */
public class j extends Y {
  /**
   * Index 0 is both the default choice of the policy item and the value that turns group layout
   * on.
   */
  private static final String[] GROUP_POLICIES = {"LAYOUT_GROUPS", "IGNORE_GROUPS"};

  /** Creates the module. */
  public j() {
    super("ORGANIC", "Graph Tools Group", "A force-directed layouter");
    // Buffered by default, so a failed layout leaves the graph unchanged.
    Ą(true);
  }

  public rA Ē() {
    final rA params = new rA(ċ());
    params.đ("GENERAL");
    params.ā("PREFERRED_EDGE_LENGTH", 60, 5, 500);
    params.ā("MINIMAL_NODE_DISTANCE", 10, 0, 100);
    params.ā("COMPACTNESS", 0.5, 0, 1);
    params.ā("QUALITY", 0.6, 0, 1);
    params.ă("LAYOUT_COMPONENTS_SEPARATELY", true);
    params.ă("DETERMINISTIC", true);
    params.đ("GROUPING");
    // The default index 0 selects GROUP_POLICIES[0].
    params.ā("GROUP_LAYOUT_POLICY", GROUP_POLICIES, 0);
    params.đ("RESTRICTIONS");
    params.ă("ACT_ON_SELECTION_ONLY", false);
    params.ă("USE_DRAWING_AS_SKETCH", false);
    return params;
  }

  public void Đ() {
    final rA params = ă();
    final y.G.I.J layouter = new y.G.I.J();
    layouter.setPreferredEdgeLength(params.ď("PREFERRED_EDGE_LENGTH"));
    layouter.Ī(params.ď("MINIMAL_NODE_DISTANCE"));
    layouter.setCompactness(params.ė("COMPACTNESS"));
    layouter.setQuality(params.ė("QUALITY"));
    layouter.Ħ(on(params, "LAYOUT_COMPONENTS_SEPARATELY"));
    layouter.setDeterministic(on(params, "DETERMINISTIC"));
    final z policy = params.ę("GROUP_LAYOUT_POLICY");
    // A disabled policy item lays groups out. This differs from on(), where a disabled item counts
    // as off.
    layouter.setLayoutGroups(!policy.isEnabled() || GROUP_POLICIES[0].equals(policy.ĸ()));
    layouter.setSelectionOnly(on(params, "ACT_ON_SELECTION_ONLY"));
    layouter.setFromSketch(on(params, "USE_DRAWING_AS_SKETCH"));
    // With tables configured, the run goes through E.layoutTables instead of the plain run.
    if (ğ().isConfiguringTables()) {
      E.layoutTables(this, layouter);
    } else {
      ā(layouter);
    }
  }

  /** Whether the boolean item is enabled and on. */
  private static boolean on(rA params, String item) {
    final z option = params.ę(item);
    // A null or non-Boolean value counts as off, as does a disabled item.
    return option.isEnabled() && Boolean.TRUE.equals(option.ĸ());
  }
}
