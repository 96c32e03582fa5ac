package y.I.B;

import java.awt.Color;
import java.awt.Graphics2D;
import java.awt.geom.Rectangle2D;
import java.util.ArrayList;
import java.util.Collection;
import java.util.IdentityHashMap;
import java.util.List;
import java.util.Map;

import y.I.MA;
import y.I.SA;
import y.I.ZB;
import y.J.R;

/**
 * Table node realizer (pool): a node whose area is split into columns (side by side) and rows
 * (lanes, one below the other); columns and rows may hold nested columns and rows. The node is
 * meant to be a group node whose children lie in its lanes. Each column has a header strip on
 * top (its top inset), each row one on the left (its left inset); labels bound to a column or row
 * are placed in its header. The row headers lie left of all columns, the column headers above all
 * rows, and the table's own insets surround everything.
 */
public class I extends SA {

  /** Container of rows: the table or a row. */
  public interface F {
    /** The rows in it, from top to bottom. */
    List ā();

    /** Adds a row at the bottom and returns it. */
    L ċ();
  }

  /** Container of columns: the table or a column. */
  public interface Q {
    /** The columns in it, from left to right. */
    List Ē();

    /** Adds a column on the right and returns it. */
    K Ĝ();
  }

  /** Paints the table: background, columns and rows with their header strips. */
  static final SA.L PAINTER = new SA.L() {
    public void Ă(MA r, Graphics2D g) {
      final I t = (I) r;
      final Rectangle2D box = t.getBoundingBox();
      if (!t.isTransparent() && t.getFillColor() != null) {
        g.setColor(t.getFillColor());
        g.fill(box);
      }
      final Color header = t.getFillColor2() != null ? t.getFillColor2()
          : t.getFillColor() != null ? t.getFillColor().darker() : Color.lightGray;
      paint(t.table.columns, g, header);
      paint(t.table.rows, g, header);
      if (t.getLineColor() != null) {
        g.setColor(t.getLineColor());
        g.setStroke(t.getLineType());
        g.draw(box);
      }
    }

    public void ā(MA r, Graphics2D g) {
      Ă(r, g);
    }

    private void paint(List parts, Graphics2D g, Color header) {
      for (Object o : parts) {
        final Part p = (Part) o;
        final Rectangle2D b = p.Č();
        // Selected parts keep the header's red and green and get full blue.
        g.setColor(p.selected ? new Color(header.getRed(), header.getGreen(), 255) : header);
        g.fill(p.column ? new Rectangle2D.Double(b.getX(), b.getY(), b.getWidth(), p.insets.Ą)
            : new Rectangle2D.Double(b.getX(), b.getY(), p.insets.ă, b.getHeight()));
        g.setColor(Color.gray);
        g.draw(b);
        paint(p.children, g, header);
      }
    }
  };

  /**
   * Label model of the labels bound to a column or row: the label sits in the header strip. The
   * parameter for a box is the column (else the row) at its centre.
   */
  static final y.G.c MODEL = new y.G.c() {
    public Object ā() {
      return null;
    }

    public y.J.M ā(y.J.J size, y.G.r node, Object parameter) {
      // With no Binding, the label is centred on the node.
      double x = node.getX() + (node.getWidth() - size.ş) / 2, y = node.getY() + (node.getHeight() - size.Ş) / 2;
      if (parameter instanceof Binding) {
        final Binding b = (Binding) parameter;
        final Rectangle2D r = b.part.Č();
        if (b.part.column) {
          x = r.getCenterX() - size.ş / 2 + b.ratio * r.getWidth();
          // The label is centred across the header strip. If it is taller than the strip it sits
          // at the strip's top: a header of 20 and a label of 12 put it 4 below the top.
          y = r.getY() + Math.max(0, (b.part.insets.Ą - size.Ş) / 2);
        } else {
          x = r.getX() + Math.max(0, (b.part.insets.ă - size.ş) / 2);
          y = r.getCenterY() - size.Ş / 2 + b.ratio * r.getHeight();
        }
      }
      return new y.J.M(x, y + size.Ş, size.ş, size.Ş, 0, -1);
    }

    public Object ā(y.J.M box, y.G.r node) {
      // Only table nodes give a parameter.
      if (!(node instanceof I)) {
        return null;
      }
      final double x = box.Ţ() + box.ť() / 2, y = box.ŧ() - box.š() / 2;
      final C_2 t = ((I) node).table;
      // A column at the point is chosen over a row; the parameter found this way always has ratio
      // 0.
      final Part p = t.ċ(x, y) != null ? t.ċ(x, y) : t.č(x, y);
      return p == null ? null : new Binding(p, 0);
    }
  };

