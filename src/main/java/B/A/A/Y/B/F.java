/*
 * Keeps a secondary view component in step with whichever editor is active, showing an excerpt
 * built around that editor's selected or clicked elements. Editor activation and preference
 * notifications drive onActiveEditorChanged and onUpdateTriggerChanged, which build a LocalViews
 * object through the abstract createLocalView, seed it and run layoutView. Later selection
 * changes, clicks and graph edits reach the view through SelectionListener, ClickHandler and
 * GraphChangeListener. Each of these waits on a 100 ms single-shot Swing timer before calling
 * addNodes, addEdges or refreshViews. While the component is hidden, work is deferred through
 * refreshPending, which the next paint turns into a queued refreshViews. Clicks inside the view
 * map elements back to their originals and select them in the editor.
 */
package B.A.A.Y.B;

import B.A.A.B.E.GA;
import B.A.A.B.M_2;
import B.A.A.D.S;
import B.A.A.V.NodeTree;
import B.A.A.__.O;

import java.awt.Component;
import java.awt.Dimension;
import java.awt.EventQueue;
import java.awt.Graphics;
import java.awt.Rectangle;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.MouseEvent;
import java.awt.geom.Point2D;
import java.awt.geom.Rectangle2D;
import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;
import java.util.HashMap;
import java.util.Iterator;
import java.util.LinkedHashSet;
import java.util.Map;
import java.util.NoSuchElementException;
import java.util.Set;

import javax.swing.JComponent;
import javax.swing.SwingUtilities;
import javax.swing.Timer;

import y.A.W;
import y.A.Y;
import y.A.Z;
import y.D.t;
import y.G.G_2;
import y.G.l;
import y.I.HA;
import y.I.JC;
import y.I.KA;
import y.I.MA;
import y.I.OA;
import y.I.PB;
import y.I.SB;
import y.I.U;
import y.I.X;
import y.I.eB;
import y.I.fA;
import y.I.k;
import y.I.LayoutAction.LayoutMode;
import y.I.LayoutAction.NeighborhoodLayouter;
import y.I.y_2;
import y.J.N;

/**
 * Base class for a view that shows a local excerpt of the graph in the active graph editor.
 */
public abstract class F {
  /**
   * Update mode in which the local view follows the selection of the active editor.
   */
  public static final byte MODE_SELECTION = 1;

  /**
   * Update mode in which the local view follows clicks in the active editor.
   */
  public static final byte MODE_CLICK = 2;

  /**
   * Update mode in which the local view is not updated.
   */
  private static final byte MODE_NONE = 0;

  /**
   * The preferences key for the hierarchy-awareness flag.
   */
  public static final String HIERARCHY_AWARE_KEY = "localViewsHierarchyAware";

  /**
   * The preferences key for the update trigger mode.
   */
  private static final String UPDATE_TRIGGER_KEY = "localViewsUpdateTrigger";

  /**
   * The name of the property that changes when an editor view gets another graph.
   */
  private static final String GRAPH2D_PROPERTY = "Graph2D";

  /**
   * The delay in milliseconds for the timers used in this class.
   */
  private static final int TIMER_DELAY_MS = 100;

  // the view component
  final U view;
  // listens to clicks in the active editor in MODE_CLICK
  final ClickHandler clickHandler;
  // listens to changes in the active editor's graph
  final GraphChangeListener graphChangeHandler;
  // listens to selection and graph changes of the active editor
  private final SelectionListener selectionHandler;

  // the current update mode
  byte viewMode;
  // the object that contains the local view's graph and manages the mapping between the original and local elements.
  LocalViews localViews;

  // states
  private boolean refreshPending;
  /**
   * Snapshots of the hierarchy flag and both size limits. onUpdateTriggerChanged compares them
   * with fresh preference values to decide whether a relayout is due, then stores the new values.
   */
  private boolean cachedHierarchyAware;
  private int cachedMaxNodes;
  private int cachedMaxEdges;

  /**
   * When true, handleClickAt also checks edges after a node hit, the timer handlers also run the
   * sync step and set refreshPending, and ensureWithinLimits still sanitizes a graph that exceeds
   * the limits.
   */
  public static boolean debugMode;

  /**
   * Creates a new {@link F} instance.
   */
  protected F() {
    // These are read before any listener is registered, so the first preference notification is
    // compared against construction-time values.
    cachedHierarchyAware = isHierarchyAware();
    cachedMaxNodes = getMaxNodeCount();
    cachedMaxEdges = getMaxEdgeCount();

    // Painting is where a refresh deferred while the component was hidden gets started.
    // flushPendingRefresh only queues refreshViews, so that refresh runs after this paint
    // completes.
    view = new U() {
      @Override
      protected void paintComponent(Graphics g) {
        flushPendingRefresh();
        super.paintComponent(g);
      }
    };
    M_2.ā(view);
    view.č(true);
    view.ć(21);
    view.Ć(31);

    // The input mode has three hooks: after the inherited ā handling, handleClick reads the input
    // mode's own selection; ċ leads to handleClickAt; a right-button press opens the popup menu.
    view.Ą(new LocalViewInputMode() {
      @Override
      protected void ā(Rectangle r, boolean zoom) {
        super.ā(r, zoom);
        handleClick(this);
      }

      @Override
      public void ċ(double x, double y) {
        // Only BUTTON1 events reach handleClickAt, so middle and right clicks never change the
        // editor's selection.
        if (ě.getButton() == MouseEvent.BUTTON1) {
          handleClickAt(this, x, y);
        }
      }

      @Override
      public void mousePressed(MouseEvent e) {
        super.mousePressed(e);
        // Both tests are made on press, so the menu opens whether the platform flags the popup
        // trigger on press or only reports a right button.
        if (e.isPopupTrigger() || SwingUtilities.isRightMouseButton(e)) {
          showPopupMenu(e);
        }
      }
    });

    clickHandler = new ClickHandler();
    graphChangeHandler = new GraphChangeListener();
    selectionHandler = new SelectionListener();

    // we must track the activation of editors
    B.A.A.P.A.C_2.ā().
        Ă("activeEditorComponent",
            new PropertyChangeListener() {
              @Override
              public void propertyChange(PropertyChangeEvent evt) {
                // The old and new values of the "activeEditorComponent" property carry the
                // deactivated and activated component, and either may be null.
                onActiveEditorChanged(evt);
              }
            });

    B.A.A.W.A.D_2.ā().Ă(new B.A.A.W.A.D_2.A_2() {
      @Override
      public void Į() {
        // Any preference notification lands here; onUpdateTriggerChanged itself works out whether
        // the trigger mode or a layout-related value actually changed.
        onUpdateTriggerChanged();
      }
    });
  }

