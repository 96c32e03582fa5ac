/*
 * Exercises the display graph without a window, using a fresh fA per test. Tests check painted
 * pixel colours in an offscreen image and hit tests through contains. They also cover group bounds
 * after a child moves, an I-managed filtered view, a bend inserted into a self loop, visibility
 * around a closed folder, and a label written to and read from object streams.
 */
package y.I;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import java.awt.Color;
import java.awt.Graphics2D;
import java.awt.geom.Rectangle2D;
import java.awt.image.BufferedImage;
import org.junit.Test;

/** The display graph: realizers, painting, hit tests, ports, groups, and the model-view manager I. */
public class DisplayGraphTest {
  private final fA g = new fA();

  /**
   * Truncates x and y to ints and masks off the alpha byte, so results compare directly against
   * values such as 0xff0000.
   */
  private static int rgb(BufferedImage img, double x, double y) {
    return img.getRGB((int) x, (int) y) & 0xffffff;
  }

  /**
   * The sample points lie inside node a, inside the realizer framed at (160, 20, 60, 60), on the
   * leg from a down to bend (50, 150), on the leg across to bend (190, 150), and near the lower
   * left corner of the group.
   */
  @Test
  public void nodesEdgesLabelsPortsAndGroupsArePainted() {
    y.A.W a = g.ā(50, 50);
    g.ğ(a).setFillColor(Color.red);
    y.I.g diamond = new y.I.g();
    diamond.setShapeType((byte) 2);
    diamond.setFillColor(Color.green);
    diamond.setFrame(160, 20, 60, 60);
    y.A.W b = g.Ă(diamond);
    y.A.J e = g.ā(a, b);
    y_2 er = g.ė(e);
    er.appendBend(50, 150);
    er.appendBend(190, 150);
    er.setTargetArrow(F.Ī);
    er.setLabelText("edge");
    g.ğ(a).setLabelText("node");
    eA port = new eA();
    g.ğ(b).addPort(port);
    eA.bindTargetPort(port, e);
    y.I.A.A_2 h = new y.I.A.A_2(g);
    y.A.W group = h.Č(g);
    y.A.W c1 = g.ā(300, 200), c2 = g.ā(360, 230);
    h.ā(c1, group);
    h.ā(c2, group);
    y.I.A.G gr = (y.I.A.G) g.ğ(group);
    // Sets the group frame from getMinimalAutoBounds before painting; the checks below expect that
    // box to contain both children.
    gr.setFrame(gr.getMinimalAutoBounds());
    gr.setFillColor(Color.blue);

    // The image is filled white first, so any non-white pixel checked afterwards was drawn by
    // g.paint.
    BufferedImage img = new BufferedImage(420, 300, BufferedImage.TYPE_INT_RGB);
    Graphics2D gfx = img.createGraphics();
    gfx.setColor(Color.white);
    gfx.fillRect(0, 0, 420, 300);
    g.paint(gfx);
    assertEquals(0xff0000, rgb(img, 40, 40));
    assertEquals(0x00ff00, rgb(img, 190, 35));
    // the edge runs down from a to its first bend and across to the second
    assertNotEquals(0xffffff, rgb(img, 50, 110));
    assertNotEquals(0xffffff, rgb(img, 120, 150));
    // the group is painted behind its children, around them
    Rectangle2D box = gr.getBoundingBox();
    assertTrue(box.contains(g.ğ(c1).getBoundingBox()) && box.contains(g.ğ(c2).getBoundingBox()));
    // A point 3 pixels inside the lower left corner of the group box must show the group's blue
    // fill.
    assertEquals(0x0000ff, rgb(img, box.getX() + 3, box.getMaxY() - 3));
    // At c1's centre the colour must differ from blue, so the child is painted over the group.
    assertNotEquals(0x0000ff, rgb(img, g.ğ(c1).getCenterX(), g.ğ(c1).getCenterY()));
    // the port sits on the node and the edge ends there
    assertSame(port, eA.getTargetPort(e));
  }

  /**
   * The edge runs from (50, 50) to the bend at (150, 120), a slope of 0.7, so x 100 gives y 85 on
   * it. The point (150, 50) lies on the straight line between the nodes, which the bent edge does
   * not follow.
   */
  @Test
  public void hitTestsOfNodesEdgesAndLabels() {
    y.A.W a = g.ā(50, 50), b = g.ā(250, 50);
    y.A.J e = g.ā(a, b);
    g.ė(e).appendBend(150, 120);
    MA ra = g.ğ(a);
    assertTrue(ra.contains(ra.getCenterX() + 5, ra.getCenterY()));
    assertFalse(ra.contains(ra.getX() - 5, ra.getY()));
    assertTrue(g.ė(e).contains(100, 85));
    assertFalse(g.ė(e).contains(150, 50));
    ra.setLabelText("label");
    y.J.L box = ra.getLabel().getBox();
    // Offsets of +1 and -10 from box.Ŝ() and box.ŝ() give one point expected inside the label and
    // one expected outside.
    assertTrue(ra.getLabel().contains(box.Ŝ() + 1, box.ŝ() + 1));
    assertFalse(ra.getLabel().contains(box.Ŝ() - 10, box.ŝ() - 10));
  }

