package B.A.A;

import java.awt.Color;
import java.awt.Component;
import java.awt.Graphics;

import javax.swing.AbstractCellEditor;
import javax.swing.Icon;
import javax.swing.JButton;
import javax.swing.JColorChooser;
import javax.swing.JTable;
import javax.swing.SwingUtilities;
import javax.swing.table.DefaultTableCellRenderer;
import javax.swing.table.TableCellEditor;
import javax.swing.table.TableCellRenderer;

/**
 * Table cell editors and renderers of colours, set up by colour option items (y.E.f).
 */
public class M_2 {
  /** Gives the colour item the default attributes: palette, recent colours and colour chooser. */
  public static void ā(y.E.f item) {
    // All three parts of the colour picker are switched on for every colour item given here.
    item.ā(y.E.f.SHOW_PALETTE, Boolean.TRUE);
    item.ā(y.E.f.SHOW_RECENT, Boolean.TRUE);
    item.ā(y.E.f.SHOW_MORE_COLORS, Boolean.TRUE);
  }

  /** A swatch of the colour (an empty frame for no colour). */
  static Icon swatch(final Color color) {
    // The swatch is 30 x 12 pixels; drawRect with 29 x 11 spans one pixel more each way, so the
    // frame covers exactly the filled area.
    return new Icon() {
      public void paintIcon(Component c, Graphics g, int x, int y) {
        if (color != null) {
          g.setColor(color);
          g.fillRect(x, y, 30, 12);
        }
        g.setColor(Color.GRAY);
        g.drawRect(x, y, 29, 11);
      }

      public int getIconWidth() {
        return 30;
      }

      public int getIconHeight() {
        return 12;
      }
    };
  }

  /**
   * An editor that opens a colour chooser; cancelling keeps the colour, or clears it if the item
   * allows no colour.
   */
  public TableCellEditor Ă(final y.E.f item) {
    return new ColorEditor(Boolean.TRUE.equals(item.getAttribute(y.E.f.SHOW_NO_COLOR)));
  }

  /** A renderer showing a swatch of the colour. */
  public TableCellRenderer ā(y.E.z item) {
    return new DefaultTableCellRenderer() {
      public Component getTableCellRendererComponent(JTable table, Object value, boolean selected, boolean focus,
          int row, int column) {
        // Passes null instead of the value so the cell shows no text, only the swatch icon.
        super.getTableCellRendererComponent(table, null, selected, focus, row, column);
        // Any value that is not a Color is shown as the empty frame.
        setIcon(swatch(value instanceof Color ? (Color) value : null));
        return this;
      }
    };
  }

  static final class ColorEditor extends AbstractCellEditor implements TableCellEditor {
    private final boolean noColor;
    private final JButton button = new JButton();
    private Color value;

    ColorEditor(boolean noColor) {
      this.noColor = noColor;
      button.setBorderPainted(false);
      button.setHorizontalAlignment(JButton.LEFT);
    }

    public Object getCellEditorValue() {
      return value;
    }

    public Component getTableCellEditorComponent(JTable table, Object value, boolean selected, int row, int column) {
      // A value that is not a Color is taken as no colour.
      this.value = value instanceof Color ? (Color) value : null;
      button.setIcon(swatch(this.value));
      // The chooser opens after the button has been returned, so the table can install the editor
      // before the modal dialog blocks.
      SwingUtilities.invokeLater(() -> {
        Color c = JColorChooser.showDialog(button, table.getColumnName(column), this.value);
        // Cancel gives null: then the old colour stays, unless the item allows no colour, in which
        // case the cell is cleared.
        if (c != null || noColor) {
          this.value = c;
        }
        // Editing always ends once the dialog closes, whether it was confirmed or cancelled.
        stopCellEditing();
      });
      return button;
    }
  }
}
