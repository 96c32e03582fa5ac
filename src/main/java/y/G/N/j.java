package y.G.N;

import java.util.Comparator;

/** Placer with its own order of the out-edges. */
public interface j {
  /** The order of the out-edges. */
  Comparator Ą();
}
