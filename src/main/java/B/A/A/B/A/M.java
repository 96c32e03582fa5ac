/*
 * Builds the Swing editors for the conversion details of a mapping row and keeps each one synced
 * both ways with its settings object. The helpers field, parse and display bind a text field to a
 * parse function and a store callback. Every edit is parsed and stored, and every model change is
 * shown back only when it differs from what the field already parses to. A_2 edits regular
 * expression settings. Linear and its three subclasses edit lower and upper bounds with integer,
 * double or colour results. D_2 shows a template realizer and picks one from a palette popup.
 */
package B.A.A.B.A;

import java.awt.Color;
import java.awt.Component;
import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;
import java.util.function.Consumer;
import java.util.function.Function;
import java.util.regex.Pattern;
import java.util.regex.PatternSyntaxException;

import javax.swing.BorderFactory;
import javax.swing.Icon;
import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JColorChooser;
import javax.swing.JComponent;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JTextField;
import javax.swing.event.DocumentEvent;
import javax.swing.event.DocumentListener;

import y.I.MA;
import y.I.y_2;

/**
 * Editors of the conversion details: regular expression, linear interpolation and the template
 * chooser.
 */
public final class M {
  /** Popup filter of node templates: node realizers. */
  public static final y.D.H Ă = o -> o instanceof MA;
  /** Popup filter of edge templates: edge realizers. */
  public static final y.D.H ă = o -> o instanceof y_2;

  private M() {
  }

  /** A text field that stores its parsed text (null if empty or unparsable) on every change. */
  static JTextField field(final Function<String, Object> parse, final Consumer<Object> store) {
    final JTextField field = new JTextField(8);
    // Inserts and removals both reparse the whole text. changedUpdate reports attribute changes
    // only, which leave the text as it was, so it stores nothing.
    field.getDocument().addDocumentListener(new DocumentListener() {
      public void insertUpdate(DocumentEvent e) {
        store.accept(parse(parse, field.getText()));
      }

      public void removeUpdate(DocumentEvent e) {
        insertUpdate(e);
      }

      public void changedUpdate(DocumentEvent e) {
      }
    });
    return field;
  }

  /**
   * The text is trimmed first, so "" and "  " both give null. Any RuntimeException of the parser
   * also gives null, for example NumberFormatException from Integer.valueOf("1.5") or
   * PatternSyntaxException from Pattern.compile("("). An unparsable text therefore stores null
   * instead of failing.
   */
  static Object parse(Function<String, Object> parse, String text) {
    try {
      return text.trim().isEmpty() ? null : parse.apply(text.trim());
    } catch (RuntimeException e) {
      return null;
    }
  }

  /** Shows the value in the field unless the field already holds it. */
  static void display(JTextField field, Function<String, Object> parse, Object value) {
    // Parsed values are compared, not strings. With Double parsing, a field holding "1.50" parses
    // to 1.5 and equals a model value of 1.5, so the text stays as typed. A field's own store,
    // echoed back by a change listener, therefore does not rewrite the text while the user types.
    Object shown = parse(parse, field.getText());
    if (value == null ? shown != null : !value.equals(shown)) {
      field.setText(value == null ? "" : value.toString());
    }
  }

  static void place(JPanel panel, Component c, int x, int y) {
    // Each component goes in grid cell (x, y) with weightx x % 2. Odd columns, which hold the
    // fields, take the extra width. Even columns, which hold the labels, keep their preferred
    // width.
    panel.add(c, new GridBagConstraints(x, y, 1, 1, x % 2, 0, GridBagConstraints.LINE_START,
        GridBagConstraints.HORIZONTAL, new Insets(2, 2, 2, 6), 0, 0));
  }

