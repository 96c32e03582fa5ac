/*
 * Routes the connections between chains and bus nodes, then splits each bus node into one node per
 * attached edge end. route swaps in its own id fallback and port layout data on the graph and
 * fills nodeMap. It then calls routeBackbone, createPortNodes, adjustPorts and splitNodes in that
 * order. It restores the swapped data between these steps, and nodeMap must be filled before any
 * cost is computed. routeBackbone connects every chain to every bus node and routes those edges.
 * It ranks each chain's edges by cost and drops weak bus nodes. createPortNodes links the
 * surviving bus nodes pairwise and keeps a subset chosen from the edge costs.
 */
package y.G.C;

import java.awt.geom.Point2D;
import java.util.Collection;
import java.util.Comparator;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Set;

import y.G.N_2;
import y.G.RA;
import y.G.R_2;

class A_2 {
  /**
   * Found through findRouter; its settings are changed before each routing pass run by core.
   */
  private final V router;
  private final R_2 core;
  /**
   * Maps the graph node of each bus object to that object. edgeCost reads it unless told to ignore
   * extra cost, so it must be filled before routeBackbone runs. Entries for bus nodes left with no
   * edges are removed.
   */
  private Map nodeMap;
  /**
   * Multiplied by the number of points of an edge's path in edgeCost.
   */
  private double bendPenalty;
  /**
   * Minimum number of chains for which a bus node must hold the cheapest edge to survive pruning.
   * One bus node always survives regardless.
   */
  private int threshold;
  /**
   * Added to a backbone edge's cost when the source bus object's ā() is true. Port graph edges
   * never get it.
   */
  private double extraCost;

  /**
   * Throws IllegalArgumentException when findRouter finds nothing, so every instance holds a
   * non-null router.
   */
  A_2(R_2 core) {
    this.core = core;
    this.router = findRouter(core);
    if (this.router == null) {
      throw new IllegalArgumentException("No OrthogonalEdgeRouter set as core layouter.");
    }
  }

  void setBendPenalty(double penalt) {
    this.bendPenalty = penalt;
  }

  int getThreshold() {
    return this.threshold;
  }

  void setThreshold(int threshold) {
    this.threshold = threshold;
  }

  void setExtraCost(double cost) {
    this.extraCost = cost;
  }

  /**
   * Returns the nodes created by splitNodes. nodeObjects is changed in place: bus nodes that end
   * with no edges are removed from it.
   */
  y.A.V route(final o.E chainStructure, final List nodeObjects) {
    int mode = V.શ;
    this.router.Ƙ(false);
    RA graph = chainStructure.Ĉ();

    this.nodeMap = new HashMap();
    // The id map is wrapped only while routing runs. It is put back once the port nodes exist,
    // before the ports are adjusted.
    final y.A.M oldIdMap = graph.Ă(y.G.Q.C_2.ą);
    if (oldIdMap != null) {
      // falls back to the key itself where the original map holds no value
      y.D.D_2 idMapper = new y.D.D_2() {
        public Object Ą(Object key) {
          Object obj = oldIdMap.Ą(key);
          return (obj != null) ? obj : key;
        }
      };
      graph.ā(y.G.Q.C_2.ą, idMapper);
    }
    // The previous port layout data is kept aside. The chain structure's map serves during
    // routing, and the previous data is reinstated afterwards.
    y.A.M savedPortLayoutMap = graph.Ă(y.G.C_2.ā);
    y.A.K portLayoutMap = chainStructure.Ć();
    graph.ā(y.G.C_2.ā, portLayoutMap);

    // Used as the rank of every port candidate. For example, 3 chains and 2 bus objects give 5.
    int cz = chainStructure.ć().size() + nodeObjects.size();

    for (Iterator iter = nodeObjects.iterator(); iter.hasNext(); ) {
      g node = (g)iter.next();
      this.nodeMap.put(node.ą(), node);
      portLayoutMap.ā(node.ą(), createPortLayout(node, cz));
      if (mode != 0) { break; }
    }

    // Holds an EdgeData for each backbone edge. adjustPorts still reads it, so it is disposed only
    // after that call.
    y.A.L edgeMap = graph.ġ();
    routeBackbone(chainStructure, nodeObjects, edgeMap);
    createPortNodes(graph, nodeObjects);
    if (oldIdMap != null) {
      graph.ā(y.G.Q.C_2.ą, oldIdMap);
    }
    // Clears the port layout of each bus node. The key is removed only when the iterator runs out.
    Iterator iter2 = nodeObjects.iterator();
    while (true) {
      if (!iter2.hasNext()) {
        graph.ą(y.G.C_2.ā);
        break;
      }
      g node = (g)iter2.next();
      portLayoutMap.ā(node.ą(), null);
      if (mode != 0) { break; }
    }
    if (savedPortLayoutMap != null) {
      graph.ā(y.G.C_2.ā, savedPortLayoutMap);
    }
    adjustPorts(graph, nodeObjects, edgeMap);

    graph.ā(edgeMap);

    return splitNodes(graph, nodeObjects);
  }

