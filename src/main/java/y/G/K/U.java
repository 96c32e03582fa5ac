package y.G.K;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import y.A.W;
import y.A.Y;
import y.D.Z;
import y.D.g;
import y.F.m;
import y.G.LayoutUtils;
import y.G.PA;
import y.G.P_2;
import y.G.Q_2;
import y.G.RA;
import y.G.R_2;
import y.G.__;
import y.G.l;
import y.G.r;
import y.G.t;
import y.G.z;

/**
 *  Layout algorithm for series-parallel graphs.
 *  The graph is decomposed, the layout information of the nodes is computed
 *  bottom-up and the nodes are then placed top-down.
 */
public class U extends PA {
  public static final byte Ӳ = 0;
  public static final byte Ե = 1;
  public static final byte Խ = 2;

  /**
   * key used to store an edge layout descriptor at an edge.
   */
  public static final String EDGE_LAYOUT_DESCRIPTOR_DPKEY =
          "y.layout.seriesparallel.SeriesParallelLayouter.EDGE_LAYOUT_DESCRIPTOR_DPKEY";

  /**
   * key used to register a comparator for the outgoing edges of a node.
   * @see #ʙ()
   * @see #ʐ()
   */
  public static final Object OUT_EDGE_COMPARATOR_DPKEY =
          "y.layout.seriesparallel.SeriesParallelLayouter.OUT_EDGE_COMPARATOR_DPKEY";

  /**
   * key used to register a strategy object to place ports at nodes.
   */
  public static final Object PORT_ASSIGNMENT_DPKEY =
          "y.layout.tree.GenericTreeLayouter.PORT_ASSIGNMENT_DPKEY";

  /**
   * label helper for the label processing
   */
  private final V labelHelper;

  private y.A.K decompositions;

  private B_2 strategy;
  private Comparator outEdgeComparator;
  private byte layoutMode;

  private double minDistance = 30.0;
  private double edgeRatio = 0.25;
  private double minSpacing = 10.0;
  private boolean edgeLabeling;
  private boolean nodeLabeling;

  /**
   * caches node information
   */
  private y.F.B_2 cache;

  private G settings;
  private double horizontalGap = 10.0;
  private double verticalGap = 10.0;
  private double bendGap = 5.0;
  private double balance = 0.5;
  private boolean defaultFlag = true;
  private boolean labelProcessing;

  private boolean orderedEdges;
  public static int ӹ;

  /**
   * Creates an instance of the layouter.
   */
  public U() {
    strategy = new R((byte) 1);
    outEdgeComparator = new L();
    layoutMode = Ӳ;
    // defaultFlag starts as true, so Ħ receives false here.
    Ħ(!defaultFlag);

    t orientation = new t();
    orientation.ǉ(false);
    ą(orientation);
    settings = new G();

    // label set up 
    labelHelper = new V();
  }

  /**
   * Checks if this instance can be applied to graph <code>rg</code>.
   */
  protected boolean ĕ(RA rg) {
    Q context = new Q(rg, this);
    F decomposer = new F(rg, context);
    boolean ok = checkSeriesParallel(rg, null, decomposer);
    // The decomposer and context are always released, whether or not the check succeeds, so the
    // check leaves no temporary data on the graph.
    decomposer.Ă(rg);
    decomposer.ā();
    context.Ĉ();
    return ok;
  }

  /**
   * Determines whether <code>graph</code> is series parallel.
   * @param graph The graph that should be checked.
   * @param decompositionGraph If <code>graph</code> is series parallel and
   * this parameter is not <b>null</b> this graph will be filled with its
   * corresponding graph.
   * @param helper decomposition helper.
   * @return <b>true</b> if <code>graph</code> is series parallel;
   * otherwise <b>false</b>.
   */
  private boolean checkSeriesParallel(RA graph,
                                      RA decompositionGraph,
                                      F helper) {
    int guard = U.ӹ;
    if (graph == null || graph.Ę()) {
      return false;
    }

    boolean result;
    if (!y.G.Q.K.ā(graph)) {
      y.G.Q.K grouping = new y.G.Q.K(graph);
      y.A.F nodeCursor = graph.Ď();
      while (nodeCursor.ă()) {
        W n = nodeCursor.ĉ();
        result = grouping.ā(n);
        if (guard != 0)
        	return result;
        // A group node with children that still has edges makes the graph invalid at
        // once.
        if (result && n.degree() > 0)
        {
          return false;
        }
        nodeCursor.Ă();
        if (guard != 0)
          break;
      }
      grouping.Ă();
    }
    result = A_2.ā(graph, decompositionGraph, helper);
    return result;
  }

