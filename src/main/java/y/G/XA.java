package y.G;

/**
 * Label placer: settles the preferred placement of label layout data for the flow direction of
 * the layout. A label that may be anywhere along its edge goes to the center; one that may be on
 * any side goes right of a vertical flow and above (left of) a horizontal one.
 */
public class XA {
  /** Settles the placement of the label for a top to bottom flow. */
  public void ā(RA graph, P_2 label) {
    ā(graph, label, EA.ă);
  }

  /** Settles the placement of the label for the flow direction. */
  public void ā(y.A.E graph, P_2 label, EA flow) {
    final A_2 p = label.Ĥ();
    // Only a placement with an open along part or open side part changes; a fully set one stays.
    if (p != null && (p.Ď() == 0 || p.Ę() == 0)) {
      final int along = p.Ď() == 0 ? 4 : p.Ď();
      // An open along part becomes 4; an open side becomes 0x10 when flow.Ą() is true, else 0x20.
      final int side = p.Ę() != 0 ? p.Ę() : flow.Ą() ? 0x10 : 0x20;
      label.placement = A_2.ą((byte) (along | side));
    }
  }
}
