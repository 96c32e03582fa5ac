package y.G.G.F.A;

import java.util.ArrayList;

import y.A.V;
import y.A.W;
import y.A.Y;

/**
 * Computes an upward order of the nodes of a graph based on its primary
 * edges. Edges accepted by the selector are not counted for the order.
 */
public class H extends E {
  boolean[] marked;
  int[] relevantOut;
  int[] inCount;
  boolean[] assigned;
  boolean[] queued;
  ArrayList sinks;
  boolean changed;
  V ready;

  y.A.M selector;

  /**
   * Sets the selector for edges that are considered as existing for the
   * layering but are not counted when the nodes are ordered.
   * @see #assignUpward
   * @param selector set {@link y.D.D_2#Ă(Object)} for all edges that
   * have to be considered as existing for the layering and not existing for
   * assigning the numbers.
   */
  public void ă(y.A.M selector) {
    this.selector = selector;
  }

  /**
   * Appends the nodes of the graph to the given collection so that every
   * node follows the sources of its counted primary edges.
   * ({@link #ā()} is called first to prepare the arrays.)
   * @param order this collection receives the nodes in upward order.
   * @see #ā()
   */
  private V assignUpward(final V order) {
    ā();

    ready = new V();
    sinks = new ArrayList();
    V notInEdges = new V();

    y.A.F it = Ĉ.Ď();
    while (it.ă()) {
      final W n = it.ĉ();
      // candidates for sources
      if (marked[n.index()] && relevantOut[n.index()] == 0) {
        notInEdges.add(n);
      }
      if (!marked[n.index()]) {
        sinks.add(n);
      }
      it.Ă();
    }


    {
      // the start candidates are optionally shuffled
      y.A.F t = ą ? shuffleNodes(notInEdges.Ɗ()) : notInEdges.Ɗ();
      for (y.A.F tm = t; tm.ă(); tm.Ă()) {
        ready.đ(tm.ĉ());
      }
    }    

    assigned = new boolean[Ĉ.Ć()];
    queued = new boolean[Ĉ.Ć()];
    // search the graph and assign numbers
    while (order.size() < Ĉ.Ć()) {

      while (!ready.isEmpty()) {
        final W _n = ready.Ƌ();
        queued[_n.index()] = true;

        if (inCount[_n.index()] == 0 && !assigned[_n.index()]) {
          order.add(_n);
          assigned[_n.index()] = true;
          // backward edges
          final Y backwards =
            ą ? shuffleEdges(_n.inEdges()) : _n.inEdges();

          for (; backwards.ă(); backwards.Ă()) {
            final y.A.J e = backwards.ċ();
            // Selected incoming edges pull their source into the queue, so a node reached over a
            // selected edge is examined next even though that edge never counts toward the order.
            if (selector.Ă(e)) {
              W _opp = e.source();
              ready.đ(_opp);
            }
          }

          // forward edges
          final Y forwards = _n.edges();
          for (; forwards.ă(); forwards.Ă()) {
            final y.A.J e = forwards.ċ();
            final W _opp = e.opposite(_n);
            final int oppIndex = _opp.index();
            // Counters of nodes already in the order are left alone, since those nodes are never
            // examined again.
            if (!assigned[oppIndex]) {
              // the PRIMARY forward edges only
              if (isCandidate(_opp, e)) {
                //edge is PRIMARY and not selected
                inCount[oppIndex]--;
                if (isReady(_opp)) {
                  ready.đ(_opp);
                }
              }
            }
            // the actual degree has to be corrected here!
            Ă[oppIndex]--;
          }
        }
      }

      // take further nodes until one becomes ready or no sinks remain
      changed = false;
      while (!sinks.isEmpty() && !changed) {
        // When the queue runs dry, the candidates with minimal current degree are taken first from
        // the neighbors collected by the last forced choice, and only then from all remaining
        // sinks.
        ā(ĉ, Ć);

        if (Ć.isEmpty()) {
          ā(sinks, Ć);
        }

        // No candidate without counted edges is left while nodes still lack a place, so the
        // counted primary edges close a directed cycle.
        if (Ć.isEmpty()) {
          //there is no node left to choose
          throw new RuntimeException(
            "UpwardGT: Graph contains a directed circle"
          );
        }

        // Each forced choice can make a marked neighbor ready; changed then ends this loop so the
        // ready queue is drained before the next forced choice.
        ā(sinks, Ć, ĉ, order);
      }
    }
    // The nodes were appended sources first, so the order is reversed before it is returned.
    order.Ż();
    return order;
  }

