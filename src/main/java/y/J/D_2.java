package y.J;

/**
 * An element with rectangular bounds, as handled by the sweep {@link E}.
 */
public interface D_2 {
  /** The bounds of this element. */
  L ā();
}
