package y.I;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Component;
import java.awt.Cursor;
import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.Rectangle;
import java.awt.RenderingHints;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.awt.geom.Point2D;
import java.awt.geom.Rectangle2D;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import javax.swing.JComponent;
import javax.swing.JScrollBar;

/**
 * A view of a display graph: a canvas that paints the graph zoomed and scrolled, with scroll bars, the
 * view modes that turn the mouse gestures on the canvas into edits, and drawables painted over the graph.
 * World coordinates are those of the graph; view coordinates are canvas pixels. It is its own (single-view)
 * view container.
 */
public class U extends JComponent implements LB, H {
  private fA graph;
  /**
   * Zoom 1 means one world unit per canvas pixel.
   */
  private double zoom = 1;
  /** World point shown at the top left corner of the canvas. */
  private double ox;
  private double oy;
  private final JComponent canvas = new JComponent() {
    protected void paintComponent(Graphics g) {
      paintCanvas((Graphics2D) g);
    }
  };
  private final JScrollBar hBar = new JScrollBar(JScrollBar.HORIZONTAL);
  private final JScrollBar vBar = new JScrollBar(JScrollBar.VERTICAL);
  private int vPolicy = 20;
  private int hPolicy = 30;
  /**
   * Set while Ś updates the bars, so the listener does not write rounded bar values back into ox
   * and oy.
   */
  private boolean adjusting;
  private final List<eB> modes = new ArrayList<eB>();
  private final List drawables = new ArrayList();
  private MouseEvent lastEvent;
  private int state;
  private boolean gridMode;
  private double gridResolution = 10;
  private boolean autoFit;
  private Rectangle worldRect;

  /** Creates a view of a new empty graph. */
  public U() {
    this(new fA());
  }

  /** Creates a view of the graph. */
  public U(fA graph) {
    setLayout(new BorderLayout());
    add(canvas, BorderLayout.CENTER);
    add(hBar, BorderLayout.SOUTH);
    add(vBar, BorderLayout.EAST);
    canvas.setFocusable(true);
    // Registered before any mode, so it sees each event first: it keeps the last event and takes the focus.
    MouseAdapter record = new MouseAdapter() {
      public void mousePressed(MouseEvent e) {
        // Takes the focus on press so that key events reach the canvas.
        canvas.requestFocusInWindow();
        lastEvent = e;
      }

      public void mouseReleased(MouseEvent e) {
        lastEvent = e;
      }

      public void mouseClicked(MouseEvent e) {
        lastEvent = e;
      }

      public void mouseEntered(MouseEvent e) {
        lastEvent = e;
      }

      public void mouseExited(MouseEvent e) {
        lastEvent = e;
      }

      public void mouseDragged(MouseEvent e) {
        lastEvent = e;
      }

      public void mouseMoved(MouseEvent e) {
        lastEvent = e;
      }

      public void mouseWheelMoved(java.awt.event.MouseWheelEvent e) {
        if (e.isControlDown()) {
          // The world point under the pointer is read before zooming, then the origin is
          // recomputed to keep it there. Example: pointer at x 100, ox 0, zoom 1 to 1.1 gives ox =
          // 100 - 100 / 1.1 ≈ 9.09.
          double wx = Ą(e.getX()), wy = ă(e.getY());
          // Each notch changes the zoom by a factor of 1.1; a negative rotation zooms in.
          zoom *= Math.pow(1.1, -e.getWheelRotation());
          ox = wx - e.getX() / zoom;
          oy = wy - e.getY() / zoom;
        } else {
          // Without Ctrl the wheel scrolls 30 pixels per notch, converted to world units.
          oy += e.getWheelRotation() * 30 / zoom;
        }
        Ą();
      }
    };
    canvas.addMouseListener(record);
    canvas.addMouseMotionListener(record);
    canvas.addMouseWheelListener(record);
    java.awt.event.AdjustmentListener scroll = e -> {
      if (!adjusting) {
        // Bar values are in view pixels (world times zoom), so they are divided back.
        ox = hBar.getValue() / zoom;
        oy = vBar.getValue() / zoom;
        canvas.repaint();
      }
    };
    hBar.addAdjustmentListener(scroll);
    vBar.addAdjustmentListener(scroll);
    canvas.addComponentListener(new java.awt.event.ComponentAdapter() {
      public void componentResized(java.awt.event.ComponentEvent e) {
        // Fits before Ś so that the bars match the new zoom.
        if (autoFit) {
          Ŗ();
        }
        Ś();
      }
    });
    Ă(graph);
  }

  /** The graph shown. */
  public fA ă() {
    return graph;
  }

