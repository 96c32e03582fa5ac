package B.A.A.B.A;

import B.A.A.P.c;
import B.A.A.P.q;
import B.A.A.P.u;
import B.A.A.V.NodeTree;

import java.awt.Color;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.Comparator;
import java.util.EnumSet;
import java.util.HashMap;
import java.util.Iterator;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.UUID;

import javax.swing.ComboBoxModel;
import javax.swing.DefaultComboBoxModel;
import javax.swing.JComponent;
import javax.swing.event.TableModelEvent;
import javax.swing.event.TableModelListener;
import javax.swing.table.TableModel;

import org.w3c.dom.Document;

import y.A.W;

/**
 * This is the central model class for the data exchange mapping GUI.
 * It acts as a factory for the appropriate table and combo box models for the individual
 * steps in the dialog and provides the essential logic for the maintenance of the
 * mapping items that the individual GUI components access.
 */
class ConversionMapping {
  /** Display name key of the Origin column for the model. */
  static final String SOURCE_ITEM = "SourceItem";
  /** Display name key of the Target column for the model. */
  static final String TARGET_ITEM = "TargetItem";
  /** Display name key of the Conversion Details column for the model. */
  static final String CONVERSION_ITEM = "ConversionItem";
  /** Column classes for the models of the individual mapping items. */
  static final Class[] COLUMN_CLASSES = new Class[] {K.class, R.class, Mapping.class};

  private static final y.D.H NOT_DOCUMENT_FILTER = new NotDocumentFilter();
  private static final y.D.H ACCEPT_ALL = new AcceptAllFilter();

  private final Map sourceModels;
  private final Map targetModels;
  private final c items = new c();
  /**
   * Duplicate listeners are ignored, and notification follows registration order.
   */
  private final Collection listeners = new LinkedHashSet();

  /**
   * -1 means no item is selected.
   */
  private int selectedIndex = -1;

  ConversionMapping() {
    // initialize model objects for source and target ComboBoxes.
    this.sourceModels = new HashMap();
    this.targetModels = new HashMap();

    // initialize the default model of the target component
    // with all standard targets except the templates
    DefaultComboBoxModel tmpTargetModel;
    // Add targets for nodes
    tmpTargetModel = new DefaultComboBoxModel();
    // Target models are built once per type here. Source models are built only by
    // rebuildSourceModels.
    Iterator it = targetsFor(y.A.J.class).iterator();
    while (it.hasNext()) {
      tmpTargetModel.addElement(it.next());
    }
    targetModels.put(y.A.J.class, tmpTargetModel);
    
    // Add targets for edges
    tmpTargetModel = new DefaultComboBoxModel();
    it = targetsFor(W.class).iterator();
    while (it.hasNext()) {
      tmpTargetModel.addElement(it.next());
    }
    targetModels.put(W.class, tmpTargetModel);
  }

  /**
   * Creates a new mapping item for this conversion mapping, bound to this mapping.
   * @param yFilesType type for the item
   * @param name name of the item
   */
  public MappingItem newItem(final Class yFilesType, final String name) {
    return new MappingItem(yFilesType, name);
  }

  /**
   * Returns the model of the list component that displays the mapping items.
   */
  q getItems() {
    return items;
  }

  /**
   * Registers a notification listener for item selection events.
   */
  public void addListener(final F.ListContent properitesTableModelListener) {
    listeners.add(properitesTableModelListener);
  }

  /**
   * Selects the mapping item at the given index, or clears the selection if the index is out of range.
   */
  public void setSelectedIndex(final int selectedIndex) {
    if (this.selectedIndex == selectedIndex) {
      return;
    }
    // Any index outside the item range clears the selection. Listeners are notified only when a
    // valid item becomes selected.
    this.selectedIndex = (selectedIndex >= 0 && selectedIndex < items.getSize()) ? selectedIndex : -1;
    if (this.selectedIndex > -1) {
      final MappingItem item = (MappingItem) items.getElementAt(this.selectedIndex);
      // Notify the table model that some internal representation may have changed
      item.Ĉ().fireTableDataChanged();
      // forward any changes to listeners
      item.notifyListeners();
    }
  }

  /**
   * Returns the currently selected mapping item.
   */
  public A_2 getSelectedItem() {
    // return the currently selected item or null
    return hasSelection() ? (A_2) items.getElementAt(selectedIndex) : null;
  }

  /**
   * Clears the mapping and initializes it with the mapping coded as defaults.
   */
  public void reset() {
    // The selection is cleared before the items so it never points at a removed item.
    setSelectedIndex(-1);

    // clear the items list and make sure all listeners are notified
    items.ā();

    // read items from default preferences using the default properties mapper
    readItems(J.Ă());
  }

  /**
   * Reads the mapping items stored in the given properties group and adds them to the item list.
   * @param rootGroup the group that holds the serialized items
   */
  void readItems(final B.A.A.V.W rootGroup) {
    // iterate over all serialized items from the wrappers within the root group
    final Iterator it = rootGroup.Ē().iterator();
    while (it.hasNext()) {
      // determine the first data wrapper
      final B_2 wrapper = ((B.A.A.V.W) it.next()).ā(B_2.class);
      // Child groups without a wrapper are skipped.
      if (wrapper != null) {
        // initialize the mapping item from the data wrapper
        A_2 item = new MappingItem(wrapper.ă(), wrapper.Ą());
        item.ā(wrapper);
        // add the item structure to the internal items model
        items.ā(item);
      }
    }
  }

