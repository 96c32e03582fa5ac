package y.I.B;

import java.awt.AlphaComposite;
import java.awt.Color;
import java.awt.Composite;
import java.awt.Graphics2D;
import java.awt.geom.Rectangle2D;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import y.I.MA;
import y.I.SA;

/**
 * Painter of table nodes made of part painters, one per key: the table's background, each row and
 * column (with another painter on top for selected ones) and the table's border. A key set to
 * null paints nothing. Rows and columns are painted with the painter's transparency.
 */
public class C_2 implements SA.L {
  /** Paints a table, a row or a column (part null for the table) in its bounds. */
  public interface A {
    /** Paints the part. */
    void ā(I table, Object part, Rectangle2D bounds, Graphics2D g);
  }

  /** Key of the row painter. */
  public static final Object ȋ = "row";
  /** Key of the painter of selected rows. */
  public static final Object ȃ = "row.selected";
  /** Key of the column painter. */
  public static final Object Ȇ = "column";
  /** Key of the painter of selected columns. */
  public static final Object Ǵ = "column.selected";
  /** Key of the table background painter. */
  public static final Object ȑ = "table";
  /** Key of the table border painter. */
  public static final Object ǻ = "table.border";

  /**
   * Painters by key; a key never set or set to null gets no painting, because paint(key, ...)
   * skips a missing painter.
   */
  private final Map painters = new HashMap();
  private int alpha = 255;

  /** A painter with the default part painters: background, plain rows and columns, header highlight of selected ones, border. */
  public static C_2 Ļ() {
    final C_2 c = new C_2();
    c.ā(ȑ, new A() {
      public void ā(I t, Object part, Rectangle2D b, Graphics2D g) {
        if (!t.isTransparent() && t.getFillColor() != null) {
          g.setColor(t.getFillColor());
          g.fill(b);
        }
      }
    });
    final A part = new A() {
      public void ā(I t, Object p, Rectangle2D b, Graphics2D g) {
        final I.Part q = (I.Part) p;
        // A table without a second fill colour or line colour falls back to light grey headers and
        // grey outlines.
        g.setColor(t.getFillColor2() != null ? t.getFillColor2() : Color.lightGray);
        g.fill(header(q, b));
        g.setColor(t.getLineColor() != null ? t.getLineColor() : Color.gray);
        g.setStroke(y.I.uA.ċ);
        g.draw(b);
      }
    };
    c.ā(ȋ, part);
    c.ā(Ȇ, part);
    final A selected = new A() {
      public void ā(I t, Object p, Rectangle2D b, Graphics2D g) {
        g.setColor(new Color(150, 180, 255));
        g.fill(header((I.Part) p, b));
      }
    };
    c.ā(ȃ, selected);
    c.ā(Ǵ, selected);
    c.ā(ǻ, new A() {
      public void ā(I t, Object part, Rectangle2D b, Graphics2D g) {
        if (t.getLineColor() != null) {
          g.setColor(t.getLineColor());
          g.setStroke(t.getLineType());
          g.draw(b);
        }
      }
    });
    return c;
  }

  /** The header strip of the row or column in its bounds: the top inset of a column, the left inset of a row. */
  public static Rectangle2D header(Object part, Rectangle2D b) {
    // The part must be an I.Part, or the cast fails.
    final I.Part p = (I.Part) part;
    return p.column ? new Rectangle2D.Double(b.getX(), b.getY(), b.getWidth(), p.insets.Ą)
        : new Rectangle2D.Double(b.getX(), b.getY(), p.insets.ă, b.getHeight());
  }

  /** Sets the opacity (0 to 255) of rows and columns. */
  public void Ą(int alpha) {
    this.alpha = alpha;
  }

  /** Sets the painter of the key (null paints nothing). */
  public void ā(Object key, A painter) {
    painters.put(key, painter);
  }

  /** Paints the table. */
  public void Ă(MA r, Graphics2D g) {
    final I t = (I) r;
    // The background goes first and the border last, so the border is drawn over the rows and
    // columns.
    paint(ȑ, t, null, t.getBoundingBox(), g);
    // The old composite is restored before the border, so only rows and columns get the
    // transparency.
    final Composite c = g.getComposite();
    g.setComposite(AlphaComposite.getInstance(AlphaComposite.SRC_OVER, alpha / 255f));
    paint(t.table.rows, t, g);
    paint(t.table.columns, t, g);
    g.setComposite(c);
    paint(ǻ, t, null, t.getBoundingBox(), g);
  }

  /** Paints the table (fast rendering: the same). */
  public void ā(MA r, Graphics2D g) {
    Ă(r, g);
  }

  private void paint(List parts, I t, Graphics2D g) {
    for (Object o : parts) {
      final I.Part p = (I.Part) o;
      final Rectangle2D b = p.Č();
      // The selected painter paints over the plain one in the same bounds, and nested parts come
      // after their container, so the innermost part ends up on top.
      paint(p.column ? Ȇ : ȋ, t, p, b, g);
      if (p.selected) {
        paint(p.column ? Ǵ : ȃ, t, p, b, g);
      }
      paint(p.children, t, g);
    }
  }

  private void paint(Object key, I t, Object part, Rectangle2D b, Graphics2D g) {
    final A a = (A) painters.get(key);
    if (a != null) {
      a.ā(t, part, b, g);
    }
  }
}