  /**
   * Prepares all arrays for setting the upwards-numbers correctly.
   */
  protected void ā() {
    marked = new boolean[Ĉ.Ć()];
    Ă = new int[Ĉ.Ć()];
    relevantOut = new int[Ĉ.Ć()];
    inCount = new int[Ĉ.Ć()];


    for (y.A.F e = Ĉ.Ď(); e.ă(); e.Ă()) {
      final W n = e.ĉ();
      final Y out = n.outEdges();
      int rout = 0;
      int inC = 0;
      
      while(out.ă()) {
        final y.A.J ed = out.ċ();
        // only primary edges are counted
        if (isPrimary(ed)) {        
          // Selected primary edges only mark their end nodes; only unselected primary edges add to
          // the count of n, which has to drop to zero before n is placed.
          if (selector.Ă(ed)) {
            // selected edges mark both of their end nodes
            rout++;
            marked[ed.source().index()] = true;
            marked[ed.target().index()] = true;
          }
          else {
            inC++;
          }
        }        
        out.Ă();
      }
      // The current degree starts at the full degree and goes down by one for each incident edge
      // whose other end is placed.
      Ă[n.index()] = n.degree();
      relevantOut[n.index()] = rout;
      inCount[n.index()] = inC;
    }

  }

  /**
   * Collects all nodes with minimal degree for the assignUpward(...) algorithm.
   * Only candidates without remaining counted edges are considered.
   * @param candidates this collection contains the nodes to be considered.
   * @param nodes this collection is cleared and contains all considered
   * candidates with minimal degree after calling this method.
   */
  protected void ā(final ArrayList candidates,
                   final ArrayList nodes) {
    int minDeg = Integer.MAX_VALUE;
    nodes.clear();
    for (int i = 0; i < candidates.size(); i++) {
      final W n = (W)candidates.get(i);
      // the current degree is needed instead of the original one
      final int actDeg = Ă[n.index()];
      // Candidates that still have counted edges are skipped, so nodes is left empty when none of
      // them can be placed.
      if (inCount[n.index()] <= 0) {
        if (actDeg < minDeg) {
          minDeg = actDeg;
          nodes.clear();
        }
        if (actDeg == minDeg) {
          nodes.add(n);
        }
      }
    }
  }

  /**
   * First this method takes a node out of a collection.
   * Second the order is updated with this node (added at the end), and
   * the node is marked as visited.
   * Third the counters and the current degree are updated for all neighbors
   * of this node.
   * @param forwSources the chosen node is removed from this collection.
   * @param findMin this collection contains all remaining nodes with minimal
   * degree ({@link #ā(ArrayList, ArrayList)} calculates the
   * new minimal collection of remaining nodes).
   * @param unidentified this collection is cleared and then contains all
   * neighbors of the chosen node that are neither visited nor marked.
   * @param order At the end this collection contains all visited nodes
   * including the new node.
   */
  public void ā(final ArrayList forwSources, final ArrayList findMin,
                final ArrayList unidentified,
                final V order) {
    W _n = null;
    if (ą) {
      // pick a random candidate
      _n = ā(findMin);
    }
    else {
      _n = (W)findMin.get(0);
    }

    // A chosen node that came from the neighbor list may not be in the sink list; it is removed
    // only where it is present.
    final int k = forwSources.indexOf(_n);
    if (k >= 0) {
      forwSources.remove(k);
    }
    order.add(_n);

    assigned[_n.index()] = true;

    // actualize the complete _neighborhood
    unidentified.clear();
    Y ns = _n.edges();

    while (ns.ă()) {
      final y.A.J e = ns.ċ();
      final W _opp = e.opposite(_n);

      final int oppIndex = _opp.index();
      if (!assigned[oppIndex]) {
        if (isCandidate(_opp, e)) {
          // _opp has this edge as primary forward edge
          inCount[oppIndex]--;

          if (isReady(_opp)) {
            ready.đ(_opp);
            // A neighbor that becomes ready ends the forced choices in assignUpward, so it is
            // placed before any further node is chosen.
            changed = true;
          }
        }
        // Unmarked neighbors become the next candidates, so forced choices stay close to the last
        // chosen node.
        if (!marked[oppIndex]) {
          unidentified.add(_opp);
        }
      }
      //correction of the current degree
      Ă[oppIndex]--;
      ns.Ă();
    }
  }


  private Y shuffleEdges(final Y edges) {
    y.A.A_2 ed = new y.A.A_2(edges);
    final y.A.J[] m = ed.ƃ();
    ā.ā(m);
    ed = new y.A.A_2(m);
    return ed.Ƈ();
  }

  private y.A.F shuffleNodes(final y.A.F nit) {
    final V tmp = new V(nit);
    final W[] m = tmp.ƌ();
    ā.ā(m);
    return new V(m).Ɗ();
  }
  
  private boolean isReady(final W n) {
    // this node has a selected edge
    // AND this node has been queued before
    // AND none of its counted edges is left
    return (marked[n.index()] && queued[n.index()] && inCount[n.index()] == 0);
  }
  
  private boolean isCandidate(final W opp, final y.A.J e) {
    // Only an unselected primary edge that starts at opp adds to the count of opp, so only such an
    // edge may lower that count.
    return (!selector.Ă(e) &&
        isPrimary(e) &&
        e.source() == opp);
  }
  
  private boolean isPrimary(final y.A.J e) {
    return Ċ.ā(e) == 1;
  }
  
  
  /**
   * Clears the given collection and fills it with the nodes of the graph
   * in upward order.
   * @param v receives the ordered nodes.
   */
  public void ā(final V v) {
    v.clear();
    assignUpward(v);
  }
}
