package y.I;

/**
 * Port location model that scales with the node: a parameter (x, y) puts the port at the node centre plus x half
 * widths and y half heights, so that (0, 0) is the centre and (1, 1) the lower right corner.
 */
public class C_2 {

  /** The shared model. */
  public static final C_2 MODEL = new C_2();
  /** The default parameter: the node centre. */
  public static final KB ć = new KB(MODEL, 0, 0);

  /** The location of the port for the parameter. */
  public y.J.N ā(eA port, KB p) {
    MA r = port.getRealizer();
    return r == null ? new y.J.N(p.x, p.y)
        : new y.J.N(r.getCenterX() + p.x * r.getWidth() / 2, r.getCenterY() + p.y * r.getHeight() / 2);
  }

  /** The parameter that puts a port of the realizer at the point. */
  public KB ā(MA r, y.J.N location) {
    double w = r.getWidth() / 2, h = r.getHeight() / 2;
    return new KB(this, w == 0 ? 0 : (location.ā - r.getCenterX()) / w, h == 0 ? 0 : (location.Ą - r.getCenterY()) / h);
  }
}
