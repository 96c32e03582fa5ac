package y.G.N;

import java.util.Comparator;
import java.util.HashMap;
import java.util.Map;

import y.F.m;
import y.G.PA;
import y.G.P_2;
import y.G.RA;
import y.G.R_2;
import y.G.SA;
import y.G.t;

/**
 * Layout algorithm for directed trees.
 * <p>
 * Depending on the chosen policy, the edges from a node to its leaf children
 * are routed with different node styles. Graphs with several roots per
 * component (special trees) can be processed if subtrees are not kept
 * together.
 * </p>
 **/
public class __ extends PA {

  public static final int ROLE_0 = 0;

  public static final int ROLE_1 = 1;

  public static final int ROLE_2 = 2;

  public static final int ROLE_3 = 3;

  public static final int SIDE_0 = 0;

  public static final int SIDE_1 = 1;

  /**
   * Policy that places more than two leaf children on a line if the branch is
   * long compared to its siblings, and uses the left-side style otherwise.
   *
   * @see #setPolicy
   */
  public static final byte POLICY_0 = 0;

  /**
   * Policy that uses the right-side style for nodes with several leaf children.
   *
   * @see #setPolicy
   */
  public static final byte POLICY_1 = 1;
  
  /**
   * Policy that uses the left-side style for nodes with several leaf children.
   *
   * @see #setPolicy
   */
  public static final byte POLICY_2 = 2;

  /**
   * Policy that places more than two leaf children on a line and uses the
   * left-side style otherwise.
   *
   * @see #setPolicy
   */
  public static final byte POLICY_3 = 3;

  /**
   * Policy that applies the balanced root style to every node.
   *
   * @see #setPolicy
   */
  public static final byte POLICY_4 = 4;

  /**
   * Default policy that applies the default node style to every node.
   *
   * @see #setPolicy
   */
  public static final byte POLICY_5 = 5;

  private byte policy = POLICY_5;

  private int portStyle;
  private int nodeMode;
  
  private boolean balanced = true;
  private boolean keepSubtrees = true;
  private double nodeSpacing = 20.0d;
  private double layerSpacing = 40.0d;
  private boolean nodeLabels;
  private boolean edgeLabels;
  private double spacingRatio = 0.3;
  private double portRatio = 0.5;
  private W.B_2 orientation = W.B_2.Ą;

  private Comparator comparator = new L();

  /**
   * Constructs a new instance.
   */
  public __() {
    // Ħ is called with the negation of balanced, both here and in setBalanced, so the two stay in
    // step.
    Ħ(!balanced);

    R_2 plt = Ɓ();
    if (plt instanceof y.G.Q.E) {
      ((y.G.Q.E) plt).Ƽ(false);
    }

    t polt = new t();
    polt.ǉ(false);
    ą(polt);
  }

  /**
   * Specifies whether this algorithm is able to process the given graph.
   * This implementation returns <code>true</code> if the given graph
   * is a tree or a special tree.
   *
   * @param   graph the graph to be tested
   * @return  true if the given graph can be processed by this implementation,
   *          false otherwise
   */
  public boolean ĕ(RA graph) {
    return isTree(new y.G.Z(graph));
  }

  private boolean isTree(RA graph) {
    // The ordinary test depends on the balanced flag, so changing it can change which graphs are
    // accepted.
    return R.ƨ(graph, isBalanced(), false) || isSpecialTree(graph);
  }
  
  /**
   * Specifies whether subtrees of nodes should be kept together.
   *
   * @return true if subtrees are kept together, false otherwise
   */
  public boolean isKeepSubtrees() {
    return keepSubtrees;
  }

  /**
   * Specifies whether subtrees of nodes should be kept together.
   *
   * @param keepSubtrees true if subtrees should be kept together,
   *                     false otherwise
   */
  public void setKeepSubtrees(final boolean keepSubtrees) {
    this.keepSubtrees = keepSubtrees;
  }

