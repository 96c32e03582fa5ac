package y.D;

/** Stop watch in milliseconds. */
public class U {
  private long start = System.currentTimeMillis();

  /** Milliseconds since creation or the last restart. */
  public long Ă() {
    // Uses the wall clock, so clock changes shift the result and can even make it negative.
    return System.currentTimeMillis() - start;
  }

  /** Restarts the watch. */
  public void ă() {
    start = System.currentTimeMillis();
  }
}
