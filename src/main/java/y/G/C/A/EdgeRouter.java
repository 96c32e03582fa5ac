package y.G.C.A;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;

import y.G.M_2;
import y.G.N_2;

/**
 * Layout stage that routes the edges of a graph.
 */
public class EdgeRouter extends y.G.DA {

  /**
   * A data provider (key) under which a {@link y.G.C.A.g} can be registered for
   * each edge. Edges without a registered descriptor use the default descriptor.
   * @see y.G.C.A.g
   */

  public static final String EDGE_LAYOUT_DESCRIPTOR_DPKEY
          = "y.layout.router.polyline.EdgeRouter.EDGE_LAYOUT_DESCRIPTOR_DPKEY";

  /**
   * A data provider (key), under which a penalty factor for crossings between edges and
   * edge labels can be registered.
   */
  public static final String LABEL_CROSSING_COST_FACTOR_DPKEY
          = "y.layout.router.polyline.EdgeRouter.LABEL_CROSSING_COST_FACTOR_DPKEY";

  /**
   * A data provider key for an identifier which groups edges into an
   * edge bundle. Edges of the same bundle are routed together.
   */
  static final Object EDGE_BUNDLE_ID_KEY = "EdgeRouter.EDGE_BUNDLE_ID";

  /**
   * A data provider key under which the registered route information of each edge
   * is stored during routing.
   */
  static final Object REGISTERED_EDGE_INFO_KEY = "EdgeRouter.REGISTERED_EDGE_INFO_KEY";

  /**
   * Specifies orthogonal edge layout. In this mode all edges are routed.
   * @see #setEdgeLayoutType(byte)
   */
  public static final byte EDGE_LAYOUT_ORTHOGONAL = (byte) 0;

  /**
   * Specifies semi orthogonal edge layout.
   * @see #setEdgeLayoutType(byte)
   */
  public static final byte EDGE_LAYOUT_SEMI_ORTHOGONAL = (byte) 2;

  /**
   * Specifies any edge layout.
   * @see #setEdgeLayoutType(byte)
   */
  public static final byte EDGE_LAYOUT_ANY = (byte) 4;

  /**
   * The context for the layout algorithm.
   */
  private JA layoutContext;

  /**
   * The object that creates all helper objects used during a layout run.
   */
  private F factory;

  /**
   * The object that models the route state. This instance is reused between
   * layout runs.
   */
  private PathSearch routeState;

  /**
   * Used during routing.
   */
  private p collector;

  private g defaultDescriptor;

  private byte edgeLayoutType;

  /** Control value of the search loops; 0 in normal runs. */
  static int ਈ;

  private boolean polylineRouting;

  private Object selectedEdgesKey = y.G.l.Ă;
  private Object registeredEdgeInfoKey = y.G.l.ă;

  private boolean preferStraight;
  private boolean avoidSelfLoops;
  private boolean sortEdges;
  private u labelCostCalculator;

  private boolean reroutingEnabled;
  private long maxDuration;
  private boolean considerLabelCrossing;
  private double bendCost;
  private double labelCrossingCostFactor;
  private double minimumSegmentLength;

  /** @see #getPreprocessors() */
  private List preprocessors;
  /** @see #getRouteSteps() */
  private List routeSteps;
  private Comparator edgeComparator;

  /**
   * Iterates over groups of the given edges; edges sharing an edge bundle id form one group,
   * every other edge forms a group of its own.
   */
  private static final class BundleIterator implements Iterator {
    private final ArrayList groups;
    private int position;

    BundleIterator(y.A.A_2 set, y.G.RA graph) {
      position = 0;
      groups = new ArrayList();
      // Without a bundle-id provider, every edge forms its own group.
      y.A.M bundleIdMap = graph.Ă(EDGE_BUNDLE_ID_KEY);
      HashMap ids2groups = new HashMap();
      for (y.A.Y lit = set.Ƈ(); lit.ă(); lit.Ă()) {
        y.A.J edge = lit.ċ();
        // Groups keep the order in which the first edge of each bundle appears, and later edges of
        // a bundle join that group.
        Object id = bundleIdMap == null ? null :
                    bundleIdMap.Ą(edge);
        if (id == null) {
          groups.add(new y.A.A_2(edge));
        } else {
          y.A.A_2 sa = (y.A.A_2) ids2groups.get(id);
          if (sa == null) {
            sa = new y.A.A_2(edge);
            ids2groups.put(id, sa);
            groups.add(sa);
          } else {
            sa.add(edge);
          }
        }
      }
    }

    public boolean hasNext() {
      return position < groups.size();
    }

    public Object next() {
      // Returns null instead of throwing when the iterator is exhausted.
      if (!hasNext())
        return null;
      return groups.get(position++);
    }

    public void remove() {
      throw new UnsupportedOperationException();
    }
  }

  /**
   * Iterates over groups of all edges of the graph; edges sharing an edge bundle id form one group,
   * every other edge forms a group of its own.
   */
  static class GraphBundleIterator implements Iterator {
    private final ArrayList groups;
    private int position;

    GraphBundleIterator(y.G.RA graph) {
      position = 0;
      groups = new ArrayList();
      y.A.M bundleIdMap = graph.Ă(EDGE_BUNDLE_ID_KEY);
      HashMap ids2groups = new HashMap();
      for (y.A.Y lit = graph.ą(); lit.ă(); lit.Ă()) {
        y.A.J edge = lit.ċ();
        Object id = bundleIdMap == null ? null :
                    bundleIdMap.Ą(edge);
        if (id == null) {
          groups.add(new y.A.A_2(edge));
        } else {
          y.A.A_2 sa = (y.A.A_2) ids2groups.get(id);
          if (sa == null) {
            sa = new y.A.A_2(edge);
            ids2groups.put(id, sa);
            groups.add(sa);
          } else {
            sa.add(edge);
          }
        }
      }
    }

    public boolean hasNext() {
      return position < groups.size();
    }

    public Object next() {
      if (!hasNext())
        return null;
      return groups.get(position++);
    }

    public void remove() {
      throw new UnsupportedOperationException();
    }
  }

  private static class RerouteWeight {
    private int pathCount;
    private int crossings;
    private int bonus;
    private int penalty;

    /**
     * Penalty weighs eight times a path or a bonus point, and crossings lower the score; with
     * pathCount 2, crossings 1, bonus 3 and penalty 0 the score is 4.
     */
    public int score() {
      return pathCount - crossings + bonus + 8 * penalty;
    }
  }

  /**
   * Orders edges by descending reroute score.
   */
  private static class RerouteComparator implements Comparator {
    private y.A.M weights;

    private RerouteComparator(y.A.M weights) {
      this.weights = weights;
    }

    /**
     * Inverted result for descending order: the higher score sorts first. Both edges must have a
     * RerouteWeight registered, or the cast fails.
     */
    public int compare(Object o1, Object o2) {
      int s1 = ((RerouteWeight)weights.Ą(o1)).score();
      int s2 = ((RerouteWeight)weights.Ą(o2)).score();
      if (s1 < s2)
        return 1;
      else if (s1 > s2)
        return -1;
      else
        return 0;
    }
  }

  private static class EdgeSegment implements y.J.D_2 {
    private final y.J.H segment;
    private final y.A.J edge;

    private EdgeSegment(y.A.J edge, y.J.H segment) {
      this.edge = edge;
      this.segment = segment;
    }

    public y.J.L ā() {
      return segment.ā();
    }
  }

  /**
   * Create a new instance.
   */
  public EdgeRouter() {
    this(null);
  }

  /**
   * Creates a new instance with the given layouter, which is passed to the superclass.
   * @param coreLayouter
   */
  public EdgeRouter(y.G.l coreLayouter) {
    super(coreLayouter);
    minimumSegmentLength = 10;
    labelCrossingCostFactor = 0.3;
    bendCost = 30;
    maxDuration = Long.MAX_VALUE;
    defaultDescriptor = new g();
  }

