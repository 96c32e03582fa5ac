package y.D;

import java.lang.reflect.Array;
import java.util.HashMap;
import java.util.Map;

/**
 * Map factories: maps over hash maps (any keys) and maps over arrays indexed by node or edge index.
 */
public final class g {
  private g() {
  }

  /** New hash-based map for any keys. */
  public static y.A.Q ā() {
    return new B(new HashMap());
  }

  /** New hash-based edge map. */
  public static y.A.L Ă() {
    return new B(new HashMap());
  }

  /** New hash-based node map. */
  public static y.A.K ă() {
    return new B(new HashMap());
  }

  /** Map for any keys that reads and writes the given map. */
  public static y.A.Q ā(Map m) {
    return new B(m);
  }

  /** Edge map that reads and writes the given map. */
  public static y.A.L Ă(Map m) {
    return new B(m);
  }

  /** Node map that reads and writes the given map. */
  public static y.A.K ă(Map m) {
    return new B(m);
  }

  /** Node map over the array, indexed by node index. */
  public static y.A.K ā(double[] a) {
    return new A(a);
  }

  /** Node map over the array, indexed by node index. */
  public static y.A.K ā(int[] a) {
    return new A(a);
  }

  /** Node map over the array, indexed by node index. */
  public static y.A.K ā(Object[] a) {
    return new A(a);
  }

  /** Node map over the array, indexed by node index. */
  public static y.A.K Ă(boolean[] a) {
    return new A(a);
  }

  /** Edge map over the array, indexed by edge index. */
  public static y.A.L Ă(double[] a) {
    return new A(a);
  }

  /** Map over a {@link Map}; numbers and booleans are stored boxed, missing values read as 0 or false. */
  static final class B implements y.A.K, y.A.L, y.A.Q {
    private final Map m;

    B(Map m) {
      this.m = m;
    }

    public Object Ą(Object o) {
      return m.get(o);
    }

    public int ā(Object o) {
      Object v = m.get(o);
      return v instanceof Number ? ((Number) v).intValue() : 0;
    }

    public double ă(Object o) {
      Object v = m.get(o);
      return v instanceof Number ? ((Number) v).doubleValue() : 0;
    }

    public boolean Ă(Object o) {
      return Boolean.TRUE.equals(m.get(o));
    }

    public void ā(Object o, Object v) {
      m.put(o, v);
    }

    public void ā(Object o, int v) {
      m.put(o, Integer.valueOf(v));
    }

    public void ā(Object o, double v) {
      m.put(o, Double.valueOf(v));
    }

    public void ā(Object o, boolean v) {
      m.put(o, Boolean.valueOf(v));
    }
  }

  /** Map over an array, indexed by the index of the node or edge key. */
  static final class A implements y.A.K, y.A.L {
    private final Object a;

    A(Object a) {
      this.a = a;
    }

    private static int i(Object o) {
      return o instanceof y.A.W ? ((y.A.W) o).index() : ((y.A.J) o).index();
    }

    public Object Ą(Object o) {
      return Array.get(a, i(o));
    }

    public int ā(Object o) {
      return Array.getInt(a, i(o));
    }

    public double ă(Object o) {
      return Array.getDouble(a, i(o));
    }

    public boolean Ă(Object o) {
      return Array.getBoolean(a, i(o));
    }

    public void ā(Object o, Object v) {
      Array.set(a, i(o), v);
    }

    public void ā(Object o, int v) {
      Array.setInt(a, i(o), v);
    }

    public void ā(Object o, double v) {
      Array.setDouble(a, i(o), v);
    }

    public void ā(Object o, boolean v) {
      Array.setBoolean(a, i(o), v);
    }
  }
}
