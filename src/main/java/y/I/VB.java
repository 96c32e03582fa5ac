package y.I;

import java.awt.Rectangle;
import java.awt.event.ActionEvent;
import java.awt.geom.Rectangle2D;
import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;
import java.beans.PropertyChangeSupport;
import java.util.Map;

import javax.swing.AbstractAction;
import javax.swing.Action;

/**
 * This class provides convenience support for copy, cut, and paste functionality.
 * Typically an instance of this class is associated with an <code>H</code> instance.
 * Then use one of the predefined Actions or use the
 * methods of this class as part of your own actions.
 * <p>Note that using the Actions obtained from this class might not provide
 * appropriate <code>undo</code> and <code>redo</code> support for your
 * application.
 * <p>While {@link #Ĉ()} returns <code>true</code>, an instance of this class
 * follows the current view of the associated <code>H</code>. Calling
 * {@link #ā(boolean)} with parameter <code>false</code> detaches its listeners
 * from the current view.
 * @see #ą()
 * @see #ā(boolean)
 * @see #ĉ()
 * @see #ā()
 * @see #Č()
 */
public class VB {
  /** Paste policy: pasted nodes are not put into an existing group node. */
  public static final byte Ē = 0;

  /** Paste policy: pasted nodes are put into the first group node found
   * at the paste location. */
  public static final byte ć = 1;

  /** Paste policy: pasted nodes are put into the nearest group node, preferring
   * group nodes that contain the paste location. */
  public static final byte Ć = 2;

  private fA graph;
  private y.D.t.E factory;
  
  private PropertyChangeSupport support = new PropertyChangeSupport( this );
  private H view;
  private CopyAction copyAction;
  private PasteAction pasteAction;
  private CutAction cutAction;
  private Z.D_2 graphListener;
  private PropertyChangeListener graphPropertyListener;
  private zA viewChangeListener;
  private boolean selectionEmpty = true;
  private boolean linked = true;
  private LB currentView;
  private y.I.A.A_2 hierarchy; //hierarchy manager for copied grouping data
  private byte pastePolicy;

  /**
   * Creates a new instance of this class for the specified <code>view</code>.
   * The new instance is linked, see {@link #Ĉ()}.
   */
  public VB( H view ) {
    this.view = view;
    
    this.graphListener = new Z.D_2() {
      public void ă( fA g2d ) {
        VB.this.Ă();
      }
    }; 
    
    // Attach the graph listener to the current graph first, so the initial "selectionEmpty" state
    // is computed before any action reads it.
    Ć( ć() );
      
    this.currentView = this.view.Ă();
    this.graphPropertyListener = new PropertyChangeListener() {
      public void propertyChange( PropertyChangeEvent evt ) {
        if( "Graph2D".equals( evt.getPropertyName() ) ) {
          fA oldGraph = (fA)evt.getOldValue();
          fA newGraph = (fA)evt.getNewValue();
          if( oldGraph != null ) {
            VB.this.č( oldGraph );
          }      
          VB.this.Ć( newGraph );
          // Recompute the selection state for the new graph; listeners are told through
          // "selectionEmpty" only if the value changed.
          VB.this.Ă();
        }    
      }
    };
    // Register the property listener on the starting view, so a later graph replacement in that
    // view moves the graph listeners along.
    č( this.currentView );
    
    this.viewChangeListener = new zA() {
      public void ā( LB newView ) {
        // When not linked, only the stored view is updated and listeners stay where they are, so
        // re-linking later detaches from and re-attaches to the view current at that time.
        if( linked ) {
          VB.this.Ć( currentView ); 
          VB.this.č( newView );
        }
        currentView = newView;
      }
    };
    this.view.ā( viewChangeListener );
  }


  /**
   * Gets the graph element factory that is used during copy and paste operations.
   * @see #ā(y.D.t.E)
   */
  public y.D.t.E Ć() {
    return factory;
  }

  /**
   * Sets the graph element factory from now on used during copy and paste operations.
   * This allows clients of this class to populate pasted graphs with custom
   * nodes and/or edges.
   * @param factory an instance that provides graph elements creation capabilities
   * @see #Ć()
   */
  public void ā(y.D.t.E factory) {
    this.factory = factory;
  }
  
  /** Gets the clipboard graph.
   */
  protected y.A.E Ċ( ) {
    return graph;
  }

