/*
 * Static geometry helpers for a graph layout. They measure edges (direction statistics, orthogonal
 * or octilinear style, length, bounds) and edit edge paths and node boxes (clearing, simplifying,
 * moving, rounding, clipping at node boxes, offsetting parallel edges, aligning nodes). All
 * geometry is read and written through the RA passed in, and the class's own fields are only
 * constants, among them EMPTY_PATH and ORIGIN, which are handed to the graph when paths and ports
 * are reset. Rectangle packing is layered: the packRectangles overloads use packGrid for
 * near-uniform boxes, a shelf search, or a mode-driven search built on the recursive layoutRow,
 * and they move the caller's Rectangle2D objects in place.
 */
package y.G;

import java.awt.Dimension;
import java.awt.geom.Point2D;
import java.awt.geom.Rectangle2D;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Comparator;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Set;

import y.A.E;
import y.A.I;
import y.A.J;
import y.A.M;
import y.A.P;
import y.J.G;
import y.J.H;
import y.J.L;
import y.J.N;
import y.J.Q;

public class LayoutUtils {
  /**
   * MODE_1 to MODE_4 serve as the mode of packRectangles and as alignments. As a mode, 2 fills
   * rows of the preferred width, 1 fits a preferred height, and any other value aims at the ratio
   * preferredWidth / preferredHeight. As an alignment, 1 lets stacked rows reach under earlier
   * rectangles in layoutRow, 2 aligns to the bottom or right, 3 justifies levels and 4 centers.
   */
  public static final int MODE_1 = 1;
  public static final int MODE_2 = 2;
  public static final int MODE_3 = 3;
  public static final int MODE_4 = 4;

  /**
   * The byte constants are used as slots of the four-entry direction counter, as the style
   * selector of checkEdgeStyle and as alignNodes modes. Several names share one value: BYTE_TWO
   * and BYTE_TWO_B are both 2, and BYTE_NEG_ONE and BYTE_NEG_ONE_B are both -1, so such names are
   * interchangeable.
   */
  public static final byte BYTE_ZERO = 0;
  public static final byte BYTE_ONE = 1;
  public static final byte BYTE_TWO = 2;
  public static final byte BYTE_TWO_B = 2;
  public static final byte BYTE_ZERO_B = 0;
  public static final byte BYTE_THREE = 3;
  public static final byte BYTE_ONE_B = 1;
  public static final byte BYTE_NEG_ONE = -1;

  public static final byte BYTE_NEG_ONE_B = -1;

  public static final byte BYTE_ZERO_C = 0;
  public static final byte BYTE_ONE_C = 1;
  public static final byte BYTE_TWO_C = 2;

  /**
   * One shared instance, handed to the graph by clearEdgePath and clearEdgePaths each time a path
   * is cleared.
   */
  private final static Q EMPTY_PATH = new Q();
  /**
   * Value passed to the port setters ā and ă when relative port locations are reset;
   * resetEdgePorts uses N.Ă directly, which is the same value.
   */
  private final static N ORIGIN = N.Ă;

  public static S getState(final RA graph) {
    return graph.į();
  }

  public static byte getDominantDirection(final RA graph, final M filter)
  {
    // edges sums Ċ() - 1 over every accepted edge; dominantDirection compares the winning count
    // with 30 percent of this total.
    int edges = 0;
    // One counter per direction, filled by countSegmentDirection: slots 1 and 3 hold the two
    // senses along ā, slots 0 and 2 the two senses along Ą. A slanted segment raises one counter
    // of each pair.
    final int v[] = new int[4];
    for (y.A.Y yEdges = graph.ą(); yEdges.ă(); yEdges.Ă())
    {
      final J e = yEdges.ċ();
      // A null filter accepts every edge; otherwise only edges for which filter.Ă returns true are
      // counted.
      if (filter == null || filter.Ă(e))
      {
        final Q egg = graph.ē(e);
        edges += egg.Ċ() - 1;
        for (final G pIt = egg.Ą(); pIt.ă(); pIt.Ă())
            countSegmentDirection(pIt.Ē(), v);
      }
    }

    return dominantDirection(v, edges);
  }



  public static boolean isOrthogonal(final RA graph, final M filter){
    // Style 1 lets a segment pass only if it has no extent in one of its two coordinates; see
    // checkEdgeStyle.
    return checkEdgeStyle(graph, filter, BYTE_ONE);
  }

  public static boolean isOctilinear(final RA graph, final M filter){
    // Style 0 also accepts segments whose two extents differ by at most 0.0001.
    return checkEdgeStyle(graph, filter, BYTE_ZERO);
  }

  private static boolean checkEdgeStyle(final RA graph, final M filter, final byte style)
  {
    // candidates counts accepted edges, smallEdges counts those whose Ċ() is exactly 2, and
    // matchingEdges counts those whose every segment passes the style test.
    int candidates = 0;
    int matchingEdges = 0;
    int smallEdges = 0;
    for (y.A.Y yEdges = graph.ą(); yEdges.ă(); yEdges.Ă())
    {
      final J e = yEdges.ċ();
      if (RA.ĉ != 0)
      {
        return true;
      }
      if (filter == null || filter.Ă(e))
      {
        ++candidates;
        final Q egg = graph.ē(e);
        if (egg.Ċ() == 2)
        {
          ++smallEdges;
        }

        // An edge matches until one of its segments fails, and the first failing segment ends the
        // scan of that edge.
        boolean matches = true;
        for (final G pIt = egg.Ą(); pIt.ă(); pIt.Ă())
        {
          final H segment = pIt.Ē();
          // The 0.0001 tolerance applies to absolute extents. A segment with dx or dy at most
          // 0.0001 counts as axis-parallel for both styles. For style 0, a segment with dx 3 and
          // dy 3.00005 also passes.
          final double dx = Math.abs(segment.Ű());
          final double dy = Math.abs(segment.Ų());

          // slanted segments only pass as exact diagonals and only for style 0
          if (dx > 0.0001)
          {
            if (dy > 0.0001 && (style == BYTE_ONE_B || Math.abs(dx - dy) > 0.0001))
            {
              matches = false;
              break;
            }
          }
        }

        if (matches)
        {
          ++matchingEdges;
        }
      }
    }
    // The style holds if every candidate matches, which includes the case of no candidates at all
    // (0 == 0). It also holds if more edges match than there are edges with Ċ() of 2 and the
    // matches exceed half the candidates; e.g. 10 candidates, 3 small and 6 matching give 6 > 3
    // and 6 > 5, so the result is true.
    return (matchingEdges == candidates || matchingEdges > smallEdges && matchingEdges > 0.5 * candidates);
  }

  private static byte dominantDirection(final int[] v, final int edges){
    // index always tracks the slot opposite the current winner (0 with 2, 1 with 3), so the final
    // test compares the winner with the counter for the reverse sense.
    byte index = 2;
    byte dominantDirection = 0;
    // Candidates are checked in the order 0, 2, 1, 3 with strict comparisons, so a tie keeps the
    // earlier slot.
    if (v[2] > v[0])
    {
      index = 0;
      dominantDirection = 2;
    }
    if (v[1] > v[dominantDirection])
    {
      index = 3;
      dominantDirection = 1;
    }
    if (v[3] > v[dominantDirection])
    {
      index = 1;
      dominantDirection = 3;
    }

    // The winner must exceed 30 percent of edges and five times its opposite. E.g. v = {10, 0, 1,
    // 0} with edges 12 picks slot 0 (10 > 3.6 and 10 > 5) and returns 0, while v = {10, 0, 3, 0}
    // fails because 10 is not above 15, giving -1.
    if (v[dominantDirection] > 0.3 * edges && v[dominantDirection] > 5 * v[index])
    {
      return dominantDirection;
    }
    else
    {
      return -1;
    }
  }

  private static void countSegmentDirection(final H segment, final int[] v)
  {
    // The segment's two end points are compared one coordinate at a time. Equal coordinates raise
    // nothing, so a zero-length segment leaves all four counters unchanged.
    final N p1 = segment.ű();
    final N p2 = segment.Ů();
    if (p1.ā < p2.ā)
    {
      ++v[BYTE_ONE_B];
    }
    if (p1.ā > p2.ā)
    {
      ++v[BYTE_THREE];
    }
    if (p1.Ą < p2.Ą)
    {
      ++v[BYTE_ZERO];
    }
    if (p1.Ą > p2.Ą)
    {
      ++v[BYTE_TWO];
    }
  }

  /**
   * @return the distance between the center points of from and to
   */
  public static double distance(final RA graph, final y.A.W from, final y.A.W to)
  {
    // Passes the values graph.Ē and graph.Ď give for each of the two nodes to N.ā.
    return N.ā(graph.Ē(from), graph.Ď(from), graph.Ē(to), graph.Ď(to));
  }

  /**
   * @return the length of the given edge including its bends and port points
   */
  public static double pathLength(final RA graph, final J e)
  {
    // Starts from the value of graph.Ē, adds N.ā for each consecutive pair through the points of
    // graph.Đ(e), and closes with the step to graph.Ď(e). E.g. start (0, 0), one bend (3, 4) and
    // end (3, 10) give 5 + 6 = 11; with no bends the result is the single step from start to end.
    N tmpP = graph.Ē(e);
    double px = tmpP.ā;
    double py = tmpP.Ą;
    final Q_2 poly = graph.Đ(e);
    double result = 0.0;
    for (int i = 0; i < poly.pointCount(); ++i)
    {
      tmpP = poly.getPoint(i);
      result += N.ā(px, py, tmpP.ā, tmpP.Ą);

      px = tmpP.ā;
      py = tmpP.Ą;
    }
    tmpP = graph.Ď(e);
    result += N.ā(px, py, tmpP.ā, tmpP.Ą);

    return result;
  }

  /**
   * Reverses the given path points so that the first point of the resulting
   * path becomes the last point of the original path and vice versa.
   * The source and target points are swapped as well.
   */
  public static void reversePath(final Q_2 path)
  {
    // With no points, only the source and target are swapped.
    if (path.pointCount() > 0)
    {
      // The points are buffered in reverse order first, because clearPoints empties the path
      // before they are added back.
      final List tmpPoints = new ArrayList(path.pointCount());
      for (int i = path.pointCount() - 1; i >= 0; --i)
      {
        tmpPoints.add(path.getPoint(i));
        if (RA.ĉ != 0)
        {
          break;
        }
      }
      path.clearPoints();
      for (int i = 0; i < tmpPoints.size(); ++i)
      {
        final N tmpP = (N)tmpPoints.get(i);
        // Each point is re-added from its ā() and Ă() values rather than as the stored object.
        path.addPoint(tmpP.ā(), tmpP.Ă());
        if (RA.ĉ != 0)
        {
          break;
        }
      }
    }
    // This swap runs even when the path has no points.
    final N tmpP = path.getSourcePoint();
    path.setSourcePoint(path.getTargetPoint());
    path.setTargetPoint(tmpP);
  }

  /**
   * Sets the edge path of all edges in the graph to an empty path and resets
   * the relative source and target port locations.
   */
  public static void clearAllEdgePaths(final RA graph)
  {
    clearEdgePaths(graph, true);
  }

  /**
   * Sets the edge path of all edges in the graph to an empty path and if
   * <code>clearPorts</code> is true resets the relative source and target port
   * locations.
   */
  public static void clearEdgePaths(final RA graph, final boolean clearPorts){
    // With clearPorts, each edge's relative port values are reset to ORIGIN before its path is
    // replaced by EMPTY_PATH; without it, only the path is replaced.
    if (clearPorts)
    {
      for (y.A.Y yEdges = graph.ą(); yEdges.ă(); yEdges.Ă())
      {
        final J e = yEdges.ċ();
        graph.ā(e, ORIGIN);
        graph.ă(e, ORIGIN);
        graph.Ă(e, EMPTY_PATH);
        if (RA.ĉ != 0)
        {
          return;
        }
        if (RA.ĉ != 0)
        {
          break;
        }
      }
    }
    else
    {
      for (y.A.Y yEdges = graph.ą(); yEdges.ă(); yEdges.Ă())
      {
        final J e = yEdges.ċ();
        graph.Ă(e, EMPTY_PATH);
        if (RA.ĉ != 0)
        {
          break;
        }
      }
    }
  }

  /**
   * Resets the edge path of <code>edge</code> to an empty path and resets the
   * relative port locations.
   */
  public static void clearEdgePath(final RA graph, final J edge)
  {
    clearEdgePath(graph, edge, true);
  }

  /**
   * Resets the edge path of <code>edge</code> to an empty path.
   * If flag <code>resetPorts</code> is true, the relative port locations are reset.
   */
  public static void clearEdgePath(final RA graph, final J edge, final boolean resetPorts)
  {
    if (resetPorts)
    {
      graph.ā(edge, ORIGIN);
      graph.ă(edge, ORIGIN);
    }
    graph.Ă(edge, EMPTY_PATH);
  }

