package B.A.A.B.A;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

/**
 * A style: the mappings that set the look of nodes or edges from their data.
 */
public class B_2 implements Iterable<U> {
  private final Class<?> scope;
  private final String name;
  /**
   * Keeps insertion order. Duplicates are not checked.
   */
  private final List<U> mappings = new ArrayList<U>();
  private boolean selectionOnly;

  /** A style for elements of the type (y.A.W or y.A.J). */
  public B_2(Class<?> scope, String name) {
    this.scope = scope;
    this.name = name;
  }

  /** The element type. */
  public Class<?> ă() {
    return scope;
  }

  /** The name. */
  public String Ą() {
    return name;
  }

  /** Whether the style acts on selected elements only. */
  public boolean Ă() {
    return selectionOnly;
  }

  /** Sets whether the style acts on selected elements only. */
  public void ā(boolean selectionOnly) {
    this.selectionOnly = selectionOnly;
  }

  /** Appends a mapping. */
  public void ā(U mapping) {
    mappings.add(mapping);
  }

  /** The mappings, in order (the template first). */
  public Iterator<U> iterator() {
    // Iterates over the live list. A mapping added during iteration makes the iterator throw
    // ConcurrentModificationException.
    return mappings.iterator();
  }
}
