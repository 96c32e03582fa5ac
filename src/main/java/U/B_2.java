package U;

/**
 * A category of graph elements in the dynamic palette section: a name and which realizers belong
 * to it.
 */
public class B_2 {
  private final String name;
  /**
   * Tested anew on every call, so membership follows whatever state the predicate reads.
   */
  private final java.util.function.Predicate<Object> members;

  public B_2(String name, java.util.function.Predicate<Object> members) {
    this.name = name;
    this.members = members;
  }

  /** The name. */
  public String ā() {
    return name;
  }

  /** Whether the realizer belongs to the category. */
  public boolean contains(Object realizer) {
    return members.test(realizer);
  }
}