  /**
   * An empty list returns at once. The graph is then left untouched and nodeMap is not read.
   */
  private void routeBackbone(o.E chainStructure, List nodeObjects, final y.A.L edgeData) {
    int mode = V.શ;
    if (nodeObjects.size() == 0) {
      return;
    }

    RA graph = chainStructure.Ĉ();

    // The N_2.č data is replaced by a map giving each backbone edge its chain's ă(). The key is
    // removed and the saved data restored after routing.
    y.A.M savedMap = graph.Ă(N_2.č);
    y.A.L savedMap2 = graph.ġ();
    graph.ā(N_2.č, savedMap2);

    // The first bus node gets the highest rank, size minus index. Three bus nodes get 3, 2 and 1.
    final y.A.K backboneRank = graph.ē();
    y.A.L routingPreference = graph.ġ();
    y.A.A_2 backboneEdges = new y.A.A_2();
    y.A.V backboneNodes = new y.A.V();

    int k = 0;
    for (Iterator iter = nodeObjects.iterator(); iter.hasNext(); k++) {
      g node = (g)iter.next();
      y.A.W nodeN = node.ą();
      backboneRank.ā(nodeN, nodeObjects.size() - k);
      if (mode != 0) { break; }
      backboneNodes.add(nodeN);
    }

    // connects every chain to every bus node
    for (Iterator outer = chainStructure.ć().iterator(); outer.hasNext(); ) {
      o.C_2 chain = (o.C_2)outer.next();
      if (mode != 0) { break; }

      y.A.F enu1 = backboneNodes.Ɗ();
      while (enu1.ă()) {
        y.A.W nodeN = enu1.ĉ();
        // Each backbone edge runs from the bus node to the chain's Ć() node.
        y.A.J edge = graph.ā(nodeN, chain.Ć());
        backboneEdges.add(edge);
        // The EdgeData constructor registers the edge with its chain and keeps the returned
        // cursor.
        EdgeData d = new EdgeData(edge, chain, backboneRank.ā(nodeN));
        edgeData.ā(edge, d);
        // Every backbone edge is marked true. The map is registered under the backbone subgraph
        // key that the router is given below.
        routingPreference.ā(edge, true);
        savedMap2.ā(edge, chain.ă());
        enu1.Ă();
      }
    }
    this.router.ĝ((byte)2);
    this.router.Ĝ("y.layout.router.SingleBusRouter.BACKBONE_SUBGRAPH_DPKEY");
    graph.ā("y.layout.router.SingleBusRouter.BACKBONE_SUBGRAPH_DPKEY", routingPreference);

    // routes the edges of one bus node at a time while the other bus nodes are hidden
    y.D.__ hider = new y.D.__(graph);
    // All bus nodes are hidden first. Each pass shows one, runs core on the graph and hides it
    // again, so only that node's edges are routed in the pass.
    hider.ā(backboneNodes.Ɗ());
    y.A.F nodeCursor = backboneNodes.Ɗ();
    while (nodeCursor.ă()) {
      y.A.W node = nodeCursor.ĉ();
      hider.ā(node, true);
      this.core.Ă(graph);
      hider.Ă(node);
      nodeCursor.Ă();
      if (mode != 0) {
        break;
      }
    }
    hider.Ċ();

    graph.ā(routingPreference);
    graph.ā(savedMap2);
    graph.ą("y.layout.router.SingleBusRouter.BACKBONE_SUBGRAPH_DPKEY");
    graph.ą(N_2.č);
    if (savedMap != null) {
      graph.ā(N_2.č, savedMap);
    }

    // Costs are computed only after routing, because edgeCost reads the routed path's length and
    // points. These costs include extraCost.
    y.A.Y enu5 = backboneEdges.Ƈ();
    while (enu5.ă()) {
      y.A.J edge = enu5.ċ();
      EdgeData data = (EdgeData)edgeData.Ą(edge);
      data.coordinate = edgeCost(graph, edge, false);
      enu5.Ă();
      if (mode != 0) {
        break;
      }
    }

    // cheapest edge first, ties broken by the higher rank
    Comparator epc = new Comparator() {
        public int compare(Object o1, Object o2) {
          EdgeData d1 = (EdgeData)edgeData.Ą(o1);
          EdgeData d2 = (EdgeData)edgeData.Ą(o2);
          int result = o.Ǯ(d1.coordinate, d2.coordinate);
          if (result != 0) {
            return result;
          }
          return y.D.Z.ā(d2.rank, d1.rank);
        }
      };
    chainLoop:
    for (Iterator outer2 = chainStructure.ć().iterator(); outer2.hasNext(); ) {
      o.C_2 chain = (o.C_2)outer2.next();
      chain.ā(epc);
      y.A.P cursor = chain.Ą().Ƃ();
      while (cursor != null) {
        EdgeData data = (EdgeData)edgeData.Ą(cursor.ā());
        data.cursor = cursor;
        cursor = cursor.ă();
        if (mode != 0) {
          continue chainLoop;
        }
      }
      if (mode != 0) {
        break;
      }
    }

    // the chains whose cheapest edge starts at a bus node
    final y.A.K backboneBestNode = graph.ē();
    for (Iterator outer3 = chainStructure.ć().iterator(); outer3.hasNext(); ) {
      o.C_2 chain = (o.C_2)outer3.next();
      y.A.W bestNode = chain.ā().source();
      Set chainSet = (Set)backboneBestNode.Ą(bestNode);
      if (chainSet == null) {
        chainSet = new HashSet();
        backboneBestNode.ā(bestNode, chainSet);
      }
      chainSet.add(chain.Ć());
      if (mode != 0) {
        break;
      }
    }

    // Orders bus nodes with no set first, then by fewer chains, then by lower rank.
    Comparator nc = new Comparator() {
        public int compare(Object o1, Object o2) {
          int flag = V.શ;
          Set setA = (Set)backboneBestNode.Ą(o1);
          Set setB = (Set)backboneBestNode.Ą(o2);
          int d;
          if (setA == null && setB == null && flag == 0) {
            d = 0;
          } else if (setA == null || setB == null) {
            return (setA == null) ? -1 : 1;
          } else {
            d = y.D.Z.ā(setA.size(), setB.size());
            if (flag != 0) {
              return (setA == null) ? -1 : 1;
            }
          }
          if (d != 0) {
            return d;
          }
          return y.D.Z.ā(backboneRank.ā(o1), backboneRank.ā(o2));
        }
      };

    // removes bus nodes that are best for fewer chains than the threshold
    backboneNodes.ă(nc);
    // The list is sorted ascending, so the loop stops at the first node meeting the threshold. For
    // example, with threshold 2 and counts 0, 1, 3, the first two nodes are dropped. The list is
    // re-sorted after each removal because counts move.
    while (backboneNodes.size() > 1) {
      y.A.W node = backboneNodes.Ɖ();
      Set chainSet = (Set)backboneBestNode.Ą(node);
      if (chainSet != null && chainSet.size() >= this.threshold) {
        break;
      }
      backboneNodes.Ƌ();
      if (chainSet != null) {
        chainSet.clear();
      }
      // Each outgoing edge is deleted from the graph and from its chain. When it was the chain's
      // first edge, the chain is credited to the source of its new first edge.
      y.A.Y outEdges = node.outEdges();
      while (outEdges.ă()) {
        y.A.J edge = outEdges.ċ();
        EdgeData data = (EdgeData)edgeData.Ą(edge);
        boolean firstEdge = edge.equals(data.owner.ā());
        graph.Ĉ(edge);
        data.removeFromChain();
        if (firstEdge) {
          y.A.W newBest = data.owner.ā().source();
          Set ownSet = (Set)backboneBestNode.Ą(newBest);
          if (ownSet == null) {
            ownSet = new HashSet();
            backboneBestNode.ā(newBest, ownSet);
          }
          ownSet.add(data.owner.Ć());
        }
        outEdges.Ă();
        if (mode != 0) {
          break;
        }
      }
      backboneNodes.ă(nc);
      if (mode != 0) {
        break;
      }
    }

    // Chains are keyed by the point taken from their first edge. A second chain with the same
    // point goes to resolveCrossing.
    Map chainMap = new HashMap();
    for (Iterator iter = chainStructure.ć().iterator(); iter.hasNext(); ) {
      o.C_2 chain = (o.C_2)iter.next();
      y.J.N connector = o.ƪ(graph.Ď(chain.ā()));
      if (chainMap.containsKey(connector)) {
        resolveCrossing(graph, new o.C_2[] {
                         (o.C_2)chainMap.get(connector), chain
                       }, chainMap, edgeData);
        if (mode != 0) {
          chainMap.put(connector, chain);
        }
      } else {
        chainMap.put(connector, chain);
      }
    }
    graph.ā(backboneRank);
    graph.ā(backboneBestNode);

    // Each chain's anchor is set from a point of its edge list. The edges yielded by ą() are then
    // deleted from the graph.
    for (Iterator iter2 = chainStructure.ć().iterator(); iter2.hasNext(); ) {
      o.C_2 chain = (o.C_2)iter2.next();
      chain.ā(o.ƪ(graph.Ď(chain.Ą().Ƅ())));
      y.A.Y chainEdges = chain.ą();
      while (chainEdges.ă()) {
        graph.Ĉ(chainEdges.ċ());
        chainEdges.Ă();
      }
    }

    // drops bus nodes that are no longer connected
    for (Iterator iter3 = nodeObjects.iterator(); iter3.hasNext(); ) {
      g node = (g)iter3.next();
      // A bus node with degree zero is removed from nodeMap, from the graph and from the caller's
      // list.
      if (node.ą().degree() == 0) {
        this.nodeMap.remove(node.ą());
        graph.ă(node.ą());
        iter3.remove();
      }
      if (mode != 0) {
        break;
      }
    }
  }

