package y.G.K;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.IdentityHashMap;
import java.util.List;
import java.util.Map;

import y.A.W;
import y.G.RA;

/**
 * Series-parallel decomposition: reduces the graph by series steps (a node with one in-edge and
 * one out-edge) and parallel steps (parts with the same ends) to a single part from the one
 * source to the one sink. Group nodes without edges are left out.
 */
public class A_2 {
  /**
   * Each part is kept in the out list of its source and the in list of its sink; both maps must be
   * updated together.
   */
  private final Map out = new HashMap(), in = new HashMap();

  private A_2() {
  }

  /** Whether the graph is series-parallel. */
  public static boolean ā(y.A.E graph) {
    // A fresh instance is needed because a reduction fills the out and in maps.
    return new A_2().reduce(graph, null) != null;
  }

  /**
   * Whether the graph is series-parallel; if so and <code>decomposition</code> is not null, the
   * edges at the top group nodes are routed through copies of them (see {@link F}), an edge
   * that forms a branch of a parallel part on its own is split by a helper node, and the
   * decomposition (parts as children, data under the decomposition key; a single edge is put
   * into a series part, so that every edge has a parent) is built into it.
   */
  static boolean ā(RA graph, RA decomposition, F helper) {
    // This first pass only tests the graph; when a decomposition is wanted the graph is changed,
    // so it is reduced again below.
    K root = new A_2().reduce(graph, null);
    if (root == null || decomposition == null) {
      return root != null;
    }
    y.G.Q.K tree = new y.G.Q.K(graph);
    y.A.V top = F.collectNodes(tree);
    if (!top.isEmpty()) {
      helper.build(graph, tree, top);
      // The copies of the group nodes change the edges, so the earlier result no longer fits the
      // graph.
      root = new A_2().reduce(graph, null);
    }
    tree.Ă();
    if (root == null) {
      return false;
    }
    y.A.K helpers = (y.A.K) graph.Ă(Q.HELPERS);
    Map split = new IdentityHashMap();
    collect(root, split);
    for (Object o : split.keySet()) {
      y.A.J e = (y.A.J) o;
      W h = graph.ć();
      graph.ā(h, 1, 1);
      // The helper sits halfway between the end centres, e.g. ends at (0, 0) and (0, 100) give (0,
      // 50).
      graph.Ą(h, (graph.Ē(e.source()) + graph.Ē(e.target())) / 2, (graph.Ď(e.source()) + graph.Ď(e.target())) / 2);
      graph.ā(e.source(), h);
      graph.ā(h, e.target());
      helpers.ā(h, new U.EdgeHolder(e));
      helper.edgeCreated(h, e);
    }
    // With the split edges skipped, each such branch becomes two edges through its helper node, so
    // it is reduced as a series part. This graph was series-parallel before the split, so root is
    // not null here.
    root = new A_2().reduce(graph, split);
    // A graph of one edge reduces to a bare edge part; wrapping it keeps the rule that every edge
    // has a parent.
    if (root.kind == 0) {
      K series = new K(1, root.source, root.sink);
      series.parts.add(root);
      root = series;
    }
    relative(graph);
    y.A.K data = decomposition.ē();
    decomposition.ā(P.KEY, data);
    build(root, decomposition, data);
    return true;
  }

  /**
   * Makes the label boxes relative, as the layouter expects them: node labels to the node centre,
   * edge labels to the top left corner of the source (labels placed at the source) or target.
   */
  private static void relative(RA graph) {
    y.A.M nodes = graph.Ă(y.G.__.ō), edges = graph.Ă(y.G.__.Ō);
    for (y.A.F it = graph.Ď(); nodes != null && it.ă(); it.Ă()) {
      move((y.G.P_2[]) nodes.Ą(it.ĉ()), graph.Ē(it.ĉ()), graph.Ď(it.ĉ()));
    }
    for (y.A.Y it = graph.ą(); edges != null && it.ă(); it.Ă()) {
      y.G.P_2[] labels = (y.G.P_2[]) edges.Ą(it.ċ());
      for (int i = 0; labels != null && i < labels.length; i++) {
        y.G.A_2 at = labels[i].Ĥ();
        W end = at != null && (at.ē() || at.Ě()) ? it.ċ().source() : it.ċ().target();
        move(new y.G.P_2[] {labels[i]}, graph.Ĕ(end), graph.č(end));
      }
    }
  }

  private static void move(y.G.P_2[] labels, double x, double y) {
    for (int i = 0; labels != null && i < labels.length; i++) {
      labels[i].Ą(labels[i].Ģ() - x, labels[i].Ħ() - y);
    }
  }

  /** Collects the edges that are branches of a parallel part on their own. */
  private static void collect(K k, Map split) {
    for (int i = 0; i < k.parts.size(); i++) {
      K p = (K) k.parts.get(i);
      if (k.kind == 2 && p.kind == 0) {
        split.put(p.edge, p);
      }
      collect(p, split);
    }
  }

