package B.A.A.F;

import java.util.Map;

/**
 * The attributes given to a node in a layer file.
 */
public class C_2 {
  private final Map<String, ?> attributes;

  public C_2(Map<String, ?> attributes) {
    this.attributes = attributes;
  }

  /** The value of the attribute, or null. */
  public Object ā(String name) {
    // Absent names and names mapped to null both give null.
    return attributes.get(name);
  }
}
