package B.A.A.V;

/**
 * Stands in the tree for a replaced node until it is resolved to its replacement.
 */
public class Placeholder extends T {
  private final W replacement;

  /** A placeholder for the original node, to be resolved to the replacement. */
  public Placeholder(String name, W original, W replacement) {
    super(name);
    this.replacement = replacement;
  }

  /** Puts the replacement in place of this placeholder and hands it the children. */
  public void resolve() {
    W parent = getParent();
    for (W child : new java.util.ArrayList<W>(Ē())) {
      move(child, replacement);
    }
    if (parent != null) {
      parent.removeChild(this);
      parent.Ă(replacement);
    }
  }
}