  /**
   * Writes the mapping settings to the defaults.
   */
  public void writeDefaults() {
    final B.A.A.V.W value = J.Ă();
    value.Č();
    writeItems(value);
  }
  /**
   * Writes all mapping items into the given properties group.
   * @param yProperties the group that receives the serialized items
   */
  void writeItems(final B.A.A.V.W yProperties) {
    // convert each item and add them to the given container
    for (int i = 0; i < items.getSize(); i++) {
      A_2 item = (A_2) items.getElementAt(i);
      // Each write stores an item under a fresh random UUID key. readItems reads every child group
      // regardless of key, so keys differ between writes.
      yProperties.Ă(new B.A.A.V.T(UUID.randomUUID().toString(), new B.A.A.__.P(item.ă())));
    }
  }

  /**
   * Recalculates the available source properties without notifying the listeners.
   */
  public void rebuildSourceModels() {
    // clear any cached lists
    sourceModels.clear();

    // initialize the combo box model of the source component
    // with all standard sources
    DefaultComboBoxModel tmpSourceModel;
    // the first model holds the sources for nodes
    tmpSourceModel = new DefaultComboBoxModel();
    // The two generic sources of the type always come first. After them come the sorted sources of
    // the current document, none if there is no document.
    tmpSourceModel.addElement(L.ă(y.A.J.class));
    tmpSourceModel.addElement(L.Ă(y.A.J.class));
    Iterator it = sourcesFor(y.A.J.class).iterator();
    while (it.hasNext()) {
      tmpSourceModel.addElement(it.next());
    }
    sourceModels.put(y.A.J.class, tmpSourceModel);
    
    tmpSourceModel = new DefaultComboBoxModel();
    tmpSourceModel.addElement(L.ă(W.class));
    tmpSourceModel.addElement(L.Ă(W.class));
    it = sourcesFor(W.class).iterator();
    while (it.hasNext()) {
      tmpSourceModel.addElement(it.next());
    }
    sourceModels.put(W.class, tmpSourceModel);
  }

  private boolean hasSelection() {
    // The range is checked again because the item list can shrink after an index was selected.
    return selectedIndex >= 0 && selectedIndex < items.getSize();
  }

  private static Iterable targetsFor(final Class yFilesType) {
    // initialize the target model from all data prototypes of the type
    final B.A.A.V.W mapping = propertiesFor(yFilesType);
    final Collection result = new ArrayList();
    final Iterator it = mapping.Ē().iterator();
    while (it.hasNext()) {
      final R targetPrototype = ((B.A.A.V.W) it.next()).ā(R.class);
      // skip missing prototypes and templates
      if (targetPrototype != null && !"template".equals(targetPrototype.Ă())) {
        // never add templates to the target model
        result.add(targetPrototype);
      }
    }
    return result;
  }

  private static R findTarget(final Class yFilesType, final String targetName) {
    // find the appropriate target settings in the property mapping
    final B.A.A.V.W mapping = propertiesFor(yFilesType);
    return mapping.Ą(targetName).ā(R.class);
  }

  private static B.A.A.V.W propertiesFor(final Class yFilesType) {
    // The group path ends with the canonical class name. Example: y.A.J.class gives
    // "yEd/propertiesmapper/application-yfiles/targets/y.A.J".
    return NodeTree.getInstance().getOrCreate("yEd/propertiesmapper/application-yfiles/targets/" + yFilesType.getCanonicalName());
  }

  private static boolean hasEmptyValue(final TableModel source, final int row) {
    for (int column = 0; column < source.getColumnCount(); ++column) {
      if (source.getValueAt(row, column) == null) {
        return true;
      }
    }
    return false;
  }

  private static Iterable sourcesFor(final Class yFilesType) {
    final List sources = new ArrayList();
    // add sources for the current document model, if any
    final B.A.A.C.A_2 m = currentMapping();
    // Without a current document mapping the result is empty.
    if(m != null) {
      final Iterator it = m.ā(yFilesType).iterator();
      while (it.hasNext()) {
        sources.add(toSource(((B.A.A.C.I) it.next())));
      }
    }
    // sort the list of sources
    Collections.sort(sources, new Comparator<K>() {
      public int compare(K s1, K s2) {
        // sort by the origin type first
        if (s1.Ą().equals(s2.Ą())) {
          // then by name, ignoring the case
          return s1.ă().compareToIgnoreCase(s2.ă());
        }
        // else sources of the W type come first
        return W.class.equals(s1.Ą()) ? -1 : 1;
      }
    });
    return sources;
  }

  private static K toSource(final B.A.A.C.I source) {
    return L.ā(source.Ă(), source.Ą(), source.ā());
  }

  private static B.A.A.C.A_2 currentMapping() {
    final B.A.A.R.B.C_2 doc = B.A.A.R.K.Ą().Ă();
    return doc == null? null : doc.Ĵ().ā(B.A.A.C.A_2.class);
  }

  /**
   * Returns the default source to display in the source combo box if the selected type is changed.
   */
  public K defaultSource(final Class yFilesType) {
    return findSource(yFilesType, ACCEPT_ALL);
  }

