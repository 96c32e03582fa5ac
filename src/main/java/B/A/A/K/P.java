package B.A.A.K;

import javax.swing.Action;
import javax.swing.KeyStroke;

/**
 * Gives actions their texts and shortcut from a resource bundle: the keys are the action id
 * followed by ".name", ".tooltip", ".icon" (a resource path) and ".accelerator".
 */
public class P {
  /** The action configurer. */
  public static P ā() {
    return B.A.A.__.M.ĩ().ā(P.class);
  }

  /** Sets the texts of the action from the bundle, for use in the given context. */
  public void ā(Action action, B.A.A.__.O context, B.A.A.I_2 bundle) {
    // The id is the action command, else the (not yet localised) name.
    Object id = action.getValue(Action.ACTION_COMMAND_KEY) != null ? action.getValue(Action.ACTION_COMMAND_KEY)
        : action.getValue(Action.NAME);
    if (id == null) {
      return;
    }
    // NAME is always set; a missing text gives the key itself, such as "id.name".
    action.putValue(Action.NAME, bundle.ā(id + ".name"));
    String key = id + ".tooltip";
    String tip = bundle.ā(key);
    // D_2 texts return the key itself when it is missing, so an equal result means no tooltip.
    if (!tip.equals(key)) {
      action.putValue(Action.SHORT_DESCRIPTION, tip);
    }
    key = id + ".icon";
    String icon = bundle.ā(key);
    // An icon is set only when the path names an existing resource, resolved relative to P's
    // package.
    if (!icon.equals(key) && P.class.getResource(icon) != null) {
      action.putValue(Action.SMALL_ICON, new javax.swing.ImageIcon(P.class.getResource(icon)));
    }
    key = id + ".accelerator";
    KeyStroke stroke = KeyStroke.getKeyStroke(bundle.ā(key));
    // A missing or unparseable accelerator gives a null stroke and leaves the shortcut unchanged.
    if (stroke != null) {
      action.putValue(Action.ACCELERATOR_KEY, stroke);
    }
  }
}
