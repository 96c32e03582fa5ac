// Stand-in for the JIDE class com.jidesoft.pane.CollapsiblePanes, which jide-oss lacks: only the
// members that B/A/A/P/X.java calls, written from its callers.
package com.jidesoft.pane;

import com.jidesoft.swing.JideBoxLayout;

import javax.swing.Box;
import javax.swing.JPanel;

/**
 * A vertical stack of collapsible panes.
 */
public class CollapsiblePanes extends JPanel {
  public CollapsiblePanes() {
    setLayout(new JideBoxLayout(this, JideBoxLayout.Y_AXIS));
  }

  /** Adds a filler after the last pane that takes the remaining height. */
  public void addExpansion() {
    add(Box.createGlue(), JideBoxLayout.VARY);
  }
}
