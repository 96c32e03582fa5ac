package B.A.A.B.N;

import javax.swing.JComponent;

/**
 * An item of a dynamic palette category: the category and the component that shows it; the
 * component is handed back to the item when its dock group closes.
 */
public class C_2 implements B.A.A.P.C.A_2 {
  private final Object category;
  private JComponent component;

  public C_2(Object category) {
    this.category = category;
  }

  /** The category. */
  public Object ċ() {
    return category;
  }

  /** Takes the component that showed the category. */
  public void ā(JComponent component) {
    // Only the latest component is kept; an earlier one is replaced.
    this.component = component;
  }
}
