package B.A.A.P.A;

import javax.swing.JComponent;

/**
 * A dockable of the main window: an id, the component shown and the lookup of the objects behind it.
 */
public class D_2 {
  /**
   * The dock manager reads these fields directly; an editor dockable has a null component and
   * lookup.
   */
  final String id;
  final JComponent component;
  private final B.A.A.__.O lookup;

  public D_2(String id, JComponent component, B.A.A.__.O lookup) {
    this.id = id;
    this.component = component;
    this.lookup = lookup;
  }

  /** The objects behind the dockable. */
  public B.A.A.__.O ā() {
    return lookup;
  }
}
