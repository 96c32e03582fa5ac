package y.H.B.A;

import java.util.List;
import java.util.Map;

/** Context of the write handlers: collects the keys to write, by scope. */
public class a {
  private final D_2 context;
  private final Map elements;

  /**
   * elements must hold a list for each scope passed to ā, or registration throws
   * NullPointerException.
   */
  a(D_2 context, Map elements) {
    this.context = context;
    this.elements = elements;
  }

  /** The write context. */
  public D_2 ā() {
    return context;
  }

  /** Registers a key of the given scope. */
  public void ā(e element, y.H.B.D_2 scope) {
    ((List) elements.get(scope)).add(element);
  }
}
