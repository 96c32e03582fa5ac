package y.E;

import java.awt.Color;
import java.awt.Component;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Objects;

import javax.swing.BorderFactory;
import javax.swing.JComponent;
import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JTabbedPane;

/**
 * Option handler: a named set of option items in sections, with the values a module or action
 * reads, and a Swing dialog that edits them. Items are added to the section opened last. Display
 * texts come from the localizer under the keys "name", "name.SECTION", "name.ITEM" and
 * "name.VALUE"; a missing text shows the bare key.
 */
public class rA {

  private String name;
  private final List<EA> sections = new ArrayList<>();
  /**
   * The section items are added to; null until the first section is opened.
   */
  private EA current;
  private AB localizer = new AB();

  /** Creates an empty handler with the given name. */
  public rA(String name) {
    this.name = name;
  }

  /** Name of the handler, also the prefix of its resource keys. */
  public String getName() {
    return name;
  }

  /** Renames the handler. */
  public void ĕ(String name) {
    this.name = name;
  }

  /** Opens the section of the given name, creating it if needed; later items go there. */
  public EA đ(String section) {
    // Reopening an existing section makes it current again; its new items go after the old ones.
    current = Ė(section);
    if (current == null) {
      current = new EA(section);
      sections.add(current);
    }
    return current;
  }

  /** The section at the given index. */
  public EA ą(int index) {
    return sections.get(index);
  }

  /** The section of the given name, or null. */
  public EA Ė(String section) {
    for (EA s : sections) {
      if (s.getName().equals(section)) {
        return s;
      }
    }
    return null;
  }

  /** Adds an item to the current section (a section named like the handler if none is open). */
  private <T extends z> T add(T item) {
    (current != null ? current : đ(name)).items.add(item);
    return item;
  }

  /** Adds an integer item. */
  public bA ā(String item, int value) {
    return add(new bA(item, value));
  }

  /** Adds an integer item with a minimum and a maximum. */
  public bA ā(String item, int value, int min, int max) {
    bA result = add(new bA(item, value));
    // Stored as Integers by autoboxing, as bA's editor casts them to Integer.
    result.ā(bA.Ǫ, min);
    result.ā(bA.MAX, max);
    return result;
  }

  /** Adds a double item with a minimum and a maximum, edited with a spinner. */
  public NA ā(String item, double value, double min, double max) {
    // A negative precision selects the spinner.
    return add(new NA(item, value, min, max, -1));
  }

  /** Adds a double item edited with a slider showing the given number of fraction digits. */
  public NA ā(String item, double value, double min, double max, int precision) {
    return add(new NA(item, value, min, max, precision));
  }

  /** Adds a boolean item. */
  public z ă(String item, boolean value) {
    return add(new z(item, value));
  }

  /** Adds a string item. */
  public z ā(String item, String value) {
    return add(new z(item, value));
  }

  /** Adds a choice item whose value is values[index]. */
  public _A ā(String item, String[] values, int index) {
    return add(new _A(item, values, index));
  }

  /**
   * Adds a color item; the flags say whether the editor offers no color, the color chooser, the
   * palette and the recently chosen colors.
   */
  public f ā(String item, Color value, boolean noColor, boolean more, boolean palette,
      boolean recent) {
    f result = add(new f(item, value));
    // A false flag and a missing attribute both hide that part.
    result.ā(f.SHOW_NO_COLOR, noColor);
    result.ā(f.SHOW_MORE_COLORS, more);
    result.ā(f.SHOW_PALETTE, palette);
    result.ā(f.SHOW_RECENT, recent);
    return result;
  }

  /** The item of the given name in any section, or null. */
  public z ę(String item) {
    // Sections are searched in order, so a name used in two sections finds the first.
    for (EA s : sections) {
      z found = s.item(item);
      if (found != null) {
        return found;
      }
    }
    return null;
  }

  /** The item of the given name in the given section, or null. */
  public z ĉ(String section, String item) {
    EA s = Ė(section);
    return s == null ? null : s.item(item);
  }

  /** Value of the named item. */
  public Object Č(String item) {
    return ę(item).ĸ();
  }

  /** Value of the named item as a string. */
  public String Ď(String item) {
    // A null value gives null, not the string "null".
    return Objects.toString(Č(item), null);
  }

  /** Value of the named boolean item. */
  public boolean Ĕ(String item) {
    return (Boolean) Č(item);
  }

  /** Value of the named number item as a double. */
  public double ė(String item) {
    return ((Number) Č(item)).doubleValue();
  }

  /** Value of the named number item as an int. */
  public int ď(String item) {
    return ((Number) Č(item)).intValue();
  }

  /** Index of the value of the named choice item. */
  public int č(String item) {
    return ((_A) ę(item)).index();
  }

  /** Value of the named item of a section. */
  public Object ć(String section, String item) {
    return ĉ(section, item).ĸ();
  }

  /** Value of the named boolean item of a section. */
  public boolean ă(String section, String item) {
    return (Boolean) ć(section, item);
  }

