package B.A.A.__;

/**
 * The global lookup of the program's services. A concrete class asked for and not registered is
 * created once with its no-argument constructor and kept.
 */
public class M extends R {
  /**
   * Created eagerly; the private constructor keeps it the only instance.
   */
  private static final M INSTANCE = new M();

  private M() {
    super(null);
  }

  /** The global lookup. */
  public static M ĩ() {
    return INSTANCE;
  }

  /** The registered service of the type, created on first request for a concrete class. */
  public synchronized <T> T ā(Class<T> type) {
    // Registered entries and instance matches win over creation.
    T t = super.ā(type);
    // Interfaces and abstract classes are never created; they stay null until registered.
    if (t == null && !type.isInterface() && !java.lang.reflect.Modifier.isAbstract(type.getModifiers())) {
      try {
        // Needs an accessible no-argument constructor; otherwise this fails with
        // IllegalStateException.
        t = type.getDeclaredConstructor().newInstance();
      } catch (ReflectiveOperationException e) {
        throw new IllegalStateException("cannot create " + type.getName(), e);
      }
      // Kept, so later requests get the same instance; synchronized, so two threads never create
      // two.
      ă(type, t);
    }
    return t;
  }
}
