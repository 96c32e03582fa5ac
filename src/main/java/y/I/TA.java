package y.I;

/**
 * Node label model with fixed positions, numbered i or 100 + i: 0 centre, 1 above, 2 above right, 3 right,
 * 4 below right, 5 below, 6 below left, 7 left, 8 above left (1 to 8 outside), 9 top left, 10 top right,
 * 11 bottom left, 12 bottom right, 13 bottom, 14 right, 15 left, 16 centre, 17 and 18 top (9 to 18 inside).
 * The model parameter is the position (a Byte); the label keeps a distance of 4 from the node border.
 */
public class TA implements y.G.c {

  /** Per position i (or 100 + i): anchor on the node (fractions of width and height) and shift of the box (fractions of its size). */
  private static final double[][] POS = {
    {.5, .5, -.5, -.5}, {.5, 0, -.5, -1}, {1, 0, 0, -1}, {1, .5, 0, -.5}, {1, 1, 0, 0}, {.5, 1, -.5, 0},
    {0, 1, -1, 0}, {0, .5, -1, -.5}, {0, 0, -1, -1}, {0, 0, 0, 0}, {1, 0, -1, 0}, {0, 1, 0, -1}, {1, 1, -1, -1},
    {.5, 1, -.5, -1}, {1, .5, -1, -.5}, {0, .5, 0, -.5}, {.5, .5, -.5, -.5}, {.5, 0, -.5, 0}, {.5, 0, -.5, 0}};

  /** Upper left corner of a w x h label at the position on the node, keeping the distance from the border. */
  static double[] place(y.G.r n, int position, double d, double w, double h) {
    // Position 100 + i uses the same entry as i.
    int i = position >= 100 ? position - 100 : position;
    // An out-of-range position falls back to the centre.
    double[] p = POS[i >= 0 && i < POS.length ? i : 0];
    // Outside positions (1 to 8) move away from the border by d; inside ones move inward. A
    // centred axis has signum 0 and gets no shift. Example: position 3 on a node with x 0 and
    // width 40 gives x = 40 + 4 = 44.
    double s = i >= 1 && i <= 8 ? d : -d;
    double x = n.getX() + p[0] * n.getWidth() + p[2] * w + Math.signum(p[0] - .5) * s;
    double y = n.getY() + p[1] * n.getHeight() + p[3] * h + Math.signum(p[1] - .5) * s;
    return new double[] {x, y};
  }

  /** The parameter of the position. */
  public Object ā(int position) {
    return Byte.valueOf((byte) position);
  }

  /** The default parameter: the centre. */
  public Object ā() {
    return ā(0);
  }

  /** The box of a label of the size at the position given by the parameter. */
  public y.J.M ā(y.J.J size, y.G.r node, Object param) {
    double[] p = place(node, param instanceof Number ? ((Number) param).intValue() : 0, 4, size.ş, size.Ş);
    // The box is given by its lower left corner, hence the added height.
    return new y.J.M(p[0], p[1] + size.Ş, size.ş, size.Ş, 0, -1);
  }

  /** The position whose box lies nearest to the given box. */
  public Object ā(y.J.M box, y.G.r node) {
    int best = 0;
    double bd = Double.MAX_VALUE;
    // Only 0 to 18 are tried, so a 100 + i parameter is never returned. On a tie the lower number
    // wins.
    for (int i = 0; i < POS.length; i++) {
      double[] p = place(node, i, 4, box.ť(), box.š());
      // Compares upper left corners: the box's lower left y minus its height.
      double d = Math.hypot(p[0] - box.Ţ(), p[1] + box.š() - box.ŧ());
      if (d < bd) {
        bd = d;
        best = i;
      }
    }
    return ā(best);
  }

  /** Candidate boxes: one per position. */
  public y.A.a ā(y.G.k label, y.G.r node) {
    y.A.a l = new y.A.a();
    y.J.M b = label.getOrientedBox();
    for (int i = 0; i < POS.length; i++) {
      l.add(ā(b.Ŧ(), node, ā(i)));
    }
    return l;
  }
}
