package B.A.A;

import java.util.HashMap;
import java.util.Map;
import java.util.WeakHashMap;

/**
 * The data maps that attach named properties, such as a description or a URL, to graph elements.
 */
public class g_2 {
  /** The key of the descriptions. */
  public static final Object Ă = "description";
  /** The key of the URLs. */
  public static final Object ă = "url";

  /**
   * One map per key, made on demand and guarded by this object's lock.
   */
  private final Map<Object, y.A.Q> maps = new HashMap<Object, y.A.Q>();

  /** The registry. */
  public static g_2 Ă() {
    return B.A.A.__.M.ĩ().ā(g_2.class);
  }

  /** The data map of the key, made empty on first use. */
  public synchronized y.A.Q Ą(Object key) {
    // The same key always yields the same map.
    return maps.computeIfAbsent(key, k -> new Data());
  }

  /**
   * A data map that does not keep its keys alive.
   */
  private static final class Data extends WeakHashMap<Object, Object> implements y.A.Q {
    /**
     * Weak keys: an entry goes once its graph element is no longer referenced elsewhere.
     */
    public Object Ą(Object key) {
      return get(key);
    }

    public int ā(Object key) {
      // A missing key throws NullPointerException; a value that is not a number throws
      // ClassCastException.
      return ((Number) get(key)).intValue();
    }

    public double ă(Object key) {
      return ((Number) get(key)).doubleValue();
    }

    public boolean Ă(Object key) {
      // Missing and non-Boolean values read as false.
      return Boolean.TRUE.equals(get(key));
    }

    public void ā(Object key, Object value) {
      put(key, value);
    }

    public void ā(Object key, int value) {
      // Boxed on storage, so ā or ă can read it back.
      put(key, value);
    }

    public void ā(Object key, double value) {
      put(key, value);
    }

    public void ā(Object key, boolean value) {
      put(key, value);
    }
  }
}
