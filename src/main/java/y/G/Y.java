package y.G;

import y.J.M;

/** Edge label model: places an edge label relative to its edge. */
public interface Y {
  /** The default model parameter. */
  Object ā();

  /** The label box of a label of the size at the parameter. */
  M ā(y.J.J size, Q_2 edge, r source, r target, Object parameter);

  /** The parameter that best fits the label box. */
  Object ā(M box, Q_2 edge, r source, r target);

  /** The candidate positions (u) of the label. */
  y.A.a ā(I_2 label, Q_2 edge, r source, r target);
}
