/*
 * Lays out a graph whose nodes are assigned to cells of a partition grid. It marks nodes to be
 * treated as group nodes, rebuilds the grid for the orientation found on the graph, and merges
 * runs of columns into substitute nodes that the core layouter η() places. It then writes the
 * resulting coordinates back into the original columns and rows and sizes multi-cell nodes to
 * cover their cells. transformLayout fills the orientation, flipped and mapping fields that
 * applyPositions reads, and createGroupNodes fills the column-to-node fields that positionGroups
 * reads, so these steps depend on the order used in Ă.
 */
package y.G.P.A;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;

/**
 * A layouter for partition grids.
 * <P>
 * Nodes occupying multiple cells are treated as group nodes, the remaining
 * columns of the grid are merged into nodes which are laid out by the core
 * layouter, and the resulting positions are mapped back to the columns and
 * rows of the grid.
 * </P>
 */
public class d extends y.G.DA
{
  /**
   * Key under which createGroupNodes registers the mapping from graph nodes to substitute nodes;
   * positionGroups removes it and puts back the value saved in groupMap.
   */
  private static final Object GROUP_KEY = y.G.P.l.SWIMLANE_DESCRIPTOR_DPKEY;

  /**
   * When y.G.B.A_2.ā yields null for the graph, the graph goes to the core layouter unchanged.
   * Otherwise the registered maps replaced here are saved first and put back at the end of the
   * method.
   */
  public void Ă( y.G.RA graph )
  {
    y.G.B.A_2 g = y.G.B.A_2.ā( graph );
    if( g == null )
    {
      η().Ă( graph );
      return;
    }

    // Both originals are kept so the last two statements can restore them after transformLayout
    // has registered its own grid and cell map under these keys.
    layoutMap = graph.Ă( y.G.B.A_2.Ă );
    dataMap = graph.Ă( y.G.B.A_2.Ą );

    // cell2d becomes true when any non-group node has a multi-cell assignment. free stays true
    // only if no non-group node has any assignment.
    boolean cell2d = false;
    boolean free = true;
    y.A.M cellMap = graph.Ă( y.G.B.A_2.Ą );
    y.A.M groupedNodes = graph.Ă( y.G.Q.C_2.ā );
    y.G.Q.K groups = new y.G.Q.K( graph );
    // Filled with the nodes to treat as groups and registered at the group-node key, whose
    // previous value is saved in groupedNodes.
    final y.A.K node2IsGroupMap = y.D.g.ă();
    for( y.A.F nit = graph.Ď(); nit.ă(); nit.Ă() )
    {
      y.A.W n = nit.ĉ();
      y.G.B.D_2 c =
          ( y.G.B.D_2 ) cellMap.Ą( n );

      // A group counts as a group node when its own assignment is multi-cell (c.Ă()).
      boolean useAsGroupNode = groups.Ă( n ) && c != null && c.Ă();

      // isolated nodes AND empty groups are treated like individual partitions -
      // unless their value is multi-cell occupied.
      if( !useAsGroupNode && groups.Ă( n ) && !allChildrenGrouped( n, groups, cellMap ) )
        useAsGroupNode = true;

      if( useAsGroupNode )
      {
        node2IsGroupMap.ā( n, true );
      }
      else if( c != null )
      {
        if( c.Ă() )
        {
          cell2d = true;
        }
        free = false;
      }
    }
    groups.Ă();
    graph.ā( y.G.Q.C_2.ā, node2IsGroupMap );

    if( !graph.Ę() )
    {
      // The grid calls on g run only when no partition node spans several cells.
      if( !cell2d && g.ă() )
        g.Ą( graph );
      if( !cell2d && g.Ć() )
        g.Ă( graph );

      // Fallback assignment for nodes without their own cell, used only when no node has one.
      // Every such node then lands in cell (0,0).
      final y.G.B.D_2 dfcim = free ? g.ā(0,0) : null;

      // Wrapper registered as the cell map. A group node with a single-cell assignment reads as
      // null, and one with a multi-cell assignment keeps it. Other nodes keep their own cell or
      // get dfcim. Example: with free false, a plain node without an entry reads as null.
      final y.D.D_2 cim = new y.D.D_2()
          {
            public Object Ą( Object dp_key )
            {
              if( dataMap != null && dataMap.Ą( dp_key ) != null )
              {
                y.G.B.D_2 cell = ( y.G.B.D_2 ) dataMap.Ą( dp_key );
                return ( node2IsGroupMap.Ă( dp_key ) && !cell.Ă() ) ?
                    null :
                    cell;
              }
              else
                return node2IsGroupMap.Ă( dp_key ) ?
                    null :
                    dfcim;
            }
          };

      graph.ā( y.G.B.A_2.Ą, cim );
    }

    // From here on g is the rebuilt grid. Its columns and rows are tied to the originals through
    // origCellToNew and origBandToNew.
    g = transformLayout( graph, g );

    // now group the nodes
    y.A.M coreMap = graph.Ă( y.G.Q.C_2.Ă );
    y.A.V groupingNodes = collectGroupingNodes( graph );
    y.D.__ hider = new y.D.__( graph );
    // The hiding is undone by hider.Ċ() only after layout and positioning, and before the grouping
    // nodes are resized.
    hider.ā( groupingNodes );

    if( graph.Ć() > 0 )
    {
      createGroupNodes( g, graph );

      // now lay out grouped nodes according to the partition assignments
      η().Ă( graph );
      // Must follow the core layout, because it reads the positions the layouter gave the
      // substitute nodes.
      positionGroups( graph );
    }
    else
    {
      // now stack cells top left
      stackCells( g );
    }

    hider.Ċ();

    // now resize each grouped node so it exactly matches all cells in that group
    y.A.M newDataMap = graph.Ă( y.G.B.A_2.Ą );
    y.A.F npit = groupingNodes.Ɗ();
    for( ; npit.ă(); npit.Ă() )
    {
      y.A.W les = npit.ĉ();
      y.G.B.D_2 mcc =
          ( y.G.B.D_2 ) newDataMap.Ą( les );
      double minX = Double.MAX_VALUE;
      double minY = Double.MAX_VALUE;
      double maxX = -Double.MAX_VALUE;
      double maxY = -Double.MAX_VALUE;
      // Bounding box over all occupied cells. Example: columns at x=0 (width 100) and x=100 (width
      // 50) in a row at y=0 (height 30) give extent 150 by 30 at corner (0,0).
      for( Iterator cit = mcc.ă().iterator(); cit.hasNext(); )
      {
        y.G.B.D_2.A_2 x = ( y.G.B.D_2.A_2 ) cit.next();
        y.G.B.C_2 col = x.ā();
        minX = Math.min( minX, col.ă() );
        maxX = Math.max( maxX, col.ă() + col.Ĉ() );
        y.G.B.B_2 row = x.Ă();
        minY = Math.min( minY, row.ć() );
        maxY = Math.max( maxY, row.ć() + row.Ă() );
      }
      graph.ā( les, maxX - minX, maxY - minY );
      graph.Ă( les, minX, minY );
    }

    // process the edges of the grouping nodes
    y.A.F fnpit = groupingNodes.Ɗ();
    for( ; fnpit.ă(); fnpit.Ă() )
    {
      y.A.W n = fnpit.ĉ();
      for( y.A.Y edges = n.edges(); edges.ă(); edges.Ă() )
      {
        // These nodes were hidden during layout, so their edges got no routing and their paths are
        // cleared.
        y.G.LayoutUtils.clearEdgePath( graph, edges.ċ() );
      }
    }

    // apply positions
    applyPositions( graph );

    // set old corresponding node map
    if( coreMap != null )
      graph.ā( y.G.Q.C_2.Ă, coreMap );
    else
      if( graph.Ă( y.G.Q.C_2.Ă ) != null )
      graph.ą( y.G.Q.C_2.Ă );

    // restore grouping information

    if( groupedNodes != null )
    {
      graph.ā( y.G.Q.C_2.ā, groupedNodes );
    }
    else
      graph.ą( y.G.Q.C_2.ā );

    // restore data provider
    graph.ā( y.G.B.A_2.Ą, dataMap );
    graph.ā( y.G.B.A_2.Ă, layoutMap );
  }

