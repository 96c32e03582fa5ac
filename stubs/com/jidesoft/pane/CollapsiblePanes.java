// Stand-in for the JIDE class com.jidesoft.pane.CollapsiblePanes, which jide-oss lacks: only the
// members that B/A/A/P/X.java calls, written from its callers.
package com.jidesoft.pane;

import com.jidesoft.swing.JideBoxLayout;

import java.awt.event.ContainerEvent;
import java.awt.event.ContainerListener;
import javax.swing.Box;
import javax.swing.JPanel;

/**
 * A vertical stack of collapsible panes; it lays itself out again when panes are added or removed.
 */
public class CollapsiblePanes extends JPanel {
  public CollapsiblePanes() {
    setLayout(new JideBoxLayout(this, JideBoxLayout.Y_AXIS));
    addContainerListener(new ContainerListener() {
      public void componentAdded(ContainerEvent e) {
        revalidate();
        repaint();
      }

      public void componentRemoved(ContainerEvent e) {
        revalidate();
        repaint();
      }
    });
  }

  /** Adds a filler after the last pane that takes the remaining height. */
  public void addExpansion() {
    add(Box.createGlue(), JideBoxLayout.VARY);
  }
}