  /**
   * The maximum duration in milliseconds to use for the routing.
   * By default the maximum duration is Long.MAX_VALUE which deactivates the time limitation feature.
   * @return The maximum duration in milliseconds.
   */
  public long getMaxDuration() {
    return maxDuration;
  }

  /**
   * Sets the maximum duration in milliseconds; negative values are treated as 0.
   */
  public void setMaxDuration(long maxDuration) {
    // Negative values are clamped to 0, so the field is never negative.
    this.maxDuration = Math.max(0L, maxDuration);
  }

  /**
   * Returns the default edge layout descriptor used by this router.
   * @return the default edge layout descriptor
   */
  public g getDefaultDescriptor() {
    return defaultDescriptor;
  }

  protected g getEdgeDescriptor(y.A.J e) {
    // Edges without a descriptor, or without a registered provider, fall back to the default
    // descriptor.
    y.A.M edp = e.getGraph().Ă(EDGE_LAYOUT_DESCRIPTOR_DPKEY);
    if (edp != null) {
      g d = (g)edp.Ą(e);
      if (d != null)
        return d;
    }
    return defaultDescriptor;
  }

  /**
   * Returns whether label and edge crossing reduction is active.
   * By default, the crossings between edge and edge labels are not considered.
   * @return <code>true</code> if label/edge crossings are considered, <code>false</code> otherwise.
   * @see #setConsiderLabelCrossing(boolean)
   */
  public boolean isConsiderLabelCrossing() {
    return considerLabelCrossing;
  }

  /**
   * Sets whether label and edge crossing reduction is active.
   * @param considerLabelCrossing <code>true</code> if label/edge crossings should be considered, <code>false</code> otherwise.
   */
  public void setConsiderLabelCrossing(boolean considerLabelCrossing) {
    this.considerLabelCrossing = considerLabelCrossing;
  }

  /**
   * Returns the cost for edge bends used when label crossings are considered.
   * @return the cost for edge bends.
   * @see #setBendCost(double)
   */
  public double getBendCost() {
    return bendCost;
  }

  /**
   * Sets the cost for edge bends used when label crossings are considered.
   * Default value is 30.
   * @param bendCost the cost for edge bends.
   */
  public void setBendCost(double bendCost) {
    this.bendCost = bendCost;
  }

  /**
   * Returns the cost factor for crossings between edges and labels.
   * Default value is 0.3.
   * @return the cost factor for crossings between edges and labels.
   * @see #setLabelCrossingCostFactor(double)
   */
  public double getLabelCrossingCostFactor() {
    return labelCrossingCostFactor;
  }

  /**
   * Sets the cost factor for crossings between edges and labels.
   * Default value is 0.3.
   * @param labelCrossingCost the cost factor for crossings between edges and labels.
   * @see #getLabelCrossingCostFactor()
   */
  public void setLabelCrossingCostFactor(double labelCrossingCost) {
    this.labelCrossingCostFactor = labelCrossingCost;
  }

  /**
   * Returns whether rerouting edges is enabled.
   *
   * @return <code>true</code> if the edge router will reroute edges
   * @see #setReroutingEnabled(boolean)
   */
  public boolean isReroutingEnabled() {
    return reroutingEnabled;
  }

  /**
   * Sets whether rerouting edges is enabled.
   * If enabled, the edge router will reroute certain edges after the initial edge routing step
   * in order to reduce the number of edge/edge crossings and overlaps.
   *
   * @param reroutingEnabled <code>true</code> if the edge router should reroute edges
   * @see #isReroutingEnabled()
   */
  public void setReroutingEnabled(boolean reroutingEnabled) {
    this.reroutingEnabled = reroutingEnabled;
  }

  /**
   * Specifies the desired layout style.
   * @param edgeLayoutType one of the values {@link #EDGE_LAYOUT_ORTHOGONAL} (the default),
   * {@link #EDGE_LAYOUT_SEMI_ORTHOGONAL}, and {@link #EDGE_LAYOUT_ANY}.
   * @see #getEdgeLayoutType()
   */
  public void setEdgeLayoutType(byte edgeLayoutType) {
    // Any byte other than the three constants is rejected and the current value is kept.
    switch (edgeLayoutType) {
      case EDGE_LAYOUT_ANY:
      case EDGE_LAYOUT_ORTHOGONAL:
      case EDGE_LAYOUT_SEMI_ORTHOGONAL:
        this.edgeLayoutType = edgeLayoutType;
        break;
      default:
        throw new IllegalArgumentException("Argument '" + edgeLayoutType + "' not allowed.");
    }
  }

  /**
   * Returns the desired layout style.
   * @see #setEdgeLayoutType(byte)
   */
  public byte getEdgeLayoutType() {
    return edgeLayoutType;
  }

  /**
   * Gets the data provider key that is passed on to the edge labeling.
   * @see #setRegisteredEdgeInfoKey(Object)
   */
  public Object getRegisteredEdgeInfoKey() {
    return registeredEdgeInfoKey;
  }

  /**
   * Sets the data provider key that is passed on to the edge labeling.
   * @param key the key; must not be <code>null</code>
   * @see #getRegisteredEdgeInfoKey()
   */
  public void setRegisteredEdgeInfoKey(Object key) {
    if(key == null) {
      throw new IllegalArgumentException("null");
    }
    registeredEdgeInfoKey = key;
  }

  /**
   * Gets the data provider key of the data provider that selects the edges to route
   * if the edge layout type is not {@link #EDGE_LAYOUT_ORTHOGONAL}.
   * @see #setSelectedEdgesKey(Object)
   */
  public Object getSelectedEdgesKey() {
    return selectedEdgesKey;
  }

  /**
   * Sets the data provider key of the data provider that selects the edges to route
   * if the edge layout type is not {@link #EDGE_LAYOUT_ORTHOGONAL}.
   * If the edge layout type is {@link #EDGE_LAYOUT_ORTHOGONAL}, all edges are routed.
   * @param selectedEdgesKey the key; must not be <code>null</code>
   * @see #getSelectedEdgesKey()
   */
  public void setSelectedEdgesKey(Object selectedEdgesKey) {
    if(selectedEdgesKey == null) {
      throw new IllegalArgumentException("null");
    }
    this.selectedEdgesKey = selectedEdgesKey;
  }

  /**
   * Gets the edge comparator used for sorting the edges before
   * the actual routing.
   *
   * @see #setEdgeComparator(Comparator)
   */
  public Comparator getEdgeComparator() {
    return edgeComparator;
  }

  /**
   * Sets a edge comparator, used to sort the edges before the actual routing.
   * If no <code>Comparator</code> was specified, the one from {@link #createComparator(y.G.RA, y.G.C.A.C_2)} is used.
   */
  public void setEdgeComparator(Comparator edgeComparator) {
    this.edgeComparator = edgeComparator;
  }

  /**
   * Specifies whether straight edges are preferred.
   * @param preferStraight true if straight edges are preferred, false otherwise
   * @see #isPreferStraight()
   */
  public void setPreferStraight(boolean preferStraight) {
    this.preferStraight = preferStraight;
  }

  /**
   * Returns whether straight edges are preferred.
   * @see #setPreferStraight(boolean)
   */
  public boolean isPreferStraight() {
    return this.preferStraight;
  }

  /**
   * Specifies whether self-loops are to be avoided.
   * @param avoidSelfLoops the new value
   * @see #isAvoidSelfLoops()
   */
  public void setAvoidSelfLoops(boolean avoidSelfLoops) {
    this.avoidSelfLoops = avoidSelfLoops;
  }

  /**
   * Returns whether self-loops are to be avoided.
   * @see #setAvoidSelfLoops(boolean)
   */
  public boolean isAvoidSelfLoops() {
    return this.avoidSelfLoops;
  }

  /**
   * Specifies whether edges are sorted.
   * @param sortEdges
   * @see #isSortEdges()
   */
  public void setSortEdges(boolean sortEdges) {
    this.sortEdges = sortEdges;
  }

  /**
   * Returns whether edges are sorted.
   * @see #setSortEdges(boolean)
   */
  public boolean isSortEdges() {
    return sortEdges;
  }

