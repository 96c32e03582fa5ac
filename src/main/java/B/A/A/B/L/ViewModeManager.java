package B.A.A.B.L;

import B.A.A.V.W;
import B.A.A.__.M;
import B.A.A.a.N;
import B.A.A.a.R;
import B.A.A.p;

import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import y.I.IB;
import y.I.U;
import y.I.eB;

/**
 * Utility class handling the installation and management of view modes in editors.
 */
public class ViewModeManager {

  /**
   * Gets the singleton instance for this module class.
   */
  public static ViewModeManager getInstance() {
    return M.ĩ().ā(ViewModeManager.class);
  }

  /**
   * Installs the first view mode group found for the given editor into the editor.
   * @param editor The editor into which the default view mode group should be installed.
   * @throws IllegalStateException If no view mode group is found for the editor.
   */
  public void installDefault(final B.A.A.B.J.E<?> editor) {
    // Groups are built fresh from the descriptor's node on every call, and the first one wins; an
    // editor without group nodes fails here.
    final List groups = createGroups(((B.A.A.B.J.G)editor.Ĵ()).ŀ());
    if (groups.isEmpty()) {
      throw new IllegalStateException("No view mode group found for " + editor);
    }
    install(editor, (H)groups.get(0));
  }

  /**
   * Helper method that collects the group nodes registered for the given descriptor
   * and creates a view mode group instance for each of them.
   * @param editor The descriptor whose view mode groups should be collected.
   * @return One view mode group per found group node.
   */
  private List<H> createGroups(final B.A.A.R.C_2 editor) {
    final W groups = nodeFor(editor);
    final List<H> result = new ArrayList<H>();
    for (final W node :groups.Ē()) {
      result.add(new H(editor, node.ĕ()));
    }
    return result;
  }
  
  protected W groupNode(final H group) {
    return groupsNode().Ą(group.ā().Ă()).ā(group.Ă());
  }

  /**
   * Instantiates the view modes of the given view mode group and installs them into the
   * given editor, replacing the view modes installed before.
   * @param editor The editor where the view modes should be installed.
   * @param viewModeGroup The view mode group whose view modes should be used.
   * @throws IllegalStateException If a view mode node has no instantiation cookie.
   */
  public void install(final B.A.A.B.J.E<?> editor, final H viewModeGroup) {
    final W gn = groupNode(viewModeGroup);
    // Every installed view mode is removed and disposed before the group's modes are instantiated,
    // so modes from two groups never coexist.
    clear(editor);
    for (final W node : gn.Ē()) {
      final R cookie = node.ā(R.class);
      if (cookie == null) {
        // A node without a cookie aborts the install partway, leaving the editor cleared and only
        // the earlier nodes instantiated.
        throw new IllegalStateException("No " + "instantiation cookie found for " + node);
      }
      instantiate(editor, node.ĕ(), cookie);
    }
    
    editor.ā(viewModeGroup);

    // Once the instance is gone, its instance node is dropped as well, so per-editor entries do
    // not pile up under "instances".
    editor.ā(new B.A.A.R.B.A_2() {
      @Override
      public void ā(final B.A.A.R.B.C_2<?> instance) {
        instanceNode(instance).ď();
      }
    });
  }

  protected void instantiate(final B.A.A.B.J.E<?> editor, final String name, final R<?> cookie) {
    eB viewMode;
    try {
      viewMode = eB.class.cast(cookie.ā());
      // Only editor-aware modes receive the editor; any other mode is still installed, with a
      // notice logged.
      if (viewMode instanceof B.A.A.B.J.I) {
        ((B.A.A.B.J.I)viewMode).ş(editor);
      } else {
        B.A.A.I.A_2.ā().ā("ATTENTION: " + "Non-EditorAwareViewMode instantiated " + viewMode + '.');
      }
      editor.Ŝ().Ą(viewMode);
      // The instance node records each created mode under its node name, and clear() empties it
      // again.
      instanceNode((B.A.A.R.B.C_2<?>) editor).Ă(new B.A.A.V.T(name, eB.class, viewMode));
    } catch (final N ex) {
      // An instantiation failure is reported and skipped, so the remaining nodes of the group are
      // still installed.
      M.ĩ().ā(p.class).ā(ex);
    }
  }

  protected void clear(final B.A.A.B.J.E<?> editor) {
    // Remove prior instances
    final U cm = editor.Ŝ();
    cm.ď(true);

    // Modes are copied first because removing them from the manager while its iterator is live
    // could disturb iteration.
    final List<eB> ls = new ArrayList<eB>();
    for (final Iterator<eB> it = cm.Ş(); it.hasNext();) {
      ls.add(it.next());
    }
    for (final eB vm : ls) {
      // The child chain of each mode is disposed before the mode itself leaves the manager.
      dispose(vm.Ē());
      cm.ă(vm);
    }
    final W info = instanceNode((B.A.A.R.B.C_2<?>) editor);
    info.Č();
  }
  
