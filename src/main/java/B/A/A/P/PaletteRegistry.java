package B.A.A.P;

import B.A.A.V.R;
import B.A.A.V.W;
import B.A.A.V.NodeTree;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.LinkedHashSet;
import java.util.Map;
import java.util.Set;

import javax.swing.AbstractListModel;
import javax.swing.event.ListDataListener;

/**
 * Registry that holds all registered palettes and their state.
 *
 * @see #getAllPalettes()
 * @see #getActivePalettes()
 */
public class PaletteRegistry {
  /**
   * Contains all default palette ids.
   */
  private static final Collection<String> DEFAULT_PALETTES;

  static {
    // Insertion order is kept, and getDefaultPalettes returns the ids in that order.
    DEFAULT_PALETTES = new LinkedHashSet<String>();
    DEFAULT_PALETTES.add("bpmn.palette");
    DEFAULT_PALETTES.add("computers.palette");
    DEFAULT_PALETTES.add("edges.palette");
    DEFAULT_PALETTES.add("flowchart.palette");
    DEFAULT_PALETTES.add("groupNodes.palette");
    DEFAULT_PALETTES.add("modernNodes.palette");
    DEFAULT_PALETTES.add("people.palette");
    DEFAULT_PALETTES.add("shapeNodes.palette");
    DEFAULT_PALETTES.add("tableNodes.palette");
    DEFAULT_PALETTES.add("uml.palette");
    DEFAULT_PALETTES.add("erd.palette");
    DEFAULT_PALETTES.add("current.elements.palette");
  }

  /**
   * Models that holds all registered palette names.
   */
  private final ListSet<String> allPalettes;


  /**
   * Models that holds all names of active palette names.
   */
  private final ListSet<String> activePalettes;

  public PaletteRegistry() {
    this.allPalettes = new RegisteredPalettes();
    this.activePalettes = new ActivePalettes();
  }

  /**
   * List set for all registered palette names.
   *
   * @return list set for all registered palette names
   */
  public ListSet<String> getAllPalettes() {
    return allPalettes;
  }

  /**
   * List set for all active palette names.
   *
   * @return all active palette names
   */
  public ListSet<String> getActivePalettes() {
    return activePalettes;
  }

  /**
   * Adds a new entry to all palettes.
   *
   * @param newId ID of the palette
   */
  public boolean addPalette(final String newId) {
    // Duplicates return false and fire no event. A null id throws in contains, before add's own
    // null check is reached.
    return !allPalettes.contains(newId) && allPalettes.add(newId);
  }

  /**
   * Removes the given palette from the registry.
   */
  public void removePalette(final String palette) {
    // RegisteredPalettes also drops the configuration node and the active state for this id.
    allPalettes.remove(palette);
  }

  /**
   * Checks if the palettes corresponding to the given selected ID is active.
   *
   * @param pid the ID of the palette
   * @return <b>true</b> if the palette is active <b>false</b> otherwise
   */
  public boolean isActive(final String pid) {
    return getActivePalettes().contains(pid);
  }

  /**
   * Checks if the palette corresponding to the given selected ID is registered.
   *
   * @param id the ID of the palette
   * @return <b>true</b> if registered <b>false</b> otherwise
   */
  public boolean isRegistered(final String id) {
    return getAllPalettes().contains(id);
  }

  /**
   * Activates or deactivates the palette.
   *
   * @param palette the palette to change
   * @param active  the new state of the palette
   */
  public void setActive(final String palette, final boolean active) {
    if (active) {
      // Throws IllegalArgumentException if the id is not registered.
      activePalettes.add(palette);
      if (!U.I.ă) return;
    }
    activePalettes.remove(palette);
  }

  /**
   * Add a list data listener to observe changes to the active palettes.
   *
   * @param listener The list data listener to add.
   */
  public void addListDataListener(final ListDataListener listener) {
    activePalettes.addListDataListener(listener);
  }