  /**
   * Returns the calculator for obtaining the edge labeling cost.
   * @see #setLabelCostCalculator(u)
   */
  public u getLabelCostCalculator() {
    return labelCostCalculator;
  }

  /**
   * Sets the calculator for obtaining the edge labeling cost.
   * @param labelCostProvider the implementation that calculates the edge labeling cost.
   * @see #getLabelCostCalculator()
   */
  public void setLabelCostCalculator(u labelCostProvider) {
    labelCostCalculator = labelCostProvider;
  }

  /**
   * Specifies whether the bends of the routed edges are cut into octilinear (45 degree) corners.
   * @param polylineRouting true for octilinear corners, false for plain orthogonal bends
   */
  public void setPolylineRouting(boolean polylineRouting) {
    this.polylineRouting = polylineRouting;
  }

  /**
   * Returns whether the bends of the routed edges are cut into octilinear corners.
   * @see #setPolylineRouting(boolean)
   */
  public boolean isPolylineRouting() {
    return polylineRouting;
  }

  /**
   * Specifies the minimum segment length.
   * @param length
   * @see #getMinimumSegmentLength()
   */
  public void setMinimumSegmentLength(double length) {
    this.minimumSegmentLength = length;
  }

  /**
   * Returns the minimum segment length.
   * @return the minimum segment length
   * @see #setMinimumSegmentLength(double)
   */
  public double getMinimumSegmentLength() {
    return minimumSegmentLength;
  }

  public boolean ā(y.G.RA cnt) {
    return true;
  }

  /**
   * Returns whether the given edge is routed. In orthogonal mode all edges are routed,
   * otherwise only the edges selected by the data provider registered under {@link #getSelectedEdgesKey()}.
   */
  protected boolean isRoutable(y.A.J edge, y.A.E graph) {
    if (getEdgeLayoutType() == EDGE_LAYOUT_ORTHOGONAL) {
      return true;
    }
    y.A.M selection = graph.Ă(getSelectedEdgesKey());
    // Without a selection provider, no edge is routable outside orthogonal mode.
    return selection != null && selection.Ă(edge);
  }

  /**
   * Returns whether all consecutive points of the edge path share an x or a y coordinate.
   */
  static boolean isOrthogonal(y.A.J edge, y.G.RA graph) {
    y.J.Q path = graph.ē(edge);
    y.J.N previous = null;
    for (y.J.S it = path.ċ(); it.ă(); it.Ă()) {
      y.J.N point = it.ē();
      // A 1e-6 tolerance absorbs rounding; a segment is orthogonal when either coordinate
      // difference is within it.
      if (previous != null && Math.abs(previous.ā - point.ā) > 0.000001 && Math.abs(previous.Ą - point.Ą) > 0.000001) {
        return false;
      }
      previous = point;
    }
    return true;
  }

  private static boolean isAxisParallel(y.J.N p1, y.J.N p2) {
    return Math.abs(p1.ā - p2.ā) < 0.000001 || Math.abs(p1.Ą - p2.Ą) < 0.000001;
  }

  // angle in [0, PI] between the reversed first vector and the second vector
  private static double angleBetween(y.J.F v1, y.J.F v2) {
    // The first vector is reversed, so two collinear segments that continue in the same direction
    // give PI and a full reversal gives 0. Angles above PI are folded back into [0, PI].
    double angle = y.J.F.Ą(v2, new y.J.F(-v1.ā(), -v1.Ă()));
    if (angle > 3.141592653589793) {
      return 6.283185307179586 - angle;
    }
    return angle;
  }

  private static boolean isRightAngle(double angle) {
    // The 0.01 rad tolerance also applies to the 135 and 180 degree tests below.
    return angle - 0.01 < 1.5707963267948966 && angle + 0.01 > 1.5707963267948966;
  }

  private static boolean isThreeQuarterAngle(double angle) {
    return angle - 0.01 < 2.356194490192345 && angle + 0.01 > 2.356194490192345;
  }

  private static boolean isStraightAngle(double angle) {
    return angle - 0.01 < 3.141592653589793 && angle + 0.01 > 3.141592653589793;
  }

  // path points of the edge without points that coincide with their predecessor
  private static y.J.N[] getDistinctPoints(y.A.J edge, y.G.RA graph) {
    ArrayList points = new ArrayList();
    y.J.N previous = null;
    for (y.J.S it = graph.ē(edge).ċ(); it.ă(); it.Ă()) {
      y.J.N point = it.ē();
      if (previous == null || y.J.N.Ą(previous, point) > 0.000001) {
        points.add(point);
      }
      previous = point;
    }
    return (y.J.N[]) points.toArray(new y.J.N[points.size()]);
  }

  /**
   * Returns whether the first and last segments of the edge are axis parallel and all other segments
   * are axis parallel or diagonal, with 90, 135 or 180 degrees between consecutive segments.
   */
  static boolean isOctilinear(y.A.J edge, y.G.RA graph) {
    y.J.N[] points = getDistinctPoints(edge, graph);
    // Paths with fewer than two distinct points are never octilinear.
    if (points.length >= 2 && isAxisParallel(points[0], points[1])
        && isAxisParallel(points[points.length - 2], points[points.length - 1])) {
      y.J.F previous = new y.J.F(points[1], points[0]);
      for (int i = 1; i < points.length - 1; i++) {
        double dx = Math.abs(points[i].ā() - points[i + 1].ā());
        double dy = Math.abs(points[i].Ă() - points[i + 1].Ă());
        // Segments shorter than 0.01 on both axes are skipped and do not update the previous
        // direction.
        if (dx > 0.01 || dy > 0.01) {
          // A segment that is neither axis parallel nor at exactly 45 degrees (|dx| = |dy| within
          // 0.01) fails the test.
          if (dx > 0.01 && dy > 0.01 && Math.abs(dx - dy) > 0.01) {
            return false;
          }
          y.J.F current = new y.J.F(points[i + 1], points[i]);
          double angle = angleBetween(previous, current);
          if (!isRightAngle(angle) && !isThreeQuarterAngle(angle) && !isStraightAngle(angle)) {
            return false;
          }
          previous = current;
        }
      }
      return true;
    }
    return false;
  }

  static boolean isMinusOne(double value) {
    return -1.000001 < value && value < -0.999999;
  }

  // drops segments of (near) zero length together with their entries in lengths
  private static y.J.H[] removeShortSegments(List segments, List lengths) {
    // Lengths are kept in step with segments, so a dropped segment also drops its length. A null
    // or empty input gives an empty array and leaves lengths unchanged.
    if (segments != null && segments.size() != 0) {
      ArrayList kept = new ArrayList();
      ArrayList keptLengths = new ArrayList(lengths.size());
      Iterator lengthIt = lengths.iterator();
      for (Iterator it = segments.iterator(); it.hasNext(); ) {
        y.J.H segment = (y.J.H) it.next();
        if (segment.Ŭ() > 0.000001) {
          kept.add(segment);
          if (lengthIt.hasNext()) {
            keptLengths.add(lengthIt.next());
          }
        } else if (lengthIt.hasNext()) {
          lengthIt.next();
        }
      }
      lengths.clear();
      lengths.addAll(keptLengths);
      return (y.J.H[]) kept.toArray(new y.J.H[kept.size()]);
    }
    return new y.J.H[0];
  }

  // removes points that equal their predecessor
  private static y.J.Q removeDuplicatePoints(y.J.Q path) {
    if (path != null && path.Ċ() > 1) {
      ArrayList points = new ArrayList(path.Ċ());
      y.J.N previous = null;
      for (y.J.S it = path.ċ(); it.ă(); it.Ă()) {
        y.J.N point = it.ē();
        // Uses exact equality, unlike getDistinctPoints, which allows a 1e-6 tolerance.
        if (previous == null || !previous.equals(point)) {
          points.add(point);
        }
        previous = point;
      }
      return new y.J.Q(points);
    }
    return path;
  }

