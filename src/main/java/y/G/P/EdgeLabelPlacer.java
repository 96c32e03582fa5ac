package y.G.P;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;

import y.G.P_2;
import y.G.RA;
import y.G.r;

/**
 * This stage places edge labels on additional nodes, which are inserted
 * as extra layers between the given layers.
 * It modifies the graph.
 */
class EdgeLabelPlacer
{
  // some class vars:
  private y.A.K nodeLabels;
  private RA graph;
  private boolean enabled;
  private boolean initialized = false;
  private y.A.K realEdges;
  private y.A.K nodeIndex;
  private y.A.M orientation;
  private static Comparator forwardComparator = new LabelOrderComparator( false );
  private static Comparator reverseComparator = new LabelOrderComparator( true );

  /**
   * Creates a new EdgeLabelPlacer instance
   */
  public EdgeLabelPlacer( RA graph, y.A.K nodeIndex, y.A.K realEdges, y.A.M orientation )
  {
    this.graph = graph;
    this.nodeIndex = nodeIndex;
    this.realEdges = realEdges;
    this.orientation = orientation;
    initialized = true;
  }

  public void setEnabled( boolean enabled )
  {
    this.enabled = enabled;
  }

  public boolean isEnabled()
  {
    return enabled;
  }

  //returns the layers, including the layers inserted for the labels
  public y.A.V[] placeLabels( y.A.V[] slayers )
  {
    if( !isApplicable() ){
      return slayers;
    }

    //we need to set a flag telling for each node, which layer it belongs to.
    y.A.K realNodesIds = E.Ǻ( graph );

    //Load the position of each node within its layer
    int index = 0;

    int[] nodeSign = new int[graph.Ć()];
    for( int i = 0; i < slayers.length; i++ ){
      index = 0;
      for( y.A.F inniter = ( slayers[i] ).Ɗ();
           inniter.ă(); inniter.Ă() ){
        nodeSign[inniter.ĉ().index()] = index++;
      }
    }

    i l = new i( nodeSign, ( byte )0 );
    i r = new i( nodeSign, ( byte )1 );
    graph.ā( r, l );

    //list of the resulting layers and a flag for each layer
    y.A.a nodes = new y.A.a();

    Object[] flags = new Object[slayers.length];
    // At most one extra layer is inserted between two given layers, so 2 * length entries are
    // always enough.
    List nodeList = new ArrayList( 2 * slayers.length );
    for( int i = 0; i < slayers.length; i++ ){
      flags[i] = E.ƪ( slayers[i], realNodesIds );
      nodeList.add( flags[i] );
    }

    //foreach Layer
    for( int layerIndex = 0; layerIndex < slayers.length; layerIndex++ ){
      //get a layer
      y.A.V slayer = slayers[layerIndex];

      //add the layer to the list
      Integer index1 = new Integer( nodes.size() );
      // This is the index the inserted layer will get, directly after this layer.
      Integer index2 = new Integer( nodes.size() + 1 );
      nodes.add( slayer );

      {
        y.A.M nl = graph.Ă( y.G.__.Ō );
        //search for labels
        boolean stop = !initialized;
        for( y.A.P lit = slayer.Ƃ(); lit != null; lit = lit.ă() ){
          y.A.W node = ( y.A.W )lit.ā();
          // isBlocked reads this layer index to look up flags in nodeList, so it must be set
          // before any edge of this layer is checked.
          nodeIndex.ā( node, index1 );
          // Nodes that already map to an edge were inserted earlier and are not searched again.
          if( stop || realEdges.Ą( node ) != null ){
            continue;
          }
          for( y.A.J actualEdge = node.firstOutEdge();
               !stop && actualEdge != null;
               actualEdge = actualEdge.nextOutEdge() ){
            // If the target is an inserted node, the labels belong to the edge it was split from,
            // not to the edge itself.
            y.A.J realEdge = ( y.A.J )realEdges.Ą( actualEdge.target() );
            if( realEdge == null ){
              realEdge = actualEdge;
            }
            P_2[] labels = ( P_2[] )nl.Ą( realEdge );
            if( labels == null || labels.length <= 0 ){
              continue;
            }
            // The assignment is intended: stop becomes true at the first labelled edge whose chain
            // touches no E.NORMAL_LAYER or E.EMPTY_LAYER layer, and that is what makes this layer get an extra layer
            // below it.
            if( stop = !isBlocked( actualEdge, nodeList ) ){
              break;
            }
          }
        }

        //no label needs an extra layer here
        if( initialized && !stop ){
          continue;
        }
      }
      // No extra layer follows the last layer.
      if( layerIndex >= slayers.length - 1 ){
        break;
      }
      //now, we have to create a place where the labels can be placed
      y.A.V nSlayer = new y.A.V();
      nodes.add( nSlayer );
      // Inserting at nodes.size() - 1 keeps nodeList aligned with nodes, so index k in nodeList is
      // always the flag of layer k in nodes; the later flags of the given layers shift back by
      // one.
      nodeList.add( nodes.size() - 1, E.LABEL_LAYER );

      //split every outgoing edge of each node by a node in the new layer
      for( y.A.F it = slayer.Ɗ(); it.ă(); it.Ă() ){

        y.A.W node = it.ĉ();

        y.A.Y edges = node.outEdges();
        // The out-degree is read once, so only the edges that existed before splitting are
        // handled, not the edges added below from node to the new nodes.
        for( int i = node.outDegree(); i > 0; i-- ){
          //get the indicated edge

          y.A.J edge = edges.ċ();
          y.A.W target = edge.target();
          y.A.W n = graph.ć();
          //the flag should be reentered
          realNodesIds.ā( n, E.LABEL_LAYER );
          // A 1 by 1 size holds only until positionNodeLabels resizes the nodes that carry labels.
          graph.ā( n, 1.0, 1.0 );

          //linking
          y.A.J in = graph.ā( node, n );
          y.A.J out = graph.ā( n, target );

          //the bends
          graph.Ċ( in ).setSourcePoint(
              graph.Ċ( edge ).getSourcePoint() );
          graph.Ċ( out ).setTargetPoint(
              graph.Ċ( edge ).getTargetPoint() );

          //real edge
          Object realEdge = realEdges.Ą( node );
          if( realEdge == null ){
            realEdge = realEdges.Ą( target );
          }
          if( realEdge == null ){
            realEdge = edge;
          }
          realEdges.ā( n, realEdge );

          nSlayer.add( n );
          nodeIndex.ā( n, index2 );

          //remove the split edge
          graph.ĉ( edge );
          edges.Ă();
        }
      }

    }
    //buffer for the nodes along a folded edge
    y.A.W[] list = new y.A.W[nodes.size()];

    //create a node label map
    nodeLabels = graph.ē();

    //place the labels
    y.A.Y yit = graph.ą();
    for(; yit.ă(); yit.Ă() ){

      //get an edge
      y.A.J edge = yit.ċ();

      //the real edge (necesary due to the additional nodes)
      y.A.J realEdge = null;

      //get the realedge
      Object o1 = realEdges.Ą( edge.source() );
      Object o2 = realEdges.Ą( edge.target() );

      // Only an edge from a node that maps to no edge into one that does starts a chain; all other
      // edges are skipped, so each chain is labelled once.
      if( o1 == null && o2 != null ){
        realEdge = ( y.A.J )o2;
      }else{
        continue;
      }
      P_2[] labels = getLabels( realEdge );
      if( labels == null || labels.length <= 0 ){
        continue;
      }

      int iit = 0;

      //the end of the folding paths
      y.A.W bnode = edge.target();

      //get all nodes from source to target
      for(; realEdges.Ą( bnode ) != null; bnode = bnode.firstOutEdge().target() ){
        Object value = nodeList.get( nodeIndex.ā( bnode ) );
        if( value == E.LABEL_LAYER || value == E.EMPTY_LAYER || value == E.NORMAL_LAYER ){
          list[iit++] = bnode;
        }
      }

      for( int labelIndex = 0; labelIndex < labels.length; labelIndex++ ){
        P_2 label = labels[labelIndex];
        y.A.W n;
        byte kind = getPlacement( label.Ĥ() );
        switch( kind ){
          case 1:
            // The chain's end that counts as the start flips when the orientation reports true for
            // the original edge.
            if( this.orientation.Ă( realEdge ) ){
              n = list[iit - 1];
            }else{
              n = list[0];
            }
            break;

          case 2:
            if( this.orientation.Ă( realEdge ) ){
              n = list[0];
            }else{
              n = list[iit - 1];
            }
            break;

          case 0:
          case 4:
            // The middle of the chain is used, e.g. iit = 3 picks list[1] and iit = 4 picks
            // list[2].
            n = list[iit / 2];
            break;

          default:
            n = list[0];

        }

        addLabel( n, label );
      }
    }

    positionNodeLabels();

    slayers = new y.A.V[nodes.size()];
    for( int i = 0; i < slayers.length; i++ ){
      slayers[i] = ( y.A.V )nodes.get( i );
    }

    return slayers;
  }

