package y.I.B;

import java.util.Iterator;
import java.util.NoSuchElementException;
import java.util.WeakHashMap;

import y.A.W;
import y.A.Y;
import y.I.EB;
import y.I.JC;
import y.I.KA;
import y.I.MA;
import y.I.X;
import y.I.Z;
import y.I.ZB;
import y.I.aA;
import y.I.d;
import y.I.eA;
import y.I.fA;
import y.I.y_2;

/**
 * Implementation of the 
 * {@link y.I.d y.I.d} interface
 * that realizes interactive selection of elements in a graph view.
 */
public class SelectionHandler extends M implements d {

  /**
   * Only MODE_NODE and MODE_LABEL are accepted by setMode; MODE_NODE is the default.
   */
  public static final byte MODE_NODE = 1;
  public static final byte MODE_LABEL = 2;

  private I.L hitL;
  private I.K hitK;

  private byte mode;

  private boolean emptyClick;
  private boolean hitEdges;
  private boolean recursive;
  private boolean tolerance;

  /**
   * Each graph this handler has registered with is a key, so registration happens once per graph.
   * Weak keys keep the handler from holding graphs alive.
   */
  private final WeakHashMap registeredItems = new WeakHashMap();

  /**
   * Creates a new SelectionHandler.
   */
  public SelectionHandler() {
    mode = MODE_NODE;
    emptyClick = true;
    tolerance = true;
  }

  /**
   * Hit test for the current node. Labels win over key parts, and key parts win over the
   * isHitEdges shortcut. The remembered hit is cleared first so a stale part from an earlier call
   * is never used.
   */
  public boolean ā( double x, double y ) {
    hitL = null;
    hitK = null;
    if ( Ē != null && ē != null ) {
      W node = Ē( B_2.Ă( Ē, x, y ) );
      if ( node != null ) {
        fA g = Ē.ă();
        if ( g != null ) {
          // Only clicks on the current node count; a hit on any other node falls through to the
          // reset below.
          if ( Ē( g, node ) == ē ) { //is hit node
            //prefer label over edge over background
            I.L hitLabel = ē.Ō().č( x, y );
            if ( hitLabel != null && Ă( hitLabel, x, y ) ) {
              hitL = hitLabel;
              return true;
            }
            I.K hitKey = ē.Ō().ċ( x, y );
            if ( hitKey != null && Ă( hitKey, x, y ) ) {
              hitK = hitKey;
              return true;
            } else if ( isHitEdges() ) {
              return true;
            } else if ( hitLabel == null && hitKey == null ) {
              // A node with no key or edge parts is accepted only while unselected. Otherwise the
              // isEmptyClick setting decides.
              return isEmpty( ē.Ō() ) ? !ē.isSelected() : isEmptyClick();
            }
          }
        }
      }
    }
    // On rejection, state is reset so a later Ă(aA) sees no hit.
    Ē();
    return false;
  }

  /**
   * True only when both part collections are empty.
   */
  private static boolean isEmpty( final I.C_2 c ) {
    return c.ē().isEmpty() && c.ĕ().isEmpty();
  }

  protected boolean Ă( I.K hitKey, double x, double y ) {
    return Ē( ē, hitKey, x, y, isTolerance() );
  }

  protected boolean Ă( I.L hitLabel, double x, double y ) {
    return Ē( ē, hitLabel, x, y, isTolerance() );
  }

  /**
   * The toggle modifier is bit 0x40 of evt.Ć(). The add modifier below is bit 0x80.
   */
  protected boolean hasToggleModifier( aA evt ) {
    return ( evt.Ć() & 0x40 ) != 0;
  }

  protected boolean hasAddModifier( aA evt ) {
    return ( evt.Ć() & 0x80 ) != 0;
  }

