/*
 * Starts the application once. In start it gives the current editor's graph six labelled nodes n0
 * to n5 chained by edges, a group n6 holding n0 and n1, and a folder n7 holding n2, then passes n7
 * to h.ę, after which test c expects n2 not to be visible. It then expands every row of the JTree
 * on tab 1. Tests run in name order because they share this state: b renames n4, which d later
 * expects as "renamed"; c opens the folder; f changes the localViewsMaxNodeCount preference and
 * sets it back. Local views live on tabs 2 and up, and each reads from its own excerpt graph.
 */
package B.A.A.B.J;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.awt.Component;
import java.awt.Container;
import java.awt.event.InputEvent;
import java.awt.event.MouseEvent;
import java.util.HashSet;
import java.util.Set;
import javax.swing.JTabbedPane;
import javax.swing.JTree;
import javax.swing.SwingUtilities;
import org.junit.BeforeClass;
import org.junit.FixMethodOrder;
import org.junit.Test;
import org.junit.runners.MethodSorters;
import y.A.W;
import y.I.fA;

/** The structure view and the local views of the main window, on a graph with a group and a folder. */
@FixMethodOrder(MethodSorters.NAME_ASCENDING)
public class StructureAndLocalViewsTest {
  private static B_2<?> editor;
  private static fA g;
  private static final W[] n = new W[8];
  private static JTabbedPane tabs;
  private static JTree tree;

  @BeforeClass
  public static void start() throws Exception {
    B.A.A.Application.main(new String[0]);
    SwingUtilities.invokeAndWait(() -> {
      editor = (B_2<?>) B.A.A.R.K.Ą().Ă();
      g = editor.ū();
      y.I.A.A_2 h = editor.ų();
      for (int i = 0; i < 6; i++) {
        n[i] = g.ć();
        g.ā(n[i], "n" + i);
        // x steps by 100 and y alternates between 0 and 50, so the chain zigzags.
        g.ğ(n[i]).setCenter(100 * i, 50 * (i % 2));
      }
      n[6] = h.Č(g);
      g.ā(n[6], "group");
      n[7] = h.Č(g);
      g.ā(n[7], "folder");
      h.ā(n[0], n[6]);
      h.ā(n[1], n[6]);
      h.ā(n[2], n[7]);
      h.ę(n[7]);
      for (int i = 0; i < 5; i++) {
        g.ā(n[i], n[i + 1]);
      }
      tabs = (JTabbedPane) B.A.A.P.A.C_2.ā().getComponent();
      // Tab 1 is selected so that its tree is built and shown before it is searched.
      tabs.setSelectedIndex(1);
    });
    settle();
    tree = find((Container) tabs.getComponentAt(1), JTree.class);
    SwingUtilities.invokeAndWait(() -> {
      for (int r = 0; r < tree.getRowCount(); r++) {
        tree.expandRow(r);
      }
    });
  }

  private static void settle() throws Exception {
    Thread.sleep(600);
    SwingUtilities.invokeAndWait(() -> { });
  }

  private static <T> T find(Container c, Class<T> k) {
    for (Component x : c.getComponents()) {
      if (k.isInstance(x)) {
        return k.cast(x);
      }
      T t = x instanceof Container ? find((Container) x, k) : null;
      if (t != null) {
        return t;
      }
    }
    return null;
  }

  private static int row(W node) {
    for (int r = 0; r < tree.getRowCount(); r++) {
      // Tree rows hold the node objects themselves, so identity comparison finds a node's row.
      if (tree.getPathForRow(r).getLastPathComponent() == node) {
        return r;
      }
    }
    // Returns -1 when the node has no row, as can happen for n2 inside the folder.
    return -1;
  }

  private static void select(W node) throws Exception {
    SwingUtilities.invokeAndWait(() -> {
      // g.ł() runs before the node is marked, so every call starts from the same state. settle
      // then gives the tree and the local views time to follow.
      g.ł();
      g.ā(node, true);
    });
    settle();
  }

  private static fA localView(int tab) throws Exception {
    SwingUtilities.invokeAndWait(() -> tabs.setSelectedIndex(tab));
    settle();
    // The graph of a local view is read through its tab component's ă().
    return ((y.I.U) tabs.getComponentAt(tab)).ă();
  }

  private static Set<String> labels(fA graph) {
    Set<String> s = new HashSet<>();
    for (y.A.F c = graph.Ď(); c.ă(); c.Ă()) {
      s.add(graph.Ğ(c.ĉ()));
    }
    return s;
  }

