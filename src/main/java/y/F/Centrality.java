/*
 * Computes betweenness centrality for nodes, for edges, or for both, on unweighted and weighted
 * graphs. Each of the six protected static methods runs a single-source shortest-path search from
 * every node. The unweighted variants search level by level with integer distances, and the
 * weighted variants use a y.D.A.G queue with double distances. Each search records, for every node
 * it reaches, the number of shortest paths (sigma) and the list of predecessors (pred). Nodes are
 * then taken back in reverse visit order, dependencies flow back to the predecessors, and each
 * source's contribution is added to what the caller's maps already hold, so callers start them at
 * zero to get plain totals. Infinite or overflowing counts and scores raise ArithmeticException.
 */
package y.F;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

import y.D.q;

/**
 * Has only static helpers and keeps no state between calls, so every scratch map a method needs is
 * created inside that method.
 */
class Centrality {

  Centrality() {
  }

  /**
   * Helper method for accumulating the betweenness centrality on vertices for
   * unweighted graphs.
   * @param graph Graph for which vertex centrality index is calculated
   * @param betweenness Betweenness centrality for nodes
   * @param isDirected true if the input graph is directed, false otherwise
   */
  protected static void accumulateNodes(y.A.E graph, y.A.K betweenness,
                                        boolean isDirected) {
    // When graph.Ċ() is zero the method returns at once and betweenness keeps whatever values it
    // had.
    if (graph.Ċ() == 0) {
      return;
    }
    int n = graph.Ć();
    // The four scratch maps are created once with room for n entries and reset at the start of
    // every source's search, so one allocation serves all n searches.
    y.A.K sigma = y.D.g.ā(new double[n]);
    y.A.K dist = y.D.g.ā(new int[n]);
    y.A.K pred = y.D.g.ā(new ArrayList[n]);
    y.A.K delta = y.D.g.ā(new double[n]);
    // Runs one full search per source s and sums every source's contribution. In an undirected
    // graph each pair is counted from both ends: on the path a-b-c, b gets 1 from source a and 1
    // from source c, 2 in total.
    for (y.A.F i = graph.Ď(); i.ă(); i.Ă()) {
      y.A.W s = i.ĉ();
      // The stack gets nodes in the order they leave Q, which is nondecreasing distance from s.
      // Accumulation pops them in reverse, so a node's delta is complete before its predecessors
      // read it.
      List stack = new ArrayList();
      for (y.A.F j = graph.Ď(); j.ă(); j.Ă()) {
        y.A.W w = j.ĉ();
        pred.ā(w, new ArrayList());
        delta.ā(w, 0.0);
        // The source starts with one path at distance 0. Every other node starts with sigma 0 and
        // dist -1, and -1 is the marker for a node not yet reached.
        if (w == s) {
          sigma.ā(w, 1.0);
          dist.ā(w, 0);
        } else {
          sigma.ā(w, 0.0);
          dist.ā(w, -1);
        }
      }
      q Q = new q(n);
      Q.ā(s);
      while (!Q.ć()) {
        y.A.W v = (y.A.W) Q.ā();
        stack.add(v);
        for (y.A.J e = v.firstOutEdge(); e != null; e = e.nextOutEdge()) {
          y.A.W w = e.target();
          // Path Discovery
          if (dist.ā(w) < 0) {
            Q.ā(w);
            dist.ā(w, dist.ā(v) + 1);
          }
          // Path Counting
          if (dist.ā(w) == dist.ā(v) + 1) {
            // A sum above Double.MAX_VALUE can only be positive infinity, so this check throws
            // before an infinite count is stored.
            if (sigma.ă(w) + sigma.ă(v) > Double.MAX_VALUE) {
              throw new ArithmeticException(
                  "Number of Paths between " + s + " and " + w +
                  " overflows double");
            }
            sigma.ā(w, sigma.ă(w) + sigma.ă(v));
            ArrayList list = (ArrayList) pred.Ą(w);
            list.add(v);
            pred.ā(w, list);
          }
        }
        // For undirected graphs the in-edges are walked as well, with the edge's source as the
        // neighbour, so every edge can be used in both directions under the same discovery and
        // counting rules.
        if (!isDirected) {
          for (y.A.J e = v.firstInEdge(); e != null; e = e.nextInEdge()) {
            y.A.W w = e.source();
            // Path Discovery
            if (dist.ā(w) < 0) {
              Q.ā(w);
              dist.ā(w, dist.ā(v) + 1);
            }
            // Path Counting
            if (dist.ā(w) == dist.ā(v) + 1) {
              if (sigma.ă(w) + sigma.ă(v) > Double.MAX_VALUE) {
                throw new ArithmeticException(
                    "Number of Paths between " + s + " and " + w +
                    " overflows double");
              }
              sigma.ā(w, sigma.ă(w) + sigma.ă(v));
              ArrayList list = (ArrayList) pred.Ą(w);
              list.add(v);
              pred.ā(w, list);
            }
          }
        }

      }
      // Accumulation
      while (!stack.isEmpty()) {
        y.A.W v = (y.A.W) stack.remove(stack.size() - 1);
        ArrayList list = (ArrayList) pred.Ą(v);
        // Walks pred(v) backwards; the order only changes how floating-point rounding falls, not
        // which terms are added.
        for (int j = list.size(); j-- != 0; ) {
          // Predecessor w gains sigma(w)/sigma(v)·(1 + delta(v)). In the diamond, popping t gives
          // a and b 1·(1+0)/2 = 0.5 each. Popping a then gives s 1·(1+0.5)/1 = 1.5, and popping b
          // gives s another 1.5.
          y.A.W w = (y.A.W) list.get(j);
          // here is place for an overflow check
          double newDelta = delta.ă(w) + sigma.ă(w) * (1 + delta.ă(v)) /
              sigma.ă(v);
          // An infinite dependency stops the whole computation and the message names the
          // predecessor w.
          if (newDelta == Double.POSITIVE_INFINITY) {
            throw new ArithmeticException("Centrality index of " + w +
                                          " too high");
          }
          delta.ā(w, newDelta);
        }
        // The source gets no credit from its own search because it is an endpoint of every path
        // counted there. In the diamond, a and b each gain 0.5 from source s, and t gains 0.
        if (v != s) {
          double newValue = betweenness.ă(v) + delta.ă(v);
          if (newValue == Double.POSITIVE_INFINITY) {
            throw new ArithmeticException("Centrality index of " + v +
                                          " too high");
          }
          betweenness.ā(v, newValue);
        }
      }
    }
    graph.ā(sigma);
    graph.ā(delta);
    graph.ā(pred);
    graph.ā(dist);
  }

