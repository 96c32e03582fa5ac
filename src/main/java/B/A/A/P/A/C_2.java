package B.A.A.P.A;

import java.awt.Dimension;
import java.beans.PropertyChangeListener;
import java.beans.PropertyChangeSupport;
import java.util.LinkedHashMap;
import java.util.Map;

import javax.swing.JComponent;
import javax.swing.JTabbedPane;

/**
 * The dock manager of the main window: keeps the dockables by id and shows them in a dock area
 * beside the editors. It follows the editor manager and tells listeners of the property
 * "activeEditorComponent" (an B.A.A.R.J) when another editor becomes active.
 */
public class C_2 {
  private final PropertyChangeSupport support = new PropertyChangeSupport(this);
  private final Map<String, D_2> dockables = new LinkedHashMap<String, D_2>();
  private final JTabbedPane area = new JTabbedPane();
  private B.A.A.R.J active;

  public C_2() {
    area.setPreferredSize(new Dimension(220, 400));
    final B.A.A.R.B.C_2<B.A.A.R.G> current = (B.A.A.R.B.C_2<B.A.A.R.G>) B.A.A.R.K.Ą().Ă();
    active = current == null ? null : () -> current;
    B.A.A.R.K.Ą().Ă("activeEditor", e -> {
      final B.A.A.R.B.C_2<B.A.A.R.G> editor = (B.A.A.R.B.C_2<B.A.A.R.G>) e.getNewValue();
      final B.A.A.R.J old = active;
      active = editor == null ? null : () -> editor;
      support.firePropertyChange("activeEditorComponent", old, active);
    });
  }

  /** The dock manager. */
  public static C_2 ā() {
    return B.A.A.__.M.ĩ().ā(C_2.class);
  }

  /** Adds a listener of the property; a listener of "activeEditorComponent" is told the current editor at once. */
  public void Ă(String property, PropertyChangeListener listener) {
    support.addPropertyChangeListener(property, listener);
    if (active != null && "activeEditorComponent".equals(property)) {
      listener.propertyChange(new java.beans.PropertyChangeEvent(this, property, null, active));
    }
  }

  /** The dockable with the id, or null. */
  public D_2 ā(String id) {
    return dockables.get(id);
  }

  /** Registers the dockable. */
  public void ą(Object dockable) {
    final D_2 d = (D_2) dockable;
    dockables.put(d.id, d);
  }

  /** Shows the registered dockable in the dock area. */
  public void ć(Object dockable) {
    final D_2 d = (D_2) dockable;
    if (area.indexOfComponent(d.component) < 0) {
      area.addTab(B.A.A.n.Ĳ().ā(d.id + ".name"), d.component);
    }
    area.setSelectedComponent(d.component);
  }

  /** The dock area, to be put beside the editors in the main window. */
  public JComponent getComponent() {
    return area;
  }
}