  /**
   * The value found at GROUP_KEY before createGroupNodes replaced it; null if there was none.
   */
  private y.A.M groupMap;
  private y.A.M dataMap;
  private y.A.M layoutMap;

  /**
   * Iterates the original grid (taken from the saved layoutMap) and copies into each column and
   * row the position and size of its rebuilt counterpart. As stackCells shows, ć/Ĉ set a column's
   * position and width, and Ć/Ă set a row's position and height. A flipped side takes the
   * counterpart's far edge. Example for orientation 0 flipped: a rebuilt column at x=200 with
   * width 50 gives the original column position 250.
   */
  private void applyPositions( y.G.RA graph )
  {
    y.G.B.A_2 g = ( y.G.B.A_2 ) layoutMap.Ą( graph );

    // now re-map the original layout data
    if( orientation == 0 )
    {
      for( y.A.I it = g.ą().Ÿ(); it.ă(); it.Ă() )
      {
        y.G.B.C_2 col = ( y.G.B.C_2 ) it.Ą();
        y.G.B.C_2 origcol = ( y.G.B.C_2 ) origCellToNew.get( col );
        if( flipped )
        {
          col.ć( origcol.ă() + origcol.Ĉ() );
        }
        else
        {
          col.ć( origcol.ă() );
        }
        col.Ĉ( origcol.Ĉ() );
      }

      for( y.A.I it = g.ā().Ÿ(); it.ă(); it.Ă() )
      {
        y.G.B.B_2 band = ( y.G.B.B_2 ) it.Ą();
        y.G.B.B_2 origband = ( y.G.B.B_2 ) origBandToNew.get( band );
        band.Ć( origband.ć() );
        band.Ă( origband.Ă() );
      }
    }
    else if( orientation == 1 )
    {
      // Orientation 1: original columns came from rebuilt rows, so a column takes the row's
      // position and uses its height as width. Example: a row at y=40 with height 60 gives
      // position 40 and width 60.
      for( y.A.I it = g.ą().Ÿ(); it.ă(); it.Ă() )
      {
        y.G.B.C_2 column = ( y.G.B.C_2 ) it.Ą();
        y.G.B.B_2 band = ( y.G.B.B_2 ) origCellToNew.get( column );
        column.ć( band.ć() );
        column.Ĉ( band.Ă() );
      }
      for( y.A.I it = g.ā().Ÿ(); it.ă(); it.Ă() )
      {
        y.G.B.B_2 band = ( y.G.B.B_2 ) it.Ą();
        y.G.B.C_2 column = ( y.G.B.C_2 ) origBandToNew.get( band );
        // Unflipped, a row takes the column's right edge. Example: column x=40, width 60 gives row
        // position 100.
        if( flipped )
        {
          band.Ć( column.ă() );
        }
        else
        {
          band.Ć( column.ă() + column.Ĉ() );
        }
        band.Ă( column.Ĉ() );
      }
    }
    else if( orientation == 3 )
    {
      // Orientation 3 mirrors orientation 1: columns take the row's far edge, and unflipped rows
      // take the column's left edge.
      for( y.A.I it = g.ą().Ÿ(); it.ă(); it.Ă() )
      {
        y.G.B.C_2 column = ( y.G.B.C_2 ) it.Ą();
        y.G.B.B_2 band = ( y.G.B.B_2 ) origCellToNew.get( column );
        column.ć( band.ć() + band.Ă() );
        column.Ĉ( band.Ă() );
      }
      for( y.A.I it = g.ā().Ÿ(); it.ă(); it.Ă() )
      {
        y.G.B.B_2 band = ( y.G.B.B_2 ) it.Ą();
        y.G.B.C_2 column = ( y.G.B.C_2 ) origBandToNew.get( band );
        if( flipped )
        {
          band.Ć( column.ă() + column.Ĉ() );
        }
        else
        {
          band.Ć( column.ă() );
        }
        band.Ă( column.Ĉ() );
      }
    }
    else if( orientation == 2 )
    {
      // Orientation 2 is orientation 0 with the flip cases swapped, and rows always take the far
      // edge (position plus height).
      for( y.A.I it = g.ą().Ÿ(); it.ă(); it.Ă() )
      {
        y.G.B.C_2 col = ( y.G.B.C_2 ) it.Ą();
        y.G.B.C_2 origcol = ( y.G.B.C_2 ) origCellToNew.get( col );
        if( flipped )
        {
          col.ć( origcol.ă() );
        }
        else
        {
          col.ć( origcol.ă() + origcol.Ĉ() );
        }
        col.Ĉ( origcol.Ĉ() );
      }

      for( y.A.I it = g.ā().Ÿ(); it.ă(); it.Ă() )
      {
        y.G.B.B_2 band = ( y.G.B.B_2 ) it.Ą();
        y.G.B.B_2 origband = ( y.G.B.B_2 ) origBandToNew.get( band );
        band.Ć( origband.ć() + origband.Ă() );
        band.Ă( origband.Ă() );
      }
    }
  }

