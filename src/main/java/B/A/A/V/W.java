package B.A.A.V;

import java.util.ArrayList;
import java.util.List;

/**
 * A node of the configuration tree: a name, a lookup of the objects it carries, and ordered
 * children. Its parent tells its listeners when a child is added or removed.
 */
public class W implements B.A.A.__.O {
  private final String name;
  private W parent;
  private NodeCollection children;
  private B.A.A.__.R lookup;
  private O events;

  public W(String name) {
    this(name, null);
  }

  /** A node whose lookup is backed by the given one. */
  public W(String name, B.A.A.__.O lookup) {
    this.name = name;
    this.lookup = new B.A.A.__.R(lookup);
  }

  /** The name. */
  public String ĕ() {
    return name;
  }

  public B.A.A.__.R getLookup() {
    return lookup;
  }

  /** The object of the given type that this node carries, or null. */
  public <X> X ā(Class<X> type) {
    return getLookup().ā(type);
  }

  public W getParent() {
    return parent;
  }

  private NodeCollection children() {
    if (children == null) {
      children = new IndexedNodeList(this);
    }
    return children;
  }

  /** The ordered children. */
  public List<W> Ē() {
    return children == null ? NodeCollection.EMPTY.Ă() : children.Ă();
  }

  /** Whether the node has children. */
  public boolean ē() {
    return !Ē().isEmpty();
  }

  /** Adds a child, or orders it by the given reference when that reference is relevant. */
  public void ā(W child, V position) {
    Ă(child);
    if (position.ā() && children() instanceof S) {
      position.ā(child);
      ((S) children()).ā(position);
    }
  }

  /** Adds a child. */
  public void Ă(W child) {
    child.parent = this;
    children().Ă(child);
    fire(NodeEventType.NodeAdded, child);
  }

  public void removeChild(W child) {
    if (children != null && children.ā(child)) {
      child.parent = null;
      fire(NodeEventType.NodeRemoved, child);
      child.dispose();
    }
  }

  /** Hands a child to another parent; unlike removeChild, it keeps the child's listeners. */
  public void move(W child, W to) {
    if (children != null && children.ā(child)) {
      child.parent = null;
      fire(NodeEventType.NodeRemoved, child);
      to.Ă(child);
    }
  }

  /** Removes the child of that name, if there is one. */
  public void Ă(String name) {
    if (ă(name)) {
      removeChild(ā(name));
    }
  }

  /** Removes this node from its parent. */
  public void ď() {
    if (parent != null) {
      parent.removeChild(this);
    }
  }

  /** Removes all children. */
  public void Č() {
    for (W child : new ArrayList<W>(Ē())) {
      removeChild(child);
    }
  }

  /** The child of that name; throws R if there is none. */
  public W ā(String name) {
    return getChild(name, true);
  }

  /**
   * The child of that name. A missing child throws R: a new one with a message and stack trace if
   * failIfNotFound, else a shared one without, for lookups that handle the miss themselves.
   */
  public W getChild(String name, boolean failIfNotFound) {
    for (W child : Ē()) {
      if (child.ĕ().equals(name)) {
        return child;
      }
    }
    throw failIfNotFound ? new R("no node \"" + name + "\" in " + this) : R.MISSING;
  }

  /** Whether there is a child of that name. */
  public boolean ă(String name) {
    try {
      getChild(name, false);
      return true;
    } catch (R missing) {
      return false;
    }
  }

  /** The node at the relative path, created where missing. */
  public W Ą(String... path) {
    W node = this;
    for (String step : path) {
      try {
        node = node.getChild(step, false);
      } catch (R missing) {
        W child = new T(step);
        node.Ă(child);
        node = child;
      }
    }
    return node;
  }

  public void addListener(NodeListener l) {
    if (events == null) {
      events = newEventSupport();
    }
    events.add(l);
  }

  public void removeListener(NodeListener l) {
    if (events != null) {
      events.remove(l);
    }
  }

  protected O newEventSupport() {
    return new O();
  }

  private void fire(NodeEventType type, W child) {
    if (events != null) {
      events.fire(new Event(type, this, child));
    }
  }

  /** Drops the listeners of this node. */
  public void dispose() {
    events = null;
  }

  public String toString() {
    return getClass().getSimpleName() + "[" + ĕ() + "]";
  }

  /**
   * A change of the children of a node.
   */
  public static class Event {
    private final NodeEventType type;
    private final W source;
    private final W node;

    Event(NodeEventType type, W source, W node) {
      this.type = type;
      this.source = source;
      this.node = node;
    }

    public NodeEventType getType() {
      return type;
    }

    /** The node whose children changed. */
    public W getSource() {
      return source;
    }

    /** The child added or removed. */
    public W getNode() {
      return node;
    }
  }
}
