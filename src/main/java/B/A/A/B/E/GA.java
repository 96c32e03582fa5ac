package B.A.A.B.E;

import java.util.Iterator;

/** Helper for views whose graph is about to be rebuilt. */
public final class GA {
  private GA() {
  }

  /** Cancels the unfinished gestures of the view's modes and of the modes they run. */
  public static void ā(y.I.U view) {
    for (Iterator<y.I.eB> it = view.Ş(); it.hasNext(); ) {
      // Follows each mode's chain through Ē() until null, so nested modes are cancelled as well,
      // but only those whose Ą() is true.
      for (y.I.eB mode = it.next(); mode != null; mode = mode.Ē()) {
        if (mode.Ą()) {
          mode.ā();
        }
      }
    }
  }
}
