package y.I;

import java.awt.Cursor;
import java.awt.event.InputEvent;
import java.awt.event.KeyEvent;
import java.awt.event.KeyListener;
import java.awt.event.MouseEvent;
import java.awt.geom.Rectangle2D;
import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Set;

/**
 * View mode that resizes the selected nodes by dragging one of their hot spots.
 * While dragging, pressing the cancel key (by default
 * {@link java.awt.event.KeyEvent#VK_ESCAPE}) aborts the operation and restores
 * the start bounds of the nodes.
 * Hot spot handles: 0 up left, 1 up, 2 up right, 3 down left, 4 down,
 * 5 down right, 6 left, 7 right, 8 no hot spot.
 */
public class VA extends eB
{
  // pointer position of the last processed drag event
  private double lastX, lastY;
  // actual handle
  private byte handle;
  // whether resizing operation is in progress
  private boolean dragging;
  // node that has been clicked upon for resizing
  private y.A.W hitNode;
  // offset of the clicked point relative to the hit handle of hitNode
  private y.J.N hitOffset;

  private byte resizeMode = ƛ;
  private boolean keepCenter;

  private byte groupMode = Ə;
  /** Group mode that ignores the group node hierarchy. */
  public static final byte ƣ = 0;
  /** Group mode that takes group nodes and their auto bounds into account. */
  public static final byte Ə = 1;
  // bounds of the group nodes at the start of a resize operation
  private HashMap savedBounds;

  private boolean selectEdges;

  /**
   * The visible edges incident to resized nodes whose geometry is
   * updated during a resize operation.
   */
  private Set movedEdges = Collections.EMPTY_SET;

  // modifier mask that bypasses the drag handler while dragging
  private int modifierMask = InputEvent.CTRL_MASK;

  /**
   * Name constant for the property that holds the modifier mask for keeping
   * the node center location fixed while resizing.
   */
  public static final String ƌ = "KeepNodeCenterLocationModifierMask";
  
  /**
   * Resize mode that resizes the nodes directly by the pointer movement.
   * @see #ā(byte mode)
   */
  public static final byte Ơ = 0;
  
  /**
   * Resize mode like {@link #Ơ} that additionally clamps the pointer
   * position with respect to the bounds of the hit node.
   * @see #ā(byte mode)
   */
  public static final byte Ɯ = 1;
  
  /**
   * Resize mode like {@link #Ơ} that switches to the opposite handle when
   * the hit node collapses to the minimal size.
   * @see #ā(byte mode)  
   */
  public static final byte Ɛ = 2;
  
  /**
   * Resize mode that computes the new bounds from the start bounds,
   * respecting size constraints as well as the aspect ratio and keep center
   * modifiers.
   * @see #ā(byte mode)  
   */  
  public static final byte ƛ = 3;  
  
  private Rectangle2D.Double[] startBounds;
  private y.J.N startPoint;
  private int keepCenterMask = InputEvent.CTRL_MASK;
  private KeyListener keyListener;
  private int cancelKeyCode = KeyEvent.VK_ESCAPE;
  private boolean cancelPending;

  private HC dragHandler;

  /**
   * Returns the modifier mask that, when pressed during a drag in
   * {@link #ƛ resize mode}, bypasses the drag handler.
   * @return the modifier mask
   * @see #ĉ(int)
   * @see MouseEvent#getModifiers()
   */
  public int ŭ() {
    return modifierMask;
  }

  /**
   * Sets the modifier mask that, when pressed during a drag in
   * {@link #ƛ resize mode}, bypasses the drag handler.
   * @param modifierMask the new modifier mask
   * @see MouseEvent#getModifiers()
   * @see #ŭ()
   */
  public void ĉ(int modifierMask) {
    this.modifierMask = modifierMask;
  }
  
  /**
   * Determines if the {@link #ŭ() modifier mask}
   * is pressed as part of the given
   * {@link java.awt.event.MouseEvent mouse event}.
   * @return <code>true</code> if the modifier mask is pressed, otherwise
   * <code>false</code>.
   */
  protected boolean ċ(MouseEvent evt) {
    return (evt.getModifiers() & ŭ()) != 0;
  }
  
  /**
   * Returns the instance that adjusts the pointer position during a drag
   * in {@link #ƛ resize mode}. The instance is created by
   * {@link #Ŷ()} on first access.
   * @return the drag handler
   */
  public HC Ū() {
    if(dragHandler == null) {
      dragHandler = Ŷ();
    }
    return dragHandler;
  }

  /**
   * Sets the instance that adjusts the pointer position during a drag in
   * {@link #ƛ resize mode}.
   * @param dragHandler The new drag handler.
   */  
  public void ā(HC dragHandler) {
    if(this.dragHandler != null) {
      this.dragHandler.Č();
    }
    this.dragHandler = dragHandler;
  }
  
  /**
   * Returns whether the {@link #Ū() drag handler} is used in
   * {@link #ƛ resize mode}.
   * @see #ħ(boolean)
   */
  public boolean Ŭ() {
    return keepCenter;
  }
  
  /**
   * Sets whether the {@link #Ū() drag handler} is used in
   * {@link #ƛ resize mode}.
   * @see #Ŭ() 
   */
  public void ħ(boolean keepCenter) {
    this.keepCenter = keepCenter;
  }
  
  /**
   * Creates the instance returned by {@link #Ū()} if none has been set.
   * This implementation returns an instance of {@link HC}.
   * @return An instance of {@link HC} or a subclass.
   */
  protected HC Ŷ() {
    return new HC(Ď);
  }
  
  /**
   * Returns whether the edges incident to resized nodes are passed to
   * <code>uB.ş</code> when a resize operation ends. In this case, edges
   * with bends that are incident to resized nodes are also brought to the
   * front while resizing.
   * @see #Ħ(boolean)
   */
  public boolean ū() {
    return selectEdges;
  }
  
  /**
   * Sets whether the edges incident to resized nodes are passed to
   * <code>uB.ş</code> when a resize operation ends.
   * @see #ū()
   */
  public void Ħ(boolean selectEdges) {
    this.selectEdges = selectEdges;
  }

  /**
   * Constructs a new VA that is associated with the
   * given view.
   */
  public VA(H cw) {
    super(cw);
  }

  /**
   * Creates a new VA that is not yet
   * associated with any view.
   */
  public VA() {
  }

  /**
   * Sets the resize mode for this controller.
   * @param resizeMode One of the constants
   * <ul>
   *  <li>{@link #Ơ}</li>
   *  <li>{@link #Ɯ}</li>
   *  <li>{@link #Ɛ}</li>
   *  <li>{@link #ƛ}</li>
   * </ul>
   */
  public void ā(byte resizeMode) {
    this.resizeMode = resizeMode;
  }

  /**
   * Gets the type of resizing that controller is configured for.
   * @return One of the constants
   * <ul>
   *  <li>{@link #Ơ}</li>
   *  <li>{@link #Ɯ}</li>
   *  <li>{@link #Ɛ}</li>
   *  <li>{@link #ƛ}</li>
   * </ul>
   * Default is {@link #ƛ}. 
   */
  public byte ů() {
    return resizeMode;
  }

