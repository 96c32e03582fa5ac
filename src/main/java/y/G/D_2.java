package y.G;

import y.J.M;

/**
 * Free node label model: a label can be anywhere. The parameter is the label box (y.J.M) with its
 * anchor relative to the upper left corner of the node.
 */
public class D_2 implements c {
  public Object ā() {
    return new M(0, 0, 1, 1, 0, -1);
  }

  public M ā(y.J.J size, r node, Object parameter) {
    final M p = (M) parameter;
    // The stored offset is added to the node corner, so the label moves with the node.
    return new M(node.getX() + p.Ţ(), node.getY() + p.ŧ(), size.ř(), size.Ś(), p.ũ(), p.Š());
  }

  public Object ā(M box, r node) {
    // Inverse of the method above: the corner is subtracted.
    return new M(box.Ţ() - node.getX(), box.ŧ() - node.getY(), box.ť(), box.š(), box.ũ(),
        box.Š());
  }
}
