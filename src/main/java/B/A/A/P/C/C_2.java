package B.A.A.P.C;

/**
 * The course of a tool window: an introduction (such as a disclaimer) is followed by the page
 * proper.
 */
public interface C_2 {
  /** Leaves the introduction and shows the page; the argument is not used. */
  void ā(Object result);

  /** Closes the window. */
  void dispose();
}