  /**
   * Returns the branch policy set for this layout.
   *
   * @return the policy which is applied for edge routing
   */
  public byte getPolicy() {
    return policy;
  }

  /**
   * Sets the branch policy for this layout.
   *
   * @param policy the policy to set for edge routing. This must be one of
   *               {@link #POLICY_0}, {@link #POLICY_1}, {@link #POLICY_2}, {@link #POLICY_3},
   *               {@link #POLICY_4}, {@link #POLICY_5}.
   * @throws IllegalArgumentException If the given <code>policy</code> would
   *          be invalid.
   */
  public void setPolicy(final byte policy) {
    // Only the six POLICY constants are accepted; any other byte throws.
    switch (policy) {
      case POLICY_0:
      case POLICY_1:
      case POLICY_2:
      case POLICY_3:
      case POLICY_4:
      case POLICY_5:
        this.policy = policy;
        break;
      default:
        throw new IllegalArgumentException("Invalid policy: " + policy);
    }
  }

  /**
   * Node mode 0 maps to port placement 3, and any other mode maps to 1.
   */
  private byte portPlacement() {
    return (byte) (getNodeMode() == 0 ? 3 : 1);
  }

  /**
   * Specifies whether this algorithm relocates nodes that have children on
   * different depths in order to place them in a more balanced position.
   *
   * @return true if the this algorithm relocates nodes that have children on
   *         different depths in order to place them in a more balanced position,
   *         false otherwise
   */
  public boolean isBalanced() {
    return balanced;
  }

  /**
   * Specifies whether this algorithm should relocate nodes that have children on
   * different depths in order to place them in a more balanced position.
   *
   * @param b true if the this algorithm should relocate nodes that have
   *          children on different depths in order to place them in a more
   *          balanced position
   */
  public void setBalanced(final boolean b) {
    balanced = b;
    // Keeps Ħ in step with the balanced flag, as the constructor does.
    Ħ(!b);
  }

  /**
   * Invokes this algorithm for the specified tree.
   */
  public void Ĕ(final RA graph) {
    // Rejects any graph that is neither a tree nor a special tree.
    if (!isTree(graph)) {
      throw new y.A.T("Graph is not a tree");
    }

    if (needsPreprocessing(graph)) {
      applyStyles(graph);
      return;
    }
    applyTreeLayout(graph);

    // Runs only on the direct path; the style-based path returns before this call.
    new y.G.F().Ă(graph);
  }

  private boolean needsPreprocessing(final RA graph) {
    // Every feature listed needs the style-based path. Only POLICY_5 with keepSubtrees set can
    // reach the direct layouter, and only when none of the other conditions hold.
    return orientation != W.B_2.Ą
        || isSpecialTree(graph)
        || nodeLabels
        || edgeLabels
        || needsBalancing(graph)
        || portRatio != 0.5
        || (nodeMode == 1 && spacingRatio != 0.3)
        || policy == POLICY_3
        || policy == POLICY_1
        || policy == POLICY_2
        || policy == POLICY_0
        || (policy == POLICY_5 && !keepSubtrees)
        || policy == POLICY_4
        || SA.ā(graph);
  }

  private boolean isSpecialTree(final RA graph) {
    // Special trees are considered only when subtrees are not kept together and the policy is not
    // POLICY_4. The graph must fail the ordinary check and pass it when the last flag is true.
    return !keepSubtrees && policy != POLICY_4
        && !R.ƨ(graph, isBalanced(), false)
        && R.ƨ(graph, isBalanced(), true);
  }

  private boolean needsBalancing(final RA graph) {
    return isBalanced() && y.G.Q.K.ă(graph)
        && !y.G.Q.K.ā(graph);
  }

  private void applyTreeLayout(final RA graph) {
    final l layouter = new l();
    layouter.ƨ(getComparator());
    layouter.ȃ(getNodeMode());
    layouter.ǿ(getLayerSpacing());
    layouter.Ǿ(getNodeSpacing());
    layouter.Ȃ(getPortStyle());
    layouter.Ĕ(graph);
  }

