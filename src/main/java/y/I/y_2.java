package y.I;

import java.awt.Color;
import java.awt.Graphics2D;
import java.awt.geom.GeneralPath;
import java.awt.geom.Line2D;
import java.awt.geom.Point2D;
import java.awt.geom.Rectangle2D;
import java.util.ArrayList;
import java.util.List;

/**
 * Edge realizer: the visual representation of an edge. The path runs from the source port through the bends to
 * the target port and is clipped at the borders of the end nodes; it is painted as a polyline with the line type,
 * line colour and the arrows at its ends, and it carries edge labels.
 */
public class y_2 implements y.G.Q_2 {

  /** Key of the node port the source end is bound to, or null. */
  public Object ē;
  /** Key of the node port the target end is bound to, or null. */
  public Object Ę;

  /**
   * Bends are held in path order, source to target; in points() their indices shift by one for the
   * source port.
   */
  final List bendList = new ArrayList(), labels = new ArrayList();
  k sourcePort = new k(this), targetPort = new k(this);
  F sourceArrow = F.ğ, targetArrow = F.ğ;
  uA lineType = uA.ċ;
  Color lineColor = Color.black;
  boolean selected, visible = true;
  byte layer;
  y.A.J edge;
  fA graph;

  /** Creates a straight edge realizer. */
  public y_2() {
  }

  /** Creates a realizer with the path, arrows, line and labels of the given one. */
  public y_2(y_2 r) {
    // Offsets are copied into this realizer's own end handles, so two realizers never share them.
    sourcePort.setOffsets(r.sourcePort.getOffsetX(), r.sourcePort.getOffsetY());
    targetPort.setOffsets(r.targetPort.getOffsetX(), r.targetPort.getOffsetY());
    for (int i = 0; i < r.bendList.size(); i++) {
      PB b = (PB) r.bendList.get(i);
      // Bends are created anew for this realizer, not shared.
      appendBend(b.getX(), b.getY());
    }
    // Arrows, line type and colour are shared by reference. Selection and the bound graph and edge
    // are not copied, so the copy starts unselected and unbound.
    sourceArrow = r.sourceArrow; targetArrow = r.targetArrow; lineType = r.lineType; lineColor = r.lineColor;
    visible = r.visible; layer = r.layer; ē = r.ē; Ę = r.Ę;
    for (int i = 0; i < r.labels.size(); i++) {
      // Labels are cloned and given this realizer as owner.
      addLabel((X) ((RA) r.labels.get(i)).clone());
    }
  }

  /** Returns a copy of this realizer. */
  public y_2 createCopy() {
    return new y_2(this);
  }

  void bind(fA g, y.A.J e) {
    graph = g;
    edge = e;
  }

  /** The edge this realizer represents, or null. */
  public y.A.J getEdge() {
    return edge;
  }

  /** The edge, if this realizer is bound to one in a display graph; null otherwise. */
  public y.A.J đ() {
    // getEdge can return an edge where this returns null, since bind with a null graph sets the
    // edge only.
    return graph == null ? null : edge;
  }

  /** Realizer of the source node. */
  public MA getSourceRealizer() {
    // Needs a bound graph and edge; unbound, this throws NullPointerException. So does everything
    // that measures or paints the path.
    return graph.ğ(edge.source());
  }

  /** Realizer of the target node. */
  public MA getTargetRealizer() {
    return graph.ğ(edge.target());
  }

  /** The source end handle. */
  public k getSourcePort() { return sourcePort; }
  /** The target end handle. */
  public k getTargetPort() { return targetPort; }

  /** Replaces the source end handle. */
  public void setSourcePort(k p) {
    sourcePort = p;
    // The handle now belongs to this realizer; put into two realizers, it names only the last as
    // owner.
    p.owner = this;
  }

  /** Replaces the target end handle. */
  public void setTargetPort(k p) {
    targetPort = p;
    p.owner = this;
  }

  /** Source end relative to the centre of the source node. */
  public y.J.N getSourcePoint() {
    return new y.J.N(sourcePort.getOffsetX(), sourcePort.getOffsetY());
  }