  private void addLabel( y.A.W node, P_2 label )
  {
    y.A.a labels = ( y.A.a )nodeLabels.Ą( node );
    if( labels == null ){
      labels = new y.A.a();
      nodeLabels.ā( node, labels );
    }
    labels.add( label );
  }

  private void positionNodeLabels()
  {
    P_2 l;
    List top = new ArrayList( 5 );
    List left = new ArrayList( 5 );
    List bottom = new ArrayList( 5 );
    P_2[] labels;
    double width = 0.0f;
    double width2 = 0.0f;
    double width3 = 0.0f;
    double y1, yPos;
    double height = 0.0f;
    // Label groups are stacked from top to bottom by placement in the order 1, 4, 0, 2; placement
    // 7 counts as 0, and labels with any other placement are not positioned here.
    byte orders[] = {1, 4, 0, 2};
    for( y.A.F it = graph.Ď(); it.ă(); it.Ă() ){
      y.A.W node = it.ĉ();
      y.A.a list1 = ( y.A.a )nodeLabels.Ą( node );
      if( list1 == null ){
        continue;
      }
      labels = new P_2[list1.size()];
      list1.toArray( labels );
      y.A.J realEdge = ( y.A.J )realEdges.Ą( node );
      if( realEdge == null ){
        // Only nodes found by walking a chain receive labels, and each of them maps to an edge.
        throw new IllegalStateException( "realEdge == null: Can't be!!!" );
      }
      width = 0.0f;
      width2 = 0.0f;
      width3 = 0.0f;
      height = 0.0f;
      for( int lNum = 0; lNum < labels.length; lNum++ ){
        l = labels[lNum];
        switch( l.Ĥ().Ę() ){
          case 16:
            width = Math.max( width, l.Ġ() );
            break;
          case 32:
            width2 = Math.max( width2, l.Ġ() );
            break;
          default:
            width3 = Math.max( width3, l.Ġ() );
        }
      }

      // A centered label spans both columns, so each side must be at least half its width, e.g.
      // width3 = 40 and width = 10 give width = 20.
      if( width3 > width * 2 ){
        width = width3 / 2.0f;
      }
      if( width3 > width2 * 2 ){
        width2 = width3 / 2.0f;
      }


      for( int ojt = 0; ojt < orders.length; ojt++ ){
        top.clear();
        left.clear();
        bottom.clear();
        for( int i = 0; i < labels.length; i++ ){
          l = labels[i];
          y.G.A_2 lType = l.Ĥ();
          if( getPlacement( lType ) != orders[ojt] ){
            continue;
          }
          switch( lType.Ę() ){
            case 16:
              top.add( l );
              break;
            case 32:
              left.add( l );
              break;
            default:
              bottom.add( l );
          }
        }

        //set pos for the top
        yPos = height;
        // The column divider is x = width2: slot 16 labels start there, slot 32 labels end there,
        // and all others are centered on it.
        double xPos = width2;
        for( int k = 0; k < top.size(); k++ ){
          l = ( P_2 )top.get( k );
          l.Ą( xPos, yPos );
          yPos += l.ģ();
        }
        y1 = yPos;

        //set pos for left column nodes
        yPos = height;
        xPos = width2;
        for( int k = 0; k < left.size(); k++ ){
          l = ( P_2 )left.get( k );
          l.Ą( xPos - l.Ġ(), yPos );
          yPos += l.ģ();
        }
        // Slot 16 and slot 32 labels share rows, so the group takes the taller column; centered
        // labels go below both.
        height = Math.max( y1, yPos );

        //set pos for the centered labels below
        yPos = height;
        xPos = width2;
        for( int k = 0; k < bottom.size(); k++ ){
          l = ( P_2 )bottom.get( k );
          l.Ą( xPos - l.Ġ() / 2.0f, yPos );
          yPos += l.ģ();
        }
        height = yPos;
      }

      graph.ā( node, width + width2, height );

      // Points are relative to the node center; x lands on the column divider, e.g. width = 30 and
      // width2 = 10 give -20 + 10 = -10.
      y.J.N point = new y.J.N( -( width + width2 ) / 2 + width2, -height / 2 );
      graph.ă( node.firstInEdge(), point );
      point = new y.J.N( -( width + width2 ) / 2 + width2, height / 2 );
      graph.ā( node.firstOutEdge(), point );

      if( orientation.Ă( realEdge ) ){
        //mirror the label positions vertically
        for( int k = 0; k < labels.length; k++ ){
          l = labels[k];
          // Mirrored y is height - labelHeight - y, so a label at the top ends at the bottom.
          l.Ą( l.Ģ(), height - l.ģ() - l.Ħ() );
        }
      }
    }
  }

