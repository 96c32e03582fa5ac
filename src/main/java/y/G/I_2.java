package y.G;

import y.J.M;

/** Edge label layout: a label box placed by an edge label model. */
public interface I_2 {
  /** The oriented box of the label. */
  M getOrientedBox();

  /** Bounding box of the oriented box. */
  y.J.L getBox();

  Y getLabelModel();

  Object getModelParameter();

  void setModelParameter(Object parameter);

  /**
   * If null, H samples candidates anywhere through a copy of the label.
   */
  A_2 getPreferredPlacementDescriptor();
}