  /**
   * Starts a resize operation if the point (px,py), given in world
   * coordinates, hits a hot spot of a selected node.
   * @param px x coordinate in world coordinates that specifies the point where
   * the resize operation should start.
   * @param py y coordinate in world coordinates that specifies the point where
   * the resize operation should start.
   * @see #č(double, double)
   */
  public void ē(double px, double py) {
    fA graph = ē();
    cancelPending = false;
    startBounds = new Rectangle2D.Double[graph.Ć()];
    startPoint = new y.J.N(px, py);
    movedEdges = new HashSet();

    y.A.F nC;
    y.I.A.A_2 hierarchy = graph.Ŋ();
    // Without a hierarchy or outside grouping mode, only the selected nodes are raised. Otherwise
    // their ancestor groups inside this graph are raised too.
    if (hierarchy == null || ų() != Ə) {
      // Build set of nodes to resize out of selected nodes.
      nC = getSelectedNodes(graph).Ɗ();
    } else {
      // Compute closure for selected nodes and the ancestors of selected
      // nested nodes.
      y.A.V selected = getSelectedNodes(graph);
      Set selection = new HashSet(selected);
      for (y.A.P e = selected.Ƃ(); e != null; e = e.ă()) {
        y.A.W node = (y.A.W) e.ā();
        y.A.W parent = hierarchy.ā(node);
        while (parent != null && parent.getGraph() == graph) {
          // When add returns false, the ancestor was already collected, so the rest of that chain
          // is already in the set and the walk stops.
          if (selection.add(parent)) {
            parent = hierarchy.ā(parent);
          } else {
            break;
          }
        }
      }
      nC = new y.A.V(selection.iterator()).Ɗ();
    }

    // Perform hit testing for selected nodes and store their start bounds.
    byte nodeHandle = 8;
    for (y.A.F hC = graph.Ď(); hC.ă(); hC.Ă()) {
      y.A.W v = hC.ĉ();
      if (!Ą(graph, v)) {
        continue;
      }

      MA r = graph.ğ(v);
      startBounds[v.index()] = r.getBoundingBox();
      if (nodeHandle == 8) {
        byte handle2 = r.hotSpotHit(px, py);
        if (handle2 != 8) {
          hitNode = hC.ĉ();
          nodeHandle = handle2;
        }
      }
    }

    // Start drag operation if mouse pointer over selected
    // node.
    handle = nodeHandle;
    if (handle != 8) {
      lastX = px;
      lastY = py;
      dragging = true;
      Ć(true);

      Ď.Ĉ(1);
      // Store hitpoint offset.
      hitOffset = ź(px, py);

      // Build list of incident edges that are brought to the front.
      y.A.A_2 edges = new y.A.A_2();
      y.A.Y eC = graph.ą();
      while (eC.ă()) {
        y.A.J e = eC.ċ();
        boolean source = Ą(graph, e.source());
        boolean target = Ą(graph, e.target());

        if (source || target) {
          // Only those edges that have at least one endpoint at a
          // selected node must be moved.
          boolean isVisible = ć(e);
          // An edge is only collected when it is visible, has bends while edge selection is on, or
          // has a port that is not at the node centre. An edge that touches resized nodes at both
          // ends is handled once, through the source branch.
          if (source &&
              (isVisible || selectEdges && graph.ė(e).bendCount() > 0 ||
               !graph.č(e).equals(y.J.N.Ă))) {
            edges.add(e);
            // only visible edges are updated while dragging
            if (isVisible) {
              movedEdges.add(e);
            }
          } else if (target &&
              (isVisible || selectEdges && graph.ė(e).bendCount() > 0 ||
               !graph.Ĕ(e).equals(y.J.N.Ă))) {
            edges.add(e);
            // only visible edges are updated while dragging
            if (isVisible) {
              movedEdges.add(e);
            }
          }
        }
        eC.Ă();
      }

      // Bring selected nodes and incident selected edges to front temporarily.
      graph.Ğ();
      graph.ā(nC);
      graph.ā(edges.Ƈ());
      graph.č();
      
      // At most one cancel listener is registered. A negative cancel key code disables cancelling.
      if (keyListener == null && cancelKeyCode >= 0) {
        // Add key listener that checks whether the cancel key is released.
        keyListener = new KeyListener() {
          /**
           * Aborts the resizing operation if
           * the cancelKeyCode is released.
           * @see VA#ć(int)
           */
          public void keyReleased(KeyEvent e) {
            // The listener removes itself once this mode is no longer active, so a stale listener
            // does not outlive the drag.
            if (ď() && e.getKeyCode() == cancelKeyCode) {
              ű();
            }
            if (!ď()) {
              Ď.ń().removeKeyListener(this);
              keyListener = null;
            }
          }

          public void keyTyped(KeyEvent e) {
          }

          public void keyPressed(KeyEvent e) {
          }
        };
        Ď.ń().addKeyListener(keyListener);
      }

      boolean bUpdateEdges = Ŭ();
      if (bUpdateEdges) {
        // Initialize the drag handler with the start state of the selection.
        Ū().ā(startPoint, getSelectedNodes(graph), y.D.I.ā(startBounds));
      }

      // Reset the layer of the nodes collected for the selected nodes.
      y.A.V movingNodes = new y.A.V();
      // Nodes collected for the resized nodes are set back to layer 0 after they have been raised.
      Z.ć(graph, new y.D.H() {
        public boolean ā(Object o) {
          return VA.this.Ą(graph, (y.A.W) o);
        }
      }, new y.D.H() {
        public boolean ā(Object o) {
          return false;
        }
      }, movingNodes, movingNodes, null);
      
      for (y.A.F n = movingNodes.Ɗ(); n.ă(); n.Ă()) {
        graph.ğ(n.ĉ()).setLayer((byte) 0);
      }
      
      // Store the start bounds of group nodes to update their auto bounds
      // insets while resizing.
      if (hierarchy != null && ų() == Ə) {
        savedBounds = new HashMap();
        for (nC = graph.Ď(); nC.ă(); nC.Ă()) {
          y.A.W v = nC.ĉ();
          if (!hierarchy.Ę(v)) {
            continue;
          }
          MA r = graph.ğ(v);
          savedBounds.put(v, r.getBoundingBox());
        }
      } else {
        savedBounds = null;
      }
    } else {
      // When nothing was hit, the mode ends immediately.
      ċ();
    }
  }


  public void mouseReleased(MouseEvent e) {
    super.mouseReleased(e);
    savedBounds = null;
  }

  /**
   * Determines whether a given edge is considered visible. The geometry of
   * visible edges incident to resized nodes is updated during the resize
   * operation.
   * <p>
   * This implementation delegates to <code>IB.ş</code>.
   * </p>
   * @param edge The edge to examine.
   * @return <code>true</code> if the given edge is considered to be visible,
   * <code>false</code> otherwise.
   */
  protected boolean ć(y.A.J edge) {
    return IB.ş(edge, ē());
  }  