  /** Shows another graph; tells the "Graph2D" property listeners. */
  public void Ă(fA g) {
    fA old = graph;
    if (old != null) {
      // Unregisters from the old graph, so it no longer repaints this view.
      old.ă(this);
    }
    graph = g;
    g.registerView(this);
    firePropertyChange("Graph2D", old, g);
    Ą();
  }

  /** This view, which tells about its properties. */
  public Component ą() {
    return this;
  }

  /** This view: it is its own only view. */
  public LB Ă() {
    return this;
  }

  /** Adds a view change listener; a single view never changes, so it is never called. */
  public void ā(zA listener) {
  }

  /** The canvas component that gets the mouse and key events. */
  public Component ń() {
    return canvas;
  }

  /** The last mouse event on the canvas. */
  public MouseEvent Ŝ() {
    return lastEvent;
  }

  /** Updates the scroll bars and repaints. */
  public void Ą() {
    Ś();
    canvas.repaint();
  }

  /** Repaints the world rectangle. */
  public void ā(double x, double y, double w, double h) {
    // Grows the area by one pixel at the top left and three in size to cover the rounding of floor
    // and ceil. Example: world x 10 with ox 0 and zoom 1.5 starts at pixel 14.
    canvas.repaint((int) Math.floor((x - ox) * zoom) - 1, (int) Math.floor((y - oy) * zoom) - 1,
        (int) Math.ceil(w * zoom) + 3, (int) Math.ceil(h * zoom) + 3);
  }

  private void paintCanvas(Graphics2D g) {
    g.setColor(Color.WHITE);
    g.fillRect(0, 0, canvas.getWidth(), canvas.getHeight());
    Ĉ(g);
  }

  /** Paints what the view shows (graph and drawables, zoomed and scrolled) into the graphics. */
  public void Ĉ(Graphics2D g) {
    // Works on a copy so that hints and transforms do not leak into the caller's graphics.
    Graphics2D w = (Graphics2D) g.create();
    // Antialiasing is used only when idle; during gestures painting is faster without it.
    if (state == 0) {
      w.setRenderingHint(RenderingHints.KEY_ANTIALIASING, RenderingHints.VALUE_ANTIALIAS_ON);
    }
    // Scaling before translating gives view = (world - origin) * zoom.
    w.scale(zoom, zoom);
    w.translate(-ox, -oy);
    graph.paint(w);
    // Iterates over a copy, so a drawable may add or remove drawables while painting.
    for (Object d : drawables.toArray()) {
      ((PA) d).ā(w);
    }
    w.dispose();
  }

  /** Adds a drawable painted over the graph. */
  public void ć(PA d) {
    drawables.add(d);
    canvas.repaint();
  }

  /** Removes a drawable. */
  public void Ċ(PA d) {
    drawables.remove(d);
    canvas.repaint();
  }

  /** Installs the view mode (it gets the mouse events of the canvas) and activates it. */
  public void Ą(eB mode) {
    // The mode gets its view before it receives events. It is activated last, once its listeners
    // are in place.
    mode.setView(this);
    modes.add(mode);
    canvas.addMouseListener(mode);
    canvas.addMouseMotionListener(mode);
    mode.ą(true);
  }

  /** Deactivates the view mode and removes it. */
  public void ă(eB mode) {
    // Only a mode that is installed is detached and deactivated; removing it twice does nothing.
    if (modes.remove(mode)) {
      canvas.removeMouseListener(mode);
      canvas.removeMouseMotionListener(mode);
      mode.ą(false);
    }
  }

  /** The installed view modes. */
  public Iterator<eB> Ş() {
    // A copy, so modes can be installed or removed while iterating.
    return new ArrayList<eB>(modes).iterator();
  }

  /**
   * Hit test at the world point for the kinds in the mask (see {@link UA}; a negative mask means all kinds
   * but the cleared bits). With nodesFirst the nodes found come first.
   */
  public JC ĕ(double x, double y, int kinds, boolean nodesFirst) {
    return new JC(graph, new UA().ā(graph, kinds), x, y, nodesFirst);
  }

  /** Sets the cursor of the canvas. */
  public void ā(Cursor c) {
    canvas.setCursor(c);
  }

  /** The cursor of the canvas. */
  public Cursor ĵ() {
    return canvas.getCursor();
  }

  public void setToolTipText(String text) {
    canvas.setToolTipText(text);
  }

  /** Sets the interaction state: 0 idle; other values (1 resizing, 3 moving or creating) paint faster. */
  public void Ĉ(int s) {
    state = s;
    canvas.repaint();
  }

  /** Whether the modes snap to the grid. */
  public boolean ĺ() {
    return gridMode;
  }

