package D.B.A.A;

import java.awt.Color;
import java.io.IOException;
import java.util.HashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

import y.A.W;
import y.I.MA;
import y.I.fA;
import y.I.g;

/**
 * Builds a family tree in a graph from GEDCOM records: a labelled node per individual (blue for men,
 * pink for women), a small round node per family, edges from husband and wife to their family and
 * from the family to each child. At the end the tree is laid out top to bottom; a family that names
 * an individual the file does not hold is an IOException.
 */
public class C_2 implements A_2 {
  private final fA graph;
  /**
   * One node per id, shared by the individual and by every family that names it.
   */
  private final Map<String, W> individuals = new HashMap<String, W>();
  /** Ids named by families but not (yet) read as individuals. */
  private final Set<String> unknown = new LinkedHashSet<String>();

  /** Creates an adapter that adds to the graph. */
  public C_2(fA graph) {
    this.graph = graph;
  }

  /** Adds the individual as a node labelled with the name and the dates. */
  public void ā(String id, String name, String sex, String birth, String death) {
    // individual() comes first: it may create the node and mark the id unknown, which the next
    // line then undoes.
    W node = individual(id);
    // An id that a family named earlier stops being unknown once its INDI record arrives.
    unknown.remove(id);
    // E.g. birth "1900" and death "1950" give "* 1900 + 1950"; a death alone gives "+ 1950";
    // neither gives "", and the label is the name alone.
    String dates = (birth == null ? "" : "* " + birth) + (death == null ? "" : (birth == null ? "" : " ") + "+ " + death);
    graph.ā(node, (name == null ? id : name) + (dates.isEmpty() ? "" : "\n" + dates));
    MA r = graph.ğ(node);
    // The node is at least 60 by 30, otherwise the label's size plus margins of 10 and 6.
    r.setSize(Math.max(60, r.getLabel().getWidth() + 10), Math.max(30, r.getLabel().getHeight() + 6));
    // Any sex but "M" or "F", null included, gives a grey node.
    r.setFillColor("M".equals(sex) ? new Color(0xCCDDFF) : "F".equals(sex) ? new Color(0xFFCCDD) : Color.LIGHT_GRAY);
  }

  /** Adds the family as a small round node joined to its parents and children. */
  public void ā(String id, String husband, String wife, List<String> children) {
    W family = graph.ć();
    MA r = graph.ğ(family);
    ((g) r).setShapeType((byte) 2);
    r.setSize(16, 16);
    r.setFillColor(Color.DARK_GRAY);
    r.setLabelText("");
    // A missing spouse is skipped, so a family with neither parent has only child edges.
    for (String parent : new String[] {husband, wife}) {
      if (parent != null) {
        graph.ā(individual(parent), family);
      }
    }
    // Each listed child gets an edge, so a child listed twice gets two.
    for (String child : children) {
      graph.ā(family, individual(child));
    }
  }

  /** Checks that every individual a family names was read and lays out the family tree. */
  public void ā() throws IOException {
    // This is checked before the layout, so the layout never runs on a tree holding nodes that
    // were only named.
    if (!unknown.isEmpty()) {
      throw new IOException("GEDCOM families name individuals that the file does not hold: " + unknown);
    }
    new y.G.P.l().Ă(graph);
  }

  /** The node of the individual, created on first use. */
  private W individual(String id) {
    W node = individuals.get(id);
    if (node == null) {
      // A node created here has no label or size until its INDI record arrives.
      individuals.put(id, node = graph.ć());
      unknown.add(id);
    }
    return node;
  }
}
