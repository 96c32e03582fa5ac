package y.I.A;

import java.awt.geom.Rectangle2D;
import java.util.Map;

import y.I.MA;
import y.I.SA;

/**
 * Generic group node realizer: a configurable node (its look comes from its configuration) that
 * can be open or closed, with a size of its own when closed, and whose open bounds enclose its
 * children within the insets its configuration gives.
 */
public class T extends SA implements y.I.A.B_2 {
  /** Configuration part giving the insets between a group and its children. */
  public interface B_2 {
    /** The insets of the group. */
    y.J.R İ(MA r);
  }

  boolean closed, autoBounds = true;
  double closedWidth = 50, closedHeight = 50, openWidth, openHeight;
  /**
   * Null means the insets come from the configuration.
   */
  y.J.R insets;

  /** Creates an open group realizer. */
  public T() {
    // No fill color is set; the look comes from the configuration.
    setSize(80, 60);
  }

  /** Creates a copy of the given realizer (with its group state if it is one). */
  public T(MA r) {
    super(r);
    if (r instanceof T) {
      final T o = (T) r;
      closed = o.closed;
      autoBounds = o.autoBounds;
      // Shared with the original, and may be null.
      insets = o.insets;
      closedWidth = o.closedWidth;
      closedHeight = o.closedHeight;
      openWidth = o.openWidth;
      openHeight = o.openHeight;
    }
  }

  /** Returns a copy of this realizer. */
  public MA createCopy() {
    return new T(this);
  }

  /** A configuration map holding the default group parts (insets and minimum size of y.I.A.R). */
  public static Map createDefaultConfigurationMap() {
    final Map map = getFactory().Ă();
    final R r = new R();
    // One R object serves as both the insets part and the minimum size part.
    map.put(B_2.class, r);
    map.put(SA.E.class, r);
    return map;
  }

  /** Whether the group is closed. */
  public boolean isGroupClosed() {
    return closed;
  }

  /** Opens or closes the group; the size switches between the open and the closed size. */
  public void setGroupClosed(boolean c) {
    // Acting only on a change keeps a repeated close from overwriting the saved open size.
    if (c != closed) {
      closed = c;
      if (c) {
        openWidth = getWidth();
        openHeight = getHeight();
        setSize(closedWidth, closedHeight);
      } else {
        // An open size of 0 (never closed) keeps the current size.
        setSize(openWidth > 0 ? openWidth : getWidth(), openHeight > 0 ? openHeight : getHeight());
      }
    }
  }

  /** Sets the width of the closed group. */
  public void setClosedWidth(double w) {
    closedWidth = w;
  }

  /** Sets the height of the closed group. */
  public void setClosedHeight(double h) {
    closedHeight = h;
  }

  /** Whether the open group encloses its children. */
  public boolean isAutoBoundsEnabled() {
    return autoBounds;
  }

  /** Sets whether the open group encloses its children. */
  public void setAutoBoundsEnabled(boolean b) {
    autoBounds = b;
  }

  /** The insets around the children: set ones, else those of the configuration, else 15. */
  public y.J.R getAutoBoundsInsets() {
    if (insets != null) {
      return insets;
    }
    // Without set insets the result is a new object each call, so changing it does not persist;
    // use setAutoBoundsInsets.
    final Object p = getConfiguration() == null ? null : getFactory().ā(getConfiguration(), B_2.class);
    return p != null ? ((B_2) p).İ(this) : new y.J.R(15, 15, 15, 15);
  }

  /** Sets the insets around the children. */
  public void setAutoBoundsInsets(y.J.R i) {
    insets = i;
  }

  /** The union of the children's bounds grown by the insets (empty without children or when closed). */
  public Rectangle2D getMinimalAutoBounds() {
    // A negative width marks "no children" and stays negative when nothing is added.
    final Rectangle2D r = new Rectangle2D.Double(0, 0, -1, -1);
    final y.I.fA g = Ĥ();
    final A_2 h = g == null ? null : g.Ŋ();
    // A closed group or a realizer without a node yields empty bounds.
    if (h != null && !closed && getNode() != null) {
      for (y.A.F c = h.ă(getNode()); c.ă(); c.Ă()) {
        g.ğ(c.ĉ()).calcUnionRect(r);
      }
    }
    if (r.getWidth() >= 0) {
      final y.J.R i = getAutoBoundsInsets();
      // Example: children union (10, 20, 100, 50) with insets 15 gives (-5, 5, 130, 80).
      r.setFrame(r.getX() - i.ă, r.getY() - i.Ą, r.getWidth() + i.ă + i.Ă, r.getHeight() + i.Ą + i.ā);
    }
    return r;
  }

  /** The minimum size the configuration's minimum size part (SA.E) gives; no maximum. */
  public y.I.E getSizeConstraintProvider() {
    final Object p = getConfiguration() == null ? null : getFactory().ā(getConfiguration(), SA.E.class);
    // Null when there is no configuration or it has no minimum size part.
    if (p == null) {
      return null;
    }
    return new y.I.E() {
      public y.J.J getMinimumSize() {
        // Asked on each call, so it follows the realizer's current state.
        return ((SA.E) p).Ĩ(T.this);
      }

      public y.J.J getMaximumSize() {
        return null;
      }
    };
  }
}
