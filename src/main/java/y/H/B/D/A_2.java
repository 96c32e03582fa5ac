package y.H.B.D;

import org.w3c.dom.Node;

/** Image node realizers (y.I.oB) as ImageNode elements; the image is kept in the document's resources. */
public class A_2 extends V {
  /** Creates the serializer. */
  public A_2() {
    super("ImageNode");
  }

  /** Creates an image realizer. */
  public y.I.MA Ă(Node e, y.H.B.B.Q context) {
    return new y.I.oB();
  }

  /** Writes image realizers. */
  public boolean ā(y.I.MA r, y.H.B.A.D_2 context) {
    return r instanceof y.I.oB;
  }

  /** Writes the node's content, then Image with the id of the image in the resources. */
  public void Ă(y.I.MA r, y.H.B.A.J out, y.H.B.A.D_2 context) throws y.H.B.A.B_2 {
    // The node content comes before Image, in the same order as reading.
    super.Ă(r, out, context);
    y.I.oB ir = (y.I.oB) r;
    c resources = (c) context.ā(c.class);
    // Without an image or a c in the context, no Image element is written, and reading leaves the
    // image unset.
    if (ir.getImage() != null && resources != null) {
      out.ă("Image", u.Y).Ă("refid", resources.ā(ir.getImage(), GraphMLHandler.ImageSerializer.getInstance()).ă())
          .Ă("alphaImage", String.valueOf(ir.isAlphaImageUsed())).ă();
    }
  }

  /** Reads the node's content, then the image from the resources. */
  public void ā(y.I.MA r, Node e, y.H.B.B.Q context) throws y.H.B.B.a {
    super.ā(r, e, context);
    Node n = u.child(e, "Image");
    // Reading looks up W, while writing looks up c.
    W resources = (W) context.ā(W.class);
    // Without Image or W the image stays unset. Any alphaImage other than "true", missing
    // included, reads as false.
    if (n != null && resources != null) {
      ((y.I.oB) r).setImage((java.awt.Image) resources.ā(u.attr(n, "refid"),
          GraphMLHandler.EmbeddedImageReader.getInstance(), java.awt.Image.class, context));
      ((y.I.oB) r).setAlphaImageUsed("true".equals(u.attr(n, "alphaImage")));
    }
  }
}
