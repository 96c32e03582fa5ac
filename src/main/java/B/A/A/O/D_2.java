package B.A.A.O;

import java.awt.Color;
import java.io.ByteArrayInputStream;
import java.nio.charset.StandardCharsets;

import javax.xml.parsers.DocumentBuilderFactory;

import org.w3c.dom.Document;

/**
 * Converts values of the simple value types (Boolean, Double, Float, Integer, Long, String, XML
 * Document, Color) to text and back.
 */
public class D_2 {
  /** The text of the value (a colour as #RRGGBB, or #RRGGBBAA if not opaque). */
  public String ā(Object value, Class<?> type) {
    if (value instanceof Color) {
      Color c = (Color) value;
      // Masks off the alpha byte, so opaque red gives #FF0000.
      String rgb = String.format("#%06X", c.getRGB() & 0xFFFFFF);
      // Alpha goes last, so red with alpha 128 gives #FF000080.
      return c.getAlpha() == 255 ? rgb : rgb + String.format("%02X", c.getAlpha());
    }
    return value instanceof Document ? B.A.A.Q_2.ā((Document) value, true) : String.valueOf(value);
  }

  /** The value of the text; throws IllegalArgumentException if the text does not fit the type. */
  public Object ā(String text, Class<?> type) {
    // Strings are returned untrimmed; every other type is parsed from the trimmed text.
    if (String.class.equals(type)) {
      return text;
    }
    String t = text.trim();
    if (Boolean.class.equals(type)) {
      return Boolean.valueOf(t);
    } else if (Double.class.equals(type)) {
      return Double.valueOf(t);
    } else if (Float.class.equals(type)) {
      return Float.valueOf(t);
    } else if (Integer.class.equals(type)) {
      return Integer.valueOf(t);
    } else if (Long.class.equals(type)) {
      return Long.valueOf(t);
    } else if (Color.class.equals(type)) {
      // Skips the leading '#'. A bad hex digit throws NumberFormatException, which is an
      // IllegalArgumentException.
      long v = Long.parseLong(t.substring(1), 16);
      // Text longer than #RRGGBB is RRGGBBAA: the last byte moves to the top, so 0xFF000080
      // becomes ARGB 0x80FF0000. Six digits give an opaque colour.
      return t.length() > 7 ? new Color((int) ((v & 0xFF) << 24 | v >> 8), true) : new Color((int) v);
    } else if (Document.class.equals(type)) {
      try {
        return DocumentBuilderFactory.newInstance().newDocumentBuilder()
            .parse(new ByteArrayInputStream(t.getBytes(StandardCharsets.UTF_8)));
      } catch (Exception e) {
        // Parse failures are rethrown as IllegalArgumentException, like those of the other types.
        throw new IllegalArgumentException(e.getMessage(), e);
      }
    }
    throw new IllegalArgumentException("No conversion to " + type);
  }
}