  private static K findSource(final Class yFilesType, final y.D.H filter) {
    // Try to find item with the same type:
    final B.A.A.C.A_2 m = currentMapping();
    if(m != null) {
      final Iterator it = m.ā(yFilesType).iterator();
      while (it.hasNext()) {
        final K source = toSource((B.A.A.C.I) it.next());
        if (filter.ā(source)) {
          return source;
        }
      }
    }
    // Next try the first generic source of the type
    final K s_nodess = L.ă(yFilesType);
    if (filter.ā(s_nodess)) {
      return s_nodess;
    }
    // At last try the second generic source of the type
    final K s_nodesf = L.Ă(yFilesType);
    if (filter.ā(s_nodesf)) {
      return s_nodesf;
    }
    // nope, it seems that there are no appropriate sources yet, so give up
    return null;
  }

  /**
   * Returns the default target to display in the target combo box if the selected type is changed.
   */
  public R defaultTarget(final Class yFilesType) {
    // New rows default to the "labelText" target.
    return findTarget(yFilesType, "labelText");
  }

  boolean hasDefaultSource(final Class yFilesType) {
    // Only sources whose value class is not a DOM Document count.
    return findSource(yFilesType, NOT_DOCUMENT_FILTER) != null;
  }


  /**
   * Table model holding the value rows of a discrete or range conversion.
   */
  static class ValueTableModel extends u<Object[]>  {

    ValueTableModel(final K source, final R target) {
      super(new Class[] {
              source.ą(),
              target.Ą(),
          }, new String[] {
              sourceLabel(source),
              targetLabel(target),
          }
      );
    }

    /**
     * Range tables have three columns: lower and upper bound, both of the source value class, then
     * the target value.
     */
    ValueTableModel(final K start, final R target, final String[] names) {
      super(new Class[]{
          start.ą(),
          start.ą(),
          target.Ą()
      }, names);
    }


    /**
     * Returns the value of the internal list of cell rows.
     */
    public Object getValueAt(final int rowIndex, final int columnIndex) {
      return ā.get(rowIndex)[columnIndex];
    }

    /**
     * Updates the value of the internal list of cell rows and fires an update event.
     */
    public void setValueAt(final Object aValue, final int rowIndex, final int columnIndex) {
      ā.get(rowIndex)[columnIndex] = aValue;
      fireTableRowsUpdated(rowIndex, rowIndex);
    }

    public Object[] ā() {
      // String columns start as "" and all other columns as null. hasEmptyValue treats only null
      // as missing, so a new row is skipped until its non-String cells are filled.
      final Object[] array = new Object[getColumnCount()];
      for (int i = 0; i < array.length; i++) {
        if (getColumnClass(i).equals(String.class)) {
          array[i] = "";
        }
      }
      return array;
    }

    public Object[] ā(final Object[] source) {
      final Object[] copy = new Object[source.length];
      // Shallow copy: the row array is new, but the cell objects are shared.
      System.arraycopy(source, 0, copy, 0, source.length);
      return copy;
    }

    private static String localize(final String key) {
      return F.nameText(key);
    }

    private static String sourceLabel(final K source) {
      if (K.A_2.DATA_PROPERTY == source.ā()) {
        return localize("Origin.DataProperty." + source.ă());
      }
      return source.ă();
    }

    private static String targetLabel(final R target) {
      return localize("Target." + target.Ă());
    }
  }

  /**
   * Represents the actual table model managed by the mapping item.
   */
  abstract class MappingTableModel extends u<N> implements P {
    private final A_2 item;

    MappingTableModel(final A_2 item) {
      super(COLUMN_CLASSES, new String[] { F.nameText(SOURCE_ITEM),
          F.nameText(TARGET_ITEM), F.nameText(CONVERSION_ITEM) });
      this.item = item;
    }

    /**
     * Returns the mapping row at the given index or null.
     */
    public N rowAt(final int index) {
      return index >= 0 && index < ā.size() ?
          ā.get(index) : null;
    }


    /**
     * Returns the value from the internal list of mapping rows or null, if it's not available.
     */
    public Object getValueAt(final int rowIndex, final int columnIndex) {
      switch (columnIndex) {
        case 0: return ā.get(rowIndex).ć();
        case 1: return ā.get(rowIndex).Ă();
        case 2: return ā.get(rowIndex).Ć();
        default: return null;
      }
    }


    /**
     * Together with {@link #getValueAt(int, int)}, this method defines the basic binding between the
     * controller elements of the Data/Property Mapping table and the model objects assigned to them.
     */
    public void setValueAt(final Object value, final int rowIndex, final int columnIndex) {
      final MappingRow tmpRow = (MappingRow) ā.get(rowIndex);
      switch (columnIndex) {
        case 0:
          final K s = tmpRow.ć();
          if ((s != null && !s.equals(value)) || (s == null && value != null)) {
            tmpRow.setSource((K) value);
            fireTableRowsUpdated(rowIndex, rowIndex);
          }
          break;
        case 1:
          final R t = tmpRow.Ă();
          if ((t != null && !t.equals(value)) || (t == null && value != null)) {
            // the target component modified the settings
            tmpRow.setTarget((R) value);
            // signal that the data model has changed
            fireTableRowsUpdated(rowIndex, rowIndex);
          }
          break;
        case 2:
          if (tmpRow.setKind((Mapping.MappingType) value)) {
            fireTableRowsUpdated(rowIndex, rowIndex);
          }
          break;
      }
    }

    public boolean isCellEditable(final int rowIndex, final int columnIndex) {
      boolean result;
      // first determine whether the row index is a template row
      if (Ă() && rowIndex == 0) {
        // if the row is a template row, then do not allow the user to edit the target column,
        // and no column at all if the conversion details are "Constant" type conversion
        result = columnIndex != 1 && ā.get(0).Ć() != Mapping.MappingType.CONSTANT;
        if (result) {
          result = super.isCellEditable(rowIndex, columnIndex);
        }
      } else {
        // in all other cases (columns or non template rows) use the default implementation
        result = super.isCellEditable(rowIndex, columnIndex);
      }
      return result;
    }

