package y.H.B.A;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/** Write context that adds an element and its own lookups and properties to a parent context. */
public class Q implements D_2 {
  private final D_2 parent;
  private final Object owner;
  private final Map lookups = new HashMap(), properties = new HashMap();

  /** Creates a context for the parent's element. */
  public Q(D_2 parent) {
    // This shares the parent's owner. Ċ then does not list the owner twice.
    this(parent, parent == null ? null : parent.Ĉ());
  }

  /** Creates a context for the given element. */
  public Q(D_2 parent, Object owner) {
    this.parent = parent;
    this.owner = owner;
  }

  /** Registers an object for the type in this context. */
  public void ă(Class type, Object value) {
    lookups.put(type, value);
  }

  /** Sets a property in this context. */
  public void Ă(String name, Object value) {
    properties.put(name, value);
  }

  /** The object registered for the type here or in a parent, or null. */
  public Object ā(Class type) {
    Object v = lookups.get(type);
    // A null entry falls through to the parent, so registering null cannot hide a parent's entry.
    return v != null || parent == null ? v : parent.ā(type);
  }

  /** The property here or in a parent, or null. */
  public Object ă(String name) {
    Object v = properties.get(name);
    return v != null || parent == null ? v : parent.ă(name);
  }

  /** The XML output. */
  public J ć() {
    return (J) ā(J.class);
  }

  /** The innermost graph among the elements being written. */
  public y.A.E ĉ() {
    // This gives the nearest enclosing graph, which may be the owner itself.
    return owner instanceof y.A.E ? (y.A.E) owner : parent == null ? null : parent.ĉ();
  }

  /** The element being written. */
  public Object Ĉ() {
    return owner;
  }

  /** The elements being written, innermost first. */
  public List Ċ() {
    List path = parent == null ? new ArrayList() : new ArrayList(parent.Ċ());
    // For example, root owning graph g, a child owning node n, and a Q(child) sharing n give [n,
    // g].
    if (owner != null && (parent == null || owner != parent.Ĉ())) {
      path.add(0, owner);
    }
    return path;
  }

  /** Writes the object with the serializers registered as H. */
  public void Ą(Object object) throws B_2 {
    ((H) ā(H.class)).serialize(this, object);
  }
}
