package y.I;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.NoSuchElementException;
import java.util.WeakHashMap;

/**
 * A <code>ModelViewManager</code> keeps multiple view graphs of the same model graph
 * synchronized with the model and with each other.
 * <p>
 * Changes to graphs whose events are not listened to have to be made through
 * <code>createModelNode</code>, <code>createViewNode</code> etc. If the model graph or
 * any of the view graphs is modified without notifying the manager, an undefined
 * behavior will occur if some of the created views are updated.
 * </p>
 * <p>
 * Instances of this class are dynamically associated with model graphs through
 * calls to {@link #of(y.A.E)} and can be removed using the
 * {@link #dispose} method.
 * </p>
 * A ModelViewManager is able to create new node and edge instances for view graphs
 * on demand. To determine the desired objects for a specific view, the manager
 * consults the view's {@link y.D.t.E}. If a factory is registered for a specific
 * view this factory is used, otherwise the default one is applied.
 */
public class I {
  /**
   * Data key used for accessing the <code>ModelViewManager</code>
   * instance that is associated with the model graph
   */
  private static final Object MANAGER_KEY = "y.view.ModelViewManager.MANAGER_KEY";

  /**
   * Data key used on a view for recording its model graph
   */
  private static final Object MODEL_KEY = "y.view.ModelViewManager.MODEL_KEY";

  /**
   * Data key used for recording the mapping from model edges to
   * view edges
   */
  private static final Object MODEL_2_VIEW_EDGES = "y.view.ModelViewManager.MODEL_2_VIEW_EDGES";

  /**
   * Data key used for recording the mapping from model nodes to
   * view nodes
   */
  private static final Object MODEL_2_VIEW_NODES = "y.view.ModelViewManager.MODEL_2_VIEW_NODES";

  /**
   * Data key used for recording the mapping from view edges to
   * model edges
   */
  private static final Object VIEW_2_MODEL_EDGES = "y.view.ModelViewManager.VIEW_2_MODEL_EDGES";

  /**
   * Data key used for recording the mapping from view nodes to
   * model nodes
   */
  private static final Object VIEW_2_MODEL_NODES = "y.view.ModelViewManager.VIEW_2_MODEL_NODES";

  private final y.A.E modelGraph;
  private final Factory modelFactory;
  /**
   * A single listener for the model graph.
   */
  private final GraphListener modelListener = new GraphListener(new OperationHandler() {
    public void handle(final Operation op) {
      applyToViews(op);
    }
  });
  /**
   * One listener instance is shared by all views, so its enabled flag acts on every view at once.
   */
  private final GraphListener viewListener = new GraphListener(new OperationHandler() {
    public void handle(final Operation op) {
      applyToModel(op);
    }
  });
  private final List views;
  private final Map infos;
  /**
   * Whether modelListener is registered with the model; true after construction.
   */
  private boolean listening;
  private Factory defaultFactory;
  /**
   * Starts false, so membership checks use identity and infos.
   */
  private boolean checkViews;
  // ==============================================
  // construction & initialization
  // ==============================================

  private I(final y.A.E graph) {
    modelGraph = graph;
    modelGraph.ā(modelListener);
    modelFactory = new Factory(modelGraph.Ě());
    listening = true;
    views = new ArrayList(2);
    infos = new HashMap();
    defaultFactory = new Factory(null);
  }

  // ==============================================
  // access & iteration
  // ==============================================

  /**
   * Returns the model graph that is managed by this ModelViewManager.
   * @return the model graph that is managed by this ModelViewManager
   * @see #of(y.A.E)
   */
  public y.A.E modelGraph() {
    return modelGraph;
  }

  /**
   * Creates a new view graph of the underlying model. The newly created view is immediately
   * filled by copying the model graph with the specified filter applied.
   * The view is updated automatically when the model or other views change.
   * @param fact the node/edge factory that will be used for the view
   * @param filter the filter that is used to determine which elements are visible in
   *               the view
   * @param listen whether the model manager should process changes that occur to the view
   *               automatically
   * @return a new view graph of the underlying model
   * @see #associateView(y.A.E, y.I.I.Filter, boolean)
   * @see #removeView(y.A.E)
   * @see #setViewListening(y.A.E, boolean)
   * @see #setFilter(y.A.E, y.I.I.Filter)
   */
  public y.A.E createView(final y.D.t.E fact, final Filter filter, final boolean listen) {
    return createView(fact, filter, listen, true);
  }

  /**
   * Creates a new view graph of the underlying model. The newly created view is immediately
   * filled by copying the model graph with the specified filter applied.
   * @param fact the node/edge factory that will be used for the view
   * @param filter the filter that is used to determine which elements are visible in
   *               the view
   * @param listen whether the model manager should process changes that occur to the view
   *               automatically
   * @param autoUpdate whether the view is updated when the model or other views change
   * @return a new view graph of the underlying model
   * @see #associateView(y.A.E, y.I.I.Filter, boolean)
   * @see #removeView(y.A.E)
   * @see #setViewListening(y.A.E, boolean)
   * @see #setFilter(y.A.E, y.I.I.Filter)
   */
  public y.A.E createView(final y.D.t.E fact, final Filter filter, final boolean listen, final boolean autoUpdate) {
    return registerView(null, fact, filter, listen, autoUpdate, true);
  }

  /**
   * Associates an existing graph as a view to the underlying model. The contents of the
   * given graph are not changed.
   * The view is updated automatically when the model or other views change.
   * @param view the graph to be associated with the model
   * @param filter the filter that is used to determine which elements are visible in
   *               the view
   * @param listen whether the model manager should process changes that occur to the view
   *               automatically
   * @see #createView(y.D.t.E, y.I.I.Filter, boolean)
   * @see #removeView(y.A.E)
   * @see #setViewListening(y.A.E, boolean)
   * @see #setFilter(y.A.E, y.I.I.Filter)
   * @throws IllegalArgumentException if <code>view</code> is <code>null</code> or
   * already associated to a model
   */
  public void associateView(final y.A.E view, final Filter filter, final boolean listen) {
    associateView(view, filter, listen, true);
  }

  /**
   * Associates an existing graph as a view to the underlying model. The contents of the
   * given graph are not changed.
   * @param view the graph to be associated with the model
   * @param filter the filter that is used to determine which elements are visible in
   *               the view
   * @param listen whether the model manager should process changes that occur to the view
   *               automatically
   * @param autoUpdate whether the view is updated when the model or other views change
   * @see #createView(y.D.t.E, y.I.I.Filter, boolean)
   * @see #removeView(y.A.E)
   * @see #setViewListening(y.A.E, boolean)
   * @see #setFilter(y.A.E, y.I.I.Filter)
   * @throws IllegalArgumentException if <code>view</code> is <code>null</code> or
   * already associated to a model
   */
  public void associateView(final y.A.E view, final Filter filter, final boolean listen, final boolean autoUpdate) {
    if (view == null) {
      throw new IllegalArgumentException("null");
    }
    // A graph that already carries a MODEL_KEY table, even from another manager, cannot be
    // associated. With checkViews on, a table found on a related registered view also counts.
    if (lookup(view, MODEL_KEY) != null) {
      throw new IllegalArgumentException("view already associated to a model");
    }
    // Nothing is copied and the tables start empty, so the existing elements have no model
    // counterpart until setViewNode or setViewEdge is used. An updateView in that state removes
    // every unmapped view element and copies in the model elements the filter allows.
    registerView(view, view.Ě(), filter, listen, autoUpdate, false);
  }

  /**
   * Internal helper method for registering or associating a view.
   * @param view the view graph to be associated or <code>null</code> iff a new view graph
   * should be created
   * @param fact the factory to be applied for the new view
   * @param filter the filter to be applied
   * @param listen the flag that designates whether or not the new view is listening to
   * graph events
   * @param autoUpdate the flag that designates whether or not the new view is updated
   * when the model or other views change
   * @param copy the flag that designates whether or not the model graph is copied into the view
   * @return the registered view
   */
  private y.A.E registerView(
          y.A.E view, final y.D.t.E fact, final Filter filter, final boolean listen, final boolean autoUpdate, final boolean copy) {
    // A specific factory gets its own wrapper. Views without one share the current defaultFactory
    // wrapper instance.
    final Factory f = fact != null ? new Factory(fact) : defaultFactory;
    if (view == null) {
      view = f.ā();
    }
    view.ā(f.Ć());
    view.ā(MODEL_KEY, y.D.I.ā(modelGraph));
    // Each view holds its own four mapping tables. They are backed by WeakHashMap, so an entry
    // does not by itself keep its key element alive.
    view.ā(MODEL_2_VIEW_EDGES, y.D.g.Ă(new WeakHashMap()));
    view.ā(MODEL_2_VIEW_NODES, y.D.g.ă(new WeakHashMap()));
    view.ā(VIEW_2_MODEL_EDGES, y.D.g.Ă(new WeakHashMap()));
    view.ā(VIEW_2_MODEL_NODES, y.D.g.ă(new WeakHashMap()));
    // The tables must be installed before the copy, because the Factory wrapper writes the
    // model/view mappings into them through lookup when the copy ends.
    if (copy) {
      new Copier(f, filter).ā(modelGraph, view);
    }
    // Attached only after the initial copy, so the elements that copy creates are not handed to
    // viewListener.
    if (listen) {
      view.ā(viewListener);
    }
    // views keeps registration order for iteration and propagation, and infos holds the per-view
    // settings. The two must stay in step, which is why viewIterator refuses remove.
    views.add(view);
    infos.put(view, new ViewInfo(f, filter, listen, autoUpdate));
    return view;
  }