  /**
   * nodeToCell maps each substitute node to the non-separator columns before its separator column.
   * cellToNode maps each separator column to its node.
   */
  private HashMap nodeToCell;
  private HashMap cellToNode;

  /**
   * lastCell is the last separator column seen. trailingCells holds the columns after it, or null
   * if there are none.
   */
  private y.G.B.C_2 lastCell;
  private y.A.a trailingCells;

  /**
   * For each separator column, the preceding columns are laid out from node.ę() at their Ċ()
   * widths. The separator takes what is left of node.Ę(). Example: node at 0 with width 200 and
   * one preceding column with Ċ() 50 gives that column [0,50] and the separator [50,200].
   */
  private void positionGroups( y.G.RA graph )
  {
    y.G.B.A_2 g = y.G.B.A_2.ā( graph );

    if( g == null )
      return;

    // Removes the substitute mapping and restores the value saved by createGroupNodes, if any.
    graph.ą( GROUP_KEY );
    if( groupMap != null )
    {
      graph.ā( GROUP_KEY, groupMap );
    }

    y.A.a cg = g.ą();

    if( cg != null )
    {
      // assign correct layout to original group node and cells
      for( Iterator it = cg.iterator(); it.hasNext(); )
      {
        y.G.B.C_2 col = ( y.G.B.C_2 ) it.next();
        E node = ( E ) cellToNode.get( col );

        if( node != null )
        {
          double x = node.ę();
          double w = 0;
          y.A.a cells = ( y.A.a ) nodeToCell.get( node );

          if( cells != null )
          {
            for( y.A.I it2 = cells.Ÿ(); it2.ă(); it2.Ă() )
            {
              y.G.B.C_2 cl = ( y.G.B.C_2 ) it2.Ą();
              cl.ć( x );
              cl.Ĉ( cl.Ċ() );
              x += cl.Ĉ();
              w += cl.Ĉ();
            }
          }
          col.ć( x );
          col.Ĉ( node.Ę() - w );
        }
      }

      // Trailing columns are placed right to left, ending at the last separator's right edge, and
      // the separator shrinks to fit. Example: separator at 100, width 200 (end 300); a trailing
      // column with Ċ() 40 sits at 260, and the separator width becomes 160.
      if( trailingCells != null )
      {
        // some more cells to be processed...
        double startX = lastCell.ă() + lastCell.Ĉ();
        trailingCells.Ż();
        for( y.A.I it2 = trailingCells.Ÿ(); it2.ă(); it2.Ă() )
        {
          y.G.B.C_2 cl = ( y.G.B.C_2 ) it2.Ą();
          startX -= cl.Ċ();
          cl.ć( startX );
          cl.Ĉ( cl.Ċ() );
        }
        lastCell.Ĉ( startX - lastCell.ă() );
      }
    }
  }

