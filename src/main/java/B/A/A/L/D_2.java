package B.A.A.L;

import B.A.A.I_2;

import java.util.HashMap;
import java.util.Map;
import java.util.MissingResourceException;
import java.util.ResourceBundle;

/**
 * Gives the localised texts of resource bundles.
 */
public class D_2 {
  private final Map<String, I_2> bundles = new HashMap<String, I_2>();

  /** The resource manager. */
  public static D_2 ā() {
    return B.A.A.__.M.ĩ().ā(D_2.class);
  }

  /** The texts of the bundle with the given base name; a missing bundle gives the keys themselves. */
  public synchronized I_2 Ă(String baseName) {
    // Results are cached per base name, including the key-echoing fallback for missing bundles.
    I_2 texts = bundles.get(baseName);
    if (texts == null) {
      ResourceBundle found;
      try {
        found = ResourceBundle.getBundle(baseName);
      } catch (MissingResourceException e) {
        found = null;
      }
      final ResourceBundle bundle = found;
      texts = key -> {
        try {
          return bundle != null ? bundle.getString(key) : key;
        } catch (MissingResourceException e) {
          // A missing key gives the key itself, for example "save.name".
          return key;
        }
      };
      bundles.put(baseName, texts);
    }
    return texts;
  }

  /** The texts of a tree node: the bundle named by its "bundle" attribute or its nearest ancestor's. */
  public I_2 ā(B.A.A.V.W node) {
    // Walks up to the root; the nearest node with a bundle attribute wins.
    for (B.A.A.V.W n = node; n != null; n = n.getParent()) {
      B.A.A.F.C_2 attributes = n.ā(B.A.A.F.C_2.class);
      if (attributes != null && attributes.ā("bundle") != null) {
        return Ă((String) attributes.ā("bundle"));
      }
    }
    // When no node names a bundle, the program's texts are used.
    return B.A.A.n.Ĳ();
  }
}
