package B.A.A.B.B;

import y.A.J;
import y.A.M;
import y.B.Y;
import y.E.rA;
import y.G.DA;
import y.G.LayoutUtils;
import y.G.M_2;
import y.G.RA;
import y.G.j;
import y.G.l;
import y.G.r;
import y.J.N;

/**
 * Layout module that routes edges as straight lines. The scope option selects
 * whether all edges, the selected edges or the edges at selected nodes are
 * routed.
 */
public class F extends Y {
  private static final String SCOPE_KEY = "SCOPE";
  private static final String ALL_EDGES = "ALL_EDGES";
  private static final String SELECTED_EDGES = "SELECTED_EDGES";
  private static final String AT_SELECTED_NODES = "AT_SELECTED_NODES";
  private static final String[] SCOPE_VALUES = {ALL_EDGES, SELECTED_EDGES, AT_SELECTED_NODES};

  /**
   * Creates a new instance.
   */
  public F() {
    super("STRAIGHT_LINE_EDGE_ROUTER", "yFiles Layout Team", "Straight Line Edge Router");
  }

  /**
   * Creates the parameters for this module.
   */
  protected rA Ē() {
    rA params = new rA(ċ());
    // Đ matches the chosen value against these same constants with equals, and index 0 of
    // SCOPE_VALUES is ALL_EDGES.
    params.ā(SCOPE_KEY, SCOPE_VALUES, 0); // use ALL_EDGES per default.
    return params;
  }

  /**
   * Applies a straight line edge router with the chosen scope.
   */
  protected void Đ() {
    final boolean X = LayoutResources.bailOut;
    EdgeRouterStage edgeRouter = new EdgeRouterStage();
    // A stored value that matches none of the three strings leaves the stage at its initial scope
    // 0, which is SCOPE_ALL_EDGES.
    Object scopeValue = ă().Č(SCOPE_KEY);
    if (ALL_EDGES.equals(scopeValue)) {
      edgeRouter.setScope(EdgeRouterStage.SCOPE_ALL_EDGES);
      if (!X) {
        ā(edgeRouter);
        return;
      }
    }
    if (SELECTED_EDGES.equals(scopeValue)) {
      edgeRouter.setScope(EdgeRouterStage.SCOPE_SELECTED_EDGES);
      if (!X) {
        ā(edgeRouter);
        return;
      }
    }
    if (AT_SELECTED_NODES.equals(scopeValue)) {
      edgeRouter.setScope(EdgeRouterStage.SCOPE_AT_SELECTED_NODES);
    }

    ā(edgeRouter);
  }

  /**
   * Layout stage that removes all bends of the edges in its scope and places
   * their end points either on the constrained side of the node or at the
   * node center.
   */
  private static final class EdgeRouterStage extends DA {
    /** Specifies that all edges should be considered in this stage. */
    public static final byte SCOPE_ALL_EDGES = 0;
    /** Specifies that all selected edges should be considered in this stage. */
    public static final byte SCOPE_SELECTED_EDGES = 2;
    /**
     * Specifies that only the edges around the selected nodes should be
     * considered in this stage.
     */
    public static final byte SCOPE_AT_SELECTED_NODES = 4;

    /**
     * The scope in which the edges should be considered.
     */
    private byte scope;
    /**
     * Both keys start non-null and the setters reject null, so createSelector always looks up a
     * non-null key.
     */
    private Object selectedEdgesKey = l.Ă;
    private Object selectedNodesKey = l.ă;


    /**
     * Returns the scope in which the edges should be considered.
     */
    public byte getScope() {
      return scope;
    }

    /**
     * Specifies a scope in which the edges should be considered in this re-layout
     * stage.
     *
     * @see #SCOPE_ALL_EDGES
     * @see #SCOPE_SELECTED_EDGES
     * @see #SCOPE_AT_SELECTED_NODES
     */
    public void setScope(final byte scope) {
      // Only the three constants are stored; any other byte, such as 1 or 3, reaches default and
      // throws.
      switch (scope) {
        case SCOPE_ALL_EDGES:
        case SCOPE_SELECTED_EDGES:
        case SCOPE_AT_SELECTED_NODES:
          this.scope = scope;
          if (!LayoutResources.bailOut)
            return;
        default:
          throw new IllegalArgumentException(
              "Argument '" + scope + "' not allowed.");
      }
    }


    /**
     * Returns the key to the data provider that specifies the nodes for which
     * the edges incident to them should be considered.
     */
    public Object getSelectedNodesKey() {
      return selectedNodesKey;
    }

    /**
     * Sets the key to the nodes that are considered for the edge selection.
     *
     * @param selectedNodesKey the key to a node predicate.
     */
    public void setSelectedNodesKey(final Object selectedNodesKey) {
      if (selectedNodesKey == null) {
        throw new IllegalArgumentException("null");
      }
      this.selectedNodesKey = selectedNodesKey;
    }


    /**
     * Returns the key to the data provider that specifies the edges that should be
     * considered.
     */
    public Object getSelectedEdgesKey() {
      return selectedEdgesKey;
    }