  /**
   * Continues the resize process of the selected set of nodes to the world
   * coordinate position (px, py).
   * @param px x coordinate in world coordinates that specifies the point where
   * the resize operation should continue.
   * @param py y coordinate in world coordinates that specifies the point where
   * the resize operation should continue.
   * @see #ē(double, double)
   */  
  public void č(double px, double py) {
    if (dragging) {
      // Handle mode: Change size of nodes relative to their start bounds.
      if (resizeMode == ƛ) {
        dragWithHandler(px, py);
        Ď.Ą();
        return;
      }

      // Clamp the pointer position with respect to the hit node's bounds.
      if (resizeMode == Ɯ) {
        y.J.N snappedPoint = snapPoint(px, py);
        px = snappedPoint.ā;
        py = snappedPoint.Ą;
      }

      // Change size of nodes depending on moved handle.
      fA graph = ē();
      // The incremental modes resize by the movement since the last event rather than from the
      // start bounds. The sign of the motion decides which way the box shifts, so that the edge
      // opposite the handle stays fixed.
      double dx = px - lastX;
      double dy = py - lastY;
      double signx = (dx > 0) ? 1.0 : -1.0;
      double signy = (dy > 0) ? 1.0 : -1.0;
      switch (handle) {
        case 0: // up left
          dx = -dx;
          dy = -dy;
          break;
        case 1: // up
          dx = signx = 0.0;
          dy = -dy;
          break;
        case 2: // up right
          dy = -dy;
          break;
        case 3: // down left
          dx = -dx;
          break;
        case 4: // down
          dx = signx = 0.0;
          break;
        case 6: // left
          dx = -dx;
          dy = signy = 0.0;
          break;
        case 7: // right
          dy = signy = 0.0;
          break;
      }
      
      for (y.A.F nC = graph.Ď(); nC.ă(); nC.Ă()) {
        y.A.W v = nC.ĉ();
        if (!Ą(graph, v)) continue;
        MA r = graph.ğ(v);
        double oldw = r.getWidth();
        double oldh = r.getHeight();
        double w = oldw + dx;
        double h = oldh + dy;
        // Width and height never drop below 1, which prevents zero or negative sizes in the
        // incremental modes.
        if (w < 1) {
          w = 1;
        }
        if (h < 1) {
          h = 1;
        }
        // The position shift is half the size change, moved toward the motion direction. Combined
        // with the centring term, this keeps the far edge in place.
        double newX = Math.abs(w - r.getWidth()) * signx / 2;
        double newY = Math.abs(h - r.getHeight()) * signy / 2;
        ā(r, r.getX() + newX + (oldw - w) / 2,
                     r.getY() + newY + (oldh - h) / 2, w, h);

        ā(graph, v, oldw, oldh, r.getWidth(), r.getHeight());
        // lastX and lastY advance only when the hit node is processed, so every selected node gets
        // the same delta for this event.
        if (v == hitNode) {
          lastX = px;
          lastY = py;
          if (resizeMode == Ɛ) {
            // Switch to the mirrored handle if the hit node collapsed
            // horizontally, to the vertically opposite one if it collapsed
            // vertically.
            if (oldw > 1 && w <= 1) {
              handle = ƚ();
              setCursor(handle);
            }
            if (oldh > 1 && h <= 1) {
              handle = ƙ();
              setCursor(handle);
            }
          }
        }
      }

      Ď.Ą();
    }
  }