  /**
   * Removes consecutive duplicate points from the edge paths of all edges in the graph.
   */
  public static void simplifyAllEdgePaths(final RA graph)
  {
    // Each edge is simplified independently, and edges whose paths hold no duplicates are left
    // untouched.
    for (y.A.Y yEdges = graph.ą(); yEdges.ă(); yEdges.Ă())
      simplifyEdgePath(graph, yEdges.ċ());
  }

  /**
   * Removes consecutive duplicate points from the edge path of <code>edge</code>.
   */
  public static void simplifyEdgePath(final RA graph, final J edge){
    final Q_2 path = graph.Ċ(edge);

    // The check walks the chain from the source point through every path point. sharedPortPoint
    // turns true at the first point equal to its predecessor, which includes a first bend equal to
    // the source point.
    boolean sharedPortPoint = false;
    N curPoint = graph.Ē(edge);
    if (path.pointCount() > 0)
    {
      for (int i = 0; i < path.pointCount(); ++i)
      {
        N nextPoint = path.getPoint(i);
        if (curPoint.equals(nextPoint))
        {
          sharedPortPoint = true;
          break;
        }
        curPoint = nextPoint;
      }
      // After the loop, curPoint is the last path point, so this also catches a last bend equal to
      // the target point. Only in these cases is the path rebuilt from graph.ċ(edge); a path
      // without points is never touched.
      if (sharedPortPoint || curPoint.equals(graph.Ď(edge)))
      {
        final y.A.a newPoints = graph.ċ(edge);
        // The walk compares each cell's value with the value before it and removes the later cell
        // of an equal pair via newPoints.ā(cell). lastPoint then takes the removed value, which
        // equals the kept one, so a run like A, A, A shrinks to A. The walk stops at the cell ž()
        // returns.
        N lastPoint = (N)newPoints.Ƃ().ā();
        P cell = newPoints.Ƃ().ă();
        while (cell != newPoints.ž())
        {
          final N nextPoint = (N)cell.ā();
          if (nextPoint.equals(lastPoint))
          {
            newPoints.ā(cell);
          }
          lastPoint = nextPoint;
          cell = cell.ă();
          if (RA.ĉ != 0)
          {
            break;
          }
        }
        // The pruned sequence is stored back through graph.Ă.
        graph.Ă(edge, newPoints);
      }
    }
  }

  /**
   * Moves the path of <code>edge</code> by <code>dx</code>, <code>dy</code>.
   */
  public static void moveEdgePoints(final RA graph, final J edge, final double dx, final double dy)
  {
    // Only the points of path are shifted, in place, and the source and target values are not
    // touched. Points are written by index from last to first; since each index is set once, the
    // order does not change the result.
    final Q_2 path = graph.Ċ(edge);
    for (int i = path.pointCount() - 1; i >= 0; --i)
    {
      final N point = path.getPoint(i);
      path.setPoint(i, point.ā + dx, point.Ą + dy);
      if (RA.ĉ != 0)
      {
        break;
      }
    }
  }

  /**
   * Moves all edge paths from the given cursor by <code>dx</code>, <code>dy</code>.
   */
  public static void moveEdgePoints(final RA graph, final y.A.Y edges, final double dx, final double dy)
  {
    // The cursor is advanced to its end and never reset here, so a caller who wants to reuse it
    // must reset it.
    while (edges.ă())
    {
      final Q_2 path = graph.Ċ(edges.ċ());
      for (int i = path.pointCount() - 1; i >= 0; --i)
      {
        final N point = path.getPoint(i);
        path.setPoint(i, point.ā + dx, point.Ą + dy);
        if (RA.ĉ != 0)
        {
          break;
        }
      }
      edges.Ă();
      if (RA.ĉ != 0)
      {
        break;
      }
    }
  }

  /**
   * Moves <code>node</code> by <code>dx</code>, <code>dy</code>.
   */
  public static void moveNode(final RA graph, final y.A.W node, final double dx, final double dy)
  {
    // The box from graph.ć is changed in place with setLocation, so only its position changes and
    // its size stays.
    final r box = graph.ć((Object) node);
    box.setLocation(box.getX() + dx, box.getY() + dy);

  }

  /**
   * Moves all nodes contained in the given cursor by <code>dx</code>, <code>dy</code>.
   */
  public static void moveNodes(final RA graph, final y.A.F nodes, final double dx, final double dy)
  {
    // This advances nodes to its end; the bends of edges attached to the nodes stay where they
    // are.
    while (nodes.ă())
    {
      final r box = graph.ć((Object) nodes.ĉ());
      box.setLocation(box.getX() + dx, box.getY() + dy);
      nodes.Ă();
      if (RA.ĉ != 0)
      {
        break;
      }
    }
  }

  /**
   * Moves all edges contained in the given cursor by <code>dx</code>, <code>dy</code>
   * and moves all reached nodes by <code>dx</code>, <code>dy</code>
   */
  public static void moveEdgesWithNodes(final RA graph, final y.A.Y edges, final double dx, final double dy)
  {
    // The set collects each end node once, so a node shared by several edges, such as the middle
    // node of a chain a-b-c, moves by dx, dy once and not twice.
    Set nodes = new HashSet();
    while (edges.ă())
    {
      final J e = edges.ċ();
      nodes.add(e.source());
      nodes.add(e.target());
      // Edge points move right away, while the nodes move only after the cursor is exhausted.
      moveEdgePoints(graph, e, dx, dy);
      edges.Ă();
      if (RA.ĉ != 0)
      {
        break;
      }
    }
    for (Iterator iter = nodes.iterator(); iter.hasNext();)
    {
      final y.A.W n = (y.A.W)iter.next();
      moveNode(graph, n, dx, dy);
      if (RA.ĉ != 0)
      {
        break;
      }
    }
  }

  /**
   * Moves all nodes contained in the given cursor and all edges
   * linking two nodes when both are moved, by <code>dx</code>, <code>dy</code>.
   */
  public static void moveNodesAndInnerEdges(final RA graph, final y.A.F nodes, final double dx, final double dy)
  {
    // The moved nodes are recorded so the edge pass can test both ends with a set lookup.
    final Set movedNodes = new HashSet();
    while (nodes.ă())
    {
      moveNode(graph, nodes.ĉ(), dx, dy);
      movedNodes.add(nodes.ĉ());
      nodes.Ă();
      if (RA.ĉ != 0)
      {
        break;
      }
    }
    // This scans every edge of the graph, not only edges at the moved nodes; edges with only one
    // end moved keep their points.
    for (y.A.Y edgesIt = graph.ą(); edgesIt.ă(); edgesIt.Ă())
    {
      final J e = edgesIt.ċ();
      if (movedNodes.contains(e.source()) && movedNodes.contains(e.target()))
        moveEdgePoints(graph, e, dx, dy);
    }
  }

  /**
   * Calculates the bounding box of all nodes and edges, including edge points.
   */
  public static Rectangle2D getBounds(final RA graph, final y.A.F nodes, final y.A.Y edges)
  {
    // The helpers return a width of -1 for empty input, which marks an empty side here. If both
    // sides are empty, the edge result (0, 0, -1, -1) is returned.
    final Rectangle2D nodesBounds = getNodesBounds(graph, nodes);
    final Rectangle2D edgesBounds = getEdgesBounds(graph, edges);
    if (nodesBounds.getWidth() < 0)
    {
      return edgesBounds;
    }
    if (edgesBounds.getWidth() < 0)
    {
      return nodesBounds;
    }
    // Rectangle2D.add widens nodesBounds in place to the union with the edge bounds.
    nodesBounds.add(edgesBounds);
    return nodesBounds;
  }

  /**
   * Returns the bounding box of the given node
   */
  public static Rectangle2D getNodeBounds(final RA graph, final y.A.W node)
  {
    // A new Rectangle2D.Double is built from the box's four values.
    final r box = graph.Ė(node);
    return new Rectangle2D.Double(box.getX(), box.getY(), box.getWidth(),
                                  box.getHeight());
  }

  /**
   * Calculates the bounding box of all nodes contained in the given cursor.
   */
  public static Rectangle2D getNodesBounds(final RA graph, final y.A.F nodes){
    // An empty cursor returns the marker (0, 0, -1, -1) that getBounds checks for.
    if (!nodes.ă())
    {
      return new Rectangle2D.Double(0, 0, -1, -1);
    }
    else
    {
      // The extremes start at the largest magnitudes so that the first box sets them all. The
      // maxima start at -Double.MAX_VALUE, because Double.MIN_VALUE is positive.
      double minX = Double.MAX_VALUE;
      double minY = Double.MAX_VALUE;
      double maxX = -Double.MAX_VALUE;
      double maxY = -Double.MAX_VALUE;
      while (nodes.ă())
      {
        final r box = graph.Ė(nodes.ĉ());
        minX = Math.min(minX, box.getX());
        minY = Math.min(minY, box.getY());
        maxX = Math.max(maxX, box.getX() + box.getWidth());
        maxY = Math.max(maxY, box.getY() + box.getHeight());
        nodes.Ă();
        if (RA.ĉ != 0)
        {
          break;
        }
      }
      // Width and height are the maxima minus the minima; e.g. boxes (0, 0, 10, 10) and (20, 5,
      // 10, 10) give (0, 0, 30, 15).
      return new Rectangle2D.Double(minX, minY, maxX - minX, maxY - minY);
    }
  }

  /**
   * Calculates the bounding box of the given edges source point, target point
   * and all path points.
   */
  public static Rectangle2D getEdgeBounds(final RA graph, final J edge){
    double minX, maxX, minY, maxY;
    // The two end values come from graph.Ē and graph.Ď, the same accessors pathLength uses for an
    // edge's ends.
    final N sourcePoint = graph.Ē(edge);
    minX = sourcePoint.ā;
    maxX = sourcePoint.ā;
    minY = sourcePoint.Ą;
    maxY = sourcePoint.Ą;
    final N targetPoint = graph.Ď(edge);
    minX = Math.min(minX, targetPoint.ā);
    maxX = Math.max(maxX, targetPoint.ā);
    minY = Math.min(minY, targetPoint.Ą);
    maxY = Math.max(maxY, targetPoint.Ą);

    final Q_2 pi = graph.Đ(edge);
    for (int i = pi.pointCount() - 1; i >= 0; --i)
    {
      final N point = pi.getPoint(i);
      minX = Math.min(minX, point.ā);
      maxX = Math.max(maxX, point.ā);
      minY = Math.min(minY, point.Ą);
      maxY = Math.max(maxY, point.Ą);
      if (RA.ĉ != 0)
      {
        break;
      }
    }
    // With no bends and equal end values, the result has width and height 0, not the -1 empty
    // marker.
    return new Rectangle2D.Double(minX, minY, maxX - minX, maxY - minY);
  }

  /**
   * Calculates the bounding box of all edges contained in the given cursor.
   */
  public static Rectangle2D getEdgesBounds(final RA graph, final y.A.Y edges){
    double minX, maxX, minY, maxY;
    if (!edges.ă())
    {
      return new Rectangle2D.Double(0, 0, -1, -1);
    }
    else
    {
      // The first edge's source seeds the extremes. The loop then visits that same edge again,
      // which changes nothing.
      final J first = edges.ċ();
      final N firstPoint = graph.Ē(first);
      minX = firstPoint.ā;
      maxX = firstPoint.ā;
      minY = firstPoint.Ą;
      maxY = firstPoint.Ą;

      while (edges.ă())
      {
        final J e = edges.ċ();
        // For each edge, the points of graph.Đ(e) and both end values are folded into the
        // extremes.
        final Q_2 pi = graph.Đ(e);
        for (int i = pi.pointCount() - 1; i >= 0; --i)
        {
          final N point = pi.getPoint(i);
          minX = Math.min(minX, point.ā);
          maxX = Math.max(maxX, point.ā);
          minY = Math.min(minY, point.Ą);
          maxY = Math.max(maxY, point.Ą);
          if (RA.ĉ != 0)
          {
            break;
          }
        }
        final N sourcePoint = graph.Ē(e);
        minX = Math.min(minX, sourcePoint.ā);
        maxX = Math.max(maxX, sourcePoint.ā);
        minY = Math.min(minY, sourcePoint.Ą);
        maxY = Math.max(maxY, sourcePoint.Ą);

        final N targetPoint = graph.Ď(e);
        minX = Math.min(minX, targetPoint.ā);
        maxX = Math.max(maxX, targetPoint.ā);
        minY = Math.min(minY, targetPoint.Ą);
        maxY = Math.max(maxY, targetPoint.Ą);
        edges.Ă();
        if (RA.ĉ != 0)
        {
          break;
        }
      }
      return new Rectangle2D.Double(minX, minY, maxX - minX, maxY - minY);
    }
  }