  /**
   * Removes the specified view from this ModelViewManager's known views.
   * The graph no longer updates automatically. This operation does not remove
   * the nodes and edges from <code>view</code>.
   * @param view the view to be removed from this ModelViewManager's known views
   * @see #createView(y.D.t.E, y.I.I.Filter, boolean)
   * @see #associateView(y.A.E, y.I.I.Filter, boolean)
   */
  public void removeView(final y.A.E view) {
    // null is ignored here, unlike in the other view methods. The view's nodes and edges stay;
    // only the listener and the stored tables go.
    if (view == null) {
      return;
    }
    checkView(view);
    unregisterView(view);
    infos.remove(view);
    views.remove(view);
  }

  /**
   * Returns an iterator that provides access to all known views.
   * The iterator does not support remove.
   * @return an iterator that provides access to all known views.
   * @see #createView(y.D.t.E, y.I.I.Filter, boolean)
   * @see #associateView(y.A.E, y.I.I.Filter, boolean)
   */
  public Iterator viewIterator() {
    // The wrapper blocks remove so views and infos cannot drift apart. Changing views while
    // iterating still fails, as with any ArrayList iterator.
    return new Iterator() {
      private final Iterator iterator = views.iterator();

      public boolean hasNext()
      {
        return iterator.hasNext();
      }

      public Object next()
      {
        return iterator.next();
      }

      public void remove()
      {
        throw new UnsupportedOperationException();
      }

    };
  }

  /**
   * Returns whether or not the specified view is known to this ModelViewManager.
   * @param view the view to check
   * @return whether or not the specified view is known to this ModelViewManager.
   * @see #createView(y.D.t.E, y.I.I.Filter, boolean)
   * @see #associateView(y.A.E, y.I.I.Filter, boolean)
   */
  public boolean containsView(final y.A.E view) {
    // Checks infos directly and ignores checkViews.
    return infos.containsKey(view);
  }

  /**
   * Provides an iterator that delivers for each view of this manager,
   * the mapped view edge of the specified model edge (if existent).
   * @param model the model edge that is mapped to the view edges that are delivered by the
   * returned iterator
   * @return an iterator that provides the mapped view edges (if existent) of the specified
   * model edge for each view that exists in this manager
   */
  public Iterator viewEdgesOf(final y.A.J model) {
    return new ViewIterator() {
      Object viewOf(final y.A.E view) {
        return viewEdgeOf(modelGraph, model, view);
      }

    };
  }

  /**
   * Provides an iterator that delivers for each view of this manager,
   * the mapped view node of the specified model node (if existent).
   * @param model the model node that is mapped to the view nodes that are delivered by the
   * returned iterator
   * @return an iterator that provides the mapped view node (if existent) of the specified
   * model node for each view that exists in this manager
   */
  public Iterator viewNodesOf(final y.A.W model) {
    return new ViewIterator() {
      Object viewOf(final y.A.E view) {
        return viewNodeOf(modelGraph, model, view);
      }

    };
  }

  /**
   * Returns the current default factory.
   * @return the current default factory
   * @see #setDefaultFactory(y.D.t.E)
   */
  public y.D.t.E getDefaultFactory() {
    return defaultFactory.Ć();
  }

  /**
   * Sets the default factory that is to be used for all views that have
   * no specific factory set.
   * @param factory the default factory to be used
   * @see #getViewFactory(y.A.E)
   * @see #setViewFactory(y.A.E, y.D.t.E)
   * @see #getDefaultFactory()
   */
  public void setDefaultFactory(final y.D.t.E factory) {
    // Replaces the wrapper instead of changing it. Views that already hold the previous default
    // keep using it; only views registered later, and factoryOf for views without settings, see
    // the new one.
    defaultFactory = new Factory(factory);
  }

  // ==============================================
  // node & edge map handling
  // ==============================================

  /**
   * Returns the view edge that corresponds to the given model edge for the
   * given view.
   * @param model the model edge
   * @param view the view to look up
   * @return the view edge that corresponds to the given model edge for the
   * given view
   * @see #setViewEdge(y.A.J, y.A.J)
   * @see #getModelEdge(y.A.J)
   */
  public y.A.J getViewEdge(final y.A.J model, final y.A.E view) {
    checkView(view);
    return viewEdgeOf(modelGraph, model, view);
  }

  /**
   * Returns the model edge that corresponds to the given view edge.
   * @param view the view edge, which has to belong to a graph
   * @return the model edge that corresponds to the given view edge
   * @see #getViewEdge(y.A.J, y.A.E)
   * @see #setViewEdge(y.A.J, y.A.J)
   */
  public y.A.J getModelEdge(final y.A.J view) {
    final y.A.E graph = view.getGraph();
    if (graph != null) {
      checkView(graph);
      // The roles are swapped: the view edge's graph is passed as source and the model as target,
      // which selects the view-to-model branch of mapEdge. A null argument throws
      // NullPointerException before this point.
      return viewEdgeOf(graph, view, modelGraph);
    } else {
      throw new IllegalArgumentException("view does not belong to a graph");
    }
  }

  /**
   * Returns the view node that corresponds to the given model node for the
   * given view.
   * @param model the model node
   * @param view the view to look up
   * @return the view node that corresponds to the given model node for the
   * given view
   * @see #setViewNode(y.A.W, y.A.W)
   * @see #getModelNode(y.A.W)
   */
  public y.A.W getViewNode(final y.A.W model, final y.A.E view) {
    checkView(view);
    return viewNodeOf(modelGraph, model, view);
  }

  /**
   * Returns the model node that corresponds to the given view node.
   * @param view the view node, which has to belong to a graph
   * @return the model node that corresponds to the given view node
   * @see #getViewNode(y.A.W, y.A.E)
   * @see #setViewNode(y.A.W, y.A.W)
   */
  public y.A.W getModelNode(final y.A.W view) {
    final y.A.E graph = view.getGraph();
    if (graph != null) {
      checkView(graph);
      // The same role swap as getModelEdge, using the view-to-model node table.
      return viewNodeOf(graph, view, modelGraph);
    } else {
      throw new IllegalArgumentException("view does not belong to a graph");
    }
  }

  // ==============================================
  // model manipulation
  // ==============================================

  /**
   * Creates a new node in the model graph.
   * @param listen <code>true</code> if changes to the graph shall be processed
   * immediately, <code>false</code> otherwise
   * @return a new node in the model graph.
   * @see #createModelEdge(y.A.W, y.A.W, boolean)
   * @see #removeModelNode(y.A.W, boolean)
   */
  public y.A.W createModelNode(final boolean listen) {
    if (listen) {
      return modelGraph.ć();
    } else {
      // Saves the enabled state and restores it in finally, so a nested call or an exception
      // cannot leave the listener enabled when it was disabled before. This flag is separate from
      // listening, which tracks registration.
      final boolean listening = modelListener.isEnabled();
      try {
        modelListener.setEnabled(false);
        return modelGraph.ć();
      } finally {
        modelListener.setEnabled(listening);
      }
    }
  }

  /**
   * Creates a new edge in the model graph.
   * @param source node to be used as the source node of the edge; has to be live model node
   * @param target node to be used as the target node of the edge; has to be live model node
   * @param listen <code>true</code> if changes to the graph shall be processed
   * immediately, <code>false</code> otherwise
   * @return a new edge in the model graph.
   * @see #createModelNode(boolean)
   * @see #removeModelEdge(y.A.J, boolean)
   */
  public y.A.J createModelEdge(final y.A.W source, final y.A.W target, final boolean listen) {
    if (source == null || target == null) {
      throw new IllegalArgumentException("null");
    }
    if (listen) {
      return modelGraph.ā(source, target);
    } else {
      final boolean listening = modelListener.isEnabled();
      try {
        modelListener.setEnabled(false);
        return modelGraph.ā(source, target);
      } finally {
        modelListener.setEnabled(listening);
      }
    }
  }

  // ==============================================
  // view manipulation
  // ==============================================

  /**
   * Creates a new node in the specified view.
   * @param view the view to create a new node in
   * @param listen <code>true</code> if changes to the graph shall be processed
   * immediately, <code>false</code> otherwise
   * @return a new node in the specified view.
   * @see #createViewEdge(y.A.W, y.A.W, boolean)
   * @see #removeViewNode(y.A.W, boolean)
   */
  public y.A.W createViewNode(final y.A.E view, final boolean listen) {
    if (view == null) {
      throw new IllegalArgumentException("null");
    }
    checkView(view);
    // The listener is toggled only when the requested mode differs from the view's registered
    // mode. While viewListener is disabled, no view's events are processed.
    if (((ViewInfo) infos.get(view)).listening != listen) {
      final boolean listening = modelListener.isEnabled();
      if (listen) {
        try {
          view.ā(viewListener);
          viewListener.setEnabled(true);
          return view.ć();
        } finally {
          viewListener.setEnabled(listening);
          view.Ă(viewListener);
        }
      } else {
        try {
          viewListener.setEnabled(false);
          return view.ć();
        } finally {
          viewListener.setEnabled(listening);
        }
      }
    } else {
      return view.ć();
    }
  }

  /**
   * Creates an new edge in the specified view.
   * @param source node to be used as the source node of the edge; has to be live an existing view node
   * @param target node to be used as the target node of the edge; has to be live an existing view node
   * @param listen <code>true</code> if changes to the graph shall be processed
   * immediately, <code>false</code> otherwise
   * @return a new edge in the specified view.
   * @see #createViewNode(y.A.E, boolean)
   * @see #removeViewEdge(y.A.J, boolean)
   */
  public y.A.J createViewEdge(final y.A.W source, final y.A.W target, final boolean listen) {
    if (source == null || target == null) {
      throw new IllegalArgumentException("null");
    }
    // The view is taken from the source node's graph. A mode mismatch is handled by attaching or
    // detaching viewListener for this one call and undoing it in finally.
    final y.A.E graph = source.getGraph();
    if (graph != null) {
      checkView(graph);
      if (((ViewInfo) infos.get(graph)).listening != listen) {
        if (listen) {
          try {
            graph.ā(viewListener);
            return graph.ā(source, target);
          } finally {
            graph.Ă(viewListener);
          }
        } else {
          try {
            graph.Ă(viewListener);
            return graph.ā(source, target);
          } finally {
            graph.ā(viewListener);
          }
        }
      } else {
        return graph.ā(source, target);
      }
    } else {
      throw new IllegalArgumentException("source node does not belong to a graph");
    }
  }