    /**
     * Provides a ComboBoxModel backing JComboBox instances  for the editor cell at the given row
     * and column of this table model.
     * The implementation of this method will return a model that is constructed from the available source
     * or target types in case of the source or target column (0 or 1) respectively. It will return a
     * model of the kinds that are currently supported by the conversion engine, in case of the
     * conversion details column (2).
     */
    public ComboBoxModel Ă(final int row, final int column) {
      // not editable cells only have one associated model
      if (!isCellEditable(row, column)) {
        // Non-editable cells get a one-element model holding the current value.
        return new DefaultComboBoxModel(new Object[]{getValueAt(row, column)});
      }
      switch (column) {
        case 0:
          // the ComboBoxModel for the source column is created dynamically because
          // the current value of a row may not be part of the available source properties
          final ComboBoxModel sourceModel = (ComboBoxModel) sourceModels.get(item.Ą());
          return modelWithValue(sourceModel, getValueAt(row, column));
        case 1:
          return (ComboBoxModel) targetModels.get(item.Ą());
        case 2:
          // the only variable model information of the ComboBoxModel for the mapping kind is
          // the set of kinds available for the associated mapping row
          return kindModel(ā.get(row));
        default:
          // unknown column cell - return an empty model
          return new DefaultComboBoxModel();
      }
    }

    private ComboBoxModel modelWithValue(final ComboBoxModel model, final Object value) {
      // return the model as is if no value to add is specified
      if (value == null) {
        return model;
      }
      final DefaultComboBoxModel transientModel = new DefaultComboBoxModel();
      // The shared model is returned unchanged when it already holds the value. Otherwise a copy
      // with the value appended is returned. Example: shared [a, b, c] with value d gives a new
      // model [a, b, c, d].
      for (int i = 0; i < model.getSize(); ++i) {
        final Object element = model.getElementAt(i);
        transientModel.addElement(element);
        // the value we want to add is already available as an element in the model
        if (value.equals(element)) {
          // return the model as it is
          return model;
        }
      }
      // add the value to the new model and return it
      transientModel.addElement(value);
      return transientModel;
    }

    private ComboBoxModel kindModel(final N row) {
      final DefaultComboBoxModel model = new DefaultComboBoxModel();
      if (row != null) {
        final Set available = row.Ą();
        for (Iterator it = available.iterator(); it.hasNext(); ) {
          model.addElement(it.next());
        }
      }
      return model;
    }

    public void addRow(final N row) {
      ā.add(row);
      fireTableRowsInserted(ā.size() - 1, ā.size() - 1);
    }

    /**
     * Checks whether the first mapping row is a template.
     */
    public boolean Ă() {
      // Row 0 is a template only when its target is set and that target's name is "template".
      return !ā.isEmpty() && ā.get(0).Ă() != null && "template".equals(ā.get(0).Ă().Ă());
    }
  }

  /**
   * Represents the individual row of the mapping table.
   */
  static class MappingRow implements N {
    private final MappingItem owner;
    private final String id;
    private Mapping.MappingType kind;
    private Set kinds;
    private K source;
    private R target;
    private B.A.A.__.O mode;
    /**
     * Invariant kept by updateEditor: editor is non-null exactly when source, target and kind are
     * all set.
     */
    private ConversionEditor editor;

    private MappingRow(final MappingItem owner) {
      this.owner = owner;
      this.id = UUID.randomUUID().toString();
      // default mapping kind
      this.kind = null;
      this.source = null;
      this.target = null;
      this.mode = B.A.A.__.C_2.ā;
      updateKinds();
    }

    /**
     * Resets the internal state of this row to match the settings specified in the given conversion unit.
     * This does not refire the mapping item events, but makes sure that editor for this
     * row is correctly initialized.
     */
    public void loadFrom(final U unit) {
      // Fields are set first so updateKinds keeps the loaded kind if it is allowed. updateEditor
      // must run before readFrom, since it builds the editor that readFrom fills.
      this.source = unit.Ă();
      this.target = unit.ā();
      this.mode = unit.ā().ā();
      this.kind = unit.ă().getType();
      updateKinds();
      updateEditor();
      editor.readFrom(unit.ă());
    }

    public U ĉ() {
      final K s = ć();
      final R t = Ă();
      final Mapping.MappingType k = Ć();
      // The null checks must come before editor.isComplete(), since editor is null whenever any of
      // the three is missing.
      if (s != null && t != null && k != null && editor.isComplete()) {
        final Mapping newDetails = Mapping.create(k, s.ą(), t.Ą());
        editor.applyTo(newDetails);
        return new U(owner.Ą(), s, new S().Ă(owner.Ą(), t.Ă(), ą()), newDetails);
      }
      // the row does not represent a viable mapping
      return null;
    }

    /**
     * Returns the available conversion details that are compatible to the current
     * source/target settings.
     */
    public Set Ą() {
      return kinds;
    }

    public Object ă() {
      return editor.getValue();
    }

    public void setValue(final Object value) {
      editor.setValue(value);
    }

    /**
     * Identifies a single row in the mapping item.
     */
    public String Ĉ() {
      return id;
    }

    /**
     * Returns the component that will be displayed in the cell editor component of this row or null.
     */
    public JComponent ā() {
      return editor == null ? null : editor.getComponent();
    }