  /**
   * runs the layout algorithm on the specified <code>RA</code>.
   *
   * @param graph the graph
   */
  protected void Ĕ(RA graph) {
    //nothing to do for trivial graphs
    if (graph.Ć() < 2) {
      return;
    }

    //cache for the decompositions of the nodes
    decompositions = g.ă();
    // The caller's comparator under OUT_EDGE_COMPARATOR_DPKEY is saved so the finally block can restore it after the
    // temporary edge order comparator is removed.
    y.A.M previousOutEdgeComparator = graph.Ă(OUT_EDGE_COMPARATOR_DPKEY);

    Q context = new Q(graph, this);
    F decomposer = context.Ċ();

    z sp = new z();

    //check graph for validity
    if (!checkSeriesParallel(graph, sp, decomposer)) {
      decomposer.Ă(graph); //cleanup
      throw new y.A.T("Graph is not series-parallel");
    }
    cache = y.F.B_2.ą(graph);
    // With ordered edges on, an EdgeOrderComparator built from the decomposition graph replaces
    // any comparator registered under OUT_EDGE_COMPARATOR_DPKEY for the duration of the layout.
    if (ʙ()) {
      EdgeOrderComparator cmp = new EdgeOrderComparator(graph, sp);
      graph.ā(OUT_EDGE_COMPARATOR_DPKEY, y.D.I.ā(cmp));
    }

    decomposer.ă();

    // The graph may be empty after the decomposer step even though it had at least two nodes
    // before.
    if (graph.Ę()) {
      decomposer.ā();
      return;
    }

    try {
      // A graph with exactly one edge is laid out directly without building the decomposition
      // tree.
      if (graph.Ċ() == 1) {
        arrangeEdge(graph, context);
        return;
      }

      //build placed graph and arrange the created graph
      W root = m.Ă(sp);
      decomposer.Ă(sp, root);

      arrangeChildren(root, context);
      finishEdges(graph, context);

      decomposer.Ă();
      decomposer.ā(graph, context);
      decomposer.Ă(graph);

      // we're done with markers, remove them now
      removeMarkerNodes(graph, context);
      new y.G.F().Ă(graph);
    }
    finally {
      graph.ą(OUT_EDGE_COMPARATOR_DPKEY);
      if (previousOutEdgeComparator != null) {
        graph.ā(OUT_EDGE_COMPARATOR_DPKEY, previousOutEdgeComparator);
      }
      context.Ĉ();
      decompositions = null;
    }
  }

  private static void removeMarkerNodes(RA graph, Q context) {
	  int guard = U.ӹ;
    y.A.K helperDataMap = context.Ē();
    y.A.V toRemove = new y.A.V();
    y.A.F nodesCursor = graph.Ď();
    while (nodesCursor.ă()) {
      W n = nodesCursor.ĉ();
      Object data = helperDataMap.Ą(n);
      boolean isEdgeHelper = data instanceof EdgeHolder;
      if (guard != 0)
    	  break;
      if (isEdgeHelper) {
        toRemove.add(n);
      }

      nodesCursor.Ă();
      if (guard != 0) {
        break;
      }
    }

    // Nodes are collected first and removed afterwards, so the graph is not changed while its node
    // cursor is in use.
    nodesCursor = toRemove.Ɗ();
    while (nodesCursor.ă())
    {
      graph.ă(nodesCursor.ĉ());
      nodesCursor.Ă();
      if (guard != 0) {
    	  break;
      }
    }
  }

  private void arrangeEdge(RA graph, Q context) {
    //the graph has only one edge
    y.A.J e = graph.Ġ();
    W src, trg;
    H srcInfo, trgInfo;

    src = e.source();
    srcInfo = context.Ă(src);
    srcInfo.ā(src, graph);
    srcInfo.ą().add(
            new H.A_2(e, graph.Ē(e)));
    H.B_2 srcBounds = srcInfo.č();

    trg = e.target();
    trgInfo = context.Ă(trg);
    trgInfo.ā(trg, graph);
    trgInfo.Č().add(
            new H.A_2(e, graph.Ď(e)));
    H.B_2 trgBounds = trgInfo.č();

    D_2.ā(src, null, trgInfo, context);
    D_2.ā(trg, srcInfo, null, context);

    // Aligns the target horizontally with the source by shifting it by the difference of their
    // bounds values.
    trgInfo.ā(srcBounds.ă() - trgBounds.ă(), 0);

    G s = context.ā(e);

    // Vertical gap between the source's lower border and the target's upper border: the largest of
    // the context minimum and the three edge settings, minus the parts of both nodes that already
    // stick out past their bounds, clamped at zero.
    double yDist =
        Math.max(0, Math.max(context.ĉ(), Math.max(s.Ă(), Math.max(s.ā(), s.ă()))) -
        (srcInfo.ċ() - srcBounds.Ă()) -
        (trgBounds.ą() - trgInfo.Ć()));

    // Places the target below the source at the gap computed above.
    trgInfo.ā(0, srcInfo.ċ() + yDist - trgInfo.Ć());

    D_2.Ă(srcInfo, trgInfo, srcInfo, context);

    //translate edge
    finishEdges(graph, context);
  }