  private void dragWithHandler(double px, double py) {
    boolean aspect = ā(ć);
    boolean keepCenterModifierMask = Č(ć);
    
    // Holding the bypass modifier, or having the handler disabled, uses the raw pointer position
    // and resets the handler.
    if(Ŭ() && !ċ(ć)) {
      y.J.N displacement = Ū().ā(new y.J.N(px, py), handle, aspect, keepCenterModifierMask);
      px = displacement.ā;
      py = displacement.Ą;
    } else {
      Ū().ĉ();
    }
    double dx = px - startPoint.ā;
    double dy = py - startPoint.Ą;
    
    // Change size of nodes depending on moved handle.
    fA graph = ē();
    
    for (y.A.F nC = graph.Ď(); nC.ă(); nC.Ă()) {
      y.A.W v = nC.ĉ();
      if (!Ą(graph, v)) {
        continue;
      }
      
      MA r = graph.ğ(v);
      double ow = r.getWidth();
      double oh = r.getHeight();

      y.J.J minSize = new y.J.J(1, 1);
      y.J.J maxSize = new y.J.J(Double.MAX_VALUE, Double.MAX_VALUE);
      
      E rr = r.getSizeConstraintProvider();
      if(rr != null) {
        minSize = rr.getMinimumSize() != null ? rr.getMinimumSize() : minSize;
        maxSize = rr.getMaximumSize() != null ? rr.getMaximumSize() : maxSize;
      }
      
      // The four deltas are relative to the start box: width, height, x and y. Recomputing from
      // the start box on every event means clamping does not accumulate error over many drags.
      double[] deltas = {0f, 0f, 0, 0}; // w, h, x, y
      
      // Nodes that were added after the drag started have no slot in startBounds and are skipped.
      if(v.index() >= startBounds.length) {
        // the current node is not part of the graph we started with.
        continue;
      }
      Rectangle2D.Double startBox = startBounds[v.index()];
      
      if(startBox == null) {
        // no start bounds have been recorded for this node
        continue;
      }
      // A start height of zero makes the ratio infinite or NaN. The aspect branches below then
      // compare against that value.
      double startBoxratio = startBox.getWidth()/startBox.getHeight();
      
      // The aspect limits are widened so that the clamped box can still keep the start ratio.
      // Example: ratio 2 with a minimum of 10 by 10 becomes a minimum of 20 by 10.
      if(aspect) {
      minSize = fitRatioMin(startBoxratio, minSize);
      maxSize = fitRatioMax(startBoxratio, maxSize);
      }
      
      switch (handle) {
        case 0: // up left
          if(aspect) {
            // In aspect mode the axis the pointer moved further along, measured in ratio units,
            // wins. The other axis is derived from it so that width divided by height stays at the
            // start ratio.
            if(startBoxratio*dy < dx) {
              if(keepCenterModifierMask) {
                applyWidthDeltaRatio(startBoxratio*dy, deltas, minSize, maxSize, startBox, true);
                applyHeightDeltaRatio(dy, deltas, minSize, maxSize, startBox, true);
              } else {
                applyWidthDeltaRatio(startBoxratio*dy, deltas, minSize, maxSize, startBox, false);
                applyHeightDeltaRatio(dy, deltas, minSize, maxSize, startBox, false);
              }
              break;
            }
            if(keepCenterModifierMask) {
              applyWidthDeltaRatio(dx, deltas, minSize, maxSize, startBox, true);
              applyHeightDeltaRatio(dx/startBoxratio, deltas, minSize, maxSize, startBox, true);
            } else {
              applyWidthDeltaRatio(dx, deltas, minSize, maxSize, startBox, false);
              applyHeightDeltaRatio(dx/startBoxratio, deltas, minSize, maxSize, startBox, false);
            }
            break;
          }
          if(keepCenterModifierMask) {
            applyWidthDeltaRatio(dx, deltas, minSize, maxSize, startBox, true);
            applyHeightDeltaRatio(dy, deltas, minSize, maxSize, startBox, true);
          } else  {
            applyWidthDeltaRatio(dx, deltas, minSize, maxSize, startBox, false);
            applyHeightDeltaRatio(dy, deltas, minSize, maxSize, startBox, false);
          }
          
          break;
        case 2: // up right
          if(aspect) {
            if(-startBoxratio*dy > dx) {
              if(keepCenterModifierMask) {
                applyWidthDeltaRatio(startBoxratio*dy, deltas, minSize, maxSize, startBox, true);
                applyHeightDeltaRatio(dy, deltas, minSize, maxSize, startBox, true);
              } else {
                applyWidthDelta(-startBoxratio*dy, deltas, minSize, maxSize, startBox);
                applyHeightDeltaRatio(dy, deltas, minSize, maxSize, startBox, false);
              }
              break;
            }
            if(keepCenterModifierMask) {
              applyWidthDeltaRatio(-dx, deltas, minSize, maxSize, startBox, true);
              applyHeightDeltaRatio(-dx/startBoxratio, deltas, minSize, maxSize, startBox, true);
            } else {
              applyWidthDelta(dx, deltas, minSize, maxSize, startBox);
              applyHeightDeltaRatio(-dx/startBoxratio, deltas, minSize, maxSize, startBox, false);
            }
          break;
          }
          if(keepCenterModifierMask) {
            applyWidthDeltaRatio(-dx, deltas, minSize, maxSize, startBox, true);
            applyHeightDeltaRatio(dy, deltas, minSize, maxSize, startBox, true);
          } else  {
            applyWidthDelta(dx, deltas, minSize, maxSize, startBox);
            applyHeightDeltaRatio(dy, deltas, minSize, maxSize, startBox, false);
          }
          
          break;
        case 3: // down left
          if(aspect) {
            if(-startBoxratio*dy < dx) {
              if(keepCenterModifierMask) {
                applyWidthDeltaRatio(-startBoxratio*dy, deltas, minSize, maxSize, startBox, true);
                applyHeightDeltaRatio(-dy, deltas, minSize, maxSize, startBox, true);
              } else {
                applyWidthDeltaRatio(-startBoxratio*dy, deltas, minSize, maxSize, startBox, false);
                applyHeightDelta(dy, deltas, minSize, maxSize, startBox);
              }
              break;
            }
            if(keepCenterModifierMask) {
              applyWidthDeltaRatio(dx, deltas, minSize, maxSize, startBox, true);
              applyHeightDeltaRatio(dx/startBoxratio, deltas, minSize, maxSize, startBox, true);
            } else {
              applyWidthDeltaRatio(dx, deltas, minSize, maxSize, startBox, false);
              applyHeightDelta(-dx/startBoxratio, deltas, minSize, maxSize, startBox);
            }
            break;
          }
          if(keepCenterModifierMask) {
            applyWidthDeltaRatio(dx, deltas, minSize, maxSize, startBox, true);
            applyHeightDeltaRatio(-dy, deltas, minSize, maxSize, startBox, true);
          } else  {
            applyWidthDeltaRatio(dx, deltas, minSize, maxSize, startBox, false);
            applyHeightDelta(dy, deltas, minSize, maxSize, startBox);
          }
          
          break;
        case 5: // down right
          if(aspect) {
            if(startBoxratio*dy > dx) {
              if(keepCenterModifierMask) {
                applyWidthDeltaRatio(-startBoxratio*dy, deltas, minSize, maxSize, startBox, true);
                applyHeightDeltaRatio(-dy, deltas, minSize, maxSize, startBox, true);
              } else {
                applyWidthDelta(startBoxratio*dy, deltas, minSize, maxSize, startBox);
                applyHeightDelta(dy, deltas, minSize, maxSize, startBox);
              }
              break;
            }
            if(keepCenterModifierMask) {
              applyWidthDeltaRatio(-dx, deltas, minSize, maxSize, startBox, true);
              applyHeightDeltaRatio(-dx/startBoxratio, deltas, minSize, maxSize, startBox, true);
            } else {
              applyWidthDelta(dx, deltas, minSize, maxSize, startBox);
              applyHeightDelta(dx/startBoxratio, deltas, minSize, maxSize, startBox);
            }
          break;
          }
          if(keepCenterModifierMask) {
            applyWidthDeltaRatio(-dx, deltas, minSize, maxSize, startBox, true);
            applyHeightDeltaRatio(-dy, deltas, minSize, maxSize, startBox, true);
          } else  {
            applyWidthDelta(dx, deltas, minSize, maxSize, startBox);
            applyHeightDelta(dy, deltas, minSize, maxSize, startBox);
          }
          
          break;
        case 7: // right
          
          if(aspect) {
            if(keepCenterModifierMask) {
              applyWidthDeltaRatio(-dx, deltas, minSize, maxSize, startBox, true);
              applyHeightDeltaRatio(-dx/startBoxratio, deltas, minSize, maxSize, startBox, true);
            } else {
              applyWidthDelta(dx, deltas, minSize, maxSize, startBox);
              // The right handle keeps the box vertically centred, so the height grows on both
              // sides: half the scaled delta with factor 2 gives the full height change and half
              // of it as the y shift.
              applyHeightDeltaRatio(-dx/startBoxratio*0.5, deltas, minSize, maxSize, startBox, true);
            }
            break;
          }
          
          if(keepCenterModifierMask) {
            applyWidthDeltaRatio(-dx, deltas, minSize, maxSize, startBox, true);
          } else  {
            applyWidthDelta(dx, deltas, minSize, maxSize, startBox);
          }
          break;
        case 4: // down
          if(aspect) {
            if(keepCenterModifierMask) {
              applyWidthDeltaRatio(-dy*startBoxratio, deltas, minSize, maxSize, startBox, true);
              applyHeightDeltaRatio(-dy, deltas, minSize, maxSize, startBox, true);
            } else {
              applyWidthDeltaRatio(-dy*startBoxratio*0.5, deltas, minSize, maxSize, startBox, true);
              applyHeightDelta(dy, deltas, minSize, maxSize, startBox);
            }
            break;
          }
          if(keepCenterModifierMask) {
            applyHeightDeltaRatio(-dy, deltas, minSize, maxSize, startBox, true);
          } else  {
            applyHeightDelta(dy, deltas, minSize, maxSize, startBox);
          }
          break;
        case 6: // left
          if(aspect) {
            if(keepCenterModifierMask) {
              applyWidthDeltaRatio(dx, deltas, minSize, maxSize, startBox, true);
              applyHeightDeltaRatio(dx/startBoxratio, deltas, minSize, maxSize, startBox, true);
            } else {
              applyWidthDeltaRatio(dx, deltas, minSize, maxSize, startBox, false);
              applyHeightDeltaRatio(dx/startBoxratio*0.5, deltas, minSize, maxSize, startBox, true);
            }
            break;
          }
          if(keepCenterModifierMask) {
            applyWidthDeltaRatio(dx, deltas, minSize, maxSize, startBox, true);
          } else  {
            applyWidthDeltaRatio(dx, deltas, minSize, maxSize, startBox, false);
          }
          break;
        case 1: // up
          if(aspect) {
            if(keepCenterModifierMask) {
              applyWidthDeltaRatio(startBoxratio*dy, deltas, minSize, maxSize, startBox, true);
              applyHeightDeltaRatio(dy, deltas, minSize, maxSize, startBox, true);
            } else {
              applyWidthDeltaRatio(startBoxratio*dy*0.5, deltas, minSize, maxSize, startBox, true);
              applyHeightDeltaRatio(dy, deltas, minSize, maxSize, startBox, false);
            }
            break;
          }
          
          if(keepCenterModifierMask) {
            applyHeightDeltaRatio(dy, deltas, minSize, maxSize, startBox, true);
          } else  {
            applyHeightDeltaRatio(dy, deltas, minSize, maxSize, startBox, false);
          }
          break;
      }
      
      double w = deltas[0];
      double h = deltas[1];
      double x = deltas[2];
      double y = deltas[3];
      
      double newx = (startBox.getX() + x);
      double newy = (startBox.getY() + y);
      double neww = (startBox.getWidth() + w);
      double newh = (startBox.getHeight() + h);
      
      // Nothing to do if the bounds did not change.
      if(newx == r.getX() && neww == r.getWidth() && newy == r.getY() && newh == r.getHeight()) {
        continue;
      }
      
      ā(r, newx, newy, neww, newh);  
      ā(graph, v, ow, oh, r.getWidth(), r.getHeight());
    }
  }