    /**
     * Returns the type of value conversion for this row or null.
     */
    public Mapping.MappingType Ć() {
      return kind;
    }

    public boolean setKind(final Mapping.MappingType newKind) {
      // modified is true when the kind is unchanged; the method returns true only on an actual
      // change. Kinds are not recomputed, so any value is accepted.
      final boolean modified = newKind == kind;
      if (!modified) {
        kind = newKind;
        updateEditor();
      }
      return !modified;
    }

    /**
     * Returns the current source for this row or null.
     */
    public K ć() {
      return source;
    }

    private boolean setSource(final K newSource) {
      // True here means source unchanged. Only a real change recomputes kinds and the editor.
      final boolean modified = (newSource != null && newSource.equals(source)) || (newSource == null && source == null);
      if (!modified) {
        source = newSource;
        updateKinds();
        updateEditor();
      }
      return !modified;
    }

    /**
     * Returns the current target for this row or null.
     */
    public R Ă() {
      return target;
    }

    private boolean setTarget(final R newTarget) {
      final boolean modified = (newTarget != null && newTarget.equals(target)) || (newTarget == null && target == null);
      if (!modified) {
        target = newTarget;
        updateKinds();
        updateEditor();
      }
      return !modified;
    }

    /**
     * Returns the current mode for this item.
     */
    public B.A.A.__.O ą() {
      return mode;
    }

    /**
     * Sets the current mode for this item.
     */
    public void ā(final B.A.A.__.O mode) {
      this.mode = mode;
    }

    private void updateKinds() {
      // remember the current kind to keep it if it is still available
      final Mapping.MappingType oldKind = this.kind;
      // determine the available kinds
      if (source == null || target == null) {
        kinds = EnumSet.noneOf(Mapping.MappingType.class);
      } else if (source.ā() == K.A_2.NOT_APPLICABLE) {
        // not applicable sources are always mapped as constants
        kinds = EnumSet.of(Mapping.MappingType.CONSTANT);
      } else {
        kinds = Mapping.getApplicableTypes(source.ą(), target.Ą());
      }
      // The previous kind is kept if still allowed. Otherwise the first kind the set yields is
      // used, or null when none is allowed.
      if (kinds.isEmpty()) {
        kind = null;
      } else if (kinds.contains(oldKind)) {
        kind = oldKind;
      } else {
        kind = (Mapping.MappingType) kinds.iterator().next();
      }
    }

    /**
     * Initializes the conversion editor based on the current viable property settings.
     */
    private void updateEditor() {
      // there is no viable editor
      if (source == null || target == null || kind == null) {
        editor = null;
        // create a new compatible editor if a matching one was not previously set
      } else if (editor == null || !editor.matches(source, target, kind)) {
        final ConversionEditor oldEditor = editor;
        editor = new ConversionEditor(owner, source, target, kind);
        editor.copyFrom(oldEditor);
      }
    }
  }

  static class ConversionEditor {
    private final MappingItem owner;
    private final Mapping.MappingType kind;
    private final K source;
    private final R target;
    private Object value;
    private JComponent component;

    ConversionEditor(final MappingItem owner, final K source, final R target, final Mapping.MappingType kind) {
      this.owner = owner;
      this.kind = kind;
      this.source = source;
      this.target = target;
      // access some basic target settings
      final Class sourceValueType = source.ą();
      final Class targetValueType = target.Ą();
      // the localized target name, used as header of the value column
      final String targetName = F.nameText("Target." + target.Ă());
      switch (kind) {
        case AS_IS:
        case CONSTANT:
          value = null;
          // a message + a special hint for a string to color conversion
          if (String.class.equals(sourceValueType) && Color.class.equals(targetValueType)) {
            // no details yet, a String to Color conversion is available
            component = F.noteBox(F.text("MessageNoConversionDetails") +
                " " + F.text("MessageSmartStringColorConversionDetails"));
          } else {
            // a message informing about the lack of conversion details
            component = F.noteBox(F.text("MessageNoConversionDetails"));
          }
          break;
        case DISCRETE:
          value = new ValueTableModel(source, target);
          createTable(source);
          break;
        case RANGE:
          value = new ValueTableModel(source, target,
              new String[] {
                F.nameText("DataLowerValueItem"),
                F.nameText("DataUpperValueItem"),
                targetName
              });
          createTable(source);
          break;
        case REGEXP:
          final Mapping.RegexpSettings regExpValue = new Mapping.RegexpSettings();
          value = regExpValue;
          component = new M.A_2(regExpValue);
          break;
        case LINEAR:
          // The editor component depends on the target class: Double, Integer or Color. For any
          // other target the component stays null.
          final boolean isInt = Integer.class.equals(sourceValueType);
          final Mapping.Bounds linearValue = new Mapping.Bounds();
          value = linearValue;
          if (Double.class.equals(targetValueType)) {
            component = new M.C_2(linearValue, isInt, source, target);
            break;
          }
          if (Integer.class.equals(targetValueType)) {
            component = new M.B_2(linearValue, isInt, source, target);
            break;
          }
          if (Color.class.equals(targetValueType)) {
            component = new M.E(linearValue, isInt, source, target);
          }
          break;

      }
    }