  /** Target end relative to the centre of the target node. */
  public y.J.N getTargetPoint() {
    return new y.J.N(targetPort.getOffsetX(), targetPort.getOffsetY());
  }

  /** Sets the source end relative to the centre of the source node. */
  public void setSourcePoint(y.J.N p) {
    sourcePort.setOffsets(p.ā, p.Ą);
  }

  /** Sets the target end relative to the centre of the target node. */
  public void setTargetPoint(y.J.N p) {
    targetPort.setOffsets(p.ā, p.Ą);
  }

  // ---- bends

  /** Number of bends. */
  public int bendCount() {
    return bendList.size();
  }

  /** Fewest bends this realizer needs. */
  public int getMinBendCount() {
    return 0;
  }

  /** The bend at the index. */
  public PB getBend(int i) {
    return (PB) bendList.get(i);
  }

  /** The first bend, or null. */
  public PB firstBend() {
    return bendList.isEmpty() ? null : getBend(0);
  }

  /** The last bend, or null. */
  public PB lastBend() {
    return bendList.isEmpty() ? null : getBend(bendList.size() - 1);
  }

  /** Index of the bend, or -1. */
  public int bendPos(PB b) {
    return bendList.indexOf(b);
  }

  /** Cursor over the bends. */
  public KA bends() {
    return new W(bendList).Ǝ();
  }

  /** Appends a bend at (x, y). */
  public PB appendBend(double x, double y) {
    return createBend(x, y, null, 1);
  }

  /** Inserts a bend at (x, y) into the path segment that lies nearest to it. */
  public PB insertBend(double x, double y) {
    double[] p = points();
    // Segment i runs from point i to point i + 1, so a bend at list index i lands on it.
    int best = 0;
    double d = Double.MAX_VALUE;
    for (int i = 0; i + 3 < p.length; i += 2) {
      double s = Line2D.ptSegDistSq(p[i], p[i + 1], p[i + 2], p[i + 3], x, y);
      if (s < d) {
        d = s;
        best = i / 2;
      }
    }
    PB b = new PB(this, x, y);
    // A bendless self-loop has four made-up segments in points(); Math.min maps them all to index
    // 0.
    bendList.add(Math.min(best, bendList.size()), b);
    return b;
  }

  /**
   * Creates a bend at (x, y) next to the reference bend: after it for direction 0, before it for 1. Without a
   * reference bend it goes to the front (direction 0) or the end (direction 1).
   */
  public PB createBend(double x, double y, PB ref, int dir) {
    PB b = new PB(this, x, y);
    // With bends [a, b]: ref b with dir 0 gives index 2, with dir 1 gives index 1.
    int i = ref == null ? (dir == 0 ? 0 : bendList.size()) : bendList.indexOf(ref) + (dir == 0 ? 1 : 0);
    bendList.add(i, b);
    return b;
  }

  /** Removes the bend. */
  public void removeBend(PB b) {
    bendList.remove(b);
  }

  /** Removes all bends. */
  public void clearBends() {
    bendList.clear();
  }

  /** Number of bends (edge layout). */
  public int pointCount() { return bendCount(); }
  /** The bend at the index as a point (edge layout). */
  public y.J.N getPoint(int i) { return getBend(i).ā(); }
  /** Moves the bend at the index (edge layout). */
  public void setPoint(int i, double x, double y) { getBend(i).setLocation(x, y); }
  /** Appends a bend (edge layout). */
  public void addPoint(double x, double y) { appendBend(x, y); }
  /** Removes all bends (edge layout). */
  public void clearPoints() { clearBends(); }

  // ---- arrows, line, state

