package B.A.A;

import java.beans.PropertyChangeListener;
import java.beans.PropertyChangeSupport;
import java.util.Locale;

/**
 * The program's properties; "locale" is the locale of texts and number formats.
 */
public class f_2 {
  private final PropertyChangeSupport support = new PropertyChangeSupport(this);
  /**
   * Taken once at creation; later changes of the default locale are not seen, and no change event
   * is fired here.
   */
  private final Locale locale = Locale.getDefault();

  /** The program's properties. */
  public static f_2 Ą() {
    return B.A.A.__.M.ĩ().ā(f_2.class);
  }

  /** The value of the property ("locale"), or null for an unknown one. */
  public <T> T ā(String name, Class<T> type) {
    // type.cast throws ClassCastException unless type accepts a Locale.
    return "locale".equals(name) ? type.cast(locale) : null;
  }

  /** Adds a listener of the property. */
  public void ă(String name, PropertyChangeListener listener) {
    // The listener hears only the named property.
    support.addPropertyChangeListener(name, listener);
  }
}
