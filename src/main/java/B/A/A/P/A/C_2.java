package B.A.A.P.A;

import java.awt.BorderLayout;
import java.awt.Dimension;
import java.beans.PropertyChangeListener;
import java.beans.PropertyChangeSupport;
import java.util.LinkedHashMap;
import java.util.Map;

import javax.swing.BorderFactory;
import javax.swing.JButton;
import javax.swing.JComponent;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JTabbedPane;

/**
 * The dock manager of the main window: keeps the dockables by id and shows them in a dock area
 * beside the editors. It follows the editor manager and tells listeners of the property
 * "activeEditorComponent" (an B.A.A.R.J) when another editor becomes active.
 */
public class C_2 {
  private final PropertyChangeSupport support = new PropertyChangeSupport(this);
  /**
   * LinkedHashMap keeps the dockables in the order they were registered.
   */
  private final Map<String, D_2> dockables = new LinkedHashMap<String, D_2>();
  /**
   * Decorated objects are keyed by the object itself, since their ids are class names and can
   * repeat.
   */
  private final Map<Object, D_2> decorations = new java.util.HashMap<Object, D_2>();
  private final JTabbedPane area = new JTabbedPane();
  private B.A.A.R.J active;

  public C_2() {
    area.setPreferredSize(new Dimension(220, 400));
    // Starts from the editor already active, if any, so listeners added later are told of it.
    final B.A.A.R.B.C_2<B.A.A.R.G> current = (B.A.A.R.B.C_2<B.A.A.R.G>) B.A.A.R.K.Ą().Ă();
    active = current == null ? null : new EditorDock(current);
    B.A.A.R.K.Ą().Ă("activeEditor", e -> {
      final B.A.A.R.B.C_2<B.A.A.R.G> editor = (B.A.A.R.B.C_2<B.A.A.R.G>) e.getNewValue();
      final B.A.A.R.J old = active;
      // A fresh wrapper is never equal to the old one, so firePropertyChange reports every switch.
      active = editor == null ? null : new EditorDock(editor);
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
    // Only listeners of this property get the current editor replayed at once, with null as the
    // old value.
    if (active != null && "activeEditorComponent".equals(property)) {
      listener.propertyChange(new java.beans.PropertyChangeEvent(this, property, null, active));
    }
  }

  /** The dockable with the id, or null. */
  public D_2 ā(String id) {
    return dockables.get(id);
  }

  /**
   * Registers the dockable: a D_2, or an object decorated by B.A.A.P.__, which gets a group
   * (B.A.A.P.C.D_2) whose component the dock shows.
   */
  public void ą(Object dockable) {
    // Decorated objects go into decorations, not dockables, so ā(String) never finds them.
    if (dockable instanceof B.A.A.P.__) {
      final B.A.A.P.__ decorated = (B.A.A.P.__) dockable;
      final B.A.A.P.C.D_2 group = new B.A.A.P.C.D_2();
      decorated.Ć(B.A.A.P.C.D_2.class, group);
      // The id is the class name of the decorated value; the dock shows the group's component.
      decorations.put(dockable, new D_2(decorated.getValue().getClass().getName(), group.Ă(), decorated));
    } else {
      final D_2 d = (D_2) dockable;
      dockables.put(d.id, d);
    }
  }

  /**
   * Shows the registered dockable in the dock area. A decorated object gets a close button; closing
   * tells its callback (B.A.A.T.C_2.B_2).
   */
  public void ć(Object dockable) {
    // A decorated object must have been registered with ą first, or d is null here.
    final D_2 d = dockable instanceof D_2 ? (D_2) dockable : decorations.get(dockable);
    // A dockable already shown is only selected again and gets no second tab.
    if (area.indexOfComponent(d.component) < 0) {
      // The tab title is the localised text of "<id>.name".
      area.addTab(B.A.A.n.Ĳ().ā(d.id + ".name"), d.component);
      // Only decorated objects, found through decorations, get the close button.
      if (d != dockable) {
        final JPanel tab = new JPanel(new BorderLayout());
        tab.setOpaque(false);
        // The tab component replaces the plain title, so the title is copied into a label of its
        // own.
        tab.add(new JLabel(area.getTitleAt(area.getTabCount() - 1)));
        final JButton close = new JButton("x");
        close.setBorder(BorderFactory.createEmptyBorder(0, 4, 0, 0));
        close.setContentAreaFilled(false);
        close.addActionListener(e -> {
          // Closing removes the tab but keeps the registration, so ć can show it again.
          area.remove(d.component);
          final B.A.A.T.C_2.B_2 closed = d.ā().ā(B.A.A.T.C_2.B_2.class);
          if (closed != null) {
            closed.ā();
          }
        });
        tab.add(close, BorderLayout.EAST);
        area.setTabComponentAt(area.getTabCount() - 1, tab);
      }
    }
    area.setSelectedComponent(d.component);
  }

  /** The dockable of the active editor (an B.A.A.R.J), or null. */
  public D_2 ĉ() {
    // The active value is always an EditorDock, which is a D_2.
    return (D_2) active;
  }

  /** The dockable of an editor's edit area. */
  static final class EditorDock extends D_2 implements B.A.A.R.J {
    private final B.A.A.R.B.C_2<B.A.A.R.G> editor;

    EditorDock(B.A.A.R.B.C_2<B.A.A.R.G> editor) {
      super("editor", null, null);
      this.editor = editor;
    }

    public B.A.A.R.B.C_2<B.A.A.R.G> ƞ() {
      return editor;
    }
  }

  /** The dock area, to be put beside the editors in the main window. */
  public JComponent getComponent() {
    return area;
  }
}