  /**
   * A chain counts as resolvable when its ć() is true or isResolvable holds. If both are
   * unresolvable, the one with the smaller gap between its two cheapest costs is pruned. If only
   * one is, that one is pruned. Both chains are then registered at their current points, and the
   * second overwrites the first if the points still match.
   */
  private static void resolveCrossing(RA graph, o.C_2[] crossingDetails, Map chainMap, y.A.L edgeData) {
    int mode = V.શ;
    boolean[] resolvable = {(crossingDetails[0].ć() || isResolvable(graph, chainMap, crossingDetails[0])), (crossingDetails[1].ć() || isResolvable(graph, chainMap, crossingDetails[1]))};

    if (!resolvable[0] || !resolvable[1]) {
      if (!resolvable[0] && !resolvable[1]) {
        if (coordinateGap(crossingDetails[0], edgeData) < coordinateGap(crossingDetails[1], edgeData)) {
          pruneEdges(graph, chainMap, crossingDetails[0]);
        } else {
          pruneEdges(graph, chainMap, crossingDetails[1]);
        }
      } else if (!resolvable[0]) {
        pruneEdges(graph, chainMap, crossingDetails[0]);
        if (mode != 0) {
          pruneEdges(graph, chainMap, crossingDetails[1]);
        }
      } else {
        pruneEdges(graph, chainMap, crossingDetails[1]);
      }
    }
    for (int i = 0; i < crossingDetails.length; i++) {
      o.C_2 conflict = crossingDetails[i];
      y.J.N connector = o.ƪ(graph.Ď(conflict.ā()));
      chainMap.put(connector, conflict);
      if (mode != 0) {
        break;
      }
    }
  }

