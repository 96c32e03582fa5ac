/*
 * Exports one small labelled diagram to PDF, EPS, EMF, SWF and SVG and reads each byte stream back
 * by its format's structure: header magic, page objects, bounding box and embedded label strings,
 * or for SVG a parsed DOM searched for groups by id. The instance initializer gives every test the
 * same three labels, Alpha, Beta and Gamma, and the assertions look for them. The SVG tests differ
 * only in the enhancer mode set before export. The last test writes an SVG icon style property
 * through GraphML with a pair of callbacks and reads it back.
 */
package C.B.C;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.StringReader;
import java.nio.charset.StandardCharsets;
import java.util.regex.Matcher;
import java.util.regex.Pattern;
import javax.xml.parsers.DocumentBuilderFactory;
import org.junit.Test;
import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.NodeList;
import y.I.fA;

/** The exports as File > Export runs them, each file read back by its structure; then the SVG label modes. */
public class ExportTest {
  /**
   * JUnit 4 builds a new instance for each test, so what one test adds, such as the thirty extra
   * items in the PDF test or the two-line label, never reaches another.
   */
  private final fA g = new fA();

  {
    // The three labels are what the export checks search for: Alpha and Beta are expected under
    // y.node.0 and y.node.1 in the SVG, and Gamma under y.edge.0.
    y.A.W a = g.ā(50, 50), b = g.ā(200, 120);
    g.ğ(a).setLabelText("Alpha");
    g.ğ(b).setLabelText("Beta");
    g.ė(g.ā(a, b)).setLabelText("Gamma");
  }

  /**
   * Writes into memory, so each test inspects the raw bytes without touching the file system.
   */
  private byte[] export(y.H.G exporter) throws Exception {
    ByteArrayOutputStream out = new ByteArrayOutputStream();
    exporter.ā(g, out);
    return out.toByteArray();
  }

  private static String text(byte[] data) {
    // ISO-8859-1 maps each byte to exactly one char, so string offsets equal byte offsets
    // (substring(40, 44) in the EMF test relies on this), and binary data always decodes.
    return new String(data, StandardCharsets.ISO_8859_1);
  }

  /**
   * find() resumes after the previous match, so matches are counted without overlap; "/Type /Page
   * /Type /Pages" with the page pattern gives 1.
   */
  private static int count(String s, String regex) {
    Matcher m = Pattern.compile(regex).matcher(s);
    int n = 0;
    while (m.find()) {
      n++;
    }
    return n;
  }

  @Test
  public void pdfOnOnePageAndTiledOnSeveral() throws Exception {
    PdfExporter pdf = new PdfExporter();
    pdf.setTextMode(PdfExporter.TEXT_AS_TEXT);
    String one = text(export(pdf));
    assertTrue(one.startsWith("%PDF-"));
    // The [^s] after /Page keeps the /Pages tree root out of the count, so the result is the
    // number of page objects, and it must be 1 while multi-page is off.
    assertEquals(1, count(one, "/Type\\s*/Page[^s]"));
    assertTrue(one.contains("/Count 1"));
    // Thirty items on a 6 by 5 grid: i = 29 gives x = 400 + 300 * 5 = 1900 and y = 400 * 4 = 1600,
    // so the content spans far enough that the tiled export must produce more than one page.
    for (int i = 0; i < 30; i++) {
      g.ā(400 + 300 * (i % 6), 400 * (i / 6));
    }
    pdf.setMultiPage(true);
    String many = text(export(pdf));
    assertTrue(count(many, "/Type\\s*/Page[^s]") > 1);
  }

  @Test
  public void epsWithTheLabels() throws Exception {
    EpsExporter eps = new EpsExporter();
    eps.setTextMode(EpsExporter.TEXT_AS_TEXT);
    String s = text(export(eps));
    assertTrue(s.startsWith("%!PS-Adobe-3.0 EPSF-3.0"));
    // Stripping the literal \000 sequences lets (Alpha) match whether or not the writer puts them
    // between characters.
    assertTrue(s.replace("\\000", "").contains("(Alpha)"));
    java.awt.Rectangle r = g.Ģ();
    // The bounding box must start at 0 0 and take its width and height from the rectangle g.Ģ()
    // returns.
    assertTrue(s.contains("%%BoundingBox: 0 0 " + r.width + " " + r.height));
  }

  @Test
  public void emfWithTheLabels() throws Exception {
    byte[] emf = export(new EmfExporter());
    // An EMF file opens with a header record of type 1, and bytes 40 to 43 hold the " EMF"
    // signature.
    assertEquals(1, emf[0]);
    assertEquals(" EMF", text(emf).substring(40, 44));
    // Label text is UTF-16LE, but it can start at an odd byte offset, so the bytes are also
    // decoded from offset 1 to catch the other alignment.
    assertTrue(new String(emf, StandardCharsets.UTF_16LE).contains("Beta")
        || new String(emf, 1, emf.length - 1, StandardCharsets.UTF_16LE).contains("Beta"));
  }

  @Test
  public void swfOfTheVersionAsked() throws Exception {
    byte[] swf = export(new SwfExporter());
    String head = text(swf).substring(0, 3);
    // FWS marks an uncompressed SWF and CWS a zlib-compressed one; byte 3 holds the version, which
    // must be at least 6.
    assertTrue(head.equals("FWS") || head.equals("CWS"));
    assertTrue(swf[3] >= 6);
  }