  public P_2[] getLabels( y.A.J edge )
  {
    y.A.M model = graph.Ă( y.G.__.Ō );
    // Null when the graph has no label map registered.
    return model == null ? null : ( ( P_2[] )model.Ą( edge ) );
  }

  private P_2[] getNodeLabels( y.A.W node )
  {
    y.A.a list = ( y.A.a )nodeLabels.Ą( node );
    if( list != null ){
      P_2[] p = new P_2[list.size()];
      list.toArray( p );
      return p;
    }else{
      return null;
    }
  }

  private boolean isApplicable()
  {
    // Placement and post-processing both do nothing unless enabled and a label map is registered.
    if( !isEnabled() ){
      return false;
    }
    if( graph.Ă( y.G.__.Ō ) == null ){
      return false;
    }
    return true;
  }

  public void postProcess( y.A.A_2 adapter )
  {
    if( !isApplicable() ){
      return;
    }
    for( y.A.F it = graph.Ď(); it.ă(); it.Ă() ){
      y.A.W hn = it.ĉ();
      P_2[] labels = getNodeLabels( hn );

      if( labels == null ){
        continue;
      }

      //get the real edge
      y.A.J realEdge = ( y.A.J )realEdges.Ą( hn );
      if( realEdge == null ){
        throw new IllegalStateException( "realEdge == null: Can't be!!!" );
      }
      double x, yPos;
      r r = graph.Ė( hn );


      x = r.getX();
      yPos = r.getY();

      r.getWidth();
      r.getHeight();
      for( int i = 0; i < labels.length; i++ ){
        double lx = labels[i].Ģ();
        double ly = labels[i].Ħ();
        // Positions were set relative to the node; here they are shifted by the node's final x and
        // y.
        labels[i].Ą( lx + x, ly + yPos );
      }

    }
    //adjust the edge labels
    adjustEdgeLabels( adapter );
    fixSelfLoops();

    graph.ā( nodeLabels );
  }

