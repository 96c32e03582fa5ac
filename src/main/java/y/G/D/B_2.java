package y.G.D;

import java.awt.geom.Rectangle2D;
import java.util.Comparator;
import java.util.Iterator;
import java.util.SortedSet;

import y.A.I;
import y.A.J;
import y.A.M;
import y.A.V;
import y.A.W;
import y.A.Y;
import y.A.a;
import y.D.Z;
import y.D.g;
import y.G.I_2;
import y.G.Q.K;
import y.G.RA;
import y.G.k;
import y.G.r;
import y.J.L;
import y.J.N;
import y.J.Q;
import y.J.S;

/**
 * Moves groups of graph elements to free positions on a raster of the drawing,
 * optionally onto intersection points of given horizontal and vertical segments.
 */
class B_2 {

  /**
   * floor(sqrt(Integer.MAX_VALUE)) is 46340. A raster no wider and no taller than this has at most
   * 2147395600 cells, so the width * height bit count and every row-major index stay within int.
   */
  private static final int SQRT_MAX_INT = (int) Math.floor( Math.sqrt( Integer.MAX_VALUE ) );

  private RA graph;
  private double scale = 10d;

  private int maxLength = Integer.MAX_VALUE;
  private int spacing = 10;
  private int padding = 15;
  private int candidateDistance = 200;

  private boolean strict;

  private K helper;
  private a queue;
  private boolean labelOverlapsAllowed = true;
  private boolean nodeOverlapsAllowed;
  private boolean edgeOverlapsAllowed;
  private long timeLimit = 1000L;
  private long startTime;
  private boolean adjustPlacement = true;
  private boolean unusedOption;
  private boolean adaptiveScale = true;
  private boolean keepHoles = true;

  /**
   * Specifies whether or not holes in the rasterized groups are kept.
   * If not, they are filled.
   * The default value for this property is <code>true</code>.
   */
  public void Ą( boolean keepHoles ) {
    this.keepHoles = keepHoles;
  }

  /**
   * Specifies whether or not the raster scale is derived from the size
   * of each processed group.
   * The default value for this property is <code>true</code>.
   */
  public void ă( boolean adaptiveScale ) {
    this.adaptiveScale = adaptiveScale;
  }

  /**
   * Sets an option that is stored but not evaluated by this class.
   * The default value for this property is <code>false</code>.
   */
  public void Ă( boolean z ) {
    unusedOption = z;
  }

  /**
   * Sets the radius around a group within which intersections of the given
   * segments are considered as placement candidates.
   * The default value for this property is <code>200</code>.
   */
  public void ă( int i ) {
    candidateDistance = i;
  }

  /**
   * Specifies whether or not a group is moved onto the segments of a found
   * placement candidate and into the box of the label model.
   * The default value for this property is <code>true</code>.
   */
  public void ā( boolean z ) {
    adjustPlacement = z;
  }

  /**
   * Returns whether or not overlaps with labels are allowed.
   */
  public boolean Ă() {
    return labelOverlapsAllowed;
  }


  /**
   * Sets the maximum elapsed time in ms.
   * The default value for this property is <code>1000</code>.
   */
  public void ā( long n ) {
    timeLimit = n;
  }

  /**
   * Returns whether or not overlaps with nodes are allowed.
   */
  public boolean Ą() {
    return nodeOverlapsAllowed;
  }

  /**
   * Returns whether or not overlaps with edges are allowed.
   */
  public boolean ă() {
    return edgeOverlapsAllowed;
  }

  /**
   * Specifies the padding of the bounding boxes of graph elements
   * in the drawing coordinates of the buffered layer.
   * The default value for this property is <code>15</code>
   * @param padding the padding of the bounding boxes of graph elements
   * in the drawing coordinates of the buffered layer.
   */
  public void ā( int padding ) {
    this.padding = padding;
  }

  /**
   * Returns whether or not strict placement is enforced.
   */
  public boolean ą() {
    return strict;
  }

  /**
   * Sets the maximum search distance in drawing coordinates.
   */
  public void Ă( int maxLength ) {
    this.maxLength = maxLength;
  }

  /**
   * Returns the maximum search radius in raster cells, bounded by the limit
   * of the specified label model <code>lm</code>.
   */
  private int maxTries( y.G.D.D_2 lm ) {
    // Integer.MAX_VALUE is kept as "unlimited" instead of being divided. For example, maxLength
    // 500 at scale 10 allows 50 cells.
    int result = maxLength == Integer.MAX_VALUE ? Integer.MAX_VALUE : (int) Math.floor( maxLength / scale );
    if( lm != null ) {
      result = Math.min( result, lm.Ă() );
    }
    return result;
  }

  /**
   * Returns the sum of the largest horizontal and the largest vertical distance
   * between (x, y) and the end points of the given segments.
   */
  private static int maxDistance( a[] lineSegments, int x, int y ) {
    int d = Integer.MAX_VALUE;
    // Both index 0 and index 1 must exist. With no segments at all, Integer.MAX_VALUE is returned,
    // so the caller's Math.min keeps its radius.
    if( lineSegments[0].isEmpty() && lineSegments[1].isEmpty() ) {
      return d;
    }
    double dx = 0, dy = 0;
    for( int i = 0; i < lineSegments.length; i++ ) {
      a segments = lineSegments[i];

      for( I it = segments.Ÿ(); it.ă(); it.Ă() ) {
        F segment = (F) it.Ą();
        N s = segment.ű();
        N t = segment.Ů();

        dx = Math.max( Math.max( dx, Math.abs( x - s.ā ) ), Math.abs( x - t.ā ) );
        dy = Math.max( Math.max( dy, Math.abs( y - s.Ą ) ), Math.abs( y - t.Ą ) );
      }
    }
    // The largest x distance plus the largest y distance to any end point. For example, (0, 0)
    // against end points (3, 4) and (-5, 1) gives 5 + 4 = 9.
    return (int) ( dx + dy );
  }

  /**
   * Moves the group of the specified nodes to a free position.
   * @param g the graph to be processed.
   * @param nodes the nodes that form the group of fixed elements.
   * @param edges the edges to be considered, or <code>null</code> for all edges.
   * @param movableNodes the nodes of the group to be moved.
   * @param labelModel the label model to be used, may be <code>null</code>.
   * @param segments horizontal and vertical segments whose intersections are placement candidates.
   * @param horizontalOnly <code>true</code> if only horizontal segments may be used.
   */
  public void ā( RA g, M nodes,
              M edges, V movableNodes,
              y.G.D.D_2 labelModel,
              SortedSet segments,
              boolean horizontalOnly ) {

    startTime = System.currentTimeMillis();

    graph = g;

    if( g.Ă( y.G.Q.C_2.ā ) != null ) {
      helper = new K( g );
    }

    V fixedNodes = new V();
    queue = new a();
    // The movable group comes first in the queue and is the one processed. The fixed group only
    // supplies obstacles.
    queue.add( new H( movableNodes, movableNodes, false, edges ) );
    for( y.A.F npit = g.Ď(); npit.ă(); npit.Ă() ) {
      W node = npit.ĉ();
      if( nodes.Ă( node ) ) {
        fixedNodes.add( node );
      }
    }
    queue.add( new H( fixedNodes, fixedNodes, true, edges) );

    boolean edgeOverlaps = ă();

    // If overlaps of every kind are allowed, nothing is moved.
    if( !edgeOverlaps || !Ă() || !Ą() ) {
      // process the movable groups
      for( I it = queue.Ÿ(); it.ă() && inTime(); it.Ă() ) {
        // Groups reached after the time limit stay where they are.
        H h = (H) it.Ą();
        if( !h.ā() ) {
          if( segments != null && !segments.isEmpty() ) {
            B_3 placementCandidate = findCandidate( h, labelModel, segments, horizontalOnly );
            if( placementCandidate != null ) {
              // findCandidate has already moved the group by whole cells. This call then aligns
              // the group's center with the exact coordinates of the original segments.
              if( adjustPlacement ) {
                moveToCandidate( h, placementCandidate );
              }
            } else {
              // no candidate on the segments, search any free position
              placeFree( h, labelModel );
            }
          } else {
            placeFree( h, labelModel );
          }

          // Non-strict placement may leave the box of the label model, so the group is pulled back
          // into it afterwards.
          if( adjustPlacement && !strict ) {
            moveIntoBox( h, labelModel );
          }
        }
      }
    }

    // dispose helper
    if( helper != null ) {
      helper.Ă(); helper = null;
    }
  }