  /** Value of the named number item of a section as an int. */
  public int Ă(String section, String item) {
    return ((Number) ć(section, item)).intValue();
  }

  /** The localizer of the display texts. */
  public AB Ŧ() {
    return localizer;
  }

  /** Sets the localizer of the display texts. */
  public void Ă(AB localizer) {
    this.localizer = localizer;
  }

  /** Display text of a key below the handler name; the bare key when no text is known. */
  public String text(String key) {
    // E.g. handler "Layout" and key "spacing" look up "Layout.spacing"; with no text known,
    // "spacing" itself is shown.
    String full = name + "." + key;
    String s = localizer.ă(full);
    return s == null || s.equals(full) ? key : s;
  }

  /** Display title of the handler. */
  public String title() {
    // The title's key is the bare handler name.
    return localizer.ă(name);
  }

  /**
   * Creates the editor: one page per section (tabs if there are several), one labelled row per
   * item, the items of a group framed together. Each change is written into its item at once;
   * editors follow the items' enabled states.
   */
  public JComponent createEditor() {
    JTabbedPane tabs = new JTabbedPane();
    // Returned when there are no sections; with exactly one, its page is returned without tabs.
    JComponent single = new JPanel();
    for (EA s : sections) {
      JPanel page = new JPanel(new GridBagLayout());
      // Per section, so a group whose items span sections gets one frame in each.
      Map<LA, JPanel> groups = new HashMap<>();
      for (z item : s.items) {
        JPanel target = page;
        if (item.group != null) {
          target = groups.get(item.group);
          if (target == null) {
            target = new JPanel(new GridBagLayout());
            Object title = item.group.getAttribute(LA.TITLE);
            target.setBorder(BorderFactory.createTitledBorder(title == null ? "" : text(title.toString())));
            groups.put(item.group, target);
            // The frame takes the page row where its group's first item falls; later items of the
            // group join the frame even if other items come between.
            page.add(target, new GridBagConstraints(0, row(page), 2, 1, 1, 0,
                GridBagConstraints.WEST, GridBagConstraints.HORIZONTAL, new Insets(2, 2, 2, 2), 0, 0));
          }
        }
        JLabel label = new JLabel(text(item.ľ()));
        JComponent editor = item.createEditor(this);
        Insets gap = new Insets(2, 4, 2, 4);
        int y = row(target);
        target.add(label, new GridBagConstraints(0, y, 1, 1, 0, 0,
            GridBagConstraints.WEST, GridBagConstraints.NONE, gap, 0, 0));
        target.add(editor, new GridBagConstraints(1, y, 1, 1, 1, 0,
            GridBagConstraints.WEST, GridBagConstraints.HORIZONTAL, gap, 0, 0));
        // Set now and again on every enabled change, so dependencies built before or after the
        // editor both show.
        z.enable(label, item.isEnabled());
        z.enable(editor, item.isEnabled());
        item.addPropertyChangeListener(e -> {
          if ("enabled".equals(e.getPropertyName())) {
            z.enable(label, item.isEnabled());
            z.enable(editor, item.isEnabled());
          }
        });
      }
      // push the rows to the top
      page.add(new JPanel(), new GridBagConstraints(0, row(page), 2, 1, 1, 1,
          GridBagConstraints.CENTER, GridBagConstraints.BOTH, new Insets(0, 0, 0, 0), 0, 0));
      tabs.addTab(text(s.getName()), page);
      single = page;
    }
    return sections.size() > 1 ? tabs : single;
  }

  /** Next free grid row of a page or group panel. */
  private static int row(JPanel panel) {
    // The counter lives in a client property of the panel, so each page and each frame numbers its
    // rows from 0.
    Integer next = (Integer) panel.getClientProperty(rA.class);
    int y = next == null ? 0 : next;
    panel.putClientProperty(rA.class, y + 1);
    return y;
  }

  /**
   * Shows the editor in a modal dialog with OK and Cancel. Cancel or closing restores the
   * values the items had before.
   * @return whether OK was chosen.
   */
  public boolean showDialog(Component parent) {
    // Taken before the editor exists, since its editors write every change into the items at once.
    Map<z, Object> saved = new HashMap<>();
    for (EA s : sections) {
      for (z item : s.items) {
        saved.put(item, item.ĸ());
      }
    }
    JOptionPane pane = new JOptionPane(createEditor(), JOptionPane.PLAIN_MESSAGE,
        JOptionPane.OK_CANCEL_OPTION);
    JDialog dialog = pane.createDialog(parent, title());
    dialog.setResizable(true);
    // Blocks until the modal dialog closes.
    dialog.setVisible(true);
    dialog.dispose();
    // getValue gives the chosen button as an Integer, or null or an uninitialized marker on
    // closing; comparing with the OK constant treats everything but OK as cancel.
    boolean ok = Integer.valueOf(JOptionPane.OK_OPTION).equals(pane.getValue());
    if (!ok) {
      // setValue tells the listeners, so dependent items' enabled states follow the restored
      // values.
      saved.forEach(z::setValue);
    }
    return ok;
  }
}
