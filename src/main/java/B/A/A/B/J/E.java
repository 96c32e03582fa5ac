package B.A.A.B.J;

import java.awt.Dimension;
import java.beans.PropertyChangeListener;
import java.beans.PropertyChangeSupport;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;

import y.I.U;
import y.I.fA;

/**
 * An editor of a graph document: a view of the document's graph with the view modes of the
 * default view mode group of the document's kind (see B.A.A.B.L.ViewModeManager).
 */
public class E<T extends G> implements B.A.A.R.B.C_2<T> {
  /**
   * Shared by all editors of every document kind; each new editor takes the next id, the first
   * getting 1.
   */
  private static int count;

  /** The document. */
  protected final T Š;
  /** The view. */
  protected final U ū = new U();
  /** The action handlers of the editor, by action. */
  protected final Handlers ŧ = new Handlers();
  /** The selection state of the graph. */
  protected final B.A.A.B.I.D_2 Ŭ = new B.A.A.B.I.D_2(this);
  /** Refreshes the editor after an action. */
  protected B.A.A.a.V Ű;
  private final int id = ++count;
  private final PropertyChangeSupport support = new PropertyChangeSupport(this);
  private final Map<Class<?>, Object> lookup = new HashMap<Class<?>, Object>();
  private final B.A.A.a.P selectionListener;
  /** Open change brackets of the graph, and whether the structure changed inside them. */
  private int depth;
  private boolean changed;
  private final y.A.Z graphListener = e -> {
    // Code 12 opens a bracket and 13 closes one; when the last bracket closes and a structure
    // change was seen inside, ů() runs once. A 13 with no bracket open is ignored, so depth never
    // goes below 0.
    if (e.ā() == 12) {
      depth++;
    } else if (e.ā() == 13 && depth > 0 && --depth == 0 && changed) {
      // Cleared before ů() runs, so a change made by ů() starts afresh.
      changed = false;
      ů();
    } else if (e.ā() == 0 || e.ā() == 3 || e.ā() == 6) {
      structureChanged();
    }
  };
  private final y.I.mB hierarchyListener = e -> structureChanged();
  private B.A.A.B.L.H group;

  /** An editor of the document, with its view modes installed. */
  public E(T document) {
    this(0, document);
  }

  /**
   * An editor of the document whose view prefers the given width and height (0: no preference),
   * with its action handlers and view modes installed.
   */
  public E(int screenSize, T document) {
    Š = document;
    // The view must show the document's graph before ű() at the end, which reads the selection
    // through the view.
    ū.Ă(document.Ő());
    if (screenSize > 0) {
      ū.setPreferredSize(new Dimension(screenSize, screenSize));
    }
    // ă, ŭ, Ű and ş are overridable and run from the constructor, so overrides run before the
    // subclass's own field initializers.
    ă(document);
    ŭ();
    Ű = Ű();
    selectionListener = ş();
    // Listeners are added only after the refresher and handlers exist, so an early event finds
    // them set.
    document.Ő().ā(selectionListener);
    document.Ő().ā(graphListener);
    document.Ő().Ă(hierarchyListener);
    B.A.A.B.L.ViewModeManager.getInstance().installDefault(this);
    // Calls ķ() only when this editor was the active one and another takes its place.
    B.A.A.R.K.Ą().Ă("activeEditor", e -> {
      if (e.getOldValue() == this && e.getNewValue() != this) {
        ķ();
      }
    });
    ű();
  }

  public T Ĵ() {
    return Š;
  }

  public int Ķ() {
    return id;
  }

  /** The view. */
  public U Ŝ() {
    return ū;
  }

  /** The graph shown. */
  public fA ū() {
    return ū.ă();
  }

  /** The selection state of the graph shown. */
  public B.A.A.B.I.D_2 Ů() {
    return Ŭ;
  }

  /** The action handlers of the editor. */
  public Handlers handlers() {
    return ŧ;
  }