  /**
   * Aligns the center of the group with the original segments of the
   * specified placement candidate.
   * @param h the group to be moved.
   * @param placementCandidate the candidate whose segments are used.
   */
  private void moveToCandidate( H h, B_3 placementCandidate ) {
    L bounds = h.ă();
    N center = new N( bounds.Š + 0.5d * bounds.ş, bounds.Ţ + 0.5d * bounds.Ş );

    if( !placementCandidate.Ă.isEmpty() ) {
      for( I it = placementCandidate.Ă.Ÿ(); it.ă(); it.Ă() ) {
        F f = (F) it.Ą();
        y.J.H e = f.Ƅ();

        // A vertical segment fixes x and a horizontal one fixes y. For an intersection of one
        // vertical and one horizontal segment, the two shifts act on different axes, so reusing
        // the center computed before the loop is correct.
        if( e.ű().ā() == e.Ů().ā() ) {
          h.ā( e.ű().ā() - center.ā(), 0d );
        } else {
          h.ā( 0d, e.ű().Ă() - center.Ă() );
        }
      }
    }
  }
  /**
   * Moves the specified group into the box of the label model
   * if it is not contained in it.
   * @param h the group to be moved.
   * @param labelModel the label model to be used.
   */
  private void moveIntoBox( H h, y.G.D.D_2 labelModel ) {
    if( labelModel != null && labelModel.Ą != null && !labelModel.Ć ) {
      L box = labelModel.Ą;
      N boxCenter = new N( box.Š + 0.5d * box.ş, box.Ţ + 0.5d * box.Ş );
      L bounds = h.ă();
      N ncenter = new N( bounds.Š + 0.5d * bounds.ş, bounds.Ţ + 0.5d * bounds.Ş );

      // Each axis is handled on its own. A group larger than the box is centered; otherwise the
      // smallest shift brings the violated side inside. For example, box x 0 with width 100 and
      // group x 120 with width 30 shifts by -50.
      if( !box.Ą( bounds ) ) {
        // horizontal
        if( box.ř() < bounds.ř() ) {
          // the group is wider than the box: center it
          h.ā( boxCenter.ā - ncenter.ā, 0d );
        } else if( box.Š > bounds.Š ) {
          h.ā( box.Š - bounds.Š, 0d );
        } else if( box.Š + box.ş < bounds.Š + bounds.ş ) {
          h.ā( (box.Š + box.ş - bounds.Š - bounds.ş), 0d );
        }
        // vertical
        if( box.Ś() < bounds.Ś() ) {
          h.ā( 0d, boxCenter.Ą - ncenter.Ą );
        } else if( box.Ţ > bounds.Ţ ) {
          h.ā( 0d, box.Ţ - bounds.Ţ );
        } else if( box.Ţ + box.Ş < bounds.Ţ + bounds.Ş ) {
          h.ā( 0d, box.Ţ + box.Ş - bounds.Ţ - bounds.Ş );
        }
      }
    }
  }

  private boolean inTime() {
    // With a limit of 0 or less, this is false at once, so no search loop runs.
    return System.currentTimeMillis() - startTime < timeLimit;
  }

  /**
   * Returns the smallest scale for which the raster of all groups stays
   * within the largest safe raster dimension.
   */
  private int minScale( H h ) {
    double xmin = Double.MAX_VALUE;
    double ymin = Double.MAX_VALUE;
    double xmax = -Double.MAX_VALUE;
    double ymax = -Double.MAX_VALUE;
    H curr;
    for( I it = queue.Ÿ(); it.ă(); it.Ă() ) {
      curr = (H) it.Ą();

      // Only the other groups count toward the extent, and the size of h is added separately.
      if( curr != h ) {
        L bounds = curr.ă();
        xmin = Math.min( xmin, bounds.Š );
        ymin = Math.min( ymin, bounds.Ţ );
        xmax = Math.max( xmax, bounds.Š + bounds.ş );
        ymax = Math.max( ymax, bounds.Ţ + bounds.Ş );
      }
    }
    // extent of the other groups plus the size of this group
    L bounds = h.ă();
    double distX = xmax - xmin + bounds.ş;
    double distY = ymax - ymin + bounds.Ş;
    // The span of all groups, including this one, is divided by 46340. For example, distX 463400
    // and distY 100000 give factor 10, and the result is floor(max(50 + 10, 50 + 2.16)) = 60. At
    // scale 60 the raster is about 7723 cells wide, far below the int limit.
    double factor = Math.max( distX / SQRT_MAX_INT, distY / SQRT_MAX_INT );
    return (int) Math.floor( Math.max( 5 * factor + distX / SQRT_MAX_INT, 5 * factor + distY / SQRT_MAX_INT) );
  }

  /**
   * Finds a free placement candidate on the intersections of the given segments
   * and moves the group there.
   * @param h the group to be processed.
   * @param lm the label model to be used, may be <code>null</code>.
   * @param group horizontal and vertical segments.
   * @param horizontalOnly whether only horizontal segments may be used.
   * @return the candidate, or <code>null</code> if none was found.
   */
  private B_3 findCandidate( H h, y.G.D.D_2 lm, SortedSet group, boolean horizontalOnly ) {
    B_3 result = null;

    L bounds = h.ă();

    double s = scale;
    if( adaptiveScale ) {
      // Picks the cell size so that the padded group covers about 150 cells. For example, a 100 x
      // 100 group with padding 15 gives sqrt(130 * 130 / 150) = 10.6, rounded up to scale 11.
      scale = (int)Math.ceil( Math.sqrt( ( bounds.Ś() + 2 * padding ) * ( bounds.ř() + 2 * padding ) / 150d ) );
    }
    // The scale is never lowered below minScale. If adaptiveScale is false, the value raised here
    // stays in effect for later groups, because only the adaptive branch restores it.
    scale = Math.max(scale, minScale(h));

    if( lm != null ) {
      lm.ā( bounds, scale );

      // Returns null without searching. The caller then falls back to placeFree.
      if( !strict && !lm.Ć && lm.ă() ) {
        return result;
      }
    }

    N orig = new N( bounds.Š + 0.5d * bounds.ş, bounds.Ţ + 0.5d * bounds.Ş );
    // Candidate search avoids obstacles anywhere, not just inside the box of the label model.
    C_2 obstacleBuffer = rasterize( collectObstacles( null, h ), 0 );
    // When segments exist and the group will be aligned with them, node boxes get one more cell,
    // scale drawing units, of clearance than padding alone.
    a lineSegments =
        collectOwnElements( h );
    C_2 lineSegmentBuffer =
        rasterize( lineSegments,
            (!group.isEmpty() && adjustPlacement) ? scale + padding : padding );
    int x = (int) Math.floor( orig.ā / scale );
    int y = (int) Math.floor( orig.Ą / scale );
    // The spacing is converted to cells, with at least 1. For example, spacing 10 at scale 3 gives
    // 4, and at scale 11 gives 1.
    int stepSize = (int)Math.max( 1, Math.ceil( spacing / scale ) );

    int d = maxTries( lm );
    a[] segmentGroups = collectSegments( d, group, x, y );
    // Segments near the start go to index 0 and are probed on circles. Index 1 holds those within
    // candidateDistance, which supply the intersections. The radius is capped at the farthest
    // segment end point.
    d = Math.min( d, maxDistance( segmentGroups, x, y ) );

    a intersections =
        intersect( segmentGroups[1] );
    // Least-overlap fallback is used only for non-strict placement without a locked label model
    // box, and only when the buffer is small (under 150 cells) or the scale is adaptive.
    result = lineSegmentBuffer.ā( obstacleBuffer, x, y, stepSize, d,
        ( !strict && (lm == null || !lm.Ć) && (lineSegmentBuffer.Ĉ * lineSegmentBuffer.ă < 150 || adaptiveScale) ), lm, segmentGroups[0], intersections, horizontalOnly);
    if( result != null ) {
      // The accumulated cell translation times the scale is the move in drawing units.
      h.ā( lineSegmentBuffer.ā() * scale, lineSegmentBuffer.ă() * scale );
    }

    //restore scale
    if( adaptiveScale ) {
      // The scale is restored only in adaptive mode.
      scale = s;
    }

    return result;
  }