  static y.J.H[] toOrthogonalSegments(y.A.J edge, y.G.RA graph) {
    return toOrthogonalSegments(edge, graph, new ArrayList());
  }

  /**
   * Converts the path of the edge into alternating vertical and horizontal segments.
   * A length value for each resulting segment is added to <code>lengths</code>.
   */
  static y.J.H[] toOrthogonalSegments(y.A.J edge, y.G.RA graph, List lengths) {
    List result = new ArrayList();
    boolean vertical = false;
    y.J.N start = null;
    y.J.H segment = null;
    y.J.H[] segments = getSegments(edge, graph);
    // An edge path with at most one distinct point yields no segments.
    if (segments.length == 0) {
      return segments;
    }
    for (int i = 0; i < segments.length; i++) {
      segment = segments[i];
      if (start == null) {
        start = segment.ű();
        vertical = isVerticalSegment(segment);
      } else if (isVerticalSegment(segment) && !vertical || isHorizontalSegment(segment) && vertical) {
        y.J.N end;
        if (vertical) {
          end = new y.J.N(start.ā(), segment.ű().Ă());
          lengths.add(new Double(Math.abs(start.ā() - segment.ű().ā())));
        } else {
          end = new y.J.N(segment.ű().ā(), start.Ă());
          lengths.add(new Double(Math.abs(start.Ă() - segment.ű().Ă())));
        }
        result.add(new y.J.H(start, end));
        start = end;
        vertical = !vertical;
      } else if (!isAxisSegment(segment)) {
        y.J.H next = i + 1 < segments.length ? segments[i + 1] : null;
        boolean nextChangesDirection = next != null && isVerticalSegment(next) != vertical;
        y.J.N segmentEnd = segment.Ů();
        y.J.N end;
        if (nextChangesDirection) {
          end = vertical ? new y.J.N(start.ā(), segmentEnd.Ă()) : new y.J.N(segmentEnd.ā(), start.Ă());
        } else {
          end = vertical ? new y.J.N(start.ā(), segmentEnd.Ă() - segment.Ų() / 2.0)
                         : new y.J.N(segmentEnd.ā() - segment.Ű() / 2.0, start.Ă());
        }
        result.add(new y.J.H(start, end));
        double length = Math.abs(segment.ű().ā() - segmentEnd.ā());
        if (!nextChangesDirection) {
          length /= 2.0;
        }
        lengths.add(new Double(length));
        start = end;
        vertical = !vertical;
      }
    }
    // The last run ends at the original endpoint, so the result always ends where the path ends.
    result.add(new y.J.H(start, segment.Ů()));
    return removeShortSegments(result, lengths);
  }

  /**
   * Returns the segments of the edge path without duplicate points.
   */
  static y.J.H[] getSegments(y.A.J edge, y.G.RA graph) {
    y.J.Q path = removeDuplicatePoints(graph.ē(edge));
    if (path.Ċ() <= 1) {
      return new y.J.H[0];
    }
    y.J.G cursor = path.Ą();
    y.J.H[] segments = new y.J.H[cursor.Ć()];
    int i = 0;
    for (; cursor.ă(); cursor.Ă()) {
      segments[i] = cursor.Ē();
      i++;
    }
    return segments;
  }

  protected JA createLayoutContext(F factory) {
    return new JA(factory);
  }

  protected void initializeLayoutContext(JA context) {
    List preprocessors = getPreprocessors();
    for (Iterator it = preprocessors.iterator(); it.hasNext(); ) {
      A_2 preprocessor = (A_2) it.next();
      context.ā(preprocessor);
    }
  }

  protected void disposeLayoutContext(JA context) {
    for (Iterator it = getPreprocessors().iterator(); it.hasNext(); ) {
      A_2 preprocessor = (A_2) it.next();
      preprocessor.ĉ();
      context.Ă(preprocessor);
    }
    layoutContext.ą();
    layoutContext = null;
  }

  /**
   * Returns the preprocessors.
   * The default preprocessors are as follows:
   * <table>
   *   <tr>
   *     <td>{@link y.G.C.A.k}</td>
   *   </tr>
   *   <tr>
   *     <td>{@link y.G.C.A.SA}</td>
   *   </tr>
   *   <tr>
   *     <td>{@link y.G.C.A.NA}</td>
   *   </tr>
   *   <tr>
   *     <td>{@link y.G.C.A.K}</td>
   *   </tr>
   *   <tr>
   *     <td>{@link y.G.C.A.B_2}</td>
   *   </tr>
   *   <tr>
   *     <td>{@link y.G.C.A.V}</td>
   *   </tr>
   *   <tr>
   *     <td>{@link y.G.C.A.t}</td>
   *   </tr>
   * </table>
   * @see JA
   */
  public List getPreprocessors() {
    // The list is created lazily and returned live; changes made by callers affect later runs.
    if (preprocessors == null) {
      preprocessors = new ArrayList();
      preprocessors.add(new k());
      preprocessors.add(new SA());
      preprocessors.add(new NA());
      preprocessors.add(new K());
      preprocessors.add(new B_2());
      preprocessors.add(new V());
      preprocessors.add(new t());
    }
    return preprocessors;
  }

  protected PathSearch createRouteState() {
    return new PathSearch();
  }

  protected void initializeRouteState(PathSearch state) {
    List routeSteps = getRouteSteps();
    for (Iterator it = routeSteps.iterator(); it.hasNext(); ) {
      Y step = (Y) it.next();
      state.addStepListener(step);
    }
  }

  /**
   * Returns the route steps.
   * The default steps are as follows:
   * <table>
   *   <tr>
   *     <td>{@link y.G.C.A.b}</td>
   *   </tr>
   *   <tr>
   *     <td>{@link y.G.C.A.IA}</td>
   *   </tr>
   *   <tr>
   *     <td>{@link y.G.C.A.j}</td>
   *   </tr>
   *  <tr>
   *     <td>{@link y.G.C.A.TA}</td>
   *   </tr>
   *  <tr>
   *     <td>{@link y.G.C.A.GA}</td>
   *   </tr>
   *  <tr>
   *     <td>{@link y.G.C.A.e}</td>
   *   </tr>
   *  <tr>
   *     <td>{@link y.G.C.A.J}</td>
   *   </tr>
   *  <tr>
   *     <td>{@link y.G.C.A.__}</td>
   *   </tr>
   *  <tr>
   *     <td>{@link y.G.C.A.c}</td>
   *   </tr>
   *  <tr>
   *     <td>{@link y.G.C.A.f}</td>
   *   </tr>
   *  <tr>
   *     <td>{@link y.G.C.A.D_2}</td>
   *   </tr>
   *  <tr>
   *     <td>{@link y.G.C.A.h}</td>
   *   </tr>
   *  <tr>
   *     <td>{@link y.G.C.A.DA}</td>
   *   </tr>
   *  <tr>
   *     <td>{@link y.G.C.A.q}</td>
   *   </tr>
   *  <tr>
   *     <td>{@link y.G.C.A.x}</td>
   *   </tr>
   *  <tr>
   *     <td>{@link y.G.C.A.BA}</td>
   *   </tr>
   *  <tr>
   *     <td>{@link y.G.C.A.FA}</td>
   *   </tr>
   *  <tr>
   *     <td>{@link y.G.C.A.X}</td>
   *   </tr>
   *  <tr>
   *     <td>{@link y.G.C.A.d}</td>
   *   </tr>
   * </table>
   */
  public List getRouteSteps() {
    // Also returned live; the order of the steps is the order in which they are handed to the
    // route state.
    if (routeSteps == null) {
      routeSteps = new ArrayList();
      routeSteps.add(new b());
      routeSteps.add(new IA());
      routeSteps.add(new j());
      routeSteps.add(new TA());
      routeSteps.add(new GA());
      routeSteps.add(new e());
      routeSteps.add(new J());
      routeSteps.add(new __());
      routeSteps.add(new c());
      routeSteps.add(new f());
      routeSteps.add(new D_2());
      routeSteps.add(new h());
      routeSteps.add(new DA());
      routeSteps.add(new q());
      routeSteps.add(new x());
      routeSteps.add(new BA());
      routeSteps.add(new FA());
      routeSteps.add(new X());
      routeSteps.add(new d());
    }
    return routeSteps;
  }