  /**
   * fixes the placement of self loops
   */
  public void fixSelfLoops()
  {
    y.A.Y iy = graph.ą();
    for(; iy.ă(); iy.Ă() ){
      if( iy.ċ().isSelfLoop() ){
        y.A.J eg = iy.ċ();
        //this egde might have been folded
        P_2[] labels = getLabels( eg );
        if( labels != null ){
          y.D.Z.ā( labels, forwardComparator );

          y.A.a bends = graph.ċ( eg );
          y.J.N[] twisted = new y.J.N[bends.size()];
          bends.toArray( twisted );

          //within right/ left
          y.J.N last = twisted[0];
          y.J.N actual;

          int ePointIndex = 0;
          for( ePointIndex = 1; ePointIndex < twisted.length; ePointIndex++ ){
            actual = twisted[ePointIndex];
            if( last.Ă() == actual.Ă() ){
              addSelfLoopLabels( last, actual, labels, true );
              break;
            }else{
              last = actual;
            }
          }

          if( ePointIndex >= twisted.length ){
          }

          //within left/ right
          actual = twisted[twisted.length - 1];
          int i = twisted.length - 2;
          for(; i >= 0; i-- ){
            last = twisted[i];
            if( actual.Ă() == last.Ă() ){
              addSelfLoopLabels( actual, last, labels, false );
              break;
            }else{
              actual = last;
            }
          }
        }
      }
    }
  }

