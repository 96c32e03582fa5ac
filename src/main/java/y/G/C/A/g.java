package y.G.C.A;

/** Layout descriptor of an edge: spacing, minimum end segment lengths, monotonic direction and costs. */
public class g {
  /**
   * Defaults: fresh cost settings, no monotonic restriction (0), edge distance 5, first and last
   * segment 10.
   */
  private G settings = new G();
  private byte monotonic;
  private double edgeDistance = 5;
  private double firstSegment = 10;
  private double lastSegment = 10;

  /** Copy. */
  public g ā() {
    g c = new g();
    // The cost settings are copied through their own Ă(), so changing the copy's settings leaves
    // this descriptor's alone.
    c.settings = settings.Ă();
    c.monotonic = monotonic;
    c.edgeDistance = edgeDistance;
    c.firstSegment = firstSegment;
    c.lastSegment = lastSegment;
    return c;
  }

  /** Sets the monotonic path restriction: 0 none, 1 vertical, 2 horizontal, 3 both. */
  public void ā(byte monotonic) {
    // The value is stored as given; values other than 0 to 3 are not rejected here.
    this.monotonic = monotonic;
  }

  /** Monotonic path restriction. */
  byte monotonic() {
    return monotonic;
  }

  /** Sets the minimum distance between edges. */
  public void Ă(double d) {
    edgeDistance = d;
  }

  /** Minimum distance between edges. */
  public double Ą() {
    return edgeDistance;
  }

  /** Minimum length of the first segment. */
  public double ą() {
    return firstSegment;
  }

  /** Minimum length of the last segment. */
  public double ć() {
    return lastSegment;
  }

  /** Cost settings. */
  G Ć() {
    return settings;
  }

  /** Sets the cost settings. */
  void ā(G settings) {
    this.settings = settings;
  }
}
