package B.A.A.C;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * The custom attributes of one kind of element; tells its listeners when one is added, removed or
 * changed.
 */
public class B_2<T> implements Iterable<I<T>> {
  private final Class<T> owner;
  /**
   * A copy-on-write list lets iteration and lookup run without a lock while attributes are being
   * added.
   */
  private final List<I<T>> attributes = new CopyOnWriteArrayList<I<T>>();
  private final List<A_2<T>> listeners = new ArrayList<A_2<T>>();

  B_2(Class<T> owner) {
    this.owner = owner;
  }

  public Iterator<I<T>> iterator() {
    return attributes.iterator();
  }

  /** Adds a listener. */
  public void ā(A_2<T> listener) {
    listeners.add(listener);
  }

  /** Removes a listener. */
  public void Ă(A_2<T> listener) {
    listeners.remove(listener);
  }

  /** The attribute of that name, or null. */
  public I<T> ă(String name) {
    for (I<T> attribute : attributes) {
      if (attribute.Ą().equals(name)) {
        return attribute;
      }
    }
    return null;
  }

  /** The attribute of that name, added with the given value class if there is none. */
  public synchronized I<T> ā(String name, Class<?> valueClass) {
    // Lookup and add happen under one lock, so two callers cannot add the same name twice.
    I<T> attribute = ă(name);
    if (attribute == null) {
      attribute = new I<T>(this, name, owner, valueClass);
      attributes.add(attribute);
      // Only a new attribute fires event type 0; an existing name fires nothing.
      fire((byte) 0, attribute);
    }
    return attribute;
  }

  void fire(byte type, I<T> attribute) {
    F<T> event = new F<T>(type, attribute);
    // Listeners get a copy of the list, so a listener may add or remove listeners while it is
    // being notified.
    for (A_2<T> listener : new ArrayList<A_2<T>>(listeners)) {
      listener.ā(event);
    }
  }

  /**
   * Listens to the attributes.
   */
  public interface A_2<T> {
    /** An attribute was added, removed or changed. */
    void ā(F<T> event);
  }

  /**
   * The addition (0), removal (1) or change (2) of an attribute.
   */
  public static class F<T> {
    private final byte type;
    private final I<T> attribute;

    F(byte type, I<T> attribute) {
      this.type = type;
      this.attribute = attribute;
    }

    /** The kind of change: 0 added, 1 removed, 2 changed. */
    public byte Ă() {
      return type;
    }

    /** The attribute. */
    public I<T> ā() {
      return attribute;
    }
  }
}