  /** Target arrow. */
  public F getArrow() { return targetArrow; }
  /** Sets the target arrow. */
  public void setArrow(F a) { targetArrow = a; }
  /** Target arrow. */
  public F getTargetArrow() { return targetArrow; }
  /** Sets the target arrow. */
  public void setTargetArrow(F a) { targetArrow = a; }
  /** Source arrow. */
  public F getSourceArrow() { return sourceArrow; }
  /** Sets the source arrow. */
  public void setSourceArrow(F a) { sourceArrow = a; }
  /** Line type. */
  public uA getLineType() { return lineType; }
  /** Sets the line type. */
  public void setLineType(uA t) { lineType = t; }
  /** Line colour. */
  public Color getLineColor() { return lineColor; }
  /** Sets the line colour. */
  public void setLineColor(Color c) { lineColor = c; }
  /** Selection state. */
  public boolean isSelected() { return selected; }
  /** Visibility. */
  public boolean isVisible() { return visible; }
  /** Sets the visibility. */
  public void setVisible(boolean v) { visible = v; }
  /** Paint layer. */
  public byte getLayer() { return layer; }
  /** Sets the paint layer. */
  public void setLayer(byte l) { layer = l; }

  /** Sets the selection state and tells the graph. */
  public void setSelected(boolean s) {
    // Listeners hear only real changes.
    if (selected != s) {
      selected = s;
      if (graph != null && edge != null) {
        graph.fireSelection(edge);
      }
    }
  }

  // ---- labels

  /** Number of labels. */
  public int labelCount() { return labels.size(); }
  /** The label at the index. */
  public RA getLabel(int i) { return (RA) labels.get(i); }

  /** The first label, created on demand. */
  public RA getLabel() {
    if (labels.isEmpty()) {
      // Reading the first label, and so getLabelText too, adds a label to a realizer that has
      // none.
      addLabel(createEdgeLabel());
    }
    return getLabel(0);
  }

  /** Creates a label for this realizer, not yet added. */
  public RA createEdgeLabel() {
    return new RA();
  }

  /** Adds a label. */
  public void addLabel(X l) {
    ((RA) l).setOwner(this);
    labels.add(l);
  }

  /** Removes a label. */
  public void removeLabel(X l) { labels.remove(l); }
  /** Removes the label at the index. */
  public void removeLabel(int i) { labels.remove(i); }
  /** Text of the first label. */
  public String getLabelText() { return getLabel().getText(); }
  /** Sets the text of the first label. */
  public void setLabelText(String s) { getLabel().setText(s); }

  // ---- geometry

  /**
   * The unclipped control points: source port, bends, target port, as x, y pairs. A self-loop without bends
   * gets a loop over the upper right corner of its node.
   */
  double[] points() {
    int n = bendList.size();
    MA s = getSourceRealizer(), t = getTargetRealizer();
    // A bendless self-loop gets three made-up corners. For a node at x 0, y 0, width 30 they lie
    // on y -20 and x 50.
    if (n == 0 && s == t) {
      double r = s.x + s.width + 20, u = s.y - 20;
      return new double[] {sourcePort.getX(s), sourcePort.getY(s), s.getCenterX(), u, r, u, r, s.getCenterY(),
          targetPort.getX(t), targetPort.getY(t)};
    }
    double[] p = new double[2 * n + 4];
    p[0] = sourcePort.getX(s);
    p[1] = sourcePort.getY(s);
    for (int i = 0; i < n; i++) {
      p[2 * i + 2] = getBend(i).getX();
      p[2 * i + 3] = getBend(i).getY();
    }
    p[2 * n + 2] = targetPort.getX(t);
    p[2 * n + 3] = targetPort.getY(t);
    return p;
  }

  /** The visible path: the control points with the first and last segment clipped at the node borders. */
  double[] clippedPoints() {
    double[] p = points();
    int m = p.length;
    Point2D.Double q = new Point2D.Double();
    // Only the ends are clipped. Where the node finds no border crossing, the end stays at the
    // port point.
    if (getSourceRealizer().findIntersection(p[0], p[1], p[2], p[3], q)) {
      p[0] = q.x;
      p[1] = q.y;
    }
    // The target segment is passed target first, mirroring the source case.
    if (getTargetRealizer().findIntersection(p[m - 2], p[m - 1], p[m - 4], p[m - 3], q)) {
      p[m - 2] = q.x;
      p[m - 1] = q.y;
    }
    return p;
  }

  /** The visible path of the edge. */
  public GeneralPath getPath() {
    return path(clippedPoints());
  }

