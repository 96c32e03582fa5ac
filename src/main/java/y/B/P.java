package y.B;

import java.util.Properties;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/** Reads tags and their attributes from a {@link F} tokenizer. */
public final class P {

  /**
   * Only quoted values are matched, in either kind of quote; unquoted attributes are ignored.
   */
  private static final Pattern ATTRIBUTE =
      Pattern.compile("([\\w.:-]+)\\s*=\\s*(?:\"([^\"]*)\"|'([^']*)')");

  private P() {
  }

  /**
   * Reads the next tag: puts its attributes into the properties and returns its name ("/NAME"
   * for a closing tag), or null at the end.
   */
  public static String ā(F tokenizer, Properties properties) {
    String tag = tokenizer.next();
    if (tag == null) {
      return null;
    }
    String[] parts = tag.split("\\s", 2);
    if (parts.length > 1) {
      Matcher m = ATTRIBUTE.matcher(parts[1]);
      while (m.find()) {
        String value = m.group(2) != null ? m.group(2) : m.group(3);
        // "&amp;" is replaced last, so "&amp;lt;" becomes "&lt;" and not "<".
        properties.setProperty(m.group(1), value.replace("&lt;", "<").replace("&gt;", ">")
            .replace("&quot;", "\"").replace("&apos;", "'").replace("&amp;", "&"));
      }
    }
    // A closing tag comes back as "/NAME" and has no attributes.
    return parts[0];
  }

  /**
   * Skips to the next tag of the given name and returns its attributes; empty properties if no
   * such tag follows.
   */
  public static Properties ā(F tokenizer, String name) {
    Properties properties = new Properties();
    String tag;
    // The properties are cleared after each non-matching tag, so at the end of the text they are
    // empty.
    while ((tag = ā(tokenizer, properties)) != null && !tag.equals(name)) {
      properties.clear();
    }
    return properties;
  }
}