  /**
   * Columns are packed left to right from 0 at their Ċ() widths, and rows top to bottom at their
   * ā() heights. Example: widths 30 and 50 give positions 0 and 30.
   */
  private void stackCells( y.G.B.A_2 g )
  {
    double pos = 0;
    for( int i = 0; i < g.ą().size(); ++i )
    {
      y.G.B.C_2 col = g.Ă( i );
      col.ć( pos );
      col.Ĉ( col.Ċ() );
      pos += col.Ĉ();
    }
    pos = 0;
    for( int i = 0; i < g.ā().size(); ++i )
    {
      y.G.B.B_2 band = g.Ą( i );
      band.Ć( pos );
      band.Ă( band.ā() );
      pos += band.Ă();
    }
  }

  /**
   * Collects group nodes occupying multiple cells and maps all other nodes
   * to their nearest enclosing group that does not occupy multiple cells.
   */
  private y.A.V collectGroupingNodes( y.G.RA graph )
  {
    // This implementation still supports nested groups ...
    y.A.V result = new y.A.V();
    if( y.G.Q.K.ă( graph ) )
    {
      y.A.M groupMap = graph.Ă( y.G.Q.C_2.ą );

      y.A.M dataMap =
          graph.Ă( y.G.B.A_2.Ą );
      if( dataMap == null )
        return result;

      y.G.Q.K helper = new y.G.Q.K( graph );
      y.A.K coreMap =
          y.D.g.ă();

      for( y.A.F nit = graph.Ď(); nit.ă(); nit.Ă() )
      {
        y.A.W n = nit.ĉ();
        y.G.B.D_2 cn =
            ( y.G.B.D_2 ) dataMap.Ą( n );

        if( helper.Ă( n ) && cn != null && cn.Ă() )
        {
          result.add( n );
        }
        else
        {
          // skip proper groups first
          y.A.W ng = helper.ă( n );
          y.G.B.D_2 g = ( ng == null ? null : ( ( y.G.B.D_2 ) dataMap.Ą( ng ) ) );
          // Climbs while the parent's assignment is multi-cell; ng ends as null at the top of the
          // hierarchy.
          while( g != null && g.Ă() )
          {
            ng = helper.ă( ng );
            g = ( ng == null ? null : ( ( y.G.B.D_2 ) dataMap.Ą( ng ) ) );
          }
          coreMap.ā( n, ( groupMap != null && ng != null && groupMap.Ą( ng ) != null ?
              groupMap.Ą( ng ) :
              ng ) );
        }
      }
      helper.Ă();

      graph.ā( y.G.Q.C_2.Ă, coreMap );
    }
    return result;
  }

  /**
   * During Ă the map at this key is node2IsGroupMap, so this tells whether a node was marked as a
   * group node.
   */
  private static boolean isGroupedNode( y.A.W n, y.G.RA graph )
  {
    y.A.M help = graph.Ă( y.G.Q.C_2.ā );
    return help != null && help.Ă( n );
  }

  /**
   * Returns null without a grid. Otherwise the array is indexed [column index][row index] and each
   * cell holds the assignment of the non-group node occupying it. One assignment covering a cell
   * twice is accepted, but two different ones in the same cell throw IllegalArgumentException.
   */
  private static y.G.B.D_2[][] buildGrid( y.G.RA la )
  {
    y.G.B.A_2 l = y.G.B.A_2.ā( la );
    if( l == null )
      return null;

    y.G.B.D_2[][] grid = new y.G.B.D_2[ l.ą().size() ][ l.ā().size() ];

    y.A.M dataMap =
        la.Ă( y.G.B.A_2.Ą );

    y.A.F ng = la.Ď();
    for( ; ng.ă(); ng.Ă() )
    {
      y.A.W n = ng.ĉ();
      y.G.B.D_2 c =
          ( y.G.B.D_2 ) dataMap.Ą( n );

      if( c != null && !isGroupedNode( n, la ) )
      {
        for( Iterator it2 = c.ă().iterator(); it2.hasNext(); )
        {
          y.G.B.D_2.A_2 x = ( y.G.B.D_2.A_2 ) it2.next();
          y.G.B.C_2 col = x.ā();
          y.G.B.B_2 band = x.Ă();
          y.G.B.D_2 next =
              grid[ col.ā() ][ band.ă() ];
          if( next == null )
          {
            grid[ col.ā() ][ band.ă() ] = c;
          }
          else if( !next.equals( c ) )
          {
            // should not happen
            throw new IllegalArgumentException( "Grid assignment is not valid!" );
          }
        }
      }
    }
    return grid;
  }

