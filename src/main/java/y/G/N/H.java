package y.G.N;

import java.util.ArrayList;
import java.util.List;

/**
 * Simple node placer: the children in a row below the node (side 0), or stacked below one another
 * right (side 1) or left (side 3) of the node.
 */
public class H extends W {
  private byte side, routing = 1, ports = 1;
  private double distance = 40, spacing = 20, ratio = 0.5;

  /** A placer with the children in a row below the node. */
  public H() {
    super(W.B_2.Ą);
  }

  /** A placer with the given side, routing, port placement, distance and spacing. */
  public H(byte side, byte routing, byte ports, double distance, double spacing) {
    this();
    this.side = side;
    this.routing = routing;
    this.ports = ports;
    this.distance = distance;
    this.spacing = spacing;
  }

  /** Sets the side of the children: 0 below in a row, 1 stacked on the right, 3 on the left. */
  public void ą(byte side) {
    this.side = side;
  }

  /** Sets the routing: orthogonal if bit 1 is set, else straight. */
  public void Ć(byte routing) {
    this.routing = routing;
  }

  /**
   * Sets where the edges leave the node: 1 where the port assignment put them, 2 on the bottom at
   * the ratio (measured from the side away from the children), 3 at the bottom centre.
   */
  public void ć(byte ports) {
    this.ports = ports;
  }

  /** Sets the distance between the node and its children. */
  public void Ď(double distance) {
    this.distance = distance;
  }

  /** Sets the spacing between the children's subtrees. */
  public void đ(double spacing) {
    this.spacing = spacing;
  }

  /** Sets the port ratio. */
  public void ē(double ratio) {
    this.ratio = ratio;
  }

  protected byte Ą(y.A.W node) {
    return 0;
  }

  protected D_2 Ă(y.A.W node, byte s) {
    D_2 shape = ć(node);
    if (node.outDegree() == 0) {
      return shape;
    }
    // dir mirrors the port offsets and the child placement: -1 only for the left side (3), +1
    // otherwise.
    int dir = side == 3 ? -1 : 1;
    for (y.A.J e = node.firstOutEdge(); e != null; e = e.nextOutEdge()) {
      if (ports > 1) {
        double w = shape.b[2];
        // With ports 2 the x offset from the centre is dir*(ratio-0.5)*width: ratio 0.5 gives the
        // centre, and ratio 0.25 on width 40 gives -5. The y offset is the bottom side.
        ġ.ā(e, new y.J.N(ports == 2 ? dir * (ratio - 0.5) * w : 0, shape.b[3] / 2));
      }
    }
    if (side == 1 || side == 3) {
      // The first child starts half the spacing below the node's lower margin, half the distance
      // out from the centre towards the chosen side.
      double y = shape.ċ() + spacing / 2, x = shape.Ĉ() + dir * distance / 2;
      for (int k = 0; k < shape.kids.size(); k++) {
        D_2 kid = (D_2) shape.kids.get(k);
        List one = new ArrayList();
        one.add(kid);
        // As in W.C_2, -ā(3).ą() is the left edge and ā(1).ą() the right edge, so the near edge of
        // the child lands on x and its top on y.
        D_2.shift(one, x - (dir > 0 ? -kid.ā(3).ą() : kid.ā(1).ą()), y - kid.ĉ());
        // The next child goes the spacing below this child's extent ā(2).
        y = kid.ā(2).ą() + spacing;
      }
      shape.ą();
    } else {
      row(shape, distance, spacing, W.C_2.Ă);
    }
    for (y.A.J e = node.firstOutEdge(); e != null; e = e.nextOutEdge()) {
      g.B_2 route = ė(e, Ć(e.target()));
      // With bit 1 clear the route is straight (0); otherwise 2 for stacked children and 1 for a
      // row.
      route.ć((routing & 1) == 0 ? 0 : side == 1 || side == 3 ? 2 : 1);
      route.ą();
    }
    return shape;
  }
}
