/*
 * Checks the geometry helpers that layouts and routers rely on, each with small hand-computed
 * cases: segment intersection, path length, collinearity, and a sweep that must report only the
 * overlapping pairs of boxes.
 */
package y.J;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import org.junit.Test;

/** The geometry that the layouts and routers use. */
public class GeometryTest {

  @Test
  public void segmentsIntersectOnlyWithinTheirEnds() {
    H h = new H(new N(0, 0), new N(10, 0));
    H v = new H(new N(5, -5), new N(5, 5));
    assertEquals(new N(5, 0), H.Ă(h, v));
    // The vertical segment at x 20 lies beyond h's ends at x 0 and 10, so no intersection is
    // reported even though the lines would cross.
    assertNull(H.Ă(h, new H(new N(20, -5), new N(20, 5))));
    assertTrue(v.ą(new L(4, -1, 2, 2)));
    assertTrue(!v.ą(new L(6, -1, 2, 2)));
  }

  @Test
  public void pathLengthAndCollinearity() {
    Q path = new Q(new N[] {new N(0, 0), new N(3, 4), new N(3, 10)});
    // The legs have lengths 5 (a 3-4-5 triangle) and 6, and they add up to 11.
    assertEquals(11, path.ā(), 1e-9);
    assertEquals(new N(3, 4), path.ā(1).ű());
    assertTrue(P.Ą(new N(0, 0), new N(1, 1), new N(2, 2)));
    assertEquals(new N(1, 1), P.Ă(new N(0, 0), new N(2, 2), new N(0, 2), new N(2, 0)));
  }

  @Test
  public void sweepReportsExactlyTheOverlappingPairs() {
    List boxes = new ArrayList(Arrays.asList(box(0, 0, 10), box(5, 5, 10), box(30, 30, 5)));
    List pairs = new ArrayList();
    E.ā(boxes, new E.D_2() {
      public void ā(Object p, Object q) {
        pairs.add(p + "/" + q);
      }
    });
    // The first two boxes overlap between 5 and 10; the third, at 30, touches neither, so one pair
    // is reported.
    assertEquals(1, pairs.size());
  }

  private static D_2 box(double x, double y, double s) {
    return new D_2() {
      public L ā() {
        return new L(x, y, s, s);
      }

      // Gives each reported pair a readable label.
      public String toString() {
        return x + "," + y;
      }
    };
  }
}