  /**
   * Called on selection changes. In label selection mode, the parts of
   * a node that is not selected are deselected.
   */
  public void ā( EB evt ) {
    // Only acts when evt.ą() is true and label mode is active. An unselected node then loses all
    // its selected parts.
    final Object key = evt.Ą();
    if ( evt.ą() && isLabelMode() ) {
      final MA item = Ē( evt.ă(), (W) key );
      if ( item instanceof I && !item.isSelected() ) {
        deselectAll( (I) item );
      }
    }
  }

  /**
   * Retrieves whether this handler is in label selection or node selection mode.
   * In label selection mode, the node is selected along with its selected parts.
   * @return either MODE_NODE or MODE_LABEL
   * @see #setMode(byte)
   */
  public byte getMode() {
    return mode;
  }

  /**
   * Specifies whether this is in label selection or node selection mode.
   * In label selection mode, the node is selected along with its selected parts.
   * @param mode either MODE_NODE or MODE_LABEL
   */
  public void setMode( byte mode ) {
    // Any other value throws IllegalArgumentException and keeps the current mode.
    switch ( mode ) {
      case MODE_NODE:
      case MODE_LABEL:
        this.mode = mode;
        break;
      default:
        throw new IllegalArgumentException();
    }
  }

  /**
   * Retrieves whether all items previously selected should be deselected
   * if the user clicks on the background.
   * Default is true.
   * @return true if all previously selected items should be deselected;
   * false otherwise.
   */
  public boolean isEmptyClick() {
    return emptyClick;
  }

  /**
   * Specifies whether all items previously selected should be deselected
   * if the user clicks on the background.
   * @param emptyClick true if all previously selected items should be deselected;
   * false otherwise.
   */
  public void setEmptyClick( boolean emptyClick ) {
    this.emptyClick = emptyClick;
  }

  /**
   * Retrieves whether toggling is allowed across different kinds of elements.
   * Default is false.
   * @return true if toggling is allowed across different kinds of elements;
   * false, otherwise.
   * @see #isHitEdges()
   */
  public boolean isRecursive() {
    return recursive;
  }

  /**
   * Specifies whether toggling is allowed across different kinds of elements.
   * @param recursive true if toggling is allowed across different kinds of
   * elements; false, otherwise.
   * @see #setHitEdges(boolean)
   */
  public void setRecursive( boolean recursive ) {
    this.recursive = recursive;
  }

  /**
   * Retrieves whether any click on the current node is accepted and
   * the additional selection modifier selects through the hit labels and ports.
   * Default is false.
   * @return true if the behavior described above is enabled; false otherwise.
   */
  public boolean isHitEdges() {
    return hitEdges;
  }

  /**
   * Specifies whether any click on the current node is accepted and
   * the additional selection modifier selects through the hit labels and ports.
   * @param hitEdges true to enable the behavior described above; false otherwise.
   */
  public void setHitEdges( boolean hitEdges ) {
    this.hitEdges = hitEdges;
  }

  /**
   * Returns whether tolerance is turned on.
   */
  public boolean isTolerance() {
    return tolerance;
  }

  /**
   * Sets whether tolerance is taken into account.
   */
  public void setTolerance( boolean tolerance ) {
    this.tolerance = tolerance;
  }

  /**
   * Clears key parts first, then edge parts, both through the overridable ā methods.
   */
  private void deselectAll( final I node ) {
    Iterator it;
    for ( it = node.Ō().ē().iterator(); it.hasNext(); ) {
      ā( (I.K) it.next(), false );
    }
    for ( it = node.Ō().ĕ().iterator(); it.hasNext(); ) {
      ā( (I.L) it.next(), false );
    }
  }

  public boolean ā( aA evt ) {
    return acceptsEvent( evt );
  }

  private boolean acceptsEvent( aA evt ) {
    return Ę( evt ) && ā( evt.ă(), evt.ĉ() );
  }

