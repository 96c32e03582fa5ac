package y.D;

import java.util.ArrayDeque;

/** First-in first-out queue. */
public class q {
  private final ArrayDeque d;

  /** Empty queue with room for about n elements. */
  public q(int n) {
    d = new ArrayDeque(n);
  }

  /** Appends an element. */
  public void ā(Object o) {
    // ArrayDeque rejects null elements with NullPointerException.
    d.addLast(o);
  }

  /** Removes and returns the first element. */
  public Object ā() {
    // Throws NoSuchElementException when the queue is empty; check ć() first.
    return d.removeFirst();
  }

  /** Whether the queue is empty. */
  public boolean ć() {
    return d.isEmpty();
  }
}