  /**
   * Needs at least two edges in the chain, since element 1 is read. Costs 10 then 14 give 4.
   */
  private static double coordinateGap(o.C_2 chain, y.A.L edgeData) {
    y.A.J edge1 = chain.ā();
    y.A.J edge2 = (y.A.J)chain.Ą().get(1);
    return ((EdgeData)edgeData.Ą(edge2)).coordinate - ((EdgeData)edgeData.Ą(edge1)).coordinate;
  }

  /**
   * Walks the chain's list in cost order. Edges whose point equals the first edge's, or is already
   * taken in chainMap, are removed from the list. The walk stops at the first edge with a new free
   * point, which then leads. The last edge is never removed, so the list keeps at least one edge.
   * Edges are taken from the list only, not from the graph.
   */
  private static void pruneEdges(RA graph, Map chainMap, o.C_2 chain) {
    int mode = V.શ;
    y.J.N connector1 = o.ƪ(graph.Ď(chain.ā()));

    for (Iterator iter = chain.Ą().iterator(); iter.hasNext(); ) {
      y.J.N connector2 = o.ƪ(graph.Ď((y.A.J)iter.next()));

      if (!connector1.equals(connector2) && !chainMap.containsKey(connector2)) {
        break;
      }
      if (iter.hasNext())
        iter.remove();
      if (mode != 0) {
        break;
      }
    }
  }

