package B.A.A.B.M;

import java.awt.Graphics2D;
import java.awt.geom.Rectangle2D;

import y.I.MA;
import y.I.fA;

/**
 * Palette entry of a node: a new node gets a copy of the realizer.
 */
public class D_2 extends Template {
  /**
   * Package-visible so the group entry can test the realizer's type.
   */
  final MA realizer;

  public D_2(MA realizer) {
    this.realizer = realizer;
  }

  /** The realizer of the entry. */
  public MA ā() {
    return realizer;
  }

  /** Creates a node with a copy of the realizer, centred at (x, y). */
  public void apply(fA graph, double x, double y) {
    create(graph, x, y);
  }

  y.A.W create(fA graph, double cx, double cy) {
    // Each node gets its own copy, so the entry's realizer keeps its position and is never shared.
    final MA r = realizer.createCopy();
    r.setCenter(cx, cy);
    return graph.Ă(r);
  }

  Rectangle2D bounds() {
    // Starts as an empty rectangle (negative size) at the realizer's corner, for calcUnionRect to
    // grow.
    final Rectangle2D.Double b = new Rectangle2D.Double(realizer.getX(), realizer.getY(), -1, -1);
    realizer.calcUnionRect(b);
    return b;
  }

  void paintEntry(Graphics2D g) {
    realizer.paint(g);
  }
}