  /**
   * Arranges all nodes below <code>parent</code>: the node information is
   * computed in reverse topological order, then the nodes are placed
   * starting at <code>parent</code>.
   *
   * @param parent the node to be processed.
   */
  private void arrangeChildren(W parent, Q context) {
	  int guard = U.ӹ;

    W[] ordered = topologicalOrder(parent);
    H parentInfo, childInfo;
    F h = context.Ċ();

    h.Ą();
    applyEdgeOrder(context);
    h.ą();

    LayoutUtils.clearEdgePaths(context.Ĕ(), false);

    // first pass: compute the node information
    for (int i = 0; i < ordered.length; i++) {
      W cur = ordered[i];
      // Child offsets are applied only while the current node's information is computed and then
      // reverted, so the values stored for the children stay relative to their parent.
      applyTargetOffsets(cur, context);
      parentInfo = nodeInfo(cur, context);
      context.ā(cur, parentInfo);
      revertTargetOffsets(cur, context);
      if (guard != 0) {
        break;
      }
    }

    // second pass: absolute positions
    W cur;
    // Walks the reverse topological order backwards, so each parent receives its absolute position
    // before any of its children add the parent's offset.
    for (int i = ordered.length - 1; i >= 0; i--) {
      double xx = 0;
      double yy = 0;

      cur = ordered[i];
      if (cur != parent) {
        W src = cur.firstInEdge().source();
        parentInfo = context.ą(src);
        xx = parentInfo.Đ();
        yy = parentInfo.ā();
      }

      childInfo = context.ą(cur);
      childInfo.Ă(childInfo.Đ() + xx);
      childInfo.ā(childInfo.ā() + yy);
      placeSubtree(cur, xx, yy, context);
      if (guard != 0) {
        break;
      }
    }
  }

  static class EdgePair {
    private final boolean flag;
    private final y.A.J first;
    private final y.A.J second;

    public EdgePair(boolean flag, y.A.J first, y.A.J second) {
      this.flag = flag;
      this.first = first;
      this.second = second;
    }

    public boolean isFlag() {
      return flag;
    }

    public y.A.J pick(boolean f) {
      return f ? first : second;
    }
  }

  private static void applyEdgeOrder(final Q context) {
	  int guard = U.ӹ;
    //apply the registered edge comparators for all nodes in the graph 
	  y.A.F nodes = context.Ĕ().Ď();
    while (nodes.ă()) {
      W node = nodes.ĉ();
      // Out edges are sorted only at nodes that have a comparator; the comparator sees the
      // original edges mapped from the working edges.
      final Comparator cmp = context.Ą(node);
      if (cmp != null) {
        Comparator internalCmp = new Comparator() {
          public int compare(Object a, Object b) {
            y.A.J ae = context.Ă((y.A.J)a);
            y.A.J be = context.Ă((y.A.J)b);
            return cmp.compare(ae, be);
          }
        };
        node.sortOutEdges(internalCmp);
      }
      nodes.Ă();
      if (guard != 0)
    	  break;
    }
  }

  private void finishEdges(RA graph, Q context) {
    y.A.F nodesCursor =
            graph.Ď();
    // move the node points by the center of their node
    offsetBendsToCenter(graph, nodesCursor);
    // move the edge points by the position of their source or target
    translateEdgePoints(graph, context);
  }

  private void offsetBendsToCenter(RA graph, y.A.F nodesCursor) {
	  int guard = U.ӹ;

    y.A.M pointData = graph.Ă(__.ō);
    if (pointData == null) {
      return;
    }
    do {
      if (!nodesCursor.ă())
    	  break;
      W n = nodesCursor.ĉ();
      r bounds = graph.ć((Object)n);
          P_2[] bends = (P_2[])pointData.Ą(n);
          if (bends == null) {
            nodesCursor.Ă();
            if (guard != 0)
            	break;
            continue;
          }
          for (int i = 0; i < bends.length; ++i) {
            P_2 p = bends[i];
            // Stored node points are relative to the node center, so the center of the bounds is
            // added to each one.
            double centerX = bounds.getX() + bounds.getWidth() * 0.5;
            double centerY = bounds.getY() + bounds.getHeight() * 0.5;
            p.Ą(p.Ģ() + centerX, p.Ħ() + centerY); 
 	     	  if (guard != 0)
 	        	  break;
          }
         nodesCursor.Ă();
    }while(guard == 0);
  }

