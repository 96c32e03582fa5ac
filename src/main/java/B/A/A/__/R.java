package B.A.A.__;

import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.Map;

/**
 * A mutable lookup: objects put in under a type, backed by a parent lookup.
 */
public class R implements O.A_2, B.A.A.a.C_2 {
  private final Map<Class<?>, Object> entries = new LinkedHashMap<Class<?>, Object>();
  private final O parent;

  public R(O parent) {
    this.parent = parent;
  }

  /** Puts the object under the type; null removes the entry. */
  public <T> void ă(Class<T> type, T value) {
    if (value == null) {
      entries.remove(type);
    } else {
      entries.put(type, value);
    }
  }

  /** The entries put in, by type. */
  public Map<Class<?>, Object> ċ() {
    return Collections.unmodifiableMap(entries);
  }

  /** The object put under the type, else the first one that is an instance of it, else the parent's. */
  public <T> T ā(Class<T> type) {
    Object o = entries.get(type);
    if (o == null) {
      for (Object e : entries.values()) {
        if (type.isInstance(e)) {
          o = e;
          break;
        }
      }
    }
    return o != null ? type.cast(o) : parent != null ? parent.ā(type) : null;
  }
}
