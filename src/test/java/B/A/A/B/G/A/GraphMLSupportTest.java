/*
 * Tests GraphMLSupport by writing a graph with support.write and reading the bytes back through
 * the read helper, or by feeding hand-written GraphML to a document object from createGraph. The
 * tests then check counts, realizer properties, bends, labels, group membership and attribute
 * values. Every read goes into a new fA that already has an A_2 constructed on it. The group
 * checks look an A_2 up again through A_2.Ą on the graph that was read.
 */
package B.A.A.B.G.A;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import java.awt.Color;
import java.awt.image.BufferedImage;
import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import org.junit.Test;
import y.I.MA;
import y.I.fA;
import y.I.y_2;

/** GraphML reading and writing as the program configures it through GraphMLSupport. */
public class GraphMLSupportTest {
  /**
   * JUnit 4 builds a new test object for each test method, so this field and context are set up
   * again before every test.
   */
  private final GraphMLSupport support = GraphMLSupport.getInstance();
  private final B.A.A.R.C_2 context = new B.A.A.R.C_2("test", null);

  /**
   * Builds the empty fA and constructs the A_2 on it before reading; the A_2 object is not kept.
   * An IOException from support.read propagates to the caller, which the test for a non-GraphML
   * file depends on.
   */
  private fA read(byte[] data) throws IOException {
    fA g = new fA();
    new y.I.A.A_2(g);
    support.read(new ByteArrayInputStream(data), g, context);
    return g;
  }

  /**
   * Builds a node with shape type 2, a fill colour, an 80 by 40 frame and a label, a second node
   * coloured orange, an edge with two bends and a label, and a group holding two more nodes. The
   * indexes used after reading assume nodes come back in creation order: a, b, group, c1, c2.
   */
  @Test
  public void aSavedGraphReadsBackTheSame() throws IOException {
    fA g = new fA();
    y.I.A.A_2 h = new y.I.A.A_2(g);
    y.I.g ellipse = new y.I.g();
    ellipse.setShapeType((byte) 2);
    ellipse.setFillColor(new Color(10, 200, 30));
    ellipse.setFrame(0, 0, 80, 40);
    ellipse.setLabelText("start");
    y.A.W a = g.Ă(ellipse);
    y.A.W b = g.ā(300, 200);
    g.ğ(b).setFillColor(Color.orange);
    y.A.J e = g.ā(a, b);
    y_2 er = g.ė(e);
    er.appendBend(40, 200);
    er.appendBend(150, 200);
    er.setLabelText("flow");
    y.A.W group = h.Č(g);
    y.A.W c1 = g.ā(500, 100), c2 = g.ā(560, 150);
    h.ā(c1, group);
    h.ā(c2, group);
    ByteArrayOutputStream out = new ByteArrayOutputStream();
    support.write(out, g, context);

    fA r = read(out.toByteArray());
    // Both graphs are compared on g.Ĝ(), and the read graph must have one edge.
    assertEquals(g.Ĝ(), r.Ĝ());
    assertEquals(1, r.ė());
    y.A.W[] nodes = r.ğ();
    MA ra = r.ğ(nodes[0]);
    assertEquals((byte) 2, ((y.I.g) ra).getShapeType());
    assertEquals(new Color(10, 200, 30), ra.getFillColor());
    assertEquals("start", ra.getLabelText());
    // JUnit needs a delta to compare doubles; 1e-9 requires the 80 given to setFrame to come back
    // unchanged.
    assertEquals(80, ra.getWidth(), 1e-9);
    assertEquals(Color.orange, r.ğ(nodes[1]).getFillColor());
    y_2 re = r.ė(r.Ġ());
    assertEquals(2, re.bendCount());
    // Index 1 is the second bend appended, at x 150, so this also checks that bend order survives.
    assertEquals(150, re.getBend(1).getX(), 1e-9);
    assertEquals("flow", re.getLabel().getText());
    y.I.A.A_2 rh = y.I.A.A_2.Ą(r);
    // The node created by h.Č sits at index 2, before c1 and c2; both must resolve to it through
    // rh.ā.
    assertTrue(rh.Ę(nodes[2]));
    assertSame(nodes[2], rh.ā(nodes[3]));
    assertSame(nodes[2], rh.ā(nodes[4]));
  }

