package B.A.B.A.A;

/** Activity marker (the four marker style properties). */
public enum L {
  /** Collapsed: a plus sign. */
  Ă,
  /** Expanded: a minus sign. */
  EXPANDED,
  /** Loop. */
  LOOP,
  /** Parallel multi-instance. */
  PARALLEL,
  /** Sequential multi-instance. */
  SEQUENTIAL,
  /** Ad hoc. */
  AD_HOC,
  /** Compensation. */
  COMPENSATION;

  /** A copy of the markers with collapsed and expanded swapped. */
  public static L[] Ą(L[] markers) {
    // Needs a non-null array; the given array is left unchanged.
    final L[] r = markers.clone();
    for (int i = 0; i < r.length; i++) {
      // The order is kept; only collapsed and expanded change places.
      r[i] = r[i] == Ă ? EXPANDED : r[i] == EXPANDED ? Ă : r[i];
    }
    return r;
  }

  /** Whether the markers hold the expanded marker. */
  public static boolean ă(L[] markers) {
    return has(markers, EXPANDED);
  }

  /** Whether the markers hold the collapsed or the expanded marker. */
  public static boolean ą(L[] markers) {
    return has(markers, Ă) || has(markers, EXPANDED);
  }

  /** Whether the markers hold the collapsed marker. */
  public static boolean Ă(L[] markers) {
    return has(markers, Ă);
  }

  private static boolean has(L[] markers, L m) {
    // A null array holds no marker, so all three checks give false for it.
    for (int i = 0; markers != null && i < markers.length; i++) {
      if (markers[i] == m) {
        return true;
      }
    }
    return false;
  }
}