  /**
   * Gets whether the clipboard currently provides content.
   * @return <code>true</code> if the clipboard is empty, <code>false</code>
   * otherwise.
   */
  public boolean ă() {
    return graph == null || graph.Ę();
  }

  /**
   * Gets whether the selection of the current graph is
   * empty.
   */
  public boolean Ą( ) {
   return selectionEmpty;
  }
  
  /**
   * Copies the specified selection of the given graph to the clipboard.
   * Note that if <code>selection</code> does not reference elements of <code>graph</code>,
   * the content of the clipboard is not defined.
   * @param graph source graph
   * @param selection selected items to be copied to internal clipboard
   */
  public void ā( y.A.E graph, y.A.F selection ) {
    // An empty selection leaves the previous clipboard content untouched.
    if( selection.ă() ) {
      boolean wasEmpty = ă();
      // Old grouping data is released before a new copy, so nothing from an earlier clipboard
      // graph survives into this one.
      if (hierarchy != null){
        hierarchy.ą().Ą();
        hierarchy.ċ();
        hierarchy = null;
      }
      // Grouping is kept only when the source graph has a hierarchy manager; otherwise the
      // clipboard graph is a plain factory-made graph.
      y.I.A.A_2 manager = y.I.A.A_2.Ą( graph );
      
      if (manager != null) {
        y.A.E g = Ć( graph ).ā();
        // The clipboard graph must be an fA, because its hierarchy manager and bounds are read
        // later.
        if( !(g instanceof fA ))
           g = new fA();
        
        hierarchy = ((fA)g).Ŋ();
        // The hierarchy is created from the source manager's value only when the new graph has no
        // manager of its own.
        if (hierarchy == null) {
          hierarchy = new y.I.A.A_2(g);
          hierarchy.ā(manager.Ĉ());
        }        
        this.graph = (fA)hierarchy.ą();
        if(MA.ŉ)
          this.graph = (fA)Ć( graph ).ā();
      } else {
        this.graph = (fA)Ć( graph ).ā();
      }
      ā( graph, this.graph, selection );

      // "empty" is fired only on a change of state, e.g. the first copy into an empty clipboard
      // turns true into false.
      if( wasEmpty != ă() ) {
        support.firePropertyChange( "empty", wasEmpty, !wasEmpty );
      }
    }
  }

  /**
   * Returns the graph element factory appropriate for creating new graph
   * elements in the specified graph.
   */
  protected y.D.t.E Ć( y.A.E graph ) {
    y.D.t.E factory = Ć();
    // A factory set on this instance wins; otherwise the target graph's own factory is used.
    return factory != null ? factory : graph.Ě();
  }

  /**
   * Returns the graph of the currently
   * associated <code>H</code> instance.
   * @see #ą()
   */
  protected fA ć() {
    return view.Ă().ă();
  }

  /**
   * Copies the graph elements specified by <code>selection</code> from <code>srcGraph</code>
   * to <code>targetGraph</code>.
   * @return the copied elements.
   */
  protected y.A.V ā( y.A.E srcGraph, final y.A.E targetGraph, y.A.F selection ) {
    final y.D.t.E innerFactory = Ć( targetGraph );
    // Nodes and edges are created through this class's protected methods, so subclasses that
    // override them also affect copies; graph creation and data copying go to the inner factory.
    final y.D.t.E wrappingFactory = new y.D.t.E() {
      public y.A.W ā( y.A.E g, y.A.W n ) {
        return VB.this.ā( g, n );
      }

      public y.A.J ā( y.A.E g, y.A.W a, y.A.W b, y.A.J e ) {
        return VB.this.ā( g, a, b, e );
      }

      public y.A.E ā( ) {
        return innerFactory.ā();
      }
      
      public void ā( y.A.E targetGraph, y.A.E srcGraph ) {
        innerFactory.ā( targetGraph, srcGraph );
      }
      public void ā( y.A.E targetGraph, y.A.E srcGraph, Map map, Map map2 ) {
        innerFactory.ā( targetGraph, srcGraph, map, map2 );
      }
    };
    
    HA.A_2 ma = new HA.A_2(wrappingFactory);
    final y.D.t copier = new y.D.t( ma );
    ma.ā(copier);
    
    // The copy runs inside a Ğ/č pair; the finally block makes sure č runs even when copying
    // throws.
    targetGraph.Ğ();
    try {
      return copier.ā( srcGraph, selection, targetGraph );
    } finally {
      targetGraph.č();
    }
  }

  
  /**
   * Pastes the content of the clipboard into <code>targetGraph</code> at <tt>x, y</tt>.
   */
  public y.A.V ā( y.A.E targetGraph, double x, double y ) {
    return ā( targetGraph, null, x, y );
  }
     
  
  /**
   * Pastes the content of the clipboard into <code>targetGraph</code>, placing
   * the nodes at <tt>x, y</tt> and attaching them to <tt>parentNode</tt> if necessary.
   */
  public y.A.V ā( y.A.E targetGraph, y.A.W parentNode, double x, double y ) {
    // With nothing copied yet, an empty result is returned and the target graph is not touched.
    if (this.graph == null)
      return new y.A.V();    
    if (hierarchy != null) {
      ((fA)hierarchy.ą()).ă(x,y);
      return Ă(targetGraph, parentNode);
    } else {
      // The grid step is read from the view, so this branch needs the view's current component to
      // be a U.
      U u = (U)ą().Ă();
      
      Rectangle rect = this.graph.Ģ();
      
      // Paste to the closest position to the given point which is aligned to
      // the grid.
      x -= rect.x;
      y -= rect.y;
      int xb= (int)(x / u.ļ());
      int yb= (int)(y / u.ļ());
      x= xb * u.ļ();
      y= yb * u.ļ();
      this.graph.ă(rect.x + x, rect.y + y);
      return Ă(targetGraph, parentNode);
    }
  }
  
