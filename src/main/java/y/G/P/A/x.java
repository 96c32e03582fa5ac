package y.G.P.A;

/** Layout descriptor of an edge: orthogonal routing and minimum length (registered under P.ᄿ). */
public class x {
  /**
   * The defaults are not orthogonal and minimum length 0. Orthogonal set here turns on orthogonal
   * routing for this edge even when the layouter routes polylines.
   */
  private boolean orthogonal;
  private double minLength;

  /** Sets whether the edge is routed orthogonally. */
  public void ă(boolean orthogonal) {
    this.orthogonal = orthogonal;
  }

  /** Whether the edge is routed orthogonally. */
  public boolean ă() {
    return orthogonal;
  }

  /** Sets the minimum distance between the layers of the edge's ends. */
  public void Ă(double minLength) {
    // The length is shared over the layer gaps the edge spans: 90 over three gaps asks for 30 in
    // each.
    this.minLength = minLength;
  }

  /** The minimum distance between the layers of the edge's ends. */
  public double Ă() {
    return minLength;
  }
}