  /**
   * Calculates the bounding box of all nodes and edges including edge points.
   * If a boolean flag is set to true, node or edge labels are considered too.
   */
  public static Rectangle2D getBounds(final RA graph, final y.A.F nodes, final y.A.Y edges, final boolean addLabels)
  {
    // One flag covers both kinds of labels.
    return getBounds(graph, nodes, edges, addLabels, addLabels);
  }

  /**
   * Calculates the bounding box of all nodes and edges including edge points.
   * If one of the boolean flags is set to true, respective node or edge labels
   * are considered too.
   */
  public static Rectangle2D getBounds(final RA graph, final y.A.F nodes, final y.A.Y edges,
                                             final boolean addNodeLabels, final boolean addEdgeLabels){
    // Starts from the plain bounds and widens them with the label boxes.
    Rectangle2D bounds = getBounds(graph, nodes, edges);
    if (addNodeLabels)
    {
      // The three-argument getBounds has already walked both cursors to their end, so each label
      // pass calls ą() on the cursor before reading it again.
      for (nodes.ą(); nodes.ă(); nodes.Ă())
      {
        final k[] labels = graph.ĉ(nodes.ĉ());
        final r nodeBox = graph.Ė(nodes.ĉ());
        if (RA.ĉ != 0)
        {
          return bounds;
        }
        if (labels != null && labels.length > 0)
        {
          for (int i = 0; i < labels.length; ++i)
          {
            // The label model computes a box from getOrientedBox().Ŧ(), the node box and the model
            // parameter. The two points (Š, Ţ) and (Š + ş, Ţ + Ş) of its ā() result are added to
            // bounds.
            final L l = labels[i].getLabelModel().ā(labels[i].getOrientedBox().Ŧ(),
                nodeBox, labels[i].getModelParameter()).ā();

            bounds.add(l.Š, l.Ţ);
            bounds.add(l.Š + l.ş, l.Ţ + l.Ş);
            if (RA.ĉ != 0)
            {
              break;
            }
          }
        }
        if (RA.ĉ != 0)
        {
          break;
        }
      }
    }
    if (addEdgeLabels)
    {
      for (edges.ą(); edges.ă(); edges.Ă())
      {
        // An edge label box depends on the path from graph.Ċ and on the boxes of both end nodes
        // from graph.ć.
        final I_2[] labels = graph.Ĉ((Object) edges.ċ());
        final Q_2 polyline = graph.Ċ(edges.ċ());
        final r sourceBox = graph.ć((Object) edges.ċ().source());
        final r targetBox = graph.ć((Object) edges.ċ().target());
        // A null or empty label array is skipped.
        if (labels != null && labels.length > 0)
        {
          for (int i = 0; i < labels.length; ++i)
          {
            final L l = labels[i].getLabelModel().ā(
                    labels[i].getOrientedBox().Ŧ(), polyline, sourceBox, targetBox,
                    labels[i].getModelParameter()).ā();

            bounds.add(l.Š, l.Ţ);
            bounds.add(l.Š + l.ş, l.Ţ + l.Ş);
            if (RA.ĉ != 0)
            {
              break;
            }
          }
        }
        if (RA.ĉ != 0)
        {
          break;
        }
      }
    }
    return bounds;
  }

  /**
   * Calculates the bounding box of all nodes and edges including edge points.
   * Node labels, edge labels and the margins reserved around nodes are added
   * if the respective flag is set.
   */
  public static Rectangle2D getBounds(final RA graph, final y.A.F nodes, final y.A.Y edges,
                                             final boolean includeNodeLabels, final boolean includeEdgeLabels, final boolean includeNodeMargins){
    Rectangle2D bounds = getBounds(graph, nodes, edges, includeNodeLabels, includeEdgeLabels);
    // Margins are added only when SA.ā(graph) holds, and nodes whose SA.Ă value equals SA.ă are
    // skipped.
    if (includeNodeMargins && SA.ā(graph))
    {
      for (nodes.ą(); nodes.ă(); nodes.Ă())
      {
        final y.A.W n = nodes.ĉ();
        final SA insets = SA.Ă(graph, n);
        if (!SA.ă.equals(insets))
        {
          final r box = graph.Ė(n);
          // The box is widened by ą and Ć before its origin and by Ą and Ă past its far corner.
          // E.g. a box (10, 10, 20, 20) with all four values 5 adds the points (5, 5) and (35,
          // 35).
          bounds.add(box.getX() - insets.ą, box.getY() - insets.Ć);
          bounds.add(box.getX() + box.getWidth() + insets.Ą, box.getY() + box.getHeight() + insets.Ă);
        }
        if (RA.ĉ != 0)
        {
          break;
        }
      }
    }
    return bounds;
  }

  /**
   * Returns the point the given model yields for the given size, box and parameter.
   */
  public static N getPortLocation(final c pcp, final y.J.J size,
                                         final r cb, final Object direction){
    return pcp.ā(size, cb, direction).ā().ś();
  }

  public static N getPortLocation(final Y pcp, final y.J.J size,
                                         final Q_2 polyline, final r cb, final r tbox,
                                         final Object direction){
    return pcp.ā(size, polyline, cb, tbox, direction).ā().ś();
  }

  /**
   * Resets all relative source and target port locations.
   */
  public static void resetEdgePorts(final RA graph)
  {
    // Same port reset as clearEdgePaths with ports, but the paths keep their points.
    final N origin = N.Ă;
    for (y.A.Y edgesIt = graph.ą(); edgesIt.ă(); edgesIt.Ă())
    {
      final J e = edgesIt.ċ();
      graph.ā(e, origin);
      graph.ă(e, origin);
      if (RA.ĉ != 0)
      {
        break;
      }
    }
  }

  /**
   * Creates and returns a new <code>Q</code> from the given
   * <code>polyline</code> clipped to the given bounds.
   */
  public static Q clipPath(final Q_2 polyline, final r sourceCurrentBounds, final r targetCurrentBounds)
  {
    // Clips with a margin of zero.
    return clipPath(polyline, sourceCurrentBounds, targetCurrentBounds, 0.0d);
  }

  public static Q getClippedPath(final RA graph, final J e){
    // Clips graph.Đ(e) at the boxes graph.Ė gives for both end nodes.
    return clipPath(graph.Đ(e), graph.Ė(e.source()),
                    graph.Ė(e.target()));
  }

  public static Q clipPath(final Q_2 polyline, final r sourceBox,
                                       final r targetBox, final double marg){
    // marg grows each box on every side. E.g. a box (0, 0, 10, 10) with marg 2 gets position (-2,
    // -2) and size 14 by 14, and its center stays at (5, 5).
    final N sotarPos = new N(sourceBox.getX() - marg, sourceBox.getY() - marg);
    final y.J.J stbo = new y.J.J(sourceBox.getWidth() + 2d * marg,
                                        sourceBox.getHeight() + 2d * marg);
    final N tasoPos = new N(targetBox.getX() - marg, targetBox.getY() - marg);
    final y.J.J tabo = new y.J.J(targetBox.getWidth() + 2d * marg,
                                        targetBox.getHeight() + 2d * marg);

    int delta = 0;
    final List pl = new ArrayList(polyline.pointCount() + 2);
    // The path's source value is relative. Adding the enlarged box position plus half its size
    // makes it absolute around the box center; e.g. relative (0, 0) on box (0, 0, 10, 10) gives
    // (5, 5). The target is converted the same way.
    pl.add(new N(
        polyline.getSourcePoint().ā() + sotarPos.ā() + stbo.ř() / 2,
        polyline.getSourcePoint().Ă() + sotarPos.Ă() + stbo.Ś() / 2));
    for (int i = 0; i<polyline.pointCount(); ++i)
    {
      pl.add(polyline.getPoint(i));
      if (RA.ĉ != 0)
      {
        break;
      }
    }
    pl.add(new N(
        polyline.getTargetPoint().ā() + tasoPos.ā() + tabo.ř() / 2,
        polyline.getTargetPoint().Ă() + tasoPos.Ă() + tabo.Ś() / 2));
    final N sp = (N)pl.get(0);
    final N tp = (N)pl.get(pl.size() - 1);

    List resultList = new ArrayList();
    // delta skips leading points inside the source box. If every point is inside, an empty Q is
    // returned.
    while (isInside(sotarPos, stbo, (N)pl.get(delta)))
    {
      if (++delta == pl.size())
        return new Q();
    }
    // When points were skipped, the segment from the last inside point to the first outside point
    // is cut at the source box border by intersectSegment.
    if (delta>0)
      resultList.add(intersectSegment(sotarPos, stbo,
                    (N)pl.get(delta - 1), (N)pl.get(delta)));
    // truncateSize walks back from the end over points inside the target box, never going below
    // delta.
    int truncateSize = pl.size() - 1;
    while (truncateSize >= delta && isInside(tasoPos, tabo, (N)pl.get(truncateSize)))
      --truncateSize;
    for (int i = delta; i <= truncateSize; ++i)
      resultList.add(pl.get(i));
    // If the last point lies outside the target box, no target cut is needed and the list is
    // returned as it stands.
    if (truncateSize == pl.size() - 1)
    {
      return new Q(resultList);
    }
    if (!resultList.isEmpty())
    {
      // Otherwise the segment from the first point inside the target box back to the last kept
      // point is cut at the target border. E.g. boxes (0, 0, 10, 10) and (30, 0, 10, 10), relative
      // ends (0, 0) and one bend (20, 5) give pl = (5, 5), (20, 5), (35, 5) and the result (10,
      // 5), (20, 5), (30, 5).
      resultList.add(
          intersectSegment(tasoPos, tabo, (N)pl.get(truncateSize + 1),
                           (N)resultList.get(resultList.size() - 1)));
      if (RA.ĉ != 0)
        resultList = pl;
    }
    else
      resultList = pl;
    final Q tmp = new Q(resultList);
    if (E.ĉ != 0)
    {
      ++RA.ĉ;
    }
    return tmp;
  }

  /**
   * Returns whether the path of the edge has points outside the source node bounds
   * as well as points outside the target node bounds.
   */
  public static boolean isEdgeRoutable(final RA graph, final J e)
  {
    // Uses a margin of zero and the boxes of the two end nodes.
    return isPathRoutable(graph.Đ(e), graph.Ė(e.source()),
                          graph.Ė(e.target()), 0.0d);

  }

  public static boolean isPathRoutable(final Q_2 polyline, final r sourceBox,
                                               final r targetBox, final double marg)
  {
    // The boxes and absolute end points are built as in clipPath.
    final N sotarPos = new N(sourceBox.getX() - marg, sourceBox.getY() - marg);
    final y.J.J stbo = new y.J.J(sourceBox.getWidth() + 2d * marg,
                                        sourceBox.getHeight() + 2d * marg);
    final N tasoPos = new N(targetBox.getX() - marg, targetBox.getY() - marg);
    final y.J.J tabo = new y.J.J(targetBox.getWidth() + 2d * marg,
                                        targetBox.getHeight() + 2d * marg);

    final List pl = new ArrayList(polyline.pointCount() + 2);
    pl.add(new N(
        polyline.getSourcePoint().ā() + sotarPos.ā() + stbo.ř() / 2,
        polyline.getSourcePoint().Ă() + sotarPos.Ă() + stbo.Ś() / 2));
    for (int i = 0; i < polyline.pointCount(); ++i)
    {
      pl.add(polyline.getPoint(i));
      if (RA.ĉ != 0)
      {
        ++E.ĉ;
        break;
      }
    }
    pl.add(new N(
      polyline.getTargetPoint().ā() + tasoPos.ā() + tabo.ř() / 2,
      polyline.getTargetPoint().Ă() + tasoPos.Ă() + tabo.Ś() / 2));

    final N sp = (N)pl.get(0);
    final N tp = (N)pl.get(pl.size() - 1);
    // An end point outside its own box gets that box's center placed before it (for the source) or
    // after it (for the target), so the list always starts in the source box and ends in the
    // target box.
    if (!isInside(sotarPos, stbo, sp))
    {
      pl.add(0, new N(sotarPos.ā() + stbo.ř() / 2,
                                       sotarPos.Ă() + stbo.Ś() / 2));
    }

    if (!isInside(tasoPos, tabo, tp))
    {
      pl.add(new N(tasoPos.ā() + tabo.ř() / 2,
                                  tasoPos.Ă() + tabo.Ś() / 2));
    }

    boolean source = false;
    boolean target = false;
    // One pass sets source if some point lies outside the source box and target if some point lies
    // outside the target box, and both are required. E.g. with boxes (0, 0, 10, 10) and (30, 0,
    // 10, 10), (5, 5) lies outside the target and (35, 5) outside the source, so the result is
    // true. If the boxes overlap and every point lies in both, the result is false.
    for (int i = 0; i < pl.size(); ++i)
    {
      final N np = (N)pl.get(i);
      final boolean res = isInside(sotarPos, stbo, np);
      if (RA.ĉ != 0)
      {
        break;
      }
      if (!res)
      {
        source = true;
      }

      if (!isInside(tasoPos, tabo, np))
      {
        target = true;
      }

    }

    return target && source;
  }

