package y.E;

import javax.swing.JComponent;
import javax.swing.JSpinner;
import javax.swing.SpinnerNumberModel;

/** Integer option item, edited with a spinner between its minimum and maximum attributes. */
public class bA extends z {

  /** Attribute key of the smallest allowed value (an Integer). */
  public static final String Ǫ = "IntOptionItem.minValue";
  /** Attribute key of the largest allowed value (an Integer). */
  public static final String MAX = "IntOptionItem.maxValue";

  /** Creates an integer item. */
  public bA(String name, int value) {
    super(name, value);
  }

  @Override
  protected JComponent createEditor(rA handler) {
    Object min = getAttribute(Ǫ);
    Object max = getAttribute(MAX);
    int v = ((Number) ĸ()).intValue();
    // A missing attribute leaves that side open to the full int range. A set one is widened to
    // include the current value, which SpinnerNumberModel requires. The attributes must be
    // Integers.
    JSpinner spinner = new JSpinner(new SpinnerNumberModel(v,
        min == null ? Integer.MIN_VALUE : Math.min(v, (Integer) min),
        max == null ? Integer.MAX_VALUE : Math.max(v, (Integer) max), 1));
    spinner.addChangeListener(e -> setValue(spinner.getValue()));
    return spinner;
  }
}
