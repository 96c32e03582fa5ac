package y.I;

import java.awt.event.InputEvent;
import java.awt.event.MouseEvent;
import java.awt.event.MouseListener;
import java.awt.event.MouseMotionListener;
import java.beans.PropertyChangeSupport;

/**
 * Base class of the view modes: an interaction state of a view. It turns the mouse events of the view into
 * world coordinates and hands them to hooks, one per button, gesture and shift state. A mode can run a child
 * mode, to which it then passes all mouse events, until the child ends.
 */
public class eB implements MouseListener, MouseMotionListener {
  /** The view this mode works on. */
  protected U Ď;
  /** The last press event. */
  protected MouseEvent đ;
  /** The last drag event. */
  protected MouseEvent ć;
  /** The last release event. */
  protected MouseEvent Ć;
  /** The last move event. */
  protected MouseEvent Đ;
  /** The last click event. */
  protected MouseEvent ě;
  private eB child;
  private eB parent;
  private boolean active;
  private boolean editing;
  private String name;
  private JC hit;
  /**
   * This is an old-style mask, matched against getModifiers() in ā(MouseEvent). Switching to a
   * DOWN_MASK constant would need getModifiersEx() there.
   */
  private int modifierMask = InputEvent.SHIFT_MASK;
  private PropertyChangeSupport support;

  /** Creates a mode that gets its view when it is installed. */
  public eB() {
  }

  /** Creates a mode for the current view of the container. */
  public eB(H container) {
    // With a null container the mode has no view until setView is called.
    Ď = container == null ? null : (U) container.Ă();
  }

  /** Sets the name of this mode. */
  public void ā(String name) {
    this.name = name;
  }

  /** Sets the view of this mode (done by the view when the mode is installed). */
  void setView(U view) {
    Ď = view;
  }

  /** Activates or deactivates this mode. */
  public void ą(boolean on) {
    active = on;
  }

  /** Whether this mode is active. */
  public boolean ď() {
    return active;
  }

  /** Whether this mode is in the middle of a change (a gesture that is not finished). */
  public boolean Ą() {
    return editing;
  }

  /** Marks whether this mode is in the middle of a change. */
  protected void Ć(boolean on) {
    editing = on;
  }

  /** Cancels what this mode is doing; the default does nothing. */
  public void ā() throws UnsupportedOperationException {
  }

  /** Ends this mode: a child mode hands control back to its parent. */
  public void ċ() {
    if (parent != null) {
      // Ending goes through the parent. The parent clears its child, deactivates and detaches this
      // mode, and updates its view.
      parent.ā(null, null, null);
    }
  }

  /** The running child mode, or null. */
  public eB Ē() {
    return child;
  }

  /** The parent mode that runs this mode, or null. */
  public eB č() {
    return parent;
  }

  /** Starts the child mode (null ends the current one) and replays the press and drag events to it. */
  public void ā(eB mode, MouseEvent press, MouseEvent drag) {
    ā(mode, press, drag, null);
  }

  /**
   * Starts the child mode (null ends the current one) and replays the given press, drag and release events
   * to it.
   */
  public void ā(eB mode, MouseEvent press, MouseEvent drag, MouseEvent release) {
    eB old = child;
    // child is cleared before the old mode is deactivated, so events during deactivation reach no
    // child. Restarting the same mode leaves it active and attached.
    child = null;
    if (old != null && old != mode) {
      old.ą(false);
      old.parent = null;
    }
    if (mode == null) {
      if (Ď != null) {
        Ď.Ą();
      }
      return;
    }
    child = mode;
    mode.parent = this;
    // The child works on the parent's view.
    mode.Ď = Ď;
    if (old != mode) {
      mode.ą(true);
    }
    // child == mode is checked again before each replay, because a replayed event may end or
    // replace the child, and the rest must then not reach it.
    if (press != null && child == mode) {
      mode.mousePressed(press);
    }
    if (drag != null && child == mode) {
      mode.mouseDragged(drag);
    }
    if (release != null && child == mode) {
      mode.mouseReleased(release);
    }
  }

  /** The graph of the view. */
  public fA ē() {
    return Ď.ă();
  }

  /** Hit test at the world point; the result is kept as the last hit. */
  protected JC Č(double x, double y) {
    // A mask of -1 is all kinds. ş(x, y, 0, false) passes the same mask.
    hit = Ď.ĕ(x, y, -1, false);
    return hit;
  }

  /** Hit test at the world point for all kinds of items except those in the mask (see {@link U#ĕ}). */
  protected JC ş(double x, double y, int exclude, boolean nodesFirst) {
    return Ď.ĕ(x, y, ~exclude, nodesFirst);
  }

  /** The last hit. */
  protected JC Ă() {
    return hit;
  }

  /** Keeps the hit as the last hit. */
  protected void ā(JC hit) {
    this.hit = hit;
  }

