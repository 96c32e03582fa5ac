package y.I;

/** Cursor over bends. */
public interface KA extends y.A.I {
  /** The current bend. */
  PB Č();
}