  /**
   * Returns false at the first edge whose point differs from the first edge's and is absent from
   * chainMap. Otherwise, including when all edges share one point, it returns true.
   */
  private static boolean isResolvable(RA graph, Map chainMap, o.C_2 chain) {
    int mode = V.શ;
    y.A.Y edges = chain.ą();
    y.J.N connector = o.ƪ(graph.Ď(chain.ā()));
    while (edges.ă()) {
      y.J.N connector2 = o.ƪ(graph.Ď(edges.ċ()));
      boolean same = connector2.equals(connector);
      if (mode != 0) {
        return same;
      }
      if (!same && !chainMap.containsKey(connector2)) {
        return false;
      }
      edges.Ă();
    }
    return true;
  }

  /**
   * Fewer than two bus nodes returns without change.
   */
  private void createPortNodes(RA graph, Collection nodeObjects) {
    int mode = V.શ;
    if (nodeObjects.size() < 2) {
      return;
    }

    y.A.L portRoutingPreference = graph.ġ();
    y.A.E portGraph = new y.A.E();
    Map portEdgeToEdge = new HashMap();
    g[] nodes = new g[nodeObjects.size()];
    nodeObjects.toArray(nodes);
    y.A.W[] ports = new y.A.W[nodes.length];

    // connects every pair of bus nodes, mirrored by an edge in the port graph
    for (int i = 0; i < nodes.length; i++) {
      ports[i] = portGraph.ć();

      // Adds one graph edge per pair, n(n-1)/2 in all, so 4 bus nodes give 6 edges.
      for (int j = 0; j < i; j++) {
        y.A.J edge = graph.ā(nodes[j].ą(), nodes[i].ą());
        Point2D point = o.ƨ(nodes[i].Ă(), nodes[j].Ă(), true);
        // When o.ƨ yields a point, it is set on the edge twice; otherwise the edge is marked for
        // routing.
        if (point != null) {
          y.J.N anchor = new y.J.N(point.getX(), point.getY());
          graph.Ă(edge, anchor);
          graph.Ą(edge, anchor);
          if (mode != 0) {
            portRoutingPreference.ā(edge, true);
          }
        } else {
          portRoutingPreference.ā(edge, true);
        }
        portEdgeToEdge.put(portGraph.ā(ports[j], ports[i]), edge);
      }
    }

    this.router.ĝ((byte)2);
    this.router.Ĝ("y.layout.router.SingleBusRouter.BACKBONE_SUBGRAPH_DPKEY");

    graph.ā("y.layout.router.SingleBusRouter.BACKBONE_SUBGRAPH_DPKEY", portRoutingPreference);
    this.core.Ă(graph);
    graph.ą("y.layout.router.SingleBusRouter.BACKBONE_SUBGRAPH_DPKEY");
    graph.ā(portRoutingPreference);

    y.A.L extraCosts = portGraph.ġ();
    y.A.Y edgeCursor = portGraph.ą();
    while (edgeCursor.ă()) {
      y.A.J edge = edgeCursor.ċ();
      y.A.J originalEdge = (y.A.J)portEdgeToEdge.get(edge);
      // The true flag skips the extra cost and the nodeMap lookup.
      double edgeCost = edgeCost(graph, originalEdge, true);
      extraCosts.ā(edge, edgeCost);

      edgeCursor.Ă();
      if (mode != 0) {
        break;
      }
    }
    // Selects port graph edges from the costs. The graph edges behind unselected ones are deleted
    // below.
    y.A.A_2 subgraphEdges = y.F.H.ā(portGraph, extraCosts);
    y.A.L subgraphMap = portGraph.ġ();

    // removes the routed edges whose port graph edge was not selected
    o.ƨ(subgraphMap, subgraphEdges);
    edgeCursor = portGraph.ą();
    while (edgeCursor.ă()) {
      y.A.J edge = edgeCursor.ċ();
      if (mode != 0) {
        return;
      }
      if (!subgraphMap.Ă(edge)) {
        graph.Ĉ((y.A.J)portEdgeToEdge.get(edge));
      }
      edgeCursor.Ă();
    }

    portGraph.ā(extraCosts);
    portGraph.ā(subgraphMap);
  }