  public static void normalizeAllEdgePaths(final RA graph)
  {
    for (y.A.Y edges = graph.ą(); edges.ă(); edges.Ă())
    {
      normalizeEdgePath(graph, edges.ċ());
      if (RA.ĉ != 0)
      {
        break;
      }
    }
  }

  /**
   * Clips the path of <code>e</code> at the node bounds and uses the clipped end
   * points as the new source and target points.
   */
  public static void normalizeEdgePath(final RA graph,
                                          final J e)
  {
    // The clipped path's first and last points become the new source and target values via graph.Ă
    // and graph.Ą, and the points between them become the path.
    final Q boundsPath = getClippedPath(graph, e);
    final List pts = boundsPath.Ă();
    // An empty clipped path, which clipPath returns when every point lies inside the source box,
    // leaves the edge unchanged.
    if (!pts.isEmpty())
    {
      graph.Ă(e, (N)pts.get(0));
      graph.Ą(e, (N)pts.get(pts.size() - 1));
      pts.remove(pts.size() - 1);
      pts.remove(0);
      graph.Ă(e, new Q(pts));
    }
  }

  public static String describeEdgePath(final RA graph, final J e)
  {
    final StringBuffer s = new StringBuffer();
    // Iterates the values of graph.đ(e) through ă(), writing one line per value built from ā() and
    // Ă().
    for (final I it = graph.đ(e).ă(); it.ă(); it.Ă())
    {
      final N p = (N)it.Ą();
      s.append("X: " + p.ā() + " Y: " + p.Ă() + "\n");
      if (RA.ĉ != 0)
      {
        break;
      }
    }
    return s.toString();
  }

  private static boolean isInside(final N sP, final y.J.J size, final N point)
  {
    // Points on the border count as inside; e.g. (10, 5) passes for position (0, 0) and size 10 by
    // 10.
    return ((point.ā >= sP.ā) && (point.Ą >= sP.Ą) &&
            (point.ā <= sP.ā + size.ř()) &&
            (point.Ą <= sP.Ą + size.Ś()));
  }

  private static N intersectSegment(final N sP,
                                           final y.J.J size, final N A, final N B)
  {
    // The box is passed as position plus size, with A as the point inside the box; B only gives
    // the direction.
    final Point2D.Double tmp = clipSegment(sP.ā, sP.Ą,
        size.ř(), size.Ś(), A.ā, A.Ą, B.ā, B.Ą, null);
    return new N(tmp.x, tmp.y);
  }

  private static Point2D.Double clipSegment(double x, double y, double w, double h, double x1, double y1, double x2, double y2, Point2D.Double dst)
  {
    // A null dst gets a new point, so callers such as intersectSegment may pass null.
    if (dst == null)
      dst = new Point2D.Double();

    // A first point outside the box is returned unchanged; points on the border count as inside.
    if (x1 < x ||
        y1 < y ||
        x1 > x + w ||
        y1 > y + h)
    {
      dst.x = x1;
      dst.y = y1;
      return dst;
    }

    final double dx = x2 - x1;
    final double dy = y2 - y1;

    // A vertical direction leaves through the side at y when dy is negative and through y + h
    // otherwise, keeping x1.
    if (dx == 0)
    {
      if (dy < 0) //from up to the box
      {
        dst.x = x1;
        dst.y = y;
      }
      else
      {
        dst.x = x1;
        dst.y = y + h;
      }
      return dst;
    }

    // A horizontal direction leaves at x when dx is negative and at x + w otherwise, keeping y1.
    if (dy == 0)
    {
      if (dx < 0) //from the left
      {
        dst.x = x;
        dst.y = y1;
      }
      else //from right
      {
        dst.x = x + w;
        dst.y = y1;
      }
      return dst;
    }

    // m is the slope. yr is where the line through the first point meets the side it heads for. If
    // yr lies beyond y or y + h, the line leaves through that horizontal side first, and x is
    // solved from it. E.g. box (0, 0, 10, 10), from (5, 5) towards (10, -20): m = -5 and yr = -20
    // < 0, so the exit is (5 + (0 - 5) / -5, 0) = (6, 0).
    double m = dy / dx;
    if (dx > 0)
    {
      double yr = y1 + m * (x + w - x1);
      if (yr < y) //coming from north of the box
      {
        dst.x = x1 + (y - y1) / m;
        dst.y = y;
      }
      else if (yr > y + h) // from the south
      {
        dst.x = x1 + (y + h - y1) / m;
        dst.y = y + h;
      }
      else // from the east
      {
        dst.x = x + w;
        dst.y = yr;
      }
    }
    else
    {
      // Mirror of the branch above for dx < 0, measured at the side x. E.g. from (5, 5) towards
      // (0, 7): m = -0.4 and yr = 7, which lies within the box, so the exit is (0, 7).
      double yr = y1 + m * (x - x1);
      if (yr < y) //coming from north the box
      {
        dst.x = x1 + (y - y1) / m;
        dst.y = y;
      }
      else if (yr > y + h) // from the south
      {
        dst.x = x1 + (y + h - y1) / m;
        dst.y = y + h;
      }
      else // from the west
      {
        dst.x = x;
        dst.y = yr;
      }
    }
    return dst;
  }

  private static N roundPoint(final N p)
  {
    return new N(roundValue(p.ā()), roundValue(p.Ă()));
  }

  private static y.J.J roundSize(final y.J.J s)
  {
    return new y.J.J(roundValue(s.ř()), roundValue(s.Ś()));
  }

  /**
   * Rounds halves upward: 2.5 becomes 3, -2.5 becomes -2, and 2.49 becomes 2.
   */
  private static double roundValue(final double pValue)
  {
    return Math.floor(pValue + 0.5d);
  }

  public static void roundNodeGeometry(final RA graph, final y.A.W node)
  {
    // The size is rounded and written before the position, each through graph.ā.
    graph.ā(node, roundSize(graph.ē(node)));
    graph.ā(node, roundPoint(graph.đ(node)));
  }

  public static void roundEdgeGeometry(final RA graph, final J e)
  {
    // Rounds the values of graph.đ(e).Ă() into a new list and stores it as the path. It then
    // rounds the values from graph.č and graph.Ĕ and writes them through ā and ă, the setters the
    // clear methods use for relative ports.
    final List pl = graph.đ(e).Ă();
    final List rl = new ArrayList(pl.size());
    for (int i = 0; i < pl.size(); ++i)
    {
      rl.add(roundPoint((N)pl.get(i)));
      if (RA.ĉ != 0)
      {
        return;
      }
      if (RA.ĉ != 0)
      {
        break;
      }
    }
    graph.Ă(e, new Q(rl));
    graph.ā(e, roundPoint(graph.č(e)));
    graph.ă(e, roundPoint(graph.Ĕ(e)));
  }

  public static void roundAllGeometry(final RA graph)
  {
    // Edges are rounded first, then nodes, each independently.
    for (y.A.Y edges = graph.ą(); edges.ă(); edges.Ă())
    {
      roundEdgeGeometry(graph, edges.ċ());
      if (RA.ĉ != 0)
      {
        break;
      }
    }
    for (y.A.F nodes = graph.Ď(); nodes.ă(); nodes.Ă())
    {
      roundNodeGeometry(graph, nodes.ĉ());
      if (RA.ĉ != 0)
      {
        break;
      }
    }
  }

  /**
   * Offsets the path of <code>edge</code> using offsetEdge(RA, J, J, double, boolean, double, double)
   */
  public static void offsetEdge(final RA graph, final J reference, final J edge, final double offset)
  {
    // Uses a straight polyline: no Bézier handles, and zero bend deviation and port scaling.
    offsetEdge(graph, reference, edge, offset, false, 0d, 0d);
  }

  public static void offsetEdge(final RA graph, final J reference, final J edge,
                                final double offset, final boolean useBezier,
                                final double bendDeviation, final double scaleSourcePort){
    // The array is sized for every value of the reference geometry and trimmed to j after
    // filtering.
    N[] p = new N[graph.ē(reference).Ċ()];
    int j = 0;
    for (I it = graph.ē(reference).ă(); it.ă(); it.Ă())
    {
      final N currentPoint = (N)it.Ą();
      // consecutive duplicates are skipped
      if (j == 0 || !currentPoint.equals(p[j - 1]))
      {
        // When y.J.P.Ą holds for the last two kept points and the new one, the new point
        // overwrites the last kept one instead of being appended. A run of such points therefore
        // keeps only the point before the run and the newest point.
        if ((j > 1) && (y.J.P.Ą(p[j - 2], p[j - 1], currentPoint)))
        {
          p[j - 1] = new N(currentPoint.ā(), currentPoint.Ă());
        }
        else
        {
          p[j] = new N(currentPoint.ā(), currentPoint.Ă());
          ++j;
        }
      }
    }
    p = Arrays.copyOf(p, j);
    // Fewer than two distinct points, or two points closer than 0.0001 by N.Ą, leave nothing to
    // offset, so the edge path and its ports are cleared instead.
    if (p.length < 2 ||
        (p.length == 2 && N.Ą(p[0], p[1]) < 0.0001d))
    {
      clearEdgePath(graph, edge);
      return;
    }

    final y.A.a newPath = new y.A.a();

    y.J.F v;

    // v runs between the first two points. vo comes from y.J.F.ă(v) with offset applied through
    // vo.ā, and the first segment's shifted end tp is p[1] moved by vo through y.J.F.ā.
    v = new y.J.F(p[1], p[0]);
    double length;

    final y.J.F vo = y.J.F.ă(v);
    vo.ā(offset);

    N tp = y.J.F.ā(p[1], vo);
    N sp;

    if (useBezier)
    {
      v = new y.J.F(v);
      length = v.Ą();
      // The handle size is a fraction of the first segment: factor = (scaleSourcePort * length +
      // bendDeviation) / length. E.g. length 100, scaleSourcePort 0.1 and bendDeviation 10 give
      // 0.2. With only two points, the factor is capped at 0.5.
      double factor = ((scaleSourcePort * length) + bendDeviation) / length;
      if (p.length == 2 && factor > 0.5d)
      {
        factor = 0.5d;
      }
      boolean useTwoPointBezier = true;
      v.ā(factor);
      v.ā(vo);
      // With a following segment, y.J.P.Ă is evaluated on the shifted first and second segments.
      // When it returns a point nearer to p[0] than the handle length v.Ą(), no handle is added
      // and that point becomes tp.
      if (p.length > 2)
      {
        final y.J.F vi = y.J.F.ă(new y.J.F(p[2], p[1]));
        vi.ā(offset);
        N checkTarget = y.J.P.Ă(
            y.J.F.ā(p[1], vo),
            y.J.F.ā(p[0], vo),
            y.J.F.ā(p[2], vi),
            y.J.F.ā(p[1], vi));
        if (checkTarget != null)
        {
          final y.J.F vCheck = new y.J.F(checkTarget, p[0]);
          if (v.Ą() > vCheck.Ą())
          {
            useTwoPointBezier = false;
            tp = checkTarget;
          }
        }
      }

      if (useTwoPointBezier)
      {
        newPath.add(y.J.F.ā(p[0], v));
      }

      // In the Bézier case, the start stays at p[0].
      sp = p[0];
      if (RA.ĉ != 0)
      {
        sp = y.J.F.ā(p[0], vo);
      }
    }
    else
      sp = y.J.F.ā(p[0], vo);


    // lastSP and lastTP hold the previous shifted segment. Each inner segment is shifted by its
    // own vector, and y.J.P.Ă of the previous and current shifted segments gives the new bend; a
    // null result adds no bend for that corner.
    N lastSP = sp;
    N lastTP = tp;

    for (int i = 1; i < p.length-1; ++i)
    {
      final y.J.F vi = y.J.F.ă(new y.J.F(p[i + 1], p[i]));
      vi.ā(offset);
      final N segmentSource = y.J.F.ā(p[i], vi);
      final N segmentTarget = y.J.F.ā(p[i + 1], vi);

      final N bendPoint = y.J.P.Ă(lastSP, lastTP, segmentSource, segmentTarget);
      if (bendPoint != null)
      {
        newPath.add(bendPoint);
      }
      lastSP = segmentSource;
      lastTP = segmentTarget;
    }

    // The last segment is handled like the first, with vi as its shift and the handle measured
    // back from the last point by negating the factor.
    v = new y.J.F(p[p.length - 1], p[p.length - 2]);
    final y.J.F vi = y.J.F.ă(v);
    vi.ā(offset);
    if (useBezier)
    {
      v = new y.J.F(v);
      length = v.Ą();
      double factor = ((scaleSourcePort * length) + bendDeviation) / length;
      boolean useTwoPointBezier = true;
      if (p.length == 2 && factor > 0.5d)
      {
        factor = 0.5d;
        // For a two-point path with a factor above 0.5, no end handle is added, while the start
        // side only caps the factor.
        useTwoPointBezier = false;
      }
      v.ā(-factor);
      v.ā(vi);
      if (p.length > 2)
      {
        final y.J.F vPrev = y.J.F.ă(new y.J.F(p[p.length - 2], p[p.length - 3]));
        vPrev.ā(offset);
        N checkTarget = y.J.P.Ă(
            y.J.F.ā(p[p.length - 2], vPrev),
            y.J.F.ā(p[p.length - 3], vPrev),
            y.J.F.ā(p[p.length - 1], vi),
            y.J.F.ā(p[p.length - 2], vi));
        if (checkTarget != null)
        {
          final y.J.F vCheck = new y.J.F(checkTarget, p[p.length - 1]);
          if (v.Ą() > vCheck.Ą())
          {
            useTwoPointBezier = false;
          }
        }
      }

      if (useTwoPointBezier)
      {
        newPath.add(y.J.F.ā(p[p.length - 1], v));
      }
      tp = p[p.length - 1];
      if (RA.ĉ != 0)
      {
        tp = y.J.F.ā(p[p.length - 1], vi);
      }
    }
    else
      tp = y.J.F.ā(p[p.length - 1], vi);

    // The new geometry is built in the reference's direction. If edge starts at a different node,
    // the points are reversed with Ż() and the ends swapped, so the geometry runs from edge's own
    // source.
    if (reference.source().equals(edge.source()))
    {
      graph.ā(edge, newPath);
      graph.ā(edge, sp, tp);
    }
    else
    {
      newPath.Ż();
      graph.ā(edge, newPath);
      graph.ā(edge, tp, sp);
    }
  }