  private void applyStyles(final RA graph) {
    // create mappings

    y.A.K nodeStyles = graph.ē();
    // Each map is registered under its key here, then disposed and unregistered after layout. Keep
    // the cleanup in step with this list.
    graph.ā(R.NODE_PLACER_DPKEY, nodeStyles);
    y.A.K nodeComp = graph.ē();
    graph.ā(R.CHILD_COMPARATOR_DPKEY, nodeComp);
    y.A.K portAssignments = graph.ē();
    graph.ā(R.PORT_ASSIGNMENT_DPKEY, portAssignments);

    //specify several node styles
    N rootStyle = new N(orientation, orientation);
    rootStyle.ĉ(layerSpacing);
    rootStyle.Ć(nodeSpacing);
    rootStyle.ā(nodeMode);
    rootStyle.Ċ(spacingRatio);
    rootStyle.ċ(portRatio);
    rootStyle.ă(edgeLabels || nodeLabels);
    rootStyle.Ą(true); //balancing

    N branchStyle = new N(orientation, orientation);
    branchStyle.ĉ(layerSpacing);
    branchStyle.Ć(nodeSpacing);
    branchStyle.ā(nodeMode);
    branchStyle.Ċ(spacingRatio);
    branchStyle.ċ(portRatio);
    branchStyle.ă(edgeLabels || nodeLabels);

    H simpleNodeStyle = new H();
    simpleNodeStyle.ą((byte) 0);
    simpleNodeStyle.Ć((byte) 3);
    simpleNodeStyle.Ď(layerSpacing);
    simpleNodeStyle.đ(nodeSpacing);
    simpleNodeStyle.ć(portPlacement());
    simpleNodeStyle.ē(portRatio);

    // various node styles for edge routing
    H rightNodeStyle = new H((byte) 0, (byte) 2, (byte) 1, 20d, 80d);
    rightNodeStyle.ą((byte) 1);
    rightNodeStyle.Ć((byte) 7);
    rightNodeStyle.ć((byte) 2);
    rightNodeStyle.Ď(layerSpacing);
    rightNodeStyle.đ(layerSpacing);
    rightNodeStyle.ē(portRatio);

    H leftNodeStyle = new H((byte) 0, (byte) 2, (byte) 1, 20d, 80d);
    leftNodeStyle.ą((byte) 3);
    leftNodeStyle.Ć((byte) 7);
    leftNodeStyle.ć((byte) 2);
    leftNodeStyle.Ď(layerSpacing);
    leftNodeStyle.đ(layerSpacing);
    leftNodeStyle.ē(portRatio);

    A_2 bendNodeStyle = new A_2();
    bendNodeStyle.Ă(false);
    // The line style uses half the layer spacing.
    bendNodeStyle.ć(layerSpacing * 0.5);
    bendNodeStyle.Ĉ(layerSpacing);

    //detect port assignment
    Object portAssignment = null;
    int nodeRights = getPortStyle();
    switch (nodeRights) {
      case 1:
        portAssignment = new PortAssigner((byte) 0, (byte) 0);
        break;
      case 2:
        portAssignment = new PortAssigner((byte) 0, (byte) 1);
        break;
      case 3:
        portAssignment = new T((byte) 1);
        break;
    }

    Object defaultStyle;
    // Without keepSubtrees, nodes without a special style use the simple style instead of the
    // branch style.
    if (!isKeepSubtrees()) {
      defaultStyle = simpleNodeStyle;
    } else {
      defaultStyle = branchStyle;
    }

    final boolean specialTree = isSpecialTree(graph);
    y.A.A_2 adjustedEdges;
    if (specialTree) {
      adjustedEdges = R.ƨ(graph, true);
      for (y.A.Y it = adjustedEdges.Ƈ(); it.ă(); it.Ă()) {
        graph.Ą(it.ċ());
      }
    } else {
      adjustedEdges = m.ā(graph);
    }

    // One cache is shared by every isLongBranch call in the loop.
    HashMap cache = new HashMap();
    byte rt = getPolicy();

    // assign styles/comparators
    for (y.A.F it = graph.Ď(); it.ă(); it.Ă()) {
      y.A.W n = it.ĉ();

      if (rt == POLICY_5) {
        nodeStyles.ā(n, defaultStyle);
        nodeComp.ā(n, comparator);
      } else if (rt == POLICY_1 || rt == POLICY_2
          || rt == POLICY_3 || rt == POLICY_0) {
        // side or line styles only for nodes with several leaf children
        if (leafChildCount(n) > 1) {
          if (rt == POLICY_1) {
            nodeStyles.ā(n, rightNodeStyle);
          } else if (rt == POLICY_2) {
            nodeStyles.ā(n, leftNodeStyle);
          } else if (rt == POLICY_3) {
            // POLICY_3 puts more than two leaves on a line and uses the left style for exactly
            // two.
            if (leafChildCount(n) > 2) {
              nodeStyles.ā(n, bendNodeStyle);
            } else {
              nodeStyles.ā(n, leftNodeStyle);
            }
          } else if (rt == POLICY_0) {
            // POLICY_0 uses the line style only when the branch also counts as long.
            if (leafChildCount(n) > 2 && isLongBranch(n, cache)) {
              nodeStyles.ā(n, bendNodeStyle);
            } else {
              nodeStyles.ā(n, leftNodeStyle);
            }
          }
          // Nodes with side or line styles get no comparator.
          nodeComp.ā(n, null);
        } else {
          nodeStyles.ā(n, defaultStyle);
          nodeComp.ā(n, comparator);
        }
      } else if (rt == POLICY_4) {
        nodeStyles.ā(n, rootStyle);
        nodeComp.ā(n, comparator);
      } else {
        nodeStyles.ā(n, defaultStyle);
        nodeComp.ā(n, comparator);
      }

      portAssignments.ā(n, portAssignment);
    }

    // with port styles 1 and 2 the ports of nodes with side or line styles
    // and of their children are assigned separately
    if (2 == nodeRights || 1 == nodeRights) {
      final PortAssigner leftChildPorts = new PortAssigner((byte) 2, (byte) 0);
      final PortAssigner rightChildPorts = new PortAssigner((byte) 1, (byte) 0);
      final PortAssigner bendChildPorts = new PortAssigner((byte) 3, (byte) 0);
      final PortAssigner leftParentPorts = new PortAssigner((byte) 0, (byte) 2);
      final PortAssigner bendParentPorts = new PortAssigner((byte) 0, (byte) 3);
      // Parent ports are reassigned only for port style 2, and only for left or line styles, never
      // for the right-side style.
      final boolean assignParentPorts = 2 == nodeRights;
      for (y.A.F it = graph.Ď(); it.ă(); it.Ă()) {
        y.A.W n = it.ĉ();
        // Only the first in-edge is taken as the link to the parent.
        if (n.inDegree() > 0) {
          y.A.J ie = n.firstInEdge();
          y.A.W parent = ie.source();
          // Child ports are left unchanged on edges that already carry label positions.
          final boolean lblPlacement = hasLabelPoints(ie, graph);
          Object useStyle = nodeStyles.Ą(parent);

          // Identity comparison works because the style objects created above are the exact
          // instances stored in nodeStyles.
          if (useStyle == leftNodeStyle) {
            if (!lblPlacement) {
              portAssignments.ā(n, leftChildPorts);
            }
            if (assignParentPorts) {
              portAssignments.ā(parent, leftParentPorts);
            }
          } else if (useStyle == rightNodeStyle) {
            if (!lblPlacement) {
              portAssignments.ā(n, rightChildPorts);
            }
          } else if (useStyle == bendNodeStyle) {
            if (!lblPlacement) {
              portAssignments.ā(n, bendChildPorts);
            }
            if (assignParentPorts) {
              portAssignments.ā(parent, bendParentPorts);
            }
          }
        }
      }
    }

    // The same edge list is passed to graph.Ą before style assignment and again here. Keep the two
    // calls paired.
    for (y.A.Y it = adjustedEdges.Ƈ(); it.ă(); it.Ă()) {
      graph.Ą(it.ċ());
    }

    //LAYOUT
    boolean specialTreeCreated = false;
    // A provider registered by the caller under R.SPECIAL_TREE_DPKEY is kept. The flag records that this method
    // added one, so cleanup removes only what was added here.
    if (specialTree && graph.Ă(R.SPECIAL_TREE_DPKEY) == null) {
      final i sptds = new i();
      // A port placement of 1 means a node mode other than 0.
      sptds.ā(portPlacement() == 1 ? (byte) 1 : (byte) 0);
      sptds.Ă(portRatio);
      sptds.ā(nodeSpacing);
      // Special tree data gets half the layer spacing.
      sptds.ă(layerSpacing / 2.0);
      graph.ā(R.SPECIAL_TREE_DPKEY, new y.D.D_2() {
        @Override
        public Object Ą(final Object arg0) {
          return sptds;
        }
      });
      specialTreeCreated = true;
    }

    // calculate tree, for main layout
    final R layouter = specialTree
        ? new R()
        : new R() {
          private double labelDistance = 2.0;
          @Override
          protected R.B_2 Ȏ(final y.A.W n) {
            final R.B_2 bbox = super.Ȏ(n);
            if (edgeLabels) {
              // When edge labels are on, the label placement is applied to the node's box before
              // it is returned.
              final J lp = new J(n, ط);
              lp.ā(bbox, (byte) 0, labelDistance, ٿ());
            }
            return bbox;
          }
          @Override
          protected R.B_2 ȏ(final y.A.W n) {
            if (edgeLabels) {
              // Edge labels are switched off only around the super call and then switched back on.
              // This restores the earlier state, because this branch runs only when edgeLabels is
              // true, and that value is passed to ų before layout.
              super.ų(false);
              final R.B_2 bbox = super.ȏ(n);
              super.ų(true);
              return bbox;
            } else {
              return super.ȏ(n);
            }
          }
        };
    layouter.ɞ(specialTree);
    layouter.ų(edgeLabels);
    layouter.ŵ(nodeLabels);
    layouter.Ŵ(isBalanced());
    layouter.Ć(Ɓ());
    layouter.ġ(false);
    layouter.Ĕ(graph);

    //CLEANUP
    if (specialTreeCreated) {
      graph.ą(R.SPECIAL_TREE_DPKEY);
    }

    // The maps are disposed before their keys are removed.
    graph.ā(nodeStyles);
    graph.ā(nodeComp);
    graph.ā(portAssignments);

    graph.ą(R.NODE_PLACER_DPKEY);
    graph.ą(R.CHILD_COMPARATOR_DPKEY);
    graph.ą(R.PORT_ASSIGNMENT_DPKEY);
  }