  /** Binding of a label to a column or row: the part and the offset along its header. */
  static class Binding {
    final Part part;
    final double ratio;

    Binding(Part part, double ratio) {
      this.part = part;
      this.ratio = ratio;
    }
  }

  final C_2 table = new C_2();
  /**
   * These sizes are given to new parts. They are also the content size of a table that has no
   * columns or rows.
   */
  double columnWidth = 150, rowHeight = 100;
  /**
   * Columns get a 20 header on top and rows a 20 header on the left; these are the first and
   * second R arguments, read back as Ą and ă.
   */
  R columnInsets = new R(20, 0, 0, 0), rowInsets = new R(0, 20, 0, 0);
  /**
   * adjusting stops absorb while Ĺ sizes the node to its parts, so the parts are not changed by
   * their own sum.
   */
  boolean autoResize, autoLayout = true, adjusting;

  /** Creates a table without columns and rows. */
  public I() {
    setFillColor(new Color(236, 236, 236));
    setSize(columnWidth, rowHeight);
  }

  /** Creates a copy of the given realizer, with copies of its columns and rows if it is a table. */
  public I(MA r) {
    super(r);
    if (r instanceof I) {
      final I o = (I) r;
      columnWidth = o.columnWidth;
      rowHeight = o.rowHeight;
      columnInsets = o.columnInsets;
      rowInsets = o.rowInsets;
      autoResize = o.autoResize;
      autoLayout = o.autoLayout;
      table.insets = o.table.insets;
      // Labels copied by the superclass are still bound to the source's parts. This map, keyed by
      // identity, rebinds them to the copies; bindings to parts outside the source table are left
      // as they are.
      final Map copies = new IdentityHashMap();
      copy(o.table.columns, table, copies);
      copy(o.table.rows, table, copies);
      for (int i = 0; i < labelCount(); i++) {
        final Object p = getLabel(i).getModelParameter();
        if (p instanceof Binding && copies.containsKey(((Binding) p).part)) {
          getLabel(i).setLabelModel(MODEL, new Binding((Part) copies.get(((Binding) p).part), ((Binding) p).ratio));
        }
      }
    }
  }

  private static void copy(List parts, Object parent, Map copies) {
    for (Object o : parts) {
      final Part p = (Part) o;
      // Copies are not made through add, so their sizes stay the source's and no resize happens.
      final Part c = p.column ? new K(parent) : new L(parent);
      c.size = p.size;
      c.min = p.min;
      c.insets = p.insets;
      copies.put(p, c);
      c.siblings().add(c);
      copy(p.children, c, copies);
    }
  }

  /** Returns a copy of this realizer. */
  public MA createCopy() {
    return new I(this);
  }

  /** A configuration map holding the default parts of table realizers (the table painter). */
  public static Map createDefaultConfigurationMap() {
    final Map map = getFactory().Ă();
    map.put(SA.L.class, PAINTER);
    return map;
  }

  /** The table model: columns, rows and insets. */
  public C_2 Ō() {
    return table;
  }

  /** The table that holds the row. */
  public static I ď(L row) {
    return row.owner();
  }

  /** The table that holds the column. */
  public static I Ď(K column) {
    return column.owner();
  }

  /** Sets the width of new columns (also the content width of a table without columns). */
  public void Ă(double width) {
    columnWidth = width;
  }

  /** Sets the height of new rows (also the content height of a table without rows). */
  public void ă(double height) {
    rowHeight = height;
  }

  /** Sets the insets of new columns. */
  public void ā(R insets) {
    columnInsets = insets;
  }

  /** Sets the insets of new rows. */
  public void Ă(R insets) {
    rowInsets = insets;
  }

  /** Whether the node resizes to its columns and rows when they change. */
  public boolean isAutoResize() {
    return autoResize;
  }

  /** Sets whether the node resizes to its columns and rows when they change. */
  public void setAutoResize(boolean on) {
    autoResize = on;
  }

