package C.A.D;

import java.awt.Graphics2D;
import java.util.ArrayList;
import java.util.List;

import org.apache.batik.svggen.SVGGraphics2D;
import org.w3c.dom.Element;

import y.I.MA;
import y.I.fA;
import y.I.y_2;

/**
 * Graph painter for SVG export: paints a display graph into Batik's SVG generator and lets subclasses
 * steer where in the SVG DOM the drawing goes ({@link #createElement}, {@link #currentElement},
 * {@link #useElement}). Everything drawn goes below the current element; painting starts with a new root
 * group as current element.
 */
public class D_2 {
  /** Static flag; several branches take their usual path only while it is 0. */
  public static int ĉ;

  private SVGGraphics2D svg;
  private Element current;

  /** Paints the graph: group nodes below their content, then the edges, then the other nodes. */
  public void ā(Graphics2D g, fA graph) {
    paint(g, graph, false);
  }

  /** Paints the selected nodes and edges of the graph only. */
  public void Ă(Graphics2D g, fA graph) {
    paint(g, graph, true);
  }

  private void paint(Graphics2D g, fA graph, boolean selectionOnly) {
    // Painting works only with Batik's SVGGraphics2D; any other Graphics2D fails this cast.
    svg = (SVGGraphics2D) g;
    // Every paint call starts its own root group, so the elements of repeated calls never mix.
    useElement(createElement("g"));
    List groups = new ArrayList(), nodes = new ArrayList();
    y.I.A.A_2 h = graph.Ŋ();
    for (y.A.F c = graph.Ď(); c.ă(); c.Ă()) {
      MA r = graph.ğ(c.ĉ());
      if (!selectionOnly || r.isSelected()) {
        (h != null && h.Ę(c.ĉ()) ? groups : nodes).add(r);
      }
    }
    // outer groups first, so that each group lies below its content
    groups.sort((a, b) -> depth(h, (MA) a) - depth(h, (MA) b));
    for (Object r : groups) {
      paintNode(g, (MA) r);
    }
    // Edges lie above the groups but below the other nodes.
    for (y.A.Y c = graph.ą(); c.ă(); c.Ă()) {
      y_2 r = graph.ė(c.ċ());
      if (!selectionOnly || r.isSelected()) {
        // For edges, the selected look is ă and the plain one is Ą, the reverse of the node
        // overloads. Overrides must keep this pairing.
        if (r.isSelected()) {
          ă(g, r);
        } else {
          Ą(g, r);
        }
      }
    }
    for (Object r : nodes) {
      paintNode(g, (MA) r);
    }
  }

  private static int depth(y.I.A.A_2 h, MA r) {
    int d = 0;
    // This counts ancestors until the hierarchy returns null. It is only reached for groups, which
    // exist only when h is not null.
    for (y.A.W v = r.getNode(); (v = h.ā(v)) != null; ) {
      d++;
    }
    return d;
  }

  private void paintNode(Graphics2D g, MA r) {
    if (r.isSelected()) {
      Ą(g, r);
    } else {
      ă(g, r);
    }
  }

  /** Paints a node that is not selected. */
  public void ă(Graphics2D g, MA r) {
    r.paint(g);
  }

  /** Paints a selected node (the realizer draws its selected look). */
  public void Ą(Graphics2D g, MA r) {
    r.paint(g);
  }

  /** Paints an edge that is not selected. */
  public void Ą(Graphics2D g, y_2 r) {
    r.paint(g);
  }

  /** Paints a selected edge (the realizer draws its selected look). */
  public void ă(Graphics2D g, y_2 r) {
    r.paint(g);
  }

  /** Creates an element in the SVG namespace of the document being painted (not yet attached). */
  protected Element createElement(String tag) {
    // Elements must be in the SVG namespace; a plain createElement would not render as SVG.
    return svg.getDOMFactory().createElementNS("http://www.w3.org/2000/svg", tag);
  }

  /** The element that drawing currently goes into. */
  protected Element currentElement() {
    return current;
  }

  /** Makes the (attached) group element the one that following drawing goes into. */
  protected void useElement(Element e) {
    // Following drawing goes into e, so e must already be attached to the document for its content
    // to appear.
    svg.setTopLevelGroup(e);
    current = e;
  }
}
