package y.E;

import java.awt.Component;

import javax.swing.DefaultListCellRenderer;
import javax.swing.JComboBox;
import javax.swing.JComponent;
import javax.swing.JList;

/** Choice option item: its value is one of a fixed list, edited with a combo box. */
public class _A extends z {

  private final Object[] values;

  /** Creates a choice item whose value is values[index]. */
  public _A(String name, Object[] values, int index) {
    // index must be a valid index of values.
    super(name, values[index]);
    // The copy keeps later changes to the caller's array out of the list.
    this.values = values.clone();
  }

  /** Index of the current value in the list, or -1. */
  public int index() {
    for (int i = 0; i < values.length; i++) {
      // A value set outside the list, e.g. through setValue, yields -1.
      if (values[i].equals(ĸ())) {
        return i;
      }
    }
    return -1;
  }

  @Override
  protected JComponent createEditor(final rA handler) {
    JComboBox<Object> box = new JComboBox<>(values);
    box.setSelectedItem(ĸ());
    // values are resource keys: show their localized text
    box.setRenderer(new DefaultListCellRenderer() {
      @Override
      public Component getListCellRendererComponent(JList<?> list, Object value, int index,
          boolean selected, boolean focus) {
        // Only the shown text is localized; the box keeps the keys, so setValue receives the key.
        return super.getListCellRendererComponent(list,
            value == null ? "" : handler.text(value.toString()), index, selected, focus);
      }
    });
    box.addActionListener(e -> setValue(box.getSelectedItem()));
    return box;
  }
}