  /** Editor of regular expression settings: pattern, replacement, replace all, keep unmatched text. */
  public static class A_2 extends JPanel {
    public A_2(final Mapping.RegexpSettings settings) {
      super(new GridBagLayout());
      // An invalid pattern parses to null, so settings.setPattern(null) is called until the text
      // compiles again.
      final Function<String, Object> compile = Pattern::compile;
      final JTextField pattern = field(compile, p -> settings.setPattern((Pattern) p));
      final JTextField replacement = field(s -> s, s -> settings.setReplacement((String) s));
      final JCheckBox all = new JCheckBox(F.nameText("ReplaceAllItem"));
      final JCheckBox keep = new JCheckBox(F.nameText("KeepOriginalItem"));
      all.addActionListener(e -> settings.setReplaceAll(all.isSelected()));
      keep.addActionListener(e -> settings.setKeepOriginal(keep.isSelected()));
      place(this, new JLabel(F.nameText("PatternItem")), 0, 0);
      place(this, pattern, 1, 0);
      place(this, new JLabel(F.nameText("ReplacementItem")), 0, 1);
      place(this, replacement, 1, 1);
      place(this, all, 1, 2);
      place(this, keep, 1, 3);
      Runnable refresh = () -> {
        // This parser returns the source text of the compiled pattern. The comparison inside
        // display is then string to string against settings.getPattern().pattern(), and text that
        // does not compile counts as null.
        display(pattern, s -> {
          try {
            return Pattern.compile(s).pattern();
          } catch (PatternSyntaxException e) {
            return null;
          }
        }, settings.getPattern() == null ? null : settings.getPattern().pattern());
        display(replacement, s -> s, settings.getReplacement());
        all.setSelected(settings.isReplaceAll());
        keep.setSelected(settings.isKeepOriginal());
      };
      // Every settings change refreshes all four editors. The direct call shows the current
      // settings once at construction.
      settings.addChangeListener(e -> refresh.run());
      refresh.run();
    }
  }

  /** Editor of linear interpolation bounds: lower and upper data value and their results. */
  static class Linear extends JPanel implements PropertyChangeListener {
    private final Mapping.Bounds bounds;
    private final Function<String, Object> data;
    private final JTextField min, max;
    private final JComponent minResult, maxResult;
    private final Class<?> results;

    /**
     * intSource selects Integer or Double parsing for the data fields. The results type selects
     * the result editors: text fields for Integer and Double, a colour button for Color.
     */
    Linear(final Mapping.Bounds bounds, boolean intSource, K source, R target, Class<?> results) {
      super(new GridBagLayout());
      this.bounds = bounds;
      this.results = results;
      data = intSource ? Integer::valueOf : Double::valueOf;
      min = field(data, v -> bounds.setMin((Number) v));
      max = field(data, v -> bounds.setMax((Number) v));
      minResult = result(bounds::setMinResult, true);
      maxResult = result(bounds::setMaxResult, false);
      String to = F.nameText("Target." + target.Ă());
      place(this, new JLabel(F.nameText("DataLowerValueItem")), 0, 0);
      place(this, min, 1, 0);
      place(this, new JLabel(to), 2, 0);
      place(this, minResult, 3, 0);
      place(this, new JLabel(F.nameText("DataUpperValueItem")), 0, 1);
      place(this, max, 1, 1);
      place(this, new JLabel(to), 2, 1);
      place(this, maxResult, 3, 1);
      bounds.addPropertyChangeListener(this);
      // A null event is enough, because propertyChange reads everything from bounds and ignores
      // the event.
      propertyChange(null);
    }

    private Function<String, Object> resultParser() {
      // Integer results parse with Integer::valueOf, and any other type falls back to
      // Double::valueOf.
      return Integer.class.equals(results) ? Integer::valueOf : Double::valueOf;
    }

    private JComponent result(final Consumer<Object> store, final boolean lower) {
      if (!Color.class.equals(results)) {
        return field(resultParser(), store);
      }
      // The swatch is painted from the current bound result each time the button repaints, and it
      // is white when that result is not a Color. The outline uses 39x11 so it stays inside the
      // 40x12 icon.
      final JButton button = new JButton(new Icon() {
        public void paintIcon(Component c, Graphics g, int x, int y) {
          Object color = lower ? bounds.getMinResult() : bounds.getMaxResult();
          g.setColor(color instanceof Color ? (Color) color : Color.WHITE);
          g.fillRect(x, y, 40, 12);
          g.setColor(Color.BLACK);
          g.drawRect(x, y, 39, 11);
        }

        public int getIconWidth() {
          return 40;
        }

        public int getIconHeight() {
          return 12;
        }
      });
      button.addActionListener(e -> {
        Color c = JColorChooser.showDialog(button, F.nameText("Target.fillColor"),
            (Color) (lower ? bounds.getMinResult() : bounds.getMaxResult()));
        // A null colour means the chooser was cancelled, and then nothing is stored.
        if (c != null) {
          store.accept(c);
        }
      });
      return button;
    }

