package y.G.N;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import y.A.A_2;
import y.A.M;
import y.G.P_2;
import y.G.RA;

/**
 * Generic tree layouter: each node is placed with its own placer ({@link U}, registered under
 * {@link #NODE_PLACER_DPKEY}; {@link #Ύ()} otherwise). Placers work bottom-up on subtree shapes; the port
 * assignments ({@link k}, under {@link #PORT_ASSIGNMENT_DPKEY}) are applied before and the edge order (under
 * {@link #CHILD_COMPARATOR_DPKEY}) is set per node.
 */
public class R implements y.G.l {
  /** Node key: the placer ({@link U}) of the node. */
  public static final Object NODE_PLACER_DPKEY = "y.G.N.R.NODE_PLACER_DPKEY";
  /** Node key: the comparator of the out-edges of the node. */
  public static final Object CHILD_COMPARATOR_DPKEY = "y.G.N.R.CHILD_COMPARATOR_DPKEY";
  /** Node key: the port assignment ({@link k}) of the node. */
  public static final Object PORT_ASSIGNMENT_DPKEY = "y.G.N.R.PORT_ASSIGNMENT_DPKEY";
  /** Graph key: the settings ({@link i}) for special trees. */
  public static final Object SPECIAL_TREE_DPKEY = "y.G.N.R.SPECIAL_TREE_DPKEY";
  /** Edge key used during a layout: the bends (double[] {x, y}) made by the routes. */
  static final Object ROUTES = "y.G.N.R.ROUTES";
  private static final double TREE_SPACING = 20;

  /** The graph of the current layout. */
  protected RA ط;
  private boolean special, edgeLabels, nodeLabels, balanced, groupStageOn = true;
  private y.G.R_2 groupStage;
  private U defaultPlacer;
  private final Map boxes = new HashMap();

  /** Whether the node is a root. */
  public static boolean ǭ(y.A.W node, RA graph) {
    return node.inDegree() == 0;
  }

  /**
   * Whether the graph is a forest without self-loops (ignoring edge directions); if
   * <code>connected</code>, a single tree; unless <code>special</code>, each node has at most one
   * in-edge.
   */
  public static boolean ƨ(RA graph, boolean connected, boolean special) {
    y.A.W[] nodes = graph.ğ();
    int[] up = new int[nodes.length];
    for (int k = 0; k < up.length; k++) {
      up[k] = k;
    }
    int trees = nodes.length;
    for (y.A.Y it = graph.ą(); it.ă(); it.Ă()) {
      int a = root(up, it.ċ().source().index()), c = root(up, it.ċ().target().index());
      if (a == c) {
        return false;
      }
      up[a] = c;
      trees--;
    }
    for (int k = 0; k < nodes.length && !special; k++) {
      if (nodes[k].inDegree() > 1) {
        return false;
      }
    }
    return !connected || trees <= 1;
  }

  private static int root(int[] up, int k) {
    while (up[k] != k) {
      k = up[k] = up[up[k]];
    }
    return k;
  }

  /**
   * The edges that point towards the roots when each tree of the forest is walked from a root:
   * a node without in-edges if <code>preferSources</code> and there is one, else its first node.
   */
  public static A_2 ƨ(RA graph, boolean preferSources) {
    y.A.W[] nodes = graph.ğ();
    boolean[] seen = new boolean[nodes.length];
    A_2 result = new A_2();
    for (int pass = preferSources ? 0 : 1; pass < 2; pass++) {
      for (int k = 0; k < nodes.length; k++) {
        if (seen[k] || pass == 0 && nodes[k].inDegree() > 0) {
          continue;
        }
        List queue = new ArrayList();
        queue.add(nodes[k]);
        seen[k] = true;
        for (int h = 0; h < queue.size(); h++) {
          y.A.W v = (y.A.W) queue.get(h);
          for (y.A.Y it = v.edges(); it.ă(); it.Ă()) {
            y.A.W w = it.ċ().opposite(v);
            if (!seen[w.index()]) {
              seen[w.index()] = true;
              queue.add(w);
              if (it.ċ().target() == v) {
                result.add(it.ċ());
              }
            }
          }
        }
      }
    }
    return result;
  }

  /** Sets whether the graph is a special tree (its edges are directed away from the roots first). */
  public void ɞ(boolean special) {
    this.special = special;
  }

  /** Sets whether the labels of the in-edges are placed above their targets. */
  public void ų(boolean on) {
    edgeLabels = on;
  }

  /** Sets whether node labels are kept in the boxes of their nodes. */
  public void ŵ(boolean on) {
    nodeLabels = on;
  }