  /**
   * Returns the scaled segments near (x0, y0): index 0 holds the segments within
   * <code>preferredSideLength</code>, index 1 those within the candidate distance.
   */
  private a[] collectSegments( int preferredSideLength, SortedSet group, int x0, int y0 ) {
    a lines[] = new a[2];
    lines[0] = new a();
    lines[1] = new a();
    int hCount = 0;
    int vCount = 0;
    for( Iterator its = group.iterator(); its.hasNext(); ) {
      y.J.H line = (y.J.H)its.next();
      boolean accept;
      if( line.ű().ā() == line.Ů().ā() ) {
        // At most 99 vertical and 99 horizontal segments are accepted, in the set's order,
        // including ones that later fall outside both areas. A segment with equal end points
        // counts as vertical.
        accept = ++vCount < 100;
      } else if( line.ű().Ă() == line.Ů().Ă() ) {
        accept = ++hCount < 100;
      } else {
        // Only axis-parallel segments are supported.
        throw new RuntimeException( "found non horizontal/vertical line segment!"  );
      }

      if( accept ) {
        F segment = ā( line, scale );
        double xmin = Math.min( segment.ű().ā, segment.Ů().ā );
        double xmax = Math.max( segment.ű().ā, segment.Ů().ā );
        double ymin = Math.min( segment.ű().Ą, segment.Ů().Ą );
        double ymax = Math.max( segment.ű().Ą, segment.Ů().Ą );
        // The unlimited case is tested separately because x0 + Integer.MAX_VALUE would overflow
        // for positive x0.
        if( preferredSideLength < Integer.MAX_VALUE ) {
          boolean distX = (x0 - preferredSideLength > xmax) || (x0 + preferredSideLength < xmin);
          boolean distY = (y0 - preferredSideLength > ymax) || (y0 + preferredSideLength < ymin);
          if( !distX && !distY ) {
            lines[0].add( segment );
          }
        } else {
          lines[0].add( segment );
        }
        // For example, candidateDistance 200 at scale 11 gives a radius of 18 cells.
        double radius = Math.floor( candidateDistance / scale );
        //allow placement anywhere within the area defined by the inflated bounding box
        boolean farX = (x0 - radius > xmax) || (x0 + radius < xmin);
        boolean farY = (y0 - radius > ymax) || (y0 + radius < ymin);
        if( !farX && !farY ) {
          lines[1].add( segment );
        }
      }
    }
    return lines;
  }

  private a intersect( a segments ) {
    A_2 lnr = new A_2();
    y.J.E.ā( segments, lnr );
    return lnr.Ă();
  }


  /**
   * Finds a non-overlapping position for the specified group and
   * moves the group correspondingly.
   * @param h the group to be processed.
   * @param labelModel the label model to be used.
   * @return <code>true</code> if <code>h</code> was moved to a free position;
   * <code>false</code> otherwise.
   */
  private boolean placeFree( H h, y.G.D.D_2 labelModel ) {
    boolean result;

    double s = scale;

    L bounds = h.ă();
    if( adaptiveScale ) {
      scale = (int)Math.ceil( Math.sqrt( ( bounds.Ś() + 2 * padding ) * ( bounds.ř() + 2 * padding ) / 150d ) );
    }
    scale = Math.max(scale, minScale(h));

    if( labelModel != null ) {
      labelModel.ā( bounds, scale );

      if( !strict && !labelModel.Ć && labelModel.ă() ) {
        return false;
      }
    }

    N orig = new N( bounds.Š + 0.5d * bounds.ş, bounds.Ţ + 0.5d * bounds.Ş );
    // The first attempt avoids only obstacles inside the box of the label model, when one is
    // given.
    C_2 obstacleBuffer = rasterize( collectObstacles( labelModel, h ), 0 );
    a lineSegments =
        collectOwnElements( h );

    C_2 lineSegmentBuffer =
        rasterize( lineSegments, padding );
    int x = (int) Math.floor( orig.ā / scale );
    int y = (int) Math.floor( orig.Ą / scale );
    int stepSize = (int)Math.max( 1, Math.ceil( spacing / scale ) );


    result = lineSegmentBuffer.ā( obstacleBuffer, x, y, stepSize, maxTries(labelModel), labelModel,
        (!strict && (labelModel == null || !labelModel.Ć) && (lineSegmentBuffer.Ĉ * lineSegmentBuffer.ă < 150 || adaptiveScale) ));
    if( result ) {
      h.ā( lineSegmentBuffer.ā() * scale, lineSegmentBuffer.ă() * scale );
    } else if( labelModel != null && ( strict || labelModel.Ć) ) {
      // retry with obstacles that are not restricted to the box of the label model
      C_2 newObstacleBuffer = rasterize( collectObstacles( null, h ), 0 );

      // The retry uses the full search radius, with the label model's restriction switched off,
      // and then switches it back on.
      int dim = maxTries( null );
      labelModel.ā( false );
      result = lineSegmentBuffer.ā( newObstacleBuffer, x, y, stepSize, dim, labelModel, false );
      labelModel.ā( true );
      if( result ) {
        h.ā( lineSegmentBuffer.ā() * scale, lineSegmentBuffer.ă() * scale );
      }
    }

    //restore scale
    if( adaptiveScale ) {
      scale = s;
    }

    return result;
  }

  /**
   * End points are floored to cells, so -5 at scale 10 becomes -1, not 0. Segments that are not of
   * type F get priority 100, and the unscaled line is kept as the base.
   */
  static F ā( y.J.H line, double scale ) {
    int t = line instanceof F ? ((F) line).ƃ() : 100;
    N ngPoint = line.ű();
    N nePoint = line.Ů();
    N ngPointCopy = new N(
        (int) Math.floor( ngPoint.ā / scale ), (int) Math.floor( ngPoint.Ą / scale ) );
    N nePointCopy = new N(
        (int) Math.floor( nePoint.ā / scale ), (int) Math.floor( nePoint.Ą / scale ) );
    return new F( ngPointCopy, nePointCopy, t, line );
  }

  /**
   * Returns the elements of all other groups that have to be avoided.
   * If <code>labelModel</code> is not <code>null</code>, only the elements
   * intersecting the box of the label model are returned.
   * @param labelModel the label model to be used.
   * @param h the current group.
   * @return a list containing the elements to be avoided.
   */
  private a collectObstacles( y.G.D.D_2 labelModel, H h ) {
    a result = new a();
    L bounds = labelModel == null ? null : labelModel.Ą;
    for( I it = queue.Ÿ(); it.ă(); it.Ă() ) {
      H currentHelper = (H) it.Ą();

      if( currentHelper != h ) {
        I it2 = currentHelper.Ă().Ÿ();
        for( ; it2.ă(); it2.Ă() ) {
          E elementOfGraph = (E) it2.Ą();
          // The first matching case classifies an element. A label is added only if label overlaps
          // are forbidden, an edge only if edge overlaps are forbidden, and a node only if node
          // overlaps are forbidden. With a label model box, only elements meeting that box count.
          if( ( ( !Ă() && elementOfGraph.ĥ() ) ) ) {
            if( bounds == null || elementOfGraph.ď( bounds ) ) {
              result.add( elementOfGraph );
            }
          } else if( ( ( !ă() && elementOfGraph.ĝ == 1 ) ) ) {
            if( bounds == null || elementOfGraph.ď( bounds ) ) {
              result.add( elementOfGraph );
            }
          } else if( !Ą() && elementOfGraph.ĝ == 0 ) {
            if( bounds == null || elementOfGraph.ď( bounds ) ) {
              result.add( elementOfGraph );
            }
          }
        }
      }
    }
    return result;
  }

  /**
   * Returns the elements of the specified group <code>h</code> that must not
   * overlap with other elements.
   * @param h the current group.
   * @return the elements of <code>h</code> to be rasterized.
   */
  private a collectOwnElements( H h ) {
    a result = new a();
    for (I it2 = h.Ă().Ÿ(); it2.ă(); it2.Ă()) {
      E elementOfGraph = (E) it2.Ą();
      if ((!Ă() && elementOfGraph.ĥ())) {
        result.add(elementOfGraph);
      } else if ((!ă() && elementOfGraph.ĝ == 1)) {
        result.add(elementOfGraph);
      } else if (!Ą() && elementOfGraph.ĝ == 0) {
        result.add(elementOfGraph);
      }
    }
    return result;
  }