  /**
   * Invoke to create a new collector.
   * Implementations can override this method in order to return a subclass.
   * @return a new collector.
   * @see y.G.C.A.p
   */
  protected p createCollector() {
    return new p();
  }

  protected I createFactoryHelper() {
    return new I();
  }

  protected o createStrategy(PathSearch rules, C_2 context) {
    return new o(rules, context);
  }

  protected C_2 createRouterContext(y.G.RA graph, y.G.Q.K grouping) {
    return new C_2(graph, grouping, this);
  }

  /**
   * Routes the edges of <code>graph</code>.
   */
  public void Ă(final y.G.RA graph) {
    // The core layouter, if any, runs before routing, so the edges are routed against its result.
    if (η() != null) {
      η().Ă(graph);
    }

    // A graph without nodes has nothing to route.
    if (graph.Ċ() == 0)
      return;

    final y.F.B_2 canceler = y.F.B_2.ą(graph);

    final E validator = new E(graph,this);
    validator.ă();
    validator.ā();
    // When no edge is routable, the method returns before any context, state or data provider is
    // set up.
    if (!hasRoutableEdge(graph))
      return;

    final long startMillis = System.currentTimeMillis();
    recordStart(startMillis);

    P.ą();

    final y.G.Q.K grouping = new y.G.Q.K(graph);

    JA context = layoutContext = createLayoutContext(ensureFactory());
    initializeLayoutContext(context);

    C_2 ctx = createRouterContext(graph, grouping);
    ctx.ă(startMillis);
    context.ā(ctx);

    routeState = ensureRouteState();
    initializeRouteState(routeState);
    routeState.start(ctx);

    collector = ensureCollector();

    // REGISTERED_EDGE_INFO_KEY must stay registered while cleanupEdges runs, since it reads the
    // registered routes of each edge from it; the finally block removes it again.
    graph.ā(REGISTERED_EDGE_INFO_KEY, y.D.g.Ă());

    Comparator comp = getEdgeComparator() != null ? getEdgeComparator() : createComparator(graph, ctx);
    graph.Ă(comp);

    try {
      validateGraph(graph);

      // Long.MAX_VALUE, the default, marks the unlimited mode; any other value, including 0, takes
      // the limited path.
      boolean unlimited = getMaxDuration() == Long.MAX_VALUE;
      int edgeCount = 0;
      // the routable edges are only counted if the duration is limited
      if (!unlimited) {
        for (y.A.Y eit = graph.ą(); eit.ă(); eit.Ă()) {
          if (isRoutable((y.A.J) eit.Ą(), graph)) {
            edgeCount++;
          }
        }
      }

      y.A.A_2 noRoutes = new y.A.A_2();
      o strategy = createStrategy(routeState, ctx);
      if (unlimited) {
        strategy.Ć(Long.MAX_VALUE);
      } else {
        // With a limited duration, each edge gets an equal share of the total but never less than
        // 100 ms; 5000 ms over 200 edges gives 100 ms, over 20 edges 250 ms. Math.max(1,
        // edgeCount) avoids a division by zero.
        strategy.Ć(Math.max(100L, getMaxDuration() / Math.max(1,edgeCount)));
      }

      final y.A.L routedEdges = y.D.g.Ă();
      y.A.A_2 processed = new y.A.A_2();

      Iterator bundleIterator = new GraphBundleIterator(graph);
      while (bundleIterator.hasNext()) {
        // The canceler is checked once per bundle, so cancellation takes effect only between
        // bundles.
        canceler.Ą();
        y.A.A_2 edges = (y.A.A_2) bundleIterator.next();
        y.A.A_2 routableEdges = new y.A.A_2();

        for (y.A.Y eit = edges.Ƈ(); eit.ă(); eit.Ă()) {
          y.A.J edge = eit.ċ();
          if (isRoutable(edge, graph)) {
            routableEdges.add(edge);
          }
        }
        // All edges of a bundle are handed to the strategy together, so a bundle is always routed
        // as a unit.
        strategy.ā(routableEdges);

        // each bundle gets the share of the remaining time that matches its share of the edges not routed yet
        if (unlimited) {
          strategy.Ď(Long.MAX_VALUE);
        } else {
          // The processed set only counts edges that received a path, so edges without a route
          // stay in the untouched count for later bundles.
          int unTouchedEdges = edgeCount-processed.size();
          // The bundle's time budget is its share of the routable edges not yet routed times the
          // remaining time reported by the context; with 40 untouched edges and a bundle of 4, it
          // gets a tenth. When no untouched edges remain, the factor is 1.
          strategy.Ď((long)((unTouchedEdges > 0 ? (double)routableEdges.size()/(double)unTouchedEdges : 1) * ctx.Ą()));
        }

        routeState.route(strategy);

        EA edgePaths = strategy.Č();

        for (Iterator fit = routableEdges.iterator(); fit.hasNext();) {
          y.A.J edge = (y.A.J)fit.next();
          Object path = edgePaths.ā(edge);
          if (path == null) {
            // Edges without a path are marked false in routedEdges, so selectReroutes never picks
            // them through hasValidPath.
            routedEdges.ā(edge, false);
            noRoutes.add(edge);
          } else {
            routedEdges.ā(edge, true);
            processed.add(edge);
          }
        }
      }
      canceler.Ą();

      boolean canceled = false;
      final p collector = ensureCollector();
      collector.ā(ctx);
      if (!processed.isEmpty()) {
        collector.ā(processed,strategy.Č());
        canceled = strategy.Č().ă();
      }

      // marks the edges for which no route was found
      markEdgesWithoutRoute(graph,noRoutes);

      // Rerouting runs only if the run was not canceled, rerouting is enabled and the context
      // still reports time left.
      if (!canceler.Ą() && isReroutingEnabled() && ctx.Ą() > 0L) {
        // do reroute - we use a low percentage for the selection of edges
        cleanupEdges(selectReroutes(graph, processed, routedEdges, 0.1, strategy), strategy,  ctx);
        canceled |= strategy.Č().ă();
        // a second rerouting pass is only done if there is time left
        if (!canceler.Ą() && ctx.Ą() > 0L) {
          cleanupEdges(selectReroutes(graph, processed, routedEdges, 0.1, strategy), strategy,  ctx);
          canceled |= strategy.Č().ă();
        }
      }

      if (isConsiderLabelCrossing()) {
        z labeling = new z();
        //if some edges could not be routed or the routing was canceled, a separate labeling stage is used
        if (canceled || !noRoutes.isEmpty()) {
          l els = new l(null);
          els.œ(this.bendCost);
          els.ő(this.labelCrossingCostFactor);
          els.Œ(ctx.Ă().Ж());
          els.ė(getSelectedEdgesKey());
          els.Ę(getRegisteredEdgeInfoKey());
          // Maps the router's layout type onto the labeling stage's byte codes; the three values
          // match the constants of this class.
          els.ę(getEdgeLayoutType() == EDGE_LAYOUT_ORTHOGONAL ?
                  (byte) 0 :
                  getEdgeLayoutType() == EDGE_LAYOUT_SEMI_ORTHOGONAL ?
                  (byte) 2 :
                  (byte) 4);
          els.Ă(graph);
        } else {
          labeling.Ă(this.bendCost);
          labeling.ā(this.labelCrossingCostFactor);
          labeling.ā(processed, strategy.Č(), ctx);
        }
      }

      // Bends are removed only after labeling, so the labeling sees the routed paths.
      removeRedundantBends(graph);

      // Disposing also nulls layoutContext, so getLayoutContext returns null after a completed
      // run.
      disposeLayoutContext(layoutContext);
      routeState.finish();

      this.collector.Ă();
    } finally {
      // Runs even when routing throws, so the graph never keeps the temporary registrations.
      graph.ą(REGISTERED_EDGE_INFO_KEY);

      grouping.Ă();
    }

    // provide the edge descriptors for the final step
    try {
      // The descriptor provider is registered only for the final step and removed in the finally
      // block, whether or not that step throws.
      graph.ā(Q.EDGE_DESCRIPTORS, new y.D.D_2() {
        public Object Ą(Object dataHolder) {
          return getEdgeDescriptor((y.A.J)dataHolder);
        }
      });
      new Q(isConsiderLabelCrossing()).Ă(graph);
    } finally {
      graph.ą(Q.EDGE_DESCRIPTORS);
    }

    // Runs last, after the final step has used the edge descriptors.
    validator.Ă();
  }