  /**
   * Creates a node for each run of columns that ends at a column used by
   * a node, assigns the spans of these nodes and maps all graph nodes
   * to the new nodes.
   */
  private void createGroupNodes( y.G.B.A_2 g, y.G.RA graph )
  {
    y.G.B.D_2[][] grid = buildGrid( graph );

    cellToNode = new HashMap();
    nodeToCell = new HashMap();
    final NodeFactory nf = new NodeFactory();

    trailingCells = null;

    final HashSet cseps = new HashSet();
    cseps.add( null );

    y.A.M dataMap = graph.Ă( y.G.B.A_2.Ą );

    y.A.F ng = graph.Ď();
    for( ; ng.ă(); ng.Ă() )
    {
      y.A.W n = ng.ĉ();
      y.G.B.D_2 c = ( y.G.B.D_2 ) dataMap.Ą( n );
      if( c != null )
      {
        if( !isGroupedNode( n, graph ) || !c.Ă() )
        {
          cseps.add( c.ā() );
        }
      }
    }

    y.A.a cols = null;
    y.A.a ph = null;
    y.G.B.C_2 key = null;

    final HashMap col2simcol = new HashMap();

    // create a node for the columns up to each separator column
    cols = g.ą();
    if( cols != null && !cols.isEmpty() )
    {
      y.D.Z.ā( cols, null );

      // The inner loop shares the outer iterator, so the columns it consumes are skipped by the
      // outer loop. Example: columns A, B, C with only C a separator and Ċ() widths 20 and 30 for
      // A and B give one node for C, widened by 50, with nodeToCell holding [A, B].
      for( Iterator it = cols.iterator(); it.hasNext(); )
      {
        key = ( y.G.B.C_2 ) it.next();
        double off = 0;
        ph = new y.A.a();
        Object cs = key;
        for( ; ; )
        {
          if( cseps.contains( cs ) )
            break;
          y.G.B.C_2 o = ( y.G.B.C_2 ) cs;
          off += o.Ċ();
          ph.add( o );
          if( it.hasNext() )
            cs = ( y.G.B.C_2 ) it.next();
          else
            break;
        }
        if( cseps.contains( cs ) )
        {
          // create a new node
          E n = nf.createNode( ( y.G.B.C_2 ) cs );
          n.ć( n.ĕ() + off );
          n.ą( n.Ĕ() + off );

          // associate all cells encountered with this node
          nodeToCell.put( n, ph );
          cellToNode.put( cs, n );
          col2simcol.put( n, cs );
          lastCell = ( y.G.B.C_2 ) cs;
        }
        else
        {
          // Columns left after the last separator widen the node created for lastCell, which
          // relies on an earlier separator.
          trailingCells = ph;
          // trailing cells without separator widen the last node
          E last = ( E ) cellToNode.get( lastCell );
          last.Ć( last.ė() + off );
          last.ą( last.Ĕ() + off );
        }
      }

      for( Iterator it = nf.getNodes().iterator(); it.hasNext(); )
      {
        E col = ( E ) it.next();
        y.G.B.C_2 or = ( y.G.B.C_2 ) col2simcol.get( col );
        // Each node's spans come from the grid column of its separator.
        col.Ă( computeSpans( or, cellToNode, grid ) );
      }

      // finally map all nodes to their (new) group nodes
      y.A.K new2group = y.D.g.ă();
      for( y.A.F nit = graph.Ď(); nit.ă(); nit.Ă() )
      {
        y.A.W n = nit.ĉ();
        Object dp = ( ( y.G.B.D_2 ) dataMap.Ą( n ) );
        // Each assignment's column was added to cseps, so the lookup finds the node created for
        // that separator.
        if( dp != null && !isGroupedNode( n, graph ) )
          new2group.ā( n, ( E ) cellToNode.get( ( ( y.G.B.D_2 ) dp ).ā() ) );
      }

      // The previous mapping is kept in the field so positionGroups can restore it.
      groupMap = graph.Ă( GROUP_KEY );
      graph.ā( GROUP_KEY, new2group );
    }
  }


  /**
   * Creates substitute nodes with ids 0, 1, 2… in creation order. Each copies its values from the
   * given column, and getNodes returns a read-only view of the created nodes in that order.
   */
  private static final class NodeFactory
  {
    NodeFactory()
    {
      neighs = new ArrayList();
      collview = Collections.unmodifiableCollection( neighs );
    }

    E createNode( y.G.B.C_2 simcol )
    {
      // The id equals the node's index in neighs.
      final int id1 = neighs.size();
      final E col = new E( new Integer( id1 ) );
      col.Ă( id1 );
      col.ā( true );
      col.ą( simcol.Ċ() );

      col.ć( simcol.ĉ() );
      col.Ć( simcol.Ć() );
      col.Ą( simcol.ć() );
      neighs.add( col );
      return col;
    }

    private final ArrayList neighs;
    private final Collection collview;

    Collection getNodes()
    {
      return collview;
    }
  }


  /**
   * For each row index, if a partition occupies this grid column there, finds its lowest and
   * highest occupied separator columns and spans between their nodes' Ě() values. Example: a
   * partition over columns 2..4, where 2 and 4 are separators, spans node(2) to node(4). Empty
   * cells leave a null entry.
   */
  private static E.A_2[] computeSpans( y.G.B.C_2 col, HashMap cellToNode, y.G.B.D_2[][] grid )
  {
    final y.G.B.D_2[] cs = grid[ col.ā() ];
    final E.A_2[] spans = new E.A_2[ cs.length ];

    for( int i = 0; i < cs.length; ++i )
    {
      y.G.B.D_2 cp = cs[ i ];
      if( cp != null )
      {
        y.G.B.C_2 first = null;
        y.G.B.C_2 last = null;
        for( Iterator cpi = cp.ă().iterator(); cpi.hasNext(); )
        {
          y.G.B.D_2.A_2 sr = ( y.G.B.D_2.A_2 ) cpi.next();
          y.G.B.C_2 scol = sr.ā();
          if( cellToNode.containsKey( scol ) )
          {
            if( first == null || first.ā() > scol.ā() )
            {
              first = scol;
            }
            if( last == null || last.ā() < scol.ā() )
            {
              last = scol;
            }
          }
        }
        final E fn = ( E ) cellToNode.get( first );
        final E ln = ( E ) cellToNode.get( last );
        spans[ i ] = new E.A_2( fn.Ě(), ln.Ě() );
      }
    }
    return spans;
  }