  /**
   * Remove a list data listener to observe changes to the active palettes.
   *
   * @param listener The list data listener to remove.
   */
  public void removeListDataListener(final ListDataListener listener) {
    activePalettes.removeListDataListener(listener);
  }

  /**
   * Registers a palette for each palette category.
   */
  public void addCategoryPalettes() {
    final boolean old = U.I.ă;

    for (final W cat : getPaletteCategories().Ē()) {
      addPalette(cat.ĕ());

      if (old) break;
    }
  }

  /**
   * Triggers listeners.
   */
  public void refresh() {
    // Fires contentsChanged over the whole range of both lists. An empty list gives the range 0 to
    // -1.
    activePalettes.fireChanged();
    allPalettes.fireChanged();
  }

  /**
   * Retrieves the instance of the registry.
   *
   * @return the registry instance
   */
  public static PaletteRegistry getInstance() {
    return B.A.A.__.M.ĩ().ā(PaletteRegistry.class);
  }

  /**
   * Checks if the passed palette id is a default pallete.
   *
   * @param paletteId the palette id.
   * @return true if this is an default pallet id, otherwise false.
   */
  public static boolean isDefaultPalette(final String paletteId) {
    return DEFAULT_PALETTES.contains(paletteId);
  }

  /**
   * Retrieves all default palette ids.
   *
   * @return a collection containing every default palette id
   */
  public static Collection<String> getDefaultPalettes() {
    // Returns a copy, so callers cannot change the default set.
    return new ArrayList<String>(DEFAULT_PALETTES);
  }

  /**
   * Finds the palette node for the registry id.
   *
   * @param id the registry id.
   * @return the palette node
   */
  public static W findPaletteNode(final String id) {
    try {
      // A lookup that throws R gives null.
      return getPaletteCategories().ā(id);
    } catch (final R ignored) {
    }
    return null;
  }

  /**
   * Gives access to the palette category configuration entry.
   *
   * @return a reference to the palette category configuration.
   */
  public static W getPaletteCategories() {
    return NodeTree.getInstance().get("/yEd/palette/application-yfiles/categories");
  }

  /**
   * A list set that keep track of the active palettes.
   * Alows only to add palettes previously registered.
   */
  private class ActivePalettes extends ListSet<String> {
    @Override
    protected int addInternal(final String newId) {
      // Only registered ids can become active.
      if (!allPalettes.contains(newId)) {
        throw new IllegalArgumentException("ID not registered yet: " + newId);
      }
      return super.addInternal(newId);
    }
  }

  /**
   * A list set that keeps track of all registered palettes.
   */
  private class RegisteredPalettes extends ListSet<String> {
    @Override
    public void remove(final String id) {
      // Unknown ids are ignored, so the configuration is left alone.
      if (!contains(id)) return;

      super.remove(id);
      getPaletteCategories().Ă(id);
      // removes palette from active palettes as well
      if (activePalettes.contains(id)) activePalettes.remove(id);
    }

    @Override
    protected int addInternal(final String newId) {
      final boolean old = U.I.ă;

      // The super call appends newId at the end. The loop below shifts larger items right until
      // one sorts before newId, and newId goes into that slot.
      final int index = super.addInternal(newId);
      if (index < 0) return index;
      // move the new id to its case-insensitive sorted position
      int lowestIndex = -1;
      // Example: [alpha, delta] plus "Beta" is first [alpha, delta, Beta]. delta shifts to index
      // 2, alpha compares lower, and Beta is written at index 1.
      for (int i = items.size() - 1; i > 0; i--) {
        final String current = items.get(i - 1);
        final int order = current.compareToIgnoreCase(newId);
        if (old) break;
        if (order < 0) {
          lowestIndex = i;
          break;
        }
        items.set(i, current);
      }
      items.set(lowestIndex < 0 ? 0 : lowestIndex, newId);

      final W categories = getPaletteCategories();
      // A node with an "entries" child is created only if the categories have none for this id.
      if (!categories.ă(newId)) {
        final W paletteNode = createNode(newId);
        categories.Ă(paletteNode);
        paletteNode.Ă(new B.A.A.V.T("entries"));
      }
      // register palette as active
      activePalettes.add(newId);
      return index;
    }


