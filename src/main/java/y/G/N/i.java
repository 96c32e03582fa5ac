package y.G.N;

/**
 * Settings for special trees (several roots per component), registered under {@link R#SPECIAL_TREE_DPKEY}: the
 * tree layouter places nodes without own placer with these values.
 */
public class i {
  byte portPlacement;
  /**
   * The defaults are port ratio 0.5, spacing 20 and layer spacing 20.
   */
  double portRatio = 0.5, spacing = 20, layerSpacing = 20;

  /** Sets the port placement (1: spread at the ratio, otherwise centred). */
  public void ā(byte placement) {
    // An int argument such as ā(1) widens to double and calls the spacing setter, so cast it to
    // byte to reach this one.
    portPlacement = placement;
  }

  /** Sets the port ratio. */
  public void Ă(double ratio) {
    portRatio = ratio;
  }

  /** Sets the spacing between siblings. */
  public void ā(double spacing) {
    this.spacing = spacing;
  }

  /** Sets the distance between a node and its children. */
  public void ă(double distance) {
    layerSpacing = distance;
  }
}