  /**
   * Two passes over the same elements: the first finds the extent in cells, the second sets the
   * cells. Edges are rasterized segment by segment. Only node boxes are inflated, by inflate
   * drawing units on each side. Labels, and nodes when inflate is 0, use their plain boxes.
   */
  private C_2 rasterize( a helperLines, double inflate ) {
    int minX = Integer.MAX_VALUE;
    int minY = Integer.MAX_VALUE;
    int maxX = Integer.MIN_VALUE;
    int maxY = Integer.MIN_VALUE;
    //calculate width and height of the buffer layer
    Rectangle2D.Double r2d = new Rectangle2D.Double();

    for( I it = helperLines.Ÿ(); it.ă(); it.Ă() ) {
      E elementOfGraph = (E) it.Ą();
      if( elementOfGraph.ĝ == 1 ) {
        //edges
        for( y.J.G sit = graph.ē( (J) elementOfGraph.Ğ ).Ą(); sit.ă(); sit.Ă() ) {
          y.J.H segment = sit.Ē();
          minX = Math.min( minX, (int)Math.floor( segment.ű().ā / scale ) );
          maxX = Math.max( maxX, (int)Math.floor( segment.ű().ā / scale ) );
          minY = Math.min( minY, (int)Math.floor( segment.ű().Ą / scale ) );
          maxY = Math.max( maxY, (int)Math.floor( segment.ű().Ą / scale ) );
          minX = Math.min( minX, (int)Math.floor( segment.Ů().ā / scale ) );
          maxX = Math.max( maxX, (int)Math.floor( segment.Ů().ā / scale ) );
          minY = Math.min( minY, (int)Math.floor( segment.Ů().Ą / scale ) );
          maxY = Math.max( maxY, (int)Math.floor( segment.Ů().Ą / scale ) );
        }
      } else if( inflate > 0 && elementOfGraph.ĝ == 0 ) {
        //nodes
        L box = elementOfGraph.ā();
        r2d.setFrame( box.Ŝ() - inflate, box.ŝ() - inflate, box.ř() + 2 * inflate, box.Ś() + 2 * inflate );

        minX = Math.min( (int)Math.floor( r2d.x / scale ), minX );
        minY = Math.min( (int)Math.floor( r2d.y / scale ), minY );
        maxX = Math.max( (int)Math.floor( (r2d.x + r2d.width) / scale ), maxX );
        maxY = Math.max( (int)Math.floor( (r2d.y + r2d.height) / scale ), maxY );
      } else {
        L box = elementOfGraph.ā();
        r2d.setFrame( box.Ŝ(), box.ŝ(), box.ř(), box.Ś() );

        minX = Math.min( (int)Math.floor( r2d.x / scale ), minX );
        minY = Math.min( (int)Math.floor( r2d.y / scale ), minY );
        maxX = Math.max( (int)Math.floor( (r2d.x + r2d.width) / scale ), maxX );
        maxY = Math.max( (int)Math.floor( (r2d.y + r2d.height) / scale ), maxY );
      }
    }
    //allow some boundary
    minX -= 2;
    minY -= 2;
    maxX += 2;
    maxY += 2;

    // The two cells of margin on each side are required. Box ranges end at 1 + floor(max / scale),
    // and the row setter throws unless that end lies strictly inside the buffer. With an empty
    // list the wrapped int arithmetic yields an empty 5 x 5 buffer whose left and top lie near
    // Integer.MAX_VALUE.
    C_2 result = new C_2( minX, minY, maxX - minX, maxY - minY );

    for( I it = helperLines.Ÿ(); it.ă(); it.Ă() ) {
      E elementOfGraph = (E) it.Ą();
      if( elementOfGraph.ĝ == 1 ) {
        //edges
        for( y.J.G sit = graph.ē( (J) elementOfGraph.Ğ ).Ą(); sit.ă(); sit.Ă() ) {
          y.J.H segment = sit.Ē();
          ā( result, segment.ű().ā, segment.ű().Ą, segment.Ů().ā, segment.Ů().Ą, scale );
        }
      } else if( inflate > 0 && elementOfGraph.ĝ == 0 ) {
        //nodes
        L box = elementOfGraph.ā();
        r2d.setFrame( box.Ŝ() - inflate, box.ŝ() - inflate, box.ř() + 2 * inflate, box.Ś() + 2 * inflate );

        // The cell holding the right and bottom edges is included. For example, x 12, width 20 and
        // scale 10 set columns [1, 4).
        result.ā(
            (int)Math.floor( r2d.x / scale ),
            (int)Math.floor( r2d.y / scale ),
            1 + (int)Math.floor( (r2d.x + r2d.width) / scale ),
            1 + (int)Math.floor( (r2d.y + r2d.height) / scale ) );
      } else {
        L box = elementOfGraph.ā();
        r2d.setFrame( box.Ŝ(), box.ŝ(), box.ř(), box.Ś() );

        result.ā(
            (int)Math.floor( r2d.x / scale ),
            (int)Math.floor( r2d.y / scale ),
            1 + (int)Math.floor( (r2d.x + r2d.width) / scale ),
            1 + (int)Math.floor( (r2d.y + r2d.height) / scale ) );
      }
    }

    // Fills the holes after all elements are drawn, so the enclosed areas are closed.
    if( !keepHoles ) {
      result.Ă();
    }
    return result;
  }


  /**
   * Sets all cells of <code>buffer</code> crossed by the line segment
   * from (x1, y1) to (x2, y2), given in drawing coordinates.
   */
  static void ā( final C_2 buffer,
      final double x1, final double y1,
      final double x2, final double y2, final double scale ) {
    // The tolerance starts at 0.1 and shrinks by a factor of 10 per decimal digit of 1 +
    // round(scale), capped at 1e-5. For example, scale 10 gives 11, two digits, 0.001, and then
    // 1e-5. Differences below it are treated as axis-parallel so that no near-infinite slope is
    // used.
    double epsx = .1e0;
    double epsy = .1e0;
    double dx = x2 - x1;
    double dy = y2 - y1;


    int x0 = 0;
    if( scale > 1 ) {
      x0 = 1 + (int) Math.rint( scale );
      while( x0 > 0 ) {
        epsx /= 10d;
        x0 /= 10;
      }
    }
    epsx = Math.min( epsx, .1e-4 );

    if( scale > 1 ) {
      x0 = 1 + (int) Math.rint( scale );
      while( x0 > 0 ) {
        epsy /= 10d;
        x0 /= 10;
      }
    }
    epsy = Math.min( epsy, .1e-4 );

    x0 = (int) Math.floor( x1 / scale );
    final int y0 = (int) Math.floor( y1 / scale );
    final int x2i = (int) Math.floor( x2 / scale );
    final int y2i = (int) Math.floor( y2 / scale );
    final int deltax = x2i - x0;
    final int deltay = y2i - y0;

    // A segment within one column fills [min row, max row] in a single rectangle call.
    if( (deltax == 0) || (Math.abs( dx ) < epsx) ) {
      buffer.ā( x0, Math.min( y0, y2i ), x0 + 1, Math.max( y0, y2i ) + 1 );
      return;
    }

    if( (deltay == 0) || (Math.abs( dy ) < epsy) ) {
      buffer.ā( Math.min( x0, x2i ), y0, Math.max( x0, x2i ) + 1, y0 + 1 );
      return;
    }

    // The walk steps along the longer axis, where |slope| <= 1. Each column, or row, therefore
    // touches at most two cells of the other axis.
    final boolean horizontal = (Math.abs( dx ) > Math.abs( dy ));

    if( horizontal ) {
      double slope = dy / dx;

      // The walk always runs toward increasing columns, starting from whichever end point lies
      // further left.
      if( x0 > x2i ) {
        // walk from the end point's column to the start point's column
        double _y1 = y2;
        double _y2 = y2 + slope * ((Math.floor( x2 / scale ) + 1) - x2i);
        double _slope = slope * scale;
        for( int ya = 0, yb = 0, xx = x2i; xx < x0; ++xx, _y1 = _y2, _y2 += _slope ) {
          ya = (int) Math.floor( _y1 / scale );
          yb = (int) Math.floor( _y2 / scale );
          buffer.ā( xx, ya, true );
          if( ya != yb && xx < x0 ) {
            buffer.ā( xx, yb, true );
          }
        }
        // Marks the cell of the last walked y in the final column, and the exact end point cell if
        // the two differ.
        int yy = (int) Math.floor( _y1 / scale );
        buffer.ā( x0, yy, true );
        if( yy != y0 ) {
          buffer.ā( x0, y0, true );
        }
      } else {
        double _y1 = y1;
        double _y2 = y1 + slope * ((Math.floor( x1 / scale ) + 1) - x0);
        double _slope = slope * scale;
        for( int ya = 0, yb = 0, xx = x0; xx < x2i; ++xx, _y1 = _y2, _y2 += _slope ) {
          ya = (int) Math.floor( _y1 / scale );
          yb = (int) Math.floor( _y2 / scale );
          buffer.ā( xx, ya, true );
          if( ya != yb ) {
            buffer.ā( xx, yb, true );
          }
        }
        int yy = (int) Math.floor( _y1 / scale );
        buffer.ā( x2i, yy, true );
        if( yy != y2i ) {
          buffer.ā( x2i, y2i, true );
        }
      }
    } else {
      //vertical
      double slope = dx / dy;

      if( y0 > y2i ) {
        // walk from the end point's row to the start point's row
        double _x1 = x2;
        double _x2 = x2 + slope * ((Math.floor( y2 / scale ) + 1) - y2i);
        double _slope = slope * scale;
        for( int xa = 0, xb = 0, yy = y2i; yy < y0; ++yy, _x1 = _x2, _x2 += _slope ) {
          xa = (int) Math.floor( _x1 / scale );
          xb = (int) Math.floor( _x2 / scale );
          buffer.ā( xa, yy, true );
          if( xa != xb ) {
            buffer.ā( xb, yy, true );
          }
        }
        int xx = (int) Math.floor( _x1 / scale );
        buffer.ā( xx, y0, true );
        if( xx != x0 ) {
          buffer.ā( x0, y0, true );
        }
      } else {
        double _x1 = x1;
        double _x2 = x1 + slope * ((Math.floor( y1 / scale ) + 1) - y0);
        double _slope = slope * scale;
        for( int xa = 0, xb = 0, yy = y0; yy < y2i; ++yy, _x1 = _x2, _x2 += _slope ) {
          xa = (int) Math.floor( _x1 / scale );
          xb = (int) Math.floor( _x2 / scale );
          buffer.ā( xa, yy, true );
          if( xa != xb ) {
            buffer.ā( xb, yy, true );
          }
        }
        int xx = (int) Math.floor( _x1 / scale );
        buffer.ā( xx, y2i, true );
        if( xx != x2i ) {
          buffer.ā( x2i, y2i, true );
        }
      }
    }
  }

