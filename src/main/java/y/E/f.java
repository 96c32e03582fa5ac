package y.E;

import java.awt.Color;
import java.awt.Component;
import java.awt.Graphics;
import java.awt.GridLayout;
import java.util.LinkedList;

import javax.swing.Icon;
import javax.swing.JButton;
import javax.swing.JColorChooser;
import javax.swing.JComponent;
import javax.swing.JMenuItem;
import javax.swing.JPanel;
import javax.swing.JPopupMenu;

/**
 * Color option item. Its editor is a button showing the color; the button opens a popup with
 * the colors the attributes allow: a palette, the recently chosen colors, "no color" and a color
 * chooser.
 */
public class f extends z {

  /** Attribute key: Boolean, whether null (no color) can be chosen. */
  public static final String SHOW_NO_COLOR = "ColorOptionItem.ATTRIBUTE_SHOW_NO_COLOR";
  /** Attribute key: Boolean, whether the color chooser is offered. */
  public static final String SHOW_MORE_COLORS = "ColorOptionItem.ATTRIBUTE_SHOW_MORE_COLORS";
  /** Attribute key: Boolean, whether the palette is offered. */
  public static final String SHOW_PALETTE = "ColorOptionItem.ATTRIBUTE_SHOW_PALETTE";
  /** Attribute key: Boolean, whether the recently chosen colors are offered. */
  public static final String SHOW_RECENT = "ColorOptionItem.ATTRIBUTE_SHOW_RECENT_COLORS";

  /**
   * Sixteen colors fill two rows of the eight-column grid.
   */
  private static final Color[] PALETTE = {Color.WHITE, Color.LIGHT_GRAY, Color.GRAY,
    Color.DARK_GRAY, Color.BLACK, Color.RED, Color.PINK, Color.ORANGE, Color.YELLOW, Color.GREEN,
    Color.MAGENTA, Color.CYAN, Color.BLUE, new Color(0xFFCC00), new Color(0x99CCFF),
    new Color(0xCCFFCC)};
  /**
   * Shared by all color items: most recent first, at most eight, which is one grid row.
   */
  private static final LinkedList<Color> RECENT = new LinkedList<>();

  /** Creates a color item; the value is a Color or null. */
  public f(String name, Object value) {
    super(name, value);
  }

  private boolean on(String key) {
    // A missing attribute counts as off.
    return Boolean.TRUE.equals(getAttribute(key));
  }

  @Override
  protected JComponent createEditor(rA handler) {
    // The swatch reads the item's value when painting, so a repaint alone shows a new color.
    final JButton button = new JButton(swatch(this));
    button.addActionListener(e -> {
      // The popup is built on each click, so it shows the current recent colors.
      JPopupMenu popup = new JPopupMenu();
      JPanel grid = new JPanel(new GridLayout(0, 8, 2, 2));
      if (on(SHOW_PALETTE)) {
        for (Color c : PALETTE) {
          grid.add(choice(c, popup, button));
        }
      }
      if (on(SHOW_RECENT)) {
        for (Color c : RECENT) {
          grid.add(choice(c, popup, button));
        }
      }
      popup.add(grid);
      if (on(SHOW_NO_COLOR)) {
        JMenuItem none = popup.add("None");
        none.addActionListener(a -> choose(null, button));
      }
      if (on(SHOW_MORE_COLORS)) {
        JMenuItem more = popup.add("More...");
        more.addActionListener(a -> {
          // The chooser returns null on cancel, which leaves the value unchanged.
          Color c = JColorChooser.showDialog(button, handler.text(ľ()), (Color) ĸ());
          if (c != null) {
            choose(c, button);
          }
        });
      }
      popup.show(button, 0, button.getHeight());
    });
    return button;
  }

  private JButton choice(Color c, JPopupMenu popup, JButton button) {
    JButton b = new JButton(swatch(c));
    b.setBorderPainted(false);
    b.addActionListener(e -> {
      // The swatches are buttons in a panel, not menu items, so they must hide the popup
      // themselves.
      popup.setVisible(false);
      choose(c, button);
    });
    return b;
  }

  private void choose(Color c, JButton button) {
    setValue(c);
    if (c != null) {
      // Removing first moves a chosen color to the front instead of listing it twice; null (no
      // color) is never recorded.
      RECENT.remove(c);
      RECENT.addFirst(c);
      if (RECENT.size() > 8) {
        RECENT.removeLast();
      }
    }
    button.repaint();
  }

  /** A 16 by 16 icon filled with the color; the source is a Color or an item with one. */
  private static Icon swatch(Object source) {
    return new Icon() {
      public void paintIcon(Component c, Graphics g, int x, int y) {
        Object v = source instanceof z ? ((z) source).ĸ() : source;
        if (v instanceof Color) {
          g.setColor((Color) v);
          g.fillRect(x, y, 16, 16);
        }
        g.setColor(Color.BLACK);
        // drawRect covers width plus one pixel, so 15 outlines the 16 by 16 square. A null value
        // leaves only this outline.
        g.drawRect(x, y, 15, 15);
      }

      public int getIconWidth() {
        return 16;
      }

      public int getIconHeight() {
        return 16;
      }
    };
  }
}
