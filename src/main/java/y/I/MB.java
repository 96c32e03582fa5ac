package y.I;

import java.awt.geom.GeneralPath;

/** Path calculator part of generic edges that takes the path from a path builder. */
public class MB implements $A.E {
  private final BA builder;

  /** Creates the part over the path builder. */
  public MB(BA builder) {
    this.builder = builder;
  }

  /** The path the builder makes of the polyline. */
  public GeneralPath ā(y_2 r, GeneralPath polyline) {
    // All path logic is in the builder; this part only passes the call on.
    return builder.ā(r, polyline);
  }
}
