package y.G;

import y.J.M;

/** Node label layout: a label box placed by a node label model. */
public interface k {
  /** The oriented box of the label. */
  M getOrientedBox();

  /** Bounding box of the oriented box. */
  y.J.L getBox();

  /**
   * May be null; g then leaves the label unchanged.
   */
  c getLabelModel();

  Object getModelParameter();

  void setModelParameter(Object parameter);
}
