package y.H.B;

import java.util.Arrays;
import java.util.Collection;

/** Scope of a GraphML key: the kind of element its data belongs to. */
public enum D_2 {
  /** All scopes (keys without a "for" attribute or with for="all"). */
  ą("ALL"),
  /** The graphml document element. */
  Ĉ("GRAPHML"),
  /** Graphs. */
  ć("GRAPH"),
  /** Nodes. */
  ă("NODE"),
  /** Edges. */
  ā("EDGE"),
  /** Ports. */
  Ă("PORT");

  private final String name;

  D_2(String name) {
    this.name = name;
  }

  /** All scopes. */
  public static Collection ā() {
    // The list is fixed-size and cannot be added to.
    return Arrays.asList(values());
  }

  /** The scope of the given upper-case name, or null if there is none. */
  public static D_2 ā(String name) {
    // Exact, case-sensitive match: "node" gives null, while "NODE" gives the node scope.
    for (D_2 s : values()) {
      if (s.name.equals(name)) {
        return s;
      }
    }
    return null;
  }

  /** The upper-case name of the scope. */
  public String toString() {
    return name;
  }
}