  /** Sets whether the modes snap to the grid. */
  public void ĺ(boolean on) {
    gridMode = on;
  }

  /** The grid distance. */
  public double ļ() {
    return gridResolution;
  }

  /** The zoom factor (view pixels per world unit). */
  public double Ŕ() {
    return zoom;
  }

  /** World x of the canvas x. */
  public double Ą(int x) {
    return ox + x / zoom;
  }

  /** World y of the canvas y. */
  public double ă(int y) {
    return oy + y / zoom;
  }

  /** World center of the visible area. */
  public Point2D ŗ() {
    return new Point2D.Double(ox + canvas.getWidth() / zoom / 2, oy + canvas.getHeight() / zoom / 2);
  }

  /** Sets the zoom factor and shows the world point in the middle; with update, scroll bars and canvas follow. */
  public void ā(double z, Point2D center, boolean update) {
    zoom = z;
    // The origin is the centre minus half the visible size. Example: canvas 400 wide, zoom 2 and
    // centre x 100 give ox = 0.
    ox = center.getX() - canvas.getWidth() / z / 2;
    oy = center.getY() - canvas.getHeight() / z / 2;
    if (update) {
      Ą();
    }
  }

  /** Shows the world point in the middle of the view, keeping the zoom. */
  public void Ą(double x, double y) {
    ā(zoom, new Point2D.Double(x, y), true);
  }

  /** Fits the world rectangle (such as the bounds of the graph) into the view: zoom (at most 1) and center. */
  public void ă(double x, double y, double w, double h) {
    // The zoom is capped at 1 so small content is not enlarged. A minimum size of 1 avoids
    // division by zero, and a canvas of size 0 falls back to zoom 1.
    double z = Math.min(1, Math.min(canvas.getWidth() / Math.max(w, 1), canvas.getHeight() / Math.max(h, 1)));
    ā(z > 0 ? z : 1, new Point2D.Double(x + w / 2, y + h / 2), true);
  }

  /** Sets the scroll bar policies (vertical 20 as needed, 21 never, 22 always; horizontal 30, 31, 32). */
  public void ā(int vertical, int horizontal) {
    vPolicy = vertical;
    hPolicy = horizontal;
    Ś();
  }

  /** Sets the vertical scroll bar policy. */
  public void ć(int policy) {
    ā(policy, hPolicy);
  }

  /** Sets the horizontal scroll bar policy. */
  public void Ć(int policy) {
    ā(vPolicy, policy);
  }

  /** The horizontal scroll bar policy. */
  public int Ř() {
    return hPolicy;
  }

  /** The vertical scroll bar policy. */
  public int Ņ() {
    return vPolicy;
  }

  /** Updates the scroll range to the bounds of the graph and the visible area. */
  public void Ś() {
    if (graph == null) {
      return;
    }
    Rectangle2D r = new Rectangle2D.Double(ox, oy, canvas.getWidth() / zoom, canvas.getHeight() / zoom);
    Rectangle b = graph.Ģ();
    // Empty graph bounds (both sizes 0) are ignored so the range is not stretched to them.
    Rectangle2D all = b.width > 0 || b.height > 0 ? r.createUnion(b) : r;
    if (worldRect != null) {
      all = all.createUnion(worldRect);
    }
    adjusting = true;
    // setValues takes value, extent, minimum and maximum, all in view pixels.
    hBar.setValues((int) Math.floor(ox * zoom), canvas.getWidth(), (int) Math.floor(all.getX() * zoom),
        (int) Math.ceil(all.getMaxX() * zoom));
    vBar.setValues((int) Math.floor(oy * zoom), canvas.getHeight(), (int) Math.floor(all.getY() * zoom),
        (int) Math.ceil(all.getMaxY() * zoom));
    adjusting = false;
    // An "as needed" bar appears only when the content exceeds the visible area by more than one
    // unit.
    boolean h = hPolicy == 32 || hPolicy == 30 && all.getWidth() > r.getWidth() + 1;
    boolean v = vPolicy == 22 || vPolicy == 20 && all.getHeight() > r.getHeight() + 1;
    // Revalidates only when visibility changes, since that triggers a new layout.
    if (h != hBar.isVisible() || v != vBar.isVisible()) {
      hBar.setVisible(h);
      vBar.setVisible(v);
      revalidate();
    }
  }

  /** Cancels the gestures running in the installed modes; with deep, also in their child modes. */
  public void ď(boolean deep) {
    // Iterates over a copy because cancelling may remove modes.
    for (eB m : new ArrayList<eB>(modes)) {
      // Child modes are followed through Ē and cancelled before their parent.
      for (eB c = deep ? m.Ē() : null; c != null; c = c.Ē()) {
        if (c.Ą()) {
          c.ā();
        }
      }
      if (m.Ą()) {
        m.ā();
      }
    }
  }