  /**
   * Decides whether this edge has label positions assigned and should
   * therefore keep its ports as they are.
   * @param e edge to query
   * @param graph The host graph.
   * @return true iff edge labels are enabled and the edge has label
   *         positions assigned
   */
  private boolean hasLabelPoints(final y.A.J e,
                                 final y.A.E graph) {

    final y.A.M labelmap = graph.Ă(y.G.__.Ō);
    // Returns false when edge labels are off or no label map is registered. A null or empty array
    // also gives false.
    if (!isEdgeLabels() || labelmap == null) {
      return false;
    }
    final P_2[] points = (P_2[]) labelmap
        .Ą(e);
    return points != null
        && points.length > 0;
  }

  // compares the child count of the node with the largest leaf-only branch
  // among its siblings
  private boolean isLongBranch(final y.A.W n, final Map preComputed) {
    // Nodes with several parents never count as long branches, and a root always does.
    if (n.inDegree() > 1) {
      return false;
    }
    if (n.inDegree() == 0) {
      return true;
    }
    final y.A.W pred = n.firstInEdge().source();
    int maxBranchSize = 0;
    if (preComputed.containsKey(pred)) {
      maxBranchSize = (Integer) preComputed.get(pred);
    } else {
      for (y.A.F oet = pred.successors(); oet.ă(); oet.Ă()) {
        final y.A.W succ = oet.ĉ();
        final int succCnt = leafChildCount(succ);
        if (succCnt > maxBranchSize) {
          maxBranchSize = succ.outDegree();
        }
      }
      preComputed.put(n, new Integer(maxBranchSize));
    }
    // Integer division: with a largest sibling branch of 5 children, 3 children are enough to
    // count as long.
    return n.outDegree() > (maxBranchSize / 2);
  }

