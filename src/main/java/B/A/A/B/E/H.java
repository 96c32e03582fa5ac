package B.A.A.B.E;

import java.util.ArrayList;
import java.util.List;

/** Shared service of the structure-mode editors: it knows each editor registered with it. */
public final class H {
  private static final H INSTANCE = new H();
  /**
   * Editors are never removed, and registering the same editor twice keeps two entries.
   */
  private final List<B.A.A.B.J.E<?>> editors = new ArrayList<B.A.A.B.J.E<?>>();

  /** The service. */
  public static H ą() {
    return INSTANCE;
  }

  /** Registers the editor. */
  public void ā(B.A.A.B.J.E<?> editor) {
    editors.add(editor);
  }
}
