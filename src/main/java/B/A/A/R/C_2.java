package B.A.A.R;

import java.util.function.Supplier;

/**
 * A kind of document: its id, which also names its icon, and how to make a new one.
 */
public class C_2 {
  private final String id;
  private final Supplier<? extends G> factory;

  public C_2(String id, Supplier<? extends G> factory) {
    this.id = id;
    this.factory = factory;
  }

  /** The id. */
  public String Ă() {
    return id;
  }

  /** A new, empty document of this kind. */
  public G ā() {
    // The supplier is called anew each time, so each call gives a separate document.
    return factory.get();
  }

  /**
   * The id is also the display text.
   */
  public String toString() {
    return id;
  }
}
