package y.I.B;

import java.util.Collection;

import y.A.V;
import y.A.W;
import y.I.JC;
import y.I.MA;
import y.I.U;
import y.I.ZB;
import y.I.aA;
import y.I.fA;
import y.J.N;

/**
 * Label handler.
 * Hands a hit label of the current node, or the label of a hit edge or
 * key part of it, to the {@link y.I.U} for editing. If such a part has
 * no label yet, a new one can be created.
 */
public class LabelHandler extends M {

  /**
   * The index of the label that was hit.
   */
  private int labelIndex = -1;
  /**
   * The edge part that was hit.
   */
  private I.L hitL;
  /**
   * The key part that was hit.
   */
  private I.K hitK;
  /**
   * Flag indicating whether this instance should create labels for edge and
   * key parts without label.
   */
  private boolean createLabels = true;
  /**
   * Flag passed to the hit tests for edge and key parts.
   */
  private boolean createEdgeLabels = true;

  /**
   * Checks whether this handler will be interested in the point (x,y).
   * Accepts, if the current node is hit and one of its labels,
   * one of its edge parts or one of its key parts lies at the point.
   * The hit element is remembered.
   */
  public boolean ā( double x, double y ) {
    // State is reset on every call so a rejected point leaves no earlier hit behind.
    labelIndex = -1;
    hitL = null;
    hitK = null;
    if ( Ē != null && ē != null ) {
      //is the X,Y coordinates within the graphics of a node?
      final JC hit =
              B_2.Ă( Ē, x, y, false );
      final W node = Ē( hit );
      if ( node != null ) {
        fA g = Ē.ă();
        if ( g != null ) {
          if ( Ē( g, node ) == ē ) //is hit node
          {
            //prefer label over edge over key
            //check whether some label, of all labels, lays under cursor.
            if ( hit.Ć() ) {
              // Labels are matched by identity; the position is kept as labelIndex.
              final ZB hitLabel = hit.ę();
              for ( int i = 0, l = ē.labelCount(); i < l; ++i ) {
                if ( ē.getLabel( i ) == hitLabel ) {
                  labelIndex = i;
                  return true;
                }
              }
            }
            I.L hitLabel = ē.Ō().č( x, y );
            if ( hitLabel != null && ă( hitLabel, x, y ) ) {
              hitL = hitLabel;
              return true;
            }
            I.K hitKey = ē.Ō().ċ( x, y );
            if ( hitKey != null && ă( hitKey, x, y ) ) {
              hitK = hitKey;
              return true;
            }

          }
        }
      }
    }
    Ē();
    return false;

  }

  /**
   * 
   * @param key the key part to check
   * @param x The x-position in the world coordinate system
   * @param y The y-position in the world coordinate system
   * @return true if the key part is hit by the mouse click specified by
   * <code>x</code> and <code>y</code>
   */
  protected boolean ă( I.K key, double x, double y ) {
    // The create-edge-labels flag is what the hit test receives.
    return Ē( ē, key, x, y, isCreateEdgeLabels() );
  }

  /**
   * 
   * @param edge the edge part to check
   * @param x The x-position in the world coordinate system
   * @param y The y-position in the world coordinate system
   * @return true if the edge part is hit by the mouse click specified by
   * <code>x</code> and <code>y</code>
   */
  protected boolean ă( I.L edge, double x, double y ) {
    return Ē( ē, edge, x, y, isCreateEdgeLabels() );
  }

  /**
   * Calls either {@link #ă(I.L)} to create a new label for the
   * specified {@link I.L}
   * or returns the first label that already exists at the given edge,
   * depending on the values of {@link #isCreateLabels()} and whether
   * <code>edge</code> already has a label.
   */
  protected ZB Ą(I.L edge) {
    // With existing labels, the first in the collection's iteration order is used. With none and
    // creation off, null comes back and showLabel then does nothing.
    final Collection edgeLabels = I.M.ā( edge );
    if ( edgeLabels.isEmpty() ) {
      return isCreateLabels() ? ă( edge ) : null;
    } else {
      return (ZB) edgeLabels.iterator().next();
    }
  }

  /**
   * Calls either {@link #ă(I.K)} to create a new label for the
   * specified {@link I.K}
   * or returns the first label that already exists at the given key,
   * depending on the values of {@link #isCreateLabels()} and whether
   * <code>key</code> already has a label.
   */
  protected ZB Ą(I.K key) {
    final Collection keyLabels = I.N.ā( key );
    if ( keyLabels.isEmpty() ) {
      return isCreateLabels() ? ă( key ) : null;
    } else {
      return (ZB) keyLabels.iterator().next();
    }
  }