  /**
   * The flag is cleared before queuing, so several paints in a row queue at most one refreshViews
   * per deferred request.
   */
  void flushPendingRefresh() {
    if (refreshPending) {
      refreshPending = false;
      EventQueue.invokeLater(new Runnable() {
        @Override
        public void run() {
          refreshViews();
        }
      });
    }
  }

  private void showPopupMenu(MouseEvent e) {
    // The menu is shown only when the node tree has an entry under getDefaultViewKey and that
    // entry's ē() returns true. Its context is built from the event position converted through the
    // view.
    B.A.A.V.W popupBarItem = NodeTree.getInstance().get(getDefaultViewKey());
    if (popupBarItem != null && popupBarItem.ē()) {
      new S(popupBarItem)
        .Ċ(createContext(new N(view.Ą(e.getX()), view.ă(e.getY()))))
        .show((Component)e.getSource(), e.getX(), e.getY());
    }
  }

  protected String getDefaultViewKey() {
    return "/gui/popups/application-yfiles/localViews/defaultLocalView"; //NON-NLS
  }

  /**
   * Builds a context map keyed by class. F maps to this instance and N to the given point. fA is
   * added only while a local view exists, so consumers must handle a context without that key.
   */
  protected O createContext(N x) {
    final Map ctx = new HashMap();
    ctx.put(F.class, this);
    ctx.put(N.class, x);
    LocalViews localViews = this.localViews;
    if (localViews != null) {
      ctx.put(fA.class, localViews.graph());
    }
    return B.A.A.__.C_2.ā(ctx);
  }

  //
  // Handler methods for interaction in the local view
  //

  // selects the originals of the elements selected in the local view in the active editor
  void handleClick(LocalViewInputMode evt) {
    // The method works on one snapshot of the field throughout, even if a listener replaces
    // localViews meanwhile.
    LocalViews localViews = this.localViews;
    if (localViews != null) {
      final fA source = evt.ē();
      final fA target = localViews.graph();

      // Nodes take priority: edges are examined only when the node cursor is empty from the start.
      // Each element is mapped through mapNode and kept only if the result lies in the local
      // view's graph(). The LinkedHashSet drops duplicates while keeping cursor order.
      y.A.F nc = source.Ŕ();
      if (nc.ă()) {
        final Set toAdd = new LinkedHashSet();
        do {
          final W n = localViews.mapNode(nc.ĉ());
          if (n != null && n.getGraph() == target) {
            toAdd.add(n);
          }
          nc.Ă();
        } while (nc.ă());

        if (!toAdd.isEmpty()) {
          selectNodes(activeGraphEditor(), toAdd.iterator());
        }
      } else {    // no nodes selected, so maybe edges are
        // If an edge result is empty after mapping and filtering, nothing is selected in the
        // editor.
        final Y ec = source.ō();
        if (ec.ă()) {
          final Set toAdd = new LinkedHashSet();
          do {
            final y.A.J e = localViews.mapEdge(ec.ċ());
            if (e != null && e.getGraph() == target) {
              toAdd.add(e);
            }
            ec.Ă();
          } while (ec.ă());

          if (!toAdd.isEmpty()) {
            selectEdges(activeGraphEditor(), toAdd.iterator());
          }
        }
      }
    }
  }

  // selects the original of the element clicked in the local view in the active editor
  void handleClickAt(LocalViewInputMode evt, double viewX, double viewY) {
    LocalViews localViews = this.localViews;
    if (localViews != null) {
      // The hit result at the clicked point is checked for a node first. A mapped element whose
      // graph differs from graph() is still selected here, but the editor's B.A.A.B.P.H component,
      // if present, is first handed that element's graph.
      final JC cc = evt.Č(viewX, viewY);
      final fA source = localViews.graph();

      final B.A.A.B.J.E ed = activeGraphEditor();
      if (ed != null) {
        if (cc.Ă()) {
          final W n = localViews.mapNode(cc.Ė());
          if (n != null) {
            if (n.getGraph() != source) {
              final B.A.A.B.P.H nsh = (B.A.A.B.P.H) ed.ā(B.A.A.B.P.H.class);
              if (nsh != null) {
                nsh.ā((fA)n.getGraph());
              }
            }
            selectNodes(ed, new SingleIterator<W>(n));
          }

          // After a node hit the method returns, even when mapNode gave null, so edges are only
          // examined when no node was hit, unless debugMode is set.
          if (!debugMode) {
            return;
          }
        }

        if (cc.Ę()) {
          final y.A.J e = localViews.mapEdge(cc.Ĕ());
          if (e != null) {
            if (e.getGraph() != source) {
              final B.A.A.B.P.H nsh = (B.A.A.B.P.H) ed.ā(B.A.A.B.P.H.class);
              if (nsh != null) {
                nsh.ā((fA)e.getGraph());
              }
            }
            selectEdges(ed, new SingleIterator<y.A.J>(e));
          }
        }
      }
    }
  }

  //
  // Event handler methods
  //

