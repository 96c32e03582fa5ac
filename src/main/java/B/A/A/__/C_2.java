package B.A.A.__;

import java.util.Map;

/**
 * Creates lookups.
 */
public final class C_2 {
  /** The empty lookup. */
  public static final O ā = new R(null);

  private C_2() {
  }

  /** The global lookup. */
  public static O ā() {
    // M creates concrete services on first request.
    return M.ĩ();
  }

  /** A lookup of the given objects, each found by its own types. */
  public static O ā(Object... objects) {
    // Each object is stored under its runtime class and nulls are skipped; a query by a supertype
    // finds it through R's instance search.
    R r = new R(null);
    for (Object o : objects) {
      if (o != null) {
        r.ă((Class<Object>) o.getClass(), o);
      }
    }
    return r;
  }

  /** A lookup of the given type-to-object entries. */
  public static O ā(Map<Class<?>, Object> map) {
    R r = new R(null);
    for (Map.Entry<Class<?>, Object> e : map.entrySet()) {
      // A null value adds nothing, since R removes the entry for null.
      r.ă((Class<Object>) e.getKey(), e.getValue());
    }
    return r;
  }

  /** A lookup holding one object under the given type. */
  public static <T> O ā(Class<T> type, T value) {
    R r = new R(null);
    r.ă(type, value);
    return r;
  }

  /** A mutable lookup backed by the given one. */
  public static R ā(O parent) {
    return new R(parent);
  }
}
