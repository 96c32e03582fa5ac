package B.A.A;

import java.util.MissingResourceException;
import java.util.ResourceBundle;

/**
 * Localised texts of one resource bundle.
 */
public class I_2 {
  private final ResourceBundle bundle;

  /** Texts from the given bundle; null gives no texts. */
  public I_2(ResourceBundle bundle) {
    this.bundle = bundle;
  }

  /** The text for the key, or the key itself if there is none. */
  public String ā(String key) {
    try {
      return bundle != null ? bundle.getString(key) : key;
    } catch (MissingResourceException e) {
      return key;
    }
  }
}
