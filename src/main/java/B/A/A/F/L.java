package B.A.A.F;

import B.A.A.V.W;

import java.util.Map;

/**
 * Builds the node of a layer file entry of one type.
 */
public abstract class L {
  private final String type;

  protected L(String type) {
    // E uses this type as the key to pick the handler, so keep it unique.
    this.type = type;
  }

  /** The entry type handled. */
  public String Ă() {
    return type;
  }

  /** The node for the entry with the given name, instance class and attributes. */
  public abstract W ā(String name, String instanceClass, Map<String, Object> attributes);
}
