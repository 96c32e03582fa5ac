package y.E;

import java.util.ArrayList;
import java.util.List;

/** Section of an option handler: a named list of items, shown as one page of the dialog. */
public class EA {

  private final String name;
  /**
   * Filled by rA in adding order, which is also the row order in the dialog.
   */
  final List<z> items = new ArrayList<>();

  /** Creates an empty section. */
  public EA(String name) {
    this.name = name;
  }

  /** Name of the section, also its resource key below the handler name. */
  public String getName() {
    return name;
  }

  /** Number of items. */
  public int ž() {
    return items.size();
  }

  /** The item at the given index. */
  public z ć(int index) {
    return items.get(index);
  }

  /** The item of the given name, or null. */
  z item(String name) {
    // The first match wins; each item's name must be non-null, as it is the receiver of equals.
    for (z item : items) {
      if (item.ľ().equals(name)) {
        return item;
      }
    }
    return null;
  }
}
