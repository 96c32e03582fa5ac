package B.A.A.C;

import java.util.HashMap;
import java.util.Map;

/**
 * The custom attributes of a document, grouped by the kind of element they belong to (the graph,
 * nodes or edges).
 */
public class A_2 {
  private final Map<Class<?>, B_2<?>> attributes = new HashMap<Class<?>, B_2<?>>();

  /** The attributes of the elements of the given class. */
  public synchronized <T> B_2<T> ā(Class<T> owner) {
    // Synchronized so that two threads asking for the same owner class get the same group.
    return (B_2<T>) attributes.computeIfAbsent(owner, o -> new B_2<T>(owner));
  }
}