  /**
   * Invoke to create a new edge comparator for sorting the edges before routing.
   * Implementations can override this method in order to return a different comparator.
   * @return a new y.G.C.A.s.
   * @see #setEdgeComparator(Comparator)
   * @see y.G.C.A.s
   */
  protected Comparator createComparator(y.G.RA graph, C_2 ctx) {
    return new s(graph, ctx);
  }

  private boolean hasRoutableEdge(y.G.RA graph) {
    for (y.A.Y eit = graph.ą(); eit.ă(); eit.Ă()) {
      y.A.J edge = eit.ċ();
      if (isRoutable(edge, graph)) {
        return true;
      }
    }

    return false;
  }

  private void validateGraph(y.G.RA graph) {
    validateNodes(graph, graph);
  }

  private void validateNodes(y.A.B_2 nodeHost, y.G.T layout) {
    y.A.M groupDP = nodeHost.Ă(y.G.Q.C_2.ā);
    // Without a group provider, every node is checked as a normal node.
    if (groupDP == null) {
      groupDP = y.D.I.ā(Boolean.FALSE);
    }
    for (Iterator it = nodeHost.Ă(); it.hasNext(); ) {
      Object node = it.next();
      if (!groupDP.Ă(node)) {
        checkNodeSize(layout, node);
      } else {
        checkGroupNodeSize(layout, node);
      }
    }
  }

  protected void checkNodeSize(y.G.T layout, Object node) throws IllegalArgumentException {
      y.G.r box = layout.ć(node);
      // Zero width or height is rejected before routing, for group and normal nodes alike.
      if (box.getWidth() == 0 || box.getHeight() == 0) {
        throw new IllegalArgumentException("Graph contains nodes with zero width/height. "
                                           + "Please enlarge those nodes manually or by "
                                           + "using LayoutStage y.layout.MinNodeSizeStage.");
      }
  }

  protected void checkGroupNodeSize(y.G.T layout, Object node) throws IllegalArgumentException {
      y.G.r box = layout.ć(node);
      if (box.getWidth() == 0 || box.getHeight() == 0) {
        throw new IllegalArgumentException("Graph contains group nodes with zero width/height. "
                                           + "Please enlarge those nodes manually or by "
                                           + "using LayoutStage y.layout.MinNodeSizeStage.");
      }
  }

  // Edges whose points all share the first point's coordinate along the axis given by the
  // first segment are passed to y.D.__ while y.G.F is applied to the graph.
  private void removeRedundantBends(y.G.RA graph) {
    y.D.__ straightEdgeHider = new y.D.__(graph);

    straightEdgeHider.Č();

    for (y.A.Y eit = graph.ą(); eit.ă(); eit.Ă()) {
      y.A.J e = eit.ċ();

      y.J.Q edgePath = graph.ē(e);
      //orientation of the first segment
      boolean hv = edgePath.ā(0).ů();
      boolean canBeRemoved = true;

      //process polyline of e
      y.J.N first = edgePath.Č();
      y.J.S it = edgePath.ċ();

      for (; it.ă() && canBeRemoved;) {
        y.J.N act = it.ē();

        if (hv && Math.abs(act.ā() - first.ā()) > 0.000001) {
          //different x coordinates
          canBeRemoved = false;
        } else if (!hv && Math.abs(act.Ă() - first.Ă()) > 0.000001) {
          //different y coordinates
          canBeRemoved = false;
        }

        it.Ă();
      }

      // Edges whose points all lie on one line are passed to the hider, so y.G.F does not process
      // them; Ċ() ends the hiding after y.G.F has run.
      if (canBeRemoved) {
        straightEdgeHider.ă(e);
      }
    }

    new y.G.F().Ă(graph);

    straightEdgeHider.Ċ();
  }

  private boolean isFixed(y.A.J edge) {
    y.A.M fixDP = edge.getGraph().Ă(M_2.ᅑ);
    return fixDP != null && fixDP.Ą(edge) != null;
  }

  private boolean isSameBundle(EdgeSegment es1, EdgeSegment es2, y.G.RA graph) {
    y.A.M bundleDP = graph.Ă(M_2.ᅑ);
    return bundleDP != null &&
           es1.edge.source() == es2.edge.source() &&
           bundleDP.Ą(es1.edge) != null &&
           bundleDP.Ą(es1.edge).equals(bundleDP.Ą(es2.edge));
  }

  /**
   * Picks a subset of the edges for a second pass of edge routing.
   * Edges of octilinear paths whose segments overlap segments of other edges are selected,
   * as well as edges that cross themselves. Then the <code>processed</code> edges are sorted by
   * their weight and, up to the given percentage (but at most 3 edges), those with a weight of
   * at least 5 are added. Fixed edges are never selected. The result is shuffled.
   *
   * @param graph
   * @param processed
   * @param hasValidPath
   * @param percentageCutoff
   * @param strategy
   * @return the selected edges, or <code>processed</code> if <code>percentageCutoff</code> is at least 1
   */
  private y.A.A_2 selectReroutes(y.G.RA graph,
                                 y.A.A_2 processed,
                                 y.A.L hasValidPath,
                                 double percentageCutoff,
                                 o strategy) {
    // A cutoff of 1 or more returns the processed set itself, not a copy.
    if (percentageCutoff >= 1) {
      // take all edges anyway
      return processed;
    }

    // for quick detection if an edge is to be routed
    y.A.A_2 selected = new y.A.A_2();
    y.A.L shouldReroute = y.D.g.Ă();
    y.A.L routeWeights = y.D.g.Ă();
    y.A.a gIntersections = new y.A.a();


    // collect the segments of octilinear edges
    for (y.A.Y it = graph.ą(); it.ă(); it.Ă()) {
      y.A.J e = it.ċ();
      RerouteWeight rw = new RerouteWeight();
      rw.pathCount = graph.ď(e).size();
      rw.crossings = computeRerouteCost(e, strategy);

      routeWeights.ā(e, rw);
      if (isOctilinear(e, graph)) {
        y.J.Q path = graph.ē(e);
        for (y.J.G segC = path.Ą(); segC.ă(); segC.Ă()) {
          y.J.H segment = segC.Ē();
          gIntersections.add(new EdgeSegment(e, segment));
        }
      }
    }

    y.J.E.ā(gIntersections, new y.J.E.D_2() {
      public void ā(Object o1, Object o2) {
        EdgeSegment s1 = ((EdgeSegment)o1);
        EdgeSegment s2 = ((EdgeSegment)o2);

        boolean areSameRole = false;

        // Segments are compared only when both are horizontal or both are vertical; diagonal
        // segments of octilinear paths match on either test.
        if (isHorizontalSegment(s1.segment) == isHorizontalSegment(s2.segment) ||
            isVerticalSegment(s1.segment) == isVerticalSegment(s2.segment)) {
          y.J.L extent1 = s1.segment.ā();
          double epsilon = 0.000001;
          // The first segment's bounds are widened by epsilon on each side, so touching or
          // collinear segments count as overlapping despite rounding.
          y.J.L hRect = new y.J.L(extent1.Ŝ() - epsilon, extent1.ŝ() - epsilon,
                               extent1.ř() + 2 * epsilon, extent1.Ś() + 2 * epsilon);

          // Overlaps between edges of the same bundle that leave the same source are ignored.
          areSameRole = s2.segment.ą(hRect) && !isSameBundle(s1, s2, graph);
          if (areSameRole) {
            if (hasValidPath.Ă(s1.edge) &&
                !isFixed(s1.edge)) {
              // At most one edge of an overlapping pair is selected; once either is marked, the
              // other is left alone.
              if (!shouldReroute.Ă(s1.edge) &&
                  !shouldReroute.Ă(s2.edge)) {
                selected.add(s1.edge);
                shouldReroute.ā(s1.edge, true);
              }
            }
            if (hasValidPath.Ă(s2.edge) &&
                !isFixed(s2.edge) &&
                !shouldReroute.Ă(s1.edge) &&
                !shouldReroute.Ă(s2.edge)) {
              selected.add(s2.edge);
              shouldReroute.ā(s2.edge, true);
            }
          }
        }

        if (y.J.H.Ă(s1.segment, s2.segment) != null) {
          // A segment intersecting another segment of its own edge means the path crosses itself,
          // and the edge is selected directly.
          if (s1.edge == s2.edge) {
            // the edge crosses itself
            RerouteWeight rw = (RerouteWeight)routeWeights.Ą(s1.edge);
            ++rw.bonus;
            if (hasValidPath.Ă(s1.edge) &&
                !isFixed(s1.edge)) {
              if (!shouldReroute.Ă(s1.edge)) {
                selected.add(s1.edge);
                shouldReroute.ā(s1.edge, true);
              }
            }
          } else {
            // A crossing between two different edges only raises both scores; neither is selected
            // here.
            RerouteWeight rw1 = (RerouteWeight)routeWeights.Ą(s1.edge);
            ++rw1.bonus;
            RerouteWeight rw2 = (RerouteWeight)routeWeights.Ą(s2.edge);
            ++rw2.bonus;
          }
        }

      }
    });

    processed.ă(new RerouteComparator(routeWeights));
    // The cap counts the edges already picked from overlaps and self-crossings, so the score loop
    // may add none. With 25 processed edges and a cutoff of 0.1, ceil(2.5) = 3.
    int maxPick = Math.min(3, (int) Math.ceil(processed.size()*percentageCutoff));

    // select at most maxPick edges which need an improved routing
    for (y.A.Y it = processed.Ƈ(); it.ă(); it.Ă()) {
      if (selected.size() >= maxPick)
        break;
      y.A.J e = it.ċ();
      RerouteWeight rw = (RerouteWeight)routeWeights.Ą(e);
      int score = rw.score();
      // Edges are in descending score order, so the first score below 5 ends the search.
      if (score < 5)
        break;
      if (!isFixed(e) &&
          !shouldReroute.Ă(e)) {
        shouldReroute.ā(e, true);
        selected.add(e);
      }
    }

    // A fixed seed keeps the reroute order the same between runs with the same input.
    shuffleEdges(selected);

    return selected;
  }

