package y.E;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Group of option items. The dialog frames the items of a group together, titled by the
 * resource key in the attribute "OptionGroup.title".
 */
public class LA {

  /** Attribute key of the title. */
  public static final String TITLE = "OptionGroup.title";

  final List<z> items = new ArrayList<>();
  private final Map<String, Object> attributes = new HashMap<>();

  /** Sets the attribute of the given key. */
  public void ć(String key, Object value) {
    attributes.put(key, value);
  }

  /** The attribute of the given key, or null. */
  public Object getAttribute(String key) {
    return attributes.get(key);
  }

  /** Adds an item to the group. */
  public void ď(z item) {
    items.add(item);
    // The dialog frames an item by this back reference, so the group it was added to last decides
    // its frame.
    item.group = this;
  }

  /** Enables or disables all items of the group. */
  public void setEnabled(boolean enabled) {
    // Each item fires an "enabled" change only if its state changes, and the dialog's editors
    // follow it.
    for (z item : items) {
      item.Č(enabled);
    }
  }
}
