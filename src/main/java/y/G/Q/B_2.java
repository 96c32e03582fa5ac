package y.G.Q;

import java.awt.geom.Rectangle2D;

import y.A.W;
import y.G.LayoutUtils;
import y.G.RA;
import y.G.l;

/**
 * Group bounds stage: runs its core layouter (with the group nodes hidden, when on) and then fits
 * every group node around its children, innermost first.
 */
public class B_2 implements y.G.R_2 {
  /** A core layouter that leaves the graph as it is. */
  public static final l ད = new l() {
    public boolean ā(RA graph) {
      return true;
    }

    public void Ă(RA graph) {
    }
  };

  private l core;
  private boolean hideGroups = true;
  /**
   * By default the content is the bounds of the children's nodes, widened by the insets and the
   * minimum size in F.
   */
  private F calculator = new F() {
    public Rectangle2D ā(RA graph, W groupNode, y.A.V children) {
      return ā(graph, groupNode, children, LayoutUtils.getNodesBounds(graph, children.Ɗ()));
    }
  };

  public B_2(l core) {
    this.core = core;
  }

  public l η() {
    return core;
  }

  public void Ą(l core) {
    this.core = core;
  }

  /** Sets whether the group nodes are hidden while the core runs. */
  public void ƻ(boolean hideGroups) {
    this.hideGroups = hideGroups;
  }

  /** Sets the calculator of the group bounds. */
  public void Ą(F calculator) {
    this.calculator = calculator;
  }

  public boolean ā(RA graph) {
    // Without a core, any graph counts as one that can be laid out.
    return core == null || core.ā(graph);
  }

  public void Ă(RA graph) {
    final K hierarchy = new K(graph);
    // The descendants of the root come with each parent before its children.
    final y.A.V all = hierarchy.Ĉ(hierarchy.ā());
    if (core != null) {
      final y.D.__ hider = new y.D.__(graph);
      try {
        // Group nodes are hidden only when a core will run.
        if (hideGroups) {
          for (y.A.F it = all.Ɗ(); it.ă(); it.Ă()) {
            if (hierarchy.Ă(it.ĉ())) {
              hider.Ă(it.ĉ());
            }
          }
        }
        core.Ă(graph);
      } finally {
        hider.Ċ();
      }
    }
    // After the reversal children come before parents, so a nested group is fitted before its
    // parent group is measured around it.
    all.Ż();
    for (y.A.F it = all.Ɗ(); it.ă(); it.Ă()) {
      final W n = it.ĉ();
      // Group nodes without children keep their bounds.
      if (hierarchy.ā(n)) {
        final Rectangle2D b = calculator.ā(graph, n, hierarchy.Ć(n));
        graph.Ă(n, b.getX(), b.getY());
        graph.ā(n, b.getWidth(), b.getHeight());
      }
    }
    hierarchy.Ă();
  }
}
