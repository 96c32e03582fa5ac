package y.I;

/** Location model parameter of a node port: a point given relative to the node by its model. */
public class KB {

  /**
   * x and y mean something only to the model that reads them.
   */
  final C_2 model;
  final double x, y;

  /** Creates a parameter of the model with the model's coordinates (x, y). */
  public KB(C_2 model, double x, double y) {
    this.model = model;
    this.x = x;
    this.y = y;
  }

  /** The model that interprets this parameter. */
  public C_2 ā() {
    return model;
  }
}
