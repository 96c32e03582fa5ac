package y.G;

import y.J.M;

/** Node label model: places a node label relative to its node. */
public interface c {
  /** The default model parameter. */
  Object ā();

  /** The label box of a label of the size at the parameter. */
  M ā(y.J.J size, r node, Object parameter);

  /** The parameter that best fits the label box. */
  Object ā(M box, r node);
}