  // if an editor is activated/deactivated then react here
  void onActiveEditorChanged(PropertyChangeEvent evt) {
    // unhook from the previously active graph editor
    {
      // Unhooking reverses the four registrations made in the hook block below. The click handler
      // is removed only if click mode was active. The mode and local view are then reset, so later
      // events see no view.
      B.A.A.R.J aw = (B.A.A.R.J)evt.getOldValue();
      if (aw != null) {
        B.A.A.R.B.C_2 oldEditor = aw.ƞ();
        if (oldEditor.Ĵ() instanceof B.A.A.B.J.G) {
          final B.A.A.B.J.E ed = (B.A.A.B.J.E)oldEditor;

          ed.ā("viewModeGroup", selectionHandler);
          ed.Ŝ().removePropertyChangeListener(GRAPH2D_PROPERTY, selectionHandler);
          ed.Ů().Ă(selectionHandler);
          ed.ū().Ă(graphChangeHandler);
          if (MODE_CLICK == viewMode) {
            ed.Ŝ().ă(clickHandler);
          }
          viewMode = MODE_NONE;
          onGraphDetached(ed.ū());
          localViews = null;
        }
      }
    }

    // hook into the newly active graph editor
    {
      B.A.A.R.J aw = (B.A.A.R.J)evt.getNewValue();
      // Without a new editor, the method returns before any listener is registered.
      if (aw == null) {
        view.ă().Ą();
        view.Ą();
        return;
      }
      B.A.A.R.B.C_2 newEditor = aw.ƞ();
      if (newEditor.Ĵ() instanceof B.A.A.B.J.G) {
        final B.A.A.B.J.E ed = (B.A.A.B.J.E)newEditor;

        ed.Ă("viewModeGroup", selectionHandler);
        ed.Ŝ().addPropertyChangeListener(GRAPH2D_PROPERTY, selectionHandler);
        ed.Ů().ā(selectionHandler);
        ed.ū().ā(graphChangeHandler);

        // do the actual update
        final fA src = ed.ū();
        // A fresh LocalViews is built for the editor's graph. Seeding from the current selection
        // happens only while the component is showing. Otherwise refreshPending lets the next
        // paint queue refreshViews, which rebuilds from the selection in MODE_SELECTION.
        localViews = newLocalView(src);
        final boolean showing = view.isShowing();
        // The preference value chooses the mode. Click mode sets viewMode inside
        // attachClickHandler, and any value other than the two public constants means MODE_NONE.
        switch (getUpdateTrigger()) {
          case MODE_SELECTION:
            viewMode = MODE_SELECTION;
            if (showing) {
              for (y.A.F nc = src.Ŕ(); nc.ă(); nc.Ă()) {
                localViews.addNode(nc.ĉ());
              }
              for (Y ec = src.ō(); ec.ă(); ec.Ă()) {
                localViews.addEdge(ec.ċ());
              }
            }
            break;
          case MODE_CLICK:
            attachClickHandler(ed.Ŝ());
            break;
          default:
            viewMode = MODE_NONE;
        }
        view.Ă(localViews.localGraph());

        if (showing) {
          layoutView(localViews);
        } else {
          view.ă().Ą();
          refreshPending = true;
        }
      }
    }
  }

  // the settings changed, so update the local views widget.
  void onUpdateTriggerChanged() {
    // Two independent checks run here: a changed trigger mode clears and reseeds the view, and a
    // changed hierarchy flag or limit only triggers a relayout. Both can lay out in the same call.
    final LocalViews localViews = this.localViews;
    if (localViews != null) {
      final byte currentTriggerMode = getUpdateTrigger();
      if (currentTriggerMode != viewMode) {
        // we entered a new interaction mode, so we must reset the graph that underlies the view.
        localViews.clearNodes();
        localViews.clearEdges();

        // add the current selection on-the-fly if showing and selection is the trigger
        final boolean showing = view.isShowing();

        // retrieve the current editor and check whether it is a graph editor.
        final B.A.A.R.B.C_2 c = B.A.A.R.K.Ą().Ă();
        // If the active component is not a graph editor, viewMode keeps its old value, so a later
        // notification attempts the switch again. The cleared view is still laid out below.
        if (c != null && c.Ĵ() instanceof B.A.A.B.J.G) {
          final B.A.A.B.J.E ed = (B.A.A.B.J.E)c;
          final fA src = ed.ū();

          switch (currentTriggerMode) {
            case MODE_SELECTION:
              // Leaving click mode removes the click handler; the view is then filled from the
              // selection.
              if (MODE_CLICK == viewMode) {
                // The click handler is removed only when leaving click mode, because it is
                // registered only in that mode.
                ed.Ŝ().ă(clickHandler);
              }
              if (showing) {
                for (y.A.F nc = src.Ŕ(); nc.ă(); nc.Ă()) {
                  localViews.addNode(nc.ĉ());
                }
                for (Y ec = src.ō(); ec.ă(); ec.Ă()) {
                  localViews.addEdge(ec.ċ());
                }
              }
              viewMode = MODE_SELECTION;
              break;
            case MODE_CLICK:
              // attachClickHandler scans the registered handlers before adding, so entering click
              // mode twice never registers it twice.
              attachClickHandler(ed.Ŝ());
              break;
            default:
              if (MODE_CLICK == viewMode) {
                ed.Ŝ().ă(clickHandler);
              }
              viewMode = MODE_NONE;
              break;
          }
        }

        if (view.isShowing()) {
          layoutView(localViews);
        } else {
          view.ă().Ą();
          refreshPending = true;
        }
      }
      boolean ha = isHierarchyAware();
      int maxNodes = getMaxNodeCount();
      int maxEdges = getMaxEdgeCount();
      // For example, lowering the node limit from 50 to 30 with the trigger unchanged skips the
      // block above, relayouts here and stores 30.
      if (cachedHierarchyAware != ha || cachedMaxNodes != maxNodes || cachedMaxEdges != maxEdges) {
        if (view.isShowing()) {
          layoutView(localViews);
        } else {
          view.ă().Ą();
          refreshPending = true;
        }
        cachedHierarchyAware = ha;
        cachedMaxNodes = maxNodes;
        cachedMaxEdges = maxEdges;
      }
    }
  }


  //
  // Actual data handling methods
  //
  private void layoutView(LocalViews localViews) {
    // The hierarchy flag is read fresh on each layout and pushed into the LocalViews before apply.
    // ActionHandle passes it on to the layouter, while HandleWrapper ignores it.
    GA.ā(view);

    boolean hierarchyAware = isHierarchyAware();
    localViews.setHierarchyAware(hierarchyAware);
    localViews.apply();
  }

  /**
   * Returns the state of the hierarchy-aware flag.
   * @return the state of the hierarchy-aware flag.
   */
  static boolean isHierarchyAware() {
    // With no stored preference the flag defaults to true.
    return B.A.A.Y.A_2.Ĕ().ă(HIERARCHY_AWARE_KEY, Boolean.TRUE).booleanValue();
  }

  /**
   * Creates a local view of the current elements in the given graph.
   */
  public void copyTo(fA target) {
    // Builds a second LocalViews over the same source graph that writes into target, seeds it with
    // the current view's nodes and edges, and lays it out. localViews must be non-null, or
    // localViews.graph() throws a NullPointerException.
    final t.E factory = target.Ě();
    // The anonymous factory creates one t bound to itself, and every Ą() call returns that same
    // instance.
    final HA.A_2 copyFactory = new HA.A_2(factory) {
      private t copier = new t(this);

      @Override
      public t Ą() {
        return copier;
      }
    };
    final LocalViews copy = createLocalView(localViews.graph(), copyFactory, target);
    for (Iterator it = localViews.nodes(); it.hasNext(); ) {
      copy.addNode((W)it.next());
    }
    for (Iterator it = localViews.edges(); it.hasNext(); ) {
      copy.addEdge((y.A.J)it.next());
    }
    layoutView(copy);
  }