  // number of children, or -1 if a child is not a leaf with a single parent
  private int leafChildCount(final y.A.W n) {
    int i = 0;
    for (y.A.F successors = n.successors();
        successors.ă();
        successors.Ă()) {
      i++;
      final y.A.W next = successors.ĉ();
      if (next.outDegree() > 0
          || next.inDegree() > 1) {
        return -1;
      }
    }
    return i;
  }
  
  /**
   * Sets the comparator that controls the ordering of the nodes inside the
   * node layers.
   *
   * @param c The new comparator.
   * @see #getComparator()
   */
  public void setComparator(final Comparator c) {
    comparator = c;
  }

  /**
   * Returns the comparator that controls the ordering of the nodes inside the
   * node layers.
   * @return The current comparator.
   * @see #setComparator(java.util.Comparator)
   */  
  public Comparator getComparator() {
    return comparator;
  }

  /**
   * Specifies to use a specific port assignment.
   * The values 1, 2 and 3 select a port assignment, any other value
   * uses none.
   *
   * @param portRightLeft the port style to use
   */
  public void setPortStyle(final int portRightLeft) {
    portStyle = portRightLeft;
  }

  /**
   * Returns the port style that is used.
   *
   * @return the port style that is used
   */
  public int getPortStyle() {
    return portStyle;
  }

