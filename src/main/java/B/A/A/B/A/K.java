package B.A.A.B.A;

import java.util.Collection;

/**
 * The origin of a mapped value: a property of nodes or edges.
 */
public interface K {
  /** Kinds of origin. */
  enum A_2 {
    /**
     * Reordering the constants changes their ordinals and the order of values().
     */
    CUSTOM_PROPERTY, GRAPH_PROPERTY, NOT_APPLICABLE, DATA_PROPERTY
  }

  /** The kind. */
  A_2 ā();

  /** The name. */
  String ă();

  /** The class of the elements that carry the property (y.A.W or y.A.J). */
  Class<?> Ą();

  /** The class of the values. */
  Class<?> ą();

  /** The values the elements of the current document carry, sorted, or null. */
  Collection<Object> Ă();
}
