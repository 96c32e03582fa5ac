package y.H;

/** Maps type names between files and the program; the program's types keep their names in files. */
public class E {
  /** The name under which the named type is written. */
  public static String ć(String name) {
    // Both directions return the name unchanged, so names round trip.
    return name;
  }

  /** The program's name of a type name read from a file. */
  public static String Ć(String name) {
    return name;
  }
}