  /**
   * @see y.G.DA#ā(y.G.RA)
   */
  public boolean ā( y.G.RA graph )
  {
    y.G.l parentLayouter = η();
    return parentLayouter == null || parentLayouter.ā( graph );
  }

  /**
   * Evaluates the orientation map for the graph object itself; returns null when no map is
   * registered.
   */
  private static y.G.t getOrientation( y.G.RA graph )
  {
    y.A.M o = graph.Ă( "PARTITION_ORIENTATION_DPKEY" );
    return o == null ? null : ( ( y.G.t ) o.Ą( graph ) );
  }

  /**
   * False for a node that is not a group. Otherwise true only when every child is a group with a
   * multi-cell assignment, which holds trivially for a group with no children.
   */
  private static boolean allChildrenGrouped( y.A.W group, y.G.Q.K groups, y.A.M cellMap )
  {
    if( !groups.Ă( group ) )
      return false;

    // every child has to be a group node occupying multiple cells
    y.A.F child = groups.Ć( group ).Ɗ();
    while( child.ă() )
    {
      y.A.W nested = child.ĉ();
      y.G.B.D_2 cell = ( y.G.B.D_2 ) cellMap.Ą( nested );
      if( !groups.Ă( nested ) || !( cell != null && cell.Ă() ) )
      {
        return false;
      }
      child.Ă();
    }
    return true;
  }

  /**
   * Set by each call to transformLayout and read by applyPositions.
   */
  private byte orientation = 0;
  private boolean flipped = false;
  private HashMap origCellToNew;
  private HashMap origBandToNew;

