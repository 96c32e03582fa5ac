package B.A.A.R;

import java.util.HashMap;
import java.util.Map;
import java.util.MissingResourceException;

import javax.swing.Icon;

/**
 * The icons of the kinds of documents, read from "icons/&lt;id&gt;.png".
 */
public class N {
  private final Map<C_2, Icon> icons = new HashMap<C_2, Icon>();

  /** The icon cache. */
  public static N ā() {
    return B.A.A.__.M.ĩ().ā(N.class);
  }

  /** The icon of the kind of document; throws MissingResourceException if there is none. */
  public synchronized Icon ā(C_2 kind) {
    Icon icon = icons.get(kind);
    if (icon == null) {
      icon = B.A.A.U.A_2.ā().ā(Icon.class, "icons/" + kind.Ă() + ".png");
      icons.put(kind, icon);
    }
    return icon;
  }
}
