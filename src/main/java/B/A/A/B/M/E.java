package B.A.A.B.M;

import java.awt.Graphics2D;
import java.awt.geom.Rectangle2D;

import y.I.fA;
import y.I.y_2;

/**
 * Palette entry of an edge: it sets the style of new edges.
 */
public class E extends Template {
  private final y_2 realizer;
  private y_2 preview;

  public E(y_2 realizer) {
    this.realizer = realizer;
  }

  /** The realizer of the entry. */
  public y_2 ā() {
    return realizer;
  }

  /** Makes a copy of the realizer the default edge realizer of the graph. */
  public void apply(fA graph, double x, double y) {
    // A copy, so later changes to the graph's default leave the entry alone; x and y are not used.
    graph.setDefaultEdgeRealizer(realizer.createCopy());
  }

  Rectangle2D bounds() {
    final Rectangle2D.Double b = new Rectangle2D.Double(0, 0, -1, -1);
    preview().calcUnionRect(b);
    return b;
  }

  void paintEntry(Graphics2D g) {
    preview().paint(g);
  }

  /** A copy of the realizer on an edge between two hidden points 60 apart. */
  private y_2 preview() {
    // Built once on first use and kept; later changes to the realizer do not show.
    if (preview == null) {
      final fA graph = new fA();
      // End points at (0, 30) and (60, 0): the edge spans a 60 by 30 box.
      final y.A.W s = graph.ā(0, 30), t = graph.ā(60, 0);
      // Shrunk to 1 by 1 and hidden so only the edge shows.
      graph.ğ(s).setSize(1, 1);
      graph.ğ(t).setSize(1, 1);
      graph.ğ(s).setVisible(false);
      graph.ğ(t).setVisible(false);
      preview = graph.ė(graph.ā(s, t, realizer.createCopy()));
    }
    return preview;
  }
}
