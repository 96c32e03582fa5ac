package y.H.B;

/** Resolves type names between the names in a file and the names of the running program. */
public interface F {
  /** The name to write for the given name. */
  String ā(String name, y.H.B.A.D_2 context);

  /** The name to use for the given name read from a file. */
  String ā(String name, y.H.B.B.B_2 context);
}
