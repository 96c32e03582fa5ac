package B.A.A.V;

/**
 * A plain node of the configuration tree.
 */
public class T extends W {
  public T(String name) {
    super(name);
  }

  /** A node whose lookup is backed by the given one. */
  public T(String name, B.A.A.__.O lookup) {
    super(name, lookup);
  }

  /** A node carrying the given object. */
  public T(String name, Object value) {
    // The object is registered under its runtime class; a null value throws here.
    this(name, (Class<Object>) value.getClass(), value);
  }

  /** A node carrying the given object under the given type. */
  public <X> T(String name, Class<X> type, X value) {
    super(name);
    // Putting null removes the entry in R, so a null value leaves the lookup without it.
    getLookup().ă(type, value);
  }
}
