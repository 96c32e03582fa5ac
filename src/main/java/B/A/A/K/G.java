package B.A.A.K;

import java.awt.Window;
import java.awt.event.ActionEvent;

/**
 * The common actions by id: "closeWindow" closes the window of its context, "contextHelp" names the
 * help topic (the String of its context).
 */
public class G {
  private final B.A.A.V.W actions = new B.A.A.V.T("actions");

  public G() {
    actions.Ă(new B.A.A.V.T("closeWindow", new B.A.A.K.A.F("closeWindow") {
      protected void Ĝ() {
        setEnabled(ě().ā(Window.class) != null);
      }

      public void ā(ActionEvent e) {
        // Ĝ enables this only when the context holds a Window, so performing it relies on one
        // being there.
        ě().ā(Window.class).dispose();
      }
    }));
    actions.Ă(new B.A.A.V.T("contextHelp", new B.A.A.K.A.F("contextHelp") {
      protected void Ĝ() {
        setEnabled(ě().ā(String.class) != null);
      }

      public void ā(ActionEvent e) {
        // The help topic is the context's String; the title comes from the key contextHelp.name.
        B.A.A.S_2.ā().ā(ě().ā(String.class), B.A.A.n.Ĳ().ā("contextHelp.name"));
      }
    }));
  }

  /** The registry. */
  public static G ā() {
    return B.A.A.__.M.ĩ().ā(G.class);
  }

  /** The node of the action with the id. */
  public B.A.A.V.W Ă(String id) {
    return actions.ā(id);
  }
}
