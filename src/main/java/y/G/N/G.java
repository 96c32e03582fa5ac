package y.G.N;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

import y.A.W;
import y.G.PA;
import y.G.P_2;
import y.G.RA;

/**
 * Balloon layouter for trees: the children of a node sit on a circle around it, each child's
 * subtree in its own wedge that points away from the node's parent.
 */
public class G extends PA {
  /**
   * All three bytes start at 0: root without in-edges, children in order, and no special label
   * placement.
   */
  private byte rootPolicy, interleaved, labelPolicy;
  private int childWedge = 340, rootWedge = 360, minEdgeLength = 40;
  private double compactness = 0.5;
  private boolean allowOverlaps, fromSketch, edgeLabels, straighten, nodeLabels, keepLabels,
      selectionOnly;
  private RA graph;
  private double[] px, py, size, wedge, demand, angle;
  private List[] children;

  /** The preferred wedge of the children of a node other than the root, in degrees. */
  public int ˠ() {
    return childWedge;
  }

  /** Sets the preferred wedge of the children of a node other than the root, in degrees. */
  public void Ĩ(int degrees) {
    childWedge = degrees;
  }

  /** The preferred wedge of the children of the root, in degrees. */
  public int ˑ() {
    return rootWedge;
  }

  /** Sets the preferred wedge of the children of the root, in degrees. */
  public void ħ(int degrees) {
    rootWedge = degrees;
  }

  /** The minimal length of an edge (between the node borders). */
  public int ː() {
    return minEdgeLength;
  }

  /** Sets the minimal length of an edge. */
  public void Ī(int length) {
    minEdgeLength = length;
  }

  /** The compactness factor (0.1 loose to 0.9 tight). */
  public double ʼ() {
    return compactness;
  }

  /** Sets the compactness factor. */
  public void Ļ(double factor) {
    compactness = factor;
  }

  /** Whether subtrees may overlap (only the nodes around one node are kept apart). */
  public boolean ˢ() {
    return allowOverlaps;
  }

  /** Sets whether subtrees may overlap. */
  public void Ů(boolean allow) {
    allowOverlaps = allow;
  }

  /** Whether the children keep the circular order of the sketch. */
  public boolean ͺ() {
    return fromSketch;
  }

  /** Sets whether the children keep the circular order of the sketch. */
  public void Ŭ(boolean on) {
    fromSketch = on;
  }

  /** The placement of the children: 1 big and small subtrees interleaved, 0 in order. */
  public byte ˁ() {
    return interleaved;
  }

  /** Sets the placement of the children. */
  public void Ē(byte placement) {
    interleaved = placement;
  }

  /** Whether chains (nodes with one child) are kept short and straight. */
  public boolean ʿ() {
    return straighten;
  }

  /** Sets whether chains are kept short and straight. */
  public void ů(boolean on) {
    straighten = on;
  }

  /** Sets the root: 0 a node without in-edges, 1 the centre, 2 the weighted centre. */
  public void Ĕ(byte policy) {
    rootPolicy = policy;
  }

  /** Sets whether edge labels are placed at the middle of their edges. */
  public void ŭ(boolean on) {
    edgeLabels = on;
    labels();
  }

  /** Sets whether node labels are placed (see {@link #đ(byte)}). */
  public void Ű(boolean on) {
    nodeLabels = on;
    labels();
  }

  /** Sets whether node labels keep their place at their nodes and count for the node size. */
  public void ű(boolean on) {
    keepLabels = on;
    labels();
  }

  /** Sets the node label placement: 1 leaves' labels along their ray, 2 right of the node. */
  public void đ(byte policy) {
    labelPolicy = policy;
  }

  /** Sets whether only the selected nodes (under {@link y.G.l#ă}) are laid out. */
  public void ģ(boolean on) {
    selectionOnly = on;
  }

  private void labels() {
    if (edgeLabels || nodeLabels || keepLabels) {
      y.G.g stage = new y.G.g();
      stage.ƈ(edgeLabels);
      stage.Ƌ(edgeLabels);
      stage.Ɖ(nodeLabels || keepLabels);
      Ą(stage);
    }
    Ģ(edgeLabels || nodeLabels || keepLabels);
  }

