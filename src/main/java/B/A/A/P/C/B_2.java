package B.A.A.P.C;

/**
 * How a dialog is shown: modal or not, with or without a Cancel button, and its help target.
 */
public class B_2 {
  /**
   * Fixed at construction; help names the dialog's help target.
   */
  final boolean modal;
  final boolean cancel;
  final String help;

  public B_2(boolean modal, boolean cancel, String help) {
    this.modal = modal;
    this.cancel = cancel;
    this.help = help;
  }
}