    public void propertyChange(PropertyChangeEvent e) {
      display(min, data, bounds.getMin());
      display(max, data, bounds.getMax());
      // Both result editors come from result() with the same results type, so checking minResult
      // alone decides for maxResult too. Colour buttons only need the repaints below.
      if (minResult instanceof JTextField) {
        display((JTextField) minResult, resultParser(), bounds.getMinResult());
        display((JTextField) maxResult, resultParser(), bounds.getMaxResult());
      }
      minResult.repaint();
      maxResult.repaint();
    }
  }

  /** Linear editor with integer results. */
  public static class B_2 extends Linear {
    public B_2(Mapping.Bounds bounds, boolean intSource, K source, R target) {
      super(bounds, intSource, source, target, Integer.class);
    }
  }

  /** Linear editor with double results. */
  public static class C_2 extends Linear {
    public C_2(Mapping.Bounds bounds, boolean intSource, K source, R target) {
      super(bounds, intSource, source, target, Double.class);
    }
  }

  /** Linear editor with colour results. */
  public static class E extends Linear {
    public E(Mapping.Bounds bounds, boolean intSource, K source, R target) {
      super(bounds, intSource, source, target, Color.class);
    }
  }

  /**
   * Chooser of a template realizer: a button showing the realizer that pops up the palette entries
   * of the element type.
   */
  public static class D_2 extends JButton implements B.A.A.P.d {
    /**
     * value is the shown template realizer. type is MA for nodes, y_2 for edges, or null.
     */
    private Object value;
    private Class<?> type;
    private B.A.A.P.d listener;

    public D_2() {
      setBorder(BorderFactory.createEtchedBorder());
      setIcon(new Icon() {
        public void paintIcon(Component c, Graphics g, int x, int y) {
          // Only node or edge realizers are painted, each wrapped in its matching template. Any
          // other value leaves the icon empty.
          B.A.A.B.M.Template t = value instanceof MA ? new B.A.A.B.M.D_2((MA) value)
              : value instanceof y_2 ? new B.A.A.B.M.E((y_2) value) : null;
          if (t != null) {
            g.translate(x, y);
            t.paint((Graphics2D) g, getIconWidth(), getIconHeight());
            g.translate(-x, -y);
          }
        }

        public int getIconWidth() {
          // The icon fills the button minus 6 pixels, never below 8, so it follows the button's
          // size.
          return Math.max(8, getWidth() - 6);
        }

        public int getIconHeight() {
          return Math.max(8, getHeight() - 6);
        }
      });
      addActionListener(e -> {
        // No popup opens until an element type has been set.
        if (type != null) {
          F.createPopupMenu(type, this).show(this, 0, getHeight());
        }
      });
    }

    /** Sets the listener told of a chosen template. */
    public void ā(B.A.A.P.d listener) {
      this.listener = listener;
    }

    /** The chosen template realizer, or null. */
    public Object Ă() {
      return value;
    }

    /** Shows the template realizer. */
    public void ā(Object template) {
      value = template;
      repaint();
    }

    /** Sets the element type (y.A.W offers node realizers, y.A.J edge realizers; null none). */
    public void ā(Class<?> elementType) {
      // Only y.A.W maps to node realizers, and any other non-null class maps to edge realizers.
      type = elementType == null ? null : y.A.W.class.equals(elementType) ? MA.class : y_2.class;
    }

    /**
     * This is the palette callback. It shows the entry of the chosen selection that has the
     * realizer type, then passes the selection to the listener with addAsNewEntryToPalette set to
     * false.
     */
    public void ā(B.A.A.V.W selection, boolean addAsNewEntryToPalette) {
      ā(selection.ā(type));
      if (listener != null) {
        listener.ā(selection, false);
      }
    }

    public void ā() {
    }
  }
}