  /**
   * Offsets the path of <code>edge</code> using layoutParallelEdges(RA, J, A_2, double, boolean, boolean, double, double)
   */
  public static void layoutParallelEdges(final RA graph, final J edge,
                                         final y.A.A_2 edges, final double deviation)
  {
    layoutParallelEdges(graph, edge, edges, deviation, false, false, 0.0d, 0.0d);
  }

  /**
   * Updates the path of all parallel edges contained in the given <code>edges</code> cursor
   * to avoid overlaps. The offsets alternate between both sides of the reference edge.
   * If <code>centerEdges</code> is set and the number of edges is odd, the reference edge
   * is offset as well so that the bundle is centered.
   */
  public static void layoutParallelEdges(final RA graph, final J edge,
                                         final y.A.A_2 edges,
                                         final double deviation,
                                         final boolean centerEdges, final boolean useBezier, final double bendDeviation,
                                         final double scaleSourcePort)
  {
    // Offsets alternate sides and grow with every second edge: d, -d, 2d, -2d, 3d and so on, for
    // deviation d.
    double offset = deviation;
    double lastOffset = 0.0d;
    // With centerEdges and an odd edges.size(), every offset is shifted by -0.5 d, giving 0.5 d,
    // -1.5 d, 1.5 d and so on, and the reference edge itself is moved by -0.5 d at the end.
    if (centerEdges && edges.size() % 2 == 1)
    {
      lastOffset = lastOffset - 0.5d * deviation;
    }

    final y.A.Y e = edges.Ƈ();
    while (e.ă())
    {
      offsetEdge(graph, edge, e.ċ(), offset + lastOffset, useBezier, bendDeviation, scaleSourcePort);
      // After a negative offset, its magnitude grows before the sign flips; e.g. -d becomes -2d
      // and then 2d.
      if (offset < 0)
      {
        offset -= deviation;
      }
      offset = -offset;
      e.Ă();
      if (RA.ĉ != 0)
      {
        break;
      }
    }
    if (centerEdges && (edges.size() % 2 == 1))
    {
      // The reference is offset last, so all earlier edges were computed from its unshifted
      // geometry.
      offsetEdge(graph, edge, edge, -0.5d * deviation, useBezier, bendDeviation, scaleSourcePort);
    }
  }

  static y.A.a removeCollinearPoints(final y.A.a path)
  {
    // Fewer than three points cannot contain a removable middle point.
    if (path.size() < 3)
    {
      return path;
    }

    final P first = path.Ƃ();
    N prevPrev = (N) first.ā();
    P prev = first.ă();
    N back = (N) prev.ā();
    P next = prev.ă();
    // prevPrev is the last kept point, back the candidate middle and curr the next point. When the
    // middle is removed, prevPrev stays in place, so the following test still spans from the last
    // kept point; e.g. four points on one line lose both inner points.
    while (next != null)
    {
      final N curr = (N) next.ā();
      if (isCollinear(prevPrev, back, curr))
      {
        path.ā(prev);
      }
      else
      {
        prevPrev = back;
      }
      prev = next;
      back = curr;
      next = next.ă();
      if (RA.ĉ != 0)
      {
        break;
      }
    }
    return path;
  }

  private static boolean isCollinear(final N a, final N b, final N c)
  {
    // Each coordinate is rounded to two decimals with Math.rint before y.J.P.Ă is compared with 0,
    // so differences below about 0.005 do not count; e.g. 1.004 becomes 1.0.
    final double tmpAX = Math.rint(100d * a.ā) / 100.0d;
    final double tmpAY = Math.rint(100d * a.Ą) / 100.0d;
    final double tmpBX = Math.rint(100d * b.ā) / 100.0d;
    final double tmpBY = Math.rint(100d * b.Ą) / 100.0d;
    final double tmpCX = Math.rint(100d * c.ā) / 100.0d;
    final double tmpCY = Math.rint(100d * c.Ą) / 100.0d;
    return y.J.P.Ă(tmpAX, tmpAY, tmpBX, tmpBY, tmpCX, tmpCY) == 0;
  }

  public static void initSelfLoop(final RA graph, final J e)
  {
    final java.util.List points = new ArrayList();
    // The anchor lies a quarter of the node size in from graph.đ(e.source()), and the three bends
    // lie 20 units out from it. E.g. position (100, 50) and size 40 by 20 give anchor (110, 55)
    // and bends (110, 30), (80, 30) and (80, 55).
    final N sp = graph.đ(e.source());
    final y.J.J nodeSize = graph.ē(e.source());
    final N anchor = new N(sp.ā() + nodeSize.ř() / 4.0d,
        sp.Ă() + nodeSize.Ś() / 4.0d);
    points.add(new N(sp.ā() + nodeSize.ř() / 4.0d,
        sp.Ă() - 20.0d));
    points.add(new N(sp.ā() - 20.0d,
        sp.Ă() - 20.0d));
    points.add(new N(sp.ā() - 20.0d, sp.Ă() + nodeSize.Ś() / 4.0d));
    graph.Ă(e, new Q(points));
    // Both ends are set to the same anchor value through Ă and Ą.
    graph.Ă(e, anchor);
    graph.Ą(e, anchor);
  }

  public static void copyEdgeGeometry(final RA graph, final J e, final J proto)
  {
    // The value from proto's Ď goes to the Ă setter and the one from Ē to the Ą setter; the path
    // is taken from graph.đ(proto).č().
    graph.Ă(e, graph.Ď(proto));
    graph.Ą(e, graph.Ē(proto));
    graph.Ă(e, graph.đ(proto).č());
  }

  public static String describeNodePositions(final RA graph)
  {
    // The text starts with a header line, followed by one line per node with its string form and
    // its graph.đ value.
    final StringBuffer buf = new StringBuffer("Node Positions:\n");
    for (final y.A.F nodesIt = graph.Ď(); nodesIt.ă(); nodesIt.Ă())
    {
      buf.append(nodesIt.ĉ() + " " + graph.đ(nodesIt.ĉ()) + "\n");
      if (RA.ĉ != 0)
      {
        break;
      }
    }
    return buf.toString();
  }

  /**
   * This method resets the positions of all nodes in the graph to (0, 0).
   */
  public static void resetNodePositions(final RA graph)
  {
    for (final y.A.F nodesIt = graph.Ď(); nodesIt.ă(); nodesIt.Ă())
    {
      // Every node gets a new (0, 0) value, and afterwards all edge paths and relative ports are
      // cleared through clearAllEdgePaths.
      graph.ā(nodesIt.ĉ(), new N(0.0d, 0.0d));
      if (RA.ĉ != 0)
      {
        break;
      }
    }
    clearAllEdgePaths(graph);
  }

  public static int packRectangles(final Rectangle2D[] rectangles, final Rectangle2D outBounds, final double desiredAspectRatio)
  {
    // Uses alignment BYTE_ONE_C, which equals MODE_1.
    return packRectangles(rectangles, outBounds, desiredAspectRatio, BYTE_ONE_C);
  }

  static void packGrid(Rectangle2D[] rectangles, final Rectangle2D outBounds, final double desiredAspectRatio, final int[] rows_cols)
  {
    // Null or empty input zeroes outBounds and both grid counts.
    if (rectangles == null || rectangles.length < 1)
    {
      if (outBounds != null)
      {
        outBounds.setFrame(0.0, 0.0, 0.0, 0.0);
      }
      rows_cols[BYTE_ONE_B] = 0;
      rows_cols[BYTE_ZERO_C] = 0;
      return;
    }

    // Every grid cell takes the widest width and the tallest height found, so rectangles of
    // different sizes still fit a cell.
    double height = 0;
    double width = 0;
    for (int i = 0; i < rectangles.length; ++i)
    {
      final Rectangle2D currentRect = rectangles[i];

      width = Math.max(width, currentRect.getWidth());
      height = Math.max(height, currentRect.getHeight());
      if (RA.ĉ != 0)
      {
        break;
      }
    }

    // area is the grid area, hoehe works out to sqrt(area * desiredAspectRatio) and breite to
    // sqrt(area / desiredAspectRatio). The column count comes from hoehe divided by the cell
    // width.
    final double area = width * height * rectangles.length;
    final double breite = Math.sqrt(area / desiredAspectRatio);
    final double hoehe = area / breite;

    // Both roundings are tried, and the one with fewer cells wins, with ties going to the ceiling.
    // E.g. ten cells of 20 by 10 and ratio 1 give area 2000 and hoehe about 44.7, so 2 or 3
    // columns and 5 or 4 rows; 2 * 5 = 10 < 12, so the grid has 5 rows and 2 columns.
    int numColumnsFloor = (int)Math.floor(hoehe / width);
    int numColumnsCeil = (int)Math.ceil(hoehe / width);
    int numRowsFloor = (int)Math.ceil((double)rectangles.length / numColumnsFloor);
    int numRowsCeil = (int)Math.ceil((double)rectangles.length / numColumnsCeil);

    int numRows;
    int numColumns;
    if (numColumnsFloor*numRowsFloor < numColumnsCeil*numRowsCeil)
    {
      numRows = numRowsFloor;
      numColumns = numColumnsFloor;
      if (RA.ĉ != 0)
      {
        numRows = numRowsCeil;
        numColumns = numColumnsCeil;
      }
    }
    else
    {
      numRows = numRowsCeil;
      numColumns = numColumnsCeil;
    }

    int r = 0;
    int c = 0;
    double maxX = 0;
    double maxY = 0;

    // Wide cells are filled row by row, wrapping after numColumns; otherwise the grid is filled
    // column by column, wrapping after numRows. In the example above the cells are 20 wide and 10
    // high, so ten full-size rectangles fill five rows of two and outBounds becomes (0, 0, 40,
    // 50).
    if (width >  height)
    {
      for (int i = 0; i < rectangles.length; ++i)
      {
        // Each rectangle keeps its own size; only its position moves to the cell origin.
        rectangles[i].setFrame(c*width, r*height, rectangles[i].getWidth(), rectangles[i].getHeight());
        maxX = Math.max(maxX, rectangles[i].getMaxX());
        maxY = Math.max(maxY, rectangles[i].getMaxY());

        c++;
        if (RA.ĉ != 0)
        {
         break;
        }
        if (c >= numColumns)
        {
          r++;
          c = 0;
        }
        if (RA.ĉ != 0)
        {
          break;
        }
      }
    }
    else
    {
      for (int i = 0; i < rectangles.length; ++i)
      {
        rectangles[i].setFrame(c*width, r*height, rectangles[i].getWidth(), rectangles[i].getHeight());
        maxX = Math.max(maxX, rectangles[i].getMaxX());
        maxY = Math.max(maxY, rectangles[i].getMaxY());

        r++;
        if (RA.ĉ != 0)
        {
          return;
        }
        if (r >= numRows)
        {
          c++;
          r = 0;
        }
        if (RA.ĉ != 0)
        {
          break;
        }
      }
    }
    if (outBounds != null)
    {
      outBounds.setFrame(0.0, 0.0, maxX, maxY);
    }
    // rows_cols receives the rows in slot 0 and the columns in slot 1.
    rows_cols[0] = numRows;
    rows_cols[BYTE_ONE_B] = numColumns;
  }

