package y.G.H;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import y.A.J;
import y.A.W;
import y.A.Y;

/**
 * A graph whose edges come in pairs of opposite darts, so that every node sees all its edges as
 * out edges; the order of a node's out edges is its rotation, and the faces follow from it.
 */
public class H {
  private final y.A.E graph;
  private final Map<J, J> twin = new HashMap<>();
  private final Map<J, P> faceOf = new HashMap<>();
  private final List<P> faces = new ArrayList<>();
  private P outer;

  /** Pairs each edge of the graph with a new reverse dart. */
  public H(y.A.E graph) {
    this.graph = graph;
    // The edges are listed first because Đ adds edges, which a live cursor would also visit.
    for (J e : new y.A.A_2(graph.ą()).ƃ()) {
      Đ(e);
    }
  }

  /** The graph of darts. */
  public y.A.E đ() {
    return graph;
  }

  /** Adds the reverse dart of a new edge. */
  public void Đ(J e) {
    // The reverse dart joins the same graph, so each edge adds a node degree at both ends.
    J r = graph.ā(e.target(), e.source());
    twin.put(e, r);
    twin.put(r, e);
  }

  /** The dart of the other direction. */
  public J Ĉ(J e) {
    return twin.get(e);
  }

  /** The dart of the other direction, whose state is the exchanged one. */
  public J Ą(J e) {
    return twin.get(e);
  }

  /** Computes the faces: a face goes on from dart (u,v) with the out edge of v after (v,u). */
  public void Ď() {
    faceOf.clear();
    faces.clear();
    for (Y it = graph.ą(); it.ă(); it.Ă()) {
      J start = it.ċ();
      // Each dart belongs to exactly one face.
      if (faceOf.containsKey(start)) {
        continue;
      }
      y.A.A_2 darts = new y.A.A_2();
      P face = new P(darts);
      // The walk stops at a dart already in a face, closing the cycle.
      for (J e = start; e != null && !faceOf.containsKey(e); e = next(e)) {
        faceOf.put(e, face);
        darts.add(e);
      }
      faces.add(face);
    }
  }

  private J next(J e) {
    W v = e.target();
    J back = twin.get(e);
    J first = null;
    boolean found = false;
    // The successor of the twin in v's rotation, wrapping around; for rotation d1, back, d3 it is
    // d3, and for d1, d2, back it is d1.
    for (Y it = v.outEdges(); it.ă(); it.Ă()) {
      J d = it.ċ();
      if (found) {
        return d;
      }
      if (first == null) {
        first = d;
      }
      found = d == back;
    }
    return first;
  }

  /** The face left of the dart. */
  public P Ă(J e) {
    return faceOf.get(e);
  }

  /** Sets the outer face. */
  public void ā(P face) {
    outer = face;
  }

  /** The inner faces, the outer one excluded. */
  public Z ą() {
    // The copy keeps the stored list intact; remove drops only the outer face, and if it is unset
    // all faces are returned.
    List<P> inner = new ArrayList<>(faces);
    inner.remove(outer);
    return new Z(inner);
  }
}
