package B.A.A.F.G;

import B.A.A.V.W;

import java.util.Map;

/**
 * The layer file entry type "factory": the node is made by the node factory (A_2) named by the
 * entry's instanceClass, from the entry's name and attributes.
 */
public class NodeFactoryType extends B.A.A.F.L {
  public NodeFactoryType() {
    super("factory");
  }

  public W ā(String name, String instanceClass, Map<String, Object> attributes) {
    // The object made from instanceClass must implement A_2, or the cast fails here.
    return ((A_2) B.A.A.c.A_2.ā(instanceClass)).ā(name, attributes);
  }
}