  /**
   * Returns the maximum number of nodes of a local view.
   * @return number of nodes
   */
  int getMaxNodeCount() {
    // Defaults to 50 when no preference is stored.
    return B.A.A.Y.A_2.Ĕ().ă("localViewsMaxNodeCount", Integer.valueOf(50)).intValue();
  }

  /**
   * Returns the maximum number of edges of a local view.
   * @return number of edges
   */
  int getMaxEdgeCount() {
    // Defaults to 100 when no preference is stored.
    return B.A.A.Y.A_2.Ĕ().ă("localViewsMaxEdgeCount", Integer.valueOf(100)).intValue();
  }

  /**
   * Works like selectNodes, but on edge realizers.
   */
  private void selectEdges(B.A.A.B.J.E ed, Iterator<y.A.J> it) {
    if (ed != null) {
      // A width and height of -1 mark the rectangle as empty before accumulation. With an empty
      // iterator it stays (0,0,-1,-1), which fitToRectangle pads to (-10,-10,19,19).
      final Rectangle2D.Double r = new Rectangle2D.Double(0, 0, -1, -1);

      // select the edges and sum up their bounds for fitting the editor view
      final fA src = ed.ū();
      // Ğ and ł run before the loop, and č runs in the finally block even when a realizer lookup
      // throws.
      src.Ğ();
      try {
        src.ł();
        while (it.hasNext()) {
          y_2 erz = src.ė(it.next());
          erz.calcUnionRect(r);
          erz.setSelected(true);
        }
      } finally {
        src.č();
      }
      fitToRectangle(ed.Ŝ(), r);
    }
  }

  /**
   * Marks each node's realizer as selected in the editor's graph and accumulates its bounds, then
   * centres the editor view on the result.
   */
  private void selectNodes(B.A.A.B.J.E ed, Iterator<W> it) {
    if (ed != null) {
      final Rectangle2D.Double r = new Rectangle2D.Double(0, 0, -1, -1);

      // select the nodes and sum up their bounds for fitting the editor view
      final fA src = ed.ū();
      src.Ğ();
      try {
        src.ł();
        while (it.hasNext()) {
          MA nrz = src.ğ(it.next());
          nrz.calcUnionRect(r);
          nrz.setSelected(true);
        }
      } finally {
        src.č();
      }
      fitToRectangle(ed.Ŝ(), r);
    }
  }

  // scroll and zoom the editors view to show the selected subgraph.
  private void fitToRectangle(U view, Rectangle2D r) {
    // enlarge the rectangle a bit to have a nice view
    r.setFrame(r.getX() - 10, r.getY() - 10, r.getWidth() + 20, r.getHeight() + 20);
    // Example: a 800x600 component at zoom 1 and a padded rectangle of 1000x300. Since 800/1 <
    // 1000, zoom becomes min(800/1000, 600/300) = 0.8. A rectangle that already fits keeps the
    // zoom and is only centred, so the zoom is never raised here.
    double zoom = view.Ŕ();
    Dimension rv = view.ń().getSize();
    if (rv.width > 0 && rv.height > 0) { // don't change the zoom if the view size is zero
      final double horizontal = rv.width;
      final double vertical = rv.height;
      if (horizontal / zoom < r.getWidth() ||
          vertical / zoom < r.getHeight()) {
        // infer preferred zoom level
        zoom = Math.min(horizontal / r.getWidth(), vertical / r.getHeight());
      }
    }
    view.ā(zoom,
        new Point2D.Double(r.getCenterX(), r.getCenterY()), true);
  }

  // if we were detached from a graph
  private void onGraphDetached(fA src) {
  }


  /**
   * The mode is set before the duplicate scan, so viewMode becomes MODE_CLICK even when the
   * handler is already registered. onViewModeGroup calls this again after the editor's mode group
   * changes.
   */
  private void attachClickHandler(U view) {
    viewMode = MODE_CLICK;
    for (final Iterator it = view.Ş(); it.hasNext(); ) {
      if (clickHandler == it.next()) {
        return;
      }
    }
    view.Ą(clickHandler);
  }

  /**
   * Reads the trigger preference. B.A.A.Y.A.B_2.Đ supplies the value used when none is stored.
   */
  private byte getUpdateTrigger() {
    return B.A.A.Y.A_2.Ĕ().ă(UPDATE_TRIGGER_KEY, B.A.A.Y.A.B_2.Đ).byteValue();
  }

  // upon selection, just prepares and does *not* make the modifications now.
  private final class SelectionListener implements PropertyChangeListener {
    // delays the update of the local view upon selection changes in the graph
    private final Timer timer;

    /**
     * Holds only the most recent request. Each new event overwrites it before the timer restarts,
     * so a burst of events yields one update.
     */
    private PendingSelection pending;

    SelectionListener() {
      // On firing, a pending request is applied only if a local view exists and the component is
      // showing. Otherwise refreshPending is set, but only when a local view exists, so the next
      // paint rebuilds the view.
      timer = new Timer(TIMER_DELAY_MS, new ActionListener() {
        @Override
        public void actionPerformed(ActionEvent evt) {
          if (pending != null) {
            int needRefresh = localViews != null ? 1 : 0;
            if ((needRefresh == 1) && view.isShowing()) {
              switch (pending.mode) {
              case PendingSelection.NODES:
                if (localViews.isNodeMode()) {
                  switch (viewMode) {
                    case MODE_SELECTION:
                      // The cursor is created when the timer fires, so the view reflects the
                      // selection at that moment rather than at the time of the event.
                      addNodes(new NodeIterator(pending.nodeCursor()));
                      if (debugMode) {
                        syncNodes();
                      }
                      break;
                    case MODE_CLICK:
                      // In click mode a selection change does not add elements. It only drops
                      // local nodes whose graph differs from graph().
                      syncNodes();
                      break;
                    default:
                      break;
                  }
                }
                break;
              case PendingSelection.EDGES:
                if (localViews.isEdgeMode()) {
                  switch (viewMode) {
                    case MODE_SELECTION:
                      addEdges(new EdgeIterator(pending.edgeCursor()));
                      if (debugMode) {
                        syncEdges();
                      }
                      break;
                    case MODE_CLICK:
                      syncEdges();
                      break;
                    default:
                      break;
                  }
                }
                break;
              default:
                break;
              }
              if (debugMode) {
                view.ă().Ą();
                refreshPending |= (needRefresh & 1) != 0;
              }
            } else {
              view.ă().Ą();
              refreshPending |= (needRefresh & 1) != 0;
            }
            // Clearing the request lets the next timer firing without new events do nothing.
            pending = null;
          }
        }
      });
      timer.setRepeats(false);
    }