  /**
   * fixes the placement of edge labels
   */
  public void adjustEdgeLabels( y.A.A_2 adapter )
  {
    y.A.Y iy = adapter.Ƈ();

    for(; iy.ă(); iy.Ă() ){
      y.A.J eg = iy.ċ();
      //this egde might have been folded
      P_2[] labels = getLabels( eg );
      if( labels != null ){

        y.D.Z.ā( labels, forwardComparator );

        y.A.a bends = graph.ċ( eg );
        y.J.N[] twisted = new y.J.N[bends.size()];
        bends.toArray( twisted );

        //within right/ left
        y.J.N last = twisted[0];
        y.J.N actual;

        int ePointIndex = 0;
        for( ePointIndex = 1; ePointIndex < twisted.length; ePointIndex++ ){
          actual = twisted[ePointIndex];
          if( last.Ă() == actual.Ă() ){
            addSelfLoopLabels( last, actual, labels, true );
            break;
          }else{
            last = actual;
          }
        }

        if( ePointIndex >= twisted.length ){
        }

        //within left/ right
        actual = twisted[twisted.length - 1];
        int i = twisted.length - 2;
        for(; i >= 0; i-- ){
          last = twisted[i];
          if( actual.Ă() == last.Ă() ){
            addSelfLoopLabels( actual, last, labels, false );
            break;
          }else{
            actual = last;
          }
        }
      }
    }
  }

  void addSelfLoopLabels( y.J.N lhs, y.J.N rhs, P_2[] labels, boolean onRight )
  {
    boolean verticalRight = lhs.ā() < rhs.ā();
    if( verticalRight ){
      double x;
      double y;
      if( onRight ){
        x = lhs.ā() + 10;

        y = lhs.Ă();
        // Labels are sorted with type 2 last, so this loop stops when it reaches them, and the
        // backward loop below handles only those trailing type 2 labels.
        for( int i = 0; i < labels.length; i++ ){
          P_2 l = labels[i];
          if( l.Ĥ().Ď() == 2 ){
            return;
          }

          l.Ą( x, y - l.ģ() / 2.0f );
          // Labels sit side by side with a gap of 10, each centered vertically on lhs.Ă().
          x += l.Ġ() + 10.0f;
        }
        return;
      }
      x = lhs.ā() + 10;
      y = lhs.Ă();
      for( int i = labels.length - 1; i >= 0; i-- ){
        P_2 l = labels[i];
        if( l.Ĥ().Ď() != 2 ){
          return;
        }
        l.ġ().ā();
        l.Ą( x, y - l.ģ() / 2.0f );
        x += l.Ġ() + 10.0f;
      }
    }else{
      double x;
      double y;
      if( onRight ){
        x = lhs.ā() - 10;

        y = lhs.Ă();
        for( int i = 0; i < labels.length; i++ ){
          P_2 l = labels[i];
          if( l.Ĥ().Ď() == 2 ){
            return;
          }

          l.Ą( x - l.Ġ(), y - l.ģ() / 2.0f );
          x -= l.Ġ() + 10.0f;
        }
        return;
      }

      x = lhs.ā() - 10;
      y = lhs.Ă();
      for( int i = labels.length - 1; i >= 0; i-- ){
        P_2 l = labels[i];
        if( l.Ĥ().Ď() != 2 ){
          return;
        }
        l.Ą( x - l.Ġ(), y - l.ģ() / 2.0f );
        x -= l.Ġ() + 10.0f;
      }

    }
  }


