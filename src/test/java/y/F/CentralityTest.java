package y.F;

import static org.junit.Assert.assertEquals;

import org.junit.Test;

/** Centrality indices through y.F.I and the first-commit helper Centrality. */
public class CentralityTest {

  /** a - b - c - d, plus e hanging off b. */
  private final y.A.E g = new y.A.E();
  private final y.A.W a = g.ć(), b = g.ć(), c = g.ć(), d = g.ć(), e = g.ć();

  {
    g.ā(a, b);
    g.ā(b, c);
    g.ā(c, d);
    g.ā(b, e);
  }

  private double[] values(y.A.K map) {
    double[] r = new double[g.Ĝ()];
    for (y.A.F f = g.Ď(); f.ă(); f.Ă()) {
      // Values are stored by node index, so r[1] is b and r[2] is c in creation order.
      r[f.ĉ().index()] = map.ă(f.ĉ());
    }
    return r;
  }

  @Test
  public void betweennessCountsShortestPathsThroughEachNode() {
    y.A.K map = g.ē();
    I.ă(g, map, false, null);
    // b lies on a-c, a-d, a-e, c-e, d-e; c on a-d, b-d, d-e
    assertEquals(5.0, values(map)[1], 1e-9);
    assertEquals(3.0, values(map)[2], 1e-9);
    assertEquals(0.0, values(map)[0], 1e-9);
    I.ă(g, map, true, null);
    // directed: only a->b->c->d and a->b->e paths
    assertEquals(3.0, values(map)[1], 1e-9);
    assertEquals(2.0, values(map)[2], 1e-9);
  }

  @Test
  public void weightedBetweennessFollowsTheCheapestPaths() {
    y.A.W f = g.ć();
    y.A.J direct = g.ā(a, f);
    g.ā(b, f);
    y.A.L cost = g.ġ();
    for (y.A.Y y = g.ą(); y.ă(); y.Ă()) {
      cost.ā(y.ċ(), 1.0);
    }
    cost.ā(direct, 5.0);
    y.A.K map = g.ē();
    I.ă(g, map, true, cost);
    // a reaches f through b (cost 2) rather than directly (cost 5)
    assertEquals(4.0, map.ă(b), 1e-9);
    // a starts every path through b but lies inside none, so its value is 0.
    assertEquals(0.0, map.ă(a), 1e-9);
  }

  @Test
  public void degreeClosenessAndNormalisation() {
    y.A.K map = g.ē();
    // b touches a, c and e, so its degree is 3.
    I.ā(g, map, true, true);
    assertEquals(3.0, map.ă(b), 0);
    I.ā(g, map, false, null);
    // from b: 1 + 1 + 2 + 1
    assertEquals(1 / 5.0, map.ă(b), 1e-9);
    // b's 1/5 is the largest closeness (c's distances sum to 6, a's to 8), so normalising makes it
    // 1.
    I.ā(g, map);
    assertEquals(1.0, map.ă(b), 1e-9);
    g.ć();
    // The new isolated node disconnects the graph, which brings b's closeness to 0.
    I.ā(g, map, false, null);
    assertEquals(0.0, map.ă(b), 0);
  }

  @Test
  public void aLongerParallelEdgeFromTheSourceDoesNotHideTheShortOne() {
    y.A.W f = g.ć();
    y.A.J direct = g.ā(a, f);
    g.ā(b, f);
    // A second a-b edge of cost 5 beside the cost-1 one.
    y.A.J detour = g.ā(a, b);
    y.A.L cost = g.ġ();
    for (y.A.Y y = g.ą(); y.ă(); y.Ă()) {
      cost.ā(y.ċ(), 1.0);
    }
    cost.ā(direct, 5.0);
    cost.ā(detour, 5.0);
    y.A.K map = g.ē();
    I.ă(g, map, true, cost);
    // as without the second a-b edge: a reaches c, d, e and f (cost 2 < 5) through b
    assertEquals(4.0, map.ă(b), 1e-9);
  }
}