  /**
   * Helper method for accumulating the betweenness centrality on vertices
   * for weighted graphs.
   * @param graph Graph for which vertex centrality index is calculated
   * @param betweenness Betweenness centrality for nodes
   * @param edgeWeight Defines the length of the edges in graph
   * @param isDirected true if the input graph is directed, false otherwise
   */
  protected static void accumulateWeightedNodes(y.A.E graph,
                                                y.A.K betweenness,
                                                y.A.M edgeWeight,
                                                boolean isDirected) {

    // Returns at once when graph.Ċ() is zero, as in the unweighted variant.
    if (graph.Ċ() == 0) {
      return;
    }
    int n = graph.Ć();
    y.A.K sigma = y.D.g.ā(new double[n]);
    y.A.K pred = y.D.g.ā(new ArrayList[n]);
    y.A.K delta = y.D.g.ā(new double[n]);
    // tentativeDist holds the best length found so far. finished marks nodes already taken from
    // pq, and relaxation never touches those again.
    y.A.K tentativeDist = y.D.g.ā(new double[n]);
    y.A.K finished = y.D.g.Ă(new boolean[n]);
    // pq is built once and reused for every source.
    y.D.A.G pq = new y.D.A.G(graph);
    for (y.A.F i = graph.Ď(); i.ă(); i.Ă()) {
      y.A.W v = i.ĉ();
      List stack = new ArrayList();
      // Double.MAX_VALUE stands for "not yet reached" because any real path length compares
      // smaller. sigma starts at 0 for every node here, because a node's count is summed from its
      // pred list only when the node is taken from pq.
      for (y.A.F j = graph.Ď(); j.ă(); j.Ă()) {
        y.A.W w = j.ĉ();
        pred.ā(w, new ArrayList());
        delta.ā(w, 0.0);
        sigma.ā(w, 0.0);
        tentativeDist.ā(w, Double.MAX_VALUE);
        finished.ā(w, false);
      }
      // The source gets distance 0 and one path, and it is marked finished at once, so no edge
      // leading back to v can relax it or give it predecessors.
      tentativeDist.ā(v, 0.0);
      sigma.ā(v, 1.0);
      finished.ā(v, true);
      pq.ā();
      
      // relax all adjacent edges of v
      for (y.A.J e = v.firstOutEdge(); e != null; e = e.nextOutEdge()) {
        y.A.W w = e.target();
        double alt = edgeLength(edgeWeight, e);
        // edgeLength passes NaN and positive infinity through unchanged, so a NaN or infinite
        // weight fails here with the neighbour w named in the message.
        checkFinite(alt, w);
        Collection pr = (Collection) pred.Ą(w);
        // Lengths within 0.0001 of each other count as equal: 2.0 and 2.00005 tie and v is
        // appended, while 2.5 against 2.0 is ignored. Two parallel v->w edges of length 1
        // therefore give pred(w) = [v, v], and sigma(w) later becomes 2.
        if (Math.abs(alt - tentativeDist.ă(w)) < 0.0001) {
          pr.add(v);
        } else if (alt < tentativeDist.ă(w)) {
          tentativeDist.ā(w, alt);
          updateHeap(pq, w, alt);
          pr.clear();
          pr.add(v);
        }
      }
      if (!isDirected) {
        for (y.A.J e = v.firstInEdge(); e != null; e = e.nextInEdge()) {
          y.A.W w = e.source();
          double alt = edgeLength(edgeWeight, e);
          checkFinite(alt, w);
          Collection pr = (Collection) pred.Ą(w);
          if (Math.abs(alt - tentativeDist.ă(w)) < 0.0001) {
            pr.add(v);
          } else if (alt < tentativeDist.ă(w)) {
            tentativeDist.ā(w, alt);
            updateHeap(pq, w, alt);
            pr.clear();
            pr.add(v);
          }
        }
      }
      // v goes onto the stack first, so it is popped last, after every other node has passed its
      // dependency back.
      stack.add(v);
      
      // Each node taken from pq is pushed, marked finished, and then gets sigma summed from its
      // pred list. This is final at that point, because no later relaxation can add a predecessor
      // to a finished node.
      while (!pq.Ą()) {
        y.A.W w = pq.ă();
        // The distance of w is read once; it is the base for every relaxation from w in this step.
        double tentativeDistW = tentativeDist.ă(w);
        stack.add(w);
        finished.ā(w, true);
        // Path Counting
        List pr = (List) pred.Ą(w);
        // Duplicate entries in pred add their sigma more than once, which is how parallel shortest
        // edges raise the path count.
        for (int j = pr.size(); j-- != 0; ) {
          sigma.ā(w, sigma.ă(w) + sigma.ă(pr.get(j)));
        }
        // Throws if the path count overflowed to infinity or became NaN.
        checkFinite(sigma.ă(w), w);
        // relax all adjacent edges of w
        for (y.A.J e = w.firstOutEdge(); e != null; e = e.nextOutEdge()) {
          y.A.W x = e.target();
          // skip finished nodes
          if (!finished.Ă(x)) {
            double xDist = tentativeDist.ă(x);
            // Candidate length through w. checkFinite names w, the node being expanded, and not
            // the neighbour x.
            double alt = tentativeDistW + edgeLength(edgeWeight, e);
            checkFinite(alt, w);
            // A tie within 0.0001 appends w to pred(x). A strictly shorter length lowers the
            // distance of x, passes it to pq through updateHeap, and resets pred(x) to [w].
            if (Math.abs(alt - xDist) < 0.0001) {
              // path of equal length found
              Collection pr2 = (Collection) pred.Ą(x);
              pr2.add(w);
            } else if (alt < xDist) {
              // shorter path, neighbour is added
              tentativeDist.ā(x, alt);
              updateHeap(pq, x, alt);
              Collection pr2 = (Collection) pred.Ą(x);
              pr2.clear();
              pr2.add(w);
            }
          }
        }
        // Undirected graphs also relax along in-edges, with the same tie and improvement rules.
        if (!isDirected) {
          for (y.A.J e = w.firstInEdge(); e != null; e = e.nextInEdge()) {
            y.A.W x = e.source();
            // skip finished nodes
            if (!finished.Ă(x)) {
              double xDist = tentativeDist.ă(x);
              double alt = tentativeDistW + edgeLength(edgeWeight, e);
              checkFinite(alt, w);
              if (Math.abs(alt - xDist) < 0.0001) {
                // path of equal length found
                Collection pr2 = (Collection) pred.Ą(x);
                pr2.add(w);
              } else if (alt < xDist) {
                // shorter path, neighbour is added
                tentativeDist.ā(x, alt);
                updateHeap(pq, x, alt);
                Collection pr2 = (Collection) pred.Ą(x);
                pr2.clear();
                pr2.add(w);
              }
            }
          }
        }
      }
      // Accumulation
      while (!stack.isEmpty()) {
        y.A.W w = (y.A.W) stack.remove(stack.size() - 1);
        List pr = (List) pred.Ą(w);
        for (int j = pr.size(); j-- != 0; ) {
          y.A.W q = (y.A.W) pr.get(j);
          // Predecessor q gains sigma(q)/sigma(w)·(1 + delta(w)); checkFinite stops on an infinite
          // or NaN result.
          double newDelta = delta.ă(q) +
              sigma.ă(q) *
              (1 + delta.ă(w)) / sigma.ă(w);
          checkFinite(newDelta, q);
          delta.ā(q, newDelta);
        }
        // The source is excluded from its own credit. Nodes never reached from v were never
        // pushed, so they gain nothing from this source.
        if (w != v) {
          double newValue = betweenness.ă(w) + delta.ă(w);
          checkFinite(newValue, w);
          betweenness.ā(w, newValue);
        }
      }
    }
  }