  /** Whether the last column and row take up the size changes of the node. */
  public boolean İ() {
    return autoLayout;
  }

  /** Sets whether the last column and row take up the size changes of the node. */
  public void Ă(boolean on) {
    autoLayout = on;
  }

  /**
   * Binds the label to the column or row (an I.K or I.L): it is placed in the part's header,
   * offset from the header's centre by the ratio of the part's length; along the header of a row
   * the label is turned by 270 degrees.
   */
  public void ā(ZB label, Object part, boolean alongHeader, double ratio) {
    label.setLabelModel(MODEL, new Binding((Part) part, ratio));
    if (alongHeader && part instanceof L) {
      label.setRotationAngle(270);
    }
  }

  /** Resizes the node to its table: insets, header strips, the columns' widths and the rows' heights. */
  public void Ĺ() {
    final R t = table.insets;
    adjusting = true;
    try {
      // For example, zero table insets, a row header of 20 and two columns of 150 give a width of
      // 320. With no columns the width is 20 + columnWidth.
      super.setSize(t.ă + t.Ă + header(table.rows, false) + (table.columns.isEmpty() ? columnWidth : sum(table.columns)),
          t.Ą + t.ā + header(table.columns, true) + (table.rows.isEmpty() ? rowHeight : sum(table.rows)));
    } finally {
      adjusting = false;
    }
  }

  /** Called when a column or row changed: resizes the node when it resizes automatically. */
  void changed() {
    if (autoResize) {
      Ĺ();
    }
  }

  /** Size of the header strip of the rows (left) or columns (top): the greatest sum of header insets when nested. */
  private static double header(List parts, boolean columns) {
    double max = 0;
    for (Object o : parts) {
      final Part p = (Part) o;
      // Nested headers add up along one branch and the largest branch counts: a row header of 20
      // holding rows with a header of 15 gives 35.
      max = Math.max(max, (columns ? p.insets.Ą : p.insets.ă) + header(p.children, columns));
    }
    return max;
  }

  /**
   * The area of the cells: the node within the table insets, without the header strips of the
   * rows (on the left) and of the columns (on top).
   */
  public Rectangle2D getCellArea() {
    final R i = table.insets;
    final double left = header(table.rows, false), top = header(table.columns, true);
    return new Rectangle2D.Double(getX() + i.ă + left, getY() + i.Ą + top,
        getWidth() - i.ă - i.Ă - left, getHeight() - i.Ą - i.ā - top);
  }

  private static double sum(List parts) {
    double s = 0;
    for (Object o : parts) {
      s += ((Part) o).size;
    }
    return s;
  }

  /** Sets the size; the last column and row take up the change if İ() is on. */
  public void setSize(double w, double h) {
    // The difference must be taken before super.setSize changes getWidth and getHeight.
    absorb(w - getWidth(), h - getHeight());
    super.setSize(w, h);
  }

  /** Sets location and size; the last column and row take up the size change if İ() is on. */
  public void setFrame(double x, double y, double w, double h) {
    absorb(w - getWidth(), h - getHeight());
    super.setFrame(x, y, w, h);
  }

  private void absorb(double dw, double dh) {
    if (autoLayout && !adjusting) {
      // The last column at each depth takes the change, down the chain of last columns. Sizes stop
      // at 0: shrinking by 50 a last column of 30 leaves 0.
      for (List l = table.columns; !l.isEmpty(); l = ((Part) l.get(l.size() - 1)).children) {
        final Part p = (Part) l.get(l.size() - 1);
        p.size = Math.max(0, p.size + dw);
      }
      for (List l = table.rows; !l.isEmpty(); l = ((Part) l.get(l.size() - 1)).children) {
        final Part p = (Part) l.get(l.size() - 1);
        p.size = Math.max(0, p.size + dh);
      }
    }
  }

  /** The table model of a table realizer: its top-level columns and rows and its insets. */
  public class C_2 implements F, Q {
    final List columns = new ArrayList(), rows = new ArrayList();
    R insets = new R(0, 0, 0, 0);

    /** The table realizer. */
    public I Ė() {
      return I.this;
    }

    /** The top-level rows. */
    public List ā() {
      return rows;
    }

    /** The top-level columns. */
    public List Ē() {
      return columns;
    }

