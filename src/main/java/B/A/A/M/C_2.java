package B.A.A.M;

/** Listener of the configurations of a source (the current one, additions, removals, changes). */
public interface C_2<I> {
  /** Called when a configuration was made current, added, removed or changed. */
  void ā(B_2<I> event);

  /** The kind of change. */
  enum A_2 {
    /**
     * CURRENT_CONFIGURATION reports which configuration is current; the other three report changes
     * to the set of configurations.
     */
    CURRENT_CONFIGURATION, CONFIGURATION_ADDED, CONFIGURATION_REMOVED, CONFIGURATION_CHANGED
  }

  /** A change of a configuration. */
  interface B_2<I> {
    /** The kind of change. */
    A_2 ā();

    /** The configuration. */
    I Ă();
  }
}