  /**
   * The maximum is reduced on one axis so that it keeps the given ratio and still fits inside the
   * original maximum. Example: maximum 100 by 100 with ratio 2 gives 100 by 50.
   */
  private y.J.J fitRatioMax(double ratio, y.J.J max) {
    // calculate width and height of the new max size, to fit a specific ratio given from the start box
    double newWidth = max.ř();
    double newHeight = max.Ś();
    
    if(ratio > max.ř()/max.Ś()) {
      // new height for unmodified width
      newHeight = max.ř()/ratio;
    } else {
      // new width for unmodified height 
      newWidth = max.Ś() * ratio;
    }
    
    return new y.J.J(newWidth, newHeight);
  }
  

  /**
   * The minimum is grown on one axis so that it keeps the given ratio and still covers the
   * original minimum. Example: minimum 10 by 10 with ratio 0.5 gives 10 by 20.
   */
  private y.J.J fitRatioMin(double ratio, y.J.J min) {
    // calculate width and height of the new min size, to fit a specific ratio given from the start box
    double newWidth = min.ř();
    double newHeight = min.Ś();
    
    if(ratio < min.ř()/min.Ś()) {
      // new height for unmodified width
      newHeight = min.ř()/ratio;
    } else {
      // new width for unmodified height
      newWidth = min.Ś() * ratio;
    }
    
    return new y.J.J(newWidth, newHeight);
  }
  
  /**
   * Determines whether the modifier mask {@link #Ċ()} that preserves the
   * aspect ratio is pressed as part of the given mouse event.
   */
  protected boolean ā(MouseEvent e) {
    return (e.getModifiers() & Ċ()) != 0;
  }

  /**
   * Determines whether the modifier mask {@link #Ų()} that keeps the node
   * center fixed is pressed as part of the given mouse event.
   */
  protected boolean Č(MouseEvent e) {
    return (e.getModifiers() & Ų()) != 0;
  }

  /**
   * Sets the modifier mask that must be pressed while a drag event occurs
   * to keep the center of the resized nodes locked.
   * @param mask The new modifier mask to use. 
   */
  public void Ĉ(int mask) {
    int oldMask = keepCenterMask;
    if (oldMask != mask) {
      this.keepCenterMask = mask;
      ā(ƌ, oldMask, mask);
    }
  }

  /**
   * Gets the modifier mask that must be pressed while a drag event occurs
   * to keep the center of the resized nodes locked.
   * @return The modifier mask used to determine whether or not the
   * node center is preserved during a resize drag.
   */
  public int Ų() {
    return keepCenterMask;
  }

  /**
   * Changes the height with the given delta if it does not exceed the minimum or maximum height
   * set by minimumSize and maximumSize.
   * @param dy The current change of the height.
   * @param deltas Array containing data 
   * to update after the computation.
   * @param minSize The minimum height and width for the current node.
   * @param maxSize The maximum height and width for the current node.
   * @param startBounds old size of the node
   */
  private void applyHeightDelta(double dy, double[] deltas, y.J.J minSize, y.J.J maxSize, Rectangle2D.Double startBounds) {
    // A dy of zero leaves deltas untouched, so the height change stays 0. The minimum applies only
    // when shrinking and the maximum only when growing, and a maximum of Double.MAX_VALUE means
    // there is no upper limit.
    if (dy < 0) {
      double min = minSize.Ś();
      if (min >= 0 && startBounds.getHeight() + dy < min) {
        deltas[1] = min - startBounds.getHeight();
        return;
      }
      deltas[1] = dy;
    }
    
    if (dy > 0) {
      double max = maxSize.Ś();
      if (max < Double.MAX_VALUE && startBounds.getHeight() + dy > max) {
        deltas[1] = max - startBounds.getHeight();
        return;
      }
      deltas[1] = dy;
    }
  }
  
  /**
   * Changes the width with the given delta if it does not exceed the minimum or maximum width
   * set by minimumSize and maximumSize.
   * @param dx The current change of the width.
   * @param deltas Array containing data 
   * to update after the computation.
   * @param minSize The minimum height and width for the current node.
   * @param maxSize The maximum height and width for the current node.
   * @param startBounds The size of the node to modify at the first mouse press.
   */
  private void applyWidthDelta(double dx, double[] deltas, y.J.J minSize, y.J.J maxSize, Rectangle2D.Double startBounds) {
    if (dx < 0) {
      double min = minSize.ř();
      if (min >= 0 && startBounds.getWidth() + dx < min) {
        deltas[0] = minSize.ř() - startBounds.getWidth();
        return;
      }
      deltas[0] = dx;
    }
    
    if (dx > 0) {
      double max = maxSize.ř();
      if (max < Double.MAX_VALUE && startBounds.getWidth() + dx > max) {
        deltas[0] = max - startBounds.getWidth();
        return;
      }
      deltas[0] = dx;
    }
  }
  
