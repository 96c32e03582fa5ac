package y.H.B.B;

import org.w3c.dom.Element;

/** Context of the read handlers for one key definition: a handler claims the key by setting itself. */
public class G {
  private final Element key;
  private final B_2 context;
  private X handler;
  /**
   * This can be true with no handler, via ā(boolean).
   */
  private boolean handled;

  /** Creates the context of the key element. */
  public G(Element key, B_2 context) {
    this.key = key;
    this.context = context;
  }

  /** The key element. */
  public Element ă() {
    return key;
  }

  /** The read context. */
  public B_2 Ă() {
    return context;
  }

  /** Whether a handler has claimed the key. */
  public boolean ā() {
    return handled;
  }

  /** Sets the handler of the key's data; the key counts as handled. */
  public void ā(X handler) {
    this.handler = handler;
    // Claiming marks the key handled. A later ā(false) clears the mark but keeps the handler.
    handled = true;
  }

  /** Sets whether the key counts as handled. */
  public void ā(boolean handled) {
    this.handled = handled;
  }

  /** The handler of the key's data. */
  X handler() {
    return handler;
  }
}