  // ==============================================
  // removal methods
  // ==============================================

  /**
   * Removes the given edge from the model graph.
   * @param edge the edge to be removed from the model graph
   * @param listen <code>true</code> if changes to the graph shall be processed
   * immediately, <code>false</code> otherwise
   * @see #removeModelNode(y.A.W, boolean)
   */
  public void removeModelEdge(final y.A.J edge, final boolean listen) {
    if (listen) {
      modelGraph.Ĉ(edge);
    } else {
      final boolean listening = modelListener.isEnabled();
      try {
        modelListener.setEnabled(false);
        modelGraph.Ĉ(edge);
      } finally {
        modelListener.setEnabled(listening);
      }
    }
  }

  /**
   * Removes the given node from the model graph.
   * @param node the node to be removed from the model graph
   * @param listen <code>true</code> if changes to the graph shall be processed
   * immediately, <code>false</code> otherwise
   * @see #removeModelEdge(y.A.J, boolean)
   */
  public void removeModelNode(final y.A.W node, final boolean listen) {
    if (listen) {
      modelGraph.ă(node);
    } else {
      final boolean listening = modelListener.isEnabled();
      try {
        modelListener.setEnabled(false);
        modelGraph.ă(node);
      } finally {
        modelListener.setEnabled(listening);
      }
    }
  }

  /**
   * Removes the given edge from the corresponding view graph.
   * @param edge the view edge to be removed from the corresponding graph
   * @param listen <code>true</code> if changes to the graph shall be processed
   * immediately, <code>false</code> otherwise
   * @see #removeViewNode(y.A.W, boolean)
   */
  public void removeViewEdge(final y.A.J edge, final boolean listen) {
    final y.A.E graph = edge.getGraph();
    if (graph != null) {
      checkView(graph);
      // The same temporary attach or detach as createViewEdge, undone in finally.
      if (((ViewInfo) infos.get(graph)).listening != listen) {
        if (listen) {
          try {
            graph.ā(viewListener);
            graph.Ĉ(edge);
          } finally {
            graph.Ă(viewListener);
          }
        } else {
          try {
            graph.Ă(viewListener);
            graph.Ĉ(edge);
          } finally {
            graph.ā(viewListener);
          }
        }
      } else {
        graph.Ĉ(edge);
      }
    } else {
      throw new IllegalArgumentException("edge does not belong to a graph");
    }
  }

  /**
   * Removes the given node from the corresponding view graph.
   * @param node the view node to be removed from the corresponding graph
   * @param listen <code>true</code> if changes to the graph shall be processed
   * immediately, <code>false</code> otherwise
   * @see #removeViewEdge(y.A.J, boolean)
   */
  public void removeViewNode(final y.A.W node, final boolean listen) {
    final y.A.E graph = node.getGraph();
    if (graph != null) {
      checkView(graph);
      // The same temporary attach or detach as createViewEdge, undone in finally.
      if (((ViewInfo) infos.get(graph)).listening != listen) {
        if (listen) {
          try {
            graph.ā(viewListener);
            graph.ă(node);
          } finally {
            graph.Ă(viewListener);
          }
        } else {
          try {
            graph.Ă(viewListener);
            graph.ă(node);
          } finally {
            graph.ā(viewListener);
          }
        }
      } else {
        graph.ă(node);
      }
    } else {
      throw new IllegalArgumentException("node does not belong to a graph");
    }
  }

  // ==============================================
  // mixed state mapping handling
  // ==============================================

  /**
   * Sets an association between a model node and a view node.
   * This method should be used only if unavoidable as the manager already
   * records all relevant events that occur to the model or view graphs.
   * @param model the model node, which has to belong to the manager's model graph
   * @param view the view node that becomes the mapped view node for the given model node
   * @see #getModelNode(y.A.W)
   * @see #setViewEdge(y.A.J, y.A.J)
   */
  public void setViewNode(final y.A.W model, final y.A.W view) {
    if (!isInModel(model)) {
      throw new IllegalArgumentException("model node not in model graph");
    }
    final y.A.E graph = view.getGraph();
    if (graph != null) {
      // Writes both directions so lookups from either side agree.
      checkView(graph);
      ((y.A.K) lookup(graph, MODEL_2_VIEW_NODES)).ā(model, view);
      ((y.A.K) lookup(graph, VIEW_2_MODEL_NODES)).ā(view, model);
    } else {
      throw new IllegalArgumentException("view node does not belong to a graph");
    }
  }

  /**
   * Sets an association between a model edge and a view edge.
   * This method should be used only if unavoidable as the manager already
   * records all relevant events that occur to the model or view graphs.
   * @param model the model edge, which has to belong to the manager's model graph
   * @param view the view edge that becomes the mapped view edge for the given model edge
   * @see #getModelEdge(y.A.J)
   * @see #setViewNode(y.A.W, y.A.W)
   */
  public void setViewEdge(final y.A.J model, final y.A.J view) {
    if (!isInModel(model)) {
      throw new IllegalArgumentException("model edge not in model graph");
    }
    final y.A.E graph = view.getGraph();
    if (graph != null) {
      checkView(view.getGraph());
      ((y.A.L) lookup(graph, MODEL_2_VIEW_EDGES)).ā(model, view);
      ((y.A.L) lookup(graph, VIEW_2_MODEL_EDGES)).ā(view, model);
    } else {
      throw new IllegalArgumentException("view edge does not belong to a graph");
    }
  }

  // ==============================================
  // synchronization
  // ==============================================

  /**
   * Synchronizes the maintained views with their associated model graph.
   * @see #updateView(y.A.E)
   */
  public void synchronizeViews() {
    applyToViews(new Synchronizer(modelGraph));
  }

  /**
   * Synchronizes the specified view with its associated model graph.
   * <p>
   * Note: The specified view has to be a view over a model managed by this manager.
   * The association between model and view cannot be changed using this method.
   * </p>
   * @param view the view to be synchronized, which has to be known by this
   * manager instance
   * @throws IllegalArgumentException
   * <ul>
   * <li>if <code>view</code> is <code>null</code>,</li>
   * <li>if <code>view</code> is not known by this ModelViewManager</li>
   * </ul>
   * @see #synchronizeViews()
   * @see #associateView(y.A.E, y.I.I.Filter, boolean)
   */
  public void updateView(final y.A.E view) {
    if (view == null) {
      throw new IllegalArgumentException("null");
    }
    checkView(view);
    // Disabled so the removals and copies made by the sync are not fed back into the model. The
    // sync runs even when autoUpdate is off for this view.
    viewListener.setEnabled(false);
    final Synchronizer synchronizer = new Synchronizer(modelGraph);
    // accepts fails only when view is the graph the synchronizer is rooted at, the model.
    if (synchronizer.accepts(view)) {
      synchronizer.apply(view);
    }
    viewListener.setEnabled(true);
  }

  /**
   * Copies the given model nodes and edges into the specified view.
   * <p>
   * Only elements that are allowed by the view's filter are created.
   * </p>
   * @param modelNodes the nodes to be copied; all nodes need to be model nodes
   * @param modelEdges the edges to be copied; all edges need to be model edges
   * @param view the target view
   * @see #refreshView(y.A.E)
   * @throws IllegalArgumentException
   * <ul>
   * <li>if <code>view</code> is <code>null</code> or not a view of the model,</li>
   * <li>if one of the <code>modelNodes</code> or <code>modelEdges</code> does not belong
   * to the model graph</li>
   * </ul>
   */
  public void copyElements(final y.A.F modelNodes, final y.A.Y modelEdges, final y.A.E view) {
    if (view == null) {
      throw new IllegalArgumentException("null");
    }
    checkView(view);
    viewListener.setEnabled(false);
    view.Ą();
    // Nodes are copied before edges so the edges can find their view ends. An edge whose end has
    // no view counterpart, such as an end the filter rejected, is skipped. Both cursors are
    // consumed.
    final NodeCollector nodeCollector = new NodeCollector(modelGraph);
    while (modelNodes.ă()) {
      final y.A.W modelNode = modelNodes.ĉ();
      // A foreign node aborts before any node is copied. A foreign edge aborts after all nodes are
      // already copied.
      if (modelNode.getGraph() != modelGraph) {
        throw new IllegalArgumentException("model node not in model graph");
      }
      nodeCollector.add(modelNode);
      modelNodes.Ă();
    }
    if (nodeCollector.accepts(view)) {
      nodeCollector.apply(view);
    }
    final EdgeCollector edgeCollector = new EdgeCollector(modelGraph);
    while (modelEdges.ă()) {
      final y.A.J modelEdge = modelEdges.ċ();
      if (modelEdge.getGraph() != modelGraph) {
        throw new IllegalArgumentException("model edge not in model graph");
      }
      edgeCollector.add(modelEdge);
      modelEdges.Ă();
    }
    if (edgeCollector.accepts(view)) {
      edgeCollector.apply(view);
    }
    viewListener.setEnabled(true);
  }

  /**
   * Synchronizes the model graph with the contents of the specified view and
   * updates the other views accordingly.
   * @param view the view whose contents are propagated; has to be a view that is known by this
   *             ModelViewManager instance
   * @see #copyElements(y.A.F, y.A.Y, y.A.E)
   */
  public void refreshView(final y.A.E view) {
    if (view == null) {
      throw new IllegalArgumentException("null");
    }
    checkView(view);
    // A sync that starts from a view runs without a filter. Model elements with no counterpart in
    // this view are removed from the model, and view elements with no model counterpart are copied
    // into it. The other views are then synchronized against the updated model.
    applyToModel(new Synchronizer(view));
  }