  /**
   * Changes the width and moves the node horizontally, as done when
   * dragging a handle on the left side.
   * @param dx The current change of the width. 
   * dx is used to calculate the change of the width and the x position.
   * @param deltas Array containing data 
   * to update after the computation.
   * @param minSize The minimum height and width for the current node.
   * @param maxSize The maximum height and width for the current node.
   * @param startBounds The size of the node to modify at the first mouse press.
   * @param keepCenter Whether or not to keep the center of the node constant.
   */
  private void applyWidthDeltaRatio(double dx, double[] deltas, y.J.J minSize, y.J.J maxSize, Rectangle2D.Double startBounds, boolean keepCenter) {
    // With keepCenter both sides move, so the width changes by twice dx. A positive dx shrinks the
    // width and shifts the left edge right by dx. Example: width 40, dx 5, factor 2 gives width 30
    // and x plus 5.
    double factor = keepCenter ? 2:1;
    if (dx > 0) {
      double min = minSize.ř();
      if (min >= 0 && startBounds.getWidth() - dx*factor < min) {
        // When the minimum is hit, the width change is set so the box lands exactly at the
        // minimum, and the x shift is derived from that width change so position and size stay
        // consistent.
        deltas[0] = minSize.ř() - startBounds.getWidth();
        deltas[2] = -deltas[0] / factor;
        return;
      }
      deltas[2] = dx;
      deltas[0] = -dx * factor;
    }
    
    if (dx < 0) {
      double max = maxSize.ř();
      if (max < Double.MAX_VALUE && startBounds.getWidth() - dx*factor > max) {
        // calculate new delta for width and x position to have maxSize
        deltas[0] = maxSize.ř() - startBounds.getWidth();
        deltas[2] = -deltas[0] / factor;
        return;
      }
      deltas[2] = dx;
      deltas[0] = -dx * factor;
    }
  }
  
  /**
   * Changes the height and moves the node vertically, as done when
   * dragging a handle on the upper side.
   * @param dy the current change of the height. dy is used to calculate the change of the height 
   * and the y position.
   * @param deltas  Array containing data 
   * to update after the computation.
   * @param minSize The minimum height and width for the current node.
   * @param maxSize The maximum height and width for the current node.
   * @param startBounds The size of the node to modify at the first mouse press.
   * @param keepCenter Whether or not to keep the center of the node constant.
   */
  private void applyHeightDeltaRatio(double dy, double deltas[], y.J.J minSize, y.J.J maxSize, Rectangle2D.Double startBounds, boolean keepCenter) {
    // This mirrors applyWidthDeltaRatio vertically: deltas[1] is the height change and deltas[3]
    // the y shift, and a positive dy shrinks the box from the top.
    double factor = keepCenter ? 2:1;
    if (dy > 0) {
      double min = minSize.Ś();
      if (min >= 0 && startBounds.getHeight() - dy*factor < min) {
        deltas[1] = minSize.Ś() - startBounds.getHeight();
        deltas[3] = -deltas[1] / factor;
        return;
      }
      deltas[3] = dy;
      deltas[1] = -dy * factor;
    }
    
    if (dy < 0) {
      double max = maxSize.Ś();
      if (max < Double.MAX_VALUE && startBounds.getHeight() - dy*factor > max) {
        deltas[1] = maxSize.Ś() - startBounds.getHeight();
        deltas[3] = -deltas[1] / factor;
        return;
      }
      deltas[3] = dy;
      deltas[1] = -dy * factor;
    }
  }
  
  /**
   * Scales the ports of the edges incident to the given node
   * when a node is resized. The offsets of ports for which the node
   * provides no {@link eA} are scaled by the ratio of new to old size.
   * @param graph the graph
   * @param node the node, that is resized
   * @param ow the old node width
   * @param oh the old node height
   * @param nw the new node width
   * @param nh the new node height
   */
  protected void ā(fA graph, y.A.W node,
                                      double ow, double oh, double nw, double nh) {
    double scaleX = 1d;
    // A zero old size leaves the scale at 1, which avoids dividing by zero.
    if(ow > 0) {
      scaleX = nw / ow;
    }
    double scaleY = 1d;
    if(oh > 0) {
      scaleY = nh / oh;
    }
    updateEdgePorts(graph, node, scaleX, scaleY, false);
  }

  private void updateEdgePorts(fA graph, y.A.W node, double scaleX, double scaleY, boolean updateEdges) {
    MA r = graph.ğ(node);

    // outgoing edges: scale the source port offsets
    for (y.A.J e = node.firstOutEdge(); e != null; e = e.nextOutEdge()) {
      y_2 cer = graph.ė(e);

      k de = cer.getSourcePort();
      eA ner = r.Ď(cer.ē);
      if (ner == null) {
        // translate the port position
        de.setOffsets(de.getOffsetX() * scaleX, de.getOffsetY() * scaleY);
      }
      // Only visible edges that were collected at drag start get their geometry updated, which
      // limits the work done on each drag event.
      if (movedEdges.contains(e)) {
        // update geometry because the edge is currently moved AND visible
        dA.ā(
            Ď,
            cer,
            de.getX(r),
            de.getY(r),
            true);

        if (updateEdges) {
          uB.ą(cer);
        }
      }

    }
    // incoming edges: scale the target port offsets
    for (y.A.J e = node.firstInEdge(); e != null; e = e.nextInEdge()) {
      y_2 cer = graph.ė(e);

      k de = cer.getTargetPort();
      eA ner = r.Ď(cer.Ę);

      if (ner == null) {
        // translate the port position
        de.setOffsets(de.getOffsetX() * scaleX, de.getOffsetY() * scaleY);
      }
      if (movedEdges.contains(e)) {
        // update geometry because the edge is currently moved AND visible
        dA.ā(
            Ď,
                               cer,
                               de.getX(r),
                               de.getY(r),
                               false);

        if (updateEdges) {
          uB.ą(cer);
        }
      }


    }

  }

  /**
   * Gets the handle mirrored horizontally to the currently active one.
   * @return the mirrored handle
   */
  byte ƚ() {

    switch (handle) {
      case 0:
        return 2;
      case 2:
        return 0;
      case 3:
        return 5;
      case 5:
        return 3;
      case 6:
        return 7;
      case 7:
        return 6;
    }

    return handle;
  }

  /**
   * Gets the handle mirrored vertically to the currently active one.
   * @return the mirrored handle
   */
  byte ƙ() {

    switch (handle) {
      case 0:
        return 3;
      case 1:
        return 4;
      case 2:
        return 5;
      case 3:
        return 0;
      case 4:
        return 1;
      case 5:
        return 2;
    }

    return handle;
  }