  /**
   * Does nothing when edgeData or its owner is null. With horizontal true the anchor keeps x and
   * takes coordinate as y: (5, 7) with 3 gives (5, 3).
   */
  private static void setPortCoordinate(EdgeData edgeData, boolean horizontal, double coordinate) {
    o.C_2 chain = null;
    if (edgeData != null) {
      chain = edgeData.owner;
    }
    if (chain == null) {
      return;
    }

    y.J.N anchor = chain.Ă();
    if (horizontal) {
      anchor = new y.J.N(anchor.ā, coordinate);
    } else {
      anchor = new y.J.N(coordinate, anchor.Ą);
    }
    chain.ā(anchor);
  }

  // moves the segment at the bus node onto the bus coordinate where it runs along the bus
  private void adjustPorts(RA graph, Collection nodeObjects, y.A.M edgeMap) {
    // Every edge path must have at least two points. The chain anchor follows only when the path
    // has exactly two.
    int mode = V.શ;
    for (Iterator iter = nodeObjects.iterator(); iter.hasNext(); ) {
      g node = (g)iter.next();
      double coordinate = node.ă();

      y.A.Y edges = node.ą().outEdges();
      while (edges.ă()) {
        y.A.J edge = edges.ċ();
        EdgeData edgeData = (EdgeData)edgeMap.Ą(edge);
        y.J.N[] bends = graph.ē(edge).Ć();

        // The first segment counts as horizontal when dx exceeds dy. (0, 4) to (10, 5) gives -1.
        double dy = Math.abs(bends[0].Ą - bends[1].Ą);
        double dx = Math.abs(bends[0].ā - bends[1].ā);
        int compareResult = (dy < dx) ? -1 : ((dy == dx) ? 0 : 1);
        if (node.Ć() && compareResult < 0) {
          bends[0] = new y.J.N(bends[0].ā, coordinate);
          bends[1] = new y.J.N(bends[1].ā, coordinate);
          graph.ā(edge, new y.J.Q(bends));
          if (edgeData != null && bends.length == 2) {
            setPortCoordinate(edgeData, true, coordinate);
          }
        } else if (!node.Ć() && compareResult >= 0) {
          bends[0] = new y.J.N(coordinate, bends[0].Ą);
          bends[1] = new y.J.N(coordinate, bends[1].Ą);
          graph.ā(edge, new y.J.Q(bends));
          if (edgeData != null && bends.length == 2) {
            setPortCoordinate(edgeData, false, coordinate);
          }
        } else if (node.Ć()) {
          y.J.N src = graph.č(edge);
          graph.ā(edge, new y.J.N(src.ā, 0.0D));
        } else {
          y.J.N src = graph.č(edge);
          graph.ā(edge, new y.J.N(0.0D, src.Ą));
        }
        edges.Ă();
      }

      // Incoming edges use the last segment instead. Their chain anchor is not updated.
      edges = node.ą().inEdges();
      while (edges.ă()) {
        y.A.J edge = edges.ċ();
        y.J.N[] bends = graph.ē(edge).Ć();

        int last = bends.length - 1;
        double dy = Math.abs(bends[(last - 1)].Ą - bends[last].Ą);
        double dx = Math.abs(bends[(last - 1)].ā - bends[last].ā);

        int compareResult = (dy < dx) ? -1 : ((dy == dx) ? 0 : 1);
        if (node.Ć() && compareResult < 0) {
          bends[last] = new y.J.N(bends[last].ā, coordinate);
          bends[(last - 1)] = new y.J.N(bends[(last - 1)].ā, coordinate);
          graph.ā(edge, new y.J.Q(bends));
        } else if (!node.Ć() && compareResult >= 0) {
          bends[last] = new y.J.N(coordinate, bends[last].Ą);
          bends[(last - 1)] = new y.J.N(coordinate, bends[(last - 1)].Ą);
          graph.ā(edge, new y.J.Q(bends));
        } else if (node.Ć()) {
          y.J.N src = graph.Ĕ(edge);
          graph.ă(edge, new y.J.N(src.ā, 0.0D));
        } else {
          y.J.N src = graph.Ĕ(edge);
          graph.ă(edge, new y.J.N(0.0D, src.Ą));
        }
        edges.Ă();
      }
      if (mode != 0) {
        return;
      }
    }
  }

