package B.A.A.G;

/**
 * A property of the property sheet: name, value type, how to read and write it, and (for a
 * choice) the allowed values.
 *
 * @param <T> the value type
 */
public abstract class R<T> {
  private final String name;
  private final Class<T> type;
  private String[] values;

  protected R(String name, Class<T> type) {
    this.name = name;
    this.type = type;
  }

  public String getName() {
    return name;
  }

  public Class<T> getType() {
    return type;
  }

  /** The reader of the value. */
  public abstract E.A_2<T> ą();

  /** The writer of the value. */
  public abstract E.B_2<T> ć();

  /** The allowed values, or null for any. */
  public String[] getValues() {
    return values;
  }

  /** Sets the allowed values. */
  public void ą(String[] values) {
    this.values = values;
  }
}