  /**
   * A bounded raster buffer layer to which cells and line segments can be added.
   * It can be translated and tested for overlaps with other buffer layers.
   */
  final class C_2 {
    /**
     * Ĉ and ă are the width and height in cells. Ć and Ą are the absolute column and row of the
     * top-left cell. Ċ and ĉ add up every accepted translation, and callers multiply them by the
     * scale to move the group. Cell (x, y) is bit (y - Ą) * Ĉ + (x - Ć), in row-major order.
     */
    int Ĉ;
    int ă;
    int Ć;
    int Ą;
    int Ċ;
    int ĉ;
    private y.G.D.C_2 bits;
    private int bestOverlaps;
    private int bestDx;
    private int bestDy;

    C_2( int left, int top, int width, int height ) {
      this.Ĉ = width;
      this.ă = height;
      this.Ć = left;
      this.Ċ = 0;
      this.Ą = top;
      this.ĉ = 0;
      // Width * height must fit in int. minScale keeps both dimensions at or below 46340.
      this.bits = new y.G.D.C_2( width * height );
    }

    int ā() {
      return Ċ;
    }

    int ă() {
      return ĉ;
    }

    /**
     * Sets all cells of the rectangle [x1, x2) x [y1, y2).
     * @param x1 the first column.
     * @param y1 the first row.
     * @param x2 the column after the last one.
     * @param y2 the row after the last one.
     */
    void ā( int x1, int y1, int x2, int y2 ) {
      int y = y1;
      while( y < y2 ) {
        ā( x1, x2, y, true );
        y++;
      }
    }

    /**
     * Fills holes: determines the extent of each row and each column and,
     * within each row, sets the runs of cells whose columns cover that row.
     */
    void Ă() {
      final int[] xMin = new int[ă];
      final int[] xMax = new int[ă];
      final int[] yMin = new int[Ĉ];
      final int[] yMax = new int[Ĉ];
      for( int i = 0; i < xMin.length; ++i ) {
        xMin[i] = Ĉ;
        xMax[i] = -1;
      }
      for( int i = 0; i < yMin.length; ++i ) {
        yMin[i] = ă;
        yMax[i] = -1;
      }

      // Only set bits are visited. A row without bits keeps xMin = Ĉ and xMax = -1 and is skipped,
      // and a column without bits never covers any row.
      for( int i = bits.nextSetBit( 0 ); i >= 0; i = bits.nextSetBit( i + 1 ) ) {
        //find extent of filled rows and columns
        final int x = i % Ĉ;
        final int y = i / Ĉ;

        xMin[y] = Math.min( xMin[y], x );
        yMin[x] = Math.min( yMin[x], y );

        xMax[y] = Math.max( xMax[y], x );
        yMax[x] = Math.max( yMax[x], y );
      }

      int rowStart = 0;
      for( int y = 0; y < ă; ++y ) {
        for( int x = xMin[y]; x < xMax[y]; ++x ) {
          if( yMin[x] <= y && yMax[x] >= y ) {
            int x2 = x + 1;
            // Extends the run while each following column has set bits both above or on this row
            // and below or on it. The cells [x, x2) are then set.
            while( yMin[x2] <= y ) {
              if( yMax[x2] < y ) {
                break;
              }
              x2++;
            }
            //fill [x, x2) in this row
            bits.set( rowStart + x, rowStart + x2 );
          }
        }
        rowStart += Ĉ;
      }
    }

    /**
     * Centers this buffer on (x0, y0) and searches placement candidates on
     * circles of growing radius.
     * @return the candidate found, or <code>null</code>.
     */
    B_3 ā( C_2 buff, int x0, int y0, int stepWidth, int noOfTries, boolean keepBest, y.G.D.D_2 lm, a helperLines,
        a toAvoidLines, boolean horizontalOnly )
    {
      bestOverlaps = Integer.MAX_VALUE;
      bestDx = 0;
      bestDy = 0;
      //start analyze
      ā( x0 - (Ć + Ĉ / 2), y0 - (Ą + ă / 2) );

      // After the shift above, the buffer's center cell is (x0, y0), with the integer halves of
      // the width and height. All offsets passed to tryAt are relative to this cell.
      x0 = Ć + Ĉ / 2;
      y0 = Ą + ă / 2;

      B_3 result = null;
      for( int preferredPlacement = 0; preferredPlacement < noOfTries && inTime();
        preferredPlacement += stepWidth ) {
        result = ā( buff, preferredPlacement, lm, helperLines, keepBest, horizontalOnly );
        if( result != null ) {
          final double distance = Math.sqrt( (x0 - result.ā) * (x0 - result.ā) + (y0 - result.Ą) * (y0 - result.Ą) );

          if( toAvoidLines != null && !toAvoidLines.isEmpty() ) {

            // Moves the buffer from the segment candidate back to the center. Intersection offsets
            // can then be taken relative to (x0, y0).
            final int dx = x0 - result.ā;
            final int dy = y0 - result.Ą;

            Ć += dx;
            Ą += dy;
            Ċ += dx;
            ĉ += dy;

            // test the intersection points near the center or near the candidate
            final Comparator comparator = new G( x0, y0 );
            toAvoidLines.ă( comparator );
            for( I it = toAvoidLines.Ÿ(); it.ă(); it.Ă() ) {
              B_3 rp = (B_3) it.Ą();
              // An intersection wins only if it sorts before the segment candidate. It must also
              // lie either within max(candidateDistance / scale, distance) cells of the center, or
              // within 15 / scale cells of the candidate.
              if( comparator.compare( rp, result ) < 0 &&
                  ( N.ā( x0, y0, rp.ā, rp.Ą ) < Math.max( candidateDistance / scale, distance )
                      ||  N.ā( result.ā, result.Ą, rp.ā, rp.Ą ) < 15 / scale ) &&
                      tryAt( buff, rp.ā - x0, rp.Ą - y0, lm, keepBest ) ) {
                return rp;
              }
            }
            //if no result was found we will restore the buffers old state
            Ć -= dx;
            Ą -= dy;
            Ċ -= dx;
            ĉ -= dy;
          }
          // A candidate at radius 0 means the group already lies on a segment without overlap.
          // Null is returned, so the caller falls back to placeFree.
          return preferredPlacement != 0 ? result : null;
        }
      }

      if( keepBest ) {
        final int dx = bestDx;
        final int dy = bestDy;
        Ć += dx;
        Ą += dy;
        Ċ += dx;
        ĉ += dy;
        return result;
      }
      return null;
    }

    /**
     * Centers this buffer on (x0, y0) and searches a free position on circles
     * of growing radius.
     * @param buff the buffer of the elements to be avoided
     * @param stepWidth the radius increment
     * @param noOfTries the maximum radius to be probed
     * @return true, iff this buffer was moved to a free position
     */
    boolean ā( C_2 buff, int x0, int y0, int stepWidth, int noOfTries, y.G.D.D_2 lm, boolean keepBest ) {
      bestOverlaps = Integer.MAX_VALUE;
      bestDx = 0;
      bestDy = 0;
      ā( x0 - (Ć + Ĉ / 2), y0 - (Ą + ă / 2) );

      for( int s = 0; (s < noOfTries) && inTime(); s += stepWidth ) {
        //rasterize the circle
        if( ā( buff, 0, 0, s, lm, keepBest ) ) {
          // A free spot at radius 0 leaves the group where it is and reports false.
          return s != 0;
        }
      }

      // No free spot was found within the radius. The position with the fewest overlaps is applied
      // and counted as success.
      if( keepBest ) {
        Ć += bestDx;
        Ą += bestDy;
        Ċ += bestDx;
        ĉ += bestDy;
        return true;
      }
      return false;
    }