  /**
   * Helper method for accumulating the betweenness centrality on edges for
   * unweighted graphs.
   * @param graph Graph for which vertex centrality index is calculated
   * @param betweenness Betweenness centrality for edges
   * @param isDirected true if the input graph is directed, false otherwise
   */
  protected static void accumulateEdges(y.A.E graph, y.A.L betweenness,
                                        boolean isDirected) {

    if (graph.Ċ() == 0) {
      return;
    }
    int n = graph.Ć();
    y.A.K sigma = y.D.g.ā(new double[n]);
    y.A.K dist = y.D.g.ā(new int[n]);
    y.A.K pred = y.D.g.ā(new ArrayList[n]);
    // edgeDelta holds the share each edge gets from the current source and is zeroed before every
    // source.
    y.A.L edgeDelta = y.D.g.Ă(new double[graph.Ċ()]);
    y.A.K delta = y.D.g.ā(new double[n]);
    for (y.A.F i = graph.Ď(); i.ă(); i.Ă()) {
      y.A.W s = i.ĉ();
      List stack = new ArrayList();
      for (y.A.Y j = graph.ą(); j.ă(); j.Ă()) {
        edgeDelta.ā(j.ċ(), 0.0);
      }
      for (y.A.F j = graph.Ď(); j.ă(); j.Ă()) {
        y.A.W w = j.ĉ();
        pred.ā(w, new ArrayList());
        delta.ā(w, 0.0);
        if (w == s) {
          sigma.ā(w, 1.0);
          dist.ā(w, 0);
        } else {
          sigma.ā(w, 0.0);
          dist.ā(w, -1);
        }
      }
      q Q = new q(n);
      Q.ā(s);
      while (!Q.ć()) {
        y.A.W v = (y.A.W) Q.ā();
        stack.add(v);
        for (y.A.J e = v.firstOutEdge(); e != null; e = e.nextOutEdge()) {
          y.A.W w = e.target();
          // Path Discovery
          if (dist.ā(w) < 0) {
            Q.ā(w);
            dist.ā(w, dist.ā(v) + 1);
          }
          // Path Counting
          if (dist.ā(w) == dist.ā(v) + 1) {
            if (sigma.ă(w) + sigma.ă(v) > Double.MAX_VALUE) {
              throw new ArithmeticException(
                  "Number of Paths between " + s + " and " + w +
                  " overflows double");
            }
            sigma.ā(w, sigma.ă(w) + sigma.ă(v));
            ArrayList list = (ArrayList) pred.Ą(w);
            // Here pred stores edges rather than nodes, so the edge that carries each shortest
            // path can be credited; the predecessor node is recovered later with opposite(v).
            list.add(e);
            pred.ā(w, list);
          }
        }
        if (!isDirected) {
          for (y.A.J e = v.firstInEdge(); e != null; e = e.nextInEdge()) {
            y.A.W w = e.source();
            // Path Discovery
            if (dist.ā(w) < 0) {
              Q.ā(w);
              dist.ā(w, dist.ā(v) + 1);
            }
            // Path Counting
            if (dist.ā(w) == dist.ā(v) + 1) {
              if (sigma.ă(w) + sigma.ă(v) > Double.MAX_VALUE) {
                throw new ArithmeticException(
                    "Number of Paths between " + s + " and " + w +
                    " overflows double");
              }
              sigma.ā(w, sigma.ă(w) + sigma.ă(v));
              ArrayList list = (ArrayList) pred.Ą(w);
              list.add(e);
              pred.ā(w, list);
            }
          }
        }
      }
      // Accumulation
      while (!stack.isEmpty()) {
        y.A.W v = (y.A.W) stack.remove(stack.size() - 1);
        ArrayList list = (ArrayList) pred.Ą(v);
        for (int j = list.size(); j-- != 0; ) {
          y.A.J e = (y.A.J) list.get(j);
          // For an in-edge walked in an undirected graph, w is the edge's source, so the same code
          // serves both directions.
          y.A.W w = e.opposite(v);
          // The share of edge e is sigma(w)/sigma(v)·(delta(v)+1), and the same amount goes to
          // delta(w) and to betweenness(e). In the diamond, edge a->t gets 1/2·1 = 0.5, and edge
          // s->a then gets 1/1·(0.5+1) = 1.5.
          delta.ā(w, delta.ă(w) +
                          ((sigma.ă(w) / sigma.ă(v)) * (delta.ă(v) + 1)));
          edgeDelta.ā(e, ((sigma.ă(w) / sigma.ă(v)) * (delta.ă(v) + 1)));
          // Every edge on a shortest path is credited, including edges that touch the source,
          // because edges have no endpoint exclusion.
          betweenness.ā(e, betweenness.ă(e) + edgeDelta.ă(e));
        }
      }
    }
  }