  /**
   * Builds one tree node per part with edges to its children in part order, and returns the node
   * of the part.
   */
  private static W build(K k, RA graph, y.A.K data) {
    W n = graph.ć();
    data.ā(n, k);
    for (int i = 0; i < k.parts.size(); i++) {
      graph.ā(n, build((K) k.parts.get(i), graph, data));
    }
    return n;
  }

  /** The decomposition of the graph without the skipped edges, or null if it is not series-parallel. */
  private K reduce(y.A.E graph, Map skip) {
    W source = null, sink = null;
    List nodes = new ArrayList();
    Map groups = new IdentityHashMap();
    if (graph instanceof RA && y.G.Q.K.ă((RA) graph)) {
      y.G.Q.K tree = new y.G.Q.K(graph);
      for (y.A.F it = graph.Ď(); it.ă(); it.Ă()) {
        // Only group nodes with no edges are left out; group nodes with edges take part like other
        // nodes.
        if (tree.Ă(it.ĉ()) && it.ĉ().degree() == 0) {
          groups.put(it.ĉ(), it.ĉ());
        }
      }
      tree.Ă();
    }
    for (y.A.F it = graph.Ď(); it.ă(); it.Ă()) {
      W v = it.ĉ();
      if (groups.containsKey(v)) {
        continue;
      }
      out.put(v, new ArrayList());
      in.put(v, new ArrayList());
      nodes.add(v);
    }
    int edges = 0;
    for (y.A.Y it = graph.ą(); it.ă(); it.Ă()) {
      y.A.J e = it.ċ();
      if (skip != null && skip.containsKey(e)) {
        continue;
      }
      if (e.isSelfLoop()) {
        return null;
      }
      K k = new K(0, e.source(), e.target());
      k.edge = e;
      add(k);
      edges++;
    }
    for (int i = 0; i < nodes.size(); i++) {
      W v = (W) nodes.get(i);
      List o = (List) out.get(v), n = (List) in.get(v);
      // A node without edges in a graph that has edges cannot lie on a source-to-sink path.
      if (o.isEmpty() && n.isEmpty() && edges > 0) {
        return null;
      }
      // There must be exactly one node without in-parts and exactly one without out-parts.
      if (n.isEmpty()) {
        if (source != null) {
          return null;
        }
        source = v;
      }
      if (o.isEmpty()) {
        if (sink != null) {
          return null;
        }
        sink = v;
      }
    }
    if (edges == 0) {
      // An edgeless graph counts only if it has a single node, whose part is a bare edge part with
      // the same source and sink.
      return nodes.size() == 1 ? new K(0, source, source) : null;
    }
    if (source == null || sink == null) {
      return null;
    }
    for (int i = 0; i < nodes.size(); i++) {
      W v = (W) nodes.get(i);
      List o = (List) out.get(v), n = (List) in.get(v);
      // The list grows while it is walked, so nodes queued at 201 and 202 are checked again here.
      if (v != source && v != sink && o.size() == 1 && n.size() == 1) {
        K a = (K) n.get(0), b = (K) o.get(0);
        // The in-part starts at v itself, so the parts close a cycle through v.
        if (a.source == v) {
          return null;
        }
        ((List) out.get(a.source)).remove(a);
        ((List) in.get(b.sink)).remove(b);
        o.clear();
        n.clear();
        K s = new K(1, a.source, b.sink);
        join(s, a);
        s.middle.add(v);
        join(s, b);
        add(s);
        // Adding the series may merge it with a parallel part, lowering the degrees of its ends,
        // so they may now be reducible.
        nodes.add(a.source);
        nodes.add(b.sink);
      }
    }
    // The reduction is complete only when a single part remains from the source to the sink.
    List rest = (List) out.get(source);
    return rest.size() == 1 && ((K) rest.get(0)).sink == sink && edges > 0
        && ((List) in.get(sink)).size() == 1 ? (K) rest.get(0) : null;
  }

  /** Appends the part to the series composition, its own parts if it is a series itself. */
  private static void join(K s, K part) {
    // Flattening nested series keeps middle.get(i) between parts i and i + 1, so parts has one
    // more entry than middle.
    if (part.kind == 1) {
      s.parts.addAll(part.parts);
      s.middle.addAll(part.middle);
    } else {
      s.parts.add(part);
    }
  }

  /** Adds the part, joining it with a part of the same ends into a parallel composition. */
  private void add(K k) {
    // Because parts with the same ends are merged on insertion, each source and sink pair has at
    // most one part in the lists.
    List o = (List) out.get(k.source);
    for (int i = 0; i < o.size(); i++) {
      K other = (K) o.get(i);
      if (other.sink == k.sink) {
        o.remove(i);
        ((List) in.get(k.sink)).remove(other);
        // An existing parallel part is reused and a parallel part being added is flattened into
        // it, so parallel parts never contain parallel parts.
        K p = other.kind == 2 ? other : new K(2, k.source, k.sink);
        if (p != other) {
          p.parts.add(other);
        }
        if (k.kind == 2) {
          p.parts.addAll(k.parts);
        } else {
          p.parts.add(k);
        }
        k = p;
        break;
      }
    }
    o.add(k);
    ((List) in.get(k.sink)).add(k);
  }
}
