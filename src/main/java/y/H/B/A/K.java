package y.H.B.A;

import java.util.ArrayList;
import java.util.Collection;

/**
 * Key with typed data, one value per owner of its scope: writes the key definition (name, type, optional
 * default) and the owners' values. It registers itself as a write handler.
 */
public abstract class K implements e, Z {
  private final String name;
  private final y.H.B.D_2 scope;
  private final y.H.B.B_2 type;
  private String ns;
  private boolean hasDefault;
  private Object defaultValue;

  /** Creates the key of the given name, scope and value type. */
  public K(String name, y.H.B.D_2 scope, y.H.B.B_2 type) {
    this.name = name;
    this.scope = scope;
    this.type = type;
  }

  /** Sets the namespace URI of the key name ("attr.uri"). */
  public void ā(String ns) {
    this.ns = ns;
  }

  /** Sets whether the key has a default value. */
  public void ā(boolean hasDefault) {
    this.hasDefault = hasDefault;
  }

  /** Whether the key has a default value. */
  public boolean Ą() {
    return hasDefault;
  }

  /** Sets the default value. */
  public void ā(Object value) {
    defaultValue = value;
  }

  /** The default value. */
  public Object ą() {
    return defaultValue;
  }

  /** Whether the default value is null. */
  public boolean Ć() {
    return defaultValue == null;
  }

  /** Whether the context's current owner belongs to the scope of this key. */
  public boolean Ą(D_2 context) {
    // Scope ą matches every owner. Other scopes must be the identical object held in the
    // CURRENT_KEY_SCOPE property.
    return scope == y.H.B.D_2.ą
        || scope == context.ă("y.io.graphml.output.SerializationProperties.CURRENT_KEY_SCOPE");
  }

  /** The value of the owner. */
  protected abstract Object Ă(D_2 context, Object owner) throws B_2;

  /** Writes a value. */
  protected abstract void ā(D_2 context, Object value) throws B_2;

  /** Registers this key with the write. */
  public void ā(a context) {
    context.ā(this, scope);
  }

  /** Data comes before the owner's nested content. */
  public E ă() {
    return E.ā;
  }

  /** "attr.name", "attr.type" and "attr.uri". */
  public Collection Ă() {
    Collection c = new ArrayList();
    c.add(new I("attr.name", null, name));
    // For type Ĉ, attr.type is left out. For other types it is the type's toString in lower case.
    if (type != y.H.B.B_2.Ĉ) {
      c.add(new I("attr.type", null, type.toString().toLowerCase()));
    }
    if (ns != null) {
      c.add(new I("attr.uri", "http://www.yworks.com/xml/yfiles-common/2.0", ns));
    }
    return c;
  }

  /** No extra data attributes. */
  public Collection ā() {
    return new ArrayList();
  }

  /** Skips owners outside the scope, null values and values equal to the default. */
  public boolean ā(D_2 context) throws B_2 {
    if (!Ą(context)) {
      return true;
    }
    Object v = Ă(context, context.Ĉ());
    // With hasDefault true and a null default, any non-null value is written. The value is read
    // again in ă, so the owner's value is fetched twice per written data element.
    return v == null || hasDefault && v.equals(defaultValue);
  }

  /** Writes the default value, if any. */
  public void Ă(D_2 context) throws B_2 {
    // No default element is written for a null default, even when hasDefault is true.
    if (hasDefault && defaultValue != null) {
      context.ć().ă("default", "http://graphml.graphdrawing.org/xmlns");
      ā(context, defaultValue);
      context.ć().ă();
    }
  }

  /** Writes the owner's value. */
  public void ă(D_2 context) throws B_2 {
    ā(context, Ă(context, context.Ĉ()));
  }
}
