package B.A.A.g;

import java.awt.BorderLayout;

import javax.swing.JComboBox;
import javax.swing.JComponent;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTree;

/**
 * Dock panel with the structure tree of the active editor (the tree of its structure model B_2)
 * and a chooser of the label source the tree shows.
 */
public class StructureView {
  private final JPanel panel = new JPanel(new BorderLayout());
  private final JComboBox<B.A.A.M.B_2> sources = new JComboBox<B.A.A.M.B_2>();
  private final JScrollPane scroll = new JScrollPane();
  /**
   * Refills the chooser when the model's label sources change.
   */
  private final B.A.A.M.C_2<B.A.A.M.B_2> listener = e -> fillSources();
  private B_2<B.A.A.M.B_2> model;
  private JTree tree;
  /**
   * Set while filling, so the chooser's own action events are not written back to the model.
   */
  private boolean filling;

  /** The panel; it follows the active editor of the dock manager. */
  public StructureView() {
    panel.add(sources, BorderLayout.NORTH);
    panel.add(scroll);
    sources.addActionListener(e -> {
      // removeAllItems and addItem fire actions; the filling flag keeps them from reaching the
      // model.
      if (!filling && model != null && sources.getSelectedItem() != null) {
        model.ā((B.A.A.M.B_2) sources.getSelectedItem());
      }
    });
    // Follows the active editor of the dock manager; a null editor empties the panel.
    B.A.A.P.A.C_2.ā().Ă("activeEditorComponent", e -> show((B.A.A.R.J) e.getNewValue()));
  }

  private void show(B.A.A.R.J area) {
    // The old model's listener and tree are released before switching, so it no longer calls this
    // view.
    if (model != null) {
      model.ā(listener);
      model.ā(tree);
    }
    model = null;
    tree = null;
    Object editor = area == null ? null : area.ƞ();
    if (editor instanceof B.A.A.B.J.E) {
      // Only editors of type E offer a model; any other editor leaves the panel empty.
      model = ((B.A.A.B.J.E<?>) editor).ā(B_2.class);
    }
    if (model != null) {
      tree = model.Ĉ();
      model.Ă(listener);
    }
    // A null tree clears the view.
    scroll.setViewportView(tree);
    fillSources();
  }

  private void fillSources() {
    filling = true;
    sources.removeAllItems();
    if (model != null) {
      for (B.A.A.M.B_2 source : model) {
        sources.addItem(source);
      }
      sources.setSelectedItem(model.ā());
    }
    filling = false;
  }

  /** The panel's component. */
  public JComponent getComponent() {
    return panel;
  }
}
