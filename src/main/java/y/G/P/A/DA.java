package y.G.P.A;

import java.util.HashMap;
import java.util.Map;

import y.A.J;
import y.G.j;

/** Port sides that stages ask for at edge ends of the layered graph; they override other constraints. */
public class DA {
  private final Map sides = new HashMap();

  /** Sets the port constraint of the edge at its source (or target) end. */
  public void ā(J edge, boolean atSource, j constraint) {
    // A second call for the same edge end replaces the earlier constraint.
    sides.put(key(edge, atSource), constraint);
  }

  /** The port constraint of the edge at its source (or target) end, or null. */
  public j ā(J edge, boolean atSource) {
    return (j) sides.get(key(edge, atSource));
  }

  private static Object key(J edge, boolean atSource) {
    // The key is a two-element list that compares by content, so separate calls with the same edge
    // and end find the same entry.
    return java.util.Arrays.asList(edge, atSource);
  }
}