  private void translateEdgePoints(RA graph, Q context) {
	  int guard = U.ӹ;

    y.A.M pointData = graph.Ă(__.Ō);
    if (pointData == null) {
      return;
    }
    Y ec =
            graph.ą();
    while (true) {
      if (!ec.ă())
    	  return;
    	  y.A.J e = ec.ċ();

          r trgBounds = graph.ć((Object)e.target());
          r srcBounds = graph.ć((Object)e.source());

          P_2[] data = (P_2[])pointData.Ą(e);
          if (data == null) {
            ec.Ă();
            if (guard != 0)
            	return;
            continue;
          }
          for (int i = 0; i < data.length; ++i) {
            P_2 p = data[i];
            double px = p.Ģ();
            double py = p.Ħ();
            y.G.A_2 model = p.Ĥ();
     	      // Points whose model is neither ē nor Ě are relative to the target node; the other
     	      // points are relative to the source node.
     	      if (!model.ē() && !model.Ě()) {
     	    	  p.Ą(px + trgBounds.getX(), py + trgBounds.getY());
     	      }
     	      else {
     	    	  p.Ą(px + srcBounds.getX(), py + srcBounds.getY());
     	        if (guard != 0)
     	        	p.Ą(px + trgBounds.getX(), py + trgBounds.getY());
     	      }
           context.Ă().ā(graph, p);
              
 	         if (guard != 0)
 	        	 break;
          }
     	ec.Ă();
     	if (guard != 0)
     		return;
    }
  }

  /**
   * Applies the stored offset values Đ and ā of all
   * children of src. This is necessary to place children of src properly.
   *
   * @param src                   the source of the subset to apply the offsets
   * @param context               the context for accessing the computed decomposition
   * information
   */
  private void applyTargetOffsets(W src, Q context) {
	  int guard = U.ӹ;

    for (y.A.J e = src.firstOutEdge(); e != null; e = e.nextOutEdge()) {
      H targetInfo = context.ą(e.target());
      if (targetInfo != null) {
        targetInfo.Ă(targetInfo.Ď());
        targetInfo.ā(targetInfo.đ());
      }
      if (guard != 0)
      	break;
    }
  }

  /**
   * Reverts the stored offset values Đ and ā
   * of all children of src.
   *
   * @param src     the source of the subset to apply the offsets
   * @param context the context for accessing the computed decomposition
   *                information
   */
  private void revertTargetOffsets(W src, Q context) {
	  int guard = U.ӹ;
    for (y.A.J e = src.firstOutEdge(); e != null; e = e.nextOutEdge()) {
      H targetInfo = context.ą(e.target());
      if (targetInfo != null) {
        // Subtracts exactly what applyTargetOffsets added, so an apply followed by a revert leaves
        // the stored values unchanged.
        targetInfo.Ă(targetInfo.Ď() - targetInfo.Đ());
        targetInfo.ā(targetInfo.đ() - targetInfo.ā());
      }
      if (guard != 0)
      	break;
    }
  }

