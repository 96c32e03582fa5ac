package y.G.Q;

import java.util.HashMap;
import java.util.Map;

import y.A.J;
import y.A.W;
import y.G.RA;

/**
 * Grouping helper: the hierarchy of a grouped graph, read from the keys of C_2. The root of the
 * hierarchy is a virtual node, represented by null.
 */
public class K {
  /**
   * A top-level node maps to a null parent. The null key in children holds the top-level nodes,
   * and HashMap accepts null keys.
   */
  private final Map parent = new HashMap();
  private final Map children = new HashMap();
  private final y.A.M groupFlags;

  public K(y.A.E graph) {
    groupFlags = graph.Ă(C_2.ā);
    final y.A.M ids = graph.Ă(C_2.ą), parentIds = graph.Ă(C_2.Ă);
    final Map byId = new HashMap();
    for (y.A.F it = graph.Ď(); it.ă(); it.Ă()) {
      final Object id = ids == null ? null : ids.Ą(it.ĉ());
      // A node without an id is keyed by itself. When two nodes share an id, the later one wins
      // the lookup.
      byId.put(id == null ? it.ĉ() : id, it.ĉ());
    }
    for (y.A.F it = graph.Ď(); it.ă(); it.Ă()) {
      final W n = it.ĉ();
      final Object pid = parentIds == null ? null : parentIds.Ą(n);
      // A parent id that matches no node leaves the node at the top level.
      final W p = pid == null ? null : (W) byId.get(pid);
      parent.put(n, p);
      Ć(p).add(n);
    }
  }

  /** Whether the graph is grouped (has group flags and parent ids). */
  public static boolean ă(RA graph) {
    return graph.Ă(C_2.ā) != null && graph.Ă(C_2.Ă) != null;
  }

  /** Whether the graph is grouped but no node has a parent. */
  public static boolean ā(RA graph) {
    if (!ă(graph)) {
      return false;
    }
    final K k = new K(graph);
    // The graph is flat when every node is a child of the root.
    return k.Ć(k.ā()).size() == graph.Ĝ();
  }

  /** Frees the helper. */
  public void Ă() {
    parent.clear();
    children.clear();
  }

  /** The virtual root of the hierarchy (null). */
  public W ā() {
    return null;
  }

  /** Whether the node is a group node. */
  public boolean Ă(W node) {
    // Without group flags, no node is a group node.
    return groupFlags != null && groupFlags.Ă(node);
  }

  /** Whether the node is a group node with children. */
  public boolean ā(W node) {
    return Ă(node) && !Ć(node).isEmpty();
  }

  /** The parent of the node (null for top-level nodes). */
  public W ă(W node) {
    return (W) parent.get(node);
  }

  /** The children of the node (the root: the top-level nodes). */
  public y.A.V Ć(W node) {
    // Asking for the children of any node stores an empty list for it.
    y.A.V c = (y.A.V) children.get(node);
    if (c == null) {
      children.put(node, c = new y.A.V());
    }
    return c;
  }

  /** All descendants of the node, each parent before its children. */
  public y.A.V Ĉ(W node) {
    final y.A.V result = new y.A.V();
    for (y.A.F it = Ć(node).Ɗ(); it.ă(); it.Ă()) {
      result.add(it.ĉ());
      result.addAll(Ĉ(it.ĉ()));
    }
    return result;
  }

  /** The nearest common ancestor of the two nodes (null: the root). */
  public W ā(W a, W b) {
    // The search starts at a's parent, so a itself is never returned. When a is an ancestor of b,
    // the result is a's parent.
    for (W x = ă(a); x != null; x = ă(x)) {
      if (x == b || isAncestor(x, b)) {
        return x;
      }
    }
    return null;
  }

  private boolean isAncestor(W ancestor, W node) {
    for (W x = ă(node); x != null; x = ă(x)) {
      if (x == ancestor) {
        return true;
      }
    }
    return false;
  }

  /** The edges that enter the node or its descendants from outside. */
  public y.A.A_2 ć(W node) {
    return crossing(node, true);
  }

  /** The edges that leave the node or its descendants to the outside. */
  public y.A.A_2 Ą(W node) {
    return crossing(node, false);
  }

  private y.A.A_2 crossing(W node, boolean in) {
    final y.A.V inside = Ĉ(node);
    // Ĉ returns a new list, so adding the node does not touch the hierarchy.
    inside.add(node);
    final y.A.A_2 result = new y.A.A_2();
    for (y.A.F it = inside.Ɗ(); it.ă(); it.Ă()) {
      for (y.A.Y es = in ? it.ĉ().inEdges() : it.ĉ().outEdges(); es.ă(); es.Ă()) {
        final J e = es.ċ();
        final W other = in ? e.source() : e.target();
        // Only edges whose other end lies outside the node's subtree are counted, so inner edges
        // and self-loops are skipped.
        if (other != node && !isAncestor(node, other)) {
          result.add(e);
        }
      }
    }
    return result;
  }
}
