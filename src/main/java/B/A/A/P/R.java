package B.A.A.P;

/**
 * Names of palette sections.
 */
public class R {
  private R() {
  }

  /** The displayed name of the section node: its localised "&lt;id&gt;.name", else its id. */
  public static String ą(B.A.A.V.W section) {
    final String key = section.ĕ() + ".name";
    final String name = B.A.A.L.D_2.ā().ā(section).ā(key);
    return key.equals(name) ? section.ĕ() : name;
  }
}
