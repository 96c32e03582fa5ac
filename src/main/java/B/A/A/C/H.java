package B.A.A.C;

import org.w3c.dom.Document;

/**
 * Converts attribute values from and to text.
 */
public final class H {
  private H() {
  }

  /** The converter of any value, usually text, to the given type (String, Integer, Double, Boolean or Color: #RRGGBB or a name like red), or null. */
  public static C_2<Object, Object> ā(final Class<?> type) {
    if (type == String.class) {
      return H::Ă;
    }
    if (type == java.awt.Color.class) {
      return value -> {
        String text = Ă(value).trim();
        try {
          // A Color passes through unchanged; text is first tried as a number, such as #FF0000.
          return value instanceof java.awt.Color ? value : java.awt.Color.decode(text);
        } catch (NumberFormatException e) {
          try {
            // Otherwise the lower-cased text must name a public static field of Color.
            return java.awt.Color.class.getField(text.toLowerCase()).get(null);
          } catch (ReflectiveOperationException noName) {
            return null;
          }
        }
      };
    }
    // Other types get no converter, so callers receive null rather than a function.
    if (type != Integer.class && type != Double.class && type != Boolean.class) {
      return null;
    }
    return value -> {
      if (type.isInstance(value)) {
        return value;
      }
      if (value instanceof Number) {
        Number n = (Number) value;
        // Numbers convert directly: 2.7 gives 2 for Integer, and any nonzero value is true for
        // Boolean.
        return type == Integer.class ? (Object) n.intValue() : type == Double.class ? (Object) n.doubleValue() : n.doubleValue() != 0;
      }
      String text = Ă(value).trim();
      try {
        // Boolean.valueOf never throws: any text other than true, in any case, gives false.
        return type == Integer.class ? (Object) Integer.valueOf(text)
            : type == Double.class ? (Object) Double.valueOf(text) : Boolean.valueOf(text);
      } catch (NumberFormatException e) {
        return null;
      }
    };
  }

  /** The text of the value; an XML document gives the text of its content. */
  public static String Ă(Object value) {
    return value instanceof Document ? B.A.A.Q_2.ā((Document) value, false) : String.valueOf(value);
  }
}
