package B.A.A.B;

/** Realizer tests of the structure-mode editor. */
public final class G_2 {
  private G_2() {
  }

  /** Whether the realizer draws a folder (a closed group node). */
  public static boolean ą(y.I.MA realizer) {
    // False for realizers that are not groups and for open groups.
    return realizer instanceof y.I.A.G && ((y.I.A.G) realizer).isGroupClosed();
  }
}
