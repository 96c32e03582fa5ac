package B.A.A.B.H;

import B.A.A.B.J.E;
import B.A.A.R.K;

import java.awt.event.ActionEvent;
import java.util.ArrayList;
import java.util.List;

import javax.swing.Action;

import y.I.LB;
import y.I.VB;
import y.I.zA;

/**
 * The actions of the Edit menu: Cut, Copy and Paste of the selection of the active graph editor,
 * through one clipboard that follows the view of the active editor, and Delete of the selection.
 */
public final class EditActions {
  private static VB clipboard;

  private EditActions() {
  }

  /** The clipboard, made on first use (when a graph editor is active). */
  static synchronized VB clipboard() {
    // Made lazily. Synchronized so that only one clipboard exists, bound to a Views that follows
    // the active editor.
    if (clipboard == null) {
      clipboard = new VB(new Views());
    }
    return clipboard;
  }

  /**
   * The views of the graph editors; the view of the active editor is the current one.
   */
  static final class Views implements y.I.H {
    private final List<zA> listeners = new ArrayList<zA>();

    Views() {
      // Each change of the active editor tells every listener the current view. A copy is iterated
      // so that a listener may register during the notification.
      K.Ą().Ă("activeEditor", e -> {
        for (zA l : new ArrayList<zA>(listeners)) {
          l.ā(Ă());
        }
      });
    }

    public LB Ă() {
      B.A.A.R.B.C_2<?> editor = K.Ą().Ă();
      // Null while the active editor is no graph editor.
      return editor instanceof E ? ((E<?>) editor).Ŝ() : null;
    }

    public void ā(zA listener) {
      listeners.add(listener);
    }
  }

  /**
   * Performs one of the clipboard's actions; enabled when a graph editor is active and the
   * clipboard's action is enabled.
   */
  abstract static class ClipboardAction extends B.A.A.K.A.F {
    ClipboardAction(String id) {
      super(id);
    }

    /** The clipboard's action. */
    abstract Action of(VB clipboard);

    protected void Ĝ() {
      // Calling clipboard() here creates the clipboard on the first update.
      setEnabled(K.Ą().Ă() instanceof E && of(clipboard()).isEnabled());
    }

    public void ā(ActionEvent e) {
      // Checked again, since the active editor may have changed since the last update.
      if (K.Ą().Ă() instanceof E) {
        of(clipboard()).actionPerformed(e);
      }
    }
  }

  /** Cuts the selection. */
  public static class Cut extends ClipboardAction {
    public Cut() {
      super("Cut");
    }

    Action of(VB clipboard) {
      return clipboard.ā();
    }
  }

  /** Copies the selection. */
  public static class Copy extends ClipboardAction {
    public Copy() {
      super("Copy");
    }

    Action of(VB clipboard) {
      return clipboard.ĉ();
    }
  }

  /** Pastes the clipboard's content. */
  public static class Paste extends ClipboardAction {
    public Paste() {
      super("Paste");
    }

    Action of(VB clipboard) {
      return clipboard.Č();
    }
  }

  /** Deletes the selection through the active editor's delete handler. */
  public static class Delete extends B.A.A.K.A.F {
    public Delete() {
      super("Delete");
    }

    private static B.A.A.B.P.d handler() {
      B.A.A.R.B.C_2<?> editor = K.Ą().Ă();
      // Null when no graph editor is active or it has no delete handler.
      return editor instanceof E ? ((E<?>) editor).handlers().get(B.A.A.B.P.d.class) : null;
    }

    protected void Ĝ() {
      setEnabled(handler() != null);
    }

    public void ā(ActionEvent e) {
      if (handler() != null) {
        handler().Ă();
      }
    }
  }
}
