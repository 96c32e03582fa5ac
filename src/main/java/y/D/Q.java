package y.D;

/** Warnings and debug traces on the error stream. */
public final class Q {
  /** Highest trace level that is printed; traces of level 1 and up are off by default. */
  static int level;

  private Q() {
  }

  /** Prints a warning. */
  public static void ā(Object msg) {
    System.err.println(msg);
  }

  /** Prints a trace message of the given level. */
  public static void ā(int lvl, String msg) {
    // With level at its default of 0, traces of level 1 and up, such as those of ă, are not
    // printed.
    if (lvl <= level) {
      System.err.println(msg);
    }
  }

  /** Prints a trace message of the given level for the source object. */
  public static void ā(Object src, int lvl, String msg) {
    // The message is built even when it is not printed. A null source throws NullPointerException.
    ā(lvl, src.getClass().getName() + ": " + msg);
  }

  /** Prints a debug trace (level 1) for the source object. */
  public static void ă(Object src, String msg) {
    ā(src, 1, msg);
  }

  /** Prints a throwable with its stack trace. */
  public static void Ă(Throwable t) {
    t.printStackTrace();
  }
}