  /**
   * Helper method for accumulating the betweenness centrality on it's edges
   * for weighted graphs.
   * @param graph Graph for which vertex centrality index is calculated
   * @param betweenness Betweenness centrality for edges
   * @param edgeWeight Defines the length of the edges in graph
   * @param isDirected true if the input graph is directed, false otherwise
   */
  protected static void accumulateWeightedEdges(y.A.E graph,
                                                y.A.L betweenness,
                                                y.A.M edgeWeight,
                                                boolean isDirected) {
    if (graph.Ċ() == 0) {
      return;
    }
    int n = graph.Ć();
    // Here delta is the tie tolerance, not a dependency, and it is wider than the 0.0001 used for
    // nodes: lengths 3.0 and 3.005 tie here but not in accumulateWeightedNodes. Dependencies are
    // kept in delta1.
    double delta = 0.01;
    y.A.K sigma = y.D.g.ā(new double[n]);
    y.A.K distances = y.D.g.ā(new double[n]);
    y.A.K pred = y.D.g.ā(new ArrayList[n]);
    y.A.K dependency = y.D.g.ā(new double[n]);
    y.A.K tentativeDistance = y.D.g.ā(new double[n]);
    y.A.K visited = y.D.g.Ă(new boolean[n]);
    y.A.K delta1 = y.D.g.ā(new double[n]);
    y.A.L edgeDelta = y.D.g.Ă(new double[graph.Ċ()]);

    y.D.A.G pQueue = new y.D.A.G(graph);
    for (y.A.F nodes = graph.Ď(); nodes.ă(); nodes.Ă()) {
      y.A.W s = nodes.ĉ();
      //reset values
      List path = new ArrayList();
      for (y.A.Y e = graph.ą(); e.ă(); e.Ă()) {
        edgeDelta.ā(e.ċ(), 0.0);
      }
      for (y.A.F nodes2 = graph.Ď(); nodes2.ă(); nodes2.Ă()) {
        y.A.W w = nodes2.ĉ();
        pred.ā(w, new ArrayList());
        dependency.ā(w, 0.0);
        delta1.ā(w, 0.0);
        // The source is visited from the start with distance 0 and one path. Every other node
        // starts unvisited at Double.MAX_VALUE.
        if (w != s) {
          visited.ā(w, false);
          sigma.ā(w, 0.0);
          distances.ā(w, Double.MAX_VALUE);
          tentativeDistance.ā(w, Double.MAX_VALUE);
        } else {
          sigma.ā(w, 1.0);
          distances.ā(w, 0.0);
          visited.ā(w, true);
        }
      }
      pQueue.ā();
      // Out-edges of s are relaxed before the main loop because s never enters pQueue. A raw
      // weight of positive infinity throws before edgeLength is applied.
      for (y.A.J e = s.firstOutEdge(); e != null; e = e.nextOutEdge()) {
        y.A.W t = e.target();
        double length = edgeWeight.ă(e);
        if (length == Double.POSITIVE_INFINITY) {
          throw new ArithmeticException(
              "Edge weight between " + s + " and " + t +
              " overflows double");
        }
        double alt = edgeLength(edgeWeight, e);
        // edge that leads to t; a longer parallel edge must not replace a shorter one
        ArrayList preds = (ArrayList) pred.Ą(t);
        // For parallel s->t edges of lengths 2 and 5, the second is neither within 0.01 of 2 nor
        // shorter, so it is ignored. Two edges of length 2 are both kept, and sigma(t) becomes 2.
        if (Math.abs(alt - tentativeDistance.ă(t)) < delta) {
          preds.add(e);
        } else if (alt < tentativeDistance.ă(t)) {
          tentativeDistance.ā(t, alt);
          updateHeap(pQueue, t, alt);
          preds.clear();
          preds.add(e);
        }
      }
      // relax all edges adjacent to s
      if (!isDirected) {
        for (y.A.J e = s.firstInEdge(); e != null; e = e.nextInEdge()) {
          y.A.W t = e.source();
          double alt = edgeLength(edgeWeight, e);
          // edge that leads to t; a longer parallel edge must not replace a shorter one
          ArrayList preds = (ArrayList) pred.Ą(t);
          if (Math.abs(alt - tentativeDistance.ă(t)) < delta) {
            preds.add(e);
          } else if (alt < tentativeDistance.ă(t)) {
            tentativeDistance.ā(t, alt);
            updateHeap(pQueue, t, alt);
            preds.clear();
            preds.add(e);
          }
        }
      }
      // path plays the role of the stack: the source first, then each node in the order it leaves
      // pQueue.
      path.add(s);
      // When t is taken, its tentative distance becomes final and it is marked visited. Its sigma
      // is then summed over the far ends of its pred edges.
      while (!pQueue.Ą()) {
        y.A.W t = pQueue.ă();
        path.add(t);
        distances.ā(t, tentativeDistance.ă(t));
        visited.ā(t, true);
        // Path Counting
        ArrayList pr = (ArrayList) pred.Ą(t);
        for (int j = pr.size() - 1; j >= 0; j--) {
          y.A.J e = (y.A.J) pr.get(j);
          y.A.W w = e.opposite(t);
          sigma.ā(t, sigma.ă(t) + sigma.ă(w));
        }
        // Throws as soon as the path count of t reaches infinity.
        if (sigma.ă(t) == Double.POSITIVE_INFINITY) {
          throw new ArithmeticException(
              "Number of Paths between " + s + " and " + t +
              " overflows double");
        }
        // relax all adjacent edges of t
        for (y.A.J e = t.firstOutEdge(); e != null; e = e.nextOutEdge()) {
          y.A.W x = e.target();
          // skip visited nodes
          if (!visited.Ă(x)) {
            // The candidate distance builds on the fixed distance of t; an infinite sum throws
            // with s and t named.
            double newDistance = distances.ă(t) + edgeLength(edgeWeight, e);
            double xDistance = tentativeDistance.ă(x);
            if (newDistance == Double.POSITIVE_INFINITY) {
              throw new ArithmeticException(
                  "Distance between " + s + " and " + t +
                  " overflows double");
            }
            if (Math.abs(newDistance - xDistance) < delta) {
              // path of equal length found
              ArrayList preds = (ArrayList) pred.Ą(x);
              preds.add(e);
              pred.ā(x, preds);
            } else if (newDistance < xDistance) {
              // shorter path, neighbour is added
              tentativeDistance.ā(x, newDistance);
              // Chooses between the two pQueue calls exactly as updateHeap does.
              if (pQueue.ā(x)) {
                pQueue.Ą(x, tentativeDistance.ă(x));
              } else {
                pQueue.ā(x, tentativeDistance.ă(x));
              }
              ArrayList preds = (ArrayList) pred.Ą(x);
              preds.clear();
              preds.add(e);
              pred.ā(x, preds);
            }
          }
        }
        // Directed graphs stop after the out-edges; undirected ones go on to the mirrored in-edge
        // pass.
        if (isDirected) {
          continue;
        }
        for (y.A.J e = t.firstInEdge(); e != null; e = e.nextInEdge()) {
          y.A.W x = e.source();
          // skip visited nodes
          if (!visited.Ă(x)) {
            double newDistance = distances.ă(t) + edgeLength(edgeWeight, e);
            double xDistance = tentativeDistance.ă(x);
            if (newDistance == Double.POSITIVE_INFINITY) {
              throw new ArithmeticException(
                  "Distance between " + s + " and " + t +
                  " overflows double");
            }
            if (Math.abs(newDistance - xDistance) < delta) {
              // path of equal length found
              ArrayList preds = (ArrayList) pred.Ą(x);
              preds.add(e);
              pred.ā(x, preds);
            } else if (newDistance < xDistance) {
              // shorter path, neighbour is added
              tentativeDistance.ā(x, newDistance);
              if (pQueue.ā(x)) {
                pQueue.Ą(x, tentativeDistance.ă(x));
              } else {
                pQueue.ā(x, tentativeDistance.ă(x));
              }
              ArrayList preds = (ArrayList) pred.Ą(x);
              preds.clear();
              preds.add(e);
              pred.ā(x, preds);
            }
          }
        }
      }
      // Accumulation
      while (!path.isEmpty()) {
        y.A.W t = (y.A.W) path.remove(path.size() - 1);
        ArrayList list = (ArrayList) pred.Ą(t);
        for (int j = list.size() - 1; j >= 0; j--) {
          y.A.J e = (y.A.J) list.get(j);
          y.A.W v = e.opposite(t);
          delta1.ā(v, delta1.ă(v) +
                           ((sigma.ă(v) / sigma.ă(t)) * (delta1.ă(t) + 1)));
          // The share is sigma(v)/sigma(t)·(delta1(t)+1), the same amount that was just added to
          // delta1(v).
          edgeDelta.ā(e, ((sigma.ă(v) / sigma.ă(t)) * (delta1.ă(t) + 1)));
          betweenness.ā(e, betweenness.ă(e) + edgeDelta.ă(e));
        }
      }

    }
  }

