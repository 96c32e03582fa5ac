package B.A.A.B;

import java.util.ArrayList;
import java.util.List;

/** Shared service of the structure-mode editors: it knows each editor registered with it. */
public final class J_2 {
  private static final J_2 INSTANCE = new J_2();
  private final List<B.A.A.B.J.E<?>> editors = new ArrayList<B.A.A.B.J.E<?>>();

  /** The service. */
  public static J_2 Ă() {
    return INSTANCE;
  }

  /** Registers the editor. */
  public void ā(B.A.A.B.J.E<?> editor) {
    editors.add(editor);
  }
}
