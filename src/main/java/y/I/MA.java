package y.I;

import java.awt.BasicStroke;
import java.awt.Color;
import java.awt.GradientPaint;
import java.awt.Graphics2D;
import java.awt.Shape;
import java.awt.geom.Point2D;
import java.awt.geom.Rectangle2D;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

/**
 * Node realizer: the visual representation of a node. It holds the bounds, colours, line type, labels and
 * ports of the node, paints it and answers hit tests.
 */
public abstract class MA implements y.G.r {

  /** Guard flag that is only tested; it stays false. */
  public static boolean ŉ;

  /**
   * A new realizer is 30 by 30 with its corner at the origin.
   */
  double x, y, width = 30, height = 30;
  Color fillColor = new Color(255, 204, 0), fillColor2, lineColor = Color.black;
  uA lineType = uA.ċ;
  boolean selected, visible = true, transparent;
  byte layer;
  long z;
  final List labels = new ArrayList(), ports = new ArrayList();
  y.A.W node;
  fA graph;

  /** Creates a realizer of size 30x30 at the origin. */
  public MA() {
  }

  /** Creates a realizer with the bounds, colours, labels and ports of the given one. */
  public MA(MA r) {
    // Selection, z, node and graph are not copied: the copy starts unbound and unselected. Labels
    // and ports are copied, so the copy owns its own.
    x = r.x; y = r.y; width = r.width; height = r.height;
    fillColor = r.fillColor; fillColor2 = r.fillColor2; lineColor = r.lineColor; lineType = r.lineType;
    visible = r.visible; transparent = r.transparent; layer = r.layer;
    for (int i = 0; i < r.labels.size(); i++) {
      addLabel((ZB) ((ZB) r.labels.get(i)).clone());
    }
    for (int i = 0; i < r.ports.size(); i++) {
      addPort(((eA) r.ports.get(i)).createCopy());
    }
  }

  /** Returns a copy of this realizer. */
  public abstract MA createCopy();

  /** Binds this realizer to a node of a graph. */
  void bind(fA g, y.A.W v) {
    graph = g;
    node = v;
  }

  /** The node this realizer represents, or null. */
  public y.A.W getNode() {
    return node;
  }

  /** The graph that shows this realizer, or null. */
  public fA Ĥ() {
    return graph;
  }

  /** Left edge. */
  public double getX() { return x; }
  /** Top edge. */
  public double getY() { return y; }
  /** Width. */
  public double getWidth() { return width; }
  /** Height. */
  public double getHeight() { return height; }
  /** Horizontal centre. */
  public double getCenterX() { return x + width / 2; }
  /** Vertical centre. */
  public double getCenterY() { return y + height / 2; }

  /** Moves the realizer so that its upper left corner lies at (x, y). */
  public void setLocation(double x, double y) {
    // The offset is taken before the fields change so it reports the actual move.
    double dx = x - this.x, dy = y - this.y;
    this.x = x;
    this.y = y;
    boundsChanged(dx, dy);
  }

  /** Moves the realizer by (dx, dy). */
  public void moveBy(double dx, double dy) {
    setLocation(x + dx, y + dy);
  }

  /** Moves the realizer so that its centre lies at (x, y). */
  public void setCenter(double x, double y) {
    setLocation(x - width / 2, y - height / 2);
  }

  /** Sets the horizontal centre. */
  public void setCenterX(double x) { setCenter(x, getCenterY()); }
  /** Sets the vertical centre. */
  public void setCenterY(double y) { setCenter(getCenterX(), y); }

  /** Sets the size, keeping the upper left corner. */
  public void setSize(double w, double h) {
    width = w;
    height = h;
    // The corner stays where it is, so the move reported is zero.
    boundsChanged(0, 0);
  }

  /** Sets the width. */
  public void setWidth(double w) { setSize(w, height); }
  /** Sets the height. */
  public void setHeight(double h) { setSize(width, h); }

  /** Sets location and size. */
  public void setFrame(double x, double y, double w, double h) {
    // The size is set first so the one boundsChanged call from setLocation sees the new size.
    this.width = w;
    this.height = h;
    setLocation(x, y);
  }

  /** Sets location and size from a rectangle. */
  public void setFrame(Rectangle2D r) {
    setFrame(r.getX(), r.getY(), r.getWidth(), r.getHeight());
  }

  /** Called after the bounds changed (moved by dx, dy): keeps the ports' edge ends up to date. */
  void boundsChanged(double dx, double dy) {
    // Runs on every move or resize.
    for (int i = 0; i < ports.size(); i++) {
      ((eA) ports.get(i)).refresh();
    }
  }

  /** The bounds of the node. */
  public Rectangle2D.Double getBoundingBox() {
    return new Rectangle2D.Double(x, y, width, height);
  }

