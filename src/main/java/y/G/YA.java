package y.G;

import y.J.M;

/** Default edge label layout. */
public class YA implements I_2 {
  /**
   * All fields start null until set, so getBox throws a NullPointerException before ă is called.
   */
  private M box;
  private Y model;
  private Object parameter;
  private A_2 placement;

  public M getOrientedBox() {
    return box;
  }

  public y.J.L getBox() {
    // The axis-parallel bounds of the oriented box.
    return box.ā();
  }

  /** Sets the oriented box. */
  public void ă(M box) {
    this.box = box;
  }

  public Y getLabelModel() {
    return model;
  }

  /** Sets the label model. */
  public void ā(Y model) {
    this.model = model;
  }

  public Object getModelParameter() {
    return parameter;
  }

  public void setModelParameter(Object parameter) {
    this.parameter = parameter;
  }

  public A_2 getPreferredPlacementDescriptor() {
    return placement;
  }

  /** Sets the preferred placement descriptor. */
  public void Ă(A_2 placement) {
    this.placement = placement;
  }
}
