package B.A.A.c;

/**
 * Creates objects by class name.
 */
public final class A_2 {
  private A_2() {
  }

  /** A new instance of the named class, made with its no-argument constructor. */
  public static Object ā(String className) {
    try {
      // Uses the thread's context class loader and initializes the class; needs an accessible
      // no-argument constructor.
      return Class.forName(className, true, Thread.currentThread().getContextClassLoader())
          .getDeclaredConstructor().newInstance();
    } catch (ReflectiveOperationException e) {
      throw new IllegalArgumentException("cannot create " + className, e);
    }
  }
}