    boolean isComplete(){
      // A CONSTANT needs a non-null value, and LINEAR and REGEXP defer to their own value objects.
      // AS_IS, DISCRETE and RANGE always count as complete.
      if (kind == Mapping.MappingType.CONSTANT) {
        return value != null;
      }
      if(kind == Mapping.MappingType.LINEAR){
        return ((Mapping.AbstractRange) value).isValid();
      }
      if (kind == Mapping.MappingType.REGEXP) {
        return ((Mapping.RegexpSettings) value).isValid();
      }
      return true;
    }

    public boolean matches(final K newSource, final R newTarget, final Mapping.MappingType newKind) {
      if (kind == newKind) {
        if (Mapping.MappingType.DISCRETE == newKind) {
          // A DISCRETE editor is reused only for the very same source instance. Other kinds need
          // only equal source and target value classes.
          return newSource == source && newTarget != null && target.Ą().equals(newTarget.Ą());
        } else {
          return newSource != null && source.ą().equals(newSource.ą()) &&
              newTarget != null && target.Ą().equals(newTarget.Ą());
        }
      } else {
        return false;
      }
    }

    /**
     * The part of this GUI widget that will be added to the cell editor component by for example
     * a Java Table.
     */
    JComponent getComponent() {
      return component;
    }

    /**
     * This is a hook for the owning row to set the value of this editor.
     */
    public void setValue(final Object value) {
      this.value = value;
      owner.notifyListeners();
    }

    Object getValue() {
      return value;
    }

    void applyTo(final Mapping mappingModel) {
      // now we have collected enough information to be able to compute the final
      // transformation that's represented by this row
      switch (mappingModel.getType()) {
        case AS_IS:
          break;
        case CONSTANT:
          ((Mapping.ConstantConverter) mappingModel.getConverter()).setValue(value);
          break;
        case DISCRETE:
          final boolean isBool = Boolean.class.equals(mappingModel.getInputClass());
          final Mapping.DiscreteConverter mapping = (Mapping.DiscreteConverter) mappingModel.getConverter();
          final TableModel data = (TableModel) value;
          // extract all relevant data from the model
          for (int i = 0; i < data.getRowCount(); i++) {
            // For Boolean sources every row counts and a null key is read as FALSE. Other rows
            // with any null cell are skipped. String cells start as "" rather than null, so they
            // never count as empty.
            if (isBool || !hasEmptyValue(data, i)) {
              Object key = data.getValueAt(i, 0);
              if (isBool && key == null) {
                key = Boolean.FALSE;
              }
              mapping.put(key, data.getValueAt(i, 1));
            }
          }
          break;
        case RANGE:
          final Mapping.RangeConverter rangeMapping = (Mapping.RangeConverter) mappingModel.getConverter();
          final TableModel rangeData = (TableModel) value;
          // only complete rows define a range
          for (int i = 0; i < rangeData.getRowCount(); i++) {
            // A range is added only when the lower bound, the upper bound and the target are all
            // non-null.
            if (!hasEmptyValue(rangeData, i)) {
              rangeMapping.addRange((Number) rangeData.getValueAt(i, 0), (Number) rangeData.getValueAt(i, 1),
                  rangeData.getValueAt(i, 2));
            }
          }
          break;
        case LINEAR:
          final Mapping.Bounds linModel = (Mapping.Bounds) value;
          // only apply the conversion if the atomic values have been computed
          if (linModel.isValid()) {
            Mapping.getBounds(mappingModel).copyFrom(linModel);
          }
          break;
        case REGEXP:
          final Mapping.RegexpSettings regModel = (Mapping.RegexpSettings) value;
          // only apply regular expressions if computed successfully
          if (regModel.isValid()) {
            Mapping.getRegexpSettings(mappingModel).copyFrom(regModel);
          }
          break;
      }
    }

    void readFrom(final Mapping mappingModel) {
      switch (mappingModel.getType()) {
        case AS_IS:
          break;
        case CONSTANT:
          value = ((Mapping.ConstantConverter) mappingModel.getConverter()).getValue();
          break;
        case LINEAR:
          final Mapping.Interpolator linMapping = (Mapping.Interpolator) mappingModel.getConverter();
          ((Mapping.Bounds) value).copyFrom(linMapping.getBounds());
          break;
        case DISCRETE:
          final Mapping.DiscreteConverter mapping = (Mapping.DiscreteConverter) mappingModel.getConverter();
          final ValueTableModel model = (ValueTableModel) value;
          // extract all relevant data to the model
          for (Iterator it = mapping.entries().iterator(); it.hasNext(); ) {
            final Map.Entry entry = (Map.Entry) it.next();
            final Object[] row = model.ā();
            row[0] = entry.getKey();
            row[1] = entry.getValue();
            model.Ă(row);
          }
          break;
        case RANGE:
          final Mapping.RangeConverter rangeMapping = (Mapping.RangeConverter) mappingModel.getConverter();
          final ValueTableModel rangeModel = (ValueTableModel) value;
          // extract all ranges to the model
          for (Iterator it = rangeMapping.getRanges().iterator(); it.hasNext(); ) {
            final Mapping.ValueRange range = (Mapping.ValueRange) it.next();
            final Object[] row = rangeModel.ā();
            row[0] = range.getMin();
            row[1] = range.getMax();
            row[2] = range.getResult();
            rangeModel.Ă(row);
          }
          break;
        case REGEXP:
          final Mapping.RegexpConverter regexpMapping = (Mapping.RegexpConverter) mappingModel.getConverter();
          ((Mapping.RegexpSettings) value).copyFrom(regexpMapping.getSettings());
          break;
      }
    }

