package y.H.B.D;

import java.awt.Color;
import java.awt.Font;

import org.w3c.dom.Element;
import org.w3c.dom.Node;

/** Helpers for GraphML of the display: properties, colours, numbers and the common data of labels. */
public class u {
  /**
   * Namespace of every element these helpers read and write.
   */
  static final String Y = "http://www.yworks.com/xml/graphml";

  /** Reads further data of a label from its element. */
  public interface B_2 {
    /** Reads further data of the label; returns whether it read any. */
    boolean ā(y.I.X label, Node element, y.H.B.B.B_2 context);
  }

  /** Whether the read property is Boolean.TRUE. */
  public static boolean ā(y.H.B.B.B_2 context, String key) {
    // Any value other than Boolean.TRUE, including the string "true", counts as false.
    return Boolean.TRUE.equals(context.ā((Object) key));
  }

  /** Whether the write property is Boolean.TRUE. */
  public static boolean ā(y.H.B.A.D_2 context, String key) {
    return Boolean.TRUE.equals(context.ă(key));
  }

  /** The attribute of the element, or null. */
  static String attr(Node e, String name) {
    // Non-element nodes have no attributes, so they give null.
    Node a = e.getAttributes() == null ? null : e.getAttributes().getNamedItem(name);
    return a == null ? null : a.getNodeValue();
  }

  /** The number in the attribute, or the default if it is missing or malformed. */
  static double num(Node e, String name, double def) {
    try {
      String s = attr(e, name);
      // Double.parseDouble also takes forms such as "1e3" and "NaN".
      return s == null ? def : Double.parseDouble(s);
    } catch (NumberFormatException ex) {
      return def;
    }
  }

  /** The colour in the attribute ("#RRGGBB" or "#RRGGBBAA"), or null if it is missing or "none". */
  static Color color(Node e, String name) {
    String s = attr(e, name);
    // "none", a missing attribute, or any length other than 7 or 9 gives null.
    if (s == null || !s.startsWith("#") || (s.length() != 7 && s.length() != 9)) {
      return null;
    }
    // Non-hex digits of the right length throw NumberFormatException, which this method does not
    // catch.
    long v = Long.parseLong(s.substring(1), 16);
    // "#RRGGBB" gives an opaque colour. "#FF000080" gives red 255, green 0, blue 0, alpha 128.
    return s.length() == 7 ? new Color((int) v) : new Color((int) (v >> 24) & 255, (int) (v >> 16) & 255, (int) (v >> 8) & 255, (int) v & 255);
  }

  /** The text of a colour, or "none" for null. */
  static String color(Color c) {
    if (c == null) {
      return "none";
    }
    // The mask drops alpha, and the format pads to six digits. Blue is written "#0000FF".
    String s = String.format("#%06X", c.getRGB() & 0xFFFFFF);
    // Alpha is appended only when it is not 255, e.g. "#0000FF80". This matches what color(Node,
    // String) reads.
    return c.getAlpha() == 255 ? s : s + String.format("%02X", c.getAlpha());
  }

  /** The first child element of the node in the y namespace with the local name, or null. */
  static Element child(Node n, String name) {
    return (Element) y.H.B.B.F.Ă(n, name, Y);
  }