  /**
   * Builds a new grid whose constructor takes the row count then the column count, so orientations
   * 1 and 3 swap the counts. Each original column and row is copied to its counterpart at a mapped
   * index, the pairing is recorded, and every node's assignment is rebuilt on the new grid.
   * Orientation stays 0 when no orientation map is registered.
   */
  private y.G.B.A_2 transformLayout( y.G.RA g, y.G.B.A_2 oldLayout )
  {
    y.G.t po = getOrientation( g );
    orientation = 0;
    if( po != null )
      orientation = po.Ճ();
    flipped = po != null && po.Į( po.Ճ() );

    origBandToNew = new HashMap();
    origCellToNew = new HashMap();

    y.G.B.A_2 l = null;

    y.A.M cellMap = g.Ă( y.G.B.A_2.Ą );
    y.A.K newCellMap =
        y.D.g.ă();
    if( orientation == 0 )
    {
      // columns stay columns, rows stay rows
      int maxX = oldLayout.ą().size() - 1;
      l = new y.G.B.A_2( oldLayout.ā().size(), oldLayout.ą().size() );
      for( y.A.I it = oldLayout.ą().Ÿ(); it.ă(); it.Ă() )
      {
        y.G.B.C_2 oc = ( y.G.B.C_2 ) it.Ą();
        // Flipped, column i moves to maxX - i and the values read by ĉ() and Ć() swap places.
        // Example: with 4 columns, column 0 becomes column 3.
        if( flipped )
        {
          y.G.B.C_2 c = l.Ă( maxX - oc.ā() );
          c.ą( oc.ĉ() );
          c.ā( oc.Ć() );
          c.ā( oc.Ă() );
          c.Ą( oc.Ċ() );
          c.ă( oc.ć() );
          origCellToNew.put( oc, c );
        }
        else
        {
          y.G.B.C_2 c = l.Ă( oc.ā() );
          c.ą( oc.Ć() );
          c.ā( oc.ĉ() );
          c.ā( oc.Ă() );
          c.Ą( oc.Ċ() );
          c.ă( oc.ć() );
          origCellToNew.put( oc, c );
        }
      }

      for( y.A.I it = oldLayout.ā().Ÿ(); it.ă(); it.Ă() )
      {
        y.G.B.B_2 ob = ( y.G.B.B_2 ) it.Ą();
        y.G.B.B_2 b = l.Ą( ob.ă() );
        b.ā( ob.ą() );
        b.ā( ob.ā() );
        b.Ĉ( ob.Ć() );
        b.ć( ob.Ċ() );
        b.ă( ob.ĉ() );
        origBandToNew.put( ob, b );
      }

      for( y.A.F it = g.Ď(); it.ă(); it.Ă() )
      {
        y.A.W ng = it.ĉ();
        y.G.B.D_2 mcc =
            ( y.G.B.D_2 ) cellMap.Ą( ng );
        if( mcc != null )
        {
          if( mcc.Ă() )
          {
            // multi-cell id: collect the new rows and columns of all occupied cells
            HashSet bands = new HashSet();
            y.A.a nb = new y.A.a();
            HashSet columns = new HashSet();
            y.A.a nc = new y.A.a();
            for( Iterator cells = mcc.ă().iterator(); cells.hasNext(); )
            {
              y.G.B.D_2.A_2 ep = ( y.G.B.D_2.A_2 ) cells.next();
              y.G.B.B_2 ob = ( y.G.B.B_2 ) origBandToNew.get( ep.Ă() );

              // The HashSets drop repeats so each new row and column is listed once, in first-seen
              // order.
              if( bands.add( ob ) )
                nb.add( ob );
              y.G.B.C_2 oc = ( y.G.B.C_2 ) origCellToNew.get( ep.ā() );

              if( columns.add( oc ) )
                nc.add( oc );
            }
            newCellMap.ā( ng, l.ā( nb, nc ) );
          }
          else
          {
            // single cell: use the new row and column
            y.G.B.D_2 c = l.ā(
                ( y.G.B.B_2 ) origBandToNew.get( mcc.Ą() ),
                ( y.G.B.C_2 ) origCellToNew.get( mcc.ā() ) );
            newCellMap.ā( ng, c );
          }
        }
      }
    }

    else if( orientation == 1 )
    {
      // columns become rows, rows become columns

      l = new y.G.B.A_2( oldLayout.ą().size(), oldLayout.ā().size() );

      for( y.A.I it = oldLayout.ą().Ÿ(); it.ă(); it.Ă() )
      {
        y.G.B.C_2 oc = ( y.G.B.C_2 ) it.Ą();
        // Orientation 1: column i becomes row i. Row j becomes column maxY - j, or column j when
        // flipped. Example: with 3 rows, unflipped row 0 becomes column 2.
        y.G.B.B_2 b = l.Ą( oc.ā() );
        b.ā( oc.Ă() );
        b.ā( oc.Ċ() );
        b.Ĉ( oc.ĉ() );
        b.ć( oc.Ć() );
        b.ă( oc.ć() );
        origCellToNew.put( oc, b );
      }

      int maxY = oldLayout.ā().size() - 1;
      for( y.A.I it = oldLayout.ā().Ÿ(); it.ă(); it.Ă() )
      {
        y.G.B.B_2 ob = ( y.G.B.B_2 ) it.Ą();
        y.G.B.C_2 c=null;
        if( flipped )
        {
          c = l.Ă( ob.ă() );
          c.ą( ob.Ċ() );
          c.ā( ob.Ć() );
        }
        else
        {
          c = l.Ă( maxY - ob.ă() );
          c.ą( ob.Ć() );
          c.ā( ob.Ċ() );
        }
        c.ā( ob.ą() );
        c.Ą( ob.ā() );
        c.ă( ob.ĉ() );
        origBandToNew.put( ob, c );
      }
      for( y.A.F it = g.Ď(); it.ă(); it.Ă() )
      {
        y.A.W ng = it.ĉ();
        y.G.B.D_2 mcc =
            ( y.G.B.D_2 ) cellMap.Ą( ng );
        if( mcc != null )
        {
          if( mcc.Ă() )
          {
            // multi-cell id: collect the new rows and columns of all occupied cells
            HashSet bands = new HashSet();
            y.A.a nb = new y.A.a();
            HashSet columns = new HashSet();
            y.A.a nc = new y.A.a();
            for( Iterator cells = mcc.ă().iterator(); cells.hasNext(); )
            {
              y.G.B.D_2.A_2 ep = ( y.G.B.D_2.A_2 ) cells.next();
              // Since columns became rows here, an assignment's row comes from its original column
              // and vice versa.
              y.G.B.B_2 ob = ( y.G.B.B_2 ) origCellToNew.get( ep.ā() );

              if( bands.add( ob ) )
                nb.add( ob );
              y.G.B.C_2 oc = ( y.G.B.C_2 ) origBandToNew.get( ep.Ă() );

              if( columns.add( oc ) )
                nc.add( oc );
            }
            newCellMap.ā( ng, l.ā( nb, nc ) );
          }
          else
          {
            // single cell: use the new row and column
            y.G.B.D_2 cc = l.ā(
                ( y.G.B.B_2 ) origCellToNew.get( mcc.ā() ),
                ( y.G.B.C_2 ) origBandToNew.get( mcc.Ą() ) );
            newCellMap.ā( ng, cc );
          }
        }
      }
    }

    else if( orientation == 3 )
    {
      // columns become reversed rows, rows become columns

      l = new y.G.B.A_2( oldLayout.ą().size(), oldLayout.ā().size() );

      int lastColIndex = oldLayout.ą().size()-1;

      for( y.A.I it = oldLayout.ą().Ÿ(); it.ă(); it.Ă() )
      {
        y.G.B.C_2 oc = ( y.G.B.C_2 ) it.Ą();
        // Orientation 3: column i becomes row lastColIndex - i. Row j becomes column j, or maxY -
        // j when flipped.
        y.G.B.B_2 b = l.Ą( lastColIndex - oc.ā() );
        b.ā( oc.Ă() );
        b.ā( oc.Ċ() );
        b.Ĉ( oc.Ć() );
        b.ć( oc.ĉ() );
        b.ă( oc.ć() );
        origCellToNew.put( oc, b );
      }

      int maxY = oldLayout.ā().size() - 1;
      for( y.A.I it = oldLayout.ā().Ÿ(); it.ă(); it.Ă() )
      {
        y.G.B.B_2 ob = ( y.G.B.B_2 ) it.Ą();
        y.G.B.C_2 b = null;
        if( flipped )
        {
          b = l.Ă( maxY - ob.ă() );
          b.ą( ob.Ć() );
          b.ā( ob.Ċ() );
        }
        else
        {
          b = l.Ă( ob.ă() );
          b.ą( ob.Ċ() );
          b.ā( ob.Ć() );
        }
        b.ā( ob.ą() );
        b.Ą( ob.ā() );
        b.ă( ob.ĉ() );
        origBandToNew.put( ob, b );
      }

      for( y.A.F it = g.Ď(); it.ă(); it.Ă() )
      {
        y.A.W ng = it.ĉ();
        y.G.B.D_2 mcc =
            ( y.G.B.D_2 ) cellMap.Ą( ng );
        if( mcc != null )
        {
          if( mcc.Ă() )
          {
            // multi-cell id: collect the new rows and columns of all occupied cells
            HashSet bands = new HashSet();
            y.A.a nb = new y.A.a();
            HashSet columns = new HashSet();
            y.A.a nc = new y.A.a();
            for( Iterator cells = mcc.ă().iterator(); cells.hasNext(); )
            {
              y.G.B.D_2.A_2 ep = ( y.G.B.D_2.A_2 ) cells.next();
              y.G.B.B_2 ob = ( y.G.B.B_2 ) origCellToNew.get( ep.ā() );

              if( bands.add( ob ) )
                nb.add( ob );
              y.G.B.C_2 oc = ( y.G.B.C_2 ) origBandToNew.get( ep.Ă() );

              if( columns.add( oc ) )
                nc.add( oc );
            }
            newCellMap.ā( ng, l.ā( nb, nc ) );
          }
          else
          {
            // single cell: use the new row and column
            y.G.B.D_2 cc = l.ā(
                ( y.G.B.B_2 ) origCellToNew.get( mcc.ā() ),
                ( y.G.B.C_2 ) origBandToNew.get( mcc.Ą() ) );
            newCellMap.ā( ng, cc );
          }
        }
      }
    }

    else if( orientation == 2 )
    {
      // columns stay columns, rows stay rows, both reversed
      int maxX = oldLayout.ą().size() - 1;
      int maxY = oldLayout.ā().size() - 1;
      l = new y.G.B.A_2( oldLayout.ā().size(), oldLayout.ą().size() );
      for( y.A.I it = oldLayout.ą().Ÿ(); it.ă(); it.Ă() )
      {
        y.G.B.C_2 oc = ( y.G.B.C_2 ) it.Ą();
        y.G.B.C_2 c = null;
        if( flipped )
        {
          c = l.Ă( oc.ā() );
          c.ą( oc.Ć() );
          c.ā( oc.ĉ() );
        }
        else
        {
          c = l.Ă( maxX - oc.ā() );
          c.ą( oc.ĉ() );
          c.ā( oc.Ć() );
        }
        c.ā( oc.Ă() );
        c.Ą( oc.Ċ() );
        c.ă( oc.ć() );
        origCellToNew.put( oc, c );
      }
      for( y.A.I it = oldLayout.ā().Ÿ(); it.ă(); it.Ă() )
      {
        y.G.B.B_2 ob = ( y.G.B.B_2 ) it.Ą();
        y.G.B.B_2 b = l.Ą( maxY - ob.ă() );
        b.ā( ob.ą() );
        b.ā( ob.ā() );
        b.Ĉ( ob.Ċ() );
        b.ć( ob.Ć() );
        b.ă( ob.ĉ() );
        origBandToNew.put( ob, b );
      }
      for( y.A.F it = g.Ď(); it.ă(); it.Ă() )
      {
        y.A.W ng = it.ĉ();
        y.G.B.D_2 mcc =
            ( y.G.B.D_2 ) cellMap.Ą( ng );
        if( mcc != null )
        {
          if( mcc.Ă() )
          {
            // multi-cell id: collect the new rows and columns of all occupied cells
            HashSet bands = new HashSet();
            y.A.a nb = new y.A.a();
            HashSet columns = new HashSet();
            y.A.a nc = new y.A.a();
            for( Iterator cells = mcc.ă().iterator(); cells.hasNext(); )
            {
              y.G.B.D_2.A_2 ep = ( y.G.B.D_2.A_2 ) cells.next();
              y.G.B.B_2 ob = ( y.G.B.B_2 ) origBandToNew.get( ep.Ă() );

              if( bands.add( ob ) )
                nb.add( ob );
              y.G.B.C_2 oc = ( y.G.B.C_2 ) origCellToNew.get( ep.ā() );

              if( columns.add( oc ) )
                nc.add( oc );
            }
            newCellMap.ā( ng, l.ā( nb, nc ) );
          }
          else
          {
            // single cell: use the new row and column
            y.G.B.D_2 cc = l.ā(
                ( y.G.B.B_2 ) origBandToNew.get( mcc.Ą() ),
                ( y.G.B.C_2 ) origCellToNew.get( mcc.ā() ) );
            newCellMap.ā( ng, cc );
          }
        }
      }
    }

    // Replaces the cell map and grid registrations; Ă restores the originals it saved before this
    // call.
    g.ā( y.G.B.A_2.Ą, newCellMap );
    g.ā( y.G.B.A_2.Ă, y.D.I.ā( l ) );
    return l;
  }



}