  /**
   * Places the node <code>subRoot</code> at the offset <code>(xOffset, yOffset)</code>
   * relative to its parent and joins the paths of the edges that were split
   * by edge helper nodes back into the original edges.
   *
   * @param subRoot the root of the subtree to be processed
   * @param xOffset the x offset relative to the parent position
   * @param yOffset the y offset relative to the parent position
   * @param context the context of the currently active placement
   */
  private void placeSubtree(W subRoot, double xOffset, double yOffset, Q context) {
	  int guard = U.ӹ;

    H info = context.ą(subRoot);
    info.ā(xOffset, yOffset);

    //rearrange edges
    RA graph = context.Ĕ();
    y.A.M bendPoints = graph.Ă(__.Ō);
    y.A.F cursor = info.Ē();
    while (cursor.ă()) {
      W edgeHelper = cursor.ĉ();
      Object data = context.Ē().Ą(edgeHelper);
      if (data instanceof EdgeHolder) {
        y.A.J originalEdge = ((EdgeHolder)data).getEdge();

        Q_2 last = graph.Ċ(originalEdge);
        Q_2 first = graph.Ċ(edgeHelper.firstInEdge());
        Q_2 second = graph.Ċ(edgeHelper.firstOutEdge());

        // The original edge takes over the source point and bends of the helper's in-edge, then
        // those of its out-edge, then the out-edge's target point, joining the two halves into one
        // path.
        last.setSourcePoint(first.getSourcePoint());
        y.J.N lastPoint = first.getSourcePoint();
        for (int i = 0; i < first.pointCount(); i++) {
          lastPoint = first.getPoint(i);
          last.addPoint(lastPoint.ā(), lastPoint.Ă());
          if (guard != 0)
          	break;
        }
        // Adds a bend at the helper node's x only when the path does not already end there, within
        // 1e-5, so no duplicate point is inserted where the two halves meet.
        if (lastPoint != null &&
            Math.abs(lastPoint.ā() - graph.Ē(edgeHelper)) > 1e-5) {
          last.addPoint(graph.Ē(edgeHelper), graph.Ď(edgeHelper));
        }
        for (int i = 0; i < second.pointCount(); i++) {
          lastPoint = second.getPoint(i);
          last.addPoint(lastPoint.ā(), lastPoint.Ă());
          if (guard != 0)
          	break;
        }
        last.setTargetPoint(second.getTargetPoint());

        // Label points that are anchored to the source were computed relative to the helper node,
        // so they are shifted by the offset from the helper to the real source.
        if (ʔ() && bendPoints.Ą(originalEdge) != null) {
          // move the points by the offset between the helper node and the source
          P_2[] points = (P_2[])bendPoints.Ą(originalEdge);
          for (int i = 0; i < points.length; ++i) {
            P_2 p = points[i];
            if (p.Ĥ().Ě()) {
              W source = originalEdge.source();
              p.Ą(p.Ģ() + graph.Ĕ(edgeHelper) - graph.Ĕ(source),
                  p.Ħ() + graph.č(edgeHelper) - graph.č(source));
            }
            if (guard != 0)
            	break;
          }
        }
      }
      cursor.Ă();
      if (guard != 0)
      	break;
    }
  }

  /**
   * Computes the layout information of <code>node</code> using its decomposition.
   * @param node the node to layout
   * @return the layout information
   */
  private H nodeInfo(W node, Q context) {
    cache.Ą();
    return decompositionOf(node, context.Ċ()).ā(node, context);
  }

  /**
   * Returns the decomposition of <code>node</code>, creating it if it is not cached yet.
   *
   * @param node the node whose decomposition should be returned
   * @param h the helper to be used for decomposition
   * @return Decomposition
   */
  private P decompositionOf(W node, F h) {
    // Decompositions are cached per node for one layout run; the cache is dropped in the finally
    // block of Ĕ.
    P result = (P)decompositions.Ą(node);
    if (result != null) {
      return result;
    } else {
      result = buildDecomposition(node, h);
      decompositions.ā(node, result);
      return result;
    }
  }

  /**
   * Creates the decomposition of <code>node</code> by helper <code>h</code>.
   *
   * @param node the node whose decomposition should be returned.
   * @param h    the helper to be used for decomposition.
   * @return Decomposition
   */
  private P buildDecomposition(W node, F h) {
	  int guard = U.ӹ;
    P result;

    K n = (K)node.getGraph().Ă("y.layout.seriesparallel.SeriesParallelGraph.DECOMPOSITION_NODES_DPKEY").Ą(node);

    // Decomposition kind 2 gets E, kind 1 gets N and any other kind gets I.
    if (2 == n.ă()) {
      result = new E();
      if (guard == 0)
    	  return h.ā(result, node);
    }
    if (1 == n.ă()) {
      result = new N();
      if (guard == 0)
          return h.ā(result, node);
    }

    result = new I();
    return h.ā(result, node);
  }

