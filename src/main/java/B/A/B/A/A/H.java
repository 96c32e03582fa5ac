package B.A.B.A.A;

import y.I.MA;

/** Name and participant band helpers of BPMN nodes. */
class H {
  /** Height of a participant band of a choreography. */
  static final double BAND = 20;

  /** Sets the name: the text of the name label of the realizer, and of every realizer of a proxy. */
  static void ā(MA r, String name) {
    // Every realizer gets the name, and recursion covers a realizer that is itself a proxy.
    if (r instanceof y.I.R) {
      for (int i = 0; i < ((y.I.R) r).realizerCount(); i++) {
        ā(((y.I.R) r).getRealizer(i), name);
      }
    } else if (r != null && r.labelCount() > 0) {
      r.getLabel(0).setText(name);
    }
  }

  /** The inset of the participant band on top (0) or at the bottom (1) of a choreography; 0 for other nodes. */
  static double ā(MA r, byte side) {
    return Bpmn.typeOf(r) == a.ď ? BAND : 0;
  }
}
