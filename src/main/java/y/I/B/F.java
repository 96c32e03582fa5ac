package y.I.B;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Iterator;

/**
 * GraphML serialization of collections (as List elements whose children are the items), of the
 * label model of table nodes with its parameters (TableLabelModel, TableLabelModelParameter: the
 * path of indices of the bound column or row) and of the columns and rows of table nodes (Table).
 */
public class F {
  /**
   * Every element read or written here must be in this namespace; elements in other namespaces are
   * skipped.
   */
  static final String NS = "http://www.yworks.com/xml/graphml";

  /** Parameter of a label read before its table's columns and rows: the path of the column or row it is bound to. */
  static class Path {
    final boolean column;
    final String path;
    final double ratio;

    Path(boolean column, String path, double ratio) {
      this.column = column;
      this.path = path;
      this.ratio = ratio;
    }
  }

  /** The path of indices ("0/2") of the column or row from the table down. */
  static String path(I.Part p) {
    // The index among the part's siblings, so a nested part's path names every container in turn.
    // For example, "0/2" is the third nested part of the first top-level column or row.
    final String i = String.valueOf(p.siblings().indexOf(p));
    return p.parent instanceof I.Part ? path((I.Part) p.parent) + "/" + i : i;
  }

  /** Writes the insets, the sizes of new columns and rows and the columns and rows of the table as a Table element. */
  public static void ā(I t, y.H.B.A.J out) throws y.H.B.A.B_2 {
    out.ă("Table", NS).Ă("insets", insets(t.table.insets)).Ă("columnWidth", String.valueOf(t.columnWidth))
        .Ă("rowHeight", String.valueOf(t.rowHeight)).Ă("columnInsets", insets(t.columnInsets))
        .Ă("rowInsets", insets(t.rowInsets)).Ă("autoResize", String.valueOf(t.autoResize))
        .Ă("autoLayout", String.valueOf(t.autoLayout));
    parts(t.table.columns, out);
    parts(t.table.rows, out);
    out.ă();
  }

  private static void parts(java.util.List list, y.H.B.A.J out) throws y.H.B.A.B_2 {
    for (Object o : list) {
      final I.Part p = (I.Part) o;
      out.ă(p.column ? "Column" : "Row", NS).Ă("size", String.valueOf(p.size)).Ă("minimumSize", String.valueOf(p.min))
          .Ă("insets", insets(p.insets));
      parts(p.children, out);
      out.ă();
    }
  }

  private static String insets(y.J.R r) {
    return r.Ą + "," + r.ă + "," + r.ā + "," + r.Ă;
  }

  private static y.J.R insets(org.w3c.dom.Element e, String name, y.J.R def) {
    final String[] v = e.getAttribute(name).split(",");
    // An absent attribute, or one without exactly four parts, keeps the default; a part that is
    // not a number throws NumberFormatException.
    return v.length != 4 ? def
        : new y.J.R(Double.parseDouble(v[0]), Double.parseDouble(v[1]), Double.parseDouble(v[2]), Double.parseDouble(v[3]));
  }

  /**
   * Reads the Table child of the element into the table (keeping the node's size) and binds the
   * labels read with column or row paths to their columns and rows.
   */
  public static void ā(I t, org.w3c.dom.Node element) {
    for (org.w3c.dom.Node c = element.getFirstChild(); c != null; c = c.getNextSibling()) {
      if (c.getNodeType() == org.w3c.dom.Node.ELEMENT_NODE && "Table".equals(c.getLocalName()) && NS.equals(c.getNamespaceURI())) {
        final org.w3c.dom.Element e = (org.w3c.dom.Element) c;
        final boolean autoLayout = t.autoLayout;
        t.autoLayout = false;
        t.table.insets = insets(e, "insets", t.table.insets);
        t.columnInsets = insets(e, "columnInsets", t.columnInsets);
        t.rowInsets = insets(e, "rowInsets", t.rowInsets);
        // Both sizes are written together, so rowHeight is read only when columnWidth is present.
        if (e.hasAttribute("columnWidth")) {
          t.columnWidth = Double.parseDouble(e.getAttribute("columnWidth"));
          t.rowHeight = Double.parseDouble(e.getAttribute("rowHeight"));
        }
        // Read parts are appended to any parts the table already has.
        read(e, t.table, t);
        t.autoResize = "true".equals(e.getAttribute("autoResize"));
        t.autoLayout = e.hasAttribute("autoLayout") ? "true".equals(e.getAttribute("autoLayout")) : autoLayout;
      }
    }
    // Path parameters can only be resolved once all columns and rows exist. A path that leads past
    // the end of a list leaves the label with its Path parameter.
    for (int i = 0; i < t.labelCount(); i++) {
      final Object p = t.getLabel(i).getModelParameter();
      if (p instanceof Path) {
        I.Part part = null;
        java.util.List list = ((Path) p).column ? t.table.columns : t.table.rows;
        for (String k : ((Path) p).path.split("/")) {
          final int n = Integer.parseInt(k);
          part = list != null && n < list.size() ? (I.Part) list.get(n) : null;
          list = part == null ? null : part.children;
        }
        if (part != null) {
          t.getLabel(i).setLabelModel(I.MODEL, new I.Binding(part, ((Path) p).ratio));
        }
      }
    }
  }