  /** The object registered under the type, or null. */
  public <L> L ā(Class<L> type) {
    // Lookup is by exact class: a value registered under a subtype is not found through its
    // supertype.
    return type.cast(lookup.get(type));
  }

  /** Registers the object under the type. */
  public <L> void ă(Class<L> type, L value) {
    // A later registration under the same type replaces the earlier one.
    lookup.put(type, value);
  }

  /** Adds a listener of the property (such as "viewModeGroup"). */
  public void Ă(String property, PropertyChangeListener l) {
    support.addPropertyChangeListener(property, l);
  }

  /** Removes a listener of the property. */
  public void ā(String property, PropertyChangeListener l) {
    support.removePropertyChangeListener(property, l);
  }

  /** Brings the action states up to date; called once the editor is set up. */
  public void ĳ() {
    ű();
  }

  /** Installs the action handlers; the base has none. */
  protected void ŭ() {
  }

  /** Attaches the document: registers it and its graph as lookups. */
  protected void ă(T document) {
    // Keys are exactly G.class and fA.class; lookups must use those classes.
    ă(G.class, document);
    ă(fA.class, document.Ő());
  }

  /** The selection listener that keeps the selection-dependent state current. */
  protected B.A.A.a.P ş() {
    return e -> Ţ();
  }

  /** The refresher used after actions. */
  protected B.A.A.a.V Ű() {
    return () -> {
      Ţ();
      ţ();
      ū.Ą();
    };
  }

  /** Updates the selection state and the selection-dependent action states. */
  public void Ţ() {
    Ŭ.ā(true);
  }

  /** Updates the states of the edit actions; the base has none. */
  public void ţ() {
  }

  /** Called after nodes or the grouping hierarchy of the document's graph changed. */
  public void ů() {
    Ţ();
  }

  /** Calls ů() now, or once the open change brackets of the graph close. */
  private void structureChanged() {
    if (depth > 0) {
      changed = true;
    } else {
      ů();
    }
  }

  /** Called when another editor becomes the active one. */
  public void ķ() {
  }

  /** Disposes the editor: it stops following the document's graph. */
  protected void š() {
    // Undoes the three listener registrations made in the constructor.
    Š.Ő().Ă(selectionListener);
    Š.Ő().Ă(graphListener);
    Š.Ő().ā(hierarchyListener);
  }

  /** Updates all action states after the graph shown changed. */
  public void ű() {
    Ţ();
    ţ();
  }

  /** The view mode group installed, or null. */
  public B.A.A.B.L.H Ĥ() {
    return group;
  }

  /** Records the view mode group installed and tells the listeners of "viewModeGroup". */
  public void ā(B.A.A.B.L.H group) {
    B.A.A.B.L.H old = this.group;
    this.group = group;
    // H does not override equals, so setting the same group again, or null twice, tells nobody.
    support.firePropertyChange("viewModeGroup", old, group);
  }

  /**
   * Adds a listener to be told when the editor closes. Editors stay open while the program runs,
   * so nothing is told.
   */
  public void ā(B.A.A.R.B.A_2 listener) {
  }

  /** The action handlers of an editor: a handler per action, each action enabled or disabled. */
  public static class Handlers {
    private final Map<Class<?>, Object> handlers = new HashMap<Class<?>, Object>();
    private final Set<Class<?>> disabled = new HashSet<Class<?>>();

    /** Sets the handler of the action. */
    public void ā(Class<?> action, Object handler) {
      handlers.put(action, handler);
    }

    /** Disables the action. */
    public void ā(Class<?> action) {
      // Disabling is kept apart from the handler, so a handler set later stays disabled until Ă
      // enables the action.
      disabled.add(action);
    }

    /** Enables the action. */
    public void Ă(Class<?> action) {
      disabled.remove(action);
    }

    /** The handler of the action if the action is enabled, else null. */
    public <A> A get(Class<A> action) {
      // Null both for a disabled action with a handler and for an enabled action with none.
      return disabled.contains(action) ? null : action.cast(handlers.get(action));
    }
  }
}