    /**
     * Returns the first of the points where the given segments cross the circle
     * of the specified radius around the center that yields a free position.
     */
    B_3 ā( C_2 buff, int radius, y.G.D.D_2 lm, a segments, boolean keepBest, boolean horizontalOnly ) {
      int cx = Ć + Ĉ / 2;
      int cy = Ą + ă / 2;
      if( radius == 0 ) {
        for( I it = segments.Ÿ(); it.ă(); it.Ă() ) {
          F segment = (F) it.Ą();
          if( !horizontalOnly || segment.Ŵ() ) {
            N center = new N( cx, cy );
            if( segment.ć( center ) && tryAt( buff, 0, 0, lm, keepBest ) ) {
              return new B_3( center, segment.ƃ(), segment );
            }
          }
        }
        return null;
      }

      y.J.K circle = new y.J.K( new N( cx, cy ), radius );
      a candidates = new a();
      for( I it = segments.Ÿ(); it.ă(); it.Ă() ) {
        F segment = (F) it.Ą();
        if( !horizontalOnly || segment.Ŵ() ) {
          N[] points;
          if( segment.ű().ā() == segment.Ů().ā() ) {
            points = circle.ā( segment.ű().ā() );
          } else {
            points = circle.Ă( segment.ű().Ă() );
          }
          if( points != null ) {
            for( int i = 0; i < points.length; i++ ) {
              if( segment.ć( points[i] ) ) {
                candidates.add( new B_3( points[i], segment.ƃ(), segment ) );
              }
            }
          }
        }
      }
      // The comparator has no origin, so all distances are 0 and only the segment count and the
      // priority decide the order of the candidates.
      candidates.ă( new G() );
      for( I it = candidates.Ÿ(); it.ă(); it.Ă() ) {
        B_3 candidate = (B_3) it.Ą();
        if( tryAt( buff, candidate.ā - cx, candidate.Ą - cy, lm, keepBest ) ) {
          return candidate;
        }
      }
      return null;
    }

    boolean ā( C_2 buff, int x, int y, int maxRadius, y.G.D.D_2 lm, boolean keepBest ) {
      if( maxRadius == 0 ) {
        return tryAt( buff, x, y, lm, keepBest );
      }

      int xx = maxRadius;
      int yy = 0;
      int d = maxRadius * maxRadius;
      int radiusError = d;
      // Each step probes the eight points symmetric to (xx, yy). The first acceptable point ends
      // the search, so the probe order sets the preference among points on the same circle.
      while( xx >= yy ) {
        if( tryAt( buff, x + xx, y + yy, lm, keepBest ) ) {
          return true;
        }
        if( tryAt( buff, x + xx, y - yy, lm, keepBest ) ) {
          return true;
        }
        if( tryAt( buff, x - xx, y + yy, lm, keepBest ) ) {
          return true;
        }
        if( tryAt( buff, x - xx, y - yy, lm, keepBest ) ) {
          return true;
        }
        if( tryAt( buff, x + yy, y + xx, lm, keepBest ) ) {
          return true;
        }
        if( tryAt( buff, x + yy, y - xx, lm, keepBest ) ) {
          return true;
        }
        if( tryAt( buff, x - yy, y + xx, lm, keepBest ) ) {
          return true;
        }
        if( tryAt( buff, x - yy, y - xx, lm, keepBest ) ) {
          return true;
        }

        if( radiusError < d ) {
          radiusError += 2 * yy + 1;
          yy++;
        } else {
          radiusError += 2 - 2 * xx + 2 * yy;
          xx--;
          yy++;
        }
      }
      return false;
    }

    private boolean tryAt( C_2 buff, int _x, int _y, y.G.D.D_2 lm, boolean keepBest ) {
      // Ć and Ą are moved only tentatively and are restored on every rejection. Ċ and ĉ change
      // only when a position is accepted, so they hold the net move of the group.
      N center = new N( _x + Ć + Ĉ * .5d, _y + Ą + ă * .5d );
      if( lm != null && !lm.ā( center ) ) {
        return false;
      }
      if( !keepBest ) {
        return tryFree( buff, _x, _y );
      } else {
        // In keepBest mode the least overlap seen is recorded with its offset from the current
        // position. That position stays fixed during a search because every rejected probe is
        // undone.
        Ć += _x;
        Ą += _y;

        final int overlaps = countOverlaps( buff );
        if( overlaps < bestOverlaps ) {
          bestOverlaps = overlaps;
          bestDx = _x;
          bestDy = _y;
        }
        if( overlaps != 0 ) {
          Ć -= _x;
          Ą -= _y;
          return false;
        }

        Ċ += _x;
        ĉ += _y;
        return true;
      }
    }

    private boolean tryFree( C_2 buff, int _x, int _y ) {
      Ć += _x;
      Ą += _y;

      if( !ā( buff ) ) {
        Ċ += _x;
        ĉ += _y;
        return true;
      }
      Ć -= _x;
      Ą -= _y;
      return false;
    }

    /**
     * Returns number of bits which both this and <code>buff</code> share.
     * @param buff the second operant.
     * @return number of bits which both this and <code>buff</code> share.
     */
    private int countOverlaps( C_2 buff ) {
      // The cost is proportional to the area of the common rectangle, and each shared set cell
      // counts once.
      int xStart, xEnd, yStart, yEnd;
      xStart = Math.max( Ć, buff.Ć );
      xEnd = Math.min( Ć + Ĉ, buff.Ć + buff.Ĉ );
      yStart = Math.max( Ą, buff.Ą );
      yEnd = Math.min( Ą + ă, buff.Ą + buff.ă );

      int overlaps = 0;
      for( int x = xStart; x < xEnd; x++ ) {
        for( int y = yStart; y < yEnd; y++ ) {
          if( this.Ă( x, y ) && buff.Ă( x, y ) ) {
            ++overlaps;
          }
        }
      }
      return overlaps;
    }

    /**
     * Returns true iff the point (x,y) is set to true.
     * @param x the abscissa of the point
     * @param y the ordinate of the point
     * @return true iff the point (x,y) is set to true.
     */
    public boolean Ă( int x, int y ) {
      // Cells outside the buffer read as clear, whereas the setters throw for them.
      if( x < Ć || x >= Ć + Ĉ || y < Ą || y >= Ą + ă ) {
        return false;
      }
      return bits.get( (y - Ą) * Ĉ + x - Ć );
    }

    /**
     * Sets or clears the cell (x,y).
     * @param x the abscissa of the cell
     * @param y the ordinate of the cell
     * @param flag whether the cell is set or cleared
     */
    public void ā( int x, int y, boolean flag ) {
      if( x < Ć || x >= Ć + Ĉ || y < Ą || y >= Ą + ă ) {
        throw new IndexOutOfBoundsException();
      }
      if( flag ) {
        bits.set( (y - Ą) * Ĉ + x - Ć );
      } else {
        bits.clear( (y - Ą) * Ĉ + x - Ć );
      }
    }

    /**
     * Sets or clears the cells of row <code>y</code> in the range [from, to).
     * @param from the first column
     * @param to the column after the last one
     * @param y the row
     * @param flag whether the cells are set or cleared
     */
    public void ā( int from, int to, int y, boolean flag ) {
      // The end column must be strictly less than the right border even though the range is
      // exclusive. So the last column of a buffer can never be set through a row range.
      if( from < Ć || to >= Ć + Ĉ || y < Ą || y >= Ą + ă ) {
        throw new IndexOutOfBoundsException();
      }
      if( flag ) {
        bits.set( (y - Ą) * Ĉ + from - Ć, (y - Ą) * Ĉ + to - Ć );
      } else {
        bits.clear( (y - Ą) * Ĉ + from - Ć, (y - Ą) * Ĉ + to - Ć );
      }
    }

    /**
     * Translates this buffer by the amount (dx,dy).
     * @param dx the translation in x-direction
     * @param dy the translation in y-direction.
     */
    public void ā( int dx, int dy ) {
      Ć += dx;
      Ą += dy;
      Ċ += dx;
      ĉ += dy;
    }

