package y.E;

import java.awt.Component;
import java.awt.Container;
import java.beans.PropertyChangeListener;
import java.beans.PropertyChangeSupport;
import java.util.HashMap;
import java.util.Map;

import javax.swing.JCheckBox;
import javax.swing.JComponent;
import javax.swing.JLabel;
import javax.swing.JTextField;
import javax.swing.event.DocumentEvent;
import javax.swing.event.DocumentListener;

/**
 * Option item: a named value of an option handler, with attributes, an enabled state and a Swing
 * editor. This base edits booleans with a check box and strings with a text field; the
 * subclasses edit numbers, choices and colors. Listeners hear the properties "value" and
 * "enabled".
 */
public class z {

  private final String name;
  private Object value;
  private boolean enabled = true;
  private final Map<Object, Object> attributes = new HashMap<>();
  private final PropertyChangeSupport support = new PropertyChangeSupport(this);
  /** The group the item belongs to, or null. */
  LA group;

  /** Creates an item with the given name and initial value. */
  public z(String name, Object value) {
    this.name = name;
    this.value = value;
  }

  /** Name of the item, also its resource key below the handler name. */
  public String ľ() {
    return name;
  }

  /** Current value. */
  public Object ĸ() {
    return value;
  }

  /** Sets the value and tells the listeners. */
  public void setValue(Object value) {
    Object old = this.value;
    this.value = value;
    // PropertyChangeSupport fires nothing when the old and new values are equal and non-null, so
    // such a set reaches no condition or editor.
    support.firePropertyChange("value", old, value);
  }

  /** Enables or disables the item; a disabled item cannot be edited in the dialog. */
  public void Č(boolean enabled) {
    boolean old = this.enabled;
    this.enabled = enabled;
    // The boolean form fires only when the state actually changes.
    support.firePropertyChange("enabled", old, enabled);
  }

  /** Whether the item can be edited. */
  public boolean isEnabled() {
    return enabled;
  }

  /** Sets the attribute of the given key. */
  public void ā(Object key, Object value) {
    attributes.put(key, value);
  }

  /** The attribute of the given key, or null. */
  public Object getAttribute(Object key) {
    return attributes.get(key);
  }

  /** Adds a listener for the properties "value" and "enabled". */
  public void addPropertyChangeListener(PropertyChangeListener l) {
    support.addPropertyChangeListener(l);
  }

  /**
   * Creates an editor that writes each change into this item. The handler gives the display
   * texts. Values other than booleans and strings are shown read-only.
   */
  protected JComponent createEditor(rA handler) {
    // The editor type is judged from the value at the time the editor is created; subclasses
    // override this for numbers, choices and colors.
    if (value instanceof Boolean) {
      JCheckBox box = new JCheckBox();
      box.setSelected((Boolean) value);
      box.addActionListener(e -> setValue(box.isSelected()));
      return box;
    }
    if (value instanceof String) {
      JTextField field = new JTextField((String) value, 15);
      // Every insert or removal writes the whole text, so the value follows each keystroke; a
      // replacement may set it twice.
      field.getDocument().addDocumentListener(new DocumentListener() {
        public void insertUpdate(DocumentEvent e) {
          setValue(field.getText());
        }

        public void removeUpdate(DocumentEvent e) {
          setValue(field.getText());
        }

        // Fires only for attribute changes, which leave the text as it is.
        public void changedUpdate(DocumentEvent e) {
        }
      });
      return field;
    }
    // Shown with String.valueOf, so a null value reads "null".
    return new JLabel(String.valueOf(value));
  }

  /** Enables or disables a component with all its children. */
  static void enable(Component c, boolean enabled) {
    // Recursion because disabling a container leaves its children enabled, e.g. the slider and
    // label in a panel.
    c.setEnabled(enabled);
    if (c instanceof Container) {
      for (Component child : ((Container) c).getComponents()) {
        enable(child, enabled);
      }
    }
  }
}