  /**
   * Checks whether the folded path through the given edge touches a layer
   * flagged with E.NORMAL_LAYER or E.EMPTY_LAYER.
   */
  private boolean isBlocked( y.A.J g, List nodes )
  {
    y.A.J edge = g;
    int edgeIndex;
    boolean checkLayer = false;

    edgeIndex = nodeIndex.ā( edge.source() );
    Object layer = null;

    //walk upwards along the additional nodes
    for( edge = g; realEdges.Ą( edge.source() ) != null;
         edge = edge.source().firstInEdge(), edgeIndex-- ){
      layer = nodes.get( edgeIndex );
      if( layer == E.NORMAL_LAYER || nodes.get( edgeIndex ) == E.EMPTY_LAYER ){
        return true;
      }
    }

    //walk downwards along the additional nodes
    edge = g;
    edgeIndex = nodeIndex.ā( edge.source() ) + 1;
    checkLayer = false;

    // Steps alternate: one moves to the next inserted node and reads its layer flag, the next
    // checks that flag and advances the index.
    while( true ){
      if( checkLayer ){
        if( layer == E.NORMAL_LAYER ||
            nodes.get( edgeIndex ) == E.EMPTY_LAYER ){
          return true;
        } else{
          edgeIndex++;
        }
        checkLayer = false;
      }else if( realEdges.Ą( edge.target() ) != null ){
        edge = edge.target().firstOutEdge();
        layer = nodes.get( edgeIndex );
        checkLayer = true;
      }else{
        //end of the path reached without a flagged layer
        return false;
      }
    }
  }

  /**
   * Releases all references.
   */
  public void clear()
  {
    orientation = null;
    realEdges = null;
    nodeLabels = null;
    nodeIndex = null;
    graph = null;
  }

  /**
   * This class provides a Comparator that sorts an array of P_2 according to their placement.
   */
  private static class LabelOrderComparator implements Comparator
  {
    boolean reversed;

    /**
     * Creates a new LabelOrderComparator instance
     */
    LabelOrderComparator( boolean reverse )
    {
      reversed = reverse;
    }

    public int compare( Object obj0, Object obj1 )
    {
      y.G.A_2 label1;
      y.G.A_2 label2;
      // The reversed order is obtained by swapping the arguments.
      if( reversed ){
        label1 = ( ( P_2 )obj1 ).Ĥ();
        label2 = ( ( P_2 )obj0 ).Ĥ();
      }else{
        label1 = ( ( P_2 )obj0 ).Ĥ();
        label2 = ( ( P_2 )obj1 ).Ĥ();
      }
      int slot1 = label1.Ę();
      int slot2 = label2.Ę();
      int type1 = label1.Ď();
      int type2 = label2.Ď();

      // Type 1 sorts before every other type and type 2 after; within one type slot 16 comes
      // first, then slot 32, then the rest.
      if( type1 == type2 ){
        if( slot1 == slot2 ){
          return 0;
        }else if( slot1 == 16 ){
          return -1;
        }else if( slot2 == 16 ){
          return 1;
        }else if( slot1 == 32 ){
          return -1;
        }else if( slot2 == 32 ){
          return 1;
        }else{
          return 0;
        }

      }else if( type1 == 1 ){
        return -1;
      }else if( type1 == 2 ){
        return 1;
      }else if( type2 == 1 ){
        return 1;
      }else if( type2 == 2 ){
        return -1;
      }

      return 0;
    }
  }

  //placement of the label, where placement 7 is treated as 0
  private static byte getPlacement( y.G.A_2 labelType )
  {
    byte t = labelType.Ď();
    if( t == 7 ){
      return 0;
    }
    return t;
  }
}