  private static void read(org.w3c.dom.Node e, Object parent, I t) {
    for (org.w3c.dom.Node c = e.getFirstChild(); c != null; c = c.getNextSibling()) {
      if (c.getNodeType() == org.w3c.dom.Node.ELEMENT_NODE && NS.equals(c.getNamespaceURI())
          && ("Column".equals(c.getLocalName()) || "Row".equals(c.getLocalName()))) {
        final org.w3c.dom.Element p = (org.w3c.dom.Element) c;
        // Parts are made directly rather than through I.add. This keeps the read size and insets,
        // with no default sizing, no growth of containers and no resize.
        final I.Part part = "Column".equals(c.getLocalName()) ? new I.K(parent) : new I.L(parent);
        // The size attribute is required: parsing fails without it.
        part.size = Double.parseDouble(p.getAttribute("size"));
        part.min = p.hasAttribute("minimumSize") ? Double.parseDouble(p.getAttribute("minimumSize")) : 0;
        part.insets = insets(p, "insets", part.column ? t.columnInsets : t.rowInsets);
        // Each part is added before its children are read, so indices match the writing order the
        // paths were built from.
        part.siblings().add(part);
        read(p, part, t);
      }
    }
  }

  /** Reads List elements into lists, each child element being read as an item, and the table label model with its parameters. */
  public static class B_2 implements y.H.B.B.O {
    /** Reads a list, a table label model or a table label model parameter. */
    public void ā(y.H.B.B.H ev) throws y.H.B.B.a {
      org.w3c.dom.Node n = ev.ā();
      if (n.getNodeType() == org.w3c.dom.Node.ELEMENT_NODE && NS.equals(n.getNamespaceURI())) {
        if ("TableLabelModel".equals(n.getLocalName())) {
          // Every table label model element reads as the one shared I.MODEL.
          ev.ā(I.MODEL);
          return;
        } else if ("TableLabelModelParameter".equals(n.getLocalName())) {
          final org.w3c.dom.Element e = (org.w3c.dom.Element) n;
          ev.ā(new Path("true".equals(e.getAttribute("column")), e.getAttribute("path"),
              e.hasAttribute("ratio") ? Double.parseDouble(e.getAttribute("ratio")) : 0));
          return;
        }
      }
      if (n.getNodeType() == org.w3c.dom.Node.ELEMENT_NODE && "List".equals(n.getLocalName()) && NS.equals(n.getNamespaceURI())) {
        Collection l = new ArrayList();
        for (org.w3c.dom.Node c = n.getFirstChild(); c != null; c = c.getNextSibling()) {
          if (c.getNodeType() == org.w3c.dom.Node.ELEMENT_NODE) {
            l.add(ev.ą().ā(c));
          }
        }
        ev.ā(l);
      }
    }
  }

  /** Writes collections as List elements, each item with the write's serializers, and the table label model with its parameters. */
  public static class C_2 implements y.H.B.A.S {
    /** Writes a collection, the table label model or a table label model parameter. */
    public void ā(y.H.B.A.A_2 ev) throws y.H.B.A.B_2 {
      // This compares identity, so only the shared I.MODEL is written as a TableLabelModel
      // element.
      if (ev.ą() == I.MODEL) {
        ev.Ă().ă("TableLabelModel", NS).ă();
        ev.ā(true);
      } else if (ev.ą() instanceof I.Binding) {
        final I.Binding b = (I.Binding) ev.ą();
        ev.Ă().ă("TableLabelModelParameter", NS).Ă("column", String.valueOf(b.part.column)).Ă("path", path(b.part))
            .Ă("ratio", String.valueOf(b.ratio)).ă();
        ev.ā(true);
      } else if (ev.ą() instanceof Collection) {
        ev.Ă().ă("List", NS);
        for (Iterator it = ((Collection) ev.ą()).iterator(); it.hasNext();) {
          ev.ā().Ą(it.next());
        }
        ev.Ă().ă();
        ev.ā(true);
      }
    }
  }
}