    /**
     * Handles selection changes, view mode changes and graph replacements of the active editor.
     */
    @Override
    public void propertyChange(PropertyChangeEvent evt) {
      // Events can arrive before any editor has produced a local view, and they are ignored then.
      if(localViews == null){
        return;
      }
      String pn = evt.getPropertyName();
      // Events from a B.A.A.B.I.D_2 are routed by the local view's mode rather than by the
      // property. A node-selection event still reaches an edge-mode view through scheduleEdges,
      // and the reverse applies for edge events.
      if (evt.getSource() instanceof B.A.A.B.I.D_2) {
        final B.A.A.B.I.D_2 sh = (B.A.A.B.I.D_2)evt.getSource();
        if ("selectedNodes".equals(pn) && sh.ĉ()) {
          if (localViews.isNodeMode()) {
            scheduleNodes();
          } else if (localViews.isEdgeMode()) {
            scheduleEdges();
          }
        } else if ("selectedEdges".equals(pn) && sh.ħ()) {
          // Mirrors the branch above with edge mode tried first.
          if (localViews.isEdgeMode()) {
            scheduleEdges();
          } else if (localViews.isNodeMode()) {
            scheduleNodes();
          }
        } else if (!sh.ĉ() && !sh.ħ()) {
          if (localViews.isNodeMode()) {
            scheduleNodes();
          } else if (localViews.isEdgeMode()) {
            scheduleEdges();
          }
        }
        return;
      }
      // The view mode group is registered in onActiveEditorChanged and matters only in click mode.
      if ("viewModeGroup".equals(pn)) {
        onViewModeGroup(evt);
        return;
      }
      // The editor's own "Graph2D" property reports that its graph was replaced.
      if (GRAPH2D_PROPERTY.equals(pn)) {
        onGraphChanged(evt);
      }
    }

    /**
     * Collects the local nodes whose graph is still graph(). Only if at least one was dropped does
     * it rebuild through addNodes, which also relayouts, so an unchanged view costs no layout.
     */
    private void syncNodes() {
      boolean needSync = false;
      final Set realSelection = new LinkedHashSet();
      for (Iterator it = localViews.nodes(); it.hasNext(); ) {
        final W n = (W)it.next();
        if (n.getGraph() == localViews.graph()) {
          realSelection.add(n);
        } else {
          needSync = true;
        }
      }
      if (needSync) { // some elements belong to another graph, so rebuild from the remaining ones
        addNodes(realSelection.iterator());
      }
    }

    private void syncEdges() {
      boolean needSync = false;
      final Set realSelection = new LinkedHashSet();
      for (Iterator it = localViews.edges(); it.hasNext(); ) {
        final y.A.J e = (y.A.J)it.next();
        if (e.getGraph() == localViews.graph()) {
          realSelection.add(e);
        } else {
          needSync = true;
        }
      }
      if (needSync) { // some elements belong to another graph, so rebuild from the remaining ones
        addEdges(realSelection.iterator());
      }
    }


    /**
     * Both modes schedule the same request. In MODE_NONE nothing is scheduled, but a hidden
     * component still gets marked for refresh.
     */
    private void scheduleNodes() {
      if (view.isShowing()) {
        switch (viewMode) {
        case MODE_SELECTION:
          pending = PendingSelection.forNodes(localViews.graph());
          // restart postpones firing by the full 100 ms on each call. Events at 0, 40 and 90 ms
          // therefore produce one update at about 190 ms.
          timer.restart();
          break;
        case MODE_CLICK:
          pending = PendingSelection.forNodes(localViews.graph());
          timer.restart();
          break;
        }
      } else {
        view.ă().Ą();
        refreshPending = true;
      }
    }

    private void scheduleEdges() {
      if (view.isShowing()) {
        switch (viewMode) {
        case MODE_SELECTION:
          pending = PendingSelection.forEdges(localViews.graph());
          timer.restart();
          break;
        case MODE_CLICK:
          pending = PendingSelection.forEdges(localViews.graph());
          timer.restart();
          break;
        }
      } else {
        view.ă().Ą();
        refreshPending = true;
      }
    }

    private void onViewModeGroup(PropertyChangeEvent evt) {
      if (MODE_CLICK == viewMode) {
        final Object src = evt.getSource();
        if (src instanceof B.A.A.B.J.E) {
          final B.A.A.B.J.E ed = (B.A.A.B.J.E)src;
          attachClickHandler(ed.Ŝ());
        }
      }
    }

    /**
     * Callback method that reflects a replacement of the editor's graph.
     */
    private void onGraphChanged(PropertyChangeEvent evt) {
      // graphChangeHandler is moved from the old graph to the new one, so edits keep reaching it
      // after the replacement.
      view.ă().Ą();

      final fA oldSrc = (fA)evt.getOldValue();
      if (oldSrc != null) { // we had a previous graph
        oldSrc.Ă(graphChangeHandler);
      }

      final fA newSrc = (fA)evt.getNewValue();
      if (newSrc != null) { // we have a new graph
        newSrc.ā(graphChangeHandler);
      }

      switch (viewMode) {
        case MODE_CLICK: { // only the graph has to be replaced
          // Click mode only swaps the LocalViews for one over the new graph, and leaves it null
          // when there is none.
          localViews = null;
          if (newSrc != null) {
            localViews = newLocalView(newSrc);
            view.Ă(localViews.localGraph());
          }
          view.Ą();
          break;
        }
        case MODE_SELECTION: { // the selected elements of the new graph have to be added
          // Selection mode rebuilds as on activation, seeding from the new graph's selection when
          // showing and deferring through refreshPending otherwise. With no new graph, localViews
          // stays null and the mode drops to MODE_NONE.
          onGraphDetached(localViews.graph());

          localViews = null;
          viewMode = MODE_NONE;
          if (newSrc != null) {
            localViews = newLocalView(newSrc);
            final boolean showing = view.isShowing();
            viewMode = MODE_SELECTION;
            if (showing) {
              for (y.A.F nc = newSrc.Ŕ(); nc.ă(); nc.Ă()) {
                localViews.addNode(nc.ĉ());
              }
              for (Y ec = newSrc.ō(); ec.ă(); ec.Ă()) {
                localViews.addEdge(ec.ċ());
              }
            }
            view.Ă(localViews.localGraph());

            if (showing) {
              layoutView(localViews);
            } else {
              view.ă().Ą();
              refreshPending = true;
            }
          }
          view.Ą();
          break;
        }
        default: {
          // In MODE_NONE the existing LocalViews, which still refers to the old graph, is kept.
          view.Ą();
        }
      }
    }
  }

