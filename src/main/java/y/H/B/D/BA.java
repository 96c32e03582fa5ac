package y.H.B.D;

import org.w3c.dom.Node;

/** Writes and reads values of one simple type as an element named after the type, holding the value as text. */
public abstract class BA implements y.H.B.A.S, y.H.B.B.O {
  private final Class type;

  BA(Class type) {
    this.type = type;
  }

  /** Writes a value of the type. */
  public void ā(y.H.B.A.A_2 ev) {
    if (type.isInstance(ev.ą())) {
      // The element is named after the simple type name in namespace u.Y. For example, Integer 42
      // gives an Integer element with text "42".
      ev.Ă().ă(type.getSimpleName(), u.Y).ā(String.valueOf(ev.ą())).ă();
      ev.ā(true);
    }
  }

  /** Reads a value of the type. */
  public void ā(y.H.B.B.H ev) throws y.H.B.B.a {
    Node n = ev.ā();
    // Other nodes are left alone, so the next deserializer can read them.
    if (n.getNodeType() == Node.ELEMENT_NODE && type.getSimpleName().equals(n.getLocalName()) && u.Y.equals(n.getNamespaceURI())) {
      String text = n.getTextContent();
      try {
        // Strings keep the raw text, whitespace included. Other types are trimmed and passed to
        // their static valueOf(String). Boolean.valueOf("yes") gives false without error.
        ev.ā(type == String.class ? text : type.getMethod("valueOf", String.class).invoke(null, text.trim()));
      } catch (ReflectiveOperationException ex) {
        throw new y.H.B.B.a("Invalid " + type.getSimpleName() + " value: " + text, ex);
      }
    }
  }

  /** Strings. */
  public static class C_2 extends BA {
    /** Creates the serializer. */
    public C_2() {
      super(String.class);
    }
  }

  /** Integers. */
  public static class D_2 extends BA {
    /** Creates the serializer. */
    public D_2() {
      super(Integer.class);
    }
  }

  /** Doubles. */
  public static class J extends BA {
    /** Creates the serializer. */
    public J() {
      super(Double.class);
    }
  }

  /** Booleans. */
  public static class E extends BA {
    /** Creates the serializer. */
    public E() {
      super(Boolean.class);
    }
  }

  /** Floats. */
  public static class H extends BA {
    /** Creates the serializer. */
    public H() {
      super(Float.class);
    }
  }

  /** Longs. */
  public static class A_2 extends BA {
    /** Creates the serializer. */
    public A_2() {
      super(Long.class);
    }
  }

  /** Bytes. */
  public static class B_2 extends BA {
    /** Creates the serializer. */
    public B_2() {
      super(Byte.class);
    }
  }

  /** Shorts. */
  public static class G extends BA {
    /** Creates the serializer. */
    public G() {
      super(Short.class);
    }
  }
}