    /**
     * Sets the key to the edges that are considered for the edge selection.
     *
     * @param selectedEdgesKey the key to an edge predicate.
     */
    public void setSelectedEdgesKey(final Object selectedEdgesKey) {
      if (selectedEdgesKey == null) {
        throw new IllegalArgumentException("null");
      }
      this.selectedEdgesKey = selectedEdgesKey;
    }

    public boolean ā(final RA graph) {
      return Ň(graph);
    }


    public void Ă(final RA graph) {
      final boolean X = LayoutResources.bailOut;
      ň(graph);

      if (graph.Ċ() > 0) {
        // determine the edges to route
        final y.D.H edgeSelection = createSelector(graph);
        // A null selector only comes from a scope whose data provider the graph lacks; no edge is
        // touched then, not even its bends.
        if (edgeSelection == null) {
          // if no valid selection is given, we do nothing at all ...
          return;
        }


        final N nullVector = N.Ă;

        // Either map may be absent; every end of an edge then falls back to the node center.
        final M sourceConstraints = graph.Ă(M_2.ᅓ);
        final M targetConstraints = graph.Ă(M_2.ᅔ);

        y.A.Y edges = graph.ą();
        edgeLoop:
        for (; edges.ă(); edges.Ă()) {
          final J edge = edges.ċ();
          if (edgeSelection.ā(edge) || X) {
            // remove all bends
            LayoutUtils.clearEdgePath(graph, edge, false);

            // source end: offset to the constrained side, or the node center
            // if unconstrained
            Object constraint = sourceConstraints == null
                ? null
                : sourceConstraints.Ą(edge);
            // Null and constraints of any other type are treated as unconstrained.
            if (constraint instanceof j) {
              final j placement = (j) constraint;
              // If placement.ր() holds, the current source offset is left as it was.
              if (!placement.ր()) {
                // The offset is derived from the size of the source node.
                graph.ā(edge, portOffset(placement, graph.ć((Object) edge.source())));
              }

              if (X) {
                graph.ā(edge, nullVector);
              }
            } else {
              graph.ā(edge, nullVector);
            }

            // target end: offset to the constrained side, or the node center
            // if unconstrained
            constraint = targetConstraints == null
                ? null
                : targetConstraints.Ą(edge);
            if (constraint instanceof j) {
              final j placement = (j) constraint;
              if (!placement.ր()) {
                // Same rule as the source end, using the size of the target node.
                graph.ă(edge, portOffset(placement, graph.ć((Object) edge.target())));
              }

              if (X) {
                graph.ă(edge, nullVector);
              }
            } else {
              graph.ă(edge, nullVector);
            }
          }
          if (X) {
            break edgeLoop;
          }
        }
      }
    }

    private y.D.H createSelector(final RA graph) {
      switch (getScope()) {
        case SCOPE_ALL_EDGES:
          // all edges are in this scope
          return new AlwaysTruePredicate();
        case SCOPE_SELECTED_EDGES:
          final M edgeSelection = graph.Ă(getSelectedEdgesKey());
          // A missing edge data provider yields null, which makes Ă skip routing entirely.
          if (edgeSelection == null) {
            //just return at all, do nothing
            return null;
          }
          return new MembershipPredicate(edgeSelection);
        case SCOPE_AT_SELECTED_NODES:
          final M nodeSelection = graph.Ă(getSelectedNodesKey());
          if (nodeSelection == null) {
            //just return at all, do nothing
            return null;
          }
          return new EdgeEndpointPredicate(nodeSelection);
        // setScope admits only the three cases above, so this branch only mirrors ALL_EDGES.
        default:
          return new AlwaysTruePredicate();
      }
    }

    /**
     * Worked example for a 40 by 20 node: code 1 gives (0, -10), 2 gives (0, 10), 4 gives (20, 0),
     * 8 gives (-20, 0). Any other code, including sums such as 3, yields N.Ă, the node center.
     */
    private static N portOffset(final j placement, final r posNode) {
      final double hw = posNode.getWidth() * 0.5;
      final double hh = posNode.getHeight() * 0.5;
      switch (placement.ց()) {
        case 1:
          return new N(0.0, -hh);
        case 2:
          return new N(0.0, hh);
        case 4:
          return new N(hw, 0.0);
        case 8:
          return new N(-hw, 0.0);
        default:
          return N.Ă;
      }
    }


    private static class EdgeEndpointPredicate implements y.D.H {
      private final M nodes;

      EdgeEndpointPredicate(final M nodes) {
        this.nodes = nodes;
      }

      public boolean ā(final Object edge) {
        final J e = (J) edge;
        // An edge qualifies if either end is in the node set; both ends need not be.
        return nodes.Ă(e.source()) || nodes.Ă(e.target());
      }
    }

    private static class MembershipPredicate implements y.D.H {
      private final M set;

      MembershipPredicate(final M set) {
        this.set = set;
      }

      public boolean ā(final Object o) {
        return set.Ă(o);
      }
    }

    private static class AlwaysTruePredicate implements y.D.H {
      public boolean ā(final Object o) {
        return true;
      }
    }

  }
}