  static boolean isVerticalSegment(y.J.H segment) {
    return Math.abs(segment.Ű()) < 0.000001;
  }

  static boolean isHorizontalSegment(y.J.H segment) {
    return Math.abs(segment.Ų()) < 0.000001;
  }

  static boolean isAxisSegment(y.J.H segment) {
    return isHorizontalSegment(segment) || isVerticalSegment(segment);
  }

  private int computeRerouteCost(final y.A.J e, final o strategy) {
    QA info = strategy.ā().ă(e);

    // determine source sides
    List srcEdgeWrapper = new ArrayList();
    List pathInfo = new ArrayList();

    y.G.r srcBox = ((y.G.RA)e.source().getGraph()).ć((Object) e.source());
    List sourceSplits = info != null ? info.ā(true) : null;
    // Without split information, all four sides of the node are candidates, each spanning the
    // whole side of the box.
    if (sourceSplits == null || sourceSplits.size() == 0) {
      srcEdgeWrapper.add(createSide(P.A_2.ā(y.G.EA.ā), srcBox));
      pathInfo.add(y.G.EA.ā);
      srcEdgeWrapper.add(createSide(P.A_2.ā(y.G.EA.ă), srcBox));
      pathInfo.add(y.G.EA.ă);
      srcEdgeWrapper.add(createSide(P.A_2.ā(y.G.EA.Ą), srcBox));
      pathInfo.add(y.G.EA.Ą);
      srcEdgeWrapper.add(createSide(P.A_2.ā(y.G.EA.Ă), srcBox));
      pathInfo.add(y.G.EA.Ă);
    } else {
      for (Iterator sit = sourceSplits.iterator(); sit.hasNext();) {
        N_2 sseg = (N_2)sit.next();
        y.G.EA src = getEdgeSide(sseg.ă());
        if (!sseg.ā()) {
          srcEdgeWrapper.add(createSide(P.A_2.ā(sseg),srcBox));
          pathInfo.add(src);
        } else {
          // A split that is fixed to a point gives a zero-width range at that point's coordinate
          // along the side.
          y.J.N cp = info.ā(sseg, true);
          double w = src.Ą() ? cp.Ă() : cp.ā();
          srcEdgeWrapper.add(createSideWithRange(P.A_2.ā(sseg), srcBox, w, w));
          pathInfo.add(src);
        }
      }
    }

    // determine target sides
    List tgtEdgeWrapper = new ArrayList();
    List pathInfoTgt = new ArrayList();
    y.G.r tgtBox = ((y.G.RA)e.target().getGraph()).ć((Object) e.target());

    List targetSplits = info != null ? info.ā(false) : null;
    if (targetSplits == null || targetSplits.size() == 0) {
      tgtEdgeWrapper.add(createSide(P.A_2.Ă(y.G.EA.ā), tgtBox));
      pathInfoTgt.add(y.G.EA.ā);
      tgtEdgeWrapper.add(createSide(P.A_2.Ă(y.G.EA.ă), tgtBox));
      pathInfoTgt.add(y.G.EA.ă);
      tgtEdgeWrapper.add(createSide(P.A_2.Ă(y.G.EA.Ą), tgtBox));
      pathInfoTgt.add(y.G.EA.Ą);
      tgtEdgeWrapper.add(createSide(P.A_2.Ă(y.G.EA.Ă), tgtBox));
      pathInfoTgt.add(y.G.EA.Ă);
    } else {
      for (Iterator sit = targetSplits.iterator(); sit.hasNext();) {
        N_2 tseg = (N_2)sit.next();
        // The target side is derived from the split value and then passed through Ć() before use.
        y.G.EA src = getEdgeSide(tseg.ă()).Ć();

        if (!tseg.ā()) {
          tgtEdgeWrapper.add(createSide(P.A_2.Ă(src),tgtBox));
          pathInfoTgt.add(src);
        } else {
          y.J.N cp = info.ā(tseg, false);
          double w = src.Ą() ? cp.Ă() : cp.ā();
          tgtEdgeWrapper.add(createSideWithRange(P.A_2.Ă(src), tgtBox, w, w));
          pathInfoTgt.add(src);
        }
      }
    }

    // the minimum cost over all pairs of source and target sides
    int collisionCount = Integer.MAX_VALUE;
    for (Iterator siter = srcEdgeWrapper.iterator(), piter = pathInfo.iterator(); siter.hasNext() && piter.hasNext();) {
      R side1 = (R)siter.next();
      y.G.EA ss1 = (y.G.EA)piter.next();

      for (Iterator titer = tgtEdgeWrapper.iterator(), tpiter = pathInfoTgt.iterator(); titer.hasNext() && tpiter.hasNext();) {
        R side2 = (R)titer.next();
        y.G.EA ts1 = (y.G.EA)tpiter.next();
        int cost = compareSides(side1, ss1, side2, ts1);
        collisionCount = Math.min(collisionCount,cost);
      }
    }

    return collisionCount;
  }

  /**
   * Split values 1, 4 and 8 map to specific sides; every other value, including 2, maps to the
   * remaining side.
   */
  private y.G.EA getEdgeSide(int se) {
    switch (se) {
    case 1:
      return y.G.EA.ā;
    case 4:
      return y.G.EA.Ą;
    case 8:
      return y.G.EA.Ă;
    }
    // default
    return y.G.EA.ă;
  }

