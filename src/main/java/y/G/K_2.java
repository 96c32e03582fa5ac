package y.G;

import java.awt.geom.Rectangle2D;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import y.A.W;

/**
 * Component stage: lays out each component of the graph on its own with the core layouter and
 * then arranges the components. Nodes with the same value under COMPONENT_ID form one component; the other
 * components are the connected ones. Arrangement style (Ī): 0 keeps the components where the
 * core put them, 1 puts them in a row, 2 in a column, any other value packs them into a square.
 */
public class K_2 extends DA {
  /** Node key: id of the component of the node. */
  public static final Object COMPONENT_ID = "y.G.K_2.COMPONENT_ID";
  private static final double SPACING = 20;

  /**
   * 8 is none of 0, 1 or 2, so components are packed by default.
   */
  private byte style = 8;

  /** Sets the arrangement style. */
  public void Ī(byte style) {
    this.style = style;
  }

  public boolean ā(RA graph) {
    return Ň(graph);
  }

  public void Ă(RA graph) {
    final List components = components(graph);
    // With fewer than two components the core lays out the whole graph at once.
    if (components.size() < 2) {
      ň(graph);
      return;
    }
    final Rectangle2D[] boxes = new Rectangle2D[components.size()];
    final y.D.__ hider = new y.D.__(graph);
    try {
      for (int i = 0; i < boxes.length; i++) {
        hider.Ć();
        hider.ā((y.A.V) components.get(i), true);
        ň(graph);
        final Rectangle2D b = LayoutUtils.getBounds(graph, graph.Ď(), graph.ą());
        // Padding each box by SPACING keeps arranged components at least 20 apart.
        boxes[i] = new Rectangle2D.Double(b.getX(), b.getY(), b.getWidth() + SPACING,
            b.getHeight() + SPACING);
      }
    } finally {
      // The graph is restored in the finally block even if the core throws.
      hider.Ċ();
    }
    // Style 0 keeps the positions from the separate runs.
    if (style == 0) {
      return;
    }
    // The old corners give how far each component moves.
    final double[][] old = new double[boxes.length][];
    double x = 0, y = 0;
    for (int i = 0; i < boxes.length; i++) {
      old[i] = new double[] {boxes[i].getX(), boxes[i].getY()};
      if (style == 1 || style == 2) {
        // Example for a row: widths 120 and 80 put the boxes at x 0 and 120.
        boxes[i].setRect(x, y, boxes[i].getWidth(), boxes[i].getHeight());
        if (style == 1) {
          x += boxes[i].getWidth();
        } else {
          y += boxes[i].getHeight();
        }
      }
    }
    if (style != 1 && style != 2) {
      // Packing changes the boxes in place.
      LayoutUtils.packRectangles(boxes, new Rectangle2D.Double(), 1.0);
    }
    for (int i = 0; i < boxes.length; i++) {
      LayoutUtils.moveNodesAndInnerEdges(graph, ((y.A.V) components.get(i)).Ɗ(),
          boxes[i].getX() - old[i][0], boxes[i].getY() - old[i][1]);
    }
  }

  /** The components: nodes with the same id under COMPONENT_ID, else nodes without an id connected by edges or groups. */
  private static List components(RA graph) {
    final y.A.M ids = graph.Ă(COMPONENT_ID);
    final y.G.Q.K groups = y.G.Q.K.ă(graph) ? new y.G.Q.K(graph) : null;
    final Map byId = new HashMap();
    final Map seen = new HashMap();
    final List result = new ArrayList();
    for (y.A.F it = graph.Ď(); it.ă(); it.Ă()) {
      final W n = it.ĉ();
      final Object id = ids == null ? null : ids.Ą(n);
      if (id != null) {
        y.A.V c = (y.A.V) byId.get(id);
        if (c == null) {
          byId.put(id, c = new y.A.V());
          result.add(c);
        }
        c.add(n);
      } else if (!seen.containsKey(n)) {
        final y.A.V c = new y.A.V();
        final List stack = new ArrayList();
        stack.add(n);
        // A node is marked when pushed, so it is pushed only once.
        seen.put(n, c);
        while (!stack.isEmpty()) {
          // An explicit stack avoids deep recursion on large components.
          final W m = (W) stack.remove(stack.size() - 1);
          c.add(m);
          // The neighbours are the group's children, its parent and the other ends of its edges; a
          // null parent is skipped below.
          final y.A.V next = groups == null ? new y.A.V() : new y.A.V(groups.Ć(m).Ɗ());
          next.add(groups == null ? null : groups.ă(m));
          for (y.A.Y es = m.edges(); es.ă(); es.Ă()) {
            next.add(es.ċ().opposite(m));
          }
          for (y.A.F os = next.Ɗ(); os.ă(); os.Ă()) {
            final W o = os.ĉ();
            // Nodes with an id are never reached from here; they belong to their id's component.
            if (o != null && !seen.containsKey(o) && (ids == null || ids.Ą(o) == null)) {
              seen.put(o, c);
              stack.add(o);
            }
          }
        }
        result.add(c);
      }
    }
    return result;
  }
}