  // replaces each bus node by one node per edge end and links the two outermost of them
  private y.A.V splitNodes(RA graph, Collection nodeObjects) {
    // Bus nodes without outgoing edges are skipped. The rest keep their node in the graph, but all
    // its edges are moved off it.
    int mode = V.શ;
    y.A.V ghostNodes = new y.A.V();
    for (Iterator iter = nodeObjects.iterator(); iter.hasNext(); ) {
      g node = (g)iter.next();
      y.A.W nodeN = node.ą();
      if (nodeN.outDegree() == 0) continue;
      // The starting extremes are ±Double.MAX_VALUE, so the first point sets both min and max.
      y.J.N min = new y.J.N(Double.MAX_VALUE, Double.MAX_VALUE);
      y.J.N max = new y.J.N(-1.7976931348623157E+308D, -1.7976931348623157E+308D);
      y.A.W newMin = null;
      y.A.W newMax = null;
      // Iterates over a copy, because each edge is rewired to a new node during the loop.
      y.A.Y inEdges = (new y.A.A_2(nodeN.edges())).Ƈ();
      while (inEdges.ă()) {
        y.A.J edge = inEdges.ċ();
        y.A.W opp = edge.opposite(nodeN);
        y.J.N outPoint = null;
        if (edge.source().equals(nodeN)) {
          outPoint = o.ƪ(graph.Ē(edge));
        } else {
          outPoint = o.ƪ(graph.Ď(edge));
        }

        y.A.W ghostNode = graph.ć();
        ghostNodes.add(ghostNode);
        graph.Ă(ghostNode, outPoint);
        if (edge.source().equals(nodeN)) {
          graph.Ă(edge, ghostNode, opp);
          graph.ā(edge, new y.J.N(0.0D, 0.0D));
        } else {
          graph.Ă(edge, opp, ghostNode);
          graph.ă(edge, new y.J.N(0.0D, 0.0D));
        }

        double value = o.ƨ(outPoint, node.Ć());
        if (value < o.ƨ(min, node.Ć())) {
          min = outPoint;
          newMin = ghostNode;
        }
        if (value > o.ƨ(max, node.Ć())) {
          max = outPoint;
          newMax = ghostNode;
        }

        inEdges.Ă();
      }
      // With a single edge, min and max are the same node and no link is added.
      if (newMin != null && !newMin.equals(newMax)) {
        graph.ā(newMin, newMax);
      }

      if (mode != 0)
        return ghostNodes;
    }
    return ghostNodes;
  }

