package B.A.A.A;

import java.awt.Component;

import javax.swing.JLabel;
import javax.swing.JTree;
import javax.swing.tree.DefaultTreeCellRenderer;

/** Tree cell renderer that lets a subclass set the text of the label of each value. */
public abstract class N<T> extends DefaultTreeCellRenderer {
  public Component getTreeCellRendererComponent(JTree tree, Object value, boolean selected, boolean expanded,
      boolean leaf, int row, boolean hasFocus) {
    // DefaultTreeCellRenderer returns itself, which is a JLabel, so the cast holds.
    JLabel label = (JLabel) super.getTreeCellRendererComponent(tree, value, selected, expanded, leaf, row, hasFocus);
    // The cast is unchecked: the tree must hold only T values, or the subclass fails when it uses
    // one.
    ā(label, (T) value, selected, hasFocus);
    return label;
  }

  /** Sets up the label of the value. */
  protected abstract void ā(JLabel label, T value, boolean selected, boolean hasFocus);
}