    /**
     * Returns <code>true</code> iff this buffer overlaps with
     * the given buffer <code>b</code>.
     * @param b the buffer to be compared against <code>this</code>
     * @return <code>true</code> iff the buffer <code>b</code> and
     * this buffer share a set cell.
     */
    public boolean ā( C_2 b ) {
      // Buffers whose rectangles do not intersect cannot share a cell.
      if( b.Ć >= Ć + Ĉ || b.Ą >= Ą + ă || b.Ć + b.Ĉ <= Ć || b.Ą + b.ă <= Ą ) {
        return false;
      }

      // walk the set cells of both buffers within the common region in parallel
      int x1 = Math.max( Ć, b.Ć );
      int x2 = Math.min( Ć + Ĉ, b.Ć + b.Ĉ );
      int y1 = Math.max( Ą, b.Ą );
      int y2 = Math.max( Ą + ă, b.Ą + b.ă );
      if( x1 >= x2 || y1 >= y2 ) {
        return false;
      }

      // i and h are local indices into the two bit sets. On each step the index that lies behind,
      // in row-major order, jumps to the absolute position of the other one, so a shared cell is
      // found without scanning every cell.
      int i = ā( x1, y1, x1, y1, x2, y2 );
      int h = b.ā( x1, y1, x1, y1, x2, y2 );

      while( i >= 0 && h >= 0 ) {
        int ix = i % Ĉ + Ć;
        int hx = h % b.Ĉ + b.Ć;

        int iy = i / Ĉ + Ą;
        int hy = h / b.Ĉ + b.Ą;

        if( iy == hy ) {
          if( ix == hx ) {
            return true;
          }
          if( ix < hx ) {
            i = ā( hx, hy, x1, y1, x2, y2 );
          } else {
            h = b.ā( ix, iy, x1, y1, x2, y2 );
          }
        } else if( iy < hy ) {
          i = ā( hx, hy, x1, y1, x2, y2 );
        } else {
          h = b.ā( ix, iy, x1, y1, x2, y2 );
        }
      }

      return false;
    }

    /**
     * Returns the index of the next set bit at or after the position (x,y)
     * that lies within the region [xStart, xEnd) x [yStart, yEnd).
     * @param x the absolute x-position to start from
     * @param y the absolute y-position to start from
     * @param xStart the absolute left border of the region
     * @param yStart the absolute top border of the region
     * @param xEnd the absolute x-position after the region
     * @param yEnd the absolute y-position after the region
     * @return the bit index, or -1 if there is none
     */
    public final int ā( int x, int y, int xStart,
        int yStart, int xEnd, int yEnd ) {
      // i is a local bit index. The region bounds are converted to local columns and rows so that
      // i % Ĉ and i / Ĉ can be compared directly. The result is -1 once no set bit remains after
      // i.
      int i = x - Ć + (y - Ą) * Ĉ;
      final int xDiff = xStart - Ć;
      final int xDiff2 = xEnd - Ć;
      final int yDiff = yStart - Ą;
      final int yDiff2 = yEnd - Ą;
      boolean valid = i >= 0 &&
          (i % Ĉ >= xDiff && i % Ĉ < xDiff2) &&
          (i / Ĉ >= yDiff && i / Ĉ < yDiff2);

      while( true ) {
        if( !valid ) {
          if( i % Ĉ < xDiff ) {
            // skip to the left border of the region in this row
            i += xDiff - i % Ĉ;
          } else {
            // skip to the next row
            i += Ĉ - i % Ĉ;
          }
        }
        i = bits.nextSetBit( i );
        if( i < 0 ) {
          return -1;
        }
        valid = (i % Ĉ >= xDiff && i % Ĉ < xDiff2) &&
            (i / Ĉ >= yDiff && i / Ĉ < yDiff2);
        if( valid ) {
          return i;
        }
      }
    }

    public String toString() {
      StringBuffer b = new StringBuffer( Ĉ * ă + ă + 1);
      for( int x, y = 0, i = 0; y < ă; ++y ) {
        for( x = 0; x < Ĉ; ++x ) {
          if( bits.get( i ) ) {
            b.append( '#' );
          } else {
            b.append( '.' );
          }
          ++i;
        }
        b.append( '\n' );
      }
      return "x: " + Ć + " y: " + Ą + "\n" + b.toString();
    }
  }

  class E implements y.J.D_2 {
    Object Ğ, Ĝ;
    // element type: 0 node, 1 edge, 2 node label, 3 edge label
    byte ĝ;

    E( Object e, Object m, byte segmentType ) {
      Ğ = e;
      Ĝ = m;
      ĝ = segmentType;
    }

    /**
     * Types 2 and 3 are labels.
     */
    public boolean ĥ() {
      return ĝ == 2 || ĝ == 3;
    }

    /**
     * Only edges and nodes are moved here. Labels are left untouched.
     */
    public void ď( double xD, double yD ) {
      if( ĝ == 1 ){
        //edge
        Q bends = graph.đ((J) Ğ );
        a p = new a();
        for( S pit = bends.ċ(); pit.ă(); pit.Ă() ) {
          N bend = pit.ē();
          p.add( new N( bend.ā + xD, bend.Ą + yD ) );
        }
        graph.ā( (J) Ğ, p );
      } else if( ĝ == 0 ) {
        //node
        N lPos = graph.đ( (W) Ğ );
        graph.ā( (W) Ğ, new N( lPos.ā + xD, lPos.Ą + yD ) );
      }
    }

    /**
     * An edge's box spans the points of its path. Labels are placed by their label model, and any
     * other element uses the node box.
     */
    public L ā() {
      if( ĝ == 1 ) {
        double locxmin = Double.MAX_VALUE;
        double locymin = Double.MAX_VALUE;
        double locxmax = -Double.MAX_VALUE;
        double locymax = -Double.MAX_VALUE;
        for( S it = graph.ē((J) Ğ ).ċ(); it.ă(); it.Ă() ) {
          N point = it.ē();
          locxmin = Math.min( locxmin, point.ā );
          locymin = Math.min( locymin, point.Ą );
          locxmax = Math.max( locxmax, point.ā );
          locymax = Math.max( locymax, point.Ą );
        }
        return new L( locxmin, locymin, locxmax - locxmin, locymax - locymin );
      } else if( ĝ == 3 ) {
        J e = (J) Ĝ;
        I_2 lbl = (I_2) Ğ;
        return lbl.getLabelModel().ā
          ( lbl.getOrientedBox().Ŧ(),
              graph.Ċ( e ),
              graph.ć( (Object) e.source() ),
              graph.ć( (Object) e.target() ),
              lbl.getModelParameter() ).ā();

      } else if( ĝ == 2 ) {
        W n = (W) Ĝ;
        k lbl = (k) Ğ;
        return lbl.getLabelModel().ā
                            ( lbl.getOrientedBox().Ŧ(),
                                graph.ć( (Object) n ),
                                lbl.getModelParameter() ).ā();
      } else {
        r bounds = graph.ć( Ğ );
        return new L(bounds.getX(), bounds.getY(), bounds.getWidth(), bounds.getHeight());
      }


    }

    /**
     * Edges are tested segment by segment instead of by their bounding box.
     */
    public boolean ď( L bounds ) {
      if( ĝ == 1 ) {
        y.J.G segments = graph.ē((J) Ğ ).Ą();
        while( segments.ă() ) {
          if( segments.Ē().ą( bounds ) ) {
            return true;
          }
          segments.Ă();
        }
        return false;
      }
      return L.ā( bounds, ā() );
    }

  }

  /** A group of nodes together with the edges between them and their edge labels.
   */
  class H {

    private V nodes;
    private a elements;
    private boolean fixed;
    private Object core;

    /**
     * Creates a group for the given nodes.
     * @param coreElementObject the element represented by this group.
     * @param nodes the nodes of this group.
     * @param fixed whether this group must not be moved.
     * @param edges the edges to be considered, or <code>null</code> for all edges.
     */
    H( Object coreElementObject, V nodes, boolean fixed, M edges ) {
      this.core = coreElementObject;
      this.nodes = nodes;
      this.fixed = fixed;
      // Marks the group's nodes so that collect can keep only the edges with both ends inside the
      // group.
      y.A.K flags = g.ă();
      for( y.A.F it = nodes.Ɗ(); it.ă(); it.Ă() ) {
        flags.ā( it.ĉ(), true );
      }
      collect( flags, edges );
    }