  /**
   * Writes a graph holding an image node and a copy of it made by createCopy. It then checks that
   * the copy, read back at index 1, keeps every pixel, the alpha flag, its width and its label.
   */
  @Test
  public void anImageNodeReadsBackWithItsImage() throws IOException {
    BufferedImage img = new BufferedImage(3, 2, BufferedImage.TYPE_INT_ARGB);
    for (int i = 0; i < 6; i++) {
      // Pixel i lands at column i % 3 and row i / 3 with opaque blue i * 40; for example i = 4
      // gives (1, 1) = 0xff0000a0.
      img.setRGB(i % 3, i / 3, 0xff000000 | i * 40);
    }
    // Overwrites (1, 1) with alpha 0x80, so the round trip must also keep an alpha value that is
    // not fully opaque.
    img.setRGB(1, 1, 0x80ff0000);
    y.I.oB node = new y.I.oB();
    node.setImage(img);
    node.setAlphaImageUsed(true);
    node.setFrame(10, 20, 30, 40);
    node.setLabelText("gear");
    fA g = new fA();
    g.Ă(node);
    g.Ă(node.createCopy());
    ByteArrayOutputStream out = new ByteArrayOutputStream();
    support.write(out, g, context);

    fA r = read(out.toByteArray());
    y.I.oB ra = (y.I.oB) r.ğ(r.ğ()[1]);
    BufferedImage ri = (BufferedImage) ra.getImage();
    assertEquals(3, ri.getWidth());
    assertEquals(2, ri.getHeight());
    for (int x = 0; x < 3; x++) {
      for (int y = 0; y < 2; y++) {
        // getRGB returns whole ARGB ints, so alpha is compared along with colour.
        assertEquals(img.getRGB(x, y), ri.getRGB(x, y));
      }
    }
    assertTrue(ra.isAlphaImageUsed());
    assertEquals(30, ra.getWidth(), 1e-9);
    assertEquals("gear", ra.getLabelText());
  }

  /**
   * Plain GraphML with a declared double key, a graph nested inside n2, and an edge into the
   * nested node n2::n0. The read must give four nodes, counting n2 itself, and two edges. The
   * fourth node must get a non-null result from ā on the A_2 found for the graph.
   */
  @Test
  public void aHandWrittenFileWithStandardElementsIsRead() throws IOException {
    String xml = "<?xml version=\"1.0\" encoding=\"UTF-8\"?>\n"
        + "<graphml xmlns=\"http://graphml.graphdrawing.org/xmlns\">\n"
        + "  <key id=\"d0\" for=\"node\" attr.name=\"weight\" attr.type=\"double\"/>\n"
        + "  <graph id=\"G\" edgedefault=\"directed\">\n"
        + "    <node id=\"n0\"><data key=\"d0\">2.5</data></node>\n"
        + "    <node id=\"n1\"/>\n"
        + "    <node id=\"n2\"><graph id=\"n2:\" edgedefault=\"directed\"><node id=\"n2::n0\"/></graph></node>\n"
        + "    <edge source=\"n0\" target=\"n1\"/>\n"
        + "    <edge source=\"n1\" target=\"n2::n0\"/>\n"
        + "  </graph>\n"
        + "</graphml>\n";
    fA g = read(xml.getBytes(StandardCharsets.UTF_8));
    assertEquals(4, g.Ĝ());
    assertEquals(2, g.ė());
    y.A.W[] nodes = g.ğ();
    // Expects the edge returned by g.Ġ() to start at nodes[0], which is n0 if nodes are listed in
    // document order.
    assertSame(nodes[0], g.Ġ().source());
    assertNotNull(y.I.A.A_2.Ą(g).ā(nodes[3]));
  }

  /**
   * The key is declared for graphml, not graph, and carries a default of x. The acceptor under the
   * attribute name meta must receive exactly one pair: the graph g with the value x.
   */
  @Test
  public void aDocumentLevelKeyGivesItsDefaultToTheGraph() throws IOException {
    String xml = "<graphml xmlns=\"http://graphml.graphdrawing.org/xmlns\">"
        + "<key id=\"d0\" for=\"graphml\" attr.name=\"meta\" attr.type=\"string\"><default>x</default></key>"
        + "<graph id=\"G\" edgedefault=\"directed\"/></graphml>";
    java.util.Map<Object, Object> values = new java.util.HashMap<>();
    y.H.Q doc = support.createGraph(context);
    doc.Ŋ().addDataAcceptor("meta", new y.A.G() {
      // Only the Object overload records anything; a value routed to the int, double or boolean
      // overload would leave the map empty and fail the assertion.
      public void ā(Object key, Object value) { values.put(key, value); }
      public void ā(Object key, int value) { }
      public void ā(Object key, double value) { }
      public void ā(Object key, boolean value) { }
    }, y.H.B.B_2.ą);
    fA g = new fA();
    doc.ā(g, new ByteArrayInputStream(xml.getBytes(StandardCharsets.UTF_8)));
    assertEquals(java.util.Collections.singletonMap(g, "x"), values);
  }

