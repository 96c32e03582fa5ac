// Stand-in for the JIDE class com.jidesoft.pane.CollapsiblePane, which jide-oss lacks: only the
// members that B/A/A/P/X.java calls, written from its callers.
package com.jidesoft.pane;

import java.awt.BorderLayout;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.beans.PropertyVetoException;

import javax.swing.JButton;
import javax.swing.JComponent;
import javax.swing.JPanel;
import javax.swing.SwingConstants;
import javax.swing.SwingUtilities;

/**
 * A titled pane whose content is shown or hidden by a click on its title bar.
 */
public class CollapsiblePane extends JPanel {
  private final JButton header;
  private JComponent content;
  private boolean collapsed;

  public CollapsiblePane(String title) {
    super(new BorderLayout());
    header = new JButton(title);
    header.setHorizontalAlignment(SwingConstants.LEFT);
    header.addActionListener(e -> {
      try {
        setCollapsed(!collapsed);
      } catch (PropertyVetoException vetoed) {
        // the state stays as it is
      }
    });
    // right clicks on the title bar go to the listeners of the pane
    header.addMouseListener(new MouseAdapter() {
      public void mousePressed(MouseEvent e) {
        dispatchEvent(SwingUtilities.convertMouseEvent(header, e, CollapsiblePane.this));
      }
    });
    add(header, BorderLayout.NORTH);
  }

  public String getTitle() {
    return header.getText();
  }

  public void setContentPane(JComponent c) {
    if (content != null) {
      remove(content);
    }
    content = c;
    add(c, BorderLayout.CENTER);
    c.setVisible(!collapsed);
    revalidate();
  }

  /** The preferred height of the content. */
  public int getContentPaneHeight() {
    return content == null ? 0 : content.getPreferredSize().height;
  }

  /** Collapses or expands the pane; subclasses may veto. */
  public void setCollapsed(boolean b) throws PropertyVetoException {
    collapsed = b;
    if (content != null) {
      content.setVisible(!b);
    }
    revalidate();
    repaint();
  }
}
