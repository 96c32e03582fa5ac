package y.I;

import java.lang.reflect.Field;
import java.lang.reflect.Modifier;

/**
 * References to shared constant values by member name ("type.FIELD"): enum constants and values held in a public
 * static final field of their own class or a superclass (arrows, line types, style types, ...).
 */
public class FB {
  /** The member name of the value, or null if it is no such constant. */
  public static String ā(Object value) {
    if (value instanceof Enum) {
      // getDeclaringClass reports the enum type even for constants that have their own body.
      return ((Enum) value).getDeclaringClass().getName() + "." + ((Enum) value).name();
    }
    // Walks from the value's own class up through its superclasses. The first match wins, with
    // subclasses checked first.
    for (Class c = value == null ? null : value.getClass(); c != null && c != Object.class; c = c.getSuperclass()) {
      // getFields lists only public fields, inherited ones included. The declaring-class check
      // names each field by the class that declares it.
      for (Field f : c.getFields()) {
        int m = f.getModifiers();
        try {
          // The comparison is by identity, so an equal but distinct instance is not a reference.
          if (Modifier.isStatic(m) && Modifier.isFinal(m) && f.getDeclaringClass() == c && f.get(null) == value) {
            return c.getName() + "." + f.getName();
          }
        } catch (IllegalAccessException ex) {
          // not readable: not a reference
        }
      }
    }
    return null;
  }

  /** The value of the member of the named type. */
  public static Object ā(String type, String member) throws ReflectiveOperationException {
    // getField finds only public fields. get(null) works only for a static field.
    return Class.forName(type).getField(member).get(null);
  }

  /** Writes and reads shared constants as Static elements (Member="type.FIELD"); type names pass the context's name resolver (y.H.B.F). */
  public static class A_2 implements y.H.B.A.S, y.H.B.B.O {
    private static final String NS = "http://www.yworks.com/xml/yfiles-common/markup/2.0";

    /** Writes a constant. */
    public void ā(y.H.B.A.A_2 ev) {
      String name = ev.ą() == null ? null : FB.ā(ev.ą());
      if (name != null) {
        // Class.getName writes nested classes with '$', so the last dot separates the type from
        // the member.
        int dot = name.lastIndexOf('.');
        y.H.B.F r = (y.H.B.F) ev.ā().ā(y.H.B.F.class);
        // The resolver may rewrite the type name. The member part, from the last dot on, is
        // appended unchanged.
        String type = r == null ? name.substring(0, dot) : r.ā(name.substring(0, dot), ev.ā());
        ev.Ă().ă("Static", NS).Ă("Member", type + name.substring(dot)).ă();
        ev.ā(true);
      }
    }

    /** Reads a constant. */
    public void ā(y.H.B.B.H ev) throws y.H.B.B.a {
      org.w3c.dom.Node n = ev.ā();
      if (n.getNodeType() == org.w3c.dom.Node.ELEMENT_NODE && "Static".equals(n.getLocalName()) && NS.equals(n.getNamespaceURI())) {
        String name = ((org.w3c.dom.Element) n).getAttribute("Member");
        int dot = name.lastIndexOf('.');
        y.H.B.F r = (y.H.B.F) ev.ą().ā(y.H.B.F.class);
        // With no dot, dot is -1: the type is cut to nothing and the whole text becomes the
        // member. The lookup then fails and is reported below.
        String type = r == null ? name.substring(0, Math.max(0, dot)) : r.ā(name.substring(0, Math.max(0, dot)), ev.ą());
        try {
          ev.ā(FB.ā(type, name.substring(dot + 1)));
        } catch (ReflectiveOperationException | RuntimeException ex) {
          throw new y.H.B.B.a("Unknown constant " + name, ex);
        }
      }
    }
  }
}
