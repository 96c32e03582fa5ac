package B.A.A.G;

/**
 * A selection shown in the property sheet.
 */
public interface M {
  /** The selected items, each as the lookup of its objects (such as its realizer). */
  Iterable<B.A.A.__.O> ā();
}
