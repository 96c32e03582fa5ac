package y.H.B.D;

import org.w3c.dom.NamedNodeMap;
import org.w3c.dom.Node;

/**
 * Reads the postprocessors of a graph (key for="graph", type "postprocessors") and runs them on the graph:
 * each Processor element names a layouter class (y.G.l), which is created and run when it can lay out the graph.
 */
public class s implements y.H.B.B.X {
  /** Whether the key attributes declare postprocessors. */
  public boolean ā(NamedNodeMap attributes) {
    // getNamedItem gives null when the attribute is missing.
    Node t = attributes.getNamedItem("yfiles.type");
    return t != null && "postprocessors".equals(t.getNodeValue());
  }

  /** Runs the processors of a data element. */
  public void ā(y.H.B.B.B_2 context, Node node) throws y.H.B.B.a {
    Node list = "data".equals(node.getLocalName()) ? u.child(node, "Postprocessors") : null;
    // Text and other non-element children do not match "Processor" and are passed over.
    for (Node c = list == null ? null : list.getFirstChild(); c != null; c = c.getNextSibling()) {
      // When the graph is not a y.G.RA, every processor is skipped without error.
      if ("Processor".equals(c.getLocalName()) && context.ă() instanceof y.G.RA) {
        String name = u.attr(c, "class");
        try {
          // A missing class attribute gives a null name. That fails here and is handled like any
          // other failure.
          Object p = Class.forName(y.H.E.Ć(name)).getDeclaredConstructor().newInstance();
          y.G.RA g = (y.G.RA) context.ă();
          // Objects that are not y.G.l, and layouters that cannot lay out this graph, are created
          // but never run.
          if (p instanceof y.G.l && ((y.G.l) p).ā(g)) {
            ((y.G.l) p).Ă(g);
          }
        } catch (Exception | LinkageError ex) {
          // Only Boolean.TRUE for this property turns failures into log messages; the next
          // processor still runs.
          if (!u.ā(context, "y.io.graphml.graph2d.PostprocessorInputHandler.IGNORE_POSTPROCESSOR_ERRORS")) {
            throw new y.H.B.B.a("Postprocessor " + name + " failed: " + ex, ex);
          }
          y.D.Q.ā((Object) ("Postprocessor " + name + " failed, ignored: " + ex));
        }
      }
    }
  }

  /** Nothing for graphs without postprocessors. */
  public void ā(y.H.B.B.B_2 context) {
  }
}