  /**
   * Pastes the content of the clipboard into <code>targetGraph</code>.
   */
  public y.A.V Ă( y.A.E targetGraph ) {
    return Ă( targetGraph, null );
  }

  /**
   * Pastes the content of the clipboard into <code>targetGraph</code>.
   * Pasted nodes at the top level of the target hierarchy are moved into
   * the group node <tt>parentNode</tt>.
   */
  public y.A.V Ă(y.A.E targetGraph, y.A.W parentNode) {
    boolean executed = MA.ŉ; 
    if (this.graph == null)
      return new y.A.V();
    
    final y.I.A.A_2 manager = y.I.A.A_2.Ą(targetGraph);
    // With no parent group, no hierarchy manager is needed and the content is pasted as it is.
    if (parentNode == null)
      return pasteInto(targetGraph, manager);
    
    // A parent group can only be used when the target graph has a manager, the node belongs to
    // that graph and is a group node; each check throws when it fails.
    if (manager == null)
      throw new IllegalStateException("No HierarchyManager associated to target graph.");
    
    if (parentNode.getGraph() != targetGraph)
      throw new IllegalArgumentException("Target parent group does not belong to target graph.");
    if (!manager.Ę(parentNode))
      throw new IllegalArgumentException("Target parent group not a group node.");
      

    // Everything from the paste to the reparenting counts as one change to the target graph,
    // closed in the finally block.
    targetGraph.Ğ();
    
    final y.A.V pastedElements;
    try {
      pastedElements = pasteInto(targetGraph, manager);
      
      
      y.I.A.B_2 abp = null;
      if (targetGraph instanceof fA) {
        y.A.V ps = new y.A.V();
        y.A.E parentGraph;
        // collect the ancestors of parentNode that belong to the target graph
        for (y.A.W parent = parentNode; ; parent = manager.ā(parent)) {
          if (parent != null) {
            parentGraph = parent.getGraph();
            if (executed) break;
            if (parentGraph == targetGraph) {
              ps.add(parent);
              continue;
            }
          }
          ((fA)targetGraph).ā(ps.Ɗ());
          parentGraph = targetGraph;
          break;
        }
        
        abp = ((fA)parentGraph).ğ(parentNode).getAutoBoundsFeature();
        // Automatic bounds on the parent group are turned off while nodes move into it and turned
        // back on afterwards, only if they were on before.
        if (abp != null && abp.isAutoBoundsEnabled()){
          abp.setAutoBoundsEnabled(false);
          if (executed) abp = null;
        } else
          abp = null;
      }
      
      final y.A.F elements = pastedElements.Ɗ();
      final y.A.W par = manager.ć(targetGraph);
      
      // Only pasted nodes at the top level of the target hierarchy are moved into the parent
      // group; nested pasted nodes keep their pasted parents.
      if (par != parentNode){
        while( elements.ă( ) ) {
          final y.A.W element = elements.ĉ();
          if (executed) return pastedElements;
          if( manager.ā( element ) == par ) {
            manager.ā( element, parentNode );
          }
          elements.Ă( );
          if (executed) break;
        }    
      } 

      if (abp != null) {
        abp.setAutoBoundsEnabled(true);
      }

    }finally { 
      targetGraph.č();
    }
    return pastedElements;
  }
  
