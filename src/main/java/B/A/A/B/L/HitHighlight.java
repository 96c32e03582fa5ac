package B.A.A.B.L;

import java.awt.Color;
import java.awt.Graphics2D;
import java.awt.Rectangle;
import java.awt.geom.GeneralPath;
import java.awt.geom.Line2D;
import java.awt.geom.PathIterator;
import java.awt.geom.Rectangle2D;

import y.A.W;
import y.I.JC;
import y.I.MA;
import y.I.PA;
import y.I.RA;
import y.I.XB;
import y.I.ZB;
import y.I.y_2;
import y.J.F;
import y.J.L;
import y.J.N;
import y.J.P;

/**
 * A simple input mode that marks hits on the graph for every mouse press by drawing black
 * corner marks around the hit node or, for a hit edge label, a line between the label and
 * the closest point on its edge path.
 */
public class HitHighlight extends XB {

  private final HitPainter painter = new HitPainter();

  /** Stores the node that is currently highlighted. */
  private W hitNode;

  /** Stores the edge that is currently highlighted - if any. */
  private y.A.J hitEdge;

  /** Stores the specific edge label we hit - if any. */
  private RA hitLabel;

  public HitHighlight() {
    // The flag is switched off at construction, before any mouse handling runs.
    İ(false);
  }

  /**
   * Calls the super implementation and removes the current highlight.
   */
  @Override
  public void Ă(final double x, final double y) {
    super.Ă(x, y);
    // Any highlight is dropped once the mouse is released, so it lasts only while the button is
    // down.
    clearHit();
  }

  /**
   * Removes the current highlight, calls the super implementation and highlights the
   * hit node or, for a label of label model 4, the label and its edge.
   */
  @Override
  public void ē(final double x, final double y) {
    //first, remove current highlighting
    clearHit();


    final JC res = Č(x,y);
    ZB hitNode = res.ę();

    if (hitNode != null) {
      // The super implementation always runs, whether or not anything gets highlighted, so normal
      // press handling is kept.
      super.ē(x, y);
      this.hitNode = hitNode.getNode();
      Ď.ć(painter);
    } else {
      RA label = res.Ē();

      if (label != null) {
        // Only labels whose model value is 4 get the edge highlight; other labels are passed
        // through without one.
        boolean mayConsume = (label.getModel() == 4);
        super.ē(x, y);

        if (mayConsume) {
          hitEdge = label.getEdge();
          hitLabel = label;

          Ď.ć(painter);
        }
      } else {
        super.ē(x, y);
      }
    }
  }

  private void clearHit() {
    // The painter is removed before the fields are cleared, so nothing gets painted from
    // half-reset state.
    Ď.Ċ(painter);
    hitLabel = null;
    hitEdge = null;
    hitNode = null;
  }

  /**
   * Tolerance used when testing whether a point lies within segment bounds.
   */
  private static final double EPSILON = 1e-10;

  /**
   * Computes the intersection point of the line segment p1p2 with the line segment p3p4, or
   * <code>null</code> if there is none. The intersection of the lines computed by
   * {@link P#ā(double, double, double, double, double, double, double, double)} is only
   * returned if it lies within the bounds of both segments.
   */
  static N intersect(final double p1x, final double p1y, final double p2x, final double p2y, final double p3x,
                             final double p3y, final double p4x, final double p4y) {
    final N is = P.ā(p1x, p1y, p2x, p2y, p3x, p3y, p4x, p4y);
    if (is == null) {
      return null;
    }

    //test whether the intersection on lines is also valid on line segments

    if (inBounds(p1x, p1y, p2x, p2y, is) && inBounds(p3x, p3y, p4x, p4y, is)) {
      return is;
    }

    return null;
  }

  /**
   * Tests whether p is contained within the bounds of the rectangle defined by the its diagonal
   * corner points p1p2.
   */
  static boolean inBounds(final double p1x, final double p1y, final double p2x, final double p2y, final N p) {
    final double px = p.ā();
    final double py = p.Ă();
    
    // The bounds are widened by EPSILON because an intersection on an axis-parallel segment may
    // differ by rounding; strict comparisons would otherwise reject it.
    final double minx = Math.min(p1x, p2x) - EPSILON;
    final double maxx = Math.max(p1x, p2x) + EPSILON;
    final double miny = Math.min(p1y, p2y) - EPSILON;
    final double maxy = Math.max(p1y, p2y) + EPSILON;
    
    return minx < px && px < maxx && miny < py && py < maxy;
  }

