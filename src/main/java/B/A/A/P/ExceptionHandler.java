package B.A.A.P;

import B.A.A.S_2;
import B.A.A.d_2;

import javax.swing.JFrame;
import javax.swing.SwingUtilities;

/**
 * Reports exceptions in a dialog together with the stack traces of the other threads.
 */
public class ExceptionHandler implements B.A.A.p {

  /**
   * {@inheritDoc}.
   */
  public void ā(final Throwable t) {
    final JFrame owner;
    // The report has an owner frame only when ć() is true, otherwise it has none.
    if (d_2.ā().ć()) {
      owner = d_2.ā().Ă();
    } else {
      owner = null;
    }
    final String title = B.A.A.n.Ĳ().ā("exception.title");
    // The dump is taken on the failing thread before the report is posted to the event queue. It
    // therefore reflects thread state at the time of the failure.
    final String exc = threadDump();
    if (shouldReport(t)) {
      SwingUtilities.invokeLater(new Runnable() {
        public void run() {
          final DetailedMessagePanel report = new DetailedMessagePanel(t, exc, null, null);
          report.showDialog(owner, 0, title);

        }
      });
    }
  }

  private static boolean shouldReport(final Throwable t) {
    // Avoid exception reporting for certain exceptions: ones to be ignored.
    final int length = t.getStackTrace().length;
    // An exception without a stack trace is always reported.
    if (length == 0) {
      return true;
    }
    final String lastCalledClassName = t.getStackTrace()[length - 1].getClassName();
    final String firstCalledClassName = t.getStackTrace()[0].getClassName();
    final String firstCalledMethodName = t.getStackTrace()[0].getMethodName();

    // The last frame is the thread's entry point. Exceptions from the Swing file chooser's
    // directory-loading thread are not reported.
    if ("javax.swing.plaf.basic.BasicDirectoryModel$LoadFilesThread".equals(lastCalledClassName)) {
      return false;
    }
    return true;
  }

  /**
   * {@inheritDoc}
   */
  public void Ă(final Throwable t) {
    S_2.ā().ā(t.getMessage(), "Information");
  }

  /**
   * Not supported.
   */
  public void Ă(B.A.A.p h) {
    throw new UnsupportedOperationException();
  }

  /**
   * Not supported.
   */
  public void ā(B.A.A.p h) {
    throw new UnsupportedOperationException();
  }

  /**
   * Returns the stack traces of all other active threads as a String.
   */
  private static String threadDump() {
    final StringBuffer dump = new StringBuffer("");

    try {
      // activeCount is only an estimate. Unfilled slots stay null and are skipped, and threads
      // started after the count are left out.
      Thread[] threads = new Thread[Thread.activeCount()];
      Thread.enumerate(threads);

      for (Thread thread : threads) {
        // Skip empty slots and the thread which triggers this report.
        if (thread == null || thread == Thread.currentThread()) {
          continue;
        }

        dump.append("\n").append("\n").
            append(thread.getName()).
            append(" (").append(thread.getState()).append(")");

        for (final StackTraceElement element : thread.getStackTrace()) {
          dump.append("\n").append("\t").append("at ").append(element);
        }
      }
    } catch (final SecurityException se) {
      // fall through
    }
    return dump.toString();
  }
}
