package y.H.A;

/** Names written to GraphML for line styles and arrows. */
public class b {
  static final String[] STYLES = {"line", "dashed", "dotted", "dashed_dotted"};

  /** The name of the line style (0 solid, 1 dashed, 2 dotted, 3 dash-dotted). */
  public static String Ă(byte style) {
    // Out-of-range styles are written as "line".
    return style >= 0 && style < STYLES.length ? STYLES[style] : STYLES[0];
  }

  /** The name of the arrow. */
  public static String ā(y.I.F arrow) {
    // A null arrow is written as "none".
    return arrow == null ? "none" : arrow.toString();
  }
}