  // ==============================================
  // helper methods
  // ==============================================

  /**
   * Checks whether the given model edge belongs to the model graph.
   * @param edge the edge to be checked
   * @return <code>true</code> if <code>edge</code> belongs to the model
   * graph, <code>false</code> otherwise
   */
  private boolean isInModel(final y.A.J edge) {
    final y.I.A.A_2 ci = ((fA) edge.getGraph()).Ŋ();
    // With checkViews on and copy information present, an element of any graph that this relation
    // accepts counts as in the model. Otherwise only the model graph itself counts.
    if (isCheckViews() && ci != null) {
      return ci.Ċ(edge.getGraph());
    } else {
      return edge.getGraph() == modelGraph;
    }
  }

  /**
   * Checks whether the given model node belongs to the model graph.
   * @param node the node to be checked
   * @return <code>true</code> if <code>node</code> belongs to the
   * model graph, <code>false</code> otherwise
   */
  private boolean isInModel(final y.A.W node) {
    final y.I.A.A_2 ci = ((fA) node.getGraph()).Ŋ();
    if (isCheckViews() && ci != null) {
      return ci.Ċ(node.getGraph());
    } else {
      return node.getGraph() == modelGraph;
    }
  }

  /**
   * Returns whether this ModelViewManager is currently responding
   * to the specified view graph's events.
   * <p>Please note that this ModelViewManager has to be notified
   * using calls to <code>createViewNode</code> etc. otherwise an
   * undefined behavior will occur.</p>
   * @param view one of the view graphs that are managed by this ModelViewManager instance;
   * null is not accepted
   * @return whether this ModelViewManager is currently responding
   * to the specified view graph's events
   * @see #setViewListening(y.A.E, boolean)
   * @see #setListening(boolean)
   */
  public boolean isViewListening(final y.A.E view) {
    if (view == null) {
      throw new IllegalArgumentException("null");
    }
    checkView(view);
    return ((ViewInfo) infos.get(view)).listening;
  }

  /**
   * Sets whether this ModelViewManager responds to
   * the specified view graph's events.
   * <p>NOTE: Please remember to notify this ModelViewManager using calls
   * <code>createViewNode</code>, <code>createViewEdge</code> etc. otherwise a
   * wrong internal behavior will occur.</p>
   * @param view one of the view graphs that are managed by this manager instance;
   * null is not accepted
   * @param listen whether this manager should respond to the specified view graph's events
   * @see #isViewListening(y.A.E)
   * @see #setListening(boolean)
   */
  public void setViewListening(final y.A.E view, final boolean listen) {
    if (view == null) {
      throw new IllegalArgumentException("null");
    }
    checkView(view);
    final ViewInfo info = (ViewInfo) infos.get(view);
    if (info.listening != listen) {
      if (listen) {
        view.ā(viewListener);
      } else {
        view.Ă(viewListener);
      }
      info.listening = listen;
    }
  }

  /**
   * Returns whether or not the specified view is updated automatically when the
   * model or other views change.
   * @param view the view to check
   * @return <code>true</code> if the specified view is automatically updated
   * @see #setAutoUpdate(y.A.E, boolean)
   */
  public boolean isAutoUpdate(final y.A.E view) {
    if (view == null) {
      throw new IllegalArgumentException("null");
    }
    checkView(view);
    final ViewInfo info = (ViewInfo) infos.get(view);
    return info.autoUpdate;
  }

  /**
   * Sets whether or not the specified view should be updated automatically
   * when the model or other views change.
   * @param view the view to be modified
   * @param autoUpdate whether the view is updated automatically
   * @see #isAutoUpdate(y.A.E)
   */
  public void setAutoUpdate(final y.A.E view, final boolean autoUpdate) {
    if (view == null) {
      throw new IllegalArgumentException("null");
    }
    checkView(view);
    final ViewInfo info = (ViewInfo) infos.get(view);
    info.autoUpdate = autoUpdate;
  }

  /**
   * Returns whether this ModelViewManager is currently responding
   * to the underlying model graph's events.
   * <p>Please note that this ModelViewManager has to be notified
   * using calls to <code>createModelNode</code> etc. otherwise an
   * undefined behavior will occur.</p>
   * @return whether this ModelViewManager is currently responding
   * to the underlying model graph's events
   * @see #setListening(boolean)
   * @see #setViewListening(y.A.E, boolean)
   */
  public boolean isListening() {
    return listening;
  }

  /**
   * Sets whether this ModelViewManager responds to
   * the underlying model graph's events.
   * <p>NOTE: Please remember to notify this ModelViewManager using calls
   * <code>createModelNode</code> etc. otherwise a
   * wrong internal behavior will occur.</p>
   * @param listen <code>true</code> if the model graph's events should
   * be processed, <code>false</code> otherwise
   * @see #isListening()
   * @see #setViewListening(y.A.E, boolean)
   */
  public void setListening(final boolean listen) {
    // The flag mirrors whether modelListener is registered, so repeating a value neither registers
    // it twice nor removes it twice.
    if (listening != listen) {
      if (listen) {
        modelGraph.ā(modelListener);
      } else {
        modelGraph.Ă(modelListener);
      }
      listening = listen;
    }
  }

  /**
   * Returns the <code>Filter</code> instance that is used to determine the
   * visible elements for the specified view.
   * @param view one of the view graphs that are managed by this manager instance;
   * <code>null</code> is not accepted
   * @return the <code>Filter</code> instance that is used to determine the
   * visible elements for the specified view
   * @see #setFilter(y.A.E, y.I.I.Filter)
   */
  public Filter getFilter(final y.A.E view) {
    if (view == null) {
      throw new IllegalArgumentException("null");
    }
    checkView(view);
    return ((ViewInfo) infos.get(view)).filter;
  }

  /**
   * Sets the <code>Filter</code> instance that is used to determine the
   * visible elements for the specified view.
   * <p>The specified view is not updated immediately. If a proper update is required
   * {@link #updateView(y.A.E)} should be called.</p>
   * @param view one of the view graphs that are managed by this manager instance;
   * <code>null</code> is not accepted
   * @param filter the <code>Filter</code> instance that is used to determine the
   * visible elements for the specified view
   * @see #getFilter(y.A.E)
   * @see #getViewFactory(y.A.E)
   */
  public void setFilter(final y.A.E view, final Filter filter) {
    if (view == null) {
      throw new IllegalArgumentException("null");
    }
    checkView(view);
    ((ViewInfo) infos.get(view)).filter = filter;
  }

  /**
   * Returns the factory used for creating the elements of the specified view.
   * @param view one of the view graphs that are managed by this manager instance;
   * <code>null</code> is not accepted
   * @return the factory used for creating the elements of the specified view
   * @see #setViewFactory(y.A.E, y.D.t.E)
   * @see #getDefaultFactory()
   */
  public y.D.t.E getViewFactory(final y.A.E view) {
    if (view == null) {
      throw new IllegalArgumentException("null");
    }
    checkView(view);
    return ((ViewInfo) infos.get(view)).factory.Ć();
  }

  /**
   * Sets the factory used for creating the elements of the specified view.
   * If <code>factory</code> is <code>null</code>, the default factory is used.
   * <p>The specified view is not updated immediately. If a proper update is required
   * {@link #updateView(y.A.E)} should be called.</p>
   * @param view one of the view graphs that are managed by this manager instance;
   * <code>null</code> is not accepted
   * @param factory the factory used for creating the elements of the specified view
   * @see #getViewFactory(y.A.E)
   * @see #setDefaultFactory(y.D.t.E)
   */
  public void setViewFactory(final y.A.E view, final y.D.t.E factory) {
    if (view == null) {
      throw new IllegalArgumentException("null");
    }
    // A null factory stores the current defaultFactory object. A later setDefaultFactory does not
    // reach this view.
    checkView(view);
    ((ViewInfo) infos.get(view)).factory = factory != null ? new Factory(factory) : defaultFactory;
  }

  /**
   * Removes this manager instance from its model graph.
   * <p>After this method call the model and all its views will not be
   * recognized by this manager anymore.</p>
   */
  public void dispose() {
    modelGraph.Ă(modelListener);
    // Once the key is gone, a later of(model) creates a fresh manager with no views.
    modelGraph.ą(MANAGER_KEY);
    for (final Iterator it = views.iterator(); it.hasNext(); ) {
      // Detaches each view, but its elements stay in place.
      unregisterView((y.A.E) it.next());
    }
    infos.clear();
    views.clear();
  }

  private void unregisterView(final y.A.E view) {
    view.Ă(viewListener);
    view.ą(MODEL_KEY);
    view.ą(MODEL_2_VIEW_EDGES);
    view.ą(MODEL_2_VIEW_NODES);
    view.ą(VIEW_2_MODEL_EDGES);
    view.ą(VIEW_2_MODEL_NODES);
  }

  private void applyToModel(final Operation operation) {
    // Keeps the model's own change events out of applyToViews while the operation is applied to
    // the model. The views are then updated once, explicitly, with the delegating operation.
    modelListener.setEnabled(false);
    /* Apply the operation to the model graph within a batch and wrap the
     * resulting model operation so that it is forwarded to the other views. */
    modelGraph.Ğ();
    // The wrapper takes the originating view as its graph, so applyToViews skips that view and
    // every other view receives the operation that forView returned. For a Synchronizer from view
    // A, forView syncs the model to A and returns a Synchronizer rooted at the model, which then
    // syncs B, C and so on against it.
    final DelegatingOperation delegating = new DelegatingOperation(((BaseOperation) operation).graph, operation.forView(modelGraph));
    modelGraph.č();
    modelListener.setEnabled(true);
    applyToViews(delegating);
  }