  protected boolean ĕ(RA graph) {
    return R.ƨ(graph, false, true);
  }

  protected void Ĕ(RA graph) {
    // In selection mode the other nodes are hidden for the run. The finally block shows them again
    // even on failure.
    y.A.M selected = selectionOnly ? graph.Ă(y.G.l.ă) : null;
    y.D.__ hider = new y.D.__(graph);
    if (selected != null) {
      y.A.V others = new y.A.V();
      for (y.A.F it = graph.Ď(); it.ă(); it.Ă()) {
        if (!selected.Ă(it.ĉ())) {
          others.add(it.ĉ());
        }
      }
      hider.ā(others);
    }
    try {
      if (!graph.Ę()) {
        java.awt.geom.Rectangle2D old = y.G.LayoutUtils.getBounds(graph, graph.Ď(), graph.ą());
        layout(graph);
        java.awt.geom.Rectangle2D now = y.G.LayoutUtils.getBounds(graph, graph.Ď(), graph.ą());
        // The laid out part is moved back so the centre of its bounds stays where it was.
        if (selected != null) {
          y.G.LayoutUtils.moveNodesAndInnerEdges(graph, graph.Ď(), old.getCenterX() - now.getCenterX(),
              old.getCenterY() - now.getCenterY());
        }
      }
    } finally {
      hider.Ċ();
    }
  }

  private void layout(RA g) {
    graph = g;
    W[] nodes = g.ğ();
    int n = nodes.length;
    px = new double[n];
    py = new double[n];
    size = new double[n];
    wedge = new double[n];
    demand = new double[n];
    angle = new double[n];
    children = new List[n];
    y.A.M nl = g.Ă(y.G.__.ō);
    for (int k = 0; k < n; k++) {
      children[k] = new ArrayList();
      double w = g.Đ(nodes[k]), h = g.ė(nodes[k]);
      // Half the diagonal is the radius of the circle around the node. For example, 40 x 30 gives
      // 25.
      size[k] = Math.sqrt(w * w + h * h) / 2;
      P_2[] labels = nl == null ? null : (P_2[]) nl.Ą(nodes[k]);
      for (int i = 0; labels != null && i < labels.length; i++) {
        double dx = Math.max(Math.abs(labels[i].Ģ() - g.Ē(nodes[k])),
            Math.abs(labels[i].Ģ() + labels[i].Ġ() - g.Ē(nodes[k])));
        double dy = Math.max(Math.abs(labels[i].Ħ() - g.Ď(nodes[k])),
            Math.abs(labels[i].Ħ() + labels[i].ģ() - g.Ď(nodes[k])));
        // When labels are placed but not kept, every label adds its larger side, so several labels
        // add up. Otherwise the size grows to the farthest label corner.
        size[k] = Math.max(size[k], nodeLabels && !keepLabels ? size[k] + Math.max(labels[i].Ġ(), labels[i].ģ())
            : Math.sqrt(dx * dx + dy * dy));
      }
    }
    // Any policy other than 0 or 1 uses the weighted choice.
    W root = rootPolicy == 0 ? y.F.m.Ă(g) : rootPolicy == 1 ? y.F.m.ă(g) : y.F.m.Ĉ(g);
    boolean[] seen = new boolean[n];
    double offset = 0;
    // Start -1 takes the chosen root. After that, every node not yet reached starts its own tree,
    // so each separate part gets laid out.
    for (int r = -1; r < n; r++) {
      W start = r < 0 ? root : nodes[r];
      if (seen[start.index()]) {
        continue;
      }
      List order = new ArrayList();
      order.add(start);
      seen[start.index()] = true;
      // Breadth-first traversal ignores edge direction. The first node to reach another becomes
      // its parent, and edges that close cycles are ignored.
      for (int h = 0; h < order.size(); h++) {
        W v = (W) order.get(h);
        for (y.A.Y it = v.edges(); it.ă(); it.Ă()) {
          W c = it.ċ().opposite(v);
          if (!seen[c.index()]) {
            seen[c.index()] = true;
            order.add(c);
            children[v.index()].add(c);
          }
        }
      }
      // Reversed breadth-first order measures children before parents.
      for (int h = order.size() - 1; h >= 0; h--) {
        measure((W) order.get(h), h == 0);
      }
      int s = start.index();
      // Each tree is centred its radius right of the offset. The next tree starts after that
      // radius plus minEdgeLength. For example, radius 100 gives centre x 100, and the next offset
      // is 240 with the default 40.
      px[s] = offset + wedge[s];
      py[s] = 0;
      // The root's children spread around the -y direction.
      angle[s] = -Math.PI / 2;
      // Breadth-first order places parents before their children.
      for (int h = 0; h < order.size(); h++) {
        place((W) order.get(h), h == 0);
      }
      offset = px[s] + wedge[s] + minEdgeLength;
    }
    for (int k = 0; k < n; k++) {
      g.Ą(nodes[k], px[k], py[k]);
    }
    for (y.A.Y it = g.ą(); it.ă(); it.Ă()) {
      // Cleared paths leave straight edges.
      y.G.LayoutUtils.clearEdgePath(g, it.ċ());
    }
    placeLabels(g, nodes);
  }

