package y.H.B.D;

import org.w3c.dom.Node;

/**
 * Table node realizers (y.I.B.I, e.g. pools) as TableNode elements: the configuration and style
 * properties of configurable nodes plus a Table element with the columns and rows.
 */
public class p extends O {
  /** Creates the serializer. */
  public p() {
    super("TableNode");
  }

  /** Creates a table realizer. */
  public y.I.MA Ă(Node e, y.H.B.B.Q context) {
    // Each element gets a new table realizer, which is then filled by the read below.
    return new y.I.B.I();
  }

  /** Writes table realizers. */
  public boolean ā(y.I.MA r, y.H.B.A.D_2 context) {
    return r instanceof y.I.B.I;
  }

  /** Writes the content of configurable nodes, then the columns and rows. */
  public void Ă(y.I.MA r, y.H.B.A.J out, y.H.B.A.D_2 context) throws y.H.B.A.B_2 {
    // The common node content comes first, then the Table element.
    super.Ă(r, out, context);
    y.I.B.F.ā((y.I.B.I) r, out);
  }

  /** Reads the content of configurable nodes, then the columns and rows (binding the labels to them). */
  public void ā(y.I.MA r, Node e, y.H.B.B.Q context) throws y.H.B.B.a {
    // The superclass reads the labels first, so the table read can bind them to columns and rows.
    super.ā(r, e, context);
    y.I.B.F.ā((y.I.B.I) r, e);
  }
}