  /**
   * Records clicks in the active editor and, after the timer delay, shows the hit element in the
   * local view.
   */
  private final class ClickHandler extends eB {
    private final Timer timer;

    private N pendingPoint;

    ClickHandler() {
      timer = new Timer(TIMER_DELAY_MS, new ActionListener() {
        @Override
        public void actionPerformed(ActionEvent evt) {
          if (pendingPoint != null) {
            int needRefresh = localViews != null ? 1 : 0;
            // Ď is the component of the eB superclass. The hit result at the stored point is used
            // with nodes before edges, and each is shown only if the local view is in the matching
            // mode.
            if ((needRefresh == 1) && Ď.isShowing()) {
              final JC cc = Č(pendingPoint.ā, pendingPoint.Ą);
              if (cc.Ă() && localViews.isNodeMode()) {
                addNodes(new SingleIterator<W>(cc.Ė()));
              } else if (cc.Ę() && localViews.isEdgeMode()) {
                addEdges(new SingleIterator<y.A.J>(cc.Ĕ()));
              }

              if (debugMode) {
                Ď.ă().Ą();
                refreshPending |= (needRefresh & 1) != 0;
              }
            } else {
              Ď.ă().Ą();
              refreshPending |= (needRefresh & 1) != 0;
            }
            pendingPoint = null;
          }
        }
      });
      timer.setRepeats(false);
    }

    @Override
    public void Ą(double vx, double vy) {
      super.Ą(vx, vy);
      // Each click replaces the stored point and restarts the timer, so only the last of several
      // quick clicks is evaluated.
      pendingPoint = new N(vx, vy);
      timer.restart();
    }
  }

  private void addEdges(Iterator<y.A.J> it) {
    // Only edges are cleared, so existing local nodes stay. Elements from a graph other than
    // graph() are skipped, and an empty iterator leaves the view with no edges, still laid out.
    localViews.clearEdges();

    while (it.hasNext()) {
      final y.A.J e = it.next();
      if (e.getGraph() == localViews.graph()) {
        localViews.addEdge(e);
      }
    }

    layoutView(localViews);
  }

  /**
   * Counterpart of addEdges for nodes; local edges are left untouched.
   */
  private void addNodes(Iterator<W> it) {
    localViews.clearNodes();

    while (it.hasNext()) {
      final W n = it.next();
      if (n.getGraph() == localViews.graph()) {
        localViews.addNode(n);
      }
    }

    layoutView(localViews);
  }

  private void refreshViews() {
    // upon refresh, recompute everything from the current selection.
    if (localViews != null && MODE_SELECTION == viewMode) {
      // clear the graph
      localViews.clearNodes();
      // The rebuild happens only in selection mode. Click-mode views and a null localViews are
      // left untouched.
      localViews.clearEdges();

      final B.A.A.R.B.C_2 c = B.A.A.R.K.Ą().Ă();
      if (c != null && c.Ĵ() instanceof B.A.A.B.J.G) {
        final B.A.A.B.J.E ed = (B.A.A.B.J.E)c;
        final fA src = ed.ū();
        // If the active editor shows a different graph than the local view's, nothing is re-added
        // and the emptied view is laid out. With no active graph editor, no layout runs and the
        // view stays cleared.
        if (localViews.graph() == src) {
          for (y.A.F nc = src.Ŕ(); nc.ă(); nc.Ă()) {
            localViews.addNode(nc.ĉ());
          }
          for (Y ec = src.ō(); ec.ă(); ec.Ă()) {
            localViews.addEdge(ec.ċ());
          }
        }
        layoutView(localViews);
      }
    }
  }

  // returns the active graph editor or null
  private B.A.A.B.J.E activeGraphEditor() {
    // Returns null unless the active component is a B.A.A.R.J whose component's Ĵ() is a
    // B.A.A.B.J.G.
    final B.A.A.P.A.D_2 active = B.A.A.P.A.C_2.ā().ĉ();
    if (active instanceof B.A.A.R.J) {
      final B.A.A.R.B.C_2 c = ((B.A.A.R.J)active).ƞ();
      if (c.Ĵ() instanceof B.A.A.B.J.G) {
        return (B.A.A.B.J.E)c;
      }
    }
    return null;
  }

  public JComponent getComponent() {
    return view;
  }


  /** An iterator which iterates over just one element. */
  private static final class SingleIterator<T> implements Iterator<T> {
    /**
     * A null item is allowed and is returned once like any other value.
     */
    private final T item;
    private boolean available;
    SingleIterator(T item) {
      this.item = item;
      available = true;
    }

    @Override
    public boolean hasNext() {
      return available;
    }

    @Override
    public T next() {
      if (available) {
        available = false;
        return item;
      }
      throw new NoSuchElementException();
    }

    @Override
    public void remove() {
      throw new UnsupportedOperationException();
    }
  }

  /**
   * Adapts a node cursor to Iterator. Reading advances the shared cursor, so the cursor is
   * consumed along with the iterator.
   */
  private static final class NodeIterator implements Iterator<W> {
    private final y.A.F cursor;

    NodeIterator(y.A.F cursor) {
      this.cursor = cursor;
    }

    @Override
    public boolean hasNext() {
      return cursor.ă();
    }

    @Override
    public W next() {
      if (cursor.ă()) {
        final W ret = cursor.ĉ();
        cursor.Ă();
        return ret;
      }
      throw new NoSuchElementException();
    }

    @Override
    public void remove() {
      throw new UnsupportedOperationException();
    }
  }

  private static final class EdgeIterator implements Iterator<y.A.J> {
    private final Y cursor;

    EdgeIterator(Y cursor) {
      this.cursor = cursor;
    }

    @Override
    public boolean hasNext() {
      return cursor.ă();
    }