  /**
   * Dispatch follows the hit-test priority: label, then key part, then the whole content. Ă() runs
   * even when the event is rejected.
   */
  public void Ă( aA evt ) {
    if ( acceptsEvent( evt ) && Ē != null ) {
      fA g = Ē.ă();
      if ( ē != null ) {
        if ( isLabelMode() ) {
          //register this handler with each graph only once
          if ( !registeredItems.containsKey( g ) ) {
            g.ā( this );
            registeredItems.put( g, null );
          }
        }
        I.L hitLabel = hitL;
        I.K hitKey = hitK;
        if ( hitLabel != null ) {
          ā( g, hitLabel, evt );
        } else if ( hitKey != null ) {
          ā( g, hitKey, evt );
        } else {
          ā( g, ē.Ō(), evt );
        }
      }
      g.œ();
    }
    Ă();
  }

  /**
   * SelectableItem reports its own state. Graph elements are checked against g. Other types throw.
   */
  private static boolean containsElement( final fA g, final Object element ) {
    if ( element instanceof ZB ) {
      return g.ā( (X) (ZB) element );
    } else if ( element instanceof eA ) {
      return g.ā( (eA) element );
    } else if ( element instanceof SelectableItem ) {
      return ( (SelectableItem) element ).isSelected();
    } else if ( element instanceof W ) {
      return g.Ġ( (W) element );
    } else {
      throw new IllegalArgumentException( "Unsupported element type: " + element );
    }
  }

  /**
   * SelectableItem is checked first so wrapped parts route through the handler's own ā methods,
   * not the graph.
   */
  private static void setElementSelected( final fA g, final Object element, final boolean selected ) {
    if ( element instanceof SelectableItem ) {
      ( (SelectableItem) element ).setSelected( selected );
    } else if ( element instanceof ZB ) {
      g.ā( (ZB) element, selected );
    } else if ( element instanceof eA ) {
      g.ā( (eA) element, selected );
    } else if ( element instanceof W ) {
      g.ā( (W) element, selected );
    } else {
      throw new IllegalArgumentException( "Unsupported element type: " + element );
    }
  }
  
  protected void ā( final fA g, I.K hitKey, aA evt ) {
    if ( isRecursiveEvent( evt ) ) {
      selectItem( g, ē, new KEdgeItem( hitKey ),evt );
    } else {
      ā( g, hitKey, hasToggleModifier( evt) );
    }
  }

  protected void ā( final fA g, I.K hitKey, boolean select ) {
    selectEdgeItem( g, new KEdgeItem( hitKey ), select );
  }

  protected void ā( final fA g, I.L hitLabel, aA evt ) {
    if ( isRecursiveEvent( evt ) ) {
      selectItem( g, ē, new LEdgeItem( hitLabel ),evt );
    } else {
      ā( g, hitLabel, hasToggleModifier( evt ) );
    }
  }

  protected void ā( final fA g, I.L hitLabel, boolean select ) {
    selectEdgeItem( g, new LEdgeItem( hitLabel ), select );
  }

  /**
   * Without toggle, all parts of the node are cleared before this one is selected. With toggle and
   * not recursive, a key part toggles only if the node has no edge parts, and an edge part only if
   * it has no key parts.
   */
  private void selectEdgeItem( final fA g, final EdgeItem edgeItem, boolean toggle ) {
    final I n = edgeItem.node();
    if ( toggle ) {
      if ( isRecursive() || edgeItem.accepts( n.Ō() ) ) {
        setElementSelected( g, edgeItem, !edgeItem.isSelected() );
      }
    } else {
      deselectAll( n );
      g.ł();
      setElementSelected( g, edgeItem, true );
    }
    // In label mode a selected part pulls its owning node into the selection.
    if ( isLabelMode() ) {
      if ( !n.isSelected() ) {
        if ( edgeItem.isSelected() ) {
          ā( n, true );
        }
      }
    }
  }

