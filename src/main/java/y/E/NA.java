package y.E;

import java.awt.BorderLayout;
import java.util.Hashtable;

import javax.swing.JComponent;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JSlider;
import javax.swing.JSpinner;
import javax.swing.SpinnerNumberModel;

/**
 * Double option item between a minimum and a maximum. With a precision (number of fraction
 * digits, 0 or more) it is edited with a slider, otherwise with a spinner.
 */
public class NA extends z {

  /** Attribute key of the resource key shown at the minimum end of the slider. */
  public static final String ĭ = "DoubleOptionItem.minLabel";
  /** Attribute key of the resource key shown at the maximum end of the slider. */
  public static final String ī = "DoubleOptionItem.maxLabel";

  private final double min;
  private final double max;
  private final int precision;

  /** Creates a double item; a negative precision selects the spinner. */
  public NA(String name, double value, double min, double max, int precision) {
    super(name, value);
    this.min = min;
    this.max = max;
    this.precision = precision;
  }

  @Override
  protected JComponent createEditor(rA handler) {
    double v = ((Number) ĸ()).doubleValue();
    if (precision < 0) {
      // The bounds are widened to include the current value, which SpinnerNumberModel requires.
      // The step is a hundredth of the range, e.g. 0 to 5 gives 0.05. The spinner's values are
      // Doubles.
      JSpinner spinner = new JSpinner(new SpinnerNumberModel(v, Math.min(v, min), Math.max(v, max),
          (max - min) / 100));
      spinner.addChangeListener(e -> setValue(spinner.getValue()));
      return spinner;
    }
    double scale = Math.pow(10, precision);
    // the slider works on integers: the value times 10^precision
    JSlider slider = new JSlider((int) Math.round(min * scale), (int) Math.round(max * scale),
        (int) Math.round(v * scale));
    JLabel shown = new JLabel(format(v));
    Object low = getAttribute(ĭ);
    Object high = getAttribute(ī);
    // End labels appear when either attribute is set; the other end then gets an empty label.
    if (low != null || high != null) {
      Hashtable<Integer, JComponent> labels = new Hashtable<>();
      labels.put(slider.getMinimum(), new JLabel(low == null ? "" : handler.text(low.toString())));
      labels.put(slider.getMaximum(), new JLabel(high == null ? "" : handler.text(high.toString())));
      slider.setLabelTable(labels);
      slider.setPaintLabels(true);
    }
    slider.addChangeListener(e -> {
      // E.g. 125 divided by 100 gives 1.25, stored as a Double.
      double d = slider.getValue() / scale;
      shown.setText(format(d));
      setValue(d);
    });
    JPanel panel = new JPanel(new BorderLayout(4, 0));
    panel.add(slider);
    panel.add(shown, BorderLayout.EAST);
    return panel;
  }

  private String format(double d) {
    // Precision 2 gives "%.2f", so 1.25 shows as "1.25" in the default locale.
    return String.format("%." + precision + "f", d);
  }
}
