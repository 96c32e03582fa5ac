package y.G;

/** Layout stage: a layouter that works around a core layouter. */
public interface R_2 extends l {
  /** The core layouter. */
  l η();

  /** Sets the core layouter. */
  void Ą(l core);
}