  @Test
  public void a_theTreeListsGroupsAndNodesAndSelectsInTheGraph() throws Exception {
    for (W v : n) {
      // n2 is exempt because it sits inside the folder and need not have a row.
      assertTrue(row(v) >= 0 || v == n[2]);
    }
    assertTrue(tree.getPathForRow(row(n[0])).getParentPath().getLastPathComponent() == n[6]);
    // The first check goes from tree to graph (a row selection selects n4); select(n[3]) checks
    // the other direction.
    SwingUtilities.invokeAndWait(() -> tree.setSelectionRow(row(n[4])));
    assertTrue(g.ğ(n[4]).isSelected());
    select(n[3]);
    assertTrue(tree.getSelectionPath().getLastPathComponent() == n[3]);
  }

  @Test
  public void b_renamingInTheTreeRenamesTheNode() throws Exception {
    SwingUtilities.invokeAndWait(() -> tree.getModel().valueForPathChanged(tree.getPathForRow(row(n[4])), "renamed"));
    assertEquals("renamed", g.Ğ(n[4]));
  }

  @Test
  public void c_doubleClickOnAFolderOpensItsNestedGraph() throws Exception {
    assertFalse(g.ğ(n[2]).isVisible());
    SwingUtilities.invokeAndWait(() -> {
      int r = row(n[7]);
      tree.setSelectionRow(r);
      java.awt.Rectangle b = tree.getRowBounds(r);
      for (java.awt.event.MouseListener l : tree.getMouseListeners()) {
        // The mouse listeners are called directly with click count 2 at a point 5,3 inside the
        // row's bounds, so no real mouse input is needed.
        l.mouseClicked(new MouseEvent(tree, MouseEvent.MOUSE_CLICKED, 0, 0, b.x + 5, b.y + 3, 2, false, MouseEvent.BUTTON1));
      }
    });
    settle();
    assertTrue(g.ğ(n[2]).isVisible());
  }

  @Test
  public void d_theNeighbourhoodViewFollowsTheSelectionAndAClickSelectsTheOriginal() throws Exception {
    fA local = localView(2);
    select(n[3]);
    // n3's chain neighbours are n2 and n4, now "renamed". n0 is further away and is not shown.
    assertTrue(labels(local).containsAll(Set.of("n2", "n3", "renamed")));
    assertFalse(labels(local).contains("n0"));
    select(n[1]);
    assertTrue(labels(local).containsAll(Set.of("n0", "n1", "n2")));
    y.I.U view = (y.I.U) tabs.getComponentAt(2);
    SwingUtilities.invokeAndWait(() -> {
      W target = null;
      for (y.A.F c = local.Ď(); c.ă(); c.Ă()) {
        target = "n0".equals(local.Ğ(c.ĉ())) ? c.ĉ() : target;
      }
      y.I.MA r = local.ğ(target);
      // World coordinates become canvas pixels: view.Ą(0) and view.ă(0) are subtracted, the
      // difference is scaled by view.Ŕ(), and the result is rounded.
      int x = (int) Math.round((r.getCenterX() - view.Ą(0)) * view.Ŕ());
      int y = (int) Math.round((r.getCenterY() - view.ă(0)) * view.Ŕ());
      Component canvas = view.ń();
      // Press, release and click are dispatched in that order, as a real click produces them.
      for (int id : new int[] {MouseEvent.MOUSE_PRESSED, MouseEvent.MOUSE_RELEASED, MouseEvent.MOUSE_CLICKED}) {
        canvas.dispatchEvent(new MouseEvent(canvas, id, System.currentTimeMillis(), InputEvent.BUTTON1_DOWN_MASK, x, y, 1, false, MouseEvent.BUTTON1));
      }
    });
    settle();
    assertTrue(g.ğ(n[0]).isSelected());
  }

  @Test
  public void e_eachLocalViewShowsItsExcerpt() throws Exception {
    for (int t = 2; t < tabs.getTabCount(); t++) {
      fA local = localView(t);
      int tab = t;
      SwingUtilities.invokeAndWait(() -> {
        g.ł();
        // Tabs from 6 up get a selected edge of n3. Tab 3 gets n7 after editor.ų().ę(n7). All
        // others get n3. Each view then only has to show a non-empty excerpt.
        if (tab >= 6) {
          g.ė(n[3].edges().ċ()).setSelected(true);
        } else if (tab == 3) {
          editor.ų().ę(n[7]);
        }
        g.ā(tab == 3 ? n[7] : n[3], true);
      });
      settle();
      assertTrue(tabs.getTitleAt(t), local.Ĝ() > 0);
    }
  }

  @Test
  public void f_theExcerptLimitOfThePreferencesCutsALargeNeighbourhood() throws Exception {
    fA local = localView(2);
    // With a limit of 2, n3's neighbourhood is larger than allowed and the view is expected to be
    // empty, not cut short. finally restores 50 even when the assertion fails.
    B.A.A.Y.A_2.Ĕ().ā("localViewsMaxNodeCount", 2);
    try {
      select(n[3]);
      assertEquals(0, local.Ĝ());
    } finally {
      B.A.A.Y.A_2.Ĕ().ā("localViewsMaxNodeCount", 50);
    }
  }
}