  private y.A.V pasteInto(y.A.E targetGraph, y.I.A.A_2 mgr) {
    // The whole clipboard graph is copied each time, so the same content can be pasted more than
    // once.
    return ā(graph, targetGraph, graph.Ď());
  }

  /** Returns the policy that is used when pasting.
   * @see #ā(byte)
   */
  public byte ċ() {
      return pastePolicy;
  }
    
  /** Sets the policy that determines the group node pasted nodes are put into.
   * Supported values are {@link #Ē}, {@link #ć} and {@link #Ć}.
   * @throws IllegalArgumentException for any other value.
   * @see #ċ()
   */
  public void ā(byte policy) {
    // Any value other than the three policy constants falls through to the exception and leaves
    // the policy unchanged.
    switch (policy) {
      case Ē:
      case ć:
      case Ć:
        pastePolicy=policy;
        if (!MA.ŉ) return;
    }
    throw new IllegalArgumentException("Unsupported policy: "+ policy );
  }
  
  /**
   * Gets the <i>Cut</i> action.
   */
  public Action ā() {
    // Each action is created once and shared; it registers itself as a listener on its first
    // creation.
    if( cutAction == null ) {
      cutAction = new CutAction( this );
    }
    return cutAction;
  }

  /**
   * Gets the <i>Copy</i> action.
   */
  public Action ĉ() {
    if( copyAction == null ) {
      copyAction = new CopyAction( this );
    }
    return copyAction;
  }
  
  /**
   * Gets the <i>Paste</i> action.
   */
  public Action Č() {
    if( pasteAction == null ) {
      pasteAction = new PasteAction( this );
    }
    return pasteAction;
  }
  
  public void Ă( PropertyChangeListener listener ) {
    support.addPropertyChangeListener( listener );
  }
  
  public void ā( PropertyChangeListener listener ) {
    support.removePropertyChangeListener( listener );
  }

  
  /**
   * Returns the <code>H</code> instance this
   * clipboard is currently attached to.
   * Usually the <code>H</code> instances source
   * graph will be the <i>source graph</i> during
   * an copy-paste operaton.
   */
  public H ą() {
    return view;
  }

  /**
   * Creates a new node in the given target graph using the graph's
   * current graph element creation factory. The new node should be
   * identical to the <code>srcNode</code> in terms of its layout and associated data.
   * If supported this createe a node of the same type as <code>srcNode</code>.
   */
  protected y.A.W ā( y.A.E targetGraph, y.A.W srcNode ) {
    return Ć( targetGraph ).ā( targetGraph, srcNode );
  }

  /**
   * Creates a new edge in the given target graph using the graph's
   * current graph element creation factory. The new edge should be
   * identical to the <code>srcEdge</code> in terms of its layout and associated data.
   * If supported this createe an edge of the same type as <code>srcEdge</code>.
   */
  protected y.A.J ā( y.A.E targetGraph, y.A.W newSrcNode, y.A.W newTgtNode, y.A.J srcEdge ) {
    return Ć( targetGraph ).ā( targetGraph, newSrcNode, newTgtNode, srcEdge );
  }
  
  y.J.N Ć( double x, double y ) {
    if( view.Ă() instanceof U ) {
      U ca = (U)view.Ă();
      // The next paste location is moved one grid step right and down, or by 10 without a grid
      // view, so repeated pastes do not land on top of each other.
      return new y.J.N( x + ca.ļ(), y + ca.ļ() ); 
    } else {
      return new y.J.N( x + 10, y + 10 );  
    }
  }
  
  public void Ă() {
    boolean oldValue = selectionEmpty;
    selectionEmpty = Z.ą( ć() );
    if( selectionEmpty != oldValue ) {
      support.firePropertyChange( "selectionEmpty", !selectionEmpty, selectionEmpty );
    }
  }
  
  void č( fA graph ) {
    graph.Ă( (y.A.Z)graphListener );
    graph.Ă( (d)graphListener );
  }
  