  static class PathProjector {
    private PathProjector() {
    }

    private static class PathWalker {
      private PathIterator iterator;
      private double[] coords;
      private boolean hasSegment;

      public PathWalker(final GeneralPath path, final double flatness) {
        // Iterating a copy with a flatness value turns curves into straight line segments, so only
        // the coordinate pairs matter.
        iterator = (new GeneralPath(path)).getPathIterator(null, flatness);
        coords = new double[4];
        loadInitial();
      }

      public boolean hasSegment() {
        return hasSegment;
      }

      public final double[] currentCoords() {
        // Returns the live array, not a copy; callers must read it before the next advance().
        return hasSegment ? coords : null;
      }

      public void advance() {
        if (!iterator.isDone()) {
          final float[] currentCoords = new float[2];
          // The old end point becomes the new start point, so consecutive segments share a vertex.
          coords[0] = coords[2];
          coords[1] = coords[3];

          iterator.currentSegment(currentCoords);
          coords[2] = currentCoords[0];
          coords[3] = currentCoords[1];

          iterator.next();
        } else {
          // Once the iterator is exhausted, the segment still held stays valid only until this
          // flag goes false.
          hasSegment = false;
        }
      }

      private void loadInitial() {
        // load the first two points only
        final float[] currentCoords = new float[2];

        if (!iterator.isDone()) {
          iterator.currentSegment(currentCoords);
          coords[0] = currentCoords[0];
          coords[1] = currentCoords[1];

          iterator.next();

          hasSegment = true;
        } else {
          hasSegment = false;
        }

        // A path with a single point leaves hasSegment false, and project() then throws.
        if (!iterator.isDone()) {
          iterator.currentSegment(currentCoords);
          coords[2] = currentCoords[0];
          coords[3] = currentCoords[1];

          iterator.next();

          hasSegment = true;
        } else {
          hasSegment = false;
        }
      }
    }

    /**
     * Projects (mx, my) onto the flattened path. The result holds the closest point (x, y),
     * its distance, the index of its segment, its position on that segment and its position
     * along the whole path relative to the path length.
     */
    static double[] project(final GeneralPath path, final double mx, final double my) {
      final double[] result = new double[6];

      double total = 0.0;
      double previousTotal = 0.0;
      final N m = new N(mx, my);

      // A flatness of 1.0 bounds the error of the flattened polyline to about one unit.
      final double flatness = 1.0;
      PathWalker iterator = new PathWalker(path, flatness);

      double[] currentCoords = new double[4];

      if (iterator.hasSegment()) {
        currentCoords = iterator.currentCoords();

        final N current = new N(currentCoords[0], currentCoords[1]);
        double bestDistanceSq = N.ā(mx, my, current.ā(), current.Ă());

        result[0] = current.ā();
        result[1] = current.Ă();
        result[2] = bestDistanceSq;
        // result[4] and result[5] stay 0 when the start point is never beaten, which puts it at
        // t=0 of segment 0.
        result[3] = 0.0;

        for (int l = 0; iterator.hasSegment(); ++l, iterator.advance()) {
          currentCoords = iterator.currentCoords();

          final N s = new N(currentCoords[0], currentCoords[1]);
          final N e = new N(currentCoords[2], currentCoords[3]);

          final F se = new F(e, s);
          final double seLength = se.Ą();
          total += seLength;

          se.ă();

          final N pedal = P.ā(s, se, m, F.ă(se));

          final F pm = new F(pedal, s);
          final double pl = F.ā(pm, se);
          final double el = F.ā(new F(e, s), se);

          double distanceSq;
          N nearest;
          double t;

          // The foot point is clamped to the segment: pl<=0 maps to the start point and pl>=el to
          // the end point, so t lies in [0,1].
          if (pl <= 0.0) {
            nearest = s;
            distanceSq = N.Ą(m, nearest);
            t = 0.0;
          } else if (pl >= el) {
            nearest = e;
            distanceSq = N.Ą(m, nearest);
            t = 1.0;
          } else {
            nearest = pedal;
            distanceSq = N.Ą(m, nearest);
            // t is the fraction along this segment; for example, pl=3 and el=4 give t=0.75.
            t = pl / el;
          }

          // The comparison is strict, so on a tie the earlier segment keeps the match.
          if (distanceSq < bestDistanceSq) {
            bestDistanceSq = distanceSq;
            result[0] = nearest.ā();
            result[1] = nearest.Ă();
            result[2] = bestDistanceSq;
            result[3] = l;
            result[4] = t;

            // Path distance to the match: previous segments plus the fraction of this one. For
            // example, segments of 10 and 4 units with t=0.5 on the second give 12, and 12/14
            // after normalising.
            result[5] = seLength * t + previousTotal;
          }

          previousTotal = total;
        }

        // A zero-length path (all points equal) would divide by zero, so the position is forced to
        // 0.
        if (total > 0) {
          result[5] /= total;
        } else {
          result[5] = 0.0;
        }

      } else {
        throw new IllegalStateException("path without any coordinates");
      }

      return result;
    }
  }

