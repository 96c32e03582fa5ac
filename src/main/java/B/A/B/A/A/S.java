package B.A.B.A.A;

import y.I.MA;
import y.I.ZB;

/** Name label of BPMN nodes. */
class S {
  /** The label that shows the node's name: the first label of the (innermost) realizer, or null. */
  static ZB Ď(MA r) {
    final MA n = Bpmn.unwrap(r);
    // Gives null, not an exception, when unwrapping yields null or an unlabelled node.
    return n != null && n.labelCount() > 0 ? n.getLabel(0) : null;
  }
}