  private void selectItem(
          final fA g,
          final I n,
          final EdgeItem item,
          aA evt )
  {
    selectNodeItem( g, n, item, evt );
    if ( isLabelMode() ) {
      if ( !n.isSelected() ) {
        if ( item.isSelected() ) {
          ā( n, true );
        }
      }
    }
  }

  /**
   * Cycles through item and the labels and ports under the cursor. selNdx is the first
   * already-selected hit, and the element after it becomes selected.
   */
  private void selectNodeItem( final fA g, final I n, final SelectableItem item, aA evt )
  {
    final double x = evt.ă();
    final double y = evt.ĉ();
    final JC hit =
            new JC( g, new LabelPortIterator( n ), x, y, false );
    int selCount = 0;
    int selNdx = -1;
    int cnt = 0;
    for ( y.A.I it = hit.ā(); it.ă(); it.Ă() ) {
      if ( containsElement( g, it.Ą() ) ) {
        ++selCount;
        if ( selNdx < 0 ) {
          //index for first selected item on hit point
          selNdx = cnt;
        }
      }
      ++cnt;
    }
    // Toggle example with hits [a,b,c], cnt 3. Nothing selected (selNdx -1) selects a. b selected
    // (selNdx 1) selects c. c selected (selNdx 2) selects item and clears all hits.
    if ( hasToggleModifier( evt ) ) {
      if ( isRecursive() ) {
        setElementSelected( g, item, selNdx == cnt - 1 );
        cnt = 0;
        for ( y.A.I it = hit.ā(); it.ă(); it.Ă() ) {
          setElementSelected( g, it.Ą(), selNdx == cnt - 1 );
          ++cnt;
        }
      } else {
        // Not recursive: an element is selected only if no other kind of element is selected
        // anywhere in g. Each kind is one bit from computeFlags.
        final long flags = computeFlags( g );
        setElementSelected( g, item,
                selNdx == cnt - 1 && (flags & ~item.flag()) == 0 );
        cnt = 0;
        for ( y.A.I it = hit.ā(); it.ă(); it.Ă() ) {
          setElementSelected( g, it.Ą(), selNdx == cnt - 1 && (flags & ~elementFlag( it.Ą() )) == 0 );
          ++cnt;
        }
      }
    } else {
      // selCount and selNdx were counted before this clearing.
      deselectAll( n );
      g.ł();
      if ( cnt > 0 ) {
        //something is hit, not just the background
        if ( item.isSelected() || selCount != 1 ) {
          setElementSelected( g, hit.Đ(), true );
        } else if ( selNdx == cnt - 1 ) {
          setElementSelected( g, item, true );
        } else {
          cnt = 0;
          for ( y.A.I it = hit.ā(); it.ă(); it.Ă() ) {
            if ( selNdx == cnt - 1 ) {
              setElementSelected( g, it.Ą(), true );
              break;
            }
            ++cnt;
          }
        }
      } else {
        // Nothing under the cursor, so item itself is selected.
        setElementSelected( g, item, true );
      }
    }
  }