    /**
     * Collects the nodes of this group, the edges whose end nodes are both
     * marked in <code>visitFlags</code> and the labels of these edges.
     */
    private void collect( M visitFlags, M edges ) {
      elements = new a();
      y.A.A_2 lastEdges = new y.A.A_2();
      y.A.L hs = g.Ă();
      for( y.A.F it0 = nodes.Ɗ(); it0.ă(); it0.Ă() ) {

        W n = it0.ĉ();
        // collect every edge only once
        for( Y e = n.edges(); e.ă(); e.Ă()) {
          J currEdge = e.ċ();
          // Every edge is listed only once, even when both its end nodes are in the group.
          if( !hs.Ă( currEdge ) ) {
            lastEdges.add( currEdge );
            hs.ā( currEdge, true );
          }
        }

        E tmp = new E(n, n, (byte)0);
        elements.add( tmp );

      }

      // keep the edges between nodes of this group together with their labels
      for( Y e = lastEdges.Ƈ(); e.ă(); e.Ă()) {
        J curr = e.ċ();
        // A null filter admits all edges.
        if( edges != null && !edges.Ă( curr ) ) {
          continue;
        }

        // Only edges inside the group are kept, each with its labels as type 3. No type 2 elements
        // are created here.
        if( visitFlags.Ă( curr.source() ) && visitFlags.Ă( curr.target() ) ) {
          E tmp = new E(curr, curr, (byte)1);
          elements.add(tmp);

          I_2[] ecl = graph.Ĉ( (Object) curr );
          for( int i = 0; i < ecl.length; i++ ) {
            I_2 ec  = ecl[i];
            E tmpLabel = new E( ec, curr, (byte)3 );
            elements.add(tmpLabel);
          }
        }
      }
    }

    /**
     * Returns the bounding box of all members of this group.
     */
    public L ă() {
      // For an empty group the extent stays inverted, with minX = Double.MAX_VALUE.
      double minX = Double.MAX_VALUE;
      double minY = Double.MAX_VALUE;
      double maxX = -Double.MAX_VALUE;
      double maxY = -Double.MAX_VALUE;
      for( I it = elements.Ÿ(); it.ă(); it.Ă() ) {
        L bounds = ((E) it.Ą()).ā();
        minX = Math.min( minX, bounds.Š );
        minY = Math.min( minY, bounds.Ţ );

        maxX = Math.max( maxX, bounds.Š + bounds.ş );
        maxY = Math.max( maxY, bounds.Ţ + bounds.Ş );
      }
      return new L( minX,minY,maxX-minX,maxY-minY );
    }

    /**
     * Translates all members of this group
     * by the vector (<code>xDiff</code>, <code>yDiff</code>).
     * @param xDiff the x-portion of the translation.
     * @param yDiff the y-portion of the translation.
     */
    public void ā( double xDiff, double yDiff ) {

      // Skips touching the graph for a zero move.
      if( xDiff == 0 && yDiff == 0){
        return;
      }

      for( I it = elements.Ÿ(); it.ă(); it.Ă() ) {
        ((E) it.Ą()).ď( xDiff, yDiff );
      }
    }

    public boolean ā() {
      return fixed;
    }

    public a Ă() {
      return elements;
    }


  }

  private static class D_2 implements Comparator {
    /**
     * Compares its two arguments for order.  Returns a negative integer,
     * zero, or a positive integer as the first argument is less than, equal
     * to, or greater than the second.<p>
     *
     * @param o1 the first object to be compared.
     * @param o2 the second object to be compared.
     * @return a negative integer, zero, or a positive integer as the
     *	       first argument is less than, equal to, or greater than the
     *	       second.
     * @throws ClassCastException if the arguments' types prevent them from
     * 	       being compared by this Comparator.
     */
    public int compare( Object o1, Object o2 ) {
      // Horizontal segments sort before the others. Ties are broken by the lower priority first.
      F s1 = (F) o1;
      F s2 = (F) o2;
      if( s1.Ŵ() && !s2.Ŵ() ) {
        return -1;
      } else if( !s1.Ŵ() && s2.Ŵ() ) {
        return 1;
      } else {
        int t1 = s1.ƃ();
        int t2 = s2.ƃ();
        if( t1 < t2 ) {
          return -1;
        } else if( t1 > t2 ) {
          return 1;
        } else {
          return 0;
        }
      }
    }
  }

  static class F extends y.J.H {

    final static Comparator ŵ = new D_2();

    //segment priority
    private final int priority;
    //original segment
    private final y.J.H base;

    F( N from, N to, int priority ) {
      super( from, to );

      this.base = null;
      this.priority = priority;
    }

    F( N from, N to, int priority, y.J.H base ) {
      super( from, to );

      this.priority = priority;
      this.base = base;
    }

    /**
     * Returns true iff this segment is horizontal.
     */
    public boolean Ŵ() {
      return ű().Ą == Ů().Ą;
    }

    /**
     * Returns the priority of this segment
     */
    public int ƃ() {
      return priority;
    }

    /**
     * Returns the original segment this segment was derived from.
     */
    public y.J.H Ƅ() {
      return base;
    }

    /**
     * Returns the end points of this segment and its priority as a string.
     * @return  a string representation of the object.
     */
    public String toString() {
      return ű() + " " + Ů() + " priority: " + priority;
    }

    /**
     * Two segments are equal if and only if their end points are equal
     * and they have the same priority.
     * @param o the second operand.
     * @return true iff both objects are equal.
     */
    public boolean equals( Object o ) {
      // The base segment is not compared, so segments of different origin but with equal scaled
      // end points and equal priority are equal. hashCode uses the same fields.
      if( this == o ) {
        return true;
      }
      if( o == null || getClass() != o.getClass() ) {
        return false;
      }

      final F other = (F) o;

      if( priority != other.priority ) {
        return false;
      }
      if( ű().equals( other.ű() ) && Ů().equals(other.Ů() )) {
        return true;
      }

      return false;
    }

    /**
     * hashcodes of equal objects are equal as well.
     * @return the hashcode of this object.
     * @see B_2.F#equals(java.lang.Object)
     */
    public int hashCode() {
      int result;
      result = priority;
      result = 31 * result + ű().hashCode();
      result = 31 * result + Ů().hashCode();
      return result;
    }
  }

  static class A_2 implements y.J.E.D_2 {

    private a intersections;

    A_2() {
      intersections = new a();
    }

    /**
     * Records the intersection point of two segments as a placement candidate.
     */
    public void ā( Object h1, Object h2 ) {
      F fh1 = (F) h1;
      F fh2 = (F) h2;

      // An intersection carries the sum of both segment priorities.
      int priority = fh1.ƃ() + fh2.ƃ();
      N intersectionPoint = y.J.H.Ă( fh1, fh2 );
      if( intersectionPoint != null ) {
        intersections.add( new B_3( intersectionPoint, priority, fh1, fh2 ) );
      }
    }

    public a Ă() {
      return intersections;
    }
  }

  class G implements Comparator, Z.D_2 {

    private N origin = null;

    G() {
    }

    G( double x, double y ) {
      origin = new N( x, y );
    }

    public int compare( Object o1, Object o2 ) {
      // Distances are grouped into bands of 50 / scale cells. For example, at scale 10 the
      // distances 3 and 4.9 cells both fall in band 0 and tie.
      final double linCellSize = 50d / scale;
      B_3 a = (B_3) o1;
      B_3 b = (B_3) o2;

      double d1 = origin != null ? N.ā( origin.ā, origin.Ą, a.ā, a.Ą ) : 0;
      double d2 = origin != null ? N.ā( origin.ā, origin.Ą, b.ā, b.Ą ) : 0;

      final int i1 = (int) Math.floor( d1 / linCellSize );
      final int i2 = (int) Math.floor( d2 / linCellSize );

      if( i1 < i2 ) {
        return -1;
      } else if( i1 > i2 ) {
        return 1;
      } else {
        // Within a band, the segment counts are compared with the arguments swapped, and then the
        // priorities are compared in argument order.
        final int n = Z.ā(((B_3) o2).Ă.size(), ((B_3) o1).Ă.size());
        if (n != 0){
          return n;
        }
        return Z.ā(((B_3)o1).ă, ((B_3) o2).ă);
      }
    }
  }

  /** A placement candidate: a raster point with a priority and
   *  the segments it lies on.
   */
  static class B_3 {
    final int ā;
    final int Ą;
    final int ă;
    final a Ă;

    private B_3(N p, int priority ) {
      // The cast truncates toward zero, so -2.7 becomes -2, unlike the floor used elsewhere for
      // cells.
      this.ā = (int) p.ā;
      this.Ą = (int) p.Ą;
      this.ă = priority;
      this.Ă = new a();
    }

    B_3(N p, int priority, F s) {
      this(p, priority);
      this.Ă.add(s);
    }

    B_3 (N p, int priority, F s1, F s2) {
      this(p, priority);
      this.Ă.add(s1);
      this.Ă.add(s2);
    }
  }
}