    void copyFrom(final ConversionEditor oldEditor) {
      // equals is the Object identity check here, so an editor never copies from itself.
      if (kind == null || oldEditor == null || equals(oldEditor)) {
        // there is no old editor to copy
        return;
      }
      switch (kind) {
        case AS_IS:
          break;
        case CONSTANT:
          // the old value is not compatible with the new target
          if (!target.Ą().isInstance(oldEditor.value)) {
            return;
          }
          value = oldEditor.value;
          break;
        case DISCRETE:
          // both editors only fill a table
          if (Mapping.MappingType.DISCRETE != oldEditor.kind && Mapping.MappingType.RANGE != oldEditor.kind) {
            return;
          }
          final ValueTableModel newTableModel = (ValueTableModel) value;
          final TableModel oldTableModel = (TableModel) oldEditor.value;
          // check first column class first
          final boolean firstCompatible = newTableModel.getColumnCount() == oldTableModel.getColumnCount() &&
              newTableModel.getColumnClass(0).equals(oldTableModel.getColumnClass(0));
          // then the last column class
          final boolean lastCompatible = newTableModel.getColumnClass(1).equals(oldTableModel.getColumnClass(oldTableModel.getColumnCount() - 1));
          // there are some common components in this editors, copy them
          if (firstCompatible || lastCompatible) {
            for (int i = 0; i < oldTableModel.getRowCount(); i++) {
              final Object[] row = newTableModel.ā();
              row[0] = firstCompatible ? oldTableModel.getValueAt(i, 0) : row[0];
              row[1] = lastCompatible ? oldTableModel.getValueAt(i, oldTableModel.getColumnCount() - 1) : row[1];
              newTableModel.Ă(row);
            }
          }
          break;
        case RANGE:
          // both editors only fill a table
          if (Mapping.MappingType.DISCRETE != oldEditor.kind && Mapping.MappingType.RANGE != oldEditor.kind) {
            return;
          }
          final ValueTableModel newTableModel2 = (ValueTableModel) value;
          final TableModel oldTableModel2 = (TableModel) oldEditor.value;
          // check first column class first
          final boolean firstCompatible2 = newTableModel2.getColumnCount() == oldTableModel2.getColumnCount() &&
              newTableModel2.getColumnClass(0).equals(oldTableModel2.getColumnClass(0));
          // then the last column class
          final boolean lastCompatible2 = newTableModel2.getColumnClass(2).equals(oldTableModel2.getColumnClass(oldTableModel2.getColumnCount() - 1));
          // there are some common components in this editors, copy them
          if (firstCompatible2 || lastCompatible2) {
            for (int i = 0; i < oldTableModel2.getRowCount(); i++) {
              final Object[] row = newTableModel2.ā();
              row[0] = firstCompatible2 ? oldTableModel2.getValueAt(i, 0) : row[0];
              row[1] = firstCompatible2 ? oldTableModel2.getValueAt(i, 1) : row[1];
              row[2] = lastCompatible2 ? oldTableModel2.getValueAt(i, oldTableModel2.getColumnCount() - 1) : row[2];
              newTableModel2.Ă(row);
            }
          }
          break;
        case LINEAR:
          if (Mapping.MappingType.LINEAR != oldEditor.kind) {
            return;
          }
          final Mapping.Bounds newValue = (Mapping.Bounds) value;
          final Mapping.Bounds oldValue = (Mapping.Bounds) oldEditor.value;
          // Source-side settings survive only when the source value class is unchanged.
          if (source.ą().equals(oldEditor.source.ą())) {
            newValue.setMin(oldValue.getMin());
            newValue.setMax(oldValue.getMax());
          }
          if (target.Ą().equals(oldEditor.target.Ą())) {
            // Target-side settings are copied only when both editors convert to the same target
            // value class. Each side is checked separately, so a change of source alone keeps the
            // target-side values.
            newValue.setMinResult(oldValue.getMinResult());
            newValue.setMaxResult(oldValue.getMaxResult());
          }
          break;
        case REGEXP:
          if (Mapping.MappingType.REGEXP == oldEditor.kind) {
            ((Mapping.RegexpSettings) value).copyFrom((Mapping.RegexpSettings) oldEditor.value);
          }
          break;
      }
    }

    private void createTable(final K source) {
      final ValueTableModel table = (ValueTableModel) value;
      // notify the listeners when the value column or the whole table changes
      table.addTableModelListener(new TableModelListener() {
        public void tableChanged(final TableModelEvent e) {
          // fireTableRowsUpdated sends ALL_COLUMNS, so every setValueAt on the value table reaches
          // the item listeners. Only direct changes to the last (target) column are forwarded
          // besides those.
          if ((e.getColumn() == table.getColumnCount() - 1) || e.getColumn() == TableModelEvent.ALL_COLUMNS) {
            // forward the notification to the listeners
            owner.notifyListeners();
          }
        }
      });
      // initialize a table with default settings
      final boolean readOnly[] = new boolean[] { true, true, false, true, true };
      final B.A.A.P.EntryTablePanel controller = new B.A.A.P.EntryTablePanel(table, readOnly, source) {

        @Override
        protected void setupEditors(final K source) {
          super.setupEditors(source);
          // set the grid color to something that's visible for MacOSX
          if (System.getProperty("os.name").toLowerCase().startsWith("mac os")) {
            getTable().setGridColor(Color.lightGray);
          }
        }
      };
      controller.buildPanel(3, 2);

      component = controller.getPanel();
    }
  }
  /**
   * A single item of the mapping list.
   */
  class MappingItem implements A_2 {
    private String name;
    private final Class type;
    private final MappingTableModel table;
    private boolean enabled;

