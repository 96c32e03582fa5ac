package B.A.A.Y;

import java.util.prefs.Preferences;

/**
 * The user's preferences, kept between runs.
 */
public class A_2 {
  /**
   * Stored per user under the node of this class's package.
   */
  private final Preferences store = Preferences.userNodeForPackage(A_2.class);

  /** The preferences. */
  public static A_2 Ĕ() {
    return B.A.A.__.M.ĩ().ā(A_2.class);
  }

  /** The value of the key, of the type of the default (String, Boolean, Integer or Byte). */
  public <T> T ă(String key, T defaultValue) {
    // Values are stored as strings; the type of the default decides how they are parsed.
    String value = store.get(key, null);
    if (value == null) {
      return defaultValue;
    }
    // A malformed number throws NumberFormatException; Boolean.valueOf gives false for anything
    // but "true", ignoring case.
    Object result = defaultValue instanceof Boolean ? Boolean.valueOf(value)
        : defaultValue instanceof Integer ? Integer.valueOf(value)
        : defaultValue instanceof Byte ? (Object) Byte.valueOf(value) : value;
    // Any other default type gets the stored string, which fails at the caller unless T is String.
    return (T) result;
  }

  /** Sets the value of the key. */
  public void ā(String key, Object value) {
    // Stored as String.valueOf, so read it back with a default of the same type.
    store.put(key, String.valueOf(value));
  }
}
