/*
 * Places fixed-size nodes in rows, runs the polyline edge router and the bus router, and checks
 * edges with routedAround. One test shows that the SELECTED_EDGES scope leaves an unselected edge
 * through an obstacle until ALL_EDGES is chosen, one that an edge which cannot be routed ends up
 * selected while a routable one does not, and one that the three edges of a bus share their
 * leading segments.
 */
package y.B;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.awt.geom.Line2D;
import java.awt.geom.Rectangle2D;
import org.junit.Test;
import y.I.fA;

/** Edge routing and bus routing as their modules run them from the Layout menu. */
public class RoutingTest {
  private final fA g = new fA();

  /**
   * The centre is set after the size, so (x, y) is the centre of the final w by h box whatever
   * setSize does to the position.
   */
  private y.A.W node(double x, double y, double w, double h) {
    y.A.W v = g.ā(x, y);
    g.ğ(v).setSize(w, h);
    g.ğ(v).setCenter(x, y);
    return v;
  }

  /** True if every segment of the edge is horizontal or vertical and no segment enters a node other than its ends. */
  private boolean routedAround(y.A.J e) {
    y.J.Q path = g.ē(e);
    for (int i = 0; i < path.Ċ() - 1; i++) {
      y.J.H s = path.ā(i);
      // A segment fails when its ends differ by more than 1e-6 in both x and y, that is, when it
      // is diagonal.
      if (Math.abs(s.ű().ā - s.Ů().ā) > 1e-6 && Math.abs(s.ű().Ą - s.Ů().Ą) > 1e-6) {
        return false;
      }
      for (y.A.F f = g.Ď(); f.ă(); f.Ă()) {
        Rectangle2D box = g.ğ(f.ĉ()).getBoundingBox();
        // The edge's own ends are exempt, since it must start and end at them; intersectsLine also
        // catches a segment that only clips a corner.
        if (f.ĉ() != e.source() && f.ĉ() != e.target()
            && box.intersectsLine(new Line2D.Double(s.ű().ā, s.ű().Ą, s.Ů().ā, s.Ů().Ą))) {
          return false;
        }
      }
    }
    return true;
  }

  @Test
  public void selectedEdgesAreRoutedAroundTheNodesInTheirWay() {
    // c, 60 by 60 at (150, 0), stands on the straight line from a to b, and its twin at (150, 200)
    // on the line from d to f.
    y.A.W a = node(0, 0, 30, 30), b = node(300, 0, 30, 30), c = node(150, 0, 60, 60);
    y.A.W d = node(0, 200, 30, 30), f = node(300, 200, 30, 30);
    node(150, 200, 60, 60);
    y.A.J ab = g.ā(a, b), df = g.ā(d, f);
    g.ė(ab).setSelected(true);
    PolylineEdgeRouterModule module = new PolylineEdgeRouterModule();
    module.ă().ę("SCOPE").setValue("SELECTED_EDGES");
    module.ā(g);
    assertTrue(routedAround(ab));
    assertFalse(routedAround(df));
    module.ă().ę("SCOPE").setValue("ALL_EDGES");
    module.ā(g);
    assertTrue(routedAround(ab));
    assertTrue(routedAround(df));
    // c was centred at 150 with width 60, so x = 120 shows the router moved no node.
    assertTrue(g.ğ(c).getX() == 120);
  }

  @Test
  public void edgesThatCannotBeRoutedAreReportedAsSelected() {
    // inside lies wholly within big, so its edge to out cannot leave without crossing big; the
    // edge from big itself is exempt from that check.
    y.A.W big = node(0, 0, 200, 200);
    y.A.W inside = node(0, 0, 30, 30), out = node(400, 0, 30, 30);
    y.A.J e = g.ā(inside, out);
    y.A.J ok = g.ā(big, out);
    new PolylineEdgeRouterModule().ā(g);
    assertTrue(g.ė(e).isSelected());
    assertFalse(g.ė(ok).isSelected());
  }

  @Test
  public void edgesOfOneBusShareTheirSegments() {
    y.A.W s = node(0, 0, 30, 30);
    y.A.J[] edges = new y.A.J[3];
    for (int i = 0; i < 3; i++) {
      // Targets at x = 300 and y = -150, 0 and 150: above, level with and below s.
      edges[i] = g.ā(s, node(300, -150 + 150 * i, 30, 30));
      g.ė(edges[i]).setSelected(true);
    }
    BusRouterModule module = new BusRouterModule();
    module.ā(g);
    for (y.A.J e : edges) {
      assertTrue(routedAround(e));
    }
    // the outer edges leave along the middle one and turn off it at one shared trunk
    assertEquals(g.ē(edges[0]).ā(0).ű().Ą, g.ē(edges[1]).ā(0).ű().Ą, 1e-6);
    // ā(1) is each path's second segment: the outer edges turn at one shared x, left of where the
    // middle edge's first segment ends.
    assertEquals(g.ē(edges[0]).ā(1).ű().ā, g.ē(edges[2]).ā(1).ű().ā, 1e-6);
    assertTrue(g.ē(edges[0]).ā(1).ű().ā < g.ē(edges[1]).ā(0).Ů().ā);
  }
}