  private void dispose(final eB mode) {
    if (mode == null) {
      return;
    }
    if (mode.Ē() != null) {
      // Disposal is recursive: the deepest child is released first, then each parent in turn.
      dispose(mode.Ē());
    }
    mode.ā();
    mode.ċ();
  }
  
  public W nodeFor(final B.A.A.R.C_2 editor) {
    return groupsNode().ā(editor.Ă());
  }
  
  protected W viewModesRoot() {
    return B.A.A.V.NodeTree.getInstance().getOrCreate("yFiles", "viewModes");
  }
  
  protected W groupsNode() {
    return viewModesRoot().Ą("groups");
  }
  
  protected W instancesNode() {
    return viewModesRoot().Ą("instances");
  }

  protected W instanceNode(final B.A.A.R.B.C_2<?> instance) {
    // Instances are keyed by the string form of their numeric id, so each editor gets its own
    // node.
    return instancesNode().Ą(String.valueOf(instance.Ķ()));
  }

  protected W currentEditorNode() {
    return viewModesRoot().ā("currentEditor");
  }

  /**
   * Replaces the child view mode of the first compound view mode found in the editor
   * with a new one; the previous child is disposed.
   * @param editor The editor that is to be affected.
   * @param child The new child view mode.
   * @throws IllegalStateException if no view mode is found where the child
   *   mode could be added
   */
  public void addChildMode(final B.A.A.B.J.E<B.A.A.B.J.G> editor, final eB child) {
    final U manager = editor.Ŝ();
    
    for (final Iterator<eB> mit = manager.Ş();
        mit.hasNext();) {
      final eB vm = mit.next();
      if (vm instanceof IB) {
        // Only the first compound mode found receives the child; its old child chain is disposed
        // before being replaced.
        dispose(vm.Ē());
        ((IB)vm).ā(child, null, null);
        return;
      } else  if (vm instanceof E) {
        dispose(vm.Ē());
        ((E)vm).ā(child, null, null);
        return;
      }
    }
    throw new IllegalStateException("No view mode found where the child mode could be added");
  }

  /**
   * Removes all view modes of a certain type from the given editor's mode manager.
   * @param editor The editor whose mode manager holds the view modes.
   * @param type The type of view modes to be removed.
   */  
  public void removeViewModes(final B.A.A.B.J.E<B.A.A.B.J.G> editor, final Class<? extends eB> type) {
    // The modes are snapshotted so removal does not happen during iteration; subclasses of the
    // type are removed too.
    final List<eB> ls = new ArrayList<eB>();
    for (final Iterator<eB> it = editor.Ŝ().Ş(); it.hasNext();) {
      ls.add(it.next());
    }
    for (eB vm : ls) {
      if (type.isAssignableFrom(vm.getClass())) {
        editor.Ŝ().ă(vm);
      }
    }
  }

  /**
   * Registers a listener for the active editor that refills the current editor node
   * with the view mode groups of the newly active editor.
   */
  public void registerListener() {
    final B.A.A.R.K dt = B.A.A.R.K.Ą();
    dt.Ă("activeEditor", new PropertyChangeListener() {
      @Override
      public void propertyChange(final PropertyChangeEvent evt) {
        final W node = currentEditorNode();
        // The node is emptied first, so switching to a non-editor leaves no stale groups behind.
        node.Č();
        final B.A.A.R.B.C_2 ce = (B.A.A.R.B.C_2)evt.getNewValue();
        if (!(ce instanceof B.A.A.B.J.E)) {
          return;
        }
        
        final B.A.A.R.C_2 viewModeGroup = ce.Ĵ().ŀ();
        final W group = ViewModeManager.getInstance().nodeFor(viewModeGroup);
        for (final W child : group.Ē()) {
          node.Ă(new B.A.A.V.A.ReferenceNode(child));
        }
      };
    });
  }
  
  /**
   * Returns the first view mode of the given type found in <code>container</code>
   * or <code>null</code> if no such view mode could be found.
   */
  public <T extends eB> T findViewMode(final Class<T> type, final U container) {
    for (final Iterator<eB> it = container.Ş(); it.hasNext();) {
      final eB vm = it.next();
      // This uses a subtype match, so the first mode whose class extends or equals the type is
      // returned.
      if (type.isAssignableFrom(vm.getClass())) {
        return type.cast(vm);
      }
    }
    return null;
  }
}