  private void applyToViews(final Operation operation) {
    // The view listener is one instance shared by all views. Disabling it here stops edits made to
    // any view during propagation from being fed back into the model.
    viewListener.setEnabled(false);
    for (final Iterator it = views.iterator(); it.hasNext(); ) {
      final y.A.E view = (y.A.E) it.next();
      final ViewInfo info = (ViewInfo) infos.get(view);
      // Views with autoUpdate off are skipped by all propagation, including synchronizeViews.
      // updateView and copyElements still act on them.
      if (info != null && !info.autoUpdate) {
        continue;
      }
      if (operation.accepts(view)) {
        view.Ğ();
        operation.apply(view);
        view.č();
      }
    }
    viewListener.setEnabled(true);
  }

  private y.D.t.E factoryOf(final y.A.E view) {
    // The model uses modelFactory, which wraps the factory obtained from the model at
    // construction.
    if (view == modelGraph) {
      return modelFactory;
    }
    final ViewInfo info = (ViewInfo) infos.get(view);
    if (info != null && info.factory != null) {
      return info.factory;
    } else {
      return defaultFactory;
    }
  }

  private Filter filterOf(final y.A.E view) {
    // The model and unknown graphs have no filter, so every element is admitted.
    if (view == modelGraph) {
      return null;
    }
    final ViewInfo info = (ViewInfo) infos.get(view);
    return info != null ? info.filter : null;
  }

  private y.A.W viewNodeOf(final y.A.E model, final y.A.W mnode, final y.A.E view) {
    final y.A.W n = mapNode(model, mnode, view);
    // Drops entries whose element was removed (it has no graph) or lives in another graph. Callers
    // get either a live element of view or null.
    if (n != null && n.getGraph() != null && sameGraph(n.getGraph(), view)) {
      return n;
    } else {
      return null;
    }
  }

  /**
   * Unlike viewNodeOf, this returns the raw entry, which may be a removed element; the mover and
   * closure operations rely on that to reinsert it. It maps three ways: model to view, view to
   * model, and view to view with the model as pivot. Example: node a of view A maps through A's
   * VIEW_2_MODEL to model node m, then through B's MODEL_2_VIEW to b.
   */
  private y.A.W mapNode(final y.A.E model, final y.A.W mnode, final y.A.E view) {
    if (model == modelGraph) {
      return (y.A.W) lookup(view, MODEL_2_VIEW_NODES).Ą(mnode);
    } else if (view == modelGraph) {
      return (y.A.W) lookup(model, VIEW_2_MODEL_NODES).Ą(mnode);
    } else {
      return (y.A.W) lookup(view, MODEL_2_VIEW_NODES).Ą(lookup(model, VIEW_2_MODEL_NODES).Ą(mnode));
    }
  }

  private y.A.J viewEdgeOf(final y.A.E model, final y.A.J medge, final y.A.E view) {
    final y.A.J e = mapEdge(model, medge, view);
    if (e != null && e.getGraph() != null && sameGraph(e.getGraph(), view)) {
      return e;
    } else {
      return null;
    }
  }

  private y.A.J mapEdge(final y.A.E model, final y.A.J medge, final y.A.E view) {
    if (model == modelGraph) {
      return (y.A.J) lookup(view, MODEL_2_VIEW_EDGES).Ą(medge);
    } else if (view == modelGraph) {
      return (y.A.J) lookup(model, VIEW_2_MODEL_EDGES).Ą(medge);
    } else {
      return (y.A.J) lookup(view, MODEL_2_VIEW_EDGES).Ą(lookup(model, VIEW_2_MODEL_EDGES).Ą(medge));
    }
  }

  private boolean sameGraph(final y.A.E g1, final y.A.E g2) {
    final y.I.A.A_2 ci = y.I.A.A_2.Ą(g1);
    // With checkViews on, an element in a related graph counts as belonging to g2; otherwise only
    // identity counts.
    if (isCheckViews() && ci != null) {
      return ci.Ċ(g2);
    } else {
      return g1 == g2;
    }
  }

  private y.A.M lookup(final y.A.E graph, final Object key) {
    y.A.M result = graph.Ă(key);
    // With checkViews on, a graph that has no table of its own borrows the table of the first
    // registered view, in registration order, that its y.I.A.A_2 relation accepts.
    if (result == null && isCheckViews()) {
      /* If no mapping has been found take a look at the related views of this model */
      final y.I.A.A_2 ci = y.I.A.A_2.Ą(graph);
      if (ci != null) {
        for (final Iterator it = views.iterator(); it.hasNext(); ) {
          final y.A.E view = (y.A.E) it.next();
          if (ci.Ċ(view)) {
            result = view.Ă(key);
            break;
          }
        }
      }
    }
    return result;
  }

  private void checkView(final y.A.E view) {
    // With checkViews on, a view is accepted by identity or through the y.I.A.A_2 relation.
    // Otherwise it must have an entry in infos. Anything else throws IllegalArgumentException.
    if (isCheckViews()) {
      boolean fail = true;
      for (final Iterator it = views.iterator(); it.hasNext(); ) {
        final y.A.E graph = (y.A.E) it.next();
        if (graph == view) {
          fail = false;
          break;
        }
        final y.I.A.A_2 ci = y.I.A.A_2.Ą(view);
        if (ci != null && ci.Ċ(view)) {
          fail = false;
          break;
        }
      }
      if (fail) {
        throw new IllegalArgumentException("not a view of model");
      }
    } else {
      if (!infos.containsKey(view)) {
        throw new IllegalArgumentException("not a view of model");
      }
    }
  }

  // ==============================================
  // static factory methods
  // ==============================================

  /**
   * Factory method that checks if a <code>ModelViewManager</code> is already associated
   * with <code>model</code>.
   * If no such object exists a new instance is created and registered for <code>model</code>.
   * @param model the graph the retrieve the <code>ModelViewManager</code> object from
   * @return the model manager that has been registered for the specified model
   * @see #isManaged(y.A.E)
   */
  public static I of(final y.A.E model) {
    if (model == null) {
      throw new IllegalArgumentException("null");
    }
    // Repeated calls return the stored manager until dispose removes the key.
    final y.A.M data = model.Ă(MANAGER_KEY);
    if (data != null) {
      return (I) data.Ą(model);
    } else {
      final I manager = new I(model);
      model.ā(MANAGER_KEY, y.D.I.ā(manager));
      return manager;
    }
  }

  /**
   * Checks whether a <code>ModelViewManager</code> instance has been registered with
   * the specified model graph.
   * @param model the graph the retrieve the <code>ModelViewManager</code> object from
   * @return whether a <code>ModelViewManager</code> instance has been registered with
   * the specified model graph
   * @see #of(y.A.E)
   */
  public static boolean isManaged(final y.A.E model) {
    if (model == null) {
      throw new IllegalArgumentException("null");
    }
    final y.A.M data = model.Ă(MANAGER_KEY);
    // The instanceof check treats a foreign object stored under the key as unmanaged.
    return data != null && data.Ą(model) instanceof I;
  }

  /**
   * Returns whether or not graphs that are related through their copy information
   * are treated as the same view.
   * <p>If enabled, mappings that have been recorded for a related view may be used
   * for lookups and related graphs are accepted as views of the model.</p>
   * @return whether or not related graphs are treated as the same view
   * @see #setCheckViews(boolean)
   */
  public boolean isCheckViews() {
    return checkViews;
  }

  /**
   * Sets whether or not graphs that are related through their copy information
   * are treated as the same view.
   * @param enabled the new value of this flag
   * @see #isCheckViews()
   */
  public void setCheckViews(final boolean enabled) {
    checkViews = enabled;
  }

  //============================================
  // Inner Classes & Interfaces
  //============================================

  /**
   * A filter that is used to determine which elements are created, removed or kept in a view.
   */
  public interface Filter {
    /**
     * Determines whether or not the given model node is allowed to be created in the view.
     * @param model the node to check
     * @return whether or not the given node is allowed to be created.
     */
    public boolean allows(y.A.W model);

    /**
     * Determines whether or not the given model edge is allowed to be created in the view.
     * @param model the edge to check
     * @return whether or not the given edge is allowed to be created.
     */
    public boolean allows(y.A.J model);

    /**
     * Determines whether or not the view node of the given removed node is removed as well.
     * @param model the node to check
     * @return whether or not the corresponding view node is removed.
     */
    public boolean allowsRemoval(y.A.W model);

    /**
     * Determines whether or not the view edge of the given removed edge is removed as well.
     * @param model the edge to check
     * @return whether or not the corresponding view edge is removed.
     */
    public boolean allowsRemoval(y.A.J model);

    /**
     * Determines whether or not an existing view node is kept during synchronization.
     * @param model the node to check
     * @return whether or not the node is kept.
     */
    public boolean retains(y.A.W model);

    /**
     * Determines whether or not an existing view edge is kept during synchronization.
     * @param model the edge to check
     * @return whether or not the edge is kept.
     */
    public boolean retains(y.A.J model);
  }

  private final class Factory implements y.D.t.E {
    private final y.D.t.E delegate;
    /**
     * The recorders are null outside a copy. ā(from, to) creates them and ā(from, to, nodeMap,
     * edgeMap) consumes and clears them. The element-creating methods must only run between those
     * two calls, or they throw NullPointerException.
     */
    private y.A.A_2 edgeRecorder;
    private y.A.V nodeRecorder;

    Factory(final y.D.t.E delegate) {
      // A null delegate falls back to a fresh default delegate. This is how the initial
      // defaultFactory and setDefaultFactory(null) can still create elements.
      this.delegate = delegate != null ? delegate : newDefaultDelegate();
      edgeRecorder = null;
      nodeRecorder = null;
    }