  /**
   * A new exporter per call keeps the mode set here from carrying over to the next export.
   */
  private Document svg(byte mode) throws Exception {
    C.A.D.SvgExporter exporter = new C.A.D.SvgExporter();
    exporter.getEnhancer().setMode(mode);
    DocumentBuilderFactory f = DocumentBuilderFactory.newInstance();
    // Turning off external DTD loading keeps the parser from fetching a DTD named in a DOCTYPE;
    // the feature name is one the JDK's built-in Xerces parser accepts.
    f.setFeature("http://apache.org/xml/features/nonvalidating/load-external-dtd", false);
    return f.newDocumentBuilder().parse(new ByteArrayInputStream(export(exporter)));
  }

  /**
   * Returns the first g element with that id, or null; callers dereference the result at once, so
   * a missing id ends the test with a NullPointerException.
   */
  private static Element byId(Document d, String id) {
    NodeList groups = d.getElementsByTagName("g");
    for (int i = 0; i < groups.getLength(); i++) {
      if (id.equals(((Element) groups.item(i)).getAttribute("id"))) {
        return (Element) groups.item(i);
      }
    }
    return null;
  }

  @Test
  public void svgHasAGroupPerNodeWithItsLabel() throws Exception {
    Document d = svg(C.A.D.SVGDOMEnhancer.NONE);
    assertEquals("Alpha", byId(d, "y.node.0").getElementsByTagName("text").item(0).getTextContent());
    assertEquals("Beta", byId(d, "y.node.1").getElementsByTagName("text").item(0).getTextContent());
    assertTrue(byId(d, "y.edge.0").getTextContent().contains("Gamma"));
  }

  /** Groups under the node's group that hold a label text but none of the node's drawing. */
  private static int labelGroups(Element node) {
    int n = 0;
    NodeList groups = node.getElementsByTagName("g");
    for (int i = 0; i < groups.getLength(); i++) {
      Element e = (Element) groups.item(i);
      // getElementsByTagName searches all descendants, so a group counts as direct when it has no
      // nested groups at all or has a text element anywhere below it.
      boolean direct = e.getElementsByTagName("g").getLength() == 0 || e.getElementsByTagName("text").getLength() > 0;
      // A counted group holds text but no rect while its parent holds a rect, which marks a label
      // split away from the shape yet still under the node's group.
      if (direct && e.getElementsByTagName("text").getLength() > 0 && e.getElementsByTagName("rect").getLength() == 0
          && e.getParentNode() instanceof Element && ((Element) e.getParentNode()).getElementsByTagName("rect").getLength() > 0) {
        n++;
      }
    }
    return n;
  }

  @Test
  public void svgLabelModesSeparateTheLabelsFromTheirNodes() throws Exception {
    // A two-line label, looked for below under y.node.0, gives SPLIT_LABELS two lines to separate.
    g.ğ(g.ĕ()).setLabelText("Alpha\nOmega");
    // With NONE the label stays inside the shape's drawing, so no separated label group may be
    // found.
    assertEquals(0, labelGroups(byId(svg(C.A.D.SVGDOMEnhancer.NONE), "y.node.0")));
    Element split = byId(svg(C.A.D.SVGDOMEnhancer.SPLIT_LABELS), "y.node.0");
    // The parent of the first text element is the group holding the label lines: it must contain
    // both lines and no rect.
    Element lines = (Element) split.getElementsByTagName("text").item(0).getParentNode();
    assertEquals(2, lines.getElementsByTagName("text").getLength());
    assertEquals(0, lines.getElementsByTagName("rect").getLength());
    for (byte mode : new byte[] {C.A.D.SVGDOMEnhancer.HIDE_LABELS, C.A.D.SVGDOMEnhancer.DETACH_LABELS}) {
      Element node = byId(svg(mode), "y.node.0");
      // item(1) takes the second rect under the node; its parent must carry no text while the node
      // still contains Alpha, so in both modes the label leaves the shape's group but stays in the
      // node's group.
      Element rect = (Element) node.getElementsByTagName("rect").item(1);
      assertEquals(0, ((Element) rect.getParentNode()).getElementsByTagName("text").getLength());
      assertTrue(node.getTextContent().contains("Alpha"));
    }
  }

  @Test
  public void anSvgIconInANodeIsSavedToGraphMLAndReadBack() throws Exception {
    // A 10 by 10 SVG with one rect; the final assertion looks for its "<rect width" after the
    // round trip.
    String icon = "<svg xmlns=\"http://www.w3.org/2000/svg\" width=\"10\" height=\"10\"><rect width=\"10\" height=\"10\"/></svg>";
    y.I.SA r = new y.I.SA();
    C.A.A.D_2 svgModel = new C.A.A.D_2();
    svgModel.ā(new C.A.A.F(new StringReader(icon)));
    r.setStyleProperty("icon", svgModel);
    fA withIcon = new fA();
    withIcon.Ă(r);
    y.H.B.D.GraphMLHandler h = new y.H.B.D.GraphMLHandler();
    // The same callback class is registered for writing and for reading, so the property written
    // out is recognised again on read.
    h.addWriteCallback(new C.A.D.H());
    h.addReadCallback(new C.A.D.H());
    ByteArrayOutputStream out = new ByteArrayOutputStream();
    h.write(withIcon, out);
    fA back = new fA();
    h.read(back, new ByteArrayInputStream(out.toByteArray()));
    // The value read back is cast to the model class that was stored, so a property that did not
    // survive ends in a ClassCastException or NullPointerException rather than a failed assertion.
    Object model = ((y.I.SA) back.ğ(back.ĕ())).getStyleProperty("icon");
    java.io.StringWriter content = new java.io.StringWriter();
    ((C.A.A.D_2) model).ā().ā(content);
    assertTrue(content.toString().contains("<rect width"));
  }
}
