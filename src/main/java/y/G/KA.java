package y.G;

import y.J.M;

/** Default node label layout. */
public class KA implements k {
  private M box;
  private c model;
  private Object parameter;

  public M getOrientedBox() {
    return box;
  }

  public y.J.L getBox() {
    // Throws a NullPointerException if no oriented box has been set.
    return box.ā();
  }

  /** Sets the oriented box. */
  public void ă(M box) {
    this.box = box;
  }

  public c getLabelModel() {
    return model;
  }

  /** Sets the label model. */
  public void Ă(c model) {
    this.model = model;
  }

  public Object getModelParameter() {
    return parameter;
  }

  public void setModelParameter(Object parameter) {
    this.parameter = parameter;
  }
}
