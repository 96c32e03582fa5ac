package y.H;

/** Properties of a graph element for export, by name. */
public interface I {
  /** The value of the property, or null. */
  String Ă(String name);
}