  /**
   * Detaching first means the listener is never registered twice on the same graph.
   */
  void Ć( fA graph ) {
    č( graph );  
    graph.ā( (y.A.Z)graphListener );
    graph.ā( (d)graphListener );
    Ă();
  }
  
  void Ć( LB view ) {
    if( view.ą() != null ) {
      view.ą().removePropertyChangeListener( graphPropertyListener );
    }
    č( view.ă() );
  }  
  
  void č( LB view ) {
    Ć( view );
    if( view.ą() != null ) {
      view.ą().addPropertyChangeListener( graphPropertyListener );
    }
    Ć( view.ă() );  
  }
  
  
  /**
   * Gets whether this instance follows the current
   * view of the associated <code>H</code> when the
   * user changes the selected view.
   * @see #ā(boolean)
   */
  public boolean Ĉ() {
    return linked;
  }
  
  /**
   * Sets whether this instance follows the current
   * view of the associated <code>H</code> when the
   * user changes the selected view.
   * @see #Ĉ()
   * @see #ą()
   */
  public void ā( boolean state ) {
    this.linked = state;
    // When unlinked, "selectionEmpty" is forced to false, so Cut and Copy stay enabled while no
    // selection is being tracked.
    if( !state ) {
      this.selectionEmpty = false;
      support.firePropertyChange( "selectionEmpty", !selectionEmpty, selectionEmpty );
      
      Ć( view.Ă() );
      if (!MA.ŉ) return;
    }
    č( view.Ă() );
  }
  


  /////// (Cut) Action
  private static final class CutAction extends AbstractAction implements PropertyChangeListener {
    private final VB owner;
    
    CutAction( VB owner ) {
      super( "Cut" );
      this.owner = owner;
      setEnabled( !owner.Ą() );
      owner.Ă( this );
    }
      
    public void actionPerformed( ActionEvent e ) {
      boolean executed = MA.ŉ; 
      fA graph = owner.ć();
      graph.Ğ();
        // The selection is copied before the nodes are removed; removing them first would leave
        // nothing to copy.
        owner.ā( graph, graph.Ŕ() );  
      final y.A.F selectedNodes = graph.Ŕ();
      while( selectedNodes.ă( ) ) {
        graph.ă( selectedNodes.ĉ() );
        selectedNodes.Ă( );
        if (executed) return;
        if (executed) break;
      }    
      graph.č();
      graph.œ();
    }   
    
    public void propertyChange( PropertyChangeEvent event ) {
      if( event.getPropertyName().equals( "selectionEmpty" ) ) {
        setEnabled( event.getNewValue().equals( Boolean.FALSE ) );  
      }
    }
  }
  
  /////// (Paste) Action
  private static final class PasteAction extends AbstractAction implements PropertyChangeListener {
    private final VB owner;
      
    PasteAction( VB owner ) {
      super( "Paste" );
      this.owner = owner;
      setEnabled( !owner.ă() );
      owner.Ă( this );
    }
    