  /**
   * Helper method for accumulating the betweenness centrality on vertices and
   * edges for unweighted graphs.
   * @param graph Graph for which vertex centrality index is calculated
   * @param nodeBC Betweenness centrality for nodes
   * @param edgeBC Betweenness centrality for edges
   * @param isDirected true if the input graph is directed, false otherwise
   */
  protected static void accumulateNodesAndEdges(y.A.E graph,
                                                y.A.K nodeBC,
                                                y.A.L edgeBC,
                                                boolean isDirected) {
    if (graph.Ċ() == 0) {
      return;
    }
    int n = graph.Ć();
    y.A.K sigma = y.D.g.ā(new double[n]);
    y.A.K dist = y.D.g.ā(new int[n]);
    y.A.K pred = y.D.g.ā(new ArrayList[n]);
    y.A.K delta = y.D.g.ā(new double[n]);
    y.A.L edgeDelta = y.D.g.Ă(new double[graph.Ċ()]);
    // delta feeds the node scores and has an overflow check; delta1 feeds the edge shares. Both
    // follow the same recurrence, grouped differently, so they differ at most by rounding.
    y.A.K delta1 = y.D.g.ā(new double[n]);
    for (y.A.F i = graph.Ď(); i.ă(); i.Ă()) {
      y.A.W s = i.ĉ();
      List stack = new ArrayList();
      for (y.A.Y j = graph.ą(); j.ă(); j.Ă()) {
        edgeDelta.ā(j.ċ(), 0.0);
      }
      for (y.A.F j = graph.Ď(); j.ă(); j.Ă()) {
        y.A.W w = j.ĉ();
        pred.ā(w, new ArrayList());
        delta.ā(w, 0.0);
        delta1.ā(w, 0.0);
        if (w == s) {
          sigma.ā(w, 1.0);
          dist.ā(w, 0);
        } else {
          sigma.ā(w, 0.0);
          dist.ā(w, -1);
        }
      }
      q Q = new q(n);
      Q.ā(s);
      while (!Q.ć()) {
        y.A.W v = (y.A.W) Q.ā();
        stack.add(v);
        for (y.A.J e = v.firstOutEdge(); e != null; e = e.nextOutEdge()) {
          y.A.W w = e.target();
          // Path Discovery
          if (dist.ā(w) < 0) {
            Q.ā(w);
            dist.ā(w, dist.ā(v) + 1);
          }
          // Path Counting
          if (dist.ā(w) == dist.ā(v) + 1) {
            if (sigma.ă(w) + sigma.ă(v) > Double.MAX_VALUE) {
              throw new ArithmeticException(
                  "Number of Paths between " + s + " and " + w +
                  " overflows double");
            }
            sigma.ā(w, sigma.ă(w) + sigma.ă(v));
            ArrayList list = (ArrayList) pred.Ą(w);
            // pred keeps edges so that one pass can credit both the predecessor node and the edge
            // between them.
            list.add(e);
            pred.ā(w, list);
          }
        }
        if (!isDirected) {
          for (y.A.J e = v.firstInEdge(); e != null; e = e.nextInEdge()) {
            y.A.W w = e.source();
            // Path Discovery
            if (dist.ā(w) < 0) {
              Q.ā(w);
              dist.ā(w, dist.ā(v) + 1);
            }
            // Path Counting
            if (dist.ā(w) == dist.ā(v) + 1) {
              if (sigma.ă(w) + sigma.ă(v) > Double.MAX_VALUE) {
                throw new ArithmeticException(
                    "Number of Paths between " + s + " and " + w +
                    " overflows double");
              }
              sigma.ā(w, sigma.ă(w) + sigma.ă(v));
              ArrayList list = (ArrayList) pred.Ą(w);
              list.add(e);
              pred.ā(w, list);
            }
          }
        }
      }
      // Accumulation
      while (!stack.isEmpty()) {
        y.A.W v = (y.A.W) stack.remove(stack.size() - 1);
        ArrayList list = (ArrayList) pred.Ą(v);
        for (int j = list.size(); j-- != 0; ) {
          y.A.J e = (y.A.J) list.get(j);
          // The other endpoint of e is the predecessor; delta(w) grows under the infinity check,
          // then delta1(w) and the share of e grow from delta1.
          y.A.W w = e.opposite(v);
          // here is place for an overflow check
          double newDelta = delta.ă(w) + sigma.ă(w) * (1 + delta.ă(v)) /
              sigma.ă(v);
          if (newDelta == Double.POSITIVE_INFINITY) {
            throw new ArithmeticException("Centrality index of " + w +
                                          " too high");
          }
          delta.ā(w, newDelta);
          delta1.ā(w, delta1.ă(w) +
                           ((sigma.ă(w) / sigma.ă(v)) * (delta1.ă(v) + 1)));
          // Edge share as in accumulateEdges; in the diamond, s->a gets 1.5 and a->t gets 0.5.
          edgeDelta.ā(e, ((sigma.ă(w) / sigma.ă(v)) * (delta1.ă(v) + 1)));
          edgeBC.ā(e, edgeBC.ă(e) + edgeDelta.ă(e));
        }
        // Node credit skips the source, as in accumulateNodes; edge credit has no such exclusion.
        if (v != s) {
          double newValue = nodeBC.ă(v) + delta.ă(v);
          if (newValue == Double.POSITIVE_INFINITY) {
            throw new ArithmeticException("Centrality index of " + v +
                                          " too high");
          }
          nodeBC.ā(v, newValue);
        }
      }
    }
  }

