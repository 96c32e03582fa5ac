package B.A.A.F.G;

import B.A.A.V.W;

import java.util.Map;

/**
 * Builds a node from the parameters given in a layer file.
 */
public interface A_2 {
  /** The node with the given id. */
  W ā(String id, Map<String, Object> params);
}