    public void actionPerformed( ActionEvent e ) {
      boolean executed = MA.ŉ; 
      fA graph = owner.ć();
      
      // Without a stored location the paste goes to the origin; a location outside the visible
      // area is replaced by a point taken from the view.
      y.J.N location = (y.J.N)getValue( "PASTE_LOCATION" );
      if( location == null ) {
        location = new y.J.N();  
      }
      final LB view = owner.view.Ă();
      if( view instanceof U ) {
        U ca = (U)view;
        if( !ca.getVisibleRect().contains( location.ā, location.Ą ) ) {
          location = new y.J.N( ca.ŗ().getX(), ca.ŗ().getY() ); 
        }
      }
      y.A.W parent = null;
      // The node count is taken before pasting, so only the nodes added by the paste are selected
      // afterwards.
      int nodeCount = graph.Ć();
      Object policyObj = null;
      byte pastePolicy;
      policyObj = getValue("PASTE_TARGET_GROUP_POLICY");
      // A policy stored on the action takes precedence over this instance's policy.
      if (policyObj instanceof Byte){
        pastePolicy = ((Byte)policyObj).byteValue();
        if (executed) pastePolicy = owner.ċ();
      } else {
        pastePolicy = owner.ċ();
      }      
      switch (pastePolicy) {
        case ć: {
          JC choice;
          if( view instanceof U ) {
            U ca = (U)view; 
            choice = ca.ĕ( location.ā(), location.Ă(), 1, false );
          } else {
            choice = new JC( graph, new UA().ā( graph, 1 ),
                                  location.ā(), location.Ă(), false );
          }      
          
          final y.I.A.A_2 mgr = graph.Ŋ();      
          if (mgr != null && choice.Ă()) {
            // take the first group node among the nodes hit at the paste location
            final y.A.I nodesIterator = choice.Č();
            while( nodesIterator.ă() ) {
              final y.A.W node = (y.A.W)nodesIterator.Ą();
              if( mgr.Ę( node ) ) {
                parent = node;
                break;
              }
              nodesIterator.Ă();          
            }      
          }
          owner.ā( graph, parent, location.ā(), location.Ă() );
          graph.ł();        
          }break;
          
        case Ć: {
          boolean contained = false;    
          double minDist = Double.POSITIVE_INFINITY;  
          y.I.A.A_2 mgr = graph.Ŋ();
          final y.A.F nodes = graph.Ď();
          while( nodes.ă( ) ) {
            final y.A.W node = nodes.ĉ();
            if (executed) break;
            if( mgr != null && mgr.Ę( node ) ) {
              MA r = graph.ğ( node );
              // A group that contains the paste point always beats groups that do not; among
              // groups of the same kind, the one whose center is nearest wins.
              if( contained ) { // once a group contains the paste point, only such groups count
                if( r.contains( location.ā(), location.Ă() ) ) {
                  final double dist = location.Ă( r.getCenterX(), r.getCenterY() );
                  if( minDist > dist ) {
                    minDist = dist;
                    parent = node;
                  }
                }
              } else if( r.contains( location.ā(), location.Ă() ) ) {
                minDist = location.Ă( r.getCenterX(), r.getCenterY() );
                parent = node;
                contained = true;
              } else {
                final double dist = location.Ă( r.getCenterX(), r.getCenterY() );
                if( minDist > dist ) {
                  minDist = dist;
                  parent = node;
                }
              }
            }
            nodes.Ă();
            if (executed) break;
          }
          owner.ā( graph, parent, location.ā(), location.Ă() );        
          graph.ł();
          }break;
        default:
          owner.ā( graph, parent, location.ā(), location.Ă() );        
          graph.ł();
      }  
      
      final y.A.F newNodes = graph.Ď();
      newNodes.ā();
      // New nodes are taken from the end of the node list, which assumes the paste appends its
      // nodes there.
      while( graph.Ć() > nodeCount ) {
        graph.ā( newNodes.ĉ(), true );      
        graph.ā( newNodes.ĉ().outEdges(), true );
        nodeCount++;
        newNodes.ć();
        if (executed) return;
        if (executed) break;
      }
      // The next paste is offset from this one.
      putValue( "PASTE_LOCATION", owner.Ć( location.ā, location.Ą ) );
      graph.œ();
    }
    
    public void propertyChange( PropertyChangeEvent event ) {
      if( event.getPropertyName().equals( "empty" ) ) {
        setEnabled( !owner.ă() ); 
      }
    }
  }
          
  /////// (Copy) Action
  private static final class CopyAction extends AbstractAction implements PropertyChangeListener {
    private final VB owner;
    
    CopyAction( VB owner ) {
      super( "Copy" );
      this.owner = owner;
      setEnabled( !owner.Ą() );
      owner.Ă( this );
    }
    
    public void actionPerformed( ActionEvent e ) {
      fA graph = owner.ć();
      graph.Ğ();
        final y.A.F selectedNodes = graph.Ŕ();
        owner.ā( graph, selectedNodes );
        selectedNodes.ą();
        // The paste location is the selection's bounding box corner, shifted by one step, so a
        // paste right after a copy shows up next to the original.
        final Rectangle2D boundingBox = y.G.LayoutUtils.getNodesBounds( graph, selectedNodes );
        owner.Č().putValue( "PASTE_LOCATION", owner.Ć( 
          boundingBox.getX(), boundingBox.getY() 
        ) );
      graph.č();    
      graph.œ();      
    }
    
    public void propertyChange( PropertyChangeEvent event ) {
      if( event.getPropertyName().equals( "selectionEmpty" ) ) {
        setEnabled( event.getNewValue().equals( Boolean.FALSE ) );  
      }
    }
  }
  
}