  /**
   * Helper method for accumulating the betweenness centrality on vertices and
   * edges for weighted graphs.
   * @param graph Graph for which vertex centrality index is calculated
   * @param nodeBC Betweenness centrality for nodes
   * @param edgeBC Betweenness centrality for edges
   * @param edgeWeight Defines the length of the edges in graph
   * @param isDirected true if the input graph is directed, false otherwise
   */
  protected static void accumulateWeightedNodesAndEdges(y.A.E graph,
      y.A.K nodeBC,
      y.A.L edgeBC,
      y.A.M edgeWeight,
      boolean isDirected) {
    if (graph.Ċ() == 0) {
      return;
    }
    int n = graph.Ć();
    // Tie tolerance of 0.01, as in accumulateWeightedEdges; dependency holds node dependencies and
    // delta1 the edge-side ones.
    double delta = 0.01;
    y.A.K sigma = y.D.g.ā(new double[n]);
    y.A.K distances = y.D.g.ā(new double[n]);
    y.A.K pred = y.D.g.ā(new ArrayList[n]);
    y.A.K dependency = y.D.g.ā(new double[n]);
    y.A.K tentativeDistance = y.D.g.ā(new double[n]);
    y.A.K visited = y.D.g.Ă(new boolean[n]);
    y.A.K delta1 = y.D.g.ā(new double[n]);
    y.A.L edgeDelta = y.D.g.Ă(new double[graph.Ċ()]);

    y.D.A.G pQueue = new y.D.A.G(graph);
    for (y.A.F nodes = graph.Ď(); nodes.ă(); nodes.Ă()) {
      y.A.W s = nodes.ĉ();
      //reset values
      List path = new ArrayList();
      for (y.A.Y e = graph.ą(); e.ă(); e.Ă()) {
        edgeDelta.ā(e.ċ(), 0.0);
      }
      for (y.A.F nodes2 = graph.Ď(); nodes2.ă(); nodes2.Ă()) {
        y.A.W w = nodes2.ĉ();
        pred.ā(w, new ArrayList());
        dependency.ā(w, 0.0);
        delta1.ā(w, 0.0);
        if (w != s) {
          visited.ā(w, false);
          sigma.ā(w, 0.0);
          distances.ā(w, Double.MAX_VALUE);
          tentativeDistance.ā(w, Double.MAX_VALUE);
        } else {
          sigma.ā(w, 1.0);
          distances.ā(w, 0.0);
          visited.ā(w, true);
        }
      }
      pQueue.ā();
      // Relaxes the out-edges of s before the loop, throwing on a raw weight of positive infinity;
      // in-edges follow for undirected graphs.
      for (y.A.J e = s.firstOutEdge(); e != null; e = e.nextOutEdge()) {
        y.A.W t = e.target();
        double length = edgeWeight.ă(e);
        if (length == Double.POSITIVE_INFINITY) {
          throw new ArithmeticException(
              "Edge weight between " + s + " and " + t +
              " overflows double");
        }
        double alt = edgeLength(edgeWeight, e);
        // edge that leads to t; a longer parallel edge must not replace a shorter one
        ArrayList preds = (ArrayList) pred.Ą(t);
        if (Math.abs(alt - tentativeDistance.ă(t)) < delta) {
          preds.add(e);
        } else if (alt < tentativeDistance.ă(t)) {
          tentativeDistance.ā(t, alt);
          updateHeap(pQueue, t, alt);
          preds.clear();
          preds.add(e);
        }
      }
      // relax all edges adjacent to s
      if (!isDirected) {
        for (y.A.J e = s.firstInEdge(); e != null; e = e.nextInEdge()) {
          y.A.W t = e.source();
          double alt = edgeLength(edgeWeight, e);
          // edge that leads to t; a longer parallel edge must not replace a shorter one
          ArrayList preds = (ArrayList) pred.Ą(t);
          if (Math.abs(alt - tentativeDistance.ă(t)) < delta) {
            preds.add(e);
          } else if (alt < tentativeDistance.ă(t)) {
            tentativeDistance.ā(t, alt);
            updateHeap(pQueue, t, alt);
            preds.clear();
            preds.add(e);
          }
        }
      }
      path.add(s);
      while (!pQueue.Ą()) {
        // Fixes the distance of t and marks it visited, then sums sigma over the far ends of its
        // pred edges.
        y.A.W t = pQueue.ă();
        path.add(t);
        distances.ā(t, tentativeDistance.ă(t));
        visited.ā(t, true);
        // Path Counting
        ArrayList pr = (ArrayList) pred.Ą(t);
        for (int j = pr.size() - 1; j >= 0; j--) {
          y.A.J e = (y.A.J) pr.get(j);
          y.A.W w = e.opposite(t);
          sigma.ā(t, sigma.ă(t) + sigma.ă(w));
        }
        if (sigma.ă(t) == Double.POSITIVE_INFINITY) {
          throw new ArithmeticException(
              "Number of Paths between " + s + " and " + t +
              " overflows double");
        }
        // relax all adjacent edges of t
        for (y.A.J e = t.firstOutEdge(); e != null; e = e.nextOutEdge()) {
          y.A.W x = e.target();
          // skip visited nodes
          if (!visited.Ă(x)) {
            // newDelta here is a candidate distance, not a dependency; it is compared with the
            // tentative distance of x within the 0.01 tolerance.
            double newDelta = distances.ă(t) + edgeLength(edgeWeight, e);
            double xDistance = tentativeDistance.ă(x);
            if (newDelta == Double.POSITIVE_INFINITY) {
              throw new ArithmeticException(
                  "Distance between " + s + " and " + t +
                  " overflows double");
            }
            if (Math.abs(newDelta - xDistance) < delta) {
              // path of equal length found
              ArrayList preds = (ArrayList) pred.Ą(x);
              preds.add(e);
              pred.ā(x, preds);
            } else if (newDelta < xDistance) {
              // shorter path, neighbour is added
              tentativeDistance.ā(x, newDelta);
              if (pQueue.ā(x)) {
                pQueue.Ą(x, tentativeDistance.ă(x));
              } else {
                pQueue.ā(x, tentativeDistance.ă(x));
              }
              ArrayList preds = (ArrayList) pred.Ą(x);
              preds.clear();
              preds.add(e);
              pred.ā(x, preds);
            }
          }
        }
        // Directed graphs skip the in-edge pass.
        if (isDirected) {
          continue;
        }
        for (y.A.J e = t.firstInEdge(); e != null; e = e.nextInEdge()) {
          y.A.W x = e.source();
          // skip visited nodes
          if (!visited.Ă(x)) {
            double newDelta = distances.ă(t) + edgeLength(edgeWeight, e);
            double xDistance = tentativeDistance.ă(x);
            if (newDelta == Double.POSITIVE_INFINITY) {
              throw new ArithmeticException(
                  "Distance between " + s + " and " + t +
                  " overflows double");
            }
            if (Math.abs(newDelta - xDistance) < delta) {
              // path of equal length found
              ArrayList preds = (ArrayList) pred.Ą(x);
              preds.add(e);
              pred.ā(x, preds);
            } else if (newDelta < xDistance) {
              // shorter path, neighbour is added
              tentativeDistance.ā(x, newDelta);
              if (pQueue.ā(x)) {
                pQueue.Ą(x, tentativeDistance.ă(x));
              } else {
                pQueue.ā(x, tentativeDistance.ă(x));
              }
              ArrayList preds = (ArrayList) pred.Ą(x);
              preds.clear();
              preds.add(e);
              pred.ā(x, preds);
            }
          }
        }
      }
      // Accumulation
      while (!path.isEmpty()) {
        y.A.W t = (y.A.W) path.remove(path.size() - 1);
        ArrayList list = (ArrayList) pred.Ą(t);
        for (int j = list.size() - 1; j >= 0; j--) {
          y.A.J e = (y.A.J) list.get(j);
          y.A.W v = e.opposite(t);
          // Node dependency: v gains sigma(v)/sigma(t)·(1 + dependency(t)), and an infinite result
          // throws with v named.
          double newDelta = dependency.ă(v) +
              sigma.ă(v) *
              (1 + dependency.ă(t)) / sigma.ă(t);
          if (newDelta == Double.POSITIVE_INFINITY) {
            throw new ArithmeticException("Centrality index of " + v +
                                          " too high");
          }
          dependency.ā(v, newDelta);
          // The edge side uses delta1 with the same recurrence; e receives the share, and the
          // share is added to edgeBC.
          delta1.ā(v, delta1.ă(v) +
                           ((sigma.ă(v) / sigma.ă(t)) * (delta1.ă(t) + 1)));
          edgeDelta.ā(e, ((sigma.ă(v) / sigma.ă(t)) * (delta1.ă(t) + 1)));
          edgeBC.ā(e, edgeBC.ă(e) + edgeDelta.ă(e));
        }
        // The source gets no node credit from its own search.
        if (t != s) {
          double newValue = nodeBC.ă(t) + dependency.ă(t);
          if (newValue == Double.POSITIVE_INFINITY) {
            throw new ArithmeticException("Centrality index of " + t +
                                          " too high");
          }
          nodeBC.ā(t, newValue);
        }
      }

    }
  }

  /**
   * Rejects positive infinity and NaN; src appears only in the message. Callers pass the node
   * whose value or expansion produced val.
   */
  private static void checkFinite(double val, Object src) {
    if (val == Double.POSITIVE_INFINITY || Double.isNaN(val)) {
      throw new ArithmeticException("Value of element '" + src +
                                    "' is too large.");
    }
  }

  /**
   * Picks heap.Ą or heap.ā by the result of heap.ā(node). Every weighted method calls it when it
   * first relaxes the source's edges, and accumulateWeightedNodes also calls it in its main loop
   * whenever a tentative distance drops.
   */
  private static void updateHeap(y.D.A.G heap, y.A.W node, double value) {
    if (heap.ā(node)) {
      heap.Ą(node, value);
    } else {
      heap.ā(node, value);
    }
  }

  // weights below 0.0001 count as 1.0
  private static double edgeLength(y.A.M edgeWeight, y.A.J edge) {
    // The cut-off covers zero and negative weights too: -3 and 0.00005 both become 1.0, while
    // 0.0001 stays 0.0001. NaN fails the comparison and positive infinity exceeds the cut-off, so
    // both pass through unchanged.
    double value = edgeWeight.ă(edge);
    return value < 0.0001 ? 1.0 : value;
  }
}