    public y.A.W ā(final y.A.E graph, final y.A.W model) {
      // Records the source element before delegating. The final mapping call pairs it with
      // nodeMap.get(model) to write the model/view mappings.
      nodeRecorder.add(model);
      return delegate.ā(graph, model);
    }

    public y.A.J ā(final y.A.E graph, final y.A.W source, final y.A.W target, final y.A.J model) {
      edgeRecorder.add(model);
      return delegate.ā(graph, source, target, model);
    }

    public y.A.E ā() {
      return delegate.ā();
    }

    public void ā(final y.A.E from, final y.A.E to) {
      delegate.ā(from, to);
      edgeRecorder = new y.A.A_2();
      nodeRecorder = new y.A.V();
    }

    /**
     * Writes two-way mappings for everything created in this copy. There are three cases: copying
     * from the model, copying into the model, and view to view, where the model element is found
     * through from's VIEW_2_MODEL table. Example: copying model node m, which produced view node
     * v, stores m→v in to's MODEL_2_VIEW_NODES and v→m in its VIEW_2_MODEL_NODES.
     */
    public void ā(final y.A.E from, final y.A.E to, final Map nodeMap, final Map edgeMap) {
      final boolean fromModel = from == modelGraph;
      final boolean toModel = to == modelGraph;
      if (!nodeRecorder.isEmpty()) {
        if (fromModel) {
          final y.A.K m2v = (y.A.K) lookup(to, MODEL_2_VIEW_NODES);
          final y.A.K v2m = (y.A.K) lookup(to, VIEW_2_MODEL_NODES);
          for (final y.A.F nc = nodeRecorder.Ɗ(); nc.ă(); nc.Ă()) {
            final y.A.W source = nc.ĉ();
            final Object target = nodeMap.get(source);
            m2v.ā(source, target);
            v2m.ā(target, source);
          }
        } else if (toModel) {
          final y.A.K m2v = (y.A.K) lookup(from, MODEL_2_VIEW_NODES);
          final y.A.K v2m = (y.A.K) lookup(from, VIEW_2_MODEL_NODES);
          for (final y.A.F nc = nodeRecorder.Ɗ(); nc.ă(); nc.Ă()) {
            final y.A.W source = nc.ĉ();
            final Object target = nodeMap.get(source);
            // Here the created node is the model node. It becomes the key of the view's
            // model-to-view table, and the source view node becomes the value.
            m2v.ā(target, source);
            v2m.ā(source, target);
          }
        } else {
          // Neither graph is the model. The model element comes from from's VIEW_2_MODEL table,
          // and to's tables then link that model element with the new node.
          final y.A.M v2m = lookup(from, VIEW_2_MODEL_NODES);
          final y.A.K m2v1 = (y.A.K) lookup(to, MODEL_2_VIEW_NODES);
          final y.A.K v2m1 = (y.A.K) lookup(to, VIEW_2_MODEL_NODES);
          for (final y.A.F nc = nodeRecorder.Ɗ(); nc.ă(); nc.Ă()) {
            final Object mnode = v2m.Ą(nc.ĉ());
            final Object target = nodeMap.get(nc.ĉ());
            m2v1.ā(mnode, target);
            v2m1.ā(target, mnode);
          }
        }
      }
      if (!edgeRecorder.isEmpty()) {
        if (fromModel) {
          final y.A.L m2v = (y.A.L) lookup(to, MODEL_2_VIEW_EDGES);
          final y.A.L v2m = (y.A.L) lookup(to, VIEW_2_MODEL_EDGES);
          for (final y.A.Y ec = edgeRecorder.Ƈ(); ec.ă(); ec.Ă()) {
            final y.A.J source = ec.ċ();
            final Object target = edgeMap.get(source);
            m2v.ā(source, target);
            v2m.ā(target, source);
          }
        } else if (toModel) {
          final y.A.L m2v = (y.A.L) lookup(from, MODEL_2_VIEW_EDGES);
          final y.A.L v2m = (y.A.L) lookup(from, VIEW_2_MODEL_EDGES);
          for (final y.A.Y ec = edgeRecorder.Ƈ(); ec.ă(); ec.Ă()) {
            final y.A.J source = ec.ċ();
            final Object target = edgeMap.get(source);
            m2v.ā(target, source);
            v2m.ā(source, target);
          }
        } else {
          final y.A.L v2m = (y.A.L) lookup(from, VIEW_2_MODEL_EDGES);
          final y.A.L m2v1 = (y.A.L) lookup(to, MODEL_2_VIEW_EDGES);
          final y.A.L v2m1 = (y.A.L) lookup(to, VIEW_2_MODEL_EDGES);
          for (final y.A.Y ec = edgeRecorder.Ƈ(); ec.ă(); ec.Ă()) {
            final Object medge = v2m.Ą(ec.ċ());
            final Object target = edgeMap.get(ec.ċ());
            m2v1.ā(medge, target);
            v2m1.ā(target, medge);
          }
        }
      }
      // Cleared before delegating, so a creation call outside a copy fails instead of recording
      // into a finished batch.
      edgeRecorder = null;
      nodeRecorder = null;
      delegate.ā(from, to, nodeMap, edgeMap);
    }

    y.D.t.E Ć() {
      return delegate;
    }

    private y.D.t.E newDefaultDelegate() {
      return new HA.B_2();
    }

  }

  /**
   * Copies elements from one graph into a view through the given factory. A null filter admits
   * everything.
   */
  private final class Copier extends y.D.t {
    private final Filter filter;

    Copier(final y.D.t.E f, final Filter filter) {
      super(f);
      this.filter = filter;
    }

    /**
     * Selects the nodes of outer that the filter admits; a null filter selects all.
     */
    protected y.A.F Ă(final y.A.E outer) {
      final y.A.V result = new y.A.V();
      for (final y.A.F e = outer.Ď(); e.ă(); e.Ă()) {
        final y.A.W v = e.ĉ();
        if (filter == null || filter.allows(v)) {
          result.add(v);
        }
      }
      return result.Ɗ();
    }

    protected y.A.Y ă(final y.A.E outer) {
      final y.A.A_2 result = new y.A.A_2();
      for (final y.A.Y e = outer.ą(); e.ă(); e.Ă()) {
        final y.A.J ec = e.ċ();
        if (filter == null || filter.allows(ec)) {
          result.add(ec);
        }
      }
      return result.Ƈ();
    }

    void copyNodes(
            final y.A.E model,
            final y.A.F mNodes,
            final y.A.E view,
            final y.A.V nc) {
      copy(Ć(), model, mNodes, null, view, nc, null);
    }

    void copyEdges(
            final y.A.E model,
            final y.A.Y mEdges,
            final y.A.E view,
            final y.A.A_2 ec) {
      copy(Ć(), model, null, mEdges, view, null, ec);
    }

    void copyNodesAndEdges(
            final y.A.E model,
            final y.A.F mNodes,
            final y.A.Y mEdges,
            final y.A.E view,
            final y.A.V nc,
            final y.A.A_2 ec) {
      copy(Ć(), model, mNodes, mEdges, view, nc, ec);
    }

    private void copy(
            final y.D.t.E factory,
            final y.A.E model,
            final y.A.F mNodes,
            final y.A.Y mEdges,
            final y.A.E view,
            final y.A.V nc,
            final y.A.A_2 ec) {
      ā(factory, model, view);
      final Map nodeMap = ă();
      if (mNodes != null) {
        for (; mNodes.ă(); mNodes.Ă()) {
          final y.A.W mNode = mNodes.ĉ();
          if (filter == null || filter.allows(mNode)) {
            // A null result means nothing was created. The node then gets no nodeMap entry, and
            // edges to it are skipped.
            final y.A.W vNode = ā(factory, view, mNode);
            if (vNode != null) {
              nodeMap.put(mNode, vNode);
              // The optional collector receives the created view elements so a forwarded operation
              // can name them.
              if (nc != null) {
                nc.add(vNode);
              }
            }
          }
        }
      }
      final Map edgeMap = ą();
      if (mEdges != null) {
        for (; mEdges.ă(); mEdges.Ă()) {
          final y.A.J mEdge = mEdges.ċ();
          if (filter == null || filter.allows(mEdge)) {
            final y.A.W mSource = mEdge.source();
            final y.A.W mTarget = mEdge.target();
            // Ends created in this run come from nodeMap. Other ends fall back to the stored
            // mapping.
            final y.A.W vSource = mapNode(model, mSource, view, nodeMap);
            final y.A.W vTarget = mapNode(model, mTarget, view, nodeMap);
            if (vSource != null && vTarget != null) {
              final y.A.J vEdge = ā(factory, view, vSource, vTarget, mEdge);
              if (vEdge != null) {
                edgeMap.put(mEdge, vEdge);
                if (ec != null) {
                  ec.add(vEdge);
                }
              }
            }
          }
        }
      }
      ā(factory, model, view, nodeMap, edgeMap);
    }

    private y.A.W mapNode(final y.A.E model, final y.A.W mNode, final y.A.E view, final Map nodeMap) {
      final y.A.W vNode = (y.A.W) nodeMap.get(mNode);
      return vNode != null ? vNode : viewNodeOf(model, mNode, view);
    }

  }

  private static final class DelegatingOperation extends BaseOperation {
    private final Operation operation;

    DelegatingOperation(final y.A.E graph, final Operation operation) {
      super(graph);
      this.operation = operation;
    }

    public Operation forView(final y.A.E view) {
      return operation.forView(view);
    }

    public void apply(final y.A.E view) {
      operation.apply(view);
    }

  }

  private final class Synchronizer extends BaseOperation {
    Synchronizer(final y.A.E graph) {
      super(graph);
    }

