package y.I.A;

import java.awt.geom.Rectangle2D;

/** Auto-bounds feature of a group realizer: the group keeps enclosing its children plus insets. */
public interface B_2 {
  /** The smallest bounds that enclose the children with the insets; empty (negative size) without children. */
  Rectangle2D getMinimalAutoBounds();

  /** Sets the insets kept around the children. */
  void setAutoBoundsInsets(y.J.R insets);

  /** The insets kept around the children. */
  y.J.R getAutoBoundsInsets();

  /** Whether the bounds follow the children. */
  boolean isAutoBoundsEnabled();

  /** Sets whether the bounds follow the children. */
  void setAutoBoundsEnabled(boolean enabled);
}
