package B.A.A;

/**
 * A splash screen that shows the progress of the program start.
 */
public interface Z_2 {
  /** Closes the splash screen. */
  void ā();

  /** Sets the progress in percent; -1 hides the progress bar. */
  void ā(int progress);

  /** Sets the status text. */
  void ā(String status);

  /** Sets status text and progress. */
  void ā(String status, int progress);

  /** The progress. */
  int ă();

  /** The status text. */
  String Ă();
}