    MappingItem(final Class type, final String name) {
      this.name = name;
      this.type = type;
      this.table = new MappingTableModel(this) {

        public N ā() {
          final MappingRow rw = new MappingRow(MappingItem.this);
          // set the element to the default source and target
          final K s = defaultSource(type);
          if (s != null) {
            final R t = defaultTarget(type);
            // The defaults are applied only if a default source exists and at least one kind fits
            // the default pair. Otherwise the new row stays blank.
            final Iterator kinds = Mapping.getApplicableTypes(s.ą(), t.Ą()).iterator();
            if (kinds.hasNext()) {
              rw.setSource(s);
              rw.setTarget(t);
              // The kind is set last because setSource and setTarget recompute the kinds and may
              // pick their own.
              rw.setKind((Mapping.MappingType) kinds.next());
            }
          }
          return rw;
        }

        public N copyOf(final N original) {
          final MappingRow copy = new MappingRow(MappingItem.this);
          // create a completely new object based on the row's component conversion unit
          final U unit = original.ĉ();
          // A viable row is copied through its conversion unit, including editor values. Otherwise
          // only source, target and mode are copied and the editor values are lost.
          if (unit != null) {
            copy.loadFrom(unit);
          } else {
            copy.setSource(original.ć());
            copy.setTarget(original.Ă());
            // copy the mode
            copy.ā(original.ą());
          }
          return copy;
        }

        public N ā(N row) {
          return copyOf(row);
        }
      };
    }

    public void ā(final B_2 source) {
      // copy the basic properties
      ā(source.Ą());
      ā(source.Ă());
      // copy the individual value conversion units and configure them
      final Iterator i = source.iterator();
      while (i.hasNext()) {
        MappingRow newRow = new MappingRow(this);
        newRow.loadFrom((U) i.next());
        table.addRow(newRow);
      }
    }

    public B_2 ă() {
      // create a new wrapper and copy some basic properties
      final B_2 target = new B_2(type, ą());
      target.ā(enabled);
      // copy the active rows from the table
      for (int i = 0; i < Ć(); i++) {
        final N currentRow = ā(i);
        if (currentRow != null) {
          // only viable rows yield a conversion unit
          final U r = currentRow.ĉ();
          if (r != null) {
            target.ā(r);
          }
        }
      }
      // return the newly constructed data wrapper
      return target;
    }

    public MappingTableModel Ĉ() {
      return table;
    }

    public Class Ą() {
      return type;
    }

    public int Ć() {
      return table.getRowCount();
    }

    public String ą() {
      return name;
    }

    public void ā(final String name) {
      this.name = name;
      // forward a change event to the item manager to update the list display name
      items.Ă();
    }

    public N ā(final int rowIndex) {
      return rowIndex >= 0 && rowIndex < table.getRowCount() ? table.rowAt(rowIndex) : null;
    }


    public void notifyListeners() {
      final N tmpRow = ā(0);
      // Listeners receive the template row's value only when row 0 is a template with a non-null
      // value; otherwise they receive null.
      if (!table.Ă() || tmpRow == null || tmpRow.ă() == null) {
        for (Iterator it = listeners.iterator(); it.hasNext(); ) {
          final F.ListContent listener = (F.ListContent) it.next();
          listener.setContent(null);
        }
      } else {
        final N firstRow = ā(0);
        for (Iterator it = listeners.iterator(); it.hasNext(); ) {
          final F.ListContent listener = (F.ListContent) it.next();
          listener.setContent(firstRow.ă());
        }
      }
    }

    public void ć() {
      // make sure that there is only one template row at any time
      if (table.Ă()) {
        ĉ();
      }
      MappingRow row = new MappingRow(this);
      row.setTarget(findTarget(type, "template"));
      // The source is chosen so that no Document-valued source is used for the template.
      row.setSource(findSource(type, NOT_DOCUMENT_FILTER));
      row.setKind(Mapping.MappingType.DISCRETE);
      table.ā(0, row);
    }

    public void ā() {
      ć();
      // The source is set before the kind because changing the source recomputes kinds and may
      // replace the kind. CONSTANT is applied last so it sticks. Both go through setValueAt so
      // table events fire.
      Ĉ().setValueAt(L.ā(Ą()), 0, 0);
      Ĉ().setValueAt(Mapping.MappingType.CONSTANT, 0, 2);
    }

    /**
     * Only row 0 is ever removed, and only if it is a template. Listeners are then notified,
     * normally with null.
     */
    public void ĉ() {
      if (table.Ă()) {
        table.Ă(0);
        notifyListeners();
      }
    }

    public void ā(final Object value) {
      if (table.Ă()) {
        final MappingRow row = (MappingRow) table.rowAt(0);
        // Only a CONSTANT template row accepts a value; other calls are ignored.
        if (row != null && row.Ć() == Mapping.MappingType.CONSTANT) {
          row.setValue(value);
        }
      }
    }

    public boolean Ă() {
      return enabled;
    }

    public void ā(final boolean enable) {
      this.enabled = enable;
    }
  }

  private static final class NotDocumentFilter implements y.D.H {
    public boolean ā(final Object source) {
      final K s = (K) source;
      // Rejects sources whose value class is org.w3c.dom.Document.
      return !Document.class.equals(s.ą());
    }
  }

  private static final class AcceptAllFilter implements y.D.H {
    public boolean ā(final Object source) {
      return true;
    }
  }

}
