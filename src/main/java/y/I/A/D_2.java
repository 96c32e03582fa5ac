package y.I.A;

import java.awt.geom.Rectangle2D;

/**
 * Proxy realizer for group nodes: shows one of its realizers (open or closed look) and offers the
 * auto-bounds feature of the shown realizer, or its own when the shown one has none.
 */
public class D_2 extends y.I.R implements B_2 {
  private boolean autoBounds = true;
  private y.J.R insets = new y.J.R(0, 0, 0, 0);

  /** Creates an empty proxy. */
  public D_2() {
  }

  /** Creates a copy of the proxy with copies of its realizers. */
  public D_2(D_2 r) {
    super(r);
    autoBounds = r.autoBounds;
    // The copy shares the insets object with the original.
    insets = r.insets;
  }

  public y.I.MA createCopy() {
    return new D_2(this);
  }

  /** The auto-bounds feature of the shown realizer, else this proxy. */
  public B_2 getAutoBoundsFeature() {
    // All accessors go through this, so while the shown realizer has the feature, the proxy's own
    // fields are neither read nor written.
    B_2 f = getRealizerDelegate() == null ? null : getRealizerDelegate().getAutoBoundsFeature();
    return f != null ? f : this;
  }

  public boolean isAutoBoundsEnabled() {
    B_2 f = getAutoBoundsFeature();
    return f == this ? autoBounds : f.isAutoBoundsEnabled();
  }

  public void setAutoBoundsEnabled(boolean enabled) {
    B_2 f = getAutoBoundsFeature();
    if (f == this) {
      autoBounds = enabled;
    } else {
      f.setAutoBoundsEnabled(enabled);
    }
  }

  public y.J.R getAutoBoundsInsets() {
    B_2 f = getAutoBoundsFeature();
    return f == this ? insets : f.getAutoBoundsInsets();
  }

  public void setAutoBoundsInsets(y.J.R r) {
    B_2 f = getAutoBoundsFeature();
    if (f == this) {
      insets = r;
    } else {
      f.setAutoBoundsInsets(r);
    }
  }

  /** The shown realizer's minimal bounds; the current bounds when it has no auto-bounds feature. */
  public Rectangle2D getMinimalAutoBounds() {
    B_2 f = getAutoBoundsFeature();
    // The current box, never a negative-size rectangle, when only the proxy answers.
    return f == this ? getBoundingBox() : f.getMinimalAutoBounds();
  }
}