  /**
   * Length plus bendPenalty times point count, plus extraCost where it applies. Length 100, 2
   * points, penalty 5 and extra 20 give 130. Without ignoreExtraCost, the edge source must be in
   * nodeMap.
   */
  private double edgeCost(RA graph, y.A.J edge, boolean ignoreExtraCost) {
    double additional = 0.0D;
    if (!ignoreExtraCost && ((g)this.nodeMap.get(edge.source())).ā()) {
      additional = this.extraCost;
    }
    double bends = this.bendPenalty * graph.Ċ(edge).pointCount();
    double length = graph.ē(edge).ā();
    return length + bends + additional;
  }

  /**
   * All four candidates share maxRank. Ć() decides whether the offsets of ±half of Ą() lie on x or
   * on y: Ą() of 40 gives ±20.
   */
  static y.G.C_2 createPortLayout(g node, int maxRank) {
    y.G.C_2 portLayout = new y.G.C_2();
    if (node.Ć()) {
      portLayout.ā(N_2.ā(node.Ą() * 0.5D, 0.0D, 4), maxRank);
      portLayout.ā(N_2.Ă(2), maxRank);
      portLayout.ā(N_2.ā(-node.Ą() * 0.5D, 0.0D, 8), maxRank);
      portLayout.ā(N_2.Ă(1), maxRank);
      if (V.શ == 0) return portLayout;
    }
    portLayout.ā(N_2.Ă(4), maxRank);
    portLayout.ā(N_2.ā(0.0D, node.Ą() * 0.5D, 2), maxRank);
    portLayout.ā(N_2.Ă(8), maxRank);
    portLayout.ā(N_2.ā(0.0D, -node.Ą() * 0.5D, 1), maxRank);
    return portLayout;
  }

  /**
   * Follows η() through nested R_2 wrappers until it meets a V. It returns null once the value is
   * no longer an R_2.
   */
  static V findRouter(y.G.l core) {
    int mode = V.શ;
    while (core instanceof R_2) {
      if (core instanceof V) {
        return (V)core;
      }
      core = ((R_2)core).η();
      if (mode != 0)
        break;
    }
    return null;
  }

  /**
   * Per backbone edge: its chain, the bus node rank, the cursor into the chain's list, and in
   * coordinate the cost computed after routing.
   */
  private static class EdgeData {
    private final o.C_2 owner;
    private final int rank;
    private y.A.P cursor;
    private double coordinate;

    private EdgeData(y.A.J edge, o.C_2 owner, int rank) {
      this.owner = owner;
      this.rank = rank;
      this.cursor = owner.ā(edge);
    }

    /**
     * Uses the stored cursor, which routeBackbone refreshes after each chain is sorted.
     */
    private void removeFromChain() {
      this.owner.ā(this.cursor);
    }

  }
}