  /**
   * Returns the nodes of the graph of <code>root</code> in reverse topological order.
   * @param root The root node of the graph.
   */
  private W[] topologicalOrder(W root) {
	  int guard = U.ӹ;
    //reverse topological order
    y.A.E g = root.getGraph();
    List nodes = new ArrayList(g.Ĝ());
    int[] outDeg = new int[g.Ĝ()];
    int nodesIndex = 0;
    W[] result = g.ğ();

    for (int i = 0; i < result.length; i++) {
      outDeg[i] = result[i].outDegree();
      if (outDeg[i] == 0) {
        nodes.add(result[i]);
      }
      if (guard != 0)
    	  break;
    }

    for (; !nodes.isEmpty(); ++nodesIndex) {
      // The list is used as a stack, so nodes are taken last-in first-out; the order is still
      // reverse topological because a parent is pushed only after all its children were emitted.
      W act = (W)nodes.remove(nodes.size() - 1);

      if (guard != 0)
    	  break;
      // Every node except the root has exactly one in-edge here, so its first in-edge gives its
      // parent in the decomposition tree.
      if (act != root) {
        W parent = act.firstInEdge().source();
        if (--outDeg[parent.index()] == 0) {
          nodes.add(parent);
        }
      }
      result[nodesIndex] = act;
    }

    // If fewer nodes were emitted than the graph holds, some node never reached out-degree zero,
    // so the graph is not the expected tree; this fails hard instead of returning a partial order.
    if (nodesIndex != g.Ĝ()) {
      throw new RuntimeException("Not all nodes found!");
    }
    return result;
  }

  /**
   * Checks if the graph is a series parallel graph.
   *
   * @param graph the graph to be tested
   * @return if the graph is a series parallel graph
   */
  public static boolean ą(y.A.E graph) {
    return A_2.ā(graph);
  }

  /**
   * Returns the edge labeling state.
   * @return the edge labeling state
   */
  public boolean ʔ() {
    return edgeLabeling;
  }

  /**
   * Switches the edge labeling on or off.
   * @param b the new state
   */
  public void ŧ(boolean b) {
    edgeLabeling = b;
    updateLabelLayout();
  }

  /**
   * Returns the node labeling state.
   *
   * @return the node labeling state
   */
  public boolean ʑ() {
    return nodeLabeling;
  }

  /**
   * Switches the node labeling on or off.
   * @param b the new state
   */
  public void ť(boolean b) {
    nodeLabeling = b;
    updateLabelLayout();
  }

  /**
   * Returns the current <code>balance</code> value.
   * The result will be between 0 and 1.
   *
   * @see #İ(double)
   * @return the current <code>balance</code> value
   */
  public double ʚ() {
    return balance;
  }

  /**
   * Sets the <code>balance</code> value.
   * The default value is 0.5.
   *
   * @param balance the new balance value to be set.
   * The new <code>balance</code> value will be constrained to the
   * interval [0, 1].
   */
  public void İ(double balance) {
    // Values outside [0, 1] are clamped, for example 1.7 becomes 1 and -0.2 becomes 0.
    this.balance = Math.max(0.0, Math.min(1.0, balance));
  }

  /**
   * Sets label processing on or off.
   * @param labelProcessing set label processing on/off.
   */
  public void Ŧ(boolean labelProcessing) {
    this.labelProcessing = labelProcessing;
    // The label helper is always removed first, so turning processing on twice never registers it
    // twice.
    Č(labelHelper);
    if (labelProcessing) {
      ă(labelHelper);
    }
  }

  /**
   * Returns the current label processing state.
   * @return the label processing state
   */
  public boolean ʓ() {
    return labelProcessing;
  }

  /**
   * Returns the current <code>l</code> of the label helper.
   *
   * @see #Ă(l)
   * @return the current <code>l</code>.
   */
  public l ʒ() {
    return labelHelper.ۍ();
  }

  /**
   * Sets a new <code>l</code>.
   *
   * @see #ʒ()
   * @see #ʜ()
   */
  public void Ă(l l) {
    labelHelper.ƨ(l);
  }

  /**
   * Returns the current label data of the label helper.
   * @see #Č(Object)
   * @return the current label data
   */
  public Object ʜ() {
    return labelHelper.ی();
  }

  /**
   * Sets new label data.
   * @see #ʜ()
   * @see #ʒ()
   * @param data the label layout data
   */
  public void Č(Object data) {
    labelHelper.Ǻ(data);
  }

  private void updateLabelLayout() {
	  int guard = U.ӹ;
    if (nodeLabeling || edgeLabeling) {
      // A new y.G.g is installed on every change, so settings made on an earlier translator are
      // not kept.
      Ą(new y.G.g());
      R_2 mi = Ɔ();
      if (mi instanceof y.G.g) {
        ((y.G.g)mi).ƈ(edgeLabeling);
        ((y.G.g)mi).Ƌ(edgeLabeling);
        ((y.G.g)mi).Ɖ(nodeLabeling);
        
        if (guard == 0)
        {
	        Ģ(true);
	        if (guard != 0)
	        Ģ(false);
	        return;
        }
      }
      // Reached when labeling is requested but the installed translator is not a y.G.g.
      throw new IllegalStateException("No LabelLayoutTranslator registered");
    } else {
      Ģ(false);
    }
  }

