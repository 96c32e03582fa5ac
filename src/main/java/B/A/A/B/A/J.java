package B.A.A.B.A;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.util.prefs.BackingStoreException;
import java.util.prefs.Preferences;

import B.A.A.V.W;

/**
 * The stored styles of the properties mapper: a configuration tree node whose children carry the
 * styles (B_2), kept in the user preferences as style XML.
 */
final class J {
  private static final Preferences STORE = Preferences.userNodeForPackage(J.class).node("propertiesMapper");
  private static W styles;

  private J() {
  }

  /** The node of the stored styles, read from the preferences on first use. */
  static synchronized W Ă() {
    // Read once. Being synchronized keeps two threads from reading and filling the node twice.
    if (styles == null) {
      styles = B.A.A.V.NodeTree.getInstance().getOrCreate("propertiesmapper/styles");
      StringBuilder xml = new StringBuilder();
      // Pieces "styles.0", "styles.1" and so on are joined until the first missing key, so a gap
      // ends the text.
      for (int i = 0; STORE.get("styles." + i, null) != null; i++) {
        xml.append(STORE.get("styles." + i, null));
      }
      if (xml.length() > 0) {
        try {
          new StyleSerializer().read(styles, new ByteArrayInputStream(xml.toString().getBytes(StandardCharsets.UTF_8)));
        } catch (IOException e) {
          // A read failure is only logged; the node is returned anyway.
          B.A.A.I.A_2.ā().ā("Stored mapper styles: " + e.getMessage());
        }
      }
    }
    return styles;
  }

  /** Stores the styles of the node in the preferences (in pieces, as a value's length is limited). */
  static void ā() throws IOException {
    ByteArrayOutputStream out = new ByteArrayOutputStream();
    new StyleSerializer().write(Ă(), out);
    String xml = new String(out.toByteArray(), StandardCharsets.UTF_8);
    try {
      // Clearing first keeps pieces from an earlier, longer text from being appended on the next
      // read.
      STORE.clear();
      // For example, with a piece of 4096 characters, a text of 10000 characters is stored as
      // 4096, 4096 and 1808 characters.
      int piece = Preferences.MAX_VALUE_LENGTH / 2;
      for (int i = 0; i * piece < xml.length(); i++) {
        STORE.put("styles." + i, xml.substring(i * piece, Math.min(xml.length(), (i + 1) * piece)));
      }
      STORE.flush();
    } catch (BackingStoreException e) {
      // Only the message of the store failure is kept.
      throw new IOException(e.getMessage());
    }
  }
}
