package y.G.P;

/** Settings of the hierarchic layouter's coordinate assignment. */
public class W {
  /**
   * The default is 10. It is also the spacing of the routing tracks and the largest step between
   * spread edge ends.
   */
  private double edgeDistance = 10;

  /** Sets the minimum distance between two edges that pass a layer side by side. */
  public void Ė(double distance) {
    edgeDistance = distance;
  }

  /** The minimum distance between two edges that pass a layer side by side. */
  public double Ė() {
    return edgeDistance;
  }
}
