package B.A.A.B;

import java.util.ArrayList;
import java.util.List;

/** Shared service of the structure-mode editors: it knows each editor registered with it. */
public final class H_2 {
  private static final H_2 INSTANCE = new H_2();
  private final List<B.A.A.B.J.E<?>> editors = new ArrayList<B.A.A.B.J.E<?>>();

  /** The service. */
  public static H_2 ć() {
    return INSTANCE;
  }

  /** Registers the editor. */
  public void ā(B.A.A.B.J.E<?> editor) {
    // Duplicates are not checked: registering the same editor twice lists it twice.
    editors.add(editor);
  }
}
