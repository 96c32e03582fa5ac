package B.A.A.P;

/**
 * Display names of element types.
 */
public final class H {
  private H() {
  }

  /** The display name of the element type: "Node", "Edge" or "Graph", else the simple class name. */
  public static String Ă(Class<?> type) {
    // Only these three exact classes get fixed names; subclasses fall back to their simple class
    // name.
    return y.A.W.class.equals(type) ? "Node" : y.A.J.class.equals(type) ? "Edge"
        : y.I.fA.class.equals(type) ? "Graph" : type.getSimpleName();
  }
}