  /**
   * Sets the mode for node sizes.
   *
   * @param nodeOrientation The mode to use.
   */
  public void setNodeMode(final int nodeOrientation) {
    nodeMode = nodeOrientation;
  }

  /**
   * Gets the mode for node sizes.
   *
   * @return the current mode
   */
  public int getNodeMode() {
    return nodeMode;
  }

  /**
   * Sets the space between two nodes on the same level of the tree.
   *
   * @param ns the spacing to set
   */
  public void setNodeSpacing(final double ns) {
    nodeSpacing = ns;
  }

  /**
   * Retrieves the space between two nodes on the same level of the tree.
   *
   * @return the current spacing
   */
  public double getNodeSpacing() {
    return nodeSpacing;
  }

  /**
   * Sets the space between two layers of the tree.
   *
   * @param ls the spacing to set
   */
  public void setLayerSpacing(final double ls) {
    layerSpacing = ls;
  }

  /**
   * Retrieves the space between two layers of the tree.
   *
   * @return the current spacing
   */
  public double getLayerSpacing() {
    return layerSpacing;
  }

  /**
   * Returns whether this layout should place the labels of the nodes.
   * @return true if this layout places the node labels of this tree layout,
   *         false otherwise
   */
  public boolean isNodeLabels() {
    return nodeLabels;
  }

  /**
   * Specifies whether this layout should place the labels of the nodes.
   * @param b true if this layout should place the node labels of this tree
   *          layout, false otherwise
   */
  public void setNodeLabels(final boolean b) {
    nodeLabels = b;
    updateLabelLayout();
  }

