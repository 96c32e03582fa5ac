package C.A.D;

import java.awt.Dimension;
import java.awt.Rectangle;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.io.OutputStreamWriter;
import java.io.Writer;

import org.apache.batik.dom.GenericDOMImplementation;
import org.apache.batik.svggen.SVGGeneratorContext;
import org.apache.batik.svggen.SVGGraphics2D;

import y.I.FC;
import y.I.fA;
import y.I.tB;

/**
 * SVG format (write only): paints the graph with an {@link SVGDOMEnhancer} (a group with the id
 * "y.node.N" / "y.edge.N" per node and edge) into Batik's SVG generator, with {@link G} turning gradient
 * paints into SVG gradients. The drawing is the graph's bounds with a border of 10 on each side.
 */
public class SvgExporter extends y.H.G {
  private final SVGDOMEnhancer enhancer = new SVGDOMEnhancer();

  /** The painter; set its label mode with {@link SVGDOMEnhancer#setMode}. */
  public SVGDOMEnhancer getEnhancer() {
    return enhancer;
  }

  /** "SVG Format". */
  public String ā() {
    return "SVG Format";
  }

  /** "svg". */
  public String ă() {
    return "svg";
  }

  /** SVG is not read. */
  public boolean Ă() {
    return false;
  }

  /** Always throws: SVG is not read. */
  public void ā(fA graph, InputStream in) {
    throw new UnsupportedOperationException("Can't read SVG format");
  }

  /** Writes the graph as an SVG document (UTF-8). */
  public void ā(fA graph, OutputStream out) throws IOException {
    // The document's root is an svg element in the SVG namespace.
    SVGGeneratorContext ctx = SVGGeneratorContext.createDefault(GenericDOMImplementation.getDOMImplementation()
        .createDocument("http://www.w3.org/2000/svg", "svg", null));
    ctx.setExtensionHandler(new G());
    // False keeps text as SVG text elements rather than outlines.
    SVGGraphics2D g = new SVGGraphics2D(ctx, false);
    Rectangle r = graph.Ģ();
    // A border of 10 on each side: bounds at (-50, 30) of size 200 by 100 give a 220 by 120 canvas
    // and a translation of (60, -20).
    g.setSVGCanvasSize(new Dimension(r.width + 20, r.height + 20));
    g.translate(10 - r.x, 10 - r.y);
    // a paint context marks the paint as an export (no selection marks)
    FC pc = new FC();
    pc.ā(true);
    pc.ā(g.getTransform());
    g.setRenderingHint(tB.ę, pc);
    enhancer.ā(g, graph);
    Writer w = new OutputStreamWriter(out, "UTF-8");
    // Styles go into CSS style attributes, and the text is not escaped.
    g.stream(g.getRoot(), w, true, false);
    // The stream is flushed but never closed, so it stays open for the caller.
    w.flush();
  }
}