  /** The radius of the subtree of v (in wedge[]) and the angular need of each child at its distance (in demand[]). */
  private void measure(W v, boolean root) {
    int i = v.index();
    List kids = children[i];
    wedge[i] = size[i];
    if (kids.isEmpty()) {
      return;
    }
    // f = 2 - compactness. For example, 0.5 gives 1.5, and lower compactness gives more angle per
    // child.
    double limit = Math.toRadians(root ? rootWedge : childWedge), f = 2 - compactness;
    // The start distance lets the largest child clear the node by minEdgeLength.
    double d = size[i] + minEdgeLength, max = 0;
    for (int k = 0; k < kids.size(); k++) {
      max = Math.max(max, size[((W) kids.get(k)).index()]);
    }
    d += max;
    // A single child of a straightened chain keeps the minimal distance.
    if (!(straighten && kids.size() == 1)) {
      // The distance grows 5% at a time. The 1e7 cap ends the loop when the wedge can never fit.
      while (need(kids, d, f) > limit && d < 1e7) {
        d *= 1.05;
      }
    }
    double far = 0;
    for (int k = 0; k < kids.size(); k++) {
      int c = ((W) kids.get(k)).index();
      // The asin argument is capped at 1, so a reach beyond d costs f times PI, then at most the
      // limit. For example, reach 50, d 100, f 1.5 give about 1.57.
      demand[c] = Math.min(limit, f * 2 * Math.asin(Math.min(1, reach(c) / d)));
      far = Math.max(far, wedge[c]);
      // angle[c] holds the child's distance from its parent until place() reads it and replaces it
      // with the direction.
      angle[c] = d;
    }
    // The subtree radius is the distance plus the farthest child subtree radius.
    wedge[i] = d + far;
  }

  private double reach(int c) {
    // With overlaps allowed only the node itself must fit, otherwise its whole subtree.
    return allowOverlaps ? size[c] : wedge[c];
  }

  private double need(List kids, double d, double f) {
    double sum = 0;
    for (int k = 0; k < kids.size(); k++) {
      sum += f * 2 * Math.asin(Math.min(1, reach(((W) kids.get(k)).index()) / d));
    }
    return sum;
  }