  /**
   * Returns whether this layout should place the labels of the edges.
   *
   * @return true if this layout places the edge labels of this tree layout,
   *         false otherwise
   */
  public boolean isEdgeLabels() {
    return edgeLabels;
  }

  /**
   * Specifies whether this layout should place the labels of the edges.
   * The flag applies to the whole tree.
   *
   * @param b true if this layout should place the edge labels of this tree
   *          layout, false otherwise
   */
  public void setEdgeLabels(final boolean b) {
    edgeLabels = b;
    updateLabelLayout();
  }

  private void updateLabelLayout() {
    // Each call installs a new y.G.g and configures whatever Ɔ returns. If that is not a y.G.g,
    // the call throws.
    if (edgeLabels || nodeLabels) {      // need label layout
      Ą(new y.G.g());
      final R_2 lt = Ɔ();
      if (lt instanceof y.G.g) {
        ((y.G.g) lt).ƈ(edgeLabels);
        ((y.G.g) lt).Ƌ(edgeLabels);
        ((y.G.g) lt).Ɖ(nodeLabels);
        Ģ(true);
      } else {
        throw new IllegalStateException("No LabelLayoutTranslator registered");
      }
    } else {
      // With both label flags off, the label stage is switched off.
      Ģ(false);
    }
  }

  /**
   * Returns the ratio of distance between the size of the node and the labels
   * drawn at it.
   *
   * @return a value between 0.0d (tight) and 1.0d (loose)
   */
  public double getSpacingRatio() {
    return spacingRatio;
  }

  /**
   * Specifies the ratio of distance between the size of the node and the labels
   * drawn at it.
   *
   * @param tightness a value between 0.0d (tight) and 1.0d (loose)
   * @see #setNodeLabels(boolean)
   */
  public void setSpacingRatio(final double tightness) {
    spacingRatio = tightness;
  }

  /**
   * Returns the ratio used for placing the ports at the nodes.
   *
   * @return a value between 0.0d (tight) and 1.0d (loose)
   */
  public double getPortRatio() {
    return portRatio;
  }

  /**
   * Specifies the ratio used for placing the ports at the nodes.
   *
   * @param closeness a value between 0.0d (tight) and 1.0d (loose)
   */
  public void setPortRatio(final double closeness) {
    portRatio = closeness;
  }

  /**
   * Specifies the orientation of this layout algorithm.
   *
   * @param orientation the orientation to use
   */
  public void setOrientation(final W.B_2 orientation) {
    this.orientation = orientation;
  }

  /**
   * Returns the orientation of this layout algorithm.
   *
   * @return the current orientation
   */
  public W.B_2 getOrientation() {
    return orientation;
  }

  /**
   * Assigns ports to a node's edges. The side sets the incoming port and the kind spreads the
   * outgoing ports along the bottom.
   */
  private static class PortAssigner implements k {
    // 0: top, 1: right, 2: left, 3: alternating right/left
    private final byte side;
    // 0: centered at the bottom, 1: spread from left to right,
    // 2: spread from right to left, 3: spread alternating from both ends
    private final byte kind;

    PortAssigner(final byte side, final byte kind) {
      this.side = side;
      this.kind = kind;
    }

    public void ā(final RA graph, final y.A.W node) {
      final U ni = (U) graph.Ă(R.NODE_PLACER_DPKEY)
          .Ą(node);
      // Nodes whose style is not a W fall back to the default orientation when the box size is
      // computed.
      W.B_2 orientation = W.B_2.Ą;
      if (ni instanceof W) {
        orientation = ((W) ni).ġ();
      }
      final S boxSize =
          new S(orientation.Ă(),
                graph.ć((Object) node));
      // Roots have no incoming edge, and leaves have no outgoing edges.
      if (node.inDegree() > 0) {
        placeIncoming(node, graph, boxSize);
      }
      if (node.outDegree() > 0) {
        placeOutgoing(node, graph, boxSize);
      }
    }