  /** Whether the modifier of this mode (see {@link #Ċ()}) is held in the event. */
  protected boolean ā(MouseEvent e) {
    // A null event counts as no modifier.
    return e != null && (e.getModifiers() & modifierMask) != 0;
  }

  /** The modifier mask of this mode (shift by default). */
  public int Ċ() {
    return modifierMask;
  }

  /** World x of the view x. */
  protected double ā(int x) {
    return Ď.Ą(x);
  }

  /** World y of the view y. */
  protected double Ă(int y) {
    return Ď.ă(y);
  }

  /** Whether the view snaps to its grid. */
  protected boolean ą() {
    return Ď != null && Ď.ĺ();
  }

  /** The x coordinate snapped to the grid of the view when it snaps. */
  protected double Ă(double x) {
    // Rounds to the nearest grid line, with halves rounding up. With a grid of 10: 14 becomes 10,
    // 15 becomes 20, and -15 becomes -10.
    return ą() ? Math.floor(x / Ď.ļ() + 0.5) * Ď.ļ() : x;
  }

  /** The y coordinate snapped to the grid of the view when it snaps. */
  protected double ā(double y) {
    // y uses the same grid spacing as x.
    return Ă(y);
  }

  /** Tells property listeners of this mode about a change. */
  protected void ā(String property, int oldValue, int newValue) {
    // The support object exists only after the first listener is added. PropertyChangeSupport
    // sends no event when the old and new values are equal.
    if (support != null) {
      support.firePropertyChange(property, oldValue, newValue);
    }
  }

  /** Adds a property change listener to this mode. */
  public void addPropertyChangeListener(java.beans.PropertyChangeListener l) {
    if (support == null) {
      support = new PropertyChangeSupport(this);
    }
    support.addPropertyChangeListener(l);
  }

  private static boolean right(MouseEvent e) {
    // The middle button takes the right-button hooks.
    return javax.swing.SwingUtilities.isRightMouseButton(e) || javax.swing.SwingUtilities.isMiddleMouseButton(e);
  }

  private double wx(MouseEvent e) {
    return ā(e.getX());
  }

  private double wy(MouseEvent e) {
    return Ă(e.getY());
  }

  public void mousePressed(MouseEvent e) {
    // The last event is recorded even when a child handles it.
    đ = e;
    if (child != null) {
      child.mousePressed(e);
    } else if (right(e)) {
      Ć(wx(e), wy(e));
    } else if (e.isShiftDown()) {
      ă(wx(e), wy(e));
    } else {
      ē(wx(e), wy(e));
    }
  }

  public void mouseDragged(MouseEvent e) {
    ć = e;
    if (child != null) {
      child.mouseDragged(e);
    } else if (right(e)) {
      ć(wx(e), wy(e));
    } else {
      č(wx(e), wy(e));
    }
  }

  public void mouseReleased(MouseEvent e) {
    Ć = e;
    if (child != null) {
      child.mouseReleased(e);
    } else if (right(e)) {
      if (e.isShiftDown()) {
        đ(wx(e), wy(e));
      } else {
        ď(wx(e), wy(e));
      }
    } else if (e.isShiftDown()) {
      Ĉ(wx(e), wy(e));
    } else {
      Ă(wx(e), wy(e));
    }
  }

  public void mouseMoved(MouseEvent e) {
    Đ = e;
    if (child != null) {
      child.mouseMoved(e);
    } else {
      Ą(wx(e), wy(e));
    }
  }

  public void mouseClicked(MouseEvent e) {
    ě = e;
    if (child != null) {
      child.mouseClicked(e);
    } else {
      ċ(wx(e), wy(e));
    }
  }

  /**
   * Enter and exit have no hooks. They are only forwarded to a child.
   */
  public void mouseEntered(MouseEvent e) {
    if (child != null) {
      child.mouseEntered(e);
    }
  }

  public void mouseExited(MouseEvent e) {
    if (child != null) {
      child.mouseExited(e);
    }
  }

  /** Left button pressed at the world point. */
  public void ē(double x, double y) {
  }

  /** Left button pressed with shift; the default treats it as a plain press. */
  public void ă(double x, double y) {
    ē(x, y);
  }

  /** Left button dragged. */
  public void č(double x, double y) {
  }

  /** Left button released. */
  public void Ă(double x, double y) {
  }

  /** Left button released with shift; the default treats it as a plain release. */
  public void Ĉ(double x, double y) {
    Ă(x, y);
  }

  /** Right (or middle) button pressed. */
  public void Ć(double x, double y) {
  }

  /** Right (or middle) button dragged. */
  public void ć(double x, double y) {
  }

  /** Right (or middle) button released. */
  public void ď(double x, double y) {
  }

  /** Right (or middle) button released with shift; the default treats it as a plain release. */
  public void đ(double x, double y) {
    ď(x, y);
  }

  /** Mouse moved without a button. */
  public void Ą(double x, double y) {
  }

  /** Mouse clicked. */
  public void ċ(double x, double y) {
  }
}
