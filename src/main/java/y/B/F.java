package y.B;

/**
 * Tokenizer of simple XML text: hands out the tags one after another, without the text between
 * them. Comments, processing instructions and declarations are skipped; an empty-element tag
 * "&lt;X/&gt;" gives "X" followed by "/X".
 */
public class F {

  private final String text;
  private int pos;
  private String pending;

  /** Creates a tokenizer over the text. */
  public F(String text) {
    this.text = text;
  }

  /** The inside of the next tag (without the angle brackets), or null at the end. */
  public String next() {
    if (pending != null) {
      // Hands out the closing tag owed by an empty-element tag before scanning on.
      String close = pending;
      pending = null;
      return close;
    }
    while (true) {
      int start = text.indexOf('<', pos);
      if (start < 0) {
        pos = text.length();
        return null;
      }
      // Comments are handled before the bracket scan because they may contain '>'; an unterminated
      // comment swallows the rest of the text.
      if (text.startsWith("<!--", start)) {
        int end = text.indexOf("-->", start);
        pos = end < 0 ? text.length() : end + 3;
        continue;
      }
      // find the closing bracket outside quoted attribute values
      int end = start + 1;
      char quote = 0;
      while (end < text.length() && (quote != 0 || text.charAt(end) != '>')) {
        char c = text.charAt(end);
        // Inside a quoted value a '>' does not end the tag; only the same quote character ends the
        // value.
        quote = quote == 0 ? (c == '"' || c == '\'' ? c : 0) : (c == quote ? 0 : quote);
        end++;
      }
      // A tag without a closing bracket ends the tokenizing.
      if (end >= text.length()) {
        pos = text.length();
        return null;
      }
      pos = end + 1;
      String tag = text.substring(start + 1, end).trim();
      if (tag.startsWith("?") || tag.startsWith("!")) {
        continue;
      }
      if (tag.endsWith("/")) {
        tag = tag.substring(0, tag.length() - 1).trim();
        // The closing tag takes only the name: "a b='1'/" gives "a b='1'" and then "/a".
        pending = "/" + tag.split("\\s", 2)[0];
      }
      return tag;
    }
  }
}
