package y.H.B.B;

import java.util.HashMap;
import java.util.Map;

import org.w3c.dom.Node;

/** Read context with its own element, lookups and properties on top of a parent context. */
public class Q implements B_2 {
  private final B_2 parent;
  private Object owner;
  private final Map lookups = new HashMap(), properties = new HashMap();

  /** Creates a context on top of the parent. */
  public Q(B_2 parent) {
    this.parent = parent;
    // A child context starts with the parent's element. Data read here goes to that owner until
    // setOwner is called.
    this.owner = parent == null ? null : parent.Ă();
  }

  /** Sets the element being read. */
  public void setOwner(Object owner) {
    this.owner = owner;
  }

  /** Registers an object for the type in this context. */
  public void ā(Class type, Object value) {
    lookups.put(type, value);
  }

  /** Sets a property in this context. */
  public void setProperty(Object key, Object value) {
    properties.put(key, value);
  }

  /** The object registered for the type here or in a parent, or null. */
  public Object ā(Class type) {
    Object v = lookups.get(type);
    // A null value counts as absent, so an entry of null here never hides the parent's object.
    return v != null || parent == null ? v : parent.ā(type);
  }

  /** The property here or in a parent, or null. */
  public Object ā(Object key) {
    Object v = properties.get(key);
    return v != null || parent == null ? v : parent.ā(key);
  }

  /** Reads an object from the node in this context. */
  public Object ā(Node node) throws a {
    return ā(this, node, null);
  }

  /** Reads an object with the reader's deserializers. */
  public Object ā(B_2 context, Node node, Class type) throws a {
    // The reader must be registered under __.class in this context or a parent. Otherwise the cast
    // yields null and the call throws NullPointerException.
    return ((__) ā(__.class)).deserialize(context, node, type);
  }

  /** The element being read. */
  public Object Ă() {
    return owner;
  }

  /** The graph being read into. */
  public y.A.E ă() {
    return (y.A.E) ā(y.A.E.class);
  }

  /** The listeners of the read. */
  public ListenerList ā() {
    return (ListenerList) ā(ListenerList.class);
  }
}