  public static Dimension packedSize(Rectangle2D[] rectangles, final Rectangle2D outBounds, final double desiredAspectRatio)
  {
    // The given rectangles are moved as a side effect. The Dimension holds the rows in its first
    // field and the columns in its second.
    final int[] rows_cols = {0, 0};
    packGrid(rectangles, outBounds, desiredAspectRatio, rows_cols);
    return new Dimension(rows_cols[0], rows_cols[BYTE_ONE_B]);
  }


  public static int packRectangles(final Rectangle2D[] rectangles, final Rectangle2D outBounds,
            final double preferredWidth, final double preferredHeight, final boolean allowDeviation,
            final byte mode) {
    // Uses alignment BYTE_ONE_C, which equals MODE_1.
    return packRectangles(rectangles, outBounds, preferredWidth, preferredHeight, allowDeviation, mode, BYTE_ONE_C);
  }

  public static int packRectangles(final Rectangle2D[] rectangles,
                                   final Rectangle2D outBounds,
                                   final double preferredWidth,
                                   final double preferredHeight,
                                   final boolean allowDeviation,
                                   final byte mode,
                                   final int alignment) {
    // Null or empty input zeroes outBounds and returns 0 rows.
    final int size = rectangles == null ? 0 : rectangles.length;
    if (rectangles == null || size < 1)
    {
      if (outBounds != null)
      {
        outBounds.setFrame(0.0, 0.0, 0.0, 0.0);
      }
      return 0;
    }

    double area = 0.0;
    double height = 0.0;
    double width = 0.0;
    double minw = Double.MAX_VALUE;

    // rects is a separate array holding the same Rectangle2D objects. Sorting it leaves the
    // caller's array order alone, while the final setFrame calls still move the caller's
    // rectangles.
    final Rectangle2D[] rects = new Rectangle2D[size];
    for (int i = 0; i < size; ++i)
    {
      final Rectangle2D rect = rectangles[i];
      rects[i] = rect;

      final double w = rect.getWidth();
      final double h = rect.getHeight();
      area += w * h;
      width = Math.max(width, w);
      height = Math.max(height, h);
      minw = Math.min(minw, w);
      if (RA.ĉ != 0)
      {
        break;
      }
    }

    // The comparator passes r1 before r0 to y.D.Z.ā, reversing the order for heights and, on ties,
    // for widths. tallFirst reads rects[0], and the tall-row loop stops at the first rectangle not
    // above preferredHeight.
    Arrays.sort(rects, 0 ,size , new Comparator() {
      public int compare(final Object o, final Object o1) {
        final Rectangle2D r0 = (Rectangle2D) o;
        final Rectangle2D r1 = (Rectangle2D) o1;
        int i = y.D.Z.ā(r1.getHeight(), r0.getHeight());
        if (i == 0) {
          i = y.D.Z.ā(r1.getWidth(), r0.getWidth());
        }
        return i;
      }
    });

    // xs and ys receive each trial arrangement, indexed like rects, while bestXs and bestYs hold
    // the accepted one. Accepting swaps the array references instead of copying, so the next trial
    // overwrites the old best arrays.
    double[] xs = new double[size];
    double[] ys = new double[size];
    double[] bestXs = new double[size];
    double[] bestYs = new double[size];

    double resWidth = 0.0;
    double resHeight = 0.0;
    int resRows = 0;

    // rdim receives from layoutRow the width a row used (slot 0) and its height (slot 1).
    final double[] rdim = new double[2];
    double[] t;
    if (mode == MODE_2) {
      // rows of the preferred width, the height is not restricted
      int idx = 0;
      int numRows = 0;
      double maxRowWidth = 0.0;
      double rowHeights = 0.0;
      while (idx < size) {
        // With height 0 in dim, layoutRow takes each row's height from its first rectangle.
        idx = layoutRow(rdim, rects, xs, ys, new y.J.J(preferredWidth, 0.0), 0.0, rowHeights, idx, alignment);

        if (rdim[0] == 0.0) {
          // a rectangle that fits into no row gets a row of its own
          final Rectangle2D r = rects[idx];
          xs[idx] = 0.0;
          ys[idx] = rowHeights;
          ++idx;
          rowHeights += r.getHeight();
        } else {
          maxRowWidth = Math.max(maxRowWidth, rdim[0]);
          rowHeights += rdim[1];
        }
        ++numRows;
        if (RA.ĉ != 0) {
          break;
        }
      }

      t = bestXs;
      bestXs = xs;
      xs = t;
      t = bestYs;
      bestYs = ys;
      ys = t;

      resWidth = maxRowWidth;
      resHeight = rowHeights;
      resRows = numRows;
    } else if (mode == MODE_1) {
      // tallFirst is true when the first rectangle in sorted order exceeds preferredHeight.
      final boolean tallFirst = rects[0].getHeight() > preferredHeight;
      if (allowDeviation || tallFirst) {
        double newWidth = width;
        int numTall = 0;
        double x = 0.0;
        if (tallFirst) {
          // rectangles higher than the preferred height are placed side by side in the first row
          for (int i = 0; i < size; ++i) {
            final Rectangle2D r = rects[i];
            if (r.getHeight() > preferredHeight) {
              xs[i] = x;
              ys[i] = 0.0;
              x += r.getWidth();
              ++numTall;
            } else {
              x += r.getWidth();
              break;
            }
            if (RA.ĉ != 0) {
              break;
            }
          }
          // newWidth covers all tall rectangles plus the first shorter one, so the first trial can
          // fit at least that one next to them.
          newWidth = x;
        }

        // When every rectangle is tall, they all sit in one row and that placement is taken
        // directly.
        if (numTall >= size) {
          bestXs = xs;
          bestYs = ys;
          resRows = 1;
        } else {
          // startX is the total width of the tall rectangles, where the rows for the remaining
          // ones begin; with no tall rectangles, x and startX are both 0.
          final double startX = x == 0.0 ? 0.0 : x - rects[numTall].getWidth();
          final double f = 1.1;

          // Up to 50 trials are made. A trial is accepted when idx reaches size and the total
          // height does not exceed preferredHeight; otherwise the width grows by the factor f.
          int iterCount = 50;
          while (iterCount-- > 0) {
            int idx = numTall;
            int numRows = 0;
            double maxRowWidth = 0.0;
            double maxHeight = 0.0;
            double minRowWidth = Double.MAX_VALUE;

            // Rows here have the fixed height preferredHeight.
            final y.J.J dim = new y.J.J(newWidth, preferredHeight);
            while (idx < size) {
              idx = layoutRow(rdim, rects, xs, ys, dim, startX, maxHeight, idx, alignment);
              minRowWidth = Math.min(minRowWidth, rdim[0]);
              maxRowWidth = Math.max(maxRowWidth, rdim[0]);
              maxHeight += rdim[1];
              ++numRows;
              // next to overly high rectangles only a single row is generated
              if (tallFirst)
                break;
            }

            if (idx == size && !(maxHeight > preferredHeight)) {
              t = bestXs;
              bestXs = xs;
              xs = t;
              t = bestYs;
              bestYs = ys;
              ys = t;

              resWidth = maxRowWidth;
              resHeight = maxHeight;
              resRows = numRows;
              break;
            }
            if (minRowWidth < Double.MAX_VALUE) {
              // next width has to be at least large enough to include the smallest row seen
              newWidth = Math.max(f * newWidth, minRowWidth);
            } else {
              newWidth *= f;
            }
            if (RA.ĉ != 0) {
              break;
            }
          }
        }
      } else {
        // bisection on the row width until the rows fit into the preferred height
        int iterCount = 50;
        // lower starts at the narrowest rectangle and upper at all rectangles side by side. E.g.
        // widths from 10 to 40 with five rectangles give 10 and 200, so the first trial width is
        // 105.
        double lower = minw;
        double upper = width * size;
        while (iterCount-- > 0) {
          final double rowWidth = (upper + lower) / 2.0;
          double maxRowWidth = 0.0;
          double rowHeights = 0.0;
          int idx = 0;
          int numRows = 0;

          final y.J.J dim = new y.J.J(rowWidth, 0.0);
          while (idx < size) {
            idx = layoutRow(rdim, rects, xs, ys, dim, 0.0, rowHeights, idx, alignment);
            // Same fallback as in mode 2: a rectangle that cannot be placed gets a row of its own
            // at x 0.
            if (rdim[0] == 0.0) {
              final Rectangle2D r = rects[idx];
              xs[idx] = 0.0;
              ys[idx] = rowHeights;
              ++idx;
              rowHeights += r.getHeight();
            } else {
              maxRowWidth = Math.max(maxRowWidth, rdim[0]);
              rowHeights += rdim[1];
            }
            ++numRows;
          }

          // A fitting trial is kept and upper shrinks to it, and the search ends once upper is
          // within 10 percent of the trial width. A trial that is too high raises lower instead.
          if (rowHeights <= preferredHeight) {
            t = bestXs;
            bestXs = xs;
            xs = t;
            t = bestYs;
            bestYs = ys;
            ys = t;

            resHeight = rowHeights;
            resWidth = maxRowWidth;
            resRows = numRows;
            if (upper / rowWidth < 1.1) {
              break;
            }
            upper = rowWidth;
          } else {
            lower = rowWidth;
          }
          if (RA.ĉ != 0) {
            break;
          }
        }
      }
    } else {
      // The first row width is 0.9 times the width of a box with ratio aspectRatio and the
      // rectangles' total area, but at least the widest rectangle; e.g. area 10000 and ratio 1
      // give 90.
      final double aspectRatio = preferredWidth / preferredHeight;
      double rowWidth = Math.max(width, 0.9 * (aspectRatio * Math.sqrt(area / aspectRatio)));

      double yfomo = Double.MAX_VALUE;
      int iterCount = 50;
      boolean done = false;

      while (!done) {
        if (iterCount-- <= 0) {
          break;
        }
        int idx = 0;
        double maxRowWith = 0.0;
        double rowHeights = 0.0;
        double minRowWidth = Double.MAX_VALUE;
        int numRows = 0;

        final y.J.J dim = new y.J.J(rowWidth, 0.0);
        // The do-while lays at least one row per trial.
        do {
          idx = layoutRow(rdim, rects, xs, ys, dim, 0.0, rowHeights, idx, alignment);
          minRowWidth = Math.min(minRowWidth, rdim[0]);
          maxRowWith = Math.max(maxRowWith, rdim[0]);
          rowHeights += rdim[1];
          ++numRows;
        } while (idx < size);

        double fomo = maxRowWith / rowHeights; // figure of merit

        if (fomo > 0.0) {
          // diffRatio divides the larger of fomo and aspectRatio by the smaller, so 1 is a perfect
          // match and 2 means twice too wide or twice too high. The smallest value seen wins.
          final double diffRatio = Math.max(fomo, aspectRatio) / Math.min(fomo, aspectRatio);
          if (diffRatio < yfomo) {
            t = bestXs;
            bestXs = xs;
            xs = t;
            t = bestYs;
            bestYs = ys;
            ys = t;

            yfomo = diffRatio;
            resWidth = maxRowWith;
            resHeight = rowHeights;
            resRows = numRows;
          }
        }

        done = true;
        // the arrangement is still higher than desired, so the rows get wider
        if (aspectRatio * rowHeights > maxRowWith && numRows > 1) {
          done = false;
          if (minRowWidth < Double.MAX_VALUE) {
            // next width has to be at least large enough to include the smallest row seen
            rowWidth = Math.max(1.1 * rowWidth, minRowWidth);
          } else {
            rowWidth *= 1.1;
          }
        }
        if (RA.ĉ != 0) {
          break;
        }
      }
    }

    // This bisection runs between resWidth and the widest rectangle and narrows the rows while the
    // height stays at most resHeight; e.g. resWidth 200 and widest 40 try 120 first. It stops
    // after 50 steps or once the gap is no larger than the narrowest rectangle. resWidth,
    // resHeight and resRows keep their values.
    if (allowDeviation && mode != MODE_1) {
      // narrow the rows as long as the height of the best arrangement is kept
      double maxw = resWidth;
      double minWidth = width;
      double ratio = (maxw + minWidth) / 2.0;
      for (int i = 0; i < 50; ++i) {
        if (!(maxw - minWidth > minw))
          break;

        int idx = 0;
        double rowHeights = 0.0;

        final y.J.J dim = new y.J.J(ratio, 0.0);
        while (idx < size) {
          idx = layoutRow(rdim, rects, xs, ys, dim, 0.0, rowHeights, idx, alignment);

          rowHeights += rdim[1];
        }

        if (rowHeights > resHeight) {
          minWidth = ratio;
        } else {
          maxw = ratio;
          t = bestXs;
          bestXs = xs;
          xs = t;
          t = bestYs;
          bestYs = ys;
          ys = t;
        }
        ratio = (maxw + minWidth) / 2.0;
        if (RA.ĉ != 0) {
          break;
        }
      }
    }

    height = 0.0;
    width = 0.0;

    // The best positions are applied to the rectangles. outBounds spans from (0, 0) to the largest
    // x + width and y + height.
    for (int i = 0; i < size; ++i) {
      final Rectangle2D r = rects[i];
      final double x = bestXs[i];
      final double y = bestYs[i];
      r.setFrame(x, y, r.getWidth(), r.getHeight());
      width = Math.max(width, x + r.getWidth());
      height = Math.max(height, y + r.getHeight());

      if (RA.ĉ != 0) {
        break;
      }
    }
    if (outBounds != null) {
      outBounds.setFrame(0.0, 0.0, width, height);
    }
    return resRows;
  }

