/*
 * Lays out a container's children in one right-aligned row, each in the same cell sized to the
 * largest preferred width and height among them. Preferred size and layout both derive the cell
 * from cell(), and the minimum size equals the preferred size.
 */
package B.A.A.P.B;

import java.awt.Component;
import java.awt.Container;
import java.awt.Dimension;
import java.awt.Insets;
import java.awt.LayoutManager;

/**
 * Layout of a row of dialog buttons: all buttons as wide as the widest, right-aligned, 5 apart.
 */
public class B_2 implements LayoutManager {
  private static final int GAP = 5;

  public void addLayoutComponent(String name, Component comp) {
  }

  public void removeLayoutComponent(Component comp) {
  }

  private static Dimension cell(Container parent) {
    final Dimension d = new Dimension();
    for (Component c : parent.getComponents()) {
      final Dimension p = c.getPreferredSize();
      d.width = Math.max(d.width, p.width);
      d.height = Math.max(d.height, p.height);
    }
    return d;
  }

  public Dimension preferredLayoutSize(Container parent) {
    final Dimension c = cell(parent);
    final Insets i = parent.getInsets();
    final int n = parent.getComponentCount();
    // For three buttons, widest 80, with zero insets: 3 * 80 + 2 * 5 = 250; with no children the
    // width is just the insets.
    return new Dimension(i.left + i.right + n * c.width + Math.max(0, n - 1) * GAP, i.top + i.bottom + c.height);
  }

  public Dimension minimumLayoutSize(Container parent) {
    return preferredLayoutSize(parent);
  }

  public void layoutContainer(Container parent) {
    final Dimension c = cell(parent);
    final Insets i = parent.getInsets();
    int x = parent.getWidth() - i.right - c.width;
    final Component[] all = parent.getComponents();
    // Placed from the right inset leftwards, last child first, so the children keep their order
    // from left to right.
    for (int k = all.length - 1; k >= 0; k--) {
      all[k].setBounds(x, i.top, c.width, c.height);
      x -= c.width + GAP;
    }
  }
}
