package y.D;

/** Library version. */
public final class n {
  private n() {
  }

  /** Version string of the library, as written into file headers. */
  public static String ā() {
    // Written into file headers, so changing it changes the files that are written.
    return "1.0";
  }
}