  /** Reads the general data of a label (text, font, colours, visibility, rotation, configuration), then the extra data. */
  public static void Ą(Node e, y.I.X label, B_2 extra, y.H.B.B.B_2 context) {
    StringBuilder text = new StringBuilder();
    // Concatenates all text and CDATA children; child elements are skipped.
    for (Node c = e.getFirstChild(); c != null; c = c.getNextSibling()) {
      if (c.getNodeType() == Node.TEXT_NODE || c.getNodeType() == Node.CDATA_SECTION_NODE) {
        text.append(c.getNodeValue());
      }
    }
    // Without hasText the text is trimmed to drop indentation. With it, the text is kept exactly,
    // so spaces written by write survive a round trip.
    label.setText(attr(e, "hasText") == null ? text.toString().trim() : text.toString());
    // The label stays visible unless the value is exactly "false".
    label.setVisible(!"false".equals(attr(e, "visible")));
    String family = attr(e, "fontFamily"), style = attr(e, "fontStyle");
    Font f = label.getFont();
    // A missing style keeps the current one; an unknown value gives plain.
    int st = style == null ? f.getStyle() : style.equals("bold") ? Font.BOLD : style.equals("italic") ? Font.ITALIC
        : style.equals("bolditalic") ? Font.BOLD | Font.ITALIC : Font.PLAIN;
    // The size is cut to an int, so "12.7" becomes 12. A missing size keeps the current one.
    label.setFont(new Font(family == null ? f.getFamily() : family, st, (int) num(e, "fontSize", f.getSize())));
    // A present "none" sets a null colour; a missing attribute keeps the current one.
    if (attr(e, "textColor") != null) {
      label.setTextColor(color(e, "textColor"));
    }
    if (attr(e, "backgroundColor") != null) {
      label.setBackgroundColor(color(e, "backgroundColor"));
    }
    if (attr(e, "lineColor") != null) {
      label.setLineColor(color(e, "lineColor"));
    }
    label.setRotationAngle(num(e, "rotationAngle", label.getRotationAngle()));
    if (attr(e, "configuration") != null) {
      label.setConfiguration(attr(e, "configuration"));
    }
    if (extra != null) {
      // Extra data is read last, after the common data.
      extra.ā(label, e, context);
    }
  }

  /** Writes the general data of a label as attributes (the text follows with {@link #text}). */
  static void write(y.I.X label, y.H.B.A.J out) {
    Font f = label.getFont();
    out.Ă("visible", String.valueOf(label.isVisible()));
    out.Ă("fontFamily", f.getFamily());
    out.Ă("fontSize", String.valueOf(f.getSize()));
    out.Ă("fontStyle", f.isBold() ? f.isItalic() ? "bolditalic" : "bold" : f.isItalic() ? "italic" : "plain");
    // Null colours are written as "none" and read back as null.
    out.Ă("textColor", color(label.getTextColor()));
    out.Ă("backgroundColor", color(label.getBackgroundColor()));
    out.Ă("lineColor", color(label.getLineColor()));
    out.Ă("rotationAngle", String.valueOf(label.getRotationAngle()));
    out.Ă("configuration", label.getConfiguration());
    // hasText is always written, so reading these files never trims the text.
    out.Ă("hasText", String.valueOf(label.getText().length() > 0));
  }

  /** Writes the text of a label. */
  static void text(y.I.X label, y.H.B.A.J out) {
    // Empty text writes no text node; hasText is then "false".
    if (label.getText().length() > 0) {
      out.ā(label.getText());
    }
  }

  /** The box given by the element's x, y (upper left corner relative to (x0, y0)), width and height; null without x and y. */
  public static y.J.M Ą(Node e, double x0, double y0) {
    if (attr(e, "x") == null || attr(e, "y") == null) {
      return null;
    }
    double w = num(e, "width", 0), h = num(e, "height", 0);
    // The second coordinate is the lower edge, y0 + y + height. With y0 = 10, y = 5 and height =
    // 20 it is 35.
    return new y.J.M(x0 + num(e, "x", 0), y0 + num(e, "y", 0) + h, w, h, 0, -1);
  }

  /** Writes the style properties as a StyleProperties element with one Property element per value. */
  static void style(java.util.Map props, y.H.B.A.J out, y.H.B.A.D_2 context) throws y.H.B.A.B_2 {
    out.ă("StyleProperties", Y);
    for (Object o : props.entrySet()) {
      java.util.Map.Entry en = (java.util.Map.Entry) o;
      // Null values are skipped, so reading gives no entry for them.
      if (en.getValue() != null) {
        out.ă("Property", Y).Ă("name", String.valueOf(en.getKey()));
        // The value is written as nested content by the context's serializers.
        context.Ą(en.getValue());
        out.ă();
      }
    }
    out.ă();
  }

  /** Reads the StyleProperties child of the element into the map. */
  static void style(Node e, java.util.Map props, y.H.B.B.B_2 context) throws y.H.B.B.a {
    // Without a StyleProperties element the map is left unchanged.
    Node list = child(e, "StyleProperties");
    for (Node c = list == null ? null : list.getFirstChild(); c != null; c = c.getNextSibling()) {
      if ("Property".equals(c.getLocalName())) {
        Node v = y.H.B.B.F.ā(c);
        // A Property without content stores null; a missing name gives a null key.
        props.put(attr(c, "name"), v == null ? null : context.ā(v));
      }
    }
  }
}
