package y.D;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

/**
 * Graph copier: copies nodes and edges from one graph into another through a copy factory, and
 * records which copy belongs to which original.
 */
public class t {
  /** Copy factory: creates graphs and the copies of nodes and edges. */
  public interface E {
    /** Creates in g a copy of the node n; may return null to skip it. */
    y.A.W ā(y.A.E g, y.A.W n);

    /** Creates in g a copy of the edge e between the given node copies; may return null. */
    y.A.J ā(y.A.E g, y.A.W s, y.A.W t, y.A.J e);

    /** Creates an empty graph. */
    y.A.E ā();

    /** Called before copying from src into tgt; does nothing unless overridden. */
    default void ā(y.A.E src, y.A.E tgt) {
    }

    /** Called after copying from src into tgt, with the maps from originals to copies. */
    void ā(y.A.E src, y.A.E tgt, Map nodeMap, Map edgeMap);
  }

  private final E f;
  private Map nodeMap;
  private Map edgeMap;

  /** Copier that uses the factory. */
  public t(E f) {
    this.f = f;
  }

  /** The copy factory. */
  protected E Ć() {
    return f;
  }

  /** Map from original nodes to their copies in the current copy. */
  protected Map ă() {
    return nodeMap;
  }

  /** Map from original edges to their copies in the current copy. */
  protected Map ą() {
    return edgeMap;
  }

  /** Nodes that a whole-graph copy takes: all nodes. */
  protected y.A.F Ă(y.A.E src) {
    return src.Ď();
  }

  /** Edges that a whole-graph copy takes: all edges. */
  protected y.A.Y ă(y.A.E src) {
    return src.ą();
  }

  /** Starts a copy: new maps, then the factory is told. */
  protected void ā(E f, y.A.E src, y.A.E tgt) {
    // New maps for each copy, so maps already handed to the factory are left alone.
    nodeMap = new HashMap();
    edgeMap = new HashMap();
    f.ā(src, tgt);
  }

  /** Copies a node into tgt through the factory. */
  protected y.A.W ā(E f, y.A.E tgt, y.A.W v) {
    return f.ā(tgt, v);
  }

  /** Copies an edge into tgt between the given node copies through the factory. */
  protected y.A.J ā(E f, y.A.E tgt, y.A.W s, y.A.W d, y.A.J e) {
    return f.ā(tgt, s, d, e);
  }

  /** Ends a copy: the factory gets the maps from originals to copies. */
  protected void ā(E f, y.A.E src, y.A.E tgt, Map nodeMap, Map edgeMap) {
    f.ā(src, tgt, nodeMap, edgeMap);
  }

  /** Copies the whole graph src (the parts chosen by Ă(E) and ă(E)) into tgt; returns the node copies. */
  public y.A.V ā(y.A.E src, y.A.E tgt) {
    // Subclasses choose the parts copied by overriding Ă(E) and ă(E).
    return ā(src, Ă(src), ă(src), tgt);
  }

  /** Copies the nodes of the cursor and the edges between them into tgt; returns the node copies. */
  public y.A.V ā(y.A.E src, y.A.F nodes, y.A.E tgt) {
    // All edges are offered; those with an end outside the nodes are dropped below.
    return ā(src, nodes, src.ą(), tgt);
  }

  /**
   * Copies the nodes of the cursor and those edges of the edge cursor whose ends are both copied
   * into tgt; returns the node copies.
   */
  public y.A.V ā(y.A.E src, y.A.F nodes, y.A.Y edges, y.A.E tgt) {
    // Both cursors are used up here, so callers cannot walk them again.
    ArrayList ns = new ArrayList();
    for (; nodes.ă(); nodes.Ă()) {
      ns.add(nodes.ĉ());
    }
    ArrayList es = new ArrayList();
    for (; edges.ă(); edges.Ă()) {
      es.add(edges.ċ());
    }
    ā(f, src, tgt);
    // Locals keep this copy's maps even if the fields are replaced while the copy runs.
    Map nm = nodeMap;
    Map em = edgeMap;
    // Holds the copies in cursor order, leaving out nodes the factory skipped.
    y.A.V result = new y.A.V();
    for (int i = 0; i < ns.size(); i++) {
      y.A.W c = ā(f, tgt, (y.A.W) ns.get(i));
      // A node skipped by the factory is left out of the map and the result, so its edges are
      // dropped too.
      if (c != null) {
        nm.put(ns.get(i), c);
        result.add(c);
      }
    }
    // Edges come after all nodes, so the copies of both ends are known.
    for (int i = 0; i < es.size(); i++) {
      y.A.J e = (y.A.J) es.get(i);
      y.A.W s = (y.A.W) nm.get(e.source());
      y.A.W d = (y.A.W) nm.get(e.target());
      // An edge is copied only when both ends were copied.
      if (s != null && d != null) {
        y.A.J c = ā(f, tgt, s, d, e);
        // A null edge copy is not recorded in the map.
        if (c != null) {
          em.put(e, c);
        }
      }
    }
    // The factory sees only the originals that were actually copied.
    ā(f, src, tgt, nm, em);
    return result;
  }
}
