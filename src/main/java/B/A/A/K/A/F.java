package B.A.A.K.A;

import B.A.A.__.O;

import java.awt.event.ActionEvent;

import javax.swing.AbstractAction;
import javax.swing.Action;

/**
 * An action of the program. It works on the objects of its context; bound copies for other
 * contexts are made with ā(O). Expected failures (a_2) are told to the user, unexpected ones are
 * reported.
 */
public abstract class F extends AbstractAction implements D_2 {
  private O context = B.A.A.__.C_2.ā;

  public F(String id) {
    putValue(ACTION_COMMAND_KEY, id);
    // The name starts as the id; P later replaces it with the localised text.
    putValue(NAME, id);
  }

  /** Updates the enabled state from the context. */
  protected abstract void Ĝ();

  /** Performs the action. */
  public abstract void ā(ActionEvent e) throws B.A.A.a_2;

  /** The context. */
  public O ě() {
    return context;
  }

  /** Called on a new copy bound to another context (with the action it was copied from), before its state is updated. */
  protected void ā(F original) {
  }

  /** A copy of this action bound to the given context. */
  public Action ā(O context) {
    try {
      F copy = (F) clone();
      // Clearing changeSupport stops the copy from sharing the original's property listeners.
      copy.changeSupport = null;
      copy.context = context;
      copy.ā(this);
      // ā(this) runs first, so state copied by subclasses is in place for the enabled check.
      copy.Ĝ();
      return copy;
    } catch (CloneNotSupportedException e) {
      throw new IllegalStateException(e);
    }
  }

  public void actionPerformed(ActionEvent e) {
    try {
      ā(e);
    } catch (B.A.A.a_2 expected) {
      B.A.A.__.M.ĩ().ā(B.A.A.p.class).Ă(expected);
    }
  }
}