  /**
   * Returns the local vertical orientation strategy
   * @return Returns the local vertical orientation strategy
   */
  public B_2 ʛ() {
    return strategy;
  }

  /**
   * Specifies the local vertical orientation strategy.
   * @param strategy the strategy that will be used in placing the local orientation.
   */
  public void ā(B_2 strategy) {
    this.strategy = strategy;
  }

  /**
   * Returns the <code>Comparator</code> used to order the edges leaving a node.
   * @see #Ă(Comparator)
   * @see #OUT_EDGE_COMPARATOR_DPKEY
   */
  public Comparator ʐ() {
    return outEdgeComparator;
  }

  /**
   * Specifies the <code>Comparator</code> used to order the edges leaving the nodes.
   * @see #ʐ()
   */
  public void Ă(Comparator outEdgeComparator) {
    this.outEdgeComparator = outEdgeComparator;
  }

  /**
   * Returns the layout mode.
   *
   * @return the layout mode
   */
  public byte ʘ() {
    return layoutMode;
  }

  /**
   *  Defines the layout mode of the algorithm, one of {@link #Ӳ},
   *  {@link #Ե} and {@link #Խ}.
   *
   * @param mode the mode to set
   */
  public void č(byte mode) {
    layoutMode = mode;
  }

  /**
   *  Returns the desired minimal distance between two elements.
   */
  public double ʌ() {
    return minDistance;
  }

  /**
   *  Sets the desired minimal distance between two elements.
   */
  public void ĭ(double minDistance) {
    this.minDistance = minDistance;
  }

  /**
   *  Returns the relative place of the attachment of the edge to
   *  its source node.
   */
  public double ʋ() {
    return edgeRatio;
  }

  /**
   *  Sets the relative place of the attachment of the edge to
   *  its source node.
   */
  public void ī(double edgeRatio) {
    this.edgeRatio = edgeRatio;
  }

  /**
   *  Returns the desired minimum spacing between two edge paths.
   */
  public double ʕ() {
    return minSpacing;
  }

  /**
   *  Sets the desired minimum spacing between two edge paths.
   */
  public void ı(double minSpacing) {
    this.minSpacing = minSpacing;
  }

  /**
   *  Returns the general layout settings.
   */
  public G ʖ() {
    return settings;
  }

  /**
   *  Sets the general layout settings.
   */
  public void ā(G settings) {
    this.settings = settings;
  }

  /**
   * Returns the desired spacing between two adjacent nodes on the same level.
   */
  public double ʗ() {
    return horizontalGap;
  }

  /**
   * Sets the desired spacing between two adjacent nodes on the same level.
   */
  public void į(double horizontalGap) {
    this.horizontalGap = horizontalGap;
  }

  /**
   * Returns the desired spacing between two adjacent nodes on consecutive levels.
   */
  public double ʏ() {
    return verticalGap;
  }

  /**
   * Sets the desired spacing between two adjacent nodes on consecutive levels.
   */
  public void Ĭ(double verticalGap) {
    this.verticalGap = verticalGap;
  }

  /**
   * Returns the spacing between bends.
   */
  public double ʎ() {
    return bendGap;
  }

  /**
   * Sets the spacing between bends.
   */
  public void Į(double bendGap) {
    this.bendGap = bendGap;
  }

  /**
   * Specifies whether the outgoing edges are ordered by a comparator
   * registered with {@link #OUT_EDGE_COMPARATOR_DPKEY} before the layout.
   * @param orderedEdges <b>true</b> if the edges should be ordered; otherwise <b>false</b>
   * @see #OUT_EDGE_COMPARATOR_DPKEY
   */
  public void Ũ(boolean orderedEdges) {
    this.orderedEdges = orderedEdges;
  }

  /**
   * Determines whether the outgoing edges are ordered by a comparator
   * registered with {@link #OUT_EDGE_COMPARATOR_DPKEY} before the layout.
   * @return <b>true</b> if the edges will be ordered; otherwise <b>false</b>
   * @see #OUT_EDGE_COMPARATOR_DPKEY
   */
  public boolean ʙ() {
    return orderedEdges;
  }

  /**
   * This helper class is used to order the out edges of a node before layout is applied.
   */
  private static class EdgeOrderComparator implements Comparator
  {
    private final RA graph;
    private final y.A.K lengths;
    private final y.A.L fixed;

    public EdgeOrderComparator(RA graph, y.A.E sp)
    {
      this.graph = graph;
      this.fixed = g.Ă();
      this.lengths = g.ă();
      computeLengths(graph, sp);
    }