  /** Sets whether the view fits its content whenever it is resized. */
  public void č(boolean on) {
    autoFit = on;
  }

  /** Fits the content: zooms and scrolls so that the whole graph is visible. */
  public void Ŗ() {
    Rectangle b = graph.Ģ();
    // An empty graph leaves the view unchanged.
    if (b.width > 0 || b.height > 0) {
      ă(b.x, b.y, b.width, b.height);
    }
  }

  /** The size of the view. */
  public java.awt.Dimension ł() {
    return getSize();
  }

  /** Sets the world rectangle the view may show (it is added to the scroll range). */
  public void Ć(int x, int y, int w, int h) {
    worldRect = new Rectangle(x, y, w, h);
    Ś();
  }

  /**
   * Sets the zoom factor, keeping the view point; a zoom of 0 or less fits the world rectangle (see
   * {@link #Ć(int, int, int, int)}, else the graph bounds) into the view.
   */
  public void Č(double z) {
    if (z > 0) {
      zoom = z;
      Ą();
      return;
    }
    Rectangle r = worldRect != null ? worldRect : graph.Ģ();
    // Uses the size of the whole view, scroll bars included, and does not cap the zoom at 1,
    // unlike the fit above.
    z = Math.min(getWidth() / Math.max(r.getWidth(), 1), getHeight() / Math.max(r.getHeight(), 1));
    zoom = z > 0 ? z : 1;
    ox = r.getCenterX() - getWidth() / zoom / 2;
    oy = r.getCenterY() - getHeight() / zoom / 2;
    Ą();
  }

  /** The view point: the world point at the top left corner. */
  public java.awt.Point Ĳ() {
    // Floor rounds negative coordinates down rather than toward zero.
    return new java.awt.Point((int) Math.floor(ox), (int) Math.floor(oy));
  }

  /** The view point as a precise point. */
  public Point2D ō() {
    return new Point2D.Double(ox, oy);
  }

  /** Sets the view point. */
  public void ă(double x, double y) {
    ox = x;
    oy = y;
    Ą();
  }

  /** Sets the view point. */
  public void Ă(int x, int y) {
    ă((double) x, (double) y);
  }

  /**
   * Opens an inline editor for the text of the label, its lower left corner at the world point. Enter or
   * leaving the field sets the text (and tells the listener, if any, with property "text"); Escape cancels.
   * With selectAll the whole text is selected at first.
   */
  public void ă(final X label, double x, double y, final java.beans.PropertyChangeListener listener,
      boolean selectAll) {
    final javax.swing.JTextField field = new javax.swing.JTextField(label.getText());
    java.awt.Dimension d = field.getPreferredSize();
    // The field's bottom edge sits at the view point of the label corner. It is at least 60 pixels
    // wide and 20 wider than its preferred width.
    field.setBounds((int) ((x - ox) * zoom), (int) ((y - oy) * zoom) - d.height, Math.max(d.width + 20, 60), d.height);
    // The flag stops a second commit: removing the field loses focus and posts another action.
    // After Escape it stops that focus loss from setting the text.
    final boolean[] done = {false};
    final Runnable close = () -> {
      done[0] = true;
      canvas.remove(field);
      canvas.repaint();
      canvas.requestFocusInWindow();
    };
    field.addActionListener(e -> {
      if (!done[0]) {
        // The old text is kept for the change event.
        String old = label.getText();
        label.setText(field.getText());
        // The field closes before the listener is told, so the listener sees the editor gone.
        close.run();
        if (listener != null) {
          listener.propertyChange(new java.beans.PropertyChangeEvent(label, "text", old, label.getText()));
        }
        graph.œ();
      }
    });
    field.addFocusListener(new java.awt.event.FocusAdapter() {
      public void focusLost(java.awt.event.FocusEvent e) {
        // Leaving the field commits the text, just as Enter does.
        field.postActionEvent();
      }
    });
    field.addKeyListener(new java.awt.event.KeyAdapter() {
      public void keyPressed(java.awt.event.KeyEvent e) {
        if (e.getKeyCode() == java.awt.event.KeyEvent.VK_ESCAPE) {
          // Escape closes without setting the text. The flag that close sets makes the following
          // focus loss a no-op.
          close.run();
        }
      }
    });
    // The canvas has no layout manager, so the bounds set above are kept.
    canvas.add(field);
    if (selectAll) {
      field.selectAll();
    }
    field.requestFocusInWindow();
  }
}
