package B.A.A.P;

import B.A.A.B.M.D_2;
import B.A.A.B.M.E;
import B.A.A.B.M.Template;
import B.A.A.V.T;
import B.A.A.V.W;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.Map;
import java.util.MissingResourceException;

import y.I.MA;
import y.I.fA;
import y.I.y_2;

/**
 * Palette input and output: copies entries between sections and graph documents, exports a section
 * as GraphML, and (as a node factory of the layer file) makes the entries of a section from a graph
 * resource named by the parameter "path". A graph holds the entries as its nodes (group nodes give
 * group entries) and edges (edge entries); the end points of edge entries are nodes of size 1 x 1,
 * which are no entries.
 */
public class K implements B.A.A.F.G.A_2 {
  /** The entries of the graph resource at params "path", as children of a node named id. */
  public W ā(String id, Map<String, Object> params) {
    final String path = (String) params.get("path");
    final W node = new T(id);
    // The class loader resolves path from the class path root, with no leading slash.
    try (InputStream in = K.class.getClassLoader().getResourceAsStream(path)) {
      if (in == null) {
        // A missing resource and a read failure both end as MissingResourceException.
        throw new MissingResourceException("no graph resource " + path, fA.class.getName(), path);
      }
      read(node, in);
    } catch (IOException ex) {
      throw new MissingResourceException(ex.toString(), fA.class.getName(), path);
    }
    return node;
  }

  /** Adds an entry for each node and edge of the GraphML graph read from the stream. */
  public static void read(W entries, InputStream in) throws IOException {
    final fA graph = new fA();
    B.A.A.B.G.A.GraphMLSupport.getInstance().read(in, graph, B.A.A.B.J.Q.Ş);
    add(entries, graph);
  }

  /** Adds copies of the entries of the source section to the target. */
  public static void ā(W source, W target) {
    for (W entry : source.Ē()) {
      target.Ă(new T(entry.ĕ(), entry.getLookup()));
    }
  }

  /** Replaces the entries by the nodes and edges of the document's graph. */
  public static void Ă(W entries, B.A.A.B.J.Q document) {
    // Clears first, so numbering in add starts again at entry1.
    entries.Č();
    add(entries, document.Ő());
  }

  /** Adds an entry for each node and edge of the graph. */
  private static void add(W entries, fA graph) {
    final y.I.A.A_2 hierarchy = y.I.A.A_2.Ą(graph);
    // Numbering continues after the entries already present: with 3 there, the next is entry4.
    int i = entries.Ē().size();
    for (y.A.F c = graph.Ď(); c.ă(); c.Ă()) {
      final MA r = graph.ğ(c.ĉ());
      // Nodes of at most 1 x 1 are the end points of edge entries and give no entry.
      if (r.getWidth() > 1 || r.getHeight() > 1) {
        final MA copy = r.createCopy();
        // Without a hierarchy (null) no node becomes a group entry.
        final boolean group = hierarchy != null && !hierarchy.Ĉ(c.ĉ());
        entries.Ă(new T("entry" + ++i, group ? new B.A.A.B.M.I(copy) : new D_2(copy)));
      }
    }
    for (y.A.Y c = graph.ą(); c.ă(); c.Ă()) {
      final y_2 copy = graph.ė(c.ċ()).createCopy();
      // Bends are dropped, so an edge entry is kept as a straight edge.
      copy.clearBends();
      entries.Ă(new T("entry" + ++i, new E(copy)));
    }
  }

  /** Puts the entries into the document's graph, row by row. */
  public static void ā(W entries, B.A.A.B.J.Q document) {
    final fA graph = document.Ő();
    double x = 0, y = 0, rowHeight = 0;
    int column = 0;
    for (W entry : entries.Ē()) {
      final Template t = entry.ā(Template.class);
      // Edge entries take a 60 x 30 cell; node entries take their own size.
      double w = 60, h = 30;
      if (t instanceof D_2) {
        w = ((D_2) t).ā().getWidth();
        h = ((D_2) t).ā().getHeight();
        // Placed by its centre, so the node's top-left corner lands at (x, y).
        t.apply(graph, x + w / 2, y + h / 2);
      } else if (t instanceof E) {
        // The edge runs from the lower left to the upper right of its cell, between 1 x 1 nodes
        // that reading skips again.
        final y.A.W s = graph.ā(x, y + h), v = graph.ā(x + w, y);
        graph.ğ(s).setSize(1, 1);
        graph.ğ(v).setSize(1, 1);
        graph.ğ(s).setCenter(x, y + h);
        graph.ğ(v).setCenter(x + w, y);
        graph.ā(s, v, ((E) t).ā().createCopy());
      } else {
        // Templates that are neither D_2 nor E take no place and do not count toward the row.
        continue;
      }
      x += w + 20;
      rowHeight = Math.max(rowHeight, h);
      // Five entries per row, 20 apart: widths 60 and 40 start at x 0 and 80; the next row starts
      // 20 below the tallest entry.
      if (++column == 5) {
        column = 0;
        x = 0;
        y += rowHeight + 20;
        rowHeight = 0;
      }
    }
  }

  /** Writes the entries of the section as a GraphML file. */
  public static void Ă(String section, File file) {
    final B.A.A.B.J.Q document = new B.A.A.B.J.Q();
    ā(PaletteRegistry.findPaletteNode(section).Ą("entries"), document);
    try (OutputStream out = new FileOutputStream(file)) {
      B.A.A.B.G.A.GraphMLSupport.getInstance().write(out, document);
    } catch (IOException ex) {
      // A write failure is reported here, not thrown to the caller.
      B.A.A.__.M.ĩ().ā(B.A.A.p.class).Ă(ex);
    }
  }
}