  /**
   * Places rectangles from <code>startIdx</code> on in one row of the given size.
   * Lower rectangles may be stacked into the height of the row.
   * Stores the used width and the row height in <code>resDim</code> and returns
   * the index of the first rectangle that was not placed.
   */
  private static int layoutRow(final double[] resDim,
                               final Rectangle2D[] rects,
                               final double[] xs, final double[] ys,
                               final y.J.J dim,
                               final double px, final double py,
                               final int startIdx, final int alignment) {
    // A dim width of 0 returns at once and leaves resDim as it was.
    int idx = startIdx;
    double width = dim.ř();
    if (width == 0.0) {
      return idx;
    }

    int start = idx;
    double x = px;
    final double yPos = py;

    Rectangle2D r;
    double h;
    double w;
    // A row height of 0 in dim means the row takes the height of its first rectangle, the one at
    // startIdx.
    double height = (dim.Ś() == 0.0) ? rects[idx].getHeight() : dim.Ś();

    while (idx < rects.length) {
      r = rects[idx];
      w = width - r.getWidth();
      // The loop stops at the first rectangle too wide for the remaining width or taller than the
      // row.
      if (!(w >= 0.0) || !(r.getHeight() <= height)) {
        break;
      }
      // If this rectangle and the next one stacked fit the row height, a nested row of this
      // rectangle's height is laid at the current position. Further nested rows are stacked under
      // it while the next rectangle still fits; e.g. a row 30 high can hold two nested rows of
      // 10-high rectangles.
      if (idx < (rects.length - 1) &&
          (rects[idx + 1].getHeight() + r.getHeight()) <= height)
      {
        final double[] tmp = new double[2];
        final int ix = idx;
        idx = layoutRow(tmp, rects, xs, ys, new y.J.J(width, r.getHeight()),
                x, yPos, idx, alignment);
        double ww = tmp[0];
        h = tmp[1];
        while (idx < rects.length &&
               height >= ((h + rects[idx].getHeight())))
        {
          double yhh = yPos + h;
          // With alignment MODE_1 the nested row may widen leftward. Earlier rectangles of this
          // row (after start) that lie left of x and end above the new row's top yhh move x to
          // their position and add their width, so the new row can run below them.
          if (alignment == MODE_1) {
            int tm = ix - 1;
            double xhh = 0.0;
            while (tm > start) {
              if (xs[tm] < x && ((ys[tm] + rects[tm].getHeight()) < yhh)) {
                x = xs[tm];
                xhh += rects[tm].getWidth();
              }
              --tm;
              if (RA.ĉ != 0) {
                break;
              }
            }
            width += xhh;
          }
          idx = layoutRow(tmp, rects, xs, ys,
              new y.J.J(width, rects[idx].getHeight()),
              x, yhh, idx, alignment);
          if (tmp[0] == 0.0) {
            break;
          }
          ww = Math.max(ww, tmp[0]);
          h += tmp[1];
          if (RA.ĉ != 0) {
            break;
          }
        }
        // The stack uses up the width of its widest nested row.
        width -= ww;
      } else {
        xs[idx] = x;
        ys[idx] = yPos;
        // For a rectangle lower than the row, ys grows by the whole difference for MODE_2 or by
        // half of it for MODE_4, and stays unchanged otherwise; e.g. a row of 30 and a rectangle
        // of 10 give +20 or +10.
        if ((r.getHeight()) < height) {
          if (alignment == MODE_2) {
            ys[idx] += (height - r.getHeight());
          } else if (alignment == MODE_4) {
            ys[idx] += (0.5d * (height - r.getHeight()));
          }
        }
        ++idx;
        width -= r.getWidth();
        x += r.getWidth();
        if (RA.ĉ != 0) {
          break;
        }
      }
    }
    // resDim[0] is the width used. A row that placed nothing reports height 0, and the callers
    // test the width slot for 0 to detect a rectangle that fits nowhere.
    double processed = dim.ř() - width;
    resDim[0] = processed;
    resDim[1] = processed == 0.0 ? 0.0 : height;
    return idx;
  }

  /**
   * Packs the given rectangles in rows aiming at the given aspect ratio.
   * Rectangles of nearly equal size are arranged in a grid.
   * @return the number of rows
   */
  public static int packRectangles(Rectangle2D[] boxes, Rectangle2D bounds, double aspectRatio, int alignment) {

    // Null or empty input falls through to the end, which zeroes bounds and returns 0.
    if (boxes != null && boxes.length >= 1) {

      double minWidth = boxes[0].getWidth();
      double maxWidth = minWidth;
      double minHeight = boxes[0].getHeight();
      double maxHeight = minHeight;

      for (int i = 1; i < boxes.length; ++i) {
        final double w = boxes[i].getWidth();
        minWidth = Math.min(minWidth, w);
        maxWidth = Math.max(maxWidth, w);
        final double h = boxes[i].getHeight();
        minHeight = Math.min(minHeight, h);
        maxHeight = Math.max(maxHeight, h);

        if (RA.ĉ != 0) {
          break;
        }
      }

      // Near-uniform boxes, with both min/max ratios above 0.95, go to packGrid. E.g. widths 19.5
      // and 20 give 0.975, while widths 19 and 20 give only 0.95, which is not enough.
      if ((minHeight / maxHeight) > 0.95 && (minWidth / maxWidth) > 0.95) {
        int[] rc = new int[2];
        packGrid(boxes, bounds, aspectRatio, rc);
        return rc[0];
      }

      final y.A.a boxes_ = new y.A.a();
      double area = 0;
      for (int i = 0, len = boxes.length; i < len; ++i)
      {
        final Rectangle2D rect = boxes[i];
        boxes_.add(boxes[i]);
        area += rect.getWidth() * rect.getHeight();
        if (RA.ĉ != 0)
        {
          break;
        }
      }
      // Boxes are compared by height, then by width, both truncated to int, with r1 passed before
      // r0; e.g. heights 10.2 and 10.9 compare as equal.
      boxes_.ă(new Comparator() {
        public int compare(final Object o, final Object o1)
        {
          final Rectangle2D r0 = (Rectangle2D)o;
          final Rectangle2D r1 = (Rectangle2D)o1;
          int i = y.D.Z.ā((int)r1.getHeight(), (int)r0.getHeight());
          if (i == 0)
          {
            i = y.D.Z.ā((int)r1.getWidth(), (int)r0.getWidth());
          }
          return i;
        }
      });

      double width = 0;
      double height = 0;

      // The starting width matches the mode-driven packRectangles: 0.9 times sqrt(area *
      // aspectRatio), but at least the widest box.
      double rowWidth = Math.max(maxWidth, 0.9 * (aspectRatio * Math.sqrt(area / aspectRatio)));

      double opt = Double.MAX_VALUE;
      y.A.a bestLvl = null;
      y.A.a lvl = new y.A.a();
      int iteration = 0;

      while (true) {
        ++iteration;
        double tmpw = Double.MAX_VALUE;
        y.A.a tmpLvl = new y.A.a();
        lvl.add(tmpLvl);
        double tmpWidth = 0;
        double th = 0;
        double w = 0;
        // Shelf fill: a box that would overflow rowWidth starts a new level unless the current
        // level is empty, so a box wider than rowWidth still gets a level of its own. tmpw records
        // the smallest overflowing width, the least width at which some level would change.
        for (P c = boxes_.Ƃ(); c != null; c = c.ă()) {
          final Rectangle2D n = (Rectangle2D) c.ā();
          if (w + n.getWidth() > rowWidth && tmpLvl.size() > 0) {
            tmpw = Math.min(w + n.getWidth(), tmpw);
            tmpWidth = Math.max(tmpWidth, w);
            tmpLvl = new y.A.a();
            tmpLvl.add(n);
            lvl.add(tmpLvl);
            w = n.getWidth();
          } else {
            tmpLvl.add(n);
            w += n.getWidth();
          }
          // th adds the height of the box that opens each level.
          if (tmpLvl.size() == 1)
            th += ((Rectangle2D) tmpLvl.Ž()).getHeight();
          tmpWidth = Math.max(tmpWidth, w);
        }
        final int numLevels = lvl.size();
        double val = tmpWidth / th;
        // diffRatio is computed as in the mode-driven search. The best level list is kept, and a
        // fresh list is used for the next trial.
        if (val > 0.0) {
          final double diffRatio = Math.max(val, aspectRatio) / Math.min(val, aspectRatio);
          if (diffRatio < opt) {
            opt = diffRatio;
            bestLvl = lvl;
            lvl = new y.A.a();
          }
        }

        // Trials stop when the arrangement is no longer too high, when it has only one level, or
        // after more than 50 iterations.
        boolean done = true;
        // the arrangement is still higher than desired, so the rows get wider
        if (aspectRatio * th > tmpWidth && numLevels > 1) {
          done = false;
          lvl.clear();
          if (tmpw < Double.MAX_VALUE) {
            rowWidth = Math.max(1.1 * rowWidth, tmpw);
          } else {
            rowWidth *= 1.1;
          }
        }
        if (iteration > 50) {
          done = true;
        }

        if (done) {

          if (bestLvl != null) {
            lvl = bestLvl;
          }

          // Each level starts at x 0 at position yy, and yy advances by levelHeight, the tallest
          // box in that level.
          double yy = 0;
          for (I it = lvl.Ÿ(); it.ă(); it.Ă()) {
            final y.A.a l = (y.A.a) it.Ą();
            double xx = 0;
            for (I it1 = l.Ÿ(); it1.ă(); it1.Ă()) {
              final Rectangle2D n = (Rectangle2D) it1.Ą();
              n.setFrame(xx, yy, n.getWidth(), n.getHeight());
              xx += n.getWidth();
            }
            width = Math.max(width, xx);
            yy += levelHeight(l);
            height = Math.max(height, yy);
          }
          // Alignment
          switch (alignment) {
            // MODE_2 shifts each level so that it ends at width.
            case MODE_2:
              for (I it = lvl.Ÿ(); it.ă(); it.Ă()) {
                final y.A.a l = (y.A.a) it.Ą();
                double dx = width - levelWidth(l);
                for (P c = l.Ƃ(); c != null; c = c.ă()) {
                  Rectangle2D n = (Rectangle2D) c.ā();
                  n.setFrame(n.getX() + dx, n.getY(), n.getWidth(), n.getHeight());
                }
              }
              break;
            // MODE_3 spreads the spare width of each level over its gaps; e.g. width 100 and boxes
            // 20, 30 and 20 give gaps of 15 and positions 0, 35 and 80. Levels with a single box
            // stay as they are.
            case MODE_3:
              for (I it = lvl.Ÿ(); it.ă(); ) {
                final y.A.a l = (y.A.a) it.Ą();
                if (l.size() > 1) {
                  double dx = (width - levelWidth(l)) / (l.size() - 1);
                  double xxx = 0;
                  for (P c = l.Ƃ(); c != null; c = c.ă()) {
                    Rectangle2D n = (Rectangle2D) c.ā();
                    n.setFrame(xxx, n.getY(), n.getWidth(), n.getHeight());
                    xxx += n.getWidth() + dx;
                  }
                }
                it.Ă();
              }
              break;
            // MODE_4 centers each level, and any other value keeps the levels left aligned.
            case MODE_4:
              for (I it = lvl.Ÿ(); it.ă(); it.Ă()) {
                final y.A.a l = (y.A.a) it.Ą();
                double dx = 0.5 * (width - levelWidth(l));
                for (P c = l.Ƃ(); c != null; c = c.ă()) {
                  Rectangle2D n = (Rectangle2D) c.ā();
                  n.setFrame(n.getX() + dx, n.getY(), n.getWidth(), n.getHeight());
                }
              }
              break;
            default:
              break;
          }

          if (bounds != null) {
            bounds.setFrame(0, 0, width, height);
          }
          // Returns the number of levels.
          return lvl.size();
        }
      }
    }
    if (bounds != null) {
      bounds.setFrame(0d, 0d, 0d, 0d);
    }
    return 0;
  }

