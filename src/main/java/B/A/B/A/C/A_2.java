package B.A.B.A.C;

import y.A.F;
import y.A.J;
import y.G.RA;
import y.G.P.A.DA;
import y.G.P.A.W;
import y.G.P.A.a;

/**
 * Strategy stage of the BPMN layout: sequence flows that leave a gateway towards a node of another
 * lane leave at the gateway's side facing that lane (east or west in the top-to-bottom frame);
 * then the added stages run.
 */
class A_2 extends y.G.P.A.$A {
  /** Asks for the lane-facing port side of gateway out-edges into other lanes. */
  public void Ă(RA graph, a grid, W layoutData, DA specialEdgeLayout) {
    // Both providers may be absent. Without node types the loop below does nothing, and without
    // edge types no edge is skipped by type.
    final y.A.M types = graph.Ă("com.yworks.yfiles.bpmn.layout.BpmnLayouter.BPMN_NODE_TYPE_DPKEY");
    final y.A.M edgeTypes = graph.Ă("com.yworks.yfiles.bpmn.layout.BpmnLayouter.BPMN_EDGE_TYPE_DPKEY");
    for (F it = graph.Ď(); types != null && it.ă(); it.Ă()) {
      final y.A.W v = it.ĉ();
      // Only gateways (node type 2) that have a lane and at least two out-edges are handled.
      if (types.ā(v) != 2 || layoutData.ā(v).Ċ() == null || v.outDegree() < 2) {
        continue;
      }
      for (y.A.Y e = v.outEdges(); e.ă(); e.Ă()) {
        final J edge = e.ċ();
        final y.A.W t = edge.target();
        // When the target's layout data is of kind 1 and names an edge, the type and target checks
        // use that edge instead.
        final J original = layoutData.ā(t).Ć() == 1 && layoutData.ā(t).ă() != null ? layoutData.ā(t).ă() : edge;
        // Edges of type 5 and edges whose target has no lane get no constraint.
        if (edgeTypes != null && edgeTypes.ā(original) == 5 || layoutData.ā(original.target()) == null
            || layoutData.ā(original.target()).Ċ() == null) {
          continue;
        }
        final int own = layoutData.ā(v).Ċ().Ě(), other = layoutData.ā(original.target()).Ċ().Ě();
        if (own != other) {
          // Side 4 goes towards a higher lane index and side 8 towards a lower one. Equal lanes
          // add nothing.
          specialEdgeLayout.ā(edge, true, y.G.j.į((byte) (own < other ? 4 : 8)));
        }
      }
    }
    // The added stages run only after the constraints are set, so they see them.
    super.Ă(graph, grid, layoutData, specialEdgeLayout);
  }
}