  /**
   * Collects a bit for each kind of element that is selected in the graph.
   */
  private static long computeFlags( final fA g ) {
    // Bits: 1 selected node, 16 selected node label, 64 selected port, 0x100000000 and 0x200000000
    // non-empty key or edge parts. In the second loop, 2 is set by g.ę, 32 by a selected label of
    // g.ė, and 8 by a selected bend.
    long flags = 0;
    {
      MA item;
      for ( y.A.F nit = g.Ď(); nit.ă(); nit.Ă() ) {
        final W v = nit.ĉ();
        if ( g.Ġ( v ) ) {
          flags |= 1;
        }
        item = g.ğ( v );
        // Once a bit is set, its per-element scan is skipped.
        if ( ( flags & 16 ) == 0 ) {
          for ( int i = 0, l = item.labelCount(); i < l; ++i ) {
            if ( g.ā( (X) item.getLabel( i ) ) ) {
              flags |= 16;
              break;
            }
          }
        }
        if ( ( flags & 64 ) == 0 ) {
          for ( int i = 0, l = item.portCount(); i < l; ++i ) {
            if ( g.ā( item.getPort( i ) ) ) {
              flags |= 64;
              break;
            }
          }
        }
        if ( ( flags & 0x300000000L ) != 0x300000000L ) {
          item = Ē( g, v );
          if ( item instanceof I ) {
            final I.C_2 labels = ((I)item).Ō();
            if ( (flags & 0x100000000L ) == 0 ) {
              if ( !labels.ē().isEmpty() ) {
                flags |= 0x100000000L;
              }
            }
            if ( (flags & 0x200000000L ) == 0 ) {
              if ( !labels.ĕ().isEmpty() ) {
                flags |= 0x200000000L;
              }
            }
          }
        }
        // 0x300000051 is every bit the node loop can set, so scanning stops once all are found.
        if ( (flags & 0x300000051L) == 0x300000051L ) {
          break;
        }
      }
      Y yit;
      y_2 r;
      yit = g.ą();
      for ( ; yit.ă(); yit.Ă() ) {
        final y.A.J e = yit.ċ();
        if ( g.ę( e ) ) {
          flags |= 2;
        }
        r = g.ė( e );
        if ( ( flags & 32 ) == 0 ) {
          for ( int i = 0, l = r.labelCount(); i < l; ++i ) {
            if ( g.ā( (X) r.getLabel( i ) ) ) {
              flags |= 32;
              break;
            }
          }
        }
        if ( ( flags & 8 ) == 0 ) {
          for ( KA kit = r.bends(); kit.ă(); kit.Ă() ) {
            if ( g.ā( kit.Č() ) ) {
              flags |= 8;
              break;
            }
          }
        }
        // 42 is 32 | 8 | 2, every bit this loop can set.
        if ( (flags & 42) == 42 ) {
          break;
        }
      }
    }
    return flags;
  }

  /**
   * Returns the computeFlags bit for the element's kind, so the mask test in selectNodeItem can
   * compare them.
   */
  private static long elementFlag( final Object element ) {
    if ( element instanceof ZB )
      return 16;
    if ( element instanceof eA )
      return 64;
    if ( element instanceof SelectableItem )
      return ( (SelectableItem) element ).flag();
    if ( element instanceof W )
      return 1;
    throw new IllegalArgumentException( "Unsupported element type: " + element );
  }
  
  /**
   * A null event is never recursive. Recursive selection also requires isHitEdges.
   */
  private boolean isRecursiveEvent( aA evt ) {
    return isHitEdges() && evt != null && hasAddModifier( evt );
  }

  private boolean isLabelMode() {
    return MODE_LABEL == getMode();
  }

  protected void ā( final fA g, I.C_2 content, aA evt ) {
    if ( isRecursiveEvent( evt ) ) {
      final I n = content.Ė();
      selectNodeItem( g, n, new NodeItem( n ), evt );
    } else {
      ā( g, content, hasToggleModifier( evt ) );
    }
  }

  /**
   * A node without parts is selected by a click. With toggle, this happens only if g already has a
   * selection.
   */
  protected void ā( final fA g, I.C_2 content, boolean toggle ) {
    if ( isEmpty( content ) ) {
      if ( toggle ) {
        if ( hasSelection( g ) ) {
          ā( content.Ė(), true );
        }
      } else {
        g.ł();
        ā( content.Ė(), true );
      }
    } else if ( isEmptyClick() ) {
      deselectAll( content.Ė() );
    }
  }

  private boolean hasSelection( final fA g ) {
    return !g.Ņ() || g.Ŕ().ă() || g.ő().ă();
  }