    @Override
    public y.A.J next() {
      if (cursor.ă()) {
        final y.A.J ret = cursor.ċ();
        cursor.Ă();
        return ret;
      }
      throw new NoSuchElementException();
    }

    @Override
    public void remove() {
      throw new UnsupportedOperationException();
    }
  }

  private static class LocalViewInputMode extends SB {
    @Override
    public fA ē() {
      return super.ē();
    }

    @Override
    public JC Č(double x, double y) {
      return super.Č(x, y);
    }
  }

  /**
   * Records only the graph and the element kind. The cursors are requested from the graph when the
   * timer fires.
   */
  private static final class PendingSelection {
    static final byte NODES = 1;
    static final byte EDGES = 2;

    final fA graph;
    final byte mode;

    PendingSelection(fA graph, byte mode) {
      this.graph = graph;
      this.mode = mode;
    }

    Y edgeCursor() {
      return graph.ō();
    }

    y.A.F nodeCursor() {
      return graph.Ŕ();
    }

    static PendingSelection forNodes(fA src) {
      return new PendingSelection(src, NODES);
    }

    static PendingSelection forEdges(fA src) {
      return new PendingSelection(src, EDGES);
    }
  }

  /**
   * Per HandleWrapper, graph() is the source graph and localGraph() the target; mapNode and
   * mapEdge give the original of a local element; apply runs the layout.
   */
  interface LocalViews {
    fA graph();

    W mapNode(W n);

    y.A.J mapEdge(y.A.J e);

    fA localGraph();

    boolean isNodeMode();
    void addNode(W n);
    Iterator nodes();
    void clearNodes();
    boolean isEdgeMode();
    void addEdge(final y.A.J e);
    Iterator edges();
    void clearEdges();
    void setHierarchyAware(boolean hierarchyAware);
    void apply();
  }

  // refreshes the local view after changes of the original graph, deferring the refresh while changes are grouped.
  private final class GraphChangeListener implements Z {
    private final Timer restartTimer;
    private int depth;
    /**
     * This flag is separate from the outer class's refreshPending. It only marks edits made inside
     * a group of changes.
     */
    private boolean refreshPending;

    GraphChangeListener() {
      restartTimer = new Timer(TIMER_DELAY_MS, new ActionListener() {
        @Override
        public void actionPerformed(ActionEvent evt) {
          refreshViews();
        }
      });
      restartTimer.setRepeats(false);
    }

    @Override
    public void ā(y.A.C_2 evt) {
      switch (evt.ā()) {
        // Example: event codes 12, 12, 1, 13, 13 raise depth to 2. The 1 sets the flag, the first
        // 13 leaves depth 1 with no restart, and the second 13 restarts the timer once.
        case 13: {
          // end of a group of changes
          if (--depth == 0) {
            if (refreshPending) {
              // there's something pending, restart timer
              refreshPending = false;
              restartTimer.restart();
            }
          }
          break;
        }
        // Other event codes are ignored and never cause a refresh.
        case 1:
        case 5:
        case 9:
        case 7: {
          // The timer fires 100 ms after the last qualifying edit, calling refreshViews, which
          // acts only in selection mode.
          if (depth == 0) {
            // not within a group of changes, so start timer right away
            refreshPending = false;
            restartTimer.restart();
          } else {
            // wait for the end of the group
            refreshPending = true;
          }
          break;
        }
        case 12: {
          // start of a group of changes
          depth++;
          break;
        }
      }
    }
  }

  /**
   * Subclasses decide how the LocalViews is built for the given graph, factory and target.
   */
  abstract LocalViews createLocalView(fA graph, t.E factory, fA target);

  LocalViews newLocalView(fA graph) {
    // The target is the object returned by the wrapping factory's ā(), cast to fA.
    final t.E ng = new HA.A_2(graph.Ě());
    return createLocalView(graph, ng, (fA)ng.ā());
  }

  void ensureWithinLimits(fA g) {
    // Example: with the default limits, a result where Ć() returns 51 exceeds 50, so g.Ą() is
    // called and the method returns without sanitizing, unless debugMode is set.
    if (g.Ć() > getMaxNodeCount() || g.Ċ() > getMaxEdgeCount()) {
      g.Ą();
      if (!debugMode) {
        return;
      }
    }
    sanitizeGraph(g);
  }

  void runLayoutAction(y.I.LayoutAction evt, boolean singleton) {
    final l layouter = evt.getSettings();
    if (layouter != null) {
      final fA graph = evt.getTargetGraph();
      // Layout runs only when the action has settings and the target's Ę() is false. The singleton
      // argument is passed through to the OA manager.
      if (!graph.Ę()) {
        final OA manager = new OA();
        manager.ā(true);
        manager.Ă(singleton);
        manager.ā(graph, new G_2(layouter));
      }
    }
  }

  NeighborhoodLayouter newLayoutAction(fA g, t.E factory, fA target) {
    return new LayoutAction(g, factory, target);
  }

  private final class LayoutAction extends NeighborhoodLayouter {

    LayoutAction(fA g, t.E factory, fA target) {
      super(g, factory, target);
    }


    @Override
    protected void doLayout() {
      super.doLayout();
      // The limit check and sanitizing run after the inherited layout, on the target graph.
      ensureWithinLimits(getTargetGraph());
    }

    @Override
    protected void layoutTarget() {
      // The flag set through ActionHandle.setHierarchyAware comes back here as the singleton
      // argument.
      final boolean b = isUseSpecialLayout();
      runLayoutAction(this, b);
    }
  }

  /**
   * Adapts a LayoutMode to LocalViews. getType() of 1 means node mode, 2 means edge mode, and any
   * other value means neither.
   */
  static class HandleWrapper implements LocalViews {
    final LayoutMode delegate;

    HandleWrapper(LayoutMode delegate) {
      this.delegate = delegate;
    }

    @Override
    public void setHierarchyAware(boolean flag) {
      // subclasses may decide to implement this functionality
    }

    @Override
    public fA graph() {
      return delegate.getSourceGraph();
    }

    @Override
    public W mapNode(W n) {
      return delegate.getOriginalNode(n);
    }

    @Override
    public y.A.J mapEdge(y.A.J e) {
      return delegate.getOriginalEdge(e);
    }

    @Override
    public fA localGraph() {
      return delegate.getTargetGraph();
    }

    @Override
    public boolean isNodeMode() {
      return 1 == delegate.getType();
    }

    @Override
    public void addNode(W n) {
      delegate.selectNode(n);
    }

    @Override
    public Iterator nodes() {
      return delegate.selectedNodeIterator();
    }

