package B.A.B.A.A;

import java.awt.Color;
import java.awt.Graphics2D;
import java.awt.geom.Rectangle2D;

import y.I.B.I;

/** Painters of the lanes and columns of BPMN pools. */
public class AA {
  /** Lane or column: its header strip in the pool's second fill colour and its outline. */
  public static class A_2 implements y.I.B.C_2.A {
    final boolean column;

    /** Creates the painter of columns (true) or lanes (false). */
    public A_2(boolean column) {
      this.column = column;
    }

    /** Paints the header and the outline. */
    public void ā(I t, Object part, Rectangle2D b, Graphics2D g) {
      // Without a second fill colour the header falls back to light grey, so it still stands out.
      g.setColor(t.getFillColor2() != null ? t.getFillColor2() : Color.lightGray);
      g.fill(y.I.B.C_2.header(part, b));
      g.setColor(t.getLineColor() != null ? t.getLineColor() : Color.black);
      g.setStroke(y.I.uA.ċ);
      // The outline comes after the header fill, so the fill never covers the border.
      g.draw(b);
      g.draw(y.I.B.C_2.header(part, b));
    }
  }

  /** Selected lane or column: its header strip highlighted. */
  public static class B_2 implements y.I.B.C_2.A {
    final boolean column;

    /** Creates the painter of selected columns (true) or lanes (false). */
    public B_2(boolean column) {
      this.column = column;
    }

    /** Paints the highlight. */
    public void ā(I t, Object part, Rectangle2D b, Graphics2D g) {
      // Translucent (alpha 160 of 255), so the header painted below stays visible through the
      // highlight.
      g.setColor(new Color(255, 200, 80, 160));
      g.fill(y.I.B.C_2.header(part, b));
    }
  }

  /** Lane or column body of a pool: every other one (in the pool's order) slightly shaded. */
  public static class C_2 implements y.I.B.C_2.A {
    final boolean column;

    /** Creates the painter of columns (true) or lanes (false). */
    public C_2(boolean column) {
      this.column = column;
    }

    /** Paints the body. */
    public void ā(I t, Object part, Rectangle2D b, Graphics2D g) {
      // A part missing from its siblings has index -1, and -1 % 2 is -1, so it is never shaded.
      final java.util.List siblings = column ? ((I.K) part).ĝ().Ē() : ((I.L) part).č().ā();
      if (siblings.indexOf(part) % 2 == 1 && t.getFillColor() != null) {
        final Color c = t.getFillColor();
        // Each channel is darkened to 15/16 and alpha is kept: a fill of (240, 240, 240) becomes
        // (225, 225, 225).
        g.setColor(new Color(c.getRed() * 15 / 16, c.getGreen() * 15 / 16, c.getBlue() * 15 / 16, c.getAlpha()));
        g.fill(b);
      }
    }
  }
}