    /**
     * Syncs the given graph to this one, then returns a synchronizer rooted at that graph. Later
     * stages compare against the freshly synchronized content, not the original source.
     */
    public Operation forView(final y.A.E view) {
      sync(view);
      return new Synchronizer(view);
    }

    public void apply(final y.A.E view) {
      sync(view);
    }

    private void sync(final y.A.E view) {
      /* verify nodes */
      final Filter filter = graph == modelGraph ? filterOf(view) : null;
      y.A.V nc = new y.A.V();
      for (y.A.F nodes = view.Ď(); nodes.ă(); nodes.Ă()) {
        // Despite its name, vNode is the counterpart in graph. retains therefore receives an
        // element of graph, and that is a model element whenever a filter is in force, as Filter
        // expects.
        final y.A.W vNode = viewNodeOf(view, nodes.ĉ(), graph);
        if (vNode == null || filter != null && !filter.retains(vNode)) {
          // Elements are collected first and removed in a second pass, so the view is not changed
          // while its own cursor is being walked.
          nc.add(nodes.ĉ());
        }
      }
      for (final y.A.F nodes = nc.Ɗ(); nodes.ă(); nodes.Ă()) {
        view.ă(nodes.ĉ());
      }
      /* verify edges */
      y.A.A_2 ec = new y.A.A_2();
      for (final y.A.Y edges = view.ą(); edges.ă(); edges.Ă()) {
        final y.A.J vEdge = viewEdgeOf(view, edges.ċ(), graph);
        if (vEdge == null || filter != null && !filter.retains(vEdge)) {
          ec.add(edges.ċ());
        }
      }
      for (final y.A.Y edges = ec.Ƈ(); edges.ă(); edges.Ă()) {
        view.Ĉ(edges.ċ());
      }
      /* check left over model nodes */
      nc = new y.A.V();
      // The nodes and edges missing from view go into one copy, nodes first. Edges between two
      // newly copied nodes can then find their ends in that copy's node map.
      for (final y.A.F nodes = graph.Ď(); nodes.ă(); nodes.Ă()) {
        if (viewNodeOf(graph, nodes.ĉ(), view) == null && (filter == null || filter.allows(nodes.ĉ()))) {
          nc.add(nodes.ĉ());
        }
      }
      /* check left over model edges */
      ec = new y.A.A_2();
      for (final y.A.Y edges = graph.ą(); edges.ă(); edges.Ă()) {
        if (viewEdgeOf(graph, edges.ċ(), view) == null && (filter == null || filter.allows(edges.ċ()))) {
          ec.add(edges.ċ());
        }
      }
      /* now copy left over nodes & edges */
      new Copier(factoryOf(view), filter).copyNodesAndEdges(graph, nc.Ɗ(), ec.Ƈ(), view, null, null);
    }

  }

  private final class NodeClosure extends NodeTask {
    NodeClosure(final y.A.E graph) {
      super(graph);
    }

    NodeClosure(final y.A.E graph, final y.A.V nodes) {
      super(graph, nodes);
    }

    public void apply(final y.A.E view) {
      run(view, null);
    }

    public Operation forView(final y.A.E view) {
      final NodeClosure operation = new NodeClosure(view);
      run(view, operation);
      return operation;
    }

    /**
     * Removed nodes that are still mapped are reinserted. Unmapped nodes, and nodes mapped into
     * another graph, are copied fresh.
     */
    private void run(final y.A.E view, final NodeClosure collector) {
      /* reinsert or collect nodes */
      final HashSet nodeSet = new HashSet();
      final y.A.V n = new y.A.V();
      for (final y.A.F nc = nodes.Ɗ(); nc.ă(); nc.Ă()) {
        final y.A.W n0 = nc.ĉ();
        nodeSet.add(n0);
        final y.A.W n1 = mapNode(graph, n0, view);
        if (n1 != null) {
          if (n1.getGraph() == null) {
            view.ā(n1);
          } else if (n1.getGraph() != view) {
            /* The mapped node belongs to another graph. */
            n.add(n0);
          }
        } else {
          n.add(n0);
        }
      }
      /* reinsert or collect the edges between the nodes */
      final HashSet edgeSet = new HashSet();
      final y.A.A_2 e = new y.A.A_2();
      for (final y.A.F nc = nodes.Ɗ(); nc.ă(); nc.Ă()) {
        for (final y.A.Y adj = nc.ĉ().edges(); adj.ă(); adj.Ă()) {
          final y.A.J e0 = adj.ċ();
          // Only edges with both ends in the set are handled, and edgeSet stops an edge being
          // handled twice. Example: edge e between n0 and n1 shows up in the adjacency of both;
          // the second sighting is skipped.
          if (!edgeSet.contains(e0) && nodeSet.contains(e0.opposite(nc.ĉ()))) {
            edgeSet.add(e0);
            final y.A.J e1 = viewEdgeOf(graph, e0, view);
            if (e1 != null) {
              if (e1.getGraph() == null) {
                final y.A.W s = e1.source();
                final y.A.W t = e1.target();
                // A removed edge is reinserted only when both recorded ends are live nodes of
                // view; otherwise a new edge is copied.
                if (s != null && s.getGraph() == view && t != null && t.getGraph() == view) {
                  view.Ć(e1);
                } else {
                  e.add(e0);
                }
              } else if (e1.getGraph() != view) {
                e.add(e0);
              }
            } else {
              e.add(e0);
            }
          }
        }
      }
      final y.D.t.E factory = factoryOf(view);
      final Filter filter = filterOf(view);
      final Copier copier = new Copier(factory, filter);
      copier.copyNodesAndEdges(graph, n.Ɗ(), e.Ƈ(), view, collector != null ? collector.nodes : null, null);
    }

  }

  private final class EdgeUpdater extends EdgeTask {
    EdgeUpdater(final y.A.E graph) {
      super(graph);
    }

    EdgeUpdater(final y.A.E graph, final y.A.J edge) {
      super(graph, edge);
    }

    public Operation forView(final y.A.E view) {
      final EdgeUpdater operation = new EdgeUpdater(view);
      run(view, operation);
      return operation;
    }

    public void apply(final y.A.E view) {
      run(view, null);
    }

    /**
     * Reconnects each view edge to the current counterparts of its ends. If either end has none in
     * view, the edge is removed instead. Only reconnected edges reach the collector.
     */
    private void run(final y.A.E view, final EdgeUpdater collector) {
      for (final y.A.Y ec = edges.Ƈ(); ec.ă(); ec.Ă()) {
        final y.A.J vEdge = viewEdgeOf(graph, ec.ċ(), view);
        if (vEdge != null) {
          /* Reconnect the view edge to the view nodes of the new end nodes. */
          final y.A.W vSource = viewNodeOf(graph, ec.ċ().source(), view);
          final y.A.W vTarget = viewNodeOf(graph, ec.ċ().target(), view);
          if (vSource != null && vTarget != null) {
            view.Ă(vEdge, vSource, vTarget);
            if (collector != null) {
              collector.add(vEdge);
            }
          } else {
            /* Remove view edges whose end nodes have no counterpart in the view. */
            view.Ĉ(vEdge);
          }
        }
      }
    }

  }

  private final class NodeRemover extends NodeTask {
    NodeRemover(final y.A.E graph) {
      super(graph);
    }

    NodeRemover(final y.A.E graph, final y.A.W node) {
      super(graph, node);
    }

    NodeRemover(final y.A.E graph, final y.A.V nodes) {
      super(graph, nodes);
    }

    public Operation forView(final y.A.E view) {
      final NodeRemover operation = new NodeRemover(view);
      run(view, operation);
      return operation;
    }

    public void apply(final y.A.E view) {
      run(view, null);
    }

    private void run(final y.A.E view, final NodeRemover collector) {
      // The filter sees the element of graph. When allowsRemoval is false, the view node stays
      // although its source is gone.
      final Filter filter = filterOf(view);
      for (final y.A.F nc = nodes.Ɗ(); nc.ă(); nc.Ă()) {
        /* Remove the view nodes of the removed nodes. */
        if (filter == null || filter.allowsRemoval(nc.ĉ())) {
          final y.A.W vNode = viewNodeOf(graph, nc.ĉ(), view);
          if (vNode != null) {
            view.ă(vNode);
            // The collected nodes are already removed. Nothing here deletes their table entries,
            // so later views can still map them back through this view.
            if (collector != null) {
              collector.add(vNode);
            }
          }
        }
      }
    }

  }

  private final class EdgeRemover extends EdgeTask {
    EdgeRemover(final y.A.E graph) {
      super(graph);
    }

    EdgeRemover(final y.A.E graph, final y.A.J edge) {
      super(graph, edge);
    }

    public Operation forView(final y.A.E view) {
      final EdgeRemover operation = new EdgeRemover(view);
      run(view, operation);
      return operation;
    }

    public void apply(final y.A.E view) {
      run(view, null);
    }

    private void run(final y.A.E view, final EdgeRemover collector) {
      final Filter filter = filterOf(view);
      for (final y.A.Y ec = edges.Ƈ(); ec.ă(); ec.Ă()) {
        // With a null filter every mapped edge is removed.
        if (filter != null && !filter.allowsRemoval(ec.ċ())) {
          continue;
        }
        final y.A.J vEdge = viewEdgeOf(graph, ec.ċ(), view);
        if (vEdge != null) {
          view.Ĉ(vEdge);
          if (collector != null) {
            collector.add(vEdge);
          }
        }
      }
    }

  }

  private final class NodeMover extends NodeTask {
    NodeMover(final y.A.E graph) {
      super(graph);
    }

    NodeMover(final y.A.E graph, final y.A.W node) {
      super(graph, node);
    }

    public Operation forView(final y.A.E view) {
      final NodeMover operation = new NodeMover(view);
      run(view, operation);
      return operation;
    }