  /**
   * Add a new label for the given edge.
   * @param edge The edge for which a new label is to be created.
   * @return ZB The newly created label
   */
  protected ZB ă( I.L edge ) {
    // The label is bound to the edge part through node.ā before it is added to the node.
    final I node = I.ď( edge );
    final ZB label = node.createNodeLabel();
    node.ā( label, edge, true, 0.0 );
    node.addLabel( label );
    return label;
  }

  /**
   * Add a new label for the given key.
   * @param edge The key for which a new label is to be created.
   * @return ZB The newly created label
   */
  protected ZB ă( I.K edge ) {
    final I node = I.Ď( edge );
    final ZB label = node.createNodeLabel();
    node.ā( label, edge, true, 0.0 );
    node.addLabel( label );
    return label;
  }

  /**
   * Returns whether new labels are created for edge and key parts without label.
   * @return true if labels are created if necessary; false, otherwise.
   * @see #setCreateLabels(boolean)
   */
  public boolean isCreateLabels() {
    return createLabels;
  }

  /**
   * Specifies whether new labels are created for edge and key parts without label.
   * @param createLabels specifies whether labels are
   * created for parts without labels.
   */
  public void setCreateLabels( boolean createLabels ) {
    this.createLabels = createLabels;
  }

  /**
   * Returns the flag passed to the hit tests for edge and key parts.
   * @see #setCreateEdgeLabels(boolean)
   */
  public boolean isCreateEdgeLabels() {
    return createEdgeLabels;
  }

  /**
   * Specifies the flag passed to the hit tests for edge and key parts.
   * @param createEdgeLabels the flag for the hit tests.
   */
  public void setCreateEdgeLabels( boolean createEdgeLabels ) {
    this.createEdgeLabels = createEdgeLabels;
  }

  /**
   * Returns whether the event hits a label or a part of the current node.
   */
  public boolean ā(aA evt) {
    return acceptsEvent( evt );
  }

  private boolean acceptsEvent( aA evt ) {
    return ľ( evt ) && ā( evt.ă(), evt.ĉ() );
  }

  /**
   * Hands the label of the hit element to the view for editing.
   * In any case, {@link #Ă()} is called afterwards.
   */
  public void Ă(aA evt) {
    if ( acceptsEvent( evt ) ) {
      final W node = ē.getNode();
      final fA graph = Ē.ă();
      // Paired with graph.č() in finally, so the pair closes even if label lookup or creation
      // throws.
      graph.Ğ();
      try {
        graph.ā( new V( node ).Ɗ() );
        // The item for node is looked up again after graph.ā. If it is a different I, the
        // remembered hit is mapped onto it. labelIndex is then read from that item, so both must
        // list labels in the same order.
        final MA hitItem = Ē( graph, node );
        if ( hitItem == ē ) {
          if ( labelIndex > -1 ) {
            showLabel( Ē, ē.getLabel( labelIndex ) );
          } else if ( hitL != null ) {
            showLabel( Ē, hitL );
          } else if ( hitK != null ) {
            showLabel( Ē, hitK );
          }
        } else if ( hitItem instanceof I ) {
          if ( labelIndex > -1 ) {
            showLabel( Ē, hitItem.getLabel( labelIndex ) );
          } else if ( hitL != null ) {
            showLabel( Ē, B_2.Ă( hitL, (I) hitItem ) );
          } else if ( hitK != null ) {
            showLabel( Ē, B_2.Ă( hitK, (I) hitItem ) );
          }
        }
      } finally {
        graph.č();
      }
    }
    // Runs whether or not the event was accepted, and also clears the remembered hit.
    Ă();
  }

  void Ē() {
    super.Ē();
    hitL = null;
    hitK = null;
  }

  private void showLabel( final U view, final I.L hitEdge ) {
    showLabel( view, Ą( hitEdge ) );
  }

  private void showLabel( final U view, final I.K hitKey ) {
    showLabel( view, Ą( hitKey ) );
  }

  private static void showLabel( final U view, final ZB label ) {
    if ( label != null ) {
      // The text box is converted with transformCTW before its ā and Ą values go to the view.
      final N box = label.transformCTW( label.getTextBox() ).Ū();
      view.ă( label, box.ā, box.Ą, null, true );
    }
  }

}
