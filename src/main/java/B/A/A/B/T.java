package B.A.A.B;

import java.util.ArrayList;
import java.util.List;

/** Shared service of the structure-mode editors: it knows each editor registered with it. */
public final class T {
  private static final T INSTANCE = new T();
  private final List<B.A.A.B.J.E<?>> editors = new ArrayList<B.A.A.B.J.E<?>>();

  /** The service. */
  public static T Ă() {
    return INSTANCE;
  }

  /** Registers the editor. */
  public void ą(B.A.A.B.J.E<?> editor) {
    // Duplicates are kept: the same editor registered twice appears twice in the list.
    editors.add(editor);
  }
}