  /** The path through the points (x, y pairs): a polyline. */
  GeneralPath path(double[] p) {
    GeneralPath gp = new GeneralPath();
    // Coordinates narrow to float in the path.
    gp.moveTo((float) p[0], (float) p[1]);
    for (int i = 2; i < p.length; i += 2) {
      gp.lineTo((float) p[i], (float) p[i + 1]);
    }
    return gp;
  }

  /** Where the path leaves the source node. */
  public Point2D getSourceIntersection() {
    double[] p = clippedPoints();
    return new Point2D.Double(p[0], p[1]);
  }

  /** Where the path enters the target node. */
  public Point2D getTargetIntersection() {
    double[] p = clippedPoints();
    return new Point2D.Double(p[p.length - 2], p[p.length - 1]);
  }

  /** Whether (x, y) lies within 3 units of the path. */
  public boolean contains(double x, double y) {
    double[] p = clippedPoints();
    for (int i = 0; i + 3 < p.length; i += 2) {
      // 9 is 3 squared.
      if (Line2D.ptSegDistSq(p[i], p[i + 1], p[i + 2], p[i + 3], x, y) <= 9) {
        return true;
      }
    }
    return false;
  }

  /** Adds the bounds of the path, arrows and labels to the rectangle. */
  public void calcUnionRect(Rectangle2D r) {
    double[] p = clippedPoints();
    Rectangle2D b = new Rectangle2D.Double(p[0], p[1], 0, 0);
    for (int i = 2; i < p.length; i += 2) {
      b.add(p[i], p[i + 1]);
    }
    // A 10-unit margin on each side makes room for the arrows.
    b.setFrame(b.getX() - 10, b.getY() - 10, b.getWidth() + 20, b.getHeight() + 20);
    // Negative width or height marks an empty rectangle, which is replaced.
    if (r.getWidth() < 0 || r.getHeight() < 0) {
      r.setFrame(b);
    } else {
      r.add(b);
    }
    for (int i = 0; i < labels.size(); i++) {
      getLabel(i).calcUnionRect(r);
    }
  }

  /** Paints the path with its arrows, labels and (when selected) bend handles, unless invisible. */
  public void paint(Graphics2D g) {
    if (!visible) {
      return;
    }
    double[] p = clippedPoints();
    int m = p.length;
    double sx = p[0], sy = p[1], tx = p[m - 2], ty = p[m - 1];
    double sl = sourceArrow.getArrowLength(), tl = targetArrow.getArrowLength();
    // The line is drawn from a copy shortened by each arrow's length, so it stops at the arrow
    // base. Arrows still use the unshortened ends and point along the first and last segment.
    double[] q = p.clone();
    shorten(q, 0, 2, sl);
    shorten(q, m - 2, m - 4, tl);
    GeneralPath gp = path(q);
    g.setColor(selected ? lineColor.brighter() : lineColor);
    g.setStroke(lineType);
    g.draw(gp);
    // Arrows always use the thin solid stroke, whatever the line type.
    g.setStroke(uA.ċ);
    sourceArrow.paint(g, sx, sy, p[2] - sx, p[3] - sy);
    targetArrow.paint(g, tx, ty, p[m - 4] - tx, p[m - 3] - ty);
    for (int i = 0; i < labels.size(); i++) {
      getLabel(i).paint(g);
    }
    // Bend handles appear only on screen, never in exports that set a paint context.
    if (selected && tB.ą(g)) {
      g.setColor(Color.darkGray);
      for (int i = 0; i < bendList.size(); i++) {
        PB b = getBend(i);
        g.fill(new Rectangle2D.Double(b.getX() - 2, b.getY() - 2, 5, 5));
      }
    }
  }

  /** Moves the end point at index i towards the point at index j by len. */
  private static void shorten(double[] p, int i, int j, double len) {
    double dx = p[j] - p[i], dy = p[j + 1] - p[i + 1], d = Math.hypot(dx, dy);
    // The length is capped at the segment length, so the end never overshoots its neighbour.
    // Zero-length segments and ends without an arrow stay as they are.
    if (len > 0 && d > 0) {
      len = Math.min(len, d);
      p[i] += dx / d * len;
      p[i + 1] += dy / d * len;
    }
  }
}