  /** Places the children of v around it, in the wedge pointing along v's direction. */
  private void place(final W v, boolean root) {
    final int i = v.index();
    // A copy is sorted so children[] keeps its order.
    List kids = new ArrayList(children[i]);
    if (kids.isEmpty()) {
      return;
    }
    if (fromSketch) {
      Collections.sort(kids, new Comparator() {
        public int compare(Object a, Object b) {
          return Double.compare(sketchAngle(v, (W) a), sketchAngle(v, (W) b));
        }
      });
    } else if (interleaved == 1) {
      Collections.sort(kids, new Comparator() {
        public int compare(Object a, Object b) {
          return Double.compare(wedge[((W) b).index()], wedge[((W) a).index()]);
        }
      });
      List mixed = new ArrayList();
      // Subtrees are taken largest, smallest, second largest, and so on. For example, radii 5, 4,
      // 3, 2, 1 become 5, 1, 4, 2, 3.
      for (int lo = 0, hi = kids.size() - 1; lo <= hi; lo++, hi--) {
        mixed.add(kids.get(lo));
        if (lo < hi) {
          mixed.add(kids.get(hi));
        }
      }
      kids = mixed;
    }
    double total = 0;
    for (int k = 0; k < kids.size(); k++) {
      total += demand[((W) kids.get(k)).index()];
    }
    double limit = Math.toRadians(root ? rootWedge : childWedge);
    // Only the root spreads its unused wedge evenly among children. For example, a 360 degree
    // wedge and a demand of PI give each of n children PI/n extra. Other nodes pack tightly, and
    // an over-full wedge gives a gap of 0.
    double gap = root ? Math.max(0, limit - total) / kids.size() : 0;
    // The block of children is centred on the parent's direction.
    double a = angle[i] - (total + gap * kids.size()) / 2;
    for (int k = 0; k < kids.size(); k++) {
      int c = ((W) kids.get(k)).index();
      // angle[c] must be read as the distance before it is overwritten below.
      double mid = a + (demand[c] + gap) / 2, d = angle[c];
      px[c] = px[i] + d * Math.cos(mid);
      py[c] = py[i] + d * Math.sin(mid);
      angle[c] = mid;
      a += demand[c] + gap;
    }
  }

  private double sketchAngle(W v, W c) {
    // The angle is taken relative to the parent's direction, which place() has already set, and
    // normalised to -PI..PI.
    double a = Math.atan2(graph.Ď(c) - graph.Ď(v), graph.Ē(c) - graph.Ē(v)) - angle[v.index()];
    while (a < -Math.PI) {
      a += 2 * Math.PI;
    }
    while (a > Math.PI) {
      a -= 2 * Math.PI;
    }
    return a;
  }

  private void placeLabels(RA g, W[] nodes) {
    y.A.M nl = g.Ă(y.G.__.ō), el = g.Ă(y.G.__.Ō);
    for (int k = 0; nl != null && k < nodes.length; k++) {
      P_2[] labels = (P_2[]) nl.Ą(nodes[k]);
      boolean leaf = children[k].isEmpty();
      // r uses half the node's width only.
      double r = g.Đ(nodes[k]) / 2;
      for (int i = 0; labels != null && i < labels.length; i++) {
        P_2 p = labels[i];
        if (nodeLabels && labelPolicy == 1 && leaf) {
          // A leaf label sits on the leaf's ray, inside the node's size by half its larger side.
          double c = Math.cos(angle[k]), s = Math.sin(angle[k]), d = size[k] - Math.max(p.Ġ(), p.ģ()) / 2;
          p.Ą(px[k] + c * d - p.Ġ() / 2, py[k] + s * d - p.ģ() / 2);
        } else if (nodeLabels && labelPolicy == 2) {
          // The label starts 2 units right of the node's half width and is centred vertically.
          p.Ą(px[k] + r + 2, py[k] - p.ģ() / 2);
        } else {
          p.Ą(px[k] - p.Ġ() / 2, py[k] - p.ģ() / 2);
        }
      }
    }
    for (y.A.Y it = g.ą(); el != null && it.ă(); it.Ă()) {
      P_2[] labels = (P_2[]) el.Ą(it.ċ());
      y.J.N s = g.Ē(it.ċ()), t = g.Ď(it.ċ());
      for (int i = 0; labels != null && i < labels.length; i++) {
        // Each edge label is centred between the edge's two end points.
        labels[i].Ą((s.ā() + t.ā() - labels[i].Ġ()) / 2, (s.Ă() + t.Ă() - labels[i].ģ()) / 2);
      }
    }
  }
}