    private W createNode(final String newId) {
      // Default palettes get a plain node. All other palettes are marked editable.
      if (DEFAULT_PALETTES.contains(newId)) {
        return new B.A.A.V.T(newId);
      } else {
        final Map<String, String> attributes = new HashMap<String, String>();
        attributes.put("editable", "true");
        return new B.A.A.V.T(newId, B.A.A.__.C_2.ā(B.A.A.F.C_2.class, new B.A.A.F.C_2(attributes)));
      }
    }
  }

  /**
   * A list model super class that keeps track of the labels and prohibits adding of duplicate entries.
   */
  public static class ListSet<T> extends AbstractListModel implements Iterable<T> {
    /**
     * Items and keys change together. Membership is tested on toString, so distinct items with
     * equal strings count as duplicates.
     */
    protected final ArrayList<T> items = new ArrayList<T>();
    private final Set<String> keys;
    private final Collection<T> removed = new ArrayList<T>();

    ListSet() {
      this.keys = new HashSet<String>();
    }

    /**
     * Adds an item if it is not already present. Adding null will be ignored.
     *
     * @param item The item to add.
     * @return Returns True of the item was successfully added.
     */
    public boolean add(final T item) {
      final int added = addInternal(item);
      if (added >= 0) {
        fireIntervalAdded(this, added, added);
      }
      return added >= 0;
    }

    protected int addInternal(final T item) {
      // Null and duplicate items return -1, and add then fires no event.
      if (item == null || contains(item)) return -1;

      keys.add(item.toString());
      items.add(item);

      return items.size() - 1;
    }

    /**
     * Only the order changes, so keys need no update.
     */
    public void swap(final int index0, final int index1) {
      final T item0 = items.get(index0);
      items.set(index0, items.get(index1));
      items.set(index1, item0);
      fireContentsChanged(this, index0, index1);
    }

    public void remove(final T item) {
      if (!contains(item)) return;

      int index = items.indexOf(item);
      items.remove(index);
      keys.remove(item.toString());

      // Only the last removed item is kept. clear does not update this collection.
      removed.clear();
      removed.add(item);
      fireIntervalRemoved(this, index, index);
    }

    public void clear() {
      if (items.isEmpty()) return;

      int size = items.size();

      items.clear();
      keys.clear();

      fireIntervalRemoved(this, 0, size - 1);
    }

    /**
     * Provokes a fireContentsChanged event for the whole list.
     */
    public void fireChanged() {
      super.fireContentsChanged(this, 0, items.size() - 1);
    }

    /**
     * The collection of removed items.
     * It holds only the item removed last.
     *
     * @return collection of removed items
     */
    public Collection<T> getRemoved() {
      return Collections.unmodifiableCollection(removed);
    }

    @Override
    public int getSize() {
      return items.size();
    }

    @Override
    public Object getElementAt(final int index) {
      return items.get(index);
    }

    public int indexOf(final T item) {
      return items.indexOf(item);
    }

    /**
     * A null item throws NullPointerException.
     */
    public boolean contains(final T item) {
      return keys.contains(item.toString());
    }

    @Override
    public Iterator<T> iterator() {
      return items.listIterator();
    }
  }

  /**
   * Palette info holding name of Palette and enabled state.
   */
  public static class PaletteInfo {
    private String name;
    private boolean enabled;

    public PaletteInfo(final String name) {
      this.name = name;
    }

    PaletteInfo(final String name, final boolean enabled) {
      this(name);
      this.enabled = enabled;
    }

    public String getName() {
      return name;
    }

    public boolean isEnabled() {
      return enabled;
    }

    public void setEnabled(final boolean enabled) {
      this.enabled = enabled;
    }
  }
}