    protected void placeIncoming(final y.A.W node, final RA graph,
                                 final S boxSize) {
      final y.A.J ie = node.firstInEdge();
      byte usedSide = side;
      if (3 == side) {
        final y.A.W pred = ie.source();
        boolean alternating = true;
        // Walks the parent's out-edges in order and toggles per edge. The first child gets side 1,
        // the second side 2, and so on. If the node is never reached, the parity left after all
        // edges decides.
        sideComputationBlock: {
          for (final y.A.Y sources = pred.outEdges();
              sources.ă(); sources.Ă()) {
            if (sources.ċ().target() == node) {
              usedSide = alternating ? (byte) 1 : (byte) 2;
              break sideComputationBlock;
            }
            alternating = !alternating;
          }
          usedSide = alternating ? (byte) 1 : (byte) 2;
        }
      }
      switch (usedSide) {
        case 1:
          graph.ă(ie, new y.J.N(boxSize.Ă() * 0.5, 0));
          break;
        case 2:
          graph.ă(ie, new y.J.N(-boxSize.Ă() * 0.5, 0));
          break;
        default:
          // Any side other than 1 or 2 puts the incoming port at the top centre, half the box's y
          // extent above the centre.
          graph.ă(ie, new y.J.N(0, -boxSize.Ą() * 0.5));
          break;
      }
    }

    protected void placeOutgoing(final y.A.W node, final RA graph,
                                 final S boxSize) {
      // Kind 0 gives every outgoing edge the same bottom-centre offset.
      if (0 == kind) {
        final y.J.N offset = new y.J.N(0, boxSize.Ą() * 0.5);
        for (final y.A.Y out = node.outEdges();
            out.ă(); out.Ă()) {
          graph.ā(out.ċ(), offset);
        }
        return;
      }

      if (3 == kind) {
        //spread over both ends alternately
        final int childCount = node.outDegree();
        final double spaceNorth = boxSize.Ă();
        final double minX = -spaceNorth * 0.5;
        final double maxX = spaceNorth * 0.5;
        // The width is cut into childCount + 1 slices.
        final double xSlice = spaceNorth / (childCount + 1);

        final double deltaY = boxSize.Ą() * 0.5;
        int routed = 0;
        for (final y.A.Y children = node.outEdges(); children.ă();
            children.Ă()) {
          if (routed % 2 == 0) {
            // Even positions count slices from the left edge and odd ones from the right, so ports
            // fill in from both ends toward the middle. With four children and a box 100 wide,
            // xSlice is 20 and the x offsets come out as -30, 30, -10, 10.
            final int slices = routed / 2 + 1;
            graph.ā(children.ċ(), new y.J.N(minX
                + slices * xSlice, deltaY));
          } else {
            final int slices = (routed + 1) / 2;
            graph.ā(children.ċ(), new y.J.N(maxX
                - slices * xSlice, deltaY));
          }
          routed++;
        }
        return;
      }

      final int childCount = node.outDegree();
      final double spaceNorth = boxSize.Ă();
      double minX = -spaceNorth * 0.5;
      // The width is cut into childCount + 1 slices and routed starts at 1, so ports never sit on
      // the box corners. With width 60 and two children, the offsets are -10 and 10. Kind 2
      // negates both values, which gives 10 and -10, the same points in reverse order.
      double xSlice = spaceNorth / (childCount + 1);
      if (2 == kind) {
        minX *= -1d;
        xSlice *= -1d;
      }
      final double deltaY = boxSize.Ą() * 0.5;
      int routed = 1;
      for (final y.A.Y children = node.outEdges(); children.ă();
          children.Ă()) {
        graph.ā(children.ċ(), new y.J.N(minX
            + routed * xSlice, deltaY));
        routed++;
      }
    }
  }
}
