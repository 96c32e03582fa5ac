package y.G.N;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;

/**
 * Line placer: the leaf children hang beside a vertical line below the node, alternately right
 * and left (or all right), one row after the other; the last child, if it has children of its
 * own, is centred below them.
 */
public class A_2 extends W implements j {
  private boolean alternate = true;
  private double offset = 20, gap = 20;

  /** A line placer. */
  public A_2() {
    this(W.B_2.Ą);
  }

  /** A line placer with the orientation. */
  public A_2(W.B_2 orientation) {
    super(orientation);
  }

  /** Sets whether the children alternate between the sides of the line. */
  public void Ă(boolean alternate) {
    this.alternate = alternate;
  }

  /** Sets the distance of the children from the line. */
  public void ć(double offset) {
    this.offset = offset;
  }

  /** Sets the vertical distance between the rows (and between the node and the first row). */
  public void Ĉ(double gap) {
    this.gap = gap;
  }

  /** The order of the children: by the x of the sketch. */
  public Comparator Ą() {
    return new L();
  }

  protected byte Ą(y.A.W node) {
    return 0;
  }

  protected D_2 Ă(y.A.W node, byte side) {
    D_2 shape = ć(node);
    List kids = shape.kids;
    int n = kids.size();
    // The first row lies gap below the node. `bottom` tracks the lowest row end so far.
    double line = shape.Ĉ(), y = shape.ċ() + gap, bottom = y;
    for (int k = 0; k < n; k++) {
      D_2 kid = (D_2) kids.get(k);
      List one = new ArrayList();
      one.add(kid);
      // Only with more than one child does a last child that has children go centred below all
      // rows. It ends the loop. A single child hangs beside the line like a leaf.
      if (k == n - 1 && n > 1 && kid.kids.size() > 0) {
        D_2.shift(one, line - kid.Ĉ(), bottom - kid.ĉ());
        break;
      }
      // When alternating, even positions go right and odd positions go left.
      boolean left = alternate && k % 2 == 1;
      // A left child is placed by its right border (side 1) and a right child by its left border
      // (side 3), each offset from the line.
      double dx = left ? line - offset - kid.ā(1).ą() : line + offset + kid.ā(3).ą();
      D_2.shift(one, dx, y - kid.ĉ());
      bottom = Math.max(bottom, kid.ā(2).ą() + gap);
      // A right child and the following left one share a row. Without alternation every child
      // starts a new row.
      if (!alternate || left) {
        y = bottom;
      }
    }
    // Borders are rebuilt after the children have moved.
    shape.ą();
    for (y.A.J e = node.firstOutEdge(); e != null; e = e.nextOutEdge()) {
      g.B_2 route = ė(e, Ć(e.target()));
      route.ć(2);
      route.ą();
    }
    return shape;
  }
}