  /** Sets whether the default placer is balanced (see {@link N#Ą(boolean)}). */
  public void Ŵ(boolean on) {
    balanced = on;
    defaultPlacer = null;
  }

  /** Sets the group stage run around the layout. */
  public void Ć(y.G.R_2 stage) {
    groupStage = stage;
  }

  /** Switches the group stage on or off. */
  public void ġ(boolean on) {
    groupStageOn = on;
  }

  /** The placer of nodes without their own: layered, or for special trees set from {@link i}. */
  protected U Ύ() {
    if (defaultPlacer == null) {
      Object data = special && ط != null && ط.Ă(SPECIAL_TREE_DPKEY) != null ? ط.Ă(SPECIAL_TREE_DPKEY).Ą(ط) : null;
      if (data instanceof i) {
        i d = (i) data;
        H h = new H();
        h.ć((byte) (d.portPlacement == 1 ? 2 : 3));
        h.ē(d.portRatio);
        h.đ(d.spacing);
        h.Ď(d.layerSpacing);
        defaultPlacer = h;
      } else {
        N n = new N();
        n.Ą(balanced);
        defaultPlacer = n;
      }
    }
    return defaultPlacer;
  }

  /** The box used to place the node. */
  protected B_2 Ȏ(y.A.W node) {
    return ȏ(node);
  }

  /** The box of the node with its node labels (if on) and the labels of its in-edge (if on). */
  protected B_2 ȏ(y.A.W node) {
    double[] b = (double[]) boxes.get(node);
    if (b == null) {
      y.G.r r = ط.Ė(node);
      boxes.put(node, b = new double[] {r.getX(), r.getY(), r.getWidth(), r.getHeight()});
    }
    B_2 box = new B_2(b);
    M data = nodeLabels ? ط.Ă(y.G.__.ō) : null;
    P_2[] labels = data == null ? null : (P_2[]) data.Ą(node);
    for (int k = 0; labels != null && k < labels.length; k++) {
      box.add(labels[k], labels[k].Ģ(), labels[k].Ħ());
    }
    if (edgeLabels) {
      new J(node, ط).ā(box, (byte) 0, 2, ٿ());
    }
    return box;
  }

  /** The label data of the edges. */
  protected M ٿ() {
    return ط.Ă(y.G.__.Ō);
  }

  public boolean ā(RA graph) {
    return ƨ(graph, false, special);
  }

  public void Ă(RA graph) {
    if (groupStageOn && groupStage != null) {
      groupStage.Ą(new y.G.l() {
        public boolean ā(RA g) {
          return true;
        }

        public void Ă(RA g) {
          Ĕ(g);
        }
      });
      groupStage.Ă(graph);
    } else {
      Ĕ(graph);
    }
  }