    public int compare(Object a, Object b) {
      y.A.J a1 = (y.A.J)a;
      y.A.J b1 = (y.A.J)b;

      double destX1 = lengthOf(a1);
      double destX2 = lengthOf(b1);
      return Z.ā(destX1, destX2);
    }

    private double lengthOf(y.A.J e)
    {
      // Fixed edges sort by the x where their path crosses delta; all others sort by the x of
      // their target node.
      return fixed.Ă(e) ? lengths.ă(e) : graph.Ē(e.target());
    }

    /**
     * For the out edges of the sources of parallel decompositions, stores the
     * x coordinate where the edge path reaches the y coordinate of the nearest
     * target that is not reached by a marked edge.
     */
    private void computeLengths(RA graph, y.A.E sp)
    {
    	int guard = U.ӹ;
      y.A.M parallelDecompositionData = sp.Ă("y.layout.seriesparallel.SeriesParallelGraph.DECOMPOSITION_NODES_DPKEY");
      y.A.V toExamine = new y.A.V();
      Set seenParallel = new HashSet();
      for (y.A.F nodeCursor = m.ā(sp, true).Ɗ();
           nodeCursor.ă();
           nodeCursor.Ă()) {
        K n = (K)parallelDecompositionData.Ą(nodeCursor.ĉ().firstInEdge().source());
        if (n.ă() != 2) {
          continue;
        }
        // The edge chosen by n.ā() from the parallel source is fixed: its sort key becomes the
        // precomputed length instead of the target x.
        y.A.J critical = n.Ă().getEdge(n.ā());
        fixed.ā(critical, true);
        if (guard != 0)
        	break;
        // A parallel source reached from several branches is examined only once; the set guards
        // against duplicates in toExamine.
        if (seenParallel.add(n.Ă())) {
          toExamine.add(n.Ă());
        }
      }
      for (y.A.F nodesCursor = toExamine.Ɗ(); nodesCursor.ă(); nodesCursor.Ă()) {
        W node = nodesCursor.ĉ();
        // delta becomes the smallest y among targets of non-fixed out edges; if every out edge is
        // fixed it stays Double.MAX_VALUE, so no bend matches and each length falls back to the
        // target x.
        double delta = Double.MAX_VALUE;
        Y edges = node.outEdges();
        while (edges.ă()) {
          y.A.J e = edges.ċ();
          boolean isFixedLength = fixed.Ă(e);
          if (guard != 0)
        	  break;
          if (!isFixedLength) {
            delta = Math.min(delta, graph.Ď(e.target()));
          }
          edges.Ă();
          if (guard != 0)
        	  break;
        }
        for (edges = node.outEdges(); edges.ă(); edges.Ă()) {
          y.A.J e = edges.ċ();
          y.J.Q path = graph.ē(e);
          double lastLength = graph.Ē(e.target());
          y.J.S bends = path.ċ();
          y.J.N last = null;
          while (bends.ă()) {
            y.J.N current = bends.ē();
            double cy = current.Ă();
            if (cy == delta) {
              lastLength = current.ā();
            }

            if (last != null) {
              y.J.N left = last.Ă() < current.Ă() ? last : current;
              y.J.N right = last.Ă() > current.Ă() ? last : current;
              double lx = left.ā();
              double ly = left.Ă();
              double rx = right.ā();
              double ry = right.Ă();
              // Only a segment that strictly crosses delta is interpolated; a bend lying exactly
              // on delta was already taken above, and the first crossing ends the scan of this
              // path.
              if (ly < delta && ry > delta) {
                if (rx != lx) {
                  // Linear interpolation of x at y == delta on the segment from left to right,
                  // e.g. left (10,0), right (30,40), delta 20: slope 2, f = 20/2 = 10, giving
                  // lastLength = 20; a segment slanting right yields an x right of
                  // lx.
                  double f = (delta - ly) / ((ry - ly) / (rx - lx));
                  lastLength = lx + f;
                  break;
                }
                // A vertical segment crosses delta at its own x, so no interpolation is needed and
                // the division by rx - lx is avoided.
                lastLength = lx;
                break;
              }
            }
            last = current;
            bends.Ă();
            if (guard != 0)
          	  break;
          }
          lengths.ā(e, lastLength);
        }
        if (guard != 0)
        	break;
      }
    }
  }

  /**
   * This helper class is used to store the edge helper node with the original edge. This object
   * is added to the helper map as a marker that this node needs to be removed after layout.
   */
  static class EdgeHolder {
    private final y.A.J edge;

    public EdgeHolder(y.A.J edge) {
      this.edge = edge;
    }

    public y.A.J getEdge() {
      return edge;
    }
  }

}
