package B.A.A.B.P;

import java.awt.event.ActionEvent;

/**
 * The actions of the structure view's node popup. Each runs the handler that the editor of its
 * context has for it, and is enabled while the editor enables that handler.
 */
public final class StructureActions {
  private StructureActions() {
  }

  /** An action that runs the editor's handler of the key. */
  abstract static class HandlerAction<H> extends B.A.A.K.A.F {
    /**
     * The handler map key; each subclass pairs an action id with its handler interface.
     */
    private final Class<H> key;

    HandlerAction(String id, Class<H> key) {
      super(id);
      this.key = key;
    }

    /** The handler of the context's editor, or null while disabled. */
    H handler() {
      // The editor is looked up in the context on every call, so the action follows whichever
      // editor the context holds.
      B.A.A.B.J.E<?> editor = ě().ā(B.A.A.B.J.E.class);
      // A missing editor, a missing handler and a disabled action all give null.
      return editor == null ? null : editor.handlers().get(key);
    }

    protected void Ĝ() {
      // Enabled exactly while handler() finds one.
      setEnabled(handler() != null);
    }

    public void ā(ActionEvent e) {
      // Looked up again when run, since the editor or its handlers may have changed after the last
      // Ĝ(); a null handler makes the action do nothing.
      H h = handler();
      if (h != null) {
        run(h);
      }
    }

    /** Runs the handler. */
    abstract void run(H handler);
  }

  /** Opens the selected folder. */
  public static class OpenFolder extends HandlerAction<C_2> {
    public OpenFolder() {
      super("OpenFolder", C_2.class);
    }

    void run(C_2 handler) {
      handler.Ą();
    }
  }

  /** Moves the selected nodes out of their groups. */
  public static class MoveOutOfGroup extends HandlerAction<c> {
    public MoveOutOfGroup() {
      super("MoveOutOfGroup", c.class);
    }

    void run(c handler) {
      handler.Ă();
    }
  }

  /** Dissolves the selected groups. */
  public static class Ungroup extends HandlerAction<M> {
    public Ungroup() {
      super("Ungroup", M.class);
    }

    void run(M handler) {
      handler.Ă();
    }
  }

  /** Edits the label of the selected node. */
  public static class Rename extends HandlerAction<__> {
    public Rename() {
      super("Rename", __.class);
    }

    void run(__ handler) {
      handler.Ă();
    }
  }

  /** Deletes the selection. */
  public static class Delete extends HandlerAction<d> {
    public Delete() {
      super("Delete", d.class);
    }

    void run(d handler) {
      handler.Ă();
    }
  }
}