  /** Lays out the tree. */
  public void Ĕ(RA graph) {
    ط = graph;
    defaultPlacer = null;
    boxes.clear();
    if (graph.Ę()) {
      return;
    }
    A_2 reversed = special ? ƨ(graph, true) : new A_2();
    for (y.A.Y it = reversed.Ƈ(); it.ă(); it.Ă()) {
      graph.Ą(it.ċ());
    }
    y.A.Q placers = y.D.g.ā(), ports = y.D.g.ā(), comparators = y.D.g.ā();
    M pm = graph.Ă(NODE_PLACER_DPKEY), am = graph.Ă(PORT_ASSIGNMENT_DPKEY), cm = graph.Ă(CHILD_COMPARATOR_DPKEY);
    for (y.A.F it = graph.Ď(); it.ă(); it.Ă()) {
      y.A.W n = it.ĉ();
      placers.ā(n, pm == null ? null : pm.Ą(n));
      ports.ā(n, am == null ? null : am.Ą(n));
      comparators.ā(n, cm == null ? null : cm.Ą(n));
    }
    List steps = new ArrayList(), order = new ArrayList();
    for (y.A.F it = graph.Ď(); it.ă(); it.Ă()) {
      if (it.ĉ().inDegree() == 0) {
        order.add(it.ĉ());
      }
    }
    for (int h = 0; h < order.size(); h++) {
      y.A.W n = (y.A.W) order.get(h);
      K step = placer(placers, n).ā(this, graph, n);
      if (step != null) {
        steps.add(step);
        step.ā(placers, ports, comparators);
      }
      for (y.A.J e = n.firstOutEdge(); e != null; e = e.nextOutEdge()) {
        order.add(e.target());
      }
    }
    y.A.Q shapes = y.D.g.ā(), infos = y.D.g.ā();
    for (y.A.F it = graph.Ď(); it.ă(); it.Ă()) {
      infos.ā(it.ĉ(), Ȏ(it.ĉ()));
      shapes.ā(it.ĉ(), infos.Ą(it.ĉ()));
    }
    for (y.A.Y it = graph.ą(); it.ă(); it.Ă()) {
      graph.ā(it.ċ(), y.J.N.Ă);
      graph.ă(it.ċ(), y.J.N.Ă);
    }
    for (y.A.F it = graph.Ď(); it.ă(); it.Ă()) {
      if (ports.Ą(it.ĉ()) instanceof k) {
        ((k) ports.Ą(it.ĉ())).ā(graph, it.ĉ());
      }
    }
    y.A.L routes = graph.ġ();
    graph.ā(ROUTES, routes);
    try {
      for (int h = order.size() - 1; h >= 0; h--) {
        y.A.W n = (y.A.W) order.get(h);
        U placer = placer(placers, n);
        Object c = comparators.Ą(n) instanceof Comparator ? comparators.Ą(n) : placer.Ď();
        if (c != null) {
          n.sortOutEdges((Comparator) c);
        }
        placer.ā(n, placers);
        B_2 shape = placer.ė(shapes, infos, graph, n, (byte) 0);
        shapes.ā(n, shape instanceof D_2 ? shape : new D_2(W.B_2.Ą, shape));
      }
      D_2 all = null;
      for (y.A.F it = graph.Ď(); it.ă(); it.Ă()) {
        if (it.ĉ().inDegree() == 0) {
          D_2 tree = (D_2) shapes.Ą(it.ĉ());
          tree.ā(-tree.ĉ());
          if (all == null) {
            all = tree;
          } else {
            tree.Ă(all.ā(1), TREE_SPACING);
            all.ā(tree);
          }
        }
      }
      for (y.A.F it = graph.Ď(); it.ă(); it.Ă()) {
        double[] b = (double[]) boxes.get(it.ĉ());
        graph.Ă(it.ĉ(), b[0], b[1]);
        ((B_2) infos.Ą(it.ĉ())).placeLabels();
      }
      for (y.A.Y it = graph.ą(); it.ă(); it.Ă()) {
        y.G.Q_2 path = graph.Ċ(it.ċ());
        path.clearPoints();
        List bends = (List) routes.Ą(it.ċ());
        for (int k = 0; bends != null && k < bends.size(); k++) {
          double[] p = (double[]) bends.get(k);
          path.addPoint(p[0], p[1]);
        }
      }
    } finally {
      graph.ą(ROUTES);
      graph.ā(routes);
      for (int k = steps.size() - 1; k >= 0; k--) {
        ((K) steps.get(k)).ā();
      }
      for (y.A.Y it = reversed.Ƈ(); it.ă(); it.Ă()) {
        y.G.LayoutUtils.reversePath(graph.Ċ(it.ċ()));
        graph.Ą(it.ċ());
      }
    }
  }

  private U placer(y.A.Q placers, y.A.W node) {
    Object p = placers.Ą(node);
    return p instanceof U ? (U) p : Ύ();
  }

  /**
   * Box of a single node: the node box (moved along with the subtree shapes), widened by the
   * margins of the labels that belong to the node.
   */
  public static class B_2 {
    final double[] b;
    double t, rr, bo, le;
    final List labels;

    B_2(double[] box) {
      b = box;
      labels = new ArrayList();
    }

    B_2(B_2 other) {
      b = other.b;
      t = other.t;
      rr = other.rr;
      bo = other.bo;
      le = other.le;
      labels = other.labels;
    }

    /** Keeps the label at (x, y) with the node and widens the margins to hold it. */
    void add(P_2 label, double x, double y) {
      labels.add(new Object[] {label, new double[] {x - b[0], y - b[1]}});
      t = Math.max(t, b[1] - y);
      le = Math.max(le, b[0] - x);
      bo = Math.max(bo, y + label.ģ() - b[1] - b[3]);
      rr = Math.max(rr, x + label.Ġ() - b[0] - b[2]);
    }

    void placeLabels() {
      for (int k = 0; k < labels.size(); k++) {
        Object[] l = (Object[]) labels.get(k);
        double[] d = (double[]) l[1];
        ((P_2) l[0]).Ą(b[0] + d[0], b[1] + d[1]);
      }
    }

    /** The top of the box with its margins. */
    public double ĉ() {
      return b[1] - t;
    }

    /** The bottom of the box with its margins. */
    public double ċ() {
      return b[1] + b[3] + bo;
    }

    /** The x of the node centre. */
    public double Ĉ() {
      return b[0] + b[2] / 2;
    }

    /** The y of the node centre. */
    public double Đ() {
      return b[1] + b[3] / 2;
    }
  }
}
