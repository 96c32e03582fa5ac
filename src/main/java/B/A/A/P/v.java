package B.A.A.P;

import javax.swing.JComboBox;

/**
 * Combo box of a table cell editor: it keeps its width when its model is replaced.
 */
public class v extends JComboBox {
  public v() {
    // The prototype fixes the width to ten M's whatever the items, so a new model does not resize
    // it.
    setPrototypeDisplayValue("MMMMMMMMMM");
  }
}