    /** Adds a row at the bottom. */
    public L ċ() {
      return (L) add(new L(this));
    }

    /** Adds a column on the right. */
    public K Ĝ() {
      return (K) add(new K(this));
    }

    /** The insets around the columns and rows. */
    public R Ĕ() {
      return insets;
    }

    /** Sets the insets around the columns and rows. */
    public void ă(R insets) {
      this.insets = insets;
      changed();
    }

    /** The selected columns, at every depth. */
    public Collection ē() {
      return selected(columns, new ArrayList());
    }

    /** The selected rows, at every depth. */
    public Collection ĕ() {
      return selected(rows, new ArrayList());
    }

    private Collection selected(List parts, Collection result) {
      for (Object o : parts) {
        if (((Part) o).selected) {
          result.add(o);
        }
        selected(((Part) o).children, result);
      }
      return result;
    }

    /** The innermost row at the point, or null. */
    public L č(double x, double y) {
      return (L) hit(rows, x, y);
    }

    /** The innermost column at the point, or null. */
    public K ċ(double x, double y) {
      return (K) hit(columns, x, y);
    }

    private Part hit(List parts, double x, double y) {
      for (Object o : parts) {
        final Part p = (Part) o;
        if (p.Č().contains(x, y)) {
          final Part inner = hit(p.children, x, y);
          return inner != null ? inner : p;
        }
      }
      return null;
    }
  }

  /** Adds a new column or row to its container and makes room for it. */
  static Part add(Part p) {
    final I t = p.owner();
    p.size = p.column ? t.columnWidth : t.rowHeight;
    p.insets = p.column ? t.columnInsets : t.rowInsets;
    p.siblings().add(p);
    // Each container grows to at least the sum of its children. For example, a column of 150 given
    // two nested columns of 150 grows to 300.
    for (Object o = p.parent; o instanceof Part; o = ((Part) o).parent) {
      ((Part) o).size = Math.max(((Part) o).size, sum(((Part) o).children));
    }
    t.changed();
    return p;
  }

  /** Common state of columns and rows: container, nested parts, size, minimum size, insets. */
  abstract static class Part {
    final boolean column;
    final Object parent;
    final List children = new ArrayList();
    double size, min;
    R insets;
    boolean selected;

    Part(boolean column, Object parent) {
      this.column = column;
      this.parent = parent;
    }

    I owner() {
      return parent instanceof Part ? ((Part) parent).owner() : ((C_2) parent).Ė();
    }

    List siblings() {
      return parent instanceof Part ? ((Part) parent).children : column ? ((C_2) parent).columns : ((C_2) parent).rows;
    }

    void setSize(double size) {
      // The size never goes below the minimum; setMin applies this again to the current size.
      this.size = Math.max(size, min);
      owner().changed();
    }

    void setMin(double min) {
      this.min = min;
      setSize(size);
    }

    /**
     * The smallest width of a column (height of a row): its minimum, and at least the length of
     * its labels along its header plus a margin.
     */
    public double getMinimumSize() {
      double size = min;
      for (Object o : labels(this)) {
        // A column uses its labels' widths and a row their heights, each plus a margin of 10.
        size = Math.max(size, (column ? ((ZB) o).getWidth() : ((ZB) o).getHeight()) + 10);
      }
      return size;
    }

    /** The insets; the header strip is the top inset of a column and the left inset of a row. */
    public R ĉ() {
      return insets;
    }

    /** Sets the insets. */
    public void ā(R insets) {
      this.insets = insets;
    }

    /** Whether it is selected. */
    public boolean Ċ() {
      return selected;
    }

    /** Selects or deselects it. */
    public void ā(boolean selected) {
      this.selected = selected;
    }

