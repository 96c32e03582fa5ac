/*
 * Builds a directed triangle a to b to c to a and checks the rules the assertions spell out:
 * counts after removing and reinserting, cursors that keep advancing while elements are removed
 * under them, degrees after reversing and re-ending an edge, per-element maps and listener events,
 * and a hider that brings back what it took away.
 */
package y.A;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import java.util.ArrayList;
import java.util.List;
import org.junit.Test;

/** Rules of the graph core that the layouts and the editor rest on. */
public class GraphTest {
  private final E g = new E();
  private final W a = g.ć(), b = g.ć(), c = g.ć();
  private final J ab = g.ā(a, b), bc = g.ā(b, c), ca = g.ā(c, a);

  @Test
  public void removedNodesAndEdgesCanBeReinserted() {
    // Removing b also takes ab and bc with it, leaving 2 nodes and only ca, and removing ab a
    // second time returns false.
    g.ă(b);
    assertEquals(2, g.Ĝ());
    assertEquals(1, g.ė());
    assertFalse(g.ă(ab));
    assertEquals(0, a.outDegree());
    // b goes back before ab and bc, since it is an end of both.
    g.ā(b);
    g.Ć(ab);
    g.Ć(bc);
    assertEquals(3, g.ė());
    assertSame(b, a.firstOutEdge().target());
    // Each element's index must point back to itself in the array from g.ğ(), so reinsertion has
    // to keep indices and array positions in step.
    for (F f = g.Ď(); f.ă(); f.Ă()) {
      assertSame(f.ĉ(), g.ğ()[f.ĉ().index()]);
    }
  }

  @Test
  public void cursorsMoveOnOverRemovedElements() {
    List seen = new ArrayList();
    // Removing the current element inside the loop must not stop the cursor: all three are still
    // visited, leaving 0 edges and 3 nodes.
    for (Y y = g.ą(); y.ă(); y.Ă()) {
      seen.add(y.ċ());
      g.Ĉ(y.ċ());
    }
    assertEquals(3, seen.size());
    assertEquals(0, g.ė());
    assertEquals(3, g.Ĝ());
  }

  @Test
  public void reversingAndMovingEdgesKeepsDegreesRight() {
    // Reversing ab makes b its source, so b has two out-edges, ab and bc; moving ca onto a at both
    // ends makes a self-loop, so c loses its only out-edge and a has ca out and ab and ca in.
    g.Ą(ab);
    assertSame(b, ab.source());
    assertEquals(2, b.outDegree());
    g.Ă(ca, a, a);
    assertTrue(ca.isSelfLoop());
    assertEquals(0, c.outDegree());
    assertEquals(1, a.outDegree());
    assertEquals(2, a.inDegree());
  }

  @Test
  public void mapsHoldValuesPerElementAndEventsReachListeners() {
    K nm = g.ē();
    L em = g.ġ();
    nm.ā(a, 7);
    nm.ā(b, "x");
    em.ā(bc, 2.5);
    em.ā(ca, true);
    assertEquals(7, nm.ā(a));
    assertEquals("x", nm.Ą(b));
    assertEquals(2.5, em.ă(bc), 0);
    assertTrue(em.Ă(ca));
    g.ā("key", nm);
    assertSame(nm, g.Ă("key"));
    List types = new ArrayList();
    g.ā(new Z() {
      public void ā(C_2 ev) {
        types.add(ev.ā());
      }
    });
    g.Ğ();
    g.ć();
    g.č();
    // Events arrive in call order: the three calls give exactly three events, the first of type 12
    // and the last of type 13.
    assertEquals(12, types.get(0));
    assertEquals(13, types.get(types.size() - 1));
    assertEquals(3, types.size());
  }

  @Test
  public void hiderRestoresNodesWithTheirEdges() {
    // Hiding a leaves only bc; Ċ then brings back all three nodes with all three edges.
    y.D.__ hider = new y.D.__(g);
    hider.Ă(a);
    assertEquals(1, g.ė());
    hider.Ċ();
    assertEquals(3, g.Ĝ());
    assertEquals(3, g.ė());
  }
}