  /** Adds the bounds of the node, its labels and ports to the given rectangle. */
  public void calcUnionRect(Rectangle2D r) {
    Rectangle2D b = getBoundingBox();
    // A negative width or height marks r as empty: it is replaced, since adding to it would pull
    // in its origin.
    if (r.getWidth() < 0 || r.getHeight() < 0) {
      r.setFrame(b);
    } else {
      r.add(b);
    }
    for (int i = 0; i < labels.size(); i++) {
      ZB l = (ZB) labels.get(i);
      // Invisible labels do not count; ports always do.
      if (l.isVisible()) {
        l.calcUnionRect(r);
      }
    }
    for (int i = 0; i < ports.size(); i++) {
      ((eA) ports.get(i)).calcUnionRect(r);
    }
  }

  /** Fill colour. */
  public Color getFillColor() { return fillColor; }
  /** Sets the fill colour. */
  public void setFillColor(Color c) { fillColor = c; }
  /** Second fill colour (gradient end), or null. */
  public Color getFillColor2() { return fillColor2; }
  /** Sets the second fill colour (gradient end). */
  public void setFillColor2(Color c) { fillColor2 = c; }
  /** Border colour. */
  public Color getLineColor() { return lineColor; }
  /** Sets the border colour. */
  public void setLineColor(Color c) { lineColor = c; }
  /** Border line type. */
  public uA getLineType() { return lineType; }
  /** Sets the border line type. */
  public void setLineType(uA t) { lineType = t; }
  /** Whether the interior is left unfilled. */
  public boolean isTransparent() { return transparent; }
  /** Sets whether the interior is left unfilled. */
  public void setTransparent(boolean t) { transparent = t; }

  /** Selection state. */
  public boolean isSelected() { return selected; }

  /** Sets the selection state and tells the graph. */
  public void setSelected(boolean s) {
    // Fires only on a real change.
    if (selected != s) {
      selected = s;
      if (graph != null && node != null) {
        graph.fireSelection(node);
      }
    }
  }

  /** Visibility. */
  public boolean isVisible() { return visible; }
  /** Sets the visibility. */
  public void setVisible(boolean v) { visible = v; }
  /** The paint layer. */
  public byte getLayer() { return layer; }
  /** Sets the paint layer. */
  public void setLayer(byte l) { layer = l; }

  /** Sets the paint layer; the flag says whether the node should also be brought to the front of it. */
  public void setLayer(byte l, boolean front) {
    layer = l;
    if (front && graph != null && node != null) {
      graph.toFront(node);
    }
  }

  /** Whether (x, y) lies inside the node. */
  public boolean contains(double x, double y) {
    // The border is inside: points exactly on it count.
    return x >= this.x && x <= this.x + width && y >= this.y && y <= this.y + height;
  }

  /**
   * Finds where the segment from (x1, y1) to (x2, y2) crosses the node's border, one end inside, the other outside.
   * Stores the point in p and returns whether there is such a point.
   */
  public boolean findIntersection(double x1, double y1, double x2, double y2, Point2D p) {
    boolean in1 = contains(x1, y1);
    // Both ends on the same side give false and leave p untouched, even if the segment passes
    // through the node.
    if (in1 == contains(x2, y2)) {
      return false;
    }
    double ix = x1, iy = y1, ox = x2, oy = y2;
    if (!in1) {
      ix = x2; iy = y2; ox = x1; oy = y1;
    }
    // Bisection between the inside and the outside end: at most 40 halvings, or until they lie
    // within 0.01 (Manhattan). A segment 100 long needs 14 halvings.
    for (int i = 0; i < 40 && Math.abs(ix - ox) + Math.abs(iy - oy) > 0.01; i++) {
      double mx = (ix + ox) / 2, my = (iy + oy) / 2;
      if (contains(mx, my)) {
        ix = mx; iy = my;
      } else {
        ox = mx; oy = my;
      }
    }
    p.setLocation((ix + ox) / 2, (iy + oy) / 2);
    return true;
  }

  /**
   * The resize handle at (x, y) of a selected node: 0 NW, 1 N, 2 NE, 3 SW, 4 S, 5 SE, 6 W, 7 E, 8 none.
   */
  public byte hotSpotHit(double px, double py) {
    // An unselected node never has a handle hit.
    if (!selected) {
      return 8;
    }
    double[] cx = {x, x + width / 2, x + width, x, x + width / 2, x + width, x, x + width};
    double[] cy = {y, y, y, y + height, y + height, y + height, y + height / 2, y + height / 2};
    for (byte i = 0; i < 8; i++) {
      // Handles within 3 units count. On a very small node the first index in the order above
      // wins.
      if (Math.abs(px - cx[i]) <= 3 && Math.abs(py - cy[i]) <= 3) {
        return i;
      }
    }
    return 8;
  }

  /**
   * Points on the border of the bounds where edge ends may attach: the side midpoints and from there on every
   * d units towards the corners (only the midpoints if d is not positive).
   */
  public y.A.a getPortCandidates(double d) {
    y.A.a l = new y.A.a();
    double cx = getCenterX(), cy = getCenterY();
    // When d is not positive o jumps to infinity, so only the midpoints are made. Example: width
    // 30, d 10 gives cx, cx - 10 and cx + 10 on top and bottom; corners appear only when half the
    // side is a multiple of d.
    for (double o = 0; o <= width / 2; o = d > 0 ? o + d : Double.POSITIVE_INFINITY) {
      // At offset 0 only s = 1 runs, so a midpoint is not added twice.
      for (int s = o == 0 ? 1 : -1; s <= 1; s += 2) {
        l.add(new y.J.N(cx + s * o, y));
        l.add(new y.J.N(cx + s * o, y + height));
      }
    }
    for (double o = 0; o <= height / 2; o = d > 0 ? o + d : Double.POSITIVE_INFINITY) {
      for (int s = o == 0 ? 1 : -1; s <= 1; s += 2) {
        l.add(new y.J.N(x, cy + s * o));
        l.add(new y.J.N(x + width, cy + s * o));
      }
    }
    return l;
  }

