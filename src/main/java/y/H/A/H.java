package y.H.A;

import java.util.Iterator;

/** Line styles and arrows of the names read from GraphML. */
public class H {
  /** The line style of the name; unknown names give solid (0). */
  public static byte ć(String name) {
    // The index in b.STYLES is the style byte, so that order fixes the values; matching ignores
    // case and a null name gives solid.
    for (byte i = 0; i < b.STYLES.length; i++) {
      if (b.STYLES[i].equalsIgnoreCase(name)) {
        return i;
      }
    }
    return 0;
  }

  /** The arrow of the name; unknown names give no arrow. */
  public static y.I.F Ĉ(String name) {
    for (Iterator it = y.I.F.Ć().iterator(); it.hasNext();) {
      y.I.F f = (y.I.F) it.next();
      if (f.toString().equalsIgnoreCase(name)) {
        return f;
      }
    }
    // Unknown names give y.I.F.ğ rather than null.
    return y.I.F.ğ;
  }
}
