package B.A.A.B.A;

import java.awt.Color;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import y.I.MA;
import y.I.X;
import y.I.fA;
import y.I.uA;
import y.I.y_2;

/**
 * Applies a style of the properties mapper to a graph: each mapping converts a property of every
 * node (or edge) and sets the visual target of the element's realizer to the result.
 */
public final class StyleApplier {
  /** The values of the "shape" target, in the order of the shape types of y.I.g. */
  static final List<String> SHAPES = Arrays.asList("rectangle", "roundrectangle", "ellipse", "triangle",
      "parallelogram", "hexagon", "diamond", "octagon");

  private StyleApplier() {
  }

  /**
   * Applies the style to the nodes or edges of the graph (only the selected ones if the style says
   * so). Custom properties are read from the attributes (may be null), url and description from the
   * program's data maps. A mapping whose conversion gives null leaves its target unchanged.
   */
  public static void apply(B_2 style, fA graph, B.A.A.C.A_2 attributes) {
    // Any element type other than y.A.W is handled as edges.
    boolean nodes = y.A.W.class.equals(style.ă());
    // All elements are collected first, so the loop below is the same for nodes and edges.
    List<Object> elements = new ArrayList<Object>();
    if (nodes) {
      for (y.A.F c = graph.Ď(); c.ă(); c.Ă()) {
        elements.add(c.ĉ());
      }
    } else {
      for (y.A.Y c = graph.ą(); c.ă(); c.Ă()) {
        elements.add(c.ċ());
      }
    }
    for (Object element : elements) {
      // Selection is checked once per element, before any of its mappings run.
      if (style.Ă() && !(nodes ? graph.ğ((y.A.W) element).isSelected() : graph.ė((y.A.J) element).isSelected())) {
        continue;
      }
      // Mappings run in style order, so a later mapping to the same target wins. A template
      // mapping replaces the realizer and carries over only centre, bends and label texts, so
      // earlier colours on that element are lost.
      for (U mapping : style) {
        Object value = mapping.ă().convert(valueOf(mapping.Ă(), element, attributes));
        if (value != null) {
          if (nodes) {
            set(graph, (y.A.W) element, mapping.ā(), value);
          } else {
            set(graph, (y.A.J) element, mapping.ā(), value);
          }
        }
      }
    }
    // Called once, after every element has been changed.
    graph.œ();
  }

  /** The value of the origin for the element (the element itself for a not applicable origin), or null. */
  static Object valueOf(K source, Object element, B.A.A.C.A_2 attributes) {
    switch (source.ā()) {
      case NOT_APPLICABLE:
        // The conversion gets the element itself.
        return element;
      case DATA_PROPERTY:
        return B.A.A.g_2.Ă().Ą(source.ă()).Ą(element);
      case CUSTOM_PROPERTY:
        // With null attributes, or no attribute under the name, the value is null.
        B.A.A.C.I attribute = attributes == null ? null : attributes.ā(source.Ą()).ă(source.ă());
        Object value = attribute == null ? null : attribute.Ă(element);
        // An element without its own value falls back to the attribute's ą().
        return value == null && attribute != null ? attribute.ą() : value;
      default:
        return null;
    }
  }

  private static int labelIndex(R target) {
    Integer index = target.ā().ā(Integer.class);
    // Without an index hint the first label (index 0) is used.
    return index == null ? 0 : index;
  }

  private static void set(fA graph, y.A.W node, R target, Object value) {
    MA r = graph.ğ(node);
    String name = target.Ă();
    if ("template".equals(name)) {
      // The template is copied so that each node gets its own realizer. It takes the old centre
      // and the old label texts, and labels are added as needed: two old labels on a one-label
      // template add one label.
      MA t = ((MA) value).createCopy();
      t.setCenter(r.getCenterX(), r.getCenterY());
      for (int i = 0; i < r.labelCount(); i++) {
        if (i >= t.labelCount()) {
          t.addLabel(t.createNodeLabel());
        }
        t.getLabel(i).setText(r.getLabel(i).getText());
      }
      graph.ā(node, t);
    } else if ("labelText".equals(name) || "labelColor".equals(name)) {
      int i = labelIndex(target);
      // Missing labels are created up to the index; index 2 on a one-label node adds two labels.
      while (r.labelCount() <= i) {
        r.addLabel(r.createNodeLabel());
      }
      X label = r.getLabel(i);
      if ("labelColor".equals(name)) {
        label.setTextColor((Color) value);
      } else {
        label.setText((String) value);
        if (Boolean.TRUE.equals(target.ā().ā(Boolean.class))) {
          // Fitting only grows the node: a 30 wide node with a 50 wide label becomes 60 wide, and
          // a wider node stays as it is.
          resize(r, Math.max(r.getWidth(), label.getWidth() + 10), Math.max(r.getHeight(), label.getHeight() + 10));
        }
      }
    } else if ("fillColor".equals(name)) {
      r.setFillColor((Color) value);
    } else if ("lineColor".equals(name)) {
      r.setLineColor((Color) value);
    } else if ("lineType".equals(name)) {
      r.setLineType((uA) value);
    } else if ("shape".equals(name)) {
      // Matched by position in SHAPES after trimming and lower-casing. Unknown names and realizers
      // that are not y.I.g are left unchanged.
      int shape = SHAPES.indexOf(String.valueOf(value).trim().toLowerCase());
      if (shape >= 0 && r instanceof y.I.g) {
        ((y.I.g) r).setShapeType((byte) shape);
      }
    } else {
      // The remaining names are width, height and size, and the value must be a Number. "width" 80
      // on a 30x20 node gives 80x20, and "size" 80 gives 80x80.
      double d = ((Number) value).doubleValue();
      resize(r, "height".equals(name) ? r.getWidth() : d, "width".equals(name) ? r.getHeight() : d);
    }
  }

  private static void resize(MA r, double w, double h) {
    // The centre is restored after setSize, so the node keeps its place when it changes size.
    double x = r.getCenterX(), y = r.getCenterY();
    r.setSize(w, h);
    r.setCenter(x, y);
  }

  private static void set(fA graph, y.A.J edge, R target, Object value) {
    y_2 r = graph.ė(edge);
    String name = target.Ă();
    if ("template".equals(name)) {
      y_2 t = ((y_2) value).createCopy();
      // The template's own bends are dropped and the old route is copied, so the edge keeps its
      // path.
      t.clearBends();
      for (int i = 0; i < r.bendCount(); i++) {
        t.appendBend(r.getBend(i).getX(), r.getBend(i).getY());
      }
      for (int i = 0; i < r.labelCount(); i++) {
        if (i >= t.labelCount()) {
          t.addLabel(t.createEdgeLabel());
        }
        t.getLabel(i).setText(r.getLabel(i).getText());
      }
      graph.ā(edge, t);
    } else if ("labelText".equals(name) || "labelColor".equals(name)) {
      int i = labelIndex(target);
      while (r.labelCount() <= i) {
        r.addLabel(r.createEdgeLabel());
      }
      if ("labelColor".equals(name)) {
        r.getLabel(i).setTextColor((Color) value);
      } else {
        r.getLabel(i).setText((String) value);
      }
    } else if ("lineColor".equals(name)) {
      r.setLineColor((Color) value);
    } else if ("lineType".equals(name)) {
      r.setLineType((uA) value);
    } else if ("sourceArrow".equals(name)) {
      r.setSourceArrow((y.I.F) value);
    } else if ("targetArrow".equals(name)) {
      r.setTargetArrow((y.I.F) value);
    }
  }
}