  /** Auto-bounds feature of group realizers, or null. */
  public y.I.A.B_2 getAutoBoundsFeature() {
    return null;
  }

  /** Minimum and maximum size of the node, or null. */
  public E getSizeConstraintProvider() {
    return null;
  }

  /** Paints the node with its labels and ports, unless it is invisible. */
  public void paint(Graphics2D g) {
    if (!visible) {
      return;
    }
    paintNode(g);
    paintText(g);
    paintPorts(g);
    if (selected && tB.ą(g)) {
      paintHotSpots(g);
    }
  }

  /** Paints the node body. */
  protected void paintNode(Graphics2D g) {
    paintShape(g, getBoundingBox());
  }

  /** Fills and outlines the given shape with the realizer's colours and line type. */
  void paintShape(Graphics2D g, Shape s) {
    if (!transparent && fillColor != null) {
      g.setPaint(fillColor2 == null ? (java.awt.Paint) fillColor
          : new GradientPaint((float) x, (float) y, fillColor, (float) (x + width), (float) (y + height), fillColor2));
      g.fill(s);
    }
    if (lineColor != null) {
      g.setColor(lineColor);
      // A null line type draws with a default BasicStroke.
      g.setStroke(lineType != null ? lineType : new BasicStroke());
      g.draw(s);
    }
  }

  /** Paints the labels. */
  public void paintText(Graphics2D g) {
    for (int i = 0; i < labels.size(); i++) {
      ((ZB) labels.get(i)).paint(g);
    }
  }

  /** Paints the ports. */
  public void paintPorts(Graphics2D g) {
    for (int i = 0; i < ports.size(); i++) {
      ((eA) ports.get(i)).paint(g);
    }
  }

  /** Paints the eight resize handles. */
  public void paintHotSpots(Graphics2D g) {
    g.setColor(Color.darkGray);
    double[] cx = {x, x + width / 2, x + width};
    double[] cy = {y, y + height / 2, y + height};
    for (int i = 0; i < 3; i++) {
      for (int j = 0; j < 3; j++) {
        if (i != 1 || j != 1) {
          // The 5 by 5 square runs from 2 before to 3 past the point; the centre (1, 1) gets no
          // handle.
          g.fill(new Rectangle2D.Double(cx[i] - 2, cy[j] - 2, 5, 5));
        }
      }
    }
  }

  /** Number of labels. */
  public int labelCount() {
    return labels.size();
  }

  /** The first label, created on demand. */
  public ZB getLabel() {
    if (labels.isEmpty()) {
      // Reading the label, or its text, adds a label to a realizer that has none.
      addLabel(createNodeLabel());
    }
    return (ZB) labels.get(0);
  }

  /** The label at the given index. */
  public ZB getLabel(int i) {
    return (ZB) labels.get(i);
  }

  /** Creates a label for this realizer, not yet added. */
  public ZB createNodeLabel() {
    return new ZB();
  }

  /** Adds a label. */
  public void addLabel(X l) {
    ((ZB) l).setOwner(this);
    // Only ZB labels get here: the cast above throws ClassCastException for others.
    labels.add(l);
  }

  /** Removes a label. */
  public void removeLabel(X l) {
    labels.remove(l);
  }

  /** Removes the label at the given index. */
  public void removeLabel(int i) {
    labels.remove(i);
  }

  /** Text of the first label. */
  public String getLabelText() {
    return getLabel().getText();
  }

  /** Sets the text of the first label. */
  public void setLabelText(String s) {
    getLabel().setText(s);
  }

  /** Number of ports. */
  public int portCount() {
    return ports.size();
  }

  /** The port at the given index. */
  public eA getPort(int i) {
    return (eA) ports.get(i);
  }

  /** Iterator over the ports. */
  public Iterator ports() {
    return ports.iterator();
  }

  /** Adds a port. */
  public void addPort(eA p) {
    // The port learns its realizer before it is added.
    p.setRealizer(this);
    ports.add(p);
  }

  /** Removes a port. */
  public void removePort(eA p) {
    if (ports.remove(p)) {
      // The realizer is cleared only if this realizer held the port.
      p.setRealizer(null);
    }
  }

  /** The key under which edge ends refer to the given port, or null if this realizer does not hold it. */
  public Object ď(eA p) {
    // The port itself is the key.
    return ports.contains(p) ? p : null;
  }

  /** The port registered under the given key, or null. */
  public eA Ď(Object key) {
    return ports.contains(key) ? (eA) key : null;
  }
}
