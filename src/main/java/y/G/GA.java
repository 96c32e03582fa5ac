package y.G;

import y.J.M;
import y.J.N;

/**
 * Free edge label model: a label can be anywhere. The parameter is the label box (y.J.M) with its
 * anchor relative to the source end of the edge.
 */
public class GA implements Y {
  public Object ā() {
    return new M(0, 0, 1, 1, 0, -1);
  }

  public M ā(y.J.J size, Q_2 edge, r source, r target, Object parameter) {
    final M p = (M) parameter;
    // The offset is relative to the point LA.end gives for the source side, so the label follows
    // that end.
    final N s = LA.end(edge, source, true);
    return new M(s.ā + p.Ţ(), s.Ą + p.ŧ(), size.ř(), size.Ś(), p.ũ(), p.Š());
  }

  public Object ā(M box, Q_2 edge, r source, r target) {
    final N s = LA.end(edge, source, true);
    // Inverse of the method above: the end point is subtracted.
    return new M(box.Ţ() - s.ā, box.ŧ() - s.Ą, box.ť(), box.š(), box.ũ(), box.Š());
  }

  /** The only candidate is the current box of the label. */
  public y.A.a ā(I_2 label, Q_2 edge, r source, r target) {
    final y.A.a result = new y.A.a();
    // A single candidate at the current box, so choosing among candidates cannot move the label.
    result.add(new u(new M(label.getOrientedBox()), ā(label.getOrientedBox(), edge, source, target),
        label, false));
    return result;
  }
}
