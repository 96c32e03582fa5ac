package B.A.A.K;

import javax.swing.Action;
import javax.swing.KeyStroke;

/**
 * Gives actions their texts and shortcut from a resource bundle: the keys are the action id
 * followed by ".name", ".tooltip" and ".accelerator".
 */
public class P {
  /** The action configurer. */
  public static P ā() {
    return B.A.A.__.M.ĩ().ā(P.class);
  }

  /** Sets the texts of the action from the bundle, for use in the given context. */
  public void ā(Action action, B.A.A.__.O context, B.A.A.I_2 bundle) {
    Object id = action.getValue(Action.ACTION_COMMAND_KEY);
    if (id == null) {
      return;
    }
    action.putValue(Action.NAME, bundle.ā(id + ".name"));
    String key = id + ".tooltip";
    String tip = bundle.ā(key);
    if (!tip.equals(key)) {
      action.putValue(Action.SHORT_DESCRIPTION, tip);
    }
    key = id + ".accelerator";
    KeyStroke stroke = KeyStroke.getKeyStroke(bundle.ā(key));
    if (stroke != null) {
      action.putValue(Action.ACCELERATOR_KEY, stroke);
    }
  }
}