    public void apply(final y.A.E view) {
      run(view, null);
    }

    /**
     * Uses the same reinsert-or-copy rule as NodeClosure.
     */
    private void run(final y.A.E view, final NodeMover collector) {
      final y.A.V nc = new y.A.V();
      y.A.W node;
      y.A.W vn;
      for (y.A.F cursor = nodes.Ɗ(); cursor.ă(); cursor.Ă()) {
        node = cursor.ĉ();
        vn = mapNode(graph, node, view);
        if (vn != null) {
          if (vn.getGraph() == null) {
            view.ā(vn);
          } else if (vn.getGraph() != view) {
            /* The mapped node belongs to another graph. */
            nc.add(node);
          }
        } else {
          nc.add(node);
        }
      }
      if (!nc.isEmpty()) {
        final y.D.t.E factory = factoryOf(view);
        final Filter filter = filterOf(view);
        new Copier(factory, filter).copyNodes(graph, nc.Ɗ(), view, null);
      }
      if (collector == null) {
        return;
      }
      // The collector is filled after copying by mapping again, so it holds both reinserted and
      // newly copied view nodes.
      for (y.A.F cursor = nodes.Ɗ(); cursor.ă(); cursor.Ă()) {
        vn = viewNodeOf(graph, cursor.ĉ(), view);
        if (vn != null) {
          collector.add(vn);
        }
      }
    }

  }

  private final class EdgeMover extends EdgeTask {
    EdgeMover(final y.A.E graph) {
      super(graph);
    }

    EdgeMover(final y.A.E graph, final y.A.J edge) {
      super(graph, edge);
    }

    public Operation forView(final y.A.E view) {
      final EdgeMover operation = new EdgeMover(view);
      run(view, operation);
      return operation;
    }

    public void apply(final y.A.E view) {
      run(view, null);
    }

    private void run(final y.A.E view, final EdgeMover collector) {
      final y.A.A_2 ec = new y.A.A_2();
      y.A.J edge;
      y.A.J ve;
      for (y.A.Y cursor = edges.Ƈ(); cursor.ă(); cursor.Ă()) {
        edge = cursor.ċ();
        // Uses the raw mapEdge so a removed edge can be reinserted when both its ends are live
        // view nodes.
        ve = mapEdge(graph, edge, view);
        if (ve != null) {
          if (ve.getGraph() == null) {
            final y.A.W s = ve.source();
            final y.A.W t = ve.target();
            if (s != null && s.getGraph() == view && t != null && t.getGraph() == view) {
              view.Ć(ve);
            } else {
              ec.add(edge);
            }
          } else if (ve.getGraph() != view) {
            ec.add(edge);
          }
        } else {
          ec.add(edge);
        }
      }
      if (!ec.isEmpty()) {
        final y.D.t.E factory = factoryOf(view);
        final Filter filter = filterOf(view);
        new Copier(factory, filter).copyEdges(graph, ec.Ƈ(), view, null);
      }
      if (collector == null) {
        return;
      }
      for (y.A.Y cursor = edges.Ƈ(); cursor.ă(); cursor.Ă()) {
        ve = viewEdgeOf(graph, cursor.ċ(), view);
        if (ve != null) {
          collector.add(ve);
        }
      }
    }

  }

  private final class NodeCollector extends NodeTask {
    NodeCollector(final y.A.E graph) {
      super(graph);
    }

    NodeCollector(final y.A.E graph, final y.A.W node) {
      super(graph, node);
    }

    public Operation forView(final y.A.E view) {
      final NodeCollector operation = new NodeCollector(view);
      run(view, operation);
      return operation;
    }

    public void apply(final y.A.E view) {
      run(view, null);
    }

    /**
     * Creation passes through the view's filter, and the collector receives only the elements
     * actually created.
     */
    private void run(final y.A.E view, final NodeCollector collector) {
      /* copy nodes */
      final y.D.t.E factory = factoryOf(view);
      final Filter filter = filterOf(view);
      new Copier(factory, filter).copyNodes(graph, nodes.Ɗ(), view, collector != null ? collector.nodes : null);
    }

  }

  private final class EdgeCollector extends EdgeTask {
    EdgeCollector(final y.A.E graph) {
      super(graph);
    }

    EdgeCollector(final y.A.E graph, final y.A.J edge) {
      super(graph, edge);
    }

    public Operation forView(final y.A.E view) {
      final EdgeCollector operation = new EdgeCollector(view);
      run(view, operation);
      return operation;
    }

    public void apply(final y.A.E view) {
      run(view, null);
    }

    /**
     * Creation passes through the view's filter. Edges whose ends have no view counterpart are
     * skipped.
     */
    private void run(final y.A.E view, final EdgeCollector collector) {
      final y.D.t.E factory = factoryOf(view);
      final Filter filter = filterOf(view);
      final Copier copier = new Copier(factory, filter);
      copier.copyEdges(graph, edges.Ƈ(), view, collector != null ? collector.edges : null);
    }

  }

  private abstract static class NodeTask extends BaseOperation {
    final y.A.V nodes;

    NodeTask(final y.A.E graph) {
      super(graph);
      nodes = new y.A.V();
    }

    NodeTask(final y.A.E graph, final y.A.W node) {
      super(graph);
      nodes = new y.A.V(node);
    }

    NodeTask(final y.A.E graph, final y.A.V nodes) {
      super(graph);
      // Keeps the passed list itself, so add writes into the caller's list.
      this.nodes = nodes;
    }

    void add(final y.A.W node) {
      nodes.add(node);
    }

  }

  private abstract static class EdgeTask extends BaseOperation {
    final y.A.A_2 edges;

    EdgeTask(final y.A.E graph) {
      super(graph);
      edges = new y.A.A_2();
    }

    EdgeTask(final y.A.E graph, final y.A.J edge) {
      super(graph);
      edges = new y.A.A_2(edge);
    }

    void add(final y.A.J edge) {
      edges.add(edge);
    }

  }

  private abstract static class BaseOperation implements Operation {
    final y.A.E graph;

    BaseOperation(final y.A.E graph) {
      this.graph = graph;
    }

    /**
     * An operation is never applied to the graph it originated from.
     */
    public boolean accepts(final y.A.E view) {
      return view != graph;
    }

  }

  /**
   * forView applies the operation to graph and returns one expressed in graph's elements for
   * forwarding. apply changes graph without producing one.
   */
  private static interface Operation {
    boolean accepts(y.A.E graph);

    void apply(y.A.E graph);

    Operation forView(y.A.E graph);

  }

  private static interface OperationHandler {
    void handle(Operation op);

  }

  private final class GraphListener implements y.A.Z {
    private final OperationHandler handler;
    private boolean enabled;

    GraphListener(final OperationHandler handler) {
      this.handler = handler;
      enabled = true;
    }

    public void ā(final y.A.C_2 event) {
      // Events are ignored while disabled, and for graphs that are neither the model nor a
      // registered view, such as a view after removeView.
      if (!enabled || !belongs(event.ă())) {
        return;
      }
      // Each handled code builds the operation named in its case; every other code is ignored.
      switch (event.ā()) {
        case 0:
          handler.handle(new NodeCollector(event.ă(), (y.A.W) event.Ă()));
          break;
        case 1:
          handler.handle(new EdgeCollector(event.ă(), (y.A.J) event.Ă()));
          break;
        case 3:
          handler.handle(new NodeRemover(event.ă(), (y.A.W) event.Ă()));
          break;
        case 5:
          handler.handle(new EdgeRemover(event.ă(), (y.A.J) event.Ă()));
          break;
        case 6:
          handler.handle(new NodeMover(event.ă(), (y.A.W) event.Ă()));
          break;
        case 7:
          handler.handle(new EdgeMover(event.ă(), (y.A.J) event.Ă()));
          break;
        case 9:
          handler.handle(new EdgeUpdater(event.ă(), (y.A.J) event.Ă()));
          break;
        case 10:
          handler.handle(new NodeClosure(event.ă(), (y.A.V) event.Ă()));
          break;
        case 11:
          handler.handle(new NodeRemover(event.ă(), (y.A.V) event.Ă()));
          break;
        default:
          break;
      }
    }

    boolean isEnabled() {
      return enabled;
    }

    void setEnabled(final boolean value) {
      enabled = value;
    }

    private boolean belongs(final y.A.E graph) {
      return graph == modelGraph || infos.containsKey(graph);
    }

  }

  private abstract class ViewIterator implements Iterator {
    private boolean ready;
    private Object nextValue;
    private final Iterator iterator;

    ViewIterator() {
      iterator = views.iterator();
    }

    /**
     * Looks ahead and caches the next non-null result, so repeated hasNext calls skip nothing.
     * Views without a counterpart are skipped.
     */
    public boolean hasNext() {
      if (!ready) {
        advance();
      }
      return ready;
    }

    public Object next() {
      if (!ready) {
        advance();
      }
      if (ready) {
        ready = false;
        return nextValue;
      } else {
        throw new NoSuchElementException();
      }
    }

    public void remove() {
      throw new UnsupportedOperationException();
    }

    abstract Object viewOf(y.A.E view);

    private void advance() {
      while (iterator.hasNext() && !ready) {
        final Object tmp = viewOf((y.A.E) iterator.next());
        if (tmp != null) {
          nextValue = tmp;
          ready = true;
        }
      }
    }

  }

  /**
   * Mutable per-view settings, changed in place by the setters.
   */
  private static final class ViewInfo {
    Factory factory;
    Filter filter;
    boolean listening;
    boolean autoUpdate;

    ViewInfo(final Factory factory, final Filter filter, final boolean listening, final boolean autoUpdate) {
      this.factory = factory;
      this.filter = filter;
      this.listening = listening;
      this.autoUpdate = autoUpdate;
    }

  }
}
