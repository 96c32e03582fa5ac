package y.I;

import y.A.J;
import y.A.M;
import y.A.W;
import y.G.l;

/**
 * Layout executor: runs a layouter on a display graph. While the layouter runs, the selection of
 * the graph is offered to it under the keys {@link l#ă} (nodes) and {@link l#Ă} (edges), and the
 * groups of its hierarchy with their insets under the grouping keys (y.G.Q.C_2), unless the graph
 * already has data providers there; afterwards the views are updated.
 */
public class OA {

  private boolean locking;
  private boolean configuringTables;
  private final Tables tables = new Tables();

  /** Sets whether the layout runs in one event batch, so that views repaint only once at the end. */
  public void ā(boolean locking) {
    this.locking = locking;
  }

  /** Sets whether table (swimlane) nodes are configured for the layout. */
  public void Ă(boolean configuringTables) {
    this.configuringTables = configuringTables;
  }

  /** Whether table nodes are configured for the layout. */
  public boolean isConfiguringTables() {
    return configuringTables;
  }

  /** Settings for table nodes. */
  public Tables ć() {
    return tables;
  }

  /** Runs the layouter on the graph. */
  public void ā(final fA graph, l layouter) {
    // Only keys that have no data provider yet are filled here, and only those are removed
    // afterwards, so providers the caller registered stay in place.
    boolean nodes = graph.Ă(l.ă) == null;
    boolean edges = graph.Ă(l.Ă) == null;
    if (nodes) {
      graph.ā(l.ă, new Selection() {
        public boolean Ă(Object node) {
          // Only nodes count; any other key gives false, which the int and double views report as
          // 0.
          return node instanceof W && graph.ğ((W) node).isSelected();
        }
      });
    }
    if (edges) {
      graph.ā(l.Ă, new Selection() {
        public boolean Ă(Object edge) {
          return edge instanceof J && graph.ė((J) edge).isSelected();
        }
      });
    }
    final y.I.A.A_2 hierarchy = graph.Ŋ();
    // The group keys are offered only when the graph has a hierarchy and the first group key is
    // free. All four are then set and removed together.
    final boolean groups = hierarchy != null && graph.Ă(y.G.Q.C_2.ā) == null;
    if (groups) {
      graph.ā(y.G.Q.C_2.ā, new Selection() {
        public boolean Ă(Object node) {
          // Casts to W, so this provider must only be asked about nodes.
          return hierarchy.Ę((W) node);
        }
      });
      graph.ā(y.G.Q.C_2.ą, new y.D.D_2() {
        public Object Ą(Object node) {
          // Each node serves as its own group id.
          return node;
        }
      });
      graph.ā(y.G.Q.C_2.Ă, new y.D.D_2() {
        public Object Ą(Object node) {
          return hierarchy.ā((W) node);
        }
      });
      graph.ā(y.G.Q.C_2.ă, new y.D.D_2() {
        public Object Ą(Object node) {
          final y.I.A.B_2 f = graph.ğ((W) node).getAutoBoundsFeature();
          // A node without an auto-bounds feature has null insets.
          return f == null ? null : f.getAutoBoundsInsets();
        }
      });
    }
    // Ğ opens the event batch. The matching č is in finally, so a layouter that throws still ends
    // the batch.
    if (locking) {
      graph.Ğ();
    }
    try {
      layouter.Ă(graph);
    } finally {
      if (locking) {
        graph.č();
      }
      if (nodes) {
        graph.ą(l.ă);
      }
      if (edges) {
        graph.ą(l.Ă);
      }
      if (groups) {
        graph.ą(y.G.Q.C_2.ā);
        graph.ą(y.G.Q.C_2.ą);
        graph.ą(y.G.Q.C_2.Ă);
        graph.ą(y.G.Q.C_2.ă);
      }
    }
    // Runs only when the layouter returns normally. After an exception the providers are still
    // removed, but the views are not updated.
    graph.œ();
  }

  /** Settings for table (swimlane) nodes. */
  public static class Tables {
    private boolean compaction;

    /** Sets whether swimlanes are shrunk to their contents. */
    public void ā(boolean compaction) {
      this.compaction = compaction;
    }

    /** Whether swimlanes are shrunk to their contents. */
    public boolean isCompaction() {
      return compaction;
    }
  }

  /** Boolean data provider of the selection. */
  private abstract static class Selection implements M {
    public Object Ą(Object key) {
      return Ă(key);
    }

    public int ā(Object key) {
      return Ă(key) ? 1 : 0;
    }

    public double ă(Object key) {
      return Ă(key) ? 1 : 0;
    }
  }
}
