package B.A.A.Y.A;

/** Values of the preference "localViewsUpdateTrigger": what makes the local views update. */
public final class B_2 {
  /**
   * Holds constants only and is never instantiated.
   */
  private B_2() {
  }

  /** The local views follow the selection of the active editor (the default). */
  public static final Byte Đ = 1;
}
