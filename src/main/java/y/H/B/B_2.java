package y.H.B;

/** Value type of a GraphML key ("attr.type"). */
public enum B_2 {
  /** string */
  ą("STRING"),
  /** int */
  ā("INT"),
  /** long */
  Ă("LONG"),
  /** double */
  ć("DOUBLE"),
  /** float */
  Ċ("FLOAT"),
  /** boolean */
  Ą("BOOLEAN"),
  /** Complex (structured) content, no GraphML type. */
  Ĉ("COMPLEX");

  private final String name;

  B_2(String name) {
    this.name = name;
  }

  /** The type of the given upper-case name; unknown names give the complex type. */
  public static B_2 ā(String name) {
    // Exact match: "int" does not match "INT" and gives Ĉ, so callers upper-case first.
    for (B_2 t : values()) {
      if (t.name.equals(name)) {
        return t;
      }
    }
    return Ĉ;
  }

  /** The upper-case name of the type. */
  public String toString() {
    return name;
  }
}