  /**
   * Updates the frame (geometry) of a node realizer with respect to its
   * SizeConstraintProvider. For group nodes with enabled auto bounds and
   * children, the auto bounds insets are updated instead.
   * @param r
   * @param left
   * @param top
   * @param width
   * @param height
   */
  protected void ā(MA r, double left, double top, double width, double height) {
    if (r.getSizeConstraintProvider() != null) {
      E rr = r.getSizeConstraintProvider();
      // minimum size
      y.J.J dim = rr.getMinimumSize();
      if (dim != null && width < dim.ř()) {
        width = dim.ř();
        // When the left edge has moved, the clamped width is anchored at the current right edge so
        // that the opposite side stays put. Example: x 0, width 20, requested width 5 with minimum
        // 10 gives left 10.
        if (left != r.getX()) {
          left = r.getX() + r.getWidth() - width;
        }
      }
      if (dim != null && height < dim.Ś()) {
        height = dim.Ś();
        if (top != r.getY()) {
          top = r.getY() + r.getHeight() - height;
        }
      }
      // maximum size
      dim = rr.getMaximumSize();
      if (dim != null && width > dim.ř()) {
        width = dim.ř();
        if (left != r.getX()) {
          left = r.getX() + r.getWidth() - width;
        }
      }
      if (dim != null && height > dim.Ś()) {
        height = dim.Ś();
        if (top != r.getY()) {
          top = r.getY() + r.getHeight() - height;
        }
      }
    }
    
    // Group nodes whose auto bounds are enabled and that have children are not framed directly;
    // their auto bounds insets are widened to reach the requested frame instead.
    y.I.A.A_2 hierarchy = y.I.A.A_2.Ą(Ď.ă());
    
    if (hierarchy != null && r.getAutoBoundsFeature() != null) {
      y.I.A.B_2 feat = r.getAutoBoundsFeature();
      if (!feat.isAutoBoundsEnabled() || r.getNode() == null 
          || !hierarchy.ă(r.getNode()).ă()) 
      {
        r.setFrame(left, top, width, height);
      } else {
        Rectangle2D ab = feat.getMinimalAutoBounds();
        // Each inset is how far the requested frame reaches beyond the minimal auto bounds, never
        // negative. Example: auto bounds x from 10 to 50, requested left 4 and width 50, gives
        // left inset 6 and right inset 4.
        double i0 = Math.max(0.0, ab.getX() - left);
        double i1 = Math.max(0.0, ab.getY() - top);
        double i2 = Math.max(0.0, left + width - ab.getMaxX());
        double i3 = Math.max(0.0, top + height - ab.getMaxY());
        
        // The insets are passed as top, left, bottom, right, so the horizontal and vertical values
        // are interleaved on purpose.
        feat.setAutoBoundsInsets(new y.J.R(i1, i0, i3, i2));
      }
    } else {
      r.setFrame(left, top, width, height);
    }

    // Ancestor groups get insets computed against their saved start bounds, so a parent keeps its
    // start frame while a child grows or shrinks inside it. This only runs while savedBounds is
    // set, which mouseReleased clears.
    if (hierarchy != null && savedBounds != null && ų() == Ə) {
      y.A.W v = r.getNode();
      fA graph = ē();
      do {
        v = hierarchy.ā(v);
        // The walk up the hierarchy stops at the first ancestor that is missing or not in this
        // graph.
        if (v != null && graph.Ċ(v)) {
          y.I.A.B_2 feat = graph.ğ(v).getAutoBoundsFeature();
          if (feat != null) {
            // Any ancestor reached here must have an entry in savedBounds, because the start of
            // the operation stored the bounds of every group node in the graph.
            Rectangle2D bi = (Rectangle2D) savedBounds.get(v);
            Rectangle2D ab = feat.getMinimalAutoBounds();
            double i0 = Math.max(0.0, ab.getX() - bi.getX());
            double i1 = Math.max(0.0, ab.getY() - bi.getY());
            double i2 = Math.max(0.0, bi.getMaxX() - ab.getMaxX());
            double i3 = Math.max(0.0, bi.getMaxY() - ab.getMaxY());
            feat.setAutoBoundsInsets(new y.J.R(i1, i0, i3, i2));
          }
        } else
          break;
      } while (true);
    }
  }


  /**
   * Ends dragging for the handle of hot spot at (px,py).
   */
  public void Ă(double px, double py) {
    // The drag handler is released before anything else, including on a cancelled drag that has no
    // active drag.
    Ū().Č();
    if (dragging) {
      dragging = false;
      Ɨ();
      selectConnectedEdges();
      Ď.Ś();

      Ď.Ĉ(0);
      ē().œ();
      Ć(false);
      ċ();
      return;
    }
    // A cancel that happened during a drag only restores bounds; the mode itself ends here when
    // the mouse is released.
    if (cancelPending) {
      cancelPending = false;
      ċ();
    }
  }

  /**
   * Passes all edges of selected nodes to <code>uB.ş</code> if
   * {@link #ū()} returns <code>true</code>.
   */
  private void selectConnectedEdges() {
    if (selectEdges) {
      Set edges = new HashSet();
      fA graph = ē();
      for (y.A.F nC = graph.Ď(); nC.ă(); nC.Ă()) {
        y.A.W v = nC.ĉ();
        if (Ą(graph, v))
          edges.addAll(new y.A.A_2(v.edges()));
      }
      uB.ş(graph, edges);
    }
  }


  public void ą(boolean b) {
    if (b) {
      cancelPending = false;
      Ū().ā(Ď);
    } else {
      Ū().Č();
    }
    
    super.ą(b);
  }  
  /**
   * Stops this mode. Removes the key listener that
   * listens for the cancel key if it is currently registered.
   */
  public void ċ() {
    Ū().Č();
    if (keyListener != null) {
      Ď.ń().removeKeyListener(keyListener);
      keyListener = null;
    }
    dragging = false;
    startBounds = null;
    movedEdges = Collections.EMPTY_SET;
    startPoint = null;
    Ć(false);
    super.ċ();
  }

  /**
   * Cancels the resize operation and restores the start bounds of
   * all selected nodes.
   */
  protected void ű() {
    fA graph = Ď.ă();

    if (startBounds != null) {

      // Restore start bounds for all nodes.
      for (y.A.F nC = graph.Ď(); nC.ă(); nC.Ă()) {
        y.A.W v = nC.ĉ();
        boolean isSelected = Ą(graph, v);
        if (!isSelected) continue;
        // This assumes every currently selected node has a start-bounds entry. A node selected or
        // added after the drag started would leave this null or out of range.
        Rectangle2D.Double b = startBounds[v.index()];
        MA r = graph.ğ(v);
        ā(r, b.getX(), b.getY(),
                           b.getWidth(), b.getHeight());
      }
    }
    
    Ď.Ĉ(0);
    Ď.Ą();
    // If the cancel happens while dragging, ending the mode is deferred to the release, which
    // keeps the remaining drag events from resizing the nodes again.
    if (dragging) {
      // Finish the mode when the mouse is released.
      dragging = false;
      cancelPending = true;
      return;
    }
    Ć(false);
    ċ();
  }

  /**
   * Sets the centers of all selected nodes to the locations given by
   * {@link #Ă(double)} and {@link #ā(double)} and updates their incident
   * edges after a resize operation has finished.
   */
  void Ɨ() {
    fA graph = ē();
    
    for (y.A.F nc = graph.Ď(); nc.ă(); nc.Ă()) {
      y.A.W v = nc.ĉ();
      if (!Ą(graph, v)) {
        continue;
      }

      MA r = graph.ğ(v);
      double x = r.getCenterX();
      double y = r.getCenterY();
      // Centres are passed through Ă and ā before edge ports are finalised with unscaled offsets
      // and full edge updates.
      r.setCenter(Ă(x), ā(y));
      updateEdgePorts(graph, v, 1, 1, true);
    }
  }

