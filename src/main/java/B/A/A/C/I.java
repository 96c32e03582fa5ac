package B.A.A.C;

import java.util.Map;
import java.util.WeakHashMap;

/**
 * A custom attribute: its name, the class of the elements it belongs to, the class of its values,
 * a default value and the value of each element.
 */
public class I<T> {
  private final B_2<T> group;
  private final String name;
  private final Class<T> owner;
  private final Class<?> valueClass;
  /**
   * Weak keys: a value disappears once its element is no longer otherwise reachable.
   */
  private final Map<T, Object> values = new WeakHashMap<T, Object>();
  private Object defaultValue;

  I(B_2<T> group, String name, Class<T> owner, Class<?> valueClass) {
    this.group = group;
    this.name = name;
    this.owner = owner;
    this.valueClass = valueClass;
  }

  /** The name. */
  public String Ą() {
    return name;
  }

  /** The class of the elements. */
  public Class<T> Ă() {
    return owner;
  }

  /** The class of the values. */
  public Class<?> ā() {
    return valueClass;
  }

  /** The default value, or null. */
  public Object ą() {
    return defaultValue;
  }

  /** Sets the default value. */
  public void ā(Object value) {
    defaultValue = value;
    // Only a change of the default notifies listeners (type 2); per-element values do not.
    group.fire((byte) 2, this);
  }

  /** The value of the element, or null. */
  public synchronized Object Ă(T element) {
    return values.get(element);
  }

  /** Sets the value of the element; null removes it. */
  public synchronized void ā(T element, Object value) {
    // Storing null removes the entry, so a null value and no value look the same.
    if (value == null) {
      values.remove(element);
    } else {
      values.put(element, value);
    }
  }
}