  private static double levelHeight(final y.A.a seq) {
    // Height of the tallest box in a level.
    double res = 0;
    for (P c = seq.Ƃ(); c != null; c = c.ă()) {
      res = Math.max(((Rectangle2D) c.ā()).getHeight(), res);
      if (RA.ĉ != 0) {
        break;
      }
    }
    return res;
  }

  private static double levelWidth(final y.A.a seq) {
    // Sum of the widths in a level.
    double res = 0;
    for (P c = seq.Ƃ(); c != null; c = c.ă()) {
      res += ((Rectangle2D) c.ā()).getWidth();
      if (RA.ĉ != 0) {
        break;
      }
    }
    return res;
  }

  public static boolean intersectsEdge(final RA graph, final J e, final Rectangle2D r)
  {
    // graph.ċ(e) gives the chain of values, and the loop consumes it with Ź, testing each
    // consecutive pair against r with Rectangle2D.intersectsLine and returning on the first hit. A
    // chain with a single value tests nothing and yields false.
    y.A.a l = graph.ċ(e);
    N sourcePoint = (N)l.Ź();
    boolean result;
    while (!l.isEmpty())
    {
      final N targetPoint = (N)l.Ź();
      if ((result = r.intersectsLine(sourcePoint.ā, sourcePoint.Ą, targetPoint.ā, targetPoint.Ą)) == true)
      {
        return true;
      }
      sourcePoint = targetPoint;
      if (RA.ĉ != 0)
      {
        break;
      }
    }
    return false;
  }

  public static void copyLayout(final RA graph, final T layout){
    //Nodes
    for (y.A.F nodes = graph.Ď();
             nodes.ă(); nodes.Ă()) {
      final y.A.W node = nodes.ĉ();
      // Nodes with a box in layout get its width, height and position; nodes without one keep
      // theirs.
      final r box = layout.ć(node);
      if (box != null) {
        graph.ć((Object) node);
        graph.ā(node, box.getWidth(),
                                box.getHeight());
        graph.Ă(node, box.getX(), box.getY());
      }
      final k[] labels = layout.ĉ(node);
      final k[] nLabels = graph.ĉ(node);
      // Labels are copied by index up to the shorter of the two arrays: the model parameter first,
      // then the oriented box values via Ă.
      if (labels != null && nLabels != null) {
        for (int i = 0; i < labels.length && i < nLabels.length; ++i) {
          nLabels[i].setModelParameter(labels[i].
                                       getModelParameter());
          nLabels[i].getOrientedBox().Ă(
              labels[i].getOrientedBox());
          if (RA.ĉ != 0) {
            break;
          }
        }
      }
      if (RA.ĉ != 0) {
        break;
      }
    }
    //Edges
    for (final y.A.Y edges = graph.ą(); edges.ă(); edges.Ă()) {
      final J  edge = edges.ċ();
      final Q_2 path = layout.Ċ(edge);
      // The ends are always copied. The points are rebuilt only when the counts differ and are
      // otherwise overwritten in place by index.
      if (path != null) {
        final Q_2 newPath =
            graph.Ċ(edge);
        newPath.setSourcePoint(path.getSourcePoint());
        newPath.setTargetPoint(path.getTargetPoint());

        if (newPath.pointCount() != path.pointCount()) {
          newPath.clearPoints();
          for (int i = 0; i < path.pointCount(); ++i) {
            N p = path.getPoint(i);
            newPath.addPoint(p.ā(),
                p.Ă());
            if (RA.ĉ != 0) {
              break;
            }
          }
        }
        else {
          for (int i = 0; i < path.pointCount(); ++i) {
            N p = path.getPoint(i);
            newPath.setPoint(i, p.ā(),
                p.Ă());
            if (RA.ĉ != 0) {
              break;
            }
          }
        }
      }

      // Edge labels follow the same index-wise rule as node labels.
      final I_2[] labels = layout.Ĉ(edge );
      final I_2[] nLabels = graph.Ĉ((Object) edge);
      if (labels != null && nLabels != null) {
        for (int i = 0; i < labels.length && i < nLabels.length; ++i) {
          nLabels[i].setModelParameter(labels[i].
                                       getModelParameter());
          nLabels[i].getOrientedBox().Ă(
              labels[i].getOrientedBox());
          if (RA.ĉ != 0) {
            break;
          }
        }
      }
      if (RA.ĉ != 0) {
        break;
      }
    }
  }

  /**
   * Aligns the nodes of <code>nodeGroup</code> along the x axis or, if <code>vertical</code>
   * is set, along the y axis: -1 aligns at the minimum, 0 at the center, 1 at the maximum of
   * the pivot or the group, 2 distributes the nodes evenly.
   */
  public static void alignNodes(final RA graph, final y.A.V nodeGroup, final y.A.W pivot,
                                final boolean vertical, final byte alignmentMode)
  {
    // A group with one node or none has nothing to align.
    if (nodeGroup.size() <= 1)
      return;

    // One pass gathers the group's extent along the chosen axis and the sum of node sizes along
    // it, which the center mode and even distribution use.
    double maxCoord = -Double.MAX_VALUE;
    double minCoord = Double.MAX_VALUE;
    double sizeSum = 0;
    for (final y.A.F nodes = nodeGroup.Ɗ(); nodes.ă(); nodes.Ă()) {
      final r box = graph.ć((Object) nodes.ĉ());
      if (!vertical) {
        sizeSum += box.getWidth();
        minCoord = Math.min(minCoord, box.getX());
        maxCoord = Math.max(maxCoord, box.getX() + box.getWidth());
      } else {
        sizeSum += box.getHeight();
        minCoord = Math.min(minCoord, box.getY());
        maxCoord = Math.max(maxCoord, box.getY() + box.getHeight());
      }
      if (RA.ĉ != 0) {
        break;
      }
    }

    switch (alignmentMode) {
    case BYTE_ONE: {
      // With a pivot, its box gives the reference; otherwise the group's extent does. Mode 1 puts
      // every far side at that value; e.g. boxes at x 0 (width 10) and x 30 (width 20) with no
      // pivot give maxCoord 50 and new x values 40 and 30.
      final r pivotBox = pivot != null ? graph.ć((Object) pivot) : null;
      if (!vertical) {
        final double pos = pivotBox != null ? pivotBox.getX() + pivotBox.getWidth() : maxCoord;
        for (final y.A.F nodes = nodeGroup.Ɗ(); nodes.ă(); nodes.Ă()) {
          final r box = graph.ć((Object) nodes.ĉ());
          box.setLocation(pos - box.getWidth(), box.getY());
          if (RA.ĉ != 0) {
            break;
          }
        }
      } else {
        final double pos = pivotBox != null ? pivotBox.getY() + pivotBox.getHeight() : maxCoord;
        for (final y.A.F nodes = nodeGroup.Ɗ(); nodes.ă(); nodes.Ă()) {
          final r box = graph.ć((Object) nodes.ĉ());
          box.setLocation(box.getX(), pos - box.getHeight());
          if (RA.ĉ != 0) {
            break;
          }
        }
      }
      return;
    }
      // Mode 0 centers each box on the pivot's center or on the middle of the group extent.
      case BYTE_ZERO: {
      final r pivotBox = pivot != null ? graph.ć((Object) pivot) : null;
      if (!vertical) {
        final double pos = pivotBox != null ? pivotBox.getX() + pivotBox.getWidth()*0.5d : (maxCoord + minCoord) * 0.5d;
        for (final y.A.F nodes = nodeGroup.Ɗ(); nodes.ă(); nodes.Ă()) {
          final r box = graph.ć((Object) nodes.ĉ());
          box.setLocation(pos - box.getWidth()*0.5d, box.getY());
          if (RA.ĉ != 0) {
            break;
          }
        }
      } else {
        final double pos = pivotBox != null ? pivotBox.getY() + pivotBox.getHeight()*0.5d : (maxCoord + minCoord) * 0.5d;
        for (final y.A.F nodes = nodeGroup.Ɗ(); nodes.ă(); nodes.Ă()) {
          final r box = graph.ć((Object) nodes.ĉ());
          box.setLocation(box.getX(), pos - box.getHeight()*0.5d);
          if (RA.ĉ != 0) {
            break;
          }
        }
      }
      return;
    }
      // Mode -1 puts each near side at the pivot's or the group's minimum.
      case BYTE_NEG_ONE: {
      final r pivotBox = pivot != null ? graph.ć((Object) pivot) : null;
      if (!vertical) {
        final double pos = pivotBox != null ? pivotBox.getX() : minCoord;
        for (final y.A.F nodes = nodeGroup.Ɗ(); nodes.ă(); nodes.Ă()) {
          final r box = graph.ć((Object) nodes.ĉ());
          box.setLocation(pos, box.getY());
          if (RA.ĉ != 0) {
            break;
          }
        }
      } else {
        final double pos = pivotBox != null ? pivotBox.getY() : minCoord;
        for (final y.A.F nodes = nodeGroup.Ɗ(); nodes.ă(); nodes.Ă()) {
          final r box = graph.ć((Object) nodes.ĉ());
          box.setLocation(box.getX(), pos);
          if (RA.ĉ != 0) {
            break;
          }
        }
      }
      return;
    }
      case BYTE_TWO:
        break;
      // Any other mode returns after measuring and changes nothing.
      default:
        return;
    }
    // distribute the nodes evenly in the order of their centers
    final java.util.Comparator compy = new Comparator() {
        public int compare(final Object o, final Object o1) {
          final r r0 = graph.ć(o);
          final r r1 = graph.ć(o1);
          if (!vertical) {
            return y.D.Z.ā(r0.getX() + r0.getWidth()*0.5d, r1.getX() + r1.getWidth()*0.5d);
          } else {
            return y.D.Z.ā(r0.getY() + r0.getHeight()*0.5d, r1.getY() + r1.getHeight()*0.5d);
          }
        }
      };
    nodeGroup.ă(compy);

    // The free space of the extent is split into equal gaps. If the boxes already overlap, so
    // delta is zero or less, the gaps are 0 and the boxes are placed edge to edge. E.g. extent 0
    // to 100 with sizes 10, 20 and 10 gives gaps of 30 and, from a start of 0, positions 0, 40 and
    // 90.
    final double delta = maxCoord - minCoord - sizeSum;
    double gaps = 0;
    if (delta > 0) {
      gaps = delta / (nodeGroup.size() - 1);
    }

    if (!vertical) {
      // Placement starts at the coordinate of the box of nodeGroup.Ɖ(), read after the sort.
      final r pBox = graph.ć((Object) nodeGroup.Ɖ());
      maxCoord = pBox.getX();
      for (final y.A.F nodes = nodeGroup.Ɗ(); nodes.ă(); nodes.Ă()) {
        final r ro = graph.ć((Object) nodes.ĉ());
        ro.setLocation(maxCoord, ro.getY());
        maxCoord += ro.getWidth() + gaps;
        if (RA.ĉ != 0) {
          break;
        }
      }
    } else {
      final r pBox = graph.ć((Object) nodeGroup.Ɖ());
      maxCoord = pBox.getY();
      for (final y.A.F nodes = nodeGroup.Ɗ(); nodes.ă(); nodes.Ă()) {
        final r ro = graph.ć((Object) nodes.ĉ());
        ro.setLocation(ro.getX(), maxCoord);
        maxCoord += ro.getHeight() + gaps;
        if (RA.ĉ != 0) {
          break;
        }
      }
    }
  }

  static boolean hasNaN(final y.J.M box) {
    // True if any of the six values is NaN.
    return Double.isNaN(box.Ţ()) || Double.isNaN(box.ŧ()) || Double.isNaN(box.ť()) || Double.isNaN(box.š())|| Double.isNaN(box.ũ()) || Double.isNaN(box.Š());
  }

  public static boolean normalizeBox(final y.J.M box) {
       // Only a positive Š() changes the box. Ĉ receives the negated ũ() and Š() values, then the
       // anchor read beforehand is set back with ą, so the anchor is kept. The return value tells
       // whether this happened.
       final double h = box.Š();
       if (h > 0) {
           final N anchor = box.Ū();
           box.Ĉ(-box.ũ(), -h);
           box.ą(anchor);
           return true;
       }
       return false;
   }
}