  /**
   * Nodes without a graph node are selected directly. Otherwise selection goes through the owning
   * graph. Deselection is always direct.
   */
  protected void ā( I node, boolean selected ) {
    if ( selected ) {
      final W n = node.getNode();
      if ( n == null ) {
        node.setSelected( true );
      } else {
        //select through the graph the node belongs to
        Z.Ă( (fA) n.getGraph(), n );
      }
    } else {
      node.setSelected( false );
    }
  }

  protected void ā( I.K hitKey, boolean selected ) {
    hitKey.ā( selected );
  }

  protected void ā( I.L hitLabel, boolean selected ) {
    hitLabel.ā( selected );
  }

  /**
   * Also drops the remembered parts so no later call reuses them.
   */
  void Ē() {
    super.Ē();
    hitL = null;
    hitK = null;
  }

  /**
   * Yields labels from the last index down to 0, then ports likewise. With no labels or ports,
   * hasNext is false at once.
   */
  private static final class LabelPortIterator implements Iterator {

    private final MA item;
    private int labelIndex;
    private int portIndex;

    LabelPortIterator( final MA item ) {
      this.item = item;
      labelIndex = item.labelCount() - 1;
      portIndex = item.portCount() - 1;
    }

    public void remove() {
      throw new UnsupportedOperationException();
    }

    public boolean hasNext() {
      return labelIndex > -1 || portIndex > -1;
    }

    public Object next() {
      if ( hasNext() ) {
        if ( labelIndex > -1 ) {
          return item.getLabel( labelIndex-- );
        } else {
          return item.getPort( portIndex-- );
        }
      }
      throw new NoSuchElementException();
    }

  }

  private interface SelectableItem {

    boolean isSelected();

    void setSelected( boolean selectable );

    long flag();

  }

  private interface EdgeItem extends SelectableItem {

    boolean accepts( I.C_2 port );

    I node();

  }

  private final class KEdgeItem implements EdgeItem {

    private final I.K edge;

    KEdgeItem( final I.K edge ) {
      this.edge = edge;
    }

    public boolean isSelected() {
      return edge.Ċ();
    }

    public void setSelected( final boolean selected ) {
      ā( edge, selected );
    }

    public boolean accepts( final I.C_2 port ) {
      return port.ĕ().isEmpty();
    }

    /**
     * Walks up nested key parts to the content that owns them. Returns null if the chain does not
     * end in an I.C_2.
     */
    public I node() {
      I.Q parent = edge.ĝ();
      while ( parent instanceof I.K ) {
        parent = ((I.K)parent).ĝ();
      }
      if ( parent instanceof I.C_2 ) {
        return ((I.C_2)parent).Ė();
      }
      return null;
    }

    /**
     * Same bit computeFlags sets for key parts.
     */
    public long flag() {
      return 0x100000000L;
    }

  }

  private final class LEdgeItem implements EdgeItem {

    private final I.L edge;

    LEdgeItem( final I.L edge ) {
      this.edge = edge;
    }

    public boolean isSelected() {
      return edge.Ċ();
    }

    public void setSelected( final boolean selected ) {
      ā( edge, selected );
    }

    public boolean accepts( final I.C_2 port ) {
      return port.ē().isEmpty();
    }

    public I node() {
      I.F parent = edge.č();
      while ( parent instanceof I.L ) {
        parent = ((I.L)parent).č();
      }
      if ( parent instanceof I.C_2 ) {
        return ((I.C_2)parent).Ė();
      }
      return null;
    }

    /**
     * Same bit computeFlags sets for edge parts.
     */
    public long flag() {
      return 0x200000000L;
    }

  }

  private final class NodeItem implements SelectableItem {

    private final I node;
    
    NodeItem( final I node ) {
      this.node = node;
    }

    public boolean isSelected() {
      return node.isSelected();
    }

    public void setSelected( final boolean selected ) {
      ā( node, selected );
    }

    /**
     * Same bit computeFlags sets for selected nodes.
     */
    public long flag() {
      return 1;
    }

  }

}