  /**
   * Gets the Cursor for the specified handle.
   * @param handle a valid handle <code>byte</code> identifier.
   * @return the Cursor for the specified handle
   */
  public static Cursor ă(byte handle) {
    switch (handle) {
      case 0:
        return Cursor.getPredefinedCursor(Cursor.NW_RESIZE_CURSOR);
      case 1:
        return Cursor.getPredefinedCursor(Cursor.N_RESIZE_CURSOR);
      case 2:
        return Cursor.getPredefinedCursor(Cursor.NE_RESIZE_CURSOR);
      case 3:
        return Cursor.getPredefinedCursor(Cursor.SW_RESIZE_CURSOR);
      case 4:
        return Cursor.getPredefinedCursor(Cursor.S_RESIZE_CURSOR);
      case 5:
        return Cursor.getPredefinedCursor(Cursor.SE_RESIZE_CURSOR);
      case 6:
        return Cursor.getPredefinedCursor(Cursor.W_RESIZE_CURSOR);
      case 7:
        return Cursor.getPredefinedCursor(Cursor.E_RESIZE_CURSOR);
      default:
        return Cursor.getPredefinedCursor(Cursor.DEFAULT_CURSOR);
    }
  }

  private void setCursor(byte handle) {
    Ď.ā(ă(handle));
  }

  /**
   * Returns the snapped coordinates respective to the
   * hit node boundaries and current direction
   * @param px The raw drag source x coordinate.
   * @param py The raw drag source y coordinate.
   * @return The snapped drag source coordinates.
   */
  private y.J.N snapPoint(double px, double py) {
    double npx = px, npy = py;
    fA graph = Ď.ă();
    double hx = graph.Ĕ(hitNode),
        hy = graph.č(hitNode);
    double hw = graph.Đ(hitNode),
        hh = graph.ė(hitNode);

    // Respect minimum x position.
    switch (handle) {
      case 2:
      case 5:
      case 7:
        // For handles on the right side, the pointer may not pass the left edge plus the grab
        // offset. lastX follows the pointer while it is inside the node so that no sudden jump
        // happens when it re-enters.
        if (npx < hx + hitOffset.ā) {
          npx = hx + hitOffset.ā;
          break;
        }

        if (npx < hx + hw + hitOffset.ā) {
          if (lastX <= px) {
            lastX = npx;
          }
        }

        break;
    }

    // Respect maximum x position.
    switch (handle) {
      case 3:
      case 6:
      case 0:
        if (npx > hx + hw - hitOffset.ā) {
          npx = hx + hw - hitOffset.ā;
          break;
        }

        if (npx > hx - hitOffset.ā) {
          if (lastX >= px) {
            lastX = npx;
          }
        }

        break;
    }

    // Respect maximum y position.
    switch (handle) {
      case 0:
      case 2:
      case 1:
        if (npy > hy + hh - hitOffset.Ą) {
          npy = hy + hh - hitOffset.Ą;
          break;
        }

        if (npy > hy - hitOffset.Ą) {
          if (lastY >= py) {
            lastY = npy;
          }
        }

        break;
    }

    // Respect minimum y position.
    switch (handle) {
      case 5:
      case 4:
      case 3:
        if (npy < hy + hitOffset.Ą) {
          npy = hy + hitOffset.Ą;
          break;
        }

        if (npy < hy + hh + hitOffset.Ą) {
          if (lastY <= py) {
            lastY = npy;
          }
        }

        break;
    }

    return new y.J.N(npx, npy);
  }

  /**
   * Calculates the offset for point (px, py)
   * with respect to the currently hit hotspot.
   * @param px The x coordinate.
   * @param py The y coordinate.
   * @return The offset of the supplied point regarding the current handle.
   */
  y.J.N ź(double px, double py) {
    fA graph = Ď.ă();
    double nx = graph.Ĕ(hitNode),
        ny = graph.č(hitNode);
    double nw = graph.Đ(hitNode),
        nh = graph.ė(hitNode);
    double hoffx = 0.0, hoffy = 0.0;

    // Handles on the right side.
    switch (handle) {
      case 2:
      case 5:
      case 7:
        // The offsets are positive when the press lands outside the node edge next to the handle.
        // snapPoint later subtracts them so that the grab distance is preserved.
        hoffx = px - nx - nw;
        break;
    }

    // Handles on the left side.
    switch (handle) {
      case 3:
      case 6:
      case 0:
        hoffx = nx - px;
        break;
    }

    // Handles on the upper side.
    switch (handle) {
      case 0:
      case 2:
      case 1:
        hoffy = ny - py;
        break;
    }

    // Handles on the lower side.
    switch (handle) {
      case 5:
      case 4:
      case 3:
        hoffy = py - ny - nh;
        break;
    }

    return new y.J.N(hoffx, hoffy);
  }

  /**
   * Gets the key code that, when released while dragging,
   * aborts the current resize operation.
   * The default is the {@link java.awt.event.KeyEvent#VK_ESCAPE} key.
   * For valid key codes see the <code>VK_XXX</code> constants defined in
   * the class {@link java.awt.event.KeyEvent}.
   * A negative key code disables this feature.
   * @see java.awt.event.KeyEvent
   */
  public int Ŵ() {
    return cancelKeyCode;
  }

  /**
   * Sets the key code that, when released while dragging,
   * aborts the current resize operation.
   * The default is the {@link java.awt.event.KeyEvent#VK_ESCAPE} key.
   * For valid key codes see the <code>VK_XXX</code> constants defined in
   * the class {@link java.awt.event.KeyEvent}.
   * A negative key code disables this feature.
   * @see java.awt.event.KeyEvent
   */
  public void ć(int cancelKeyCode) {
    this.cancelKeyCode = cancelKeyCode;
  }

  /**
   * Cancels the current resize operation, if this mode is active.
   * @see #ű()
   */
  public void ā() throws UnsupportedOperationException {
    if (Ą()) {
      ű();
    }
  }


  /**
   * Gets the grouping mode of this view mode.
   * @return either {@link #Ə} or {@link #ƣ}.
   * @see #Ą(byte groupMode)
   */
  public byte ų() {
    return groupMode;
  }

  /**
   * Specifies whether grouping operations should be performed or not.
   * @param groupMode either {@link #Ə} or
   * {@link #ƣ}.
   * @see #ų()
   */
  public void Ą(byte groupMode) {
    this.groupMode = groupMode;
  }

  /**
   * Determines whether or not the node
   * should be resized during the operation
   * being considered.
   * This implementation returns whether the node is selected in the graph.
   * @param graph the current graph
   * @param node a node in graph
   */
  protected boolean Ą(fA graph, y.A.W node)
  {
    return graph.Ġ(node);
  }

  /**
   * Gets the list of nodes to resize. 
   * @param graph The graph containing the nodes and edges.
   * @return The list of nodes for which {@link #Ą(fA, y.A.W)} holds.
   */
  private y.A.V getSelectedNodes(fA graph)
  {
    y.A.V list = new y.A.V();
    for (y.A.F nC = graph.Ď(); nC.ă(); nC.Ă())
    {
      y.A.W v = nC.ĉ();
      if (Ą(graph, v))
        list.add(v);
    }
    return list;
  }


}
