package B.A.A.R;

import B.A.A.V.W;

import java.beans.PropertyChangeListener;
import java.beans.PropertyChangeSupport;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.function.Function;

/**
 * Opens editors for document nodes and knows the active one; tells listeners of the property
 * "activeEditor" when it changes.
 */
public class K {
  private final PropertyChangeSupport support = new PropertyChangeSupport(this);
  /**
   * One editor per document node, made on first opening and reused after.
   */
  private final Map<W, B.A.A.R.B.C_2<?>> editors = new LinkedHashMap<W, B.A.A.R.B.C_2<?>>();
  private Function<W, B.A.A.R.B.C_2<?>> factory;
  private B.A.A.R.B.C_2<?> active;

  /** The editor manager. */
  public static K Ą() {
    return B.A.A.__.M.ĩ().ā(K.class);
  }

  /** Sets how editors are made for document nodes. */
  public void ā(Function<W, B.A.A.R.B.C_2<?>> factory) {
    this.factory = factory;
  }

  /** The active editor, or null. */
  public B.A.A.R.B.C_2<?> Ă() {
    return active;
  }

  /** Opens an editor for the document node, or activates the one already open. */
  public void ā(W document) {
    B.A.A.R.B.C_2<?> editor = editors.get(document);
    if (editor == null) {
      // The factory must be set first with ā(Function); otherwise this throws
      // NullPointerException.
      editor = factory.apply(document);
      editors.put(document, editor);
    }
    B.A.A.R.B.C_2<?> old = active;
    active = editor;
    // PropertyChangeSupport fires nothing when old and new are the same editor, so reopening the
    // active document tells no listener.
    support.firePropertyChange("activeEditor", old, editor);
  }

  /** Adds a listener of the property. */
  public void Ă(String property, PropertyChangeListener listener) {
    support.addPropertyChangeListener(property, listener);
  }
}