  class HitPainter implements PA {

    /**
     * Draws a line between the label and the closest point on the edge path.
     */
    protected void drawEdgeHighlight(final Graphics2D g, final RA label, final y_2 curve) {
      //set color to black
      g.setColor(Color.black);

      // draw a line between edge path projection and its closest intersection
      // point with the label.
      final L box = label.getBox();

      double mx = box.Ŝ() + (box.ř() * 0.5);
      double my = box.ŝ() + (box.Ś() * 0.5);

      final double[] projection = PathProjector.project(curve.getPath(), mx, my);

      final double dx = mx - projection[0];
      final double dy = my - projection[1];

      final double d = Math.sqrt(dx * dx + dy * dy);

      // Nothing is drawn when the label centre lies exactly on the path.
      if (d > 0) {
        final double epx = projection[0];
        final double epy = projection[1];

        final N is = findClosestPoint(epx, epy, box);
        // If no side of the label is crossed, the line starts at the label centre instead.
        if (is != null) {
          mx = is.ā();
          my = is.Ă();
        }

        // create a line between the edge label anchor point and
        // the projection point on the edge.
        final Line2D.Double s = new Line2D.Double(mx, my, epx, epy);

        // draw the line
        g.setColor(new Color(0, 0, 0, 64));
        g.draw(s);
      }
    }

    private N findClosestPoint(final double epx,
                                       final double epy, final L box) {

      final double labelX = box.Ŝ();
      final double labelWidth = box.ř();
      final double labelY = box.ŝ();
      final double labelHeight = box.Ś();

      // center of the label
      final double mx = labelX + (0.5 * labelWidth);
      final double my = labelY + (0.5 * labelHeight);
      // The bounds are enlarged by one unit, so the line ends just outside the label's border.
      final double xd = 1; // a bit offset for the bounds

      // intersect the line from the projection point to the label center
      // with the slightly enlarged label bounds, side by side.

      final double LX = labelX - xd;
      final double RX = labelX + labelWidth + xd;
      final double TY = labelY - xd;
      final double BY = labelY + labelHeight + xd;

      N is;
      
      // left side
      is = intersect(epx, epy, mx, my, LX, TY, LX, BY);
      if (is != null) {
        return is;
      }
      
      // right side
      is = intersect(epx, epy, mx, my, RX, TY, RX, BY);
      if (is != null) {
        return is;
      }

      // top side
      is = intersect(epx, epy, mx, my, LX, TY, RX, TY);
      if (is != null) {
        return is;
      }
      
      // bottom side
      is = intersect(epx, epy, mx, my, LX, BY, RX, BY);
      if (is != null) {
        return is;
      }
      
      return null;
    }

