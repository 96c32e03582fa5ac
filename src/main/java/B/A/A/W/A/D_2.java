package B.A.A.W.A;

import java.util.concurrent.CopyOnWriteArrayList;

/**
 * Tells listeners that the preferences changed.
 */
public class D_2 {
  private final CopyOnWriteArrayList<A_2> listeners = new CopyOnWriteArrayList<A_2>();

  /** The notifier. */
  public static D_2 ā() {
    // One shared instance, made on first request by the global lookup.
    return B.A.A.__.M.ĩ().ā(D_2.class);
  }

  /** Adds a listener. */
  public void Ă(A_2 listener) {
    // Duplicates are kept, so a listener added twice is called twice.
    listeners.add(listener);
  }

  /** Tells the listeners that the preferences changed. */
  public void fire() {
    // Iterates a snapshot; listeners added during a fire are called from the next one.
    for (A_2 l : listeners) {
      l.Į();
    }
  }

  /**
   * Listener of preference changes.
   */
  public interface A_2 {
    /** The preferences changed. */
    void Į();
  }
}
