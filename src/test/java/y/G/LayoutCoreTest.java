/*
 * Checks the layout core on a two-node graph that is built afresh for each test, because the field
 * initializers and the instance block run before every test method. The nodes are a and b, joined
 * by ab. Column stands in for a real layouter. Its node count and fixed 50-step spacing make the
 * results predictable for the layout copy, the bend converter and the utility methods.
 */
package y.G;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.awt.geom.Rectangle2D;
import java.util.HashMap;
import java.util.Map;
import org.junit.Test;
import y.A.J;
import y.A.W;
import y.J.N;

/** The layout framework through the first-commit classes Z, BendConverter and LayoutUtils. */
public class LayoutCoreTest {
  private final z g = new z();
  private final W a = g.ć(), b = g.ć();
  private final J ab = g.ā(a, b);

  {
    g.Ă(a, 0, 0);
    g.ā(a, 30, 20);
    g.Ă(b, 100, 0);
    g.ā(b, 30, 20);
  }

  /** A layouter that puts the nodes in a column 50 apart and counts them. */
  private static class Column implements l {
    /**
     * Number of nodes in the last graph this layouter saw; the bend converter test reads it to
     * learn how many nodes reached the layouter.
     */
    int nodes;

    public boolean ā(RA graph) {
      return true;
    }

    public void Ă(RA graph) {
      nodes = graph.Ĝ();
      int i = 0;
      for (y.A.F f = graph.Ď(); f.ă(); f.Ă()) {
        graph.Ą(f.ĉ(), 0, 50 * i++);
      }
    }
  }

  @Test
  public void layoutOnACopyIsWrittenBackToTheOriginal() {
    Z copy = new Z(g);
    new Column().Ă(copy);
    // Before copy.Ī() the original still reports b's setup value, 115, which is 100 plus half of
    // 30. After that call it reads 0 and 50, the second column slot, so the layout reaches the
    // original only through that call.
    assertEquals(115, g.Ē(b), 0);
    copy.Ī();
    assertEquals(0, g.Ē(b), 1e-9);
    assertEquals(50, g.Ď(b), 1e-9);
  }

  @Test
  public void bendConverterTurnsBendsIntoNodesAndBack() {
    y.A.a bends = new y.A.a();
    bends.add(new N(50, 100));
    bends.add(new N(60, 100));
    g.ā(ab, bends);
    Column column = new Column();
    BendConverter converter = new BendConverter();
    converter.Ą(column);
    converter.Ă(g);
    // Each of the two bends becomes one extra node, so the layouter sees 4. Afterwards the graph
    // is back to a and b, and ab again has 2 bends.
    assertEquals(4, column.nodes);
    assertEquals(2, g.Ĝ());
    assertEquals(2, g.đ(ab).Ċ());
    // the bend nodes were placed in the column too, after a and b
    assertEquals(100, g.đ(ab).Č().Ă(), 1e-9);
  }

  @Test
  public void boundsCleanUpAndClipping() {
    Rectangle2D r = LayoutUtils.getNodesBounds(g, g.Ď());
    // The expected box spans both 30 by 20 nodes, from x 0 to x 130 (100 plus 30).
    assertEquals(new Rectangle2D.Double(0, 0, 130, 20), r);
    y.A.a bends = new y.A.a();
    bends.add(new N(50, 10));
    bends.add(new N(50, 10));
    bends.add(new N(60, 10));
    g.ā(ab, bends);
    // Of the three bends, the two equal points collapse into one, so 2 remain.
    LayoutUtils.simplifyEdgePath(g, ab);
    assertEquals(2, g.đ(ab).Ċ());
    y.J.Q clipped = LayoutUtils.getClippedPath(g, ab);
    // The clipped path starts at x 30 and its last segment ends at x 100; a spans x 0 to 30 and b
    // starts at x 100.
    assertEquals(30, clipped.Č().ā, 1e-9);
    assertEquals(100, clipped.ā(clipped.Ċ() - 2).Ů().ā, 1e-9);
  }

  @Test
  public void alignmentAndDominantDirection() {
    g.Ą(b, 200, 80);
    y.A.V group = new y.A.V();
    group.add(a);
    group.add(b);
    LayoutUtils.alignNodes(g, group, a, false, (byte) 1);
    assertEquals(0, g.Ĕ(b), 1e-9);
    // The expected codes change only because b is moved between the calls: 0, then 2 with b far
    // up, 1 with b far right and 3 with b far left.
    assertEquals(0, LayoutUtils.getDominantDirection(g, null));
    g.Ą(b, 15, -200);
    assertEquals(2, LayoutUtils.getDominantDirection(g, null));
    g.Ą(b, 200, 10);
    assertEquals(1, LayoutUtils.getDominantDirection(g, null));
    g.Ą(b, -200, 10);
    assertEquals(3, LayoutUtils.getDominantDirection(g, null));
  }

  /** a -> b -> c, each edge with a bend: the port data of an edge stays at its real end nodes. */
  @Test
  public void bendConverterKeepsEndDataAtTheRealEnds() {
    W c = g.ć();
    g.Ă(c, 200, 0);
    g.ā(c, 30, 20);
    J bc = g.ā(b, c);
    y.A.a bends = new y.A.a();
    bends.add(new N(50, 100));
    g.ā(ab, bends);
    bends = new y.A.a();
    bends.add(new N(150, 100));
    g.ā(bc, bends);
    final Map<Object, Object> targets = new HashMap<>(), sources = new HashMap<>();
    targets.put(ab, "to b");
    targets.put(bc, "to c");
    sources.put(ab, "from a");
    sources.put(bc, "from b");
    // The two providers answer per edge from the maps. This lets the layouter inside the converter
    // check which node each value arrives with.
    g.ā(M_2.ᅔ, new y.D.D_2() {
      public Object Ą(Object edge) {
        return targets.get(edge);
      }
    });
    g.ā(M_2.ᅓ, new y.D.D_2() {
      public Object Ą(Object edge) {
        return sources.get(edge);
      }
    });
    final Map<Object, Object> seen = new HashMap<>();
    BendConverter converter = new BendConverter();
    converter.Ą(new Column() {
      public void Ă(RA graph) {
        for (y.A.Y y = graph.ą(); y.ă(); y.Ă()) {
          J e = y.ċ();
          Object t = graph.Ă(M_2.ᅔ).Ą(e), s = graph.Ă(M_2.ᅓ).Ą(e);
          if (t != null) {
            seen.put(e.target(), t);
          }
          if (s != null) {
            // b is both the target of ab and the source of bc, so source values are keyed by a
            // string and target values by the node; the two never overwrite each other.
            seen.put("out of " + e.source().index(), s);
          }
        }
      }
    });
    converter.Ă(g);
    assertEquals("to b", seen.get(b));
    assertEquals("to c", seen.get(c));
    assertEquals("from a", seen.get("out of " + a.index()));
    assertEquals("from b", seen.get("out of " + b.index()));
  }
}