  @Test
  public void aClosedFolderKeepsItsSizeAndHidesItsContentAlsoWhenSavedAndReopened() throws IOException {
    String xml = "<graphml xmlns=\"http://graphml.graphdrawing.org/xmlns\" xmlns:y=\"http://www.yworks.com/xml/graphml\">\n"
        + "<key id=\"d0\" for=\"node\" yfiles.type=\"nodegraphics\"/><graph id=\"G\" edgedefault=\"directed\">\n"
        + "<node id=\"n0\" yfiles.foldertype=\"folder\"><data key=\"d0\"><y:GroupNode>"
        + "<y:Geometry x=\"10\" y=\"10\" width=\"100\" height=\"80\"/><y:State closed=\"true\"/></y:GroupNode></data>\n"
        + "<graph id=\"n0:\" edgedefault=\"directed\"><node id=\"n0::n0\"><data key=\"d0\"><y:ShapeNode>"
        + "<y:NodeLabel>Zeta</y:NodeLabel></y:ShapeNode></data></node></graph></node></graph></graphml>";
    fA g = read(xml.getBytes(StandardCharsets.UTF_8));
    // Pass 0 checks the graph read from the text. Pass 1 checks the same graph after support.write
    // and a second read, so the closed state, the 100 by 80 size and the hidden child must survive
    // a save. The graph read at the end of the last pass is not checked.
    for (int pass = 0; pass < 2; pass++) {
      y.A.W[] nodes = g.ğ();
      assertTrue(y.I.A.A_2.Ą(g).Ă(nodes[0]));
      assertEquals(100, g.ğ(nodes[0]).getWidth(), 0);
      assertEquals(80, g.ğ(nodes[0]).getHeight(), 0);
      assertEquals("Zeta", g.ğ(nodes[1]).getLabelText());
      assertTrue(!g.ğ(nodes[1]).isVisible());
      ByteArrayOutputStream out = new ByteArrayOutputStream();
      support.write(out, g, context);
      g = read(out.toByteArray());
    }
  }

  /**
   * The check with contains is case sensitive, so the message must hold graphml in lower case.
   */
  @Test
  public void aFileThatIsNotGraphMLIsReported() {
    try {
      read("<html><body>no graph</body></html>".getBytes(StandardCharsets.UTF_8));
      fail("no error reported");
    } catch (IOException expected) {
      assertTrue(expected.getMessage().contains("graphml"));
    }
  }

  /**
   * Each escape pair is a surrogate pair for one code point above U+FFFF, and the label must come
   * back with both pairs intact.
   */
  @Test
  public void aLabelWithACharacterAboveU_FFFFIsSavedAndReadBack() throws IOException {
    fA g = new fA();
    y.A.W a = g.ā(0, 0);
    g.ğ(a).setLabelText("smile \uD83D\uDE00 \uD835\uDC00");
    ByteArrayOutputStream out = new ByteArrayOutputStream();
    support.write(out, g, context);

    fA r = read(out.toByteArray());
    assertEquals("smile \uD83D\uDE00 \uD835\uDC00", r.ğ(r.ğ()[0]).getLabelText());
  }

  /**
   * 3000000000 is above Integer.MAX_VALUE (2147483647), so the value fits only in a long. It is
   * read through the attribute registered with addFirstKindAttribute and must then be written out
   * again as the same digits.
   */
  @Test
  public void aLongAttributeBeyondTheIntRangeReadsAndWritesBack() throws IOException {
    String xml = "<graphml xmlns=\"http://graphml.graphdrawing.org/xmlns\">"
        + "<key id=\"d0\" for=\"node\" attr.name=\"big\" attr.type=\"long\"/>"
        + "<graph id=\"G\" edgedefault=\"directed\"><node id=\"n0\"><data key=\"d0\">3000000000</data></node>"
        + "</graph></graphml>";
    fA g = new fA();
    y.A.K big = g.ē();
    y.H.Q doc = support.createGraph(context);
    GraphMLSupport.addFirstKindAttribute(doc, "big", big, y.H.B.B_2.Ă);
    doc.ā(g, new ByteArrayInputStream(xml.getBytes(StandardCharsets.UTF_8)));
    // Casting to Number accepts whatever numeric type the attribute stores, as long as longValue
    // gives back the full value.
    assertEquals(3000000000L, ((Number) big.Ą(g.ğ()[0])).longValue());

    ByteArrayOutputStream out = new ByteArrayOutputStream();
    doc.ā(g, out);
    // Requires the digits to appear as element content directly before the closing data tag.
    assertTrue(out.toString("UTF-8").contains(">3000000000</data>"));
  }
}
