package B.A.A.P;

/**
 * The palette section an action works on, carried in the action's context.
 */
public class h {
  private final String name;

  /**
   * The name is the section id as used with PaletteRegistry.findPaletteNode.
   */
  public h(String name) {
    this.name = name;
  }

  /** The name (id) of the section. */
  public String ā() {
    return name;
  }
}
