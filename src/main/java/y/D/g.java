package y.D;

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
    // One class serves all three map kinds, so every hash map here behaves alike.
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
    // The map works on the caller's array itself: writes through either side are seen by the
    // other.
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
    // A boolean array, so only boolean and object reads work on this map.
    return new A(a);
  }

  /** Edge map over the array, indexed by edge index. */
  public static y.A.L Ă(double[] a) {
    // Edge maps index by edge index, a separate range from node indices.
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
      // Missing keys and non-numbers read as 0; a stored 2.7 reads as 2.
      Object v = m.get(o);
      return v instanceof Number ? ((Number) v).intValue() : 0;
    }

    public double ă(Object o) {
      Object v = m.get(o);
      return v instanceof Number ? ((Number) v).doubleValue() : 0;
    }

    public boolean Ă(Object o) {
      // Only a stored Boolean.TRUE reads as true.
      return Boolean.TRUE.equals(m.get(o));
    }

    public void ā(Object o, Object v) {
      m.put(o, v);
    }

    public void ā(Object o, int v) {
      // Stored boxed, so an object read later gives an Integer.
      m.put(o, Integer.valueOf(v));
    }

    public void ā(Object o, double v) {
      m.put(o, Double.valueOf(v));
    }

    public void ā(Object o, boolean v) {
      m.put(o, Boolean.valueOf(v));
    }
  }

  /** Map over one array, indexed by the index of the node or edge key; ints read as doubles too. */
  static final class A implements y.A.K, y.A.L {
    /**
     * Exactly one of these is set, chosen by the constructor; the others stay null.
     */
    private double[] d;
    private int[] n;
    private Object[] o;
    private boolean[] b;

    A(double[] a) {
      d = a;
    }

    A(int[] a) {
      n = a;
    }

    A(Object[] a) {
      o = a;
    }

    A(boolean[] a) {
      b = a;
    }

    private static int i(Object k) {
      // Keys must be nodes or edges; any other key fails the cast.
      return k instanceof y.A.W ? ((y.A.W) k).index() : ((y.A.J) k).index();
    }

    public Object Ą(Object k) {
      int i = i(k);
      // Object reads work for every array type and box the primitive value.
      return o != null ? o[i] : d != null ? Double.valueOf(d[i]) : n != null ? (Object) Integer.valueOf(n[i]) : Boolean.valueOf(b[i]);
    }

    public int ā(Object k) {
      // Int reads need an int array.
      return n[i(k)];
    }

    public double ă(Object k) {
      // A double read also serves an int array: 3 reads as 3.0.
      return d != null ? d[i(k)] : n[i(k)];
    }

    public boolean Ă(Object k) {
      return b[i(k)];
    }

    public void ā(Object k, Object v) {
      // Object writes need an object array.
      o[i(k)] = v;
    }

    public void ā(Object k, int v) {
      // An int write goes to the int array, or else is stored as a double.
      if (n != null) {
        n[i(k)] = v;
      } else {
        d[i(k)] = v;
      }
    }

    public void ā(Object k, double v) {
      d[i(k)] = v;
    }

    public void ā(Object k, boolean v) {
      b[i(k)] = v;
    }
  }
}
