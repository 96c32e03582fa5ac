package B.A.A.P;

import java.util.Arrays;
import java.util.Collection;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import U.B_2;
import y.I.MA;
import y.I.fA;
import y.I.y_2;

/**
 * The dynamic palette categories of a graph editor: the section "current.elements.palette" shows
 * one entry for each kind of node and edge of the editor's graph, limited to the enabled
 * categories.
 */
public class i {
  private static final String SECTION = "current.elements.palette";
  /**
   * Categories are checked in order and the first match decides; Shapes also excludes groups on
   * its own.
   */
  private static final List<B_2> NODES = Arrays.asList(
      new B_2("Flowchart", r -> r instanceof y.I.SA && B.A.A.V.FlowchartNodes.isFlowchartConfiguration(((y.I.SA) r).getConfiguration())),
      new B_2("Groups", r -> r instanceof y.I.A.G),
      new B_2("Images", r -> r instanceof y.I.oB),
      new B_2("Shapes", r -> r instanceof y.I.g && !(r instanceof y.I.A.G)));
  private static final List<B_2> EDGES = Arrays.asList(
      new B_2("Directed", r -> ((y_2) r).getTargetArrow() != y.I.F.ğ || ((y_2) r).getSourceArrow() != y.I.F.ğ),
      new B_2("Undirected", r -> ((y_2) r).getTargetArrow() == y.I.F.ğ && ((y_2) r).getSourceArrow() == y.I.F.ğ));
  private final fA graph;
  private final Set<B_2> disabled = new HashSet<B_2>();

  /** The categories of the graph's elements; the section follows the changes of the graph. */
  public i(fA graph) {
    this.graph = graph;
    // Each graph event restarts the 300 ms timer, so a burst of edits gives one update, 300 ms
    // after the last.
    final javax.swing.Timer update = new javax.swing.Timer(300, e -> ă());
    update.setRepeats(false);
    graph.ā((y.A.Z) event -> update.restart());
    // The section is filled once at once, before any graph change.
    ă();
  }

  /** The node categories. */
  public Collection<B_2> ć() {
    return NODES;
  }

  /** The edge categories. */
  public Collection<B_2> ċ() {
    return EDGES;
  }

  /** Whether the category is shown. */
  public boolean ā(B_2 category) {
    return !disabled.contains(category);
  }

  /** Shows or hides the category (from the next update). */
  public void ā(B_2 category, boolean enabled) {
    if (enabled) {
      disabled.remove(category);
    } else {
      disabled.add(category);
    }
  }

  /** Fills the section with an entry for each kind of element of the enabled categories. */
  public void ă() {
    final PaletteRegistry registry = PaletteRegistry.getInstance();
    // The section is registered before it is looked up below.
    registry.addPalette(SECTION);
    final B.A.A.V.W entries = PaletteRegistry.findPaletteNode(SECTION).Ą("entries");
    // Every update rebuilds all entries from scratch.
    entries.Č();
    final Set<String> kinds = new HashSet<String>();
    for (y.A.F c = graph.Ď(); c.ă(); c.Ă()) {
      final MA r = graph.ğ(c.ĉ());
      // Size is part of the kind: the same look at 30x30 and at 60x30 gives two entries.
      if (shown(NODES, r) && kinds.add(kind(r) + r.getWidth() + 'x' + r.getHeight())) {
        final MA copy = r.createCopy();
        // The label is cleared so the entry shows only the look.
        copy.setLabelText("");
        // Nodes and edges share the set, and only additions make entries, so names entry1, entry2,
        // ... never repeat within one update.
        entries.Ă(new B.A.A.V.T("entry" + kinds.size(),
            r instanceof y.I.A.G ? new B.A.A.B.M.I(copy) : new B.A.A.B.M.D_2(copy)));
      }
    }
    for (y.A.Y c = graph.ą(); c.ă(); c.Ă()) {
      final y_2 r = graph.ė(c.ċ());
      if (shown(EDGES, r) && kinds.add(r.getClass().getName() + r.getTargetArrow() + r.getSourceArrow()
          + r.getLineType() + r.getLineColor())) {
        final y_2 copy = r.createCopy();
        // Bends are dropped so the entry carries only the edge's style.
        copy.clearBends();
        entries.Ă(new B.A.A.V.T("entry" + kinds.size(), new B.A.A.B.M.E(copy)));
      }
    }
  }

  /** Whether the realizer is in an enabled category of the list. */
  private boolean shown(List<B_2> categories, Object r) {
    for (B_2 c : categories) {
      if (c.contains(r)) {
        // A realizer in no category is never shown; disabling a category takes effect only at the
        // next update.
        return ā(c);
      }
    }
    return false;
  }

  /** What tells kinds of node realizers apart: class, configuration or shape, colours. */
  private static String kind(MA r) {
    return r.getClass().getName() + (r instanceof y.I.SA ? ((y.I.SA) r).getConfiguration() : "")
        + (r instanceof y.I.g ? ((y.I.g) r).getShapeType() : 0) + r.getFillColor() + r.getLineColor();
  }
}