  /**
   * Moving the only child from (100, 100) to (400, 300) must change the minimal auto bounds so
   * that they contain the child's new box and no longer contain the earlier bounds.
   */
  @Test
  public void groupBoundsFollowTheirContent() {
    y.I.A.A_2 h = new y.I.A.A_2(g);
    y.A.W group = h.Č(g);
    y.A.W c = g.ā(100, 100);
    h.ā(c, group);
    assertSame(group, h.ā(c));
    y.I.A.G gr = (y.I.A.G) g.ğ(group);
    Rectangle2D before = gr.getMinimalAutoBounds();
    g.ğ(c).setCenter(400, 300);
    Rectangle2D after = gr.getMinimalAutoBounds();
    assertTrue(after.contains(g.ğ(c).getBoundingBox()));
    assertFalse(after.contains(before));
  }

  /**
   * The filter passes only nodes whose centre x is below 100: a1 at 10 and a2 at 50 pass, a3 at
   * 300 does not. Only the edge a1 to a2 joins two passing nodes, which gives the expected 2 and
   * 1.
   */
  @Test
  public void aFilteredViewFollowsItsModelThroughI() {
    fA model = new fA();
    I manager = I.of(model);
    y.A.E view = manager.createView(new HA.B_2(), new I.Filter() {
      public boolean allows(y.A.W n) {
        // Reads the centre from the realizer in the node's own graph, cast to fA, at the moment
        // the filter is asked.
        return ((fA) n.getGraph()).ğ(n).getCenterX() < 100;
      }

      public boolean allows(y.A.J e) {
        return true;
      }

      public boolean allowsRemoval(y.A.W n) {
        return true;
      }

      public boolean allowsRemoval(y.A.J e) {
        return true;
      }

      public boolean retains(y.A.W n) {
        return true;
      }

      public boolean retains(y.A.J e) {
        return true;
      }
    }, true);
    y.A.W a1 = model.ā(10, 10), a2 = model.ā(50, 50), a3 = model.ā(300, 50);
    model.ā(a1, a2);
    model.ā(a2, a3);
    manager.updateView(view);
    assertEquals(2, view.Ĝ());
    assertEquals(1, view.ė());
    assertSame(a2, manager.getModelNode(manager.getViewNode(a2, view)));
    // No updateView follows the removal, so the expected 1 and 0 require the view to follow the
    // model's removal of a1 and its edge on its own.
    model.ă(a1);
    assertEquals(1, view.Ĝ());
    assertEquals(0, view.ė());
  }

  /**
   * The self loop starts with no bends, so insertBend must return the only bend, found at index 0.
   */
  @Test
  public void aBendIsInsertedIntoASelfLoopWithoutBends() {
    y.A.W a = g.ā(100, 100);
    y_2 er = g.ė(g.ā(a, a));
    PB b = er.insertBend(160, 60);
    assertEquals(1, er.bendCount());
    assertSame(b, er.getBend(0));
  }

  /**
   * h.ę is called on the folder and the child is expected to be hidden. Moving it out with h.Ć
   * must show it again. Putting a group with its own child into the folder must hide both of them.
   */
  @Test
  public void aNodeMovedOutOfAClosedFolderIsShownAndAGroupMovedIntoItHidesItsContent() {
    y.I.A.A_2 h = new y.I.A.A_2(g);
    y.A.W folder = h.Č(g), inside = g.ā(50, 50);
    h.ā(inside, folder);
    h.ę(folder);
    assertFalse(g.ğ(inside).isVisible());
    h.Ć(java.util.Collections.singletonList(inside), null);  // as the structure view's drop does
    assertTrue(g.ğ(inside).isVisible());

    y.A.W group = h.Č(g), child = g.ā(300, 300);
    h.ā(child, group);
    h.ā(group, folder);
    assertFalse(g.ğ(group).isVisible());
    assertFalse(g.ğ(child).isVisible());
  }

  /**
   * Both labels get auto size policy 1 before any content size is set or read. The copy starts
   * with other text and must take the content size, both text positions and the gap from the
   * stream. The try block closes the output stream before its bytes are read.
   */
  @Test
  public void aLabelWrittenAndReadBackKeepsItsContentSizeAndTextLayout() throws Exception {
    ZB label = new ZB("label");
    label.setAutoSizePolicy((byte) 1);
    label.setContentSize(80, 30);
    label.setHorizontalTextPosition((byte) 2);
    label.setVerticalTextPosition((byte) 1);
    label.setIconTextGap((byte) 9);
    java.io.ByteArrayOutputStream bytes = new java.io.ByteArrayOutputStream();
    try (java.io.ObjectOutputStream out = new java.io.ObjectOutputStream(bytes)) {
      label.write(out);
    }
    ZB back = new ZB("other");
    back.setAutoSizePolicy((byte) 1);
    back.read(new java.io.ObjectInputStream(new java.io.ByteArrayInputStream(bytes.toByteArray())));
    assertEquals(80, back.getContentWidth(), 1e-9);
    assertEquals(30, back.getContentHeight(), 1e-9);
    assertEquals(2, back.getHorizontalTextPosition());
    assertEquals(1, back.getVerticalTextPosition());
    assertEquals(9, back.getIconTextGap());
  }
}
