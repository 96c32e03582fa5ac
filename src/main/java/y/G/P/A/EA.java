package y.G.P.A;

import java.awt.Rectangle;
import java.util.Comparator;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;

/**
 * Layout stage that arranges the top-level group nodes of a graph
 * side by side in a row.
 * <p>
 * Each top-level group node is represented by a column descriptor and the
 * remaining nodes are mapped to the column of their top-level group before the
 * core layouter is invoked. Afterwards, the top-level group nodes are resized
 * and placed to enclose their columns.
 * </p>
 */
public class EA extends y.G.DA
{
  private boolean vertical;
  private double gap;

  public double getGap()
  {
    return gap;
  }

  public void setGap(double gap)
  {
    this.gap = gap;
  }

  public boolean isVertical()
  {
    return vertical;
  }

  public void setVertical(boolean vertical)
  {
    this.vertical = vertical;
  }

  public boolean ā(y.G.RA graph)
  {
    return η() != null && η().ā(graph);
  }

  public void Ă(final y.G.RA graph)
  {
    if (graph.Ę())
    {
      return;
    }

    final y.A.M groupNodesDpKey = graph.Ă(y.G.Q.C_2.ā);
    final y.A.M nodeIdsDpKey = graph.Ă(y.G.Q.C_2.ą);
    final y.A.M parentIdsDpKey = graph.Ă(y.G.Q.C_2.Ă);
    if (groupNodesDpKey == null || nodeIdsDpKey == null || parentIdsDpKey == null)
    {
      η().Ă(graph);
      return;
    }

    // the ids of all nodes in the graph:
    final Set ids = new HashSet();
    for (y.A.F it = graph.Ď(); it.ă(); it.Ă())
    {
      y.A.W node = it.ĉ();
      ids.add(nodeIdsDpKey.Ą(node));
    }

    // the root nodes:
    final y.A.V roots = new y.A.V();

    // maps each root node to an internal column descriptor:
    final Map descriptors = new HashMap();

    final Map nodesById = new HashMap();
    int descriptorCount = 0;
    final y.A.M insetsDpKey = graph.Ă(y.G.Q.C_2.ă);
    final y.A.M minDimDpKey = graph.Ă(y.G.Q.C_2.Ą);
    for (y.A.F it = graph.Ď(); it.ă(); it.Ă())
    {
      final y.A.W node = it.ĉ();
      nodesById.put(nodeIdsDpKey.Ą(node), node);
      // A root is a group node whose parent id matches no node id in the graph. The ids were
      // collected in a full pass first, so parents that come later in iteration order are still
      // found.
      if (groupNodesDpKey.Ă(node) && !ids.contains(parentIdsDpKey.Ą(node)) && !roots.contains(node))
      {
        roots.add(node);
        // create a column descriptor and associate it with the
        // root node
        NodeKey nodeKey = new NodeKey(graph, node, descriptorCount++);
        Descriptor col = new Descriptor(nodeKey);
        col.Ć(0);
        col.ć(0);
        if (insetsDpKey != null)
        {
          Object insetsObj = insetsDpKey.Ą(node);
          y.J.R insets = y.J.R.ā(insetsObj);
          if (insets != null)
          {
            col.ć(insets.ă);
            col.Ć(insets.Ă);
          }
        }
        if (minDimDpKey != null)
        {
          Object mindimdata = minDimDpKey.Ą(node);
          if (mindimdata instanceof y.J.J)
          {
            y.J.J mindim = (y.J.J) mindimdata;
            col.ą(mindim.ř());
          }
        }
        col.initialBorder = col.ĕ();
        col.initialExtent = col.ė();
        // The initial values are recorded before the gap is added. Everything added later, the gap
        // and any reserved width, is taken back off when the root is sized.
        col.Ć(col.ė() + gap);
        // Columns are visible only in vertical mode.
        col.ā(vertical);
        descriptors.put(node, col);
      }
    }

    final y.D.__ hider = new y.D.__(graph);

    // orders the roots by their column descriptors:
    Comparator order = new Comparator()
    {
      public int compare(Object o1, Object o2)
      {
        // Descriptors compare through their NodeKey, which reads the roots' current horizontal
        // centres. The order therefore reflects the positions at the time of sorting.
        return ((Comparable) descriptors.get(o1)).compareTo((Comparable) descriptors.get(o2));
      }
    };

    hider.ā(roots);
    y.A.Y hiddenEdges = hider.ĉ();
    for (; hiddenEdges.ă(); hiddenEdges.Ă())
    {
      y.G.LayoutUtils.clearEdgePath(graph, hiddenEdges.ċ());
    }
    // Nothing besides the roots is left to lay out. The roots are placed in a row of equal height;
    // with widths 30 and 50 and gap 10, they land at x = 0 and x = 40.
    if (graph.Ę())
    {
      hider.Ċ();
      // arrange the roots in a single row
      if (vertical)
      {
        roots.ă(order);
      }
      double maxHeight = 0;
      for (y.A.F it = roots.Ɗ(); it.ă(); it.Ă())
      {
        maxHeight = Math.max(maxHeight, graph.Ė(it.ĉ()).getHeight());
      }
      double x = 0;
      for (y.A.F it = roots.Ɗ(); it.ă(); it.Ă())
      {
        y.G.r realizer = graph.Ė(it.ĉ());
        realizer.setSize(realizer.getWidth(), maxHeight);
        realizer.setLocation(x, 0);
        x += realizer.getWidth() + gap;
      }
      return;
    }

    // the column for all nodes that do not belong to a root:
    NodeKey nodeKey = new NodeKey(graph, null, ++descriptorCount);
    E nodes = new E(nodeKey);
    nodes.ā(false);
    nodes.ć(0);
    nodes.Ć(gap);
    // parent ids that skip the roots
    y.D.D_2 dp = new y.D.D_2()
    {
      // Children of a root report the root's own parent id instead. The core layouter therefore
      // sees them as top-level, and only the root level is skipped.
      public Object Ą(Object o)
      {
        Object id = parentIdsDpKey.Ą(o);
        Object parent = nodesById.get(id);
        if (roots.contains(parent))
        {
          // the parent is a root: use the root's parent instead
          return parentIdsDpKey.Ą(parent);
        }
        else
        {
          return id;
        }
      }
    };

    // The parent id key is swapped only for the core layout call and restored afterwards.
    graph.ą(y.G.Q.C_2.Ă);
    graph.ā(y.G.Q.C_2.Ă, dp);
    final y.A.K mapper = graph.ē();
    // map each node to the column of its root:
    Set used = new HashSet();

    for (y.A.F it = graph.Ď(); it.ă(); it.Ă())
    {
      y.A.W node = it.ĉ();
      Object id = parentIdsDpKey.Ą(node);
      // Walks up the parent chain until a root is met. Nodes without a root ancestor, including
      // the roots themselves, go to the shared column.
      for (; ;)
      {
        if (ids.contains(id))
        {
          // search for root node with the given id
          y.A.W parent = (y.A.W) nodesById.get(id);
          if (roots.contains(parent))
          {
            mapper.ā(node, (E) descriptors.get(parent));
            used.add(parent);
            break;
          }
          id = parentIdsDpKey.Ą(parent);
        }
        else
        {
          mapper.ā(node, nodes);
          break;
        }
      }
    }

    // Roots with no mapped nodes get no column width of their own. Their width is reserved in a
    // neighbour instead.
    if (used.size() != roots.size() && vertical)
    {
      roots.ă(order);

      // reserve space for the roots without nested nodes
      // in the borders and extents of the neighbouring columns
      double lastWidth = 0;
      E lastDesc = null;
      for (y.A.F it = roots.Ɗ(); it.ă(); it.Ă())
      {
        y.A.W node = it.ĉ();
        E desc = (E) descriptors.get(node);
        if (!used.contains(node))
        {
          double w = graph.Ė(node).getWidth();
          if (lastDesc == null)
          {
            lastWidth += w + gap;
          }
          else
          {
            lastDesc.Ć(lastDesc.ė() + w + gap);
          }
        }
        else
        {
          desc.ć(desc.ĕ() + lastWidth);
          lastWidth = 0;
          lastDesc = desc;
        }
      }
    }

    // Any existing value under this key is saved so it can be restored after the core layout.
    final y.A.M ek = graph.Ă(y.G.P.l.SWIMLANE_DESCRIPTOR_DPKEY);
    if (ek != null)
    {
      graph.ą(ek);
    }
    graph.ā(y.G.P.l.SWIMLANE_DESCRIPTOR_DPKEY, mapper);

    η().Ă(graph);

    graph.ą(y.G.Q.C_2.Ă);
    graph.ā(y.G.Q.C_2.Ă, parentIdsDpKey);
    graph.ą(y.G.P.l.SWIMLANE_DESCRIPTOR_DPKEY);
    if (ek != null)
    {
      graph.ā(y.G.P.l.SWIMLANE_DESCRIPTOR_DPKEY, ek);
    }
    graph.ā(mapper);

    // perform the row layout:

    final Rectangle rect = graph.Ģ();

    hider.Ċ();

    // determine top and bottom coordinates
    double top = rect.y;
    double bottom = rect.y + rect.height;
    if (insetsDpKey != null)
    {
      for (y.A.F it = roots.Ɗ(); it.ă(); it.Ă())
      {
        y.A.W node = it.ĉ();
        Object insetsobj = insetsDpKey.Ą(node);
        y.J.R insets = y.J.R.ā(insetsobj);
        if (insets != null)
        {
          top = Math.min(rect.y - insets.Ą, top);
          bottom = Math.max(rect.y + rect.height + insets.ā, bottom);
        }
      }
    }
    else
    {
      // use default insets
      top -= 10;
      bottom += 10;
    }
    // determine height
    double h = bottom - top;
    boolean anchored = false;
    if (minDimDpKey != null)
    {
      for (y.A.F it = roots.Ɗ(); it.ă(); it.Ă())
      {
        y.A.W node = it.ĉ();
        Object mindimdata = minDimDpKey.Ą(node);
        boolean minimum = mindimdata instanceof y.J.J;
        if (minimum)
        {
          y.J.J mindim = (y.J.J) mindimdata;
          double minHeight = mindim.Ś();
          // Every root gets the same height, raised to the largest minimum height among the roots.
          if (h < minHeight)
          {
            h = minHeight;
          }
        }
      }
    }
    // arrange the root list
    y.G.r realizer;
    E desc;
    double last = 0;
    double maxWidth = -Double.MAX_VALUE;
    // No root has nested nodes, so the roots start right after the shared column.
    if (used.isEmpty())
    {
      anchored = true;
      maxWidth = last = nodes.ę() + nodes.Ę();// arrange simple nodes only
    }
    y.A.W node = null;
    Object lastNode = null;
    for (y.A.F it = roots.Ɗ(); it.ă(); it.Ă())
    {
      node = it.ĉ();
      desc = (E) descriptors.get(node);
      realizer = graph.ć((Object) node);
      int index = desc.Ě();
      if (index >= 0)
      {
        double initialBorder = 0;
        double initialExtent = 0;
        if (desc instanceof Descriptor)
        {
          Descriptor column = (Descriptor) desc;
          // Removes the reserved space from the column. For example, position 100, size 200,
          // border raised by 30 and extent raised by 50 give width 120 at x 130.
          initialBorder = desc.ĕ() - column.initialBorder;
          initialExtent = desc.ė() - column.initialExtent;
        }
        realizer.setSize(desc.Ę() - (initialBorder + initialExtent), h);
        realizer.setLocation(desc.ę() + initialBorder, top);
        last = realizer.getX() + realizer.getWidth();
        maxWidth = Math.max(last, maxWidth);

        // arrangement of the preceding roots to the left
        if (!anchored && vertical)
        {
          y.A.F it2 = roots.Ɗ();
          for (; it2.ă(); it2.Ă())
          {
            lastNode = it2.Ą();
            if (lastNode == node)
            {
              break;
            }
          }
          it2.ć();

          double left = realizer.getX();
          for (; it2.ă(); it2.ć())
          {
            realizer = graph.ć((Object) it2.ĉ());
            realizer.setSize(realizer.getWidth(), h);
            realizer.setLocation(left - realizer.getWidth() - gap, top);
            left -= realizer.getWidth() + gap;
          }
        }

        anchored = true;
      }

      else if (anchored && vertical)
      {
        // append to the right of the previous root
        realizer.setSize(realizer.getWidth(), h);
        realizer.setLocation(last + gap, top);
        last = realizer.getX() + realizer.getWidth();
      }
    }
    // Roots without a column are appended after the rightmost column root, not after the appended
    // roots.
    last = maxWidth;

    if (!vertical)
    {// place the roots without column index at the end:
      for (y.A.F it2 = roots.Ɗ(); it2.ă(); it2.Ă())
      {
        node = it2.ĉ();
        desc = (E) descriptors.get(node);
        if (desc.Ě() < 0)
        {
          realizer = graph.ć((Object) node);
          realizer.setSize(realizer.getWidth(), h);
          realizer.setLocation(last + gap, top);
          last = realizer.getX() + realizer.getWidth();
        }
      }
    }
  }

  private static class NodeKey implements Comparable
  {
    private final y.G.RA graph;
    private final y.A.W node;
    private int index;

    public NodeKey(y.G.RA graph, y.A.W node, int index)
    {
      this.graph = graph;
      this.node = node;
      this.index = index;
    }


    public int compareTo(Object o)
    {
      NodeKey nk = (NodeKey) o;
      // A key without a node sorts before all others and equals only another such key.
      if (this.node == null)
      {
        // the column without a node comes first
        return o == this || nk.node == null ? 0 : -1;
      }
      else if (nk.node == null)
      {
        // column "nk" has no node and comes first
        return 1;
      }
      else
      {
        y.G.r r1 = graph.Ė(node);
        y.G.r r2 = graph.Ė(nk.node);
        int res = y.D.Z.ā(r1.getX() + r1.getWidth() * 0.5, r2.getX() + r2.getWidth() * 0.5);
        // Centres are compared first. Equal centres fall back to the creation index, so distinct
        // roots never compare equal.
        return res == 0 ? y.D.Z.ā(index, nk.index) : res;
      }
    }
  }

  private static class Descriptor extends E
  {
    double initialBorder;
    double initialExtent;

    private Descriptor(Comparable content)
    {
      super(content);
    }
  }
}
