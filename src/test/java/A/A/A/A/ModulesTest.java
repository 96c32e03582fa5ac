package A.A.A.A;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;

import org.junit.Test;
import y.I.MA;
import y.I.fA;
import y.I.y_2;

/** The tool modules as the Tools menu runs them: options set, then the module run on the graph. */
public class ModulesTest {
  private final fA g = new fA();
  private final y.A.W a = g.ā(50, 50), b = g.ā(200, 120);

  {
    g.ğ(b).setSize(60, 40);
    g.ā(a, true);
    g.ā(b, true);
  }

  @Test
  public void alignSelectionMovesTheOtherNodesToTheFirstInEachMode() {
    AlignSelection module = new AlignSelection();
    MA first = g.ğ(a), other = g.ğ(b);
    double[][] expected = {
        {other.getX(), first.getCenterY() - 20}, {other.getX(), first.getY()},
        {other.getX(), first.getY() + 30 - 40}, {first.getCenterX() - 30, other.getY()},
        {first.getX(), other.getY()}, {first.getX() + 30 - 60, other.getY()}};
    for (int mode = 0; mode < 6; mode++) {
      other.setLocation(170, 100);
      expected[mode][mode < 3 ? 0 : 1] = mode < 3 ? 170 : 100;
      module.ă().ę("ALIGNMENT").setValue(module.alignments[mode]);
      module.ā(g);
      assertEquals(module.alignments[mode], expected[mode][0], other.getX(), 1e-9);
      assertEquals(module.alignments[mode], expected[mode][1], other.getY(), 1e-9);
      assertEquals(50, first.getCenterX(), 0);
    }
  }

  @Test
  public void reverseSelectedEdgesKeepsTheDrawnRoute() {
    y.A.J e = g.ā(a, b);
    y.A.J other = g.ā(b, a);
    y_2 er = g.ė(e);
    er.appendBend(50, 120);
    er.appendBend(100, 120);
    er.setSelected(true);
    new ReverseSelectedEdges().ā(g);
    assertSame(b, e.source());
    assertSame(b, other.source());
    assertEquals(100, er.getBend(0).getX(), 0);
    assertEquals(50, er.getBend(1).getX(), 0);
  }

  @Test
  public void straightLineRouterClearsBendsOfTheChosenEdges() {
    y.A.W c = g.ā(300, 300);
    y.A.J ab = g.ā(a, b), bc = g.ā(b, c);
    g.ė(ab).appendBend(10, 10);
    g.ė(bc).appendBend(20, 20);
    g.ė(bc).setSelected(true);
    B.A.A.B.B.F router = new B.A.A.B.B.F();
    router.ă().ę("SCOPE").setValue("SELECTED_EDGES");
    router.ā(g);
    assertEquals(1, g.ė(ab).bendCount());
    assertEquals(0, g.ė(bc).bendCount());
    router.ă().ę("SCOPE").setValue("ALL_EDGES");
    router.ā(g);
    assertEquals(0, g.ė(ab).bendCount());
  }
}