    @Override
    public void clearNodes() {
      delegate.clearSelectedNodes();
    }

    @Override
    public boolean isEdgeMode() {
      return 2 == delegate.getType();
    }

    @Override
    public void addEdge(y.A.J e) {
      delegate.selectEdge(e);
    }

    @Override
    public Iterator edges() {
      return delegate.selectedEdgeIterator();
    }

    @Override
    public void clearEdges() {
      delegate.clearSelectedEdges();
    }

    @Override
    public void apply() {
      delegate.execute();
    }
  }

  static final class ActionHandle extends HandleWrapper {
    ActionHandle(NeighborhoodLayouter actionHandle) {
      super(actionHandle);
    }

    /**
     * The hierarchy flag from layoutView ends up here and is read back by
     * LayoutAction.layoutTarget.
     */
    @Override
    public void setHierarchyAware(boolean flag) {
      ((NeighborhoodLayouter) delegate).setUseSpecialLayout(flag);
    }
  }

  private static void sanitizeGraph(final fA g) {
    final y.I.A.A_2 hierarchy = g.Ŋ();
    // Without a hierarchy, every node from Ď() is treated as non-compound. Otherwise nodes come
    // from the hierarchy, and Ę(n) decides whether a node counts as compound.
    if (hierarchy == null) {
      // no hierarchy
      for (y.A.F it = g.Ď(); it.ă(); it.Ă()) {
        final MA nr = g.ğ(it.ĉ());
        sanitizeNode(nr, false);
      }
    } else {
      // with hierarchy
      for (final Iterator it = hierarchy.Ĕ(hierarchy.ć(g)); it.hasNext();) {
        final W n = (W)it.next();
        sanitizeNode(g.ğ(n), hierarchy.Ę(n));
      }
    }


    // fix edges
    for (Y it = g.ą(); it.ă(); it.Ă()) {
      // Every edge is sanitized after the nodes.
      final y_2 ear = g.ė(it.ċ());
      sanitizeEdge(ear);
    }
  }

  private static void sanitizeEdge(final y_2 re) {
    // fix ports
    sanitizePort(re.getSourcePort());
    sanitizePort(re.getTargetPort());

    final int bendCount = re.bendCount();
    if (bendCount > 0) {
      final MA sr = re.getSourceRealizer();
      final MA tr = re.getTargetRealizer();
      // Invalid bend coordinates are replaced per axis by the midpoint of the two end centres.
      // With centres (0,0) and (100,40), a bend at (NaN,7) becomes (50,7). A midpoint that is
      // itself invalid falls back to 0.
      double bx = (sr.getCenterX() + tr.getCenterX()) * 0.5d;
      if (isInvalid(bx)) {
        bx = 0.0d;
      }
      double by = (sr.getCenterY() + tr.getCenterY()) * 0.5d;
      if (isInvalid(by)) {
        by = 0.0d;
      }
      for (KA bc = re.bends(); bc.ă(); bc.Ă()) {
        PB lca = bc.Č();
        double x = lca.getX();
        double y = lca.getY();
        boolean invalidX = isInvalid(x);
        boolean invalidY = isInvalid(y);
        if (invalidX || invalidY) {
          if (invalidX) {
            x = bx;
          }
          if (invalidY) {
            y = by;
          }
          lca.setLocation(x, y);
        }
      }
    }

    // fix labels
    final int labelCount = re.labelCount();
    if (labelCount > 0) {
      // Counting down from the last index means a removal never shifts a label that has not been
      // checked yet.
      for (int labelIdx = re.labelCount(); labelIdx-- > 0;) {
        if (hasInvalidBox(re.getLabel(labelIdx))) {
          re.removeLabel(labelIdx);
        }
      }
    }
  }

  private static void sanitizeNode(final MA nrz, final boolean compound) {

    double x = nrz.getX();
    double y = nrz.getY();
    double w = nrz.getWidth();
    double h = nrz.getHeight();
    final y.I.A.B_2 recalc = nrz.getAutoBoundsFeature();
    boolean modified = false;

    // recalc node bounds if feature is set
    if (compound && recalc != null && recalc.isAutoBoundsEnabled()) {
      // For compound nodes with auto bounds enabled, invalid bounds only trigger calcUnionRect
      // into a throwaway rectangle, and no coordinates are set directly.
      if (isInvalid(x) || isInvalid(y) || isInvalid(w) || isInvalid(h)) {
        nrz.calcUnionRect(new Rectangle2D.Double());
      }
    } else {
      // Otherwise each bad value is replaced on its own: (NaN, 5, Infinity, 20) becomes (0, 5, 30,
      // 20). setFrame is called once, and only if something changed.
      if (isInvalid(x)) {
        x = 0.0d;
        modified = true;
      }
      if (isInvalid(y)) {
        y = 0.0d;
        modified = true;
      }
      if (isInvalid(w)) {
        w = 30.0d;
        modified = true;
      }
      if (isInvalid(h)) {
        h = 30.0d;
        modified = true;
      }
      if (modified) {
        nrz.setFrame(x, y, w, h);
      }
    }

    // fix labels
    final int labelCount = nrz.labelCount();
    if (labelCount > 0) {
      for (int labelIdx = nrz.labelCount(); labelIdx-- > 0;) {
        if (hasInvalidBox(nrz.getLabel(labelIdx))) {
          nrz.removeLabel(labelIdx);
        }
      }
    }
  }

  /**
   * Each invalid port offset is reset to 0, independently per axis.
   */
  private static void sanitizePort(final k port) {
    if (isInvalid(port.getOffsetX())) {
      port.setOffsetX(0);
    }
    if (isInvalid(port.getOffsetY())) {
      port.setOffsetY(0);
    }
  }

  private static boolean hasInvalidBox(final X lr) {
    try {
      final y.J.M orientation = lr.getOrientedBox();
      return isInvalid(orientation.Ţ())
        || isInvalid(orientation.ŧ())
        || isInvalid(orientation.ť())
        || isInvalid(orientation.š())
        || isInvalid(orientation.ũ())
        || isInvalid(orientation.Š());
    } catch (Exception ex) {
      // Any exception while reading the box counts as invalid, so the caller removes that label.
      return true;
    }
  }

  /**
   * True for NaN and for positive or negative infinity, the values that the sanitizing code
   * replaces.
   */
  private static boolean isInvalid(double val) {
    return Double.isNaN(val) || Double.isInfinite(val);
  }
}