    /**
     * Paints the highlight representation for the node and/or edge that should be highlighted.
     */
    @Override
    public void ā(final Graphics2D g) {
      /*
       * Draw black corner marks around the highlighted node (if any).
       */
      if (hitNode != null) {
        drawNode(g, HitHighlight.this.ē().ğ(hitNode));
      }

      /*
       * If an edge label has been hit, draw a line between the label and
       * the closest point on its edge path.
       */
      if (hitEdge != null) {
        drawEdgeHighlight(g, hitLabel, HitHighlight.this.ē().ė(hitEdge));
      }
    }

    protected void drawNode(final Graphics2D g, final MA node) {
      g.setColor(Color.black);
      final int x = (int) node.getX();
      final int y = (int) node.getY();
      final int width = (int) node.getWidth();
      final int height = (int) node.getHeight();

      // black marks at offsets 5 and 3
      for (int i = 5; i > 2; i = i - 2) {
        drawNodeFrame(g, x, y, width, height, i);
      }

      // white marks in between at offset 4
      g.setColor(Color.white);
      drawNodeFrame(g, x, y, width, height, 4);
    }

    private void drawNodeFrame(final Graphics2D g, final int x, final int y,
                                       final int width, final int height, final int i) {
      //top left corner
      g.drawLine(x-i,y-i,x,y-i);
      g.drawLine(x-i,y-i,x-i,y);
      //top right corner
      g.drawLine(x + width + i,y-i,x + width,y-i);
      g.drawLine(x + width + i,y-i,x + width + i,y);
      //bottom left corner
      g.drawLine(x-i,y + height + i,x,y + height + i);
      g.drawLine(x-i,y + height + i,x-i,y + height);
      //bottom right corner
      g.drawLine(x + width + i,y + height + i,x + width,y + height + i);
      g.drawLine(x + width + i,y + height + i,x + width + i,y + height);
    }

    @Override
    public Rectangle getBounds() {
      // A negative size marks the rectangle as empty, so the first contributor sets it and later
      // ones extend it.
      final Rectangle bounds = new Rectangle(0, 0, -1, -1);

      if (hitNode != null) {
        extendBoundsByNode(bounds, HitHighlight.this.ē().ğ(hitNode));
      }
      
      if (hitEdge != null && hitLabel != null) {
        final y_2 epi = HitHighlight.this.ē().ė(hitEdge);
        extendBoundsByEdge(bounds, hitLabel, epi);
      }

      return bounds;
    }

    private void extendBoundsByNode(final Rectangle2D bounds, final MA st) {
      /*
       * The marks drawn by drawNode() reach at most 5 pixels beyond the node,
       * a margin of 10 pixels covers them.
       */
      if (bounds.getWidth() < 0 || bounds.getHeight() < 0) {
        // The node is enlarged by 10 on every side, which is larger than the 5-pixel marks.
        bounds.setFrame(st.getX() - 5 * 2, st.getY() - 5 * 2, st.getWidth() + 5 * 4, st.getHeight() + 5 * 4);
      } else {
        /*
         * Add the corners of the enlarged node rectangle to the existing bounds.
         */
        final double x1 = st.getX();
        final double y1 = st.getY();
        bounds.add(x1 - 5 * 2, y1 - 5 * 2);
        bounds.add(x1 + st.getWidth() + 5 * 2, y1 + st.getHeight() + 5 * 2);
      }
    }
    
    private void extendBoundsByEdge(final Rectangle rectangle, final RA selectedLabel, final y_2 epi) {
      /*
       * The line drawn by drawEdgeHighlight() lies between the label center and its
       * projection on the edge path, so the bounds of these two points cover it. */

      // determine the label center
      final L box = selectedLabel.getBox();
      final double mx = box.Ŝ() + (box.ř() * 0.5);
      final double my = box.ŝ() + (box.Ś() * 0.5);

      // project the point onto the edge path
      final double[] projection = PathProjector.project(epi.getPath(), mx, my);
      final double dx = mx - projection[0];
      final double dy = my - projection[1];

      // This test matches drawEdgeHighlight, so no bounds are added when no line is drawn.
      if (dx * dx + dy * dy > 0) {
        //add the two end points of the overlay drawing to the union rectangle
        rectangle.add(mx, my);
        rectangle.add(projection[0], projection[1]);
      }
    }

  }
}
