package B.A.A.P;

import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;

import javax.swing.Action;
import javax.swing.BorderFactory;
import javax.swing.ButtonGroup;
import javax.swing.JComboBox;
import javax.swing.JComponent;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JRadioButton;
import javax.swing.JTextField;
import javax.swing.event.DocumentListener;

/**
 * Palette dialog parts.
 */
public class j {
  private j() {
  }

  /** The texts of the palette dialogs. */
  public static B.A.A.I_2 Ă() {
    // All palette dialog texts come from this one bundle name.
    return B.A.A.L.D_2.ā().Ă("B.A.A.P.Palette");
  }

  /** The text of the key in the texts of the palette dialogs. */
  public static String ā(String key) {
    return Ă().ā(key);
  }

  /** Renders palette section ids by their displayed names. */
  public static class A_2 extends javax.swing.DefaultListCellRenderer {
    public java.awt.Component getListCellRendererComponent(javax.swing.JList list, Object value, int index,
        boolean selected, boolean focus) {
      // Values that are not known section ids show as they are; null stays null.
      final B.A.A.V.W node = value == null ? null : PaletteRegistry.findPaletteNode(value.toString());
      return super.getListCellRendererComponent(list, node == null ? value : R.ą(node), index, selected, focus);
    }
  }

  /**
   * Editor of a new palette section: its name and its content, which is empty (mode 0), a copy of
   * another section (mode 1) or the content of the current document (mode 2).
   */
  public static class D_2 extends JPanel {
    private final JTextField name = new JTextField(20);
    private final JRadioButton empty = new JRadioButton(j.ā("NewSection.empty"), true);
    private final JRadioButton copy = new JRadioButton(j.ā("NewSection.copy"));
    private final JRadioButton document = new JRadioButton(j.ā("NewSection.document"));
    /**
     * The sections are listed once, when the editor is made; palettes added later do not appear.
     */
    private final JComboBox<String> sections =
        new JComboBox<String>(PaletteRegistry.getInstance().getAllPalettes().items.toArray(new String[0]));

    public D_2() {
      super(new GridBagLayout());
      setBorder(BorderFactory.createEmptyBorder(11, 11, 0, 11));
      final ButtonGroup group = new ButtonGroup();
      group.add(empty);
      group.add(copy);
      group.add(document);
      // Copying the document is offered only when the active document is a B.A.A.B.J.Q; with no
      // active document it is disabled.
      document.setEnabled(B.A.A.R.F.ą().ă() instanceof B.A.A.B.J.Q);
      // The combo box is usable only while copy is selected; the listener keeps that in step.
      sections.setEnabled(false);
      copy.addChangeListener(e -> sections.setEnabled(copy.isSelected()));
      final GridBagConstraints c = new GridBagConstraints();
      c.insets = new Insets(2, 2, 2, 2);
      c.anchor = GridBagConstraints.WEST;
      add(new JLabel(j.ā("NewSection.name")), c);
      // After the name label every component ends its row and fills horizontally, so the field
      // sits beside its label and each button and the combo box take a row of their own.
      c.gridwidth = GridBagConstraints.REMAINDER;
      c.fill = GridBagConstraints.HORIZONTAL;
      add(name, c);
      for (JComponent row : new JComponent[] {empty, copy, sections, document}) {
        add(row, c);
      }
    }

    /** Preselects the section to copy from. */
    public void ā(String section) {
      // null keeps the current choice, the first section.
      if (section != null) {
        sections.setSelectedItem(section);
      }
    }

    /** The name entered, trimmed. */
    public String Ă() {
      // A name of only spaces gives an empty string.
      return name.getText().trim();
    }

    /** The content mode: 0 empty, 1 copy of a section, 2 current document. */
    public int ā() {
      // The button group keeps exactly one choice, starting with empty, so this is always 0, 1 or
      // 2.
      return copy.isSelected() ? 1 : document.isSelected() ? 2 : 0;
    }

    /** The section to copy from, or null. */
    public String ă() {
      // Gives the selection even when copy is not chosen; null only when there are no sections.
      return (String) sections.getSelectedItem();
    }

    /** Listens to the changes of the name. */
    public void ā(DocumentListener l) {
      name.getDocument().addDocumentListener(l);
    }

    /** Sets the action run by Enter in the name field. */
    public void ā(final Action action) {
      name.addActionListener(action);
    }
  }
}