  private R createSide(P.A_2 portCoordinate, y.G.r bbox) {
    boolean vertical = portCoordinate == P.A_2.Ą || portCoordinate == P.A_2.Ă;
    return createSideWithRange(portCoordinate, bbox, vertical ? bbox.getY() : bbox.getX(), vertical ? bbox.getY() + bbox.getHeight() : bbox.getX() + bbox.getWidth());
  }

  private R createSideWithRange(P.A_2 portCoordinate, y.G.r bbox, double minC, double maxC) {
    boolean vertical = portCoordinate == P.A_2.Ą || portCoordinate == P.A_2.Ă;
    // The coordinate of the side line is the box's left or right x for vertical sides, and its top
    // or bottom y otherwise.
    double c = portCoordinate == P.A_2.Ą ? bbox.getX() :
                    portCoordinate == P.A_2.Ă ? bbox.getX() + bbox.getWidth() :
                    portCoordinate == P.A_2.ă ? bbox.getY() :
                    bbox.getY() + bbox.getHeight();
    return new R(minC, maxC, c, vertical);
  }

  /**
   * Returns a small cost from 0 to 4; lower values go with side pairs that face each other, and
   * collinear sides facing away cost 4.
   */
  private int compareSides(R side1, y.G.EA srcDist, R side2, y.G.EA tgtDist) {
    boolean isRightDist1 = (srcDist == y.G.EA.Ą || srcDist == y.G.EA.ă);
    boolean isRightDist2 = (tgtDist == y.G.EA.Ą || tgtDist == y.G.EA.ă);

    boolean isCollinear = side1.Ć() == side2.Ć();

    if (isCollinear) {
      boolean areAntiParallel = (isRightDist1 && side1.Ą() < side2.Ą()) || (!isRightDist1 && side1.Ą() > side2.Ą());
      boolean areAntiParallelTgt = (isRightDist2 && side1.Ą() > side2.Ą()) || (!isRightDist2 && side1.Ą() < side2.Ą());

      if (areAntiParallel) {
        if (side1.Ă(side2)) {
          if (!areAntiParallelTgt) {
            return 0;
          } else if (side1.ą(side2)) {
            return 4;
          }
        }
        return 2;
      } else {
        if (areAntiParallelTgt || side2.ą(side1)) {
          return 4;
        }
        return 2;
      }
    } else {
      isRightDist1 = (isRightDist1 && side1.Ą() < side2.ĉ()) || (!isRightDist1 && side1.Ą() > side2.Ă());
      isRightDist2 = (isRightDist2 && side1.Ă()  > side2.Ą()) || (!isRightDist2 && side1.ĉ() < side2.Ą());

      if (isRightDist1 || isRightDist2) {
        return 3;
      }
    }
    return 1;
  }

  /**
   * Rearranges edges in a random order with a fixed seed.
   * @param edges a collection of edges to shuffle
   */
  private static void shuffleEdges(y.A.a edges) {
    final y.D.M rng = new y.D.M(42L);

    Object edgeArray[] = edges.toArray();
    rng.ā(edgeArray);

    edges.clear();
    for (int i = 0; i < edgeArray.length; i++) {
      edges.add(edgeArray[i]);
    }
  }

  private void resetEdgeState(y.A.J edge, o strategy) {
    r data = strategy.ĉ().ā(edge);
    QA edgeInfo = strategy.ā().ă(edge);

    edgeInfo.ā(data, true);
    edgeInfo.ā(data, false);
  }

  /**
   * Routes the given edges again, bundle by bundle.
   * If a bundle cannot be routed completely, its previously registered routes are restored.
   * The successfully rerouted edges are passed to the collector.
   * @param reroutables
   * @param strategy
   * @param ctx
   */
  private void cleanupEdges(final y.A.A_2 reroutables, final o strategy, final y.G.C.A.C_2 ctx) {
    y.G.RA graph = ctx.ā();
    EA paths = strategy.Č();
    y.A.L positions = (y.A.L)graph.Ă(REGISTERED_EDGE_INFO_KEY);

    // Every path that exists is first processed through Ą() before any bundle is rerouted.
    for (y.A.Y rit = graph.ą(); rit.ă(); rit.Ă()) {
      y.A.J e = rit.ċ();
      if (paths.ā(e) != null) {
        paths.Ă(e).Ą();
      }
    }

    y.A.A_2 removedEdges = new y.A.A_2();

    for (Iterator it = new BundleIterator(reroutables, graph); it.hasNext();) {
      y.A.A_2 group = (y.A.A_2)it.next();
      y.A.L newPositions = y.D.g.Ă();
      for (y.A.Y mit = group.Ƈ(); mit.ă(); mit.Ă()) {
        y.A.J edge = mit.ċ();
        resetEdgeState(edge, strategy);

        // The edge's data in the strategy is cleared before rerouting, so stale data does not
        // carry over into the new route.
        strategy.ĉ().Ą(edge, null);

        // keep the registered routes of the edge and remove them from the registry
        y.A.a routes = (y.A.a)positions.Ą(edge);
        newPositions.ā(edge, routes);
        positions.ā(edge, null);

        // The old routes are taken out of the registry before rerouting, so they do not block the
        // new routes of the same bundle.
        for(int idx = 0; idx < routes.size(); ++idx) {
          KA.B_2 route = (KA.B_2)routes.get(idx);
          route.ā();
        }
      }
      strategy.ā(group);
      ensureRouteState().route(strategy);

      boolean needStepReset = false;
      for (y.A.Y mit = group.Ƈ(); mit.ă(); mit.Ă()) {
        if (paths.ā(mit.ċ()) == null) {
          needStepReset = true;
          break;
        }
      }
      // If any edge of the bundle gets no new path, all old routes of the bundle are restored and
      // the bundle is left out of the collector input.
      if (needStepReset) {
        for (y.A.Y mit = group.Ƈ(); mit.ă(); mit.Ă()) {
          y.A.I routeSegments = ((y.A.a)newPositions.Ą(mit.ċ())).Ÿ();
          for (;routeSegments.ă();) {
            ((KA.B_2)routeSegments.Ą()).Ă();
            routeSegments.Ă();
          }
          positions.ā(mit.ċ(), newPositions.Ą(mit.ċ()));
        }
        continue;
      }
      removedEdges.addAll(group);
    }

    // Only bundles that were rerouted completely go to the collector.
    if (!removedEdges.isEmpty())
      ensureCollector().ā(removedEdges, paths);
  }

  private void markEdgesWithoutRoute(final y.G.RA graph, final y.A.A_2 noRoutes) {
    if (noRoutes.isEmpty()) {
      return;
    }
    y.A.L pathDP = graph.ġ();
    for (y.A.Y it = noRoutes.Ƈ();it.ă();it.Ă()) {
      pathDP.ā(it.ċ(),true);
    }
    // Edges without a route are flagged under this key and stay registered after the run.
    graph.ā("EDGES_WITHOUT_ROUTE_DPKEY",pathDP);

    y.G.C.Y edgeHighlighter = new y.G.C.Y();
    final HashSet edgesWithoutRouteSet = new HashSet(noRoutes);
    graph.ā(y.G.C.Y.EDGES,new y.D.D_2() {
      public boolean Ă(Object o) {
        return edgesWithoutRouteSet.contains(o);
      }
    });
    edgeHighlighter.Ă(graph);
    // The highlighting provider is removed right after use; the path flags stay.
    graph.ą(y.G.C.Y.EDGES);
  }

  public JA getLayoutContext() {
    return layoutContext;
  }

  /**
   * The factory, route state and collector are created once and reused in later runs.
   */
  private F ensureFactory() {
    if (factory == null) {
      factory = createFactoryHelper();
    }
    return factory;
  }

  PathSearch ensureRouteState() {
    if (routeState == null) {
      routeState = createRouteState();
    }
    return routeState;
  }

  private p ensureCollector() {
    if (collector == null) {
      collector = createCollector();
    }
    return collector;
  }

  private static void recordStart(long startMillis) {
  }
}
