package y.E;

import java.util.ArrayList;
import java.util.List;
import java.util.ResourceBundle;

/** Localizer backed by resource bundles; a bundle added later overrides the earlier ones. */
public class WA extends AB {

  private final List<ResourceBundle> bundles = new ArrayList<>();

  /** Adds a bundle. */
  public void ā(ResourceBundle bundle) {
    bundles.add(bundle);
  }

  @Override
  public String ă(String key) {
    // Walks from the last bundle to the first, so later bundles win; containsKey also looks in
    // parent bundles.
    for (int i = bundles.size(); i-- > 0;) {
      if (bundles.get(i).containsKey(key)) {
        return bundles.get(i).getString(key);
      }
    }
    return key;
  }
}
