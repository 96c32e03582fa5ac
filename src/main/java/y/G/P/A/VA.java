package y.G.P.A;

import java.util.HashMap;
import java.util.Map;

import y.G.RA;

/**
 * Layer constraints by node id (the node data under y.G.l.Ą): nodes can be put into the top layer
 * or below the node of another id. Registered on the graph while it exists.
 */
public class VA {
  /** Graph key of the registered constraints. */
  public static final Object KEY = "y.G.P.A.VA.LAYER_CONSTRAINTS_DPKEY";
  private final RA graph;
  private final Map below = new HashMap();

  /** Creates the constraints and registers them on the graph. */
  public VA(RA graph) {
    this.graph = graph;
    // The provider returns this object for any argument, so the layouter gets it with dp.Ą(graph).
    graph.ā(KEY, new y.D.D_2() {
      public Object Ą(Object o) {
        return VA.this;
      }
    });
  }

  /** Puts the node with the id into the top layer. */
  public void ā(Object id) {
    // A null value marks the top layer, and containsKey tells it apart from an id without a
    // constraint.
    below.put(id, null);
  }

  /** Puts the node with the id into a layer below that of the node with the other id. */
  public void ă(Object id, Object aboveId) {
    // A later call for the same id replaces the earlier constraint.
    below.put(id, aboveId);
  }

  /** Whether there is a constraint for the id. */
  public boolean Ą(Object id) {
    return below.containsKey(id);
  }

  /** The id that the node with the id must lie below, or null for the top layer. */
  public Object Ă(Object id) {
    return below.get(id);
  }

  /** Removes the constraints from the graph. */
  public void Ă() {
    // The constraints stay registered on the graph until this is called, so call it after the
    // layout.
    graph.ą(KEY);
  }
}