    /**
     * The bounds in the graph: columns lie side by side, rows one below the other, in the area of
     * their container (for top-level columns the table within its insets right of the row headers,
     * for top-level rows below the column headers; for nested ones the container's part beside
     * its header); the last one stretches to the end of the area.
     */
    public Rectangle2D Č() {
      final Rectangle2D a;
      if (parent instanceof Part) {
        final Rectangle2D b = ((Part) parent).Č();
        final R i = ((Part) parent).insets;
        a = column ? new Rectangle2D.Double(b.getX(), b.getY() + i.Ą, b.getWidth(), b.getHeight() - i.Ą - i.ā)
            : new Rectangle2D.Double(b.getX() + i.ă, b.getY(), b.getWidth() - i.ă - i.Ă, b.getHeight());
      } else {
        final I t = owner();
        final R i = t.table.insets;
        final Rectangle2D c = t.getCellArea();
        // Top-level columns run over the whole height within the table insets, headers included,
        // and top-level rows over the whole width, so headers and cells overlap where they cross.
        a = column ? new Rectangle2D.Double(c.getX(), t.getY() + i.Ą, c.getWidth(), t.getHeight() - i.Ą - i.ā)
            : new Rectangle2D.Double(t.getX() + i.ă, c.getY(), t.getWidth() - i.ă - i.Ă, c.getHeight());
      }
      final List s = siblings();
      double offset = 0;
      // This part must be among its siblings (compared by identity), or the loop runs past the end
      // of the list.
      for (int k = 0; s.get(k) != this; k++) {
        offset += ((Part) s.get(k)).size;
      }
      // The last part fills what is left but never drops below its size: an area of 400 with 150
      // before it and a size of 100 gives 250.
      final double length = s.get(s.size() - 1) == this
          ? Math.max(size, (column ? a.getWidth() : a.getHeight()) - offset) : size;
      return column ? new Rectangle2D.Double(a.getX() + offset, a.getY(), length, a.getHeight())
          : new Rectangle2D.Double(a.getX(), a.getY() + offset, a.getWidth(), length);
    }
  }

  /** A column: a vertical strip with a header on top, possibly split into nested columns. */
  public static class K extends Part implements Q {
    K(Object parent) {
      super(true, parent);
    }

    /** The container: the table model or the enclosing column. */
    public Q ĝ() {
      return (Q) parent;
    }

    /** The nested columns. */
    public List Ē() {
      return children;
    }

    /** Number of nested columns. */
    public int Đ() {
      return children.size();
    }

    /** Adds a nested column on the right. */
    public K Ĝ() {
      return (K) add(new K(this));
    }

    /** The width. */
    public double ė() {
      return size;
    }

    /** Sets the width (at least the minimum width). */
    public void ą(double width) {
      setSize(width);
    }

    /** Sets the minimum width; a narrower column is widened. */
    public void Ć(double width) {
      setMin(width);
    }
  }

  /** A row (lane): a horizontal strip with a header on the left, possibly split into nested rows. */
  public static class L extends Part implements F {
    L(Object parent) {
      super(false, parent);
    }

    /** The container: the table model or the enclosing row. */
    public F č() {
      return (F) parent;
    }

    /** The nested rows. */
    public List ā() {
      return children;
    }

    /** Number of nested rows. */
    public int Ă() {
      return children.size();
    }

    /** Adds a nested row at the bottom. */
    public L ċ() {
      return (L) add(new L(this));
    }

    /** The height. */
    public double ą() {
      return size;
    }

    /** Sets the height (at least the minimum height). */
    public void ā(double height) {
      setSize(height);
    }

    /** Sets the minimum height; a lower row is heightened. */
    public void Ă(double height) {
      setMin(height);
    }
  }

  /** Labels of rows. */
  public static class M {
    /** The labels of the table that are bound to the row. */
    public static Collection ā(L row) {
      return labels(row);
    }
  }

  /** Labels of columns. */
  public static class N {
    /** The labels of the table that are bound to the column. */
    public static Collection ā(K column) {
      return labels(column);
    }
  }

  static Collection labels(Part part) {
    final I t = part.owner();
    final List result = new ArrayList();
    for (int i = 0; i < t.labelCount(); i++) {
      final Object p = t.getLabel(i).getModelParameter();
      // Labels are matched to the part by identity of the bound part.
      if (p instanceof Binding && ((Binding) p).part == part) {
        result.add(t.getLabel(i));
      }
    }
    return result;
  }

  /** Paints the table through the configuration's painter, or with the default table painter. */
  protected void paintNode(Graphics2D g) {
    // The default painter is used unless the configuration supplies its own painter.
    if (getConfiguration() != null && getFactory().ā(getConfiguration(), SA.L.class) != null) {
      super.paintNode(g);
    } else {
      PAINTER.Ă(this, g);
    }
  }
}
