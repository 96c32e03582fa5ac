package y.J;

import java.util.ArrayList;
import java.util.List;
import java.util.TreeSet;

/**
 * Border line of a subtree on one side: a step function that gives, for each position along the
 * side, how far the subtree reaches out there. It is kept as sorted, non-overlapping pieces
 * {from, to, value}.
 */
public class O {
  /**
   * Each entry is a double[] {from, to, value}, sorted by from and not overlapping. Gaps between
   * pieces are allowed.
   */
  private List p = new ArrayList();

  /** Creates a border line with the single value over the range from..to. */
  public O(double from, double to, double value) {
    p.add(new double[] {from, to, value});
  }

  private O() {
  }

  /** The start of the range. */
  public double Ą() {
    // This relies on at least one piece existing. The public constructor always adds one.
    return ((double[]) p.get(0))[0];
  }

  /** The end of the range. */
  public double Ć() {
    return ((double[]) p.get(p.size() - 1))[1];
  }

  /** The greatest value. */
  public double ą() {
    // -Double.MAX_VALUE serves as the start value so that any piece value replaces it.
    double m = -Double.MAX_VALUE;
    for (int i = 0; i < p.size(); i++) {
      m = Math.max(m, ((double[]) p.get(i))[2]);
    }
    return m;
  }

  /** A copy; it is mirrored at position 0 if <code>flip</code>, its values are negated if <code>negate</code>. */
  public O ā(boolean flip, boolean negate) {
    O c = new O();
    for (int i = 0; i < p.size(); i++) {
      double[] s = (double[]) p.get(i);
      // Mirroring swaps the ends, so from stays below to. For example, {1, 3, v} becomes {-3, -1,
      // v}.
      double[] t = {flip ? -s[1] : s[0], flip ? -s[0] : s[1], negate ? -s[2] : s[2]};
      // Inserting at index 0 reverses the order, so the mirrored pieces stay sorted by from.
      c.p.add(flip ? 0 : i, t);
    }
    return c;
  }

  /** Moves the line by d along the side. */
  public void ā(double d) {
    for (int i = 0; i < p.size(); i++) {
      double[] s = (double[]) p.get(i);
      s[0] += d;
      s[1] += d;
    }
  }

  /** Adds d to all values. */
  public void ă(double d) {
    for (int i = 0; i < p.size(); i++) {
      ((double[]) p.get(i))[2] += d;
    }
  }

  /**
   * Widens each piece by <code>before</code> towards the start and <code>after</code> towards the
   * end; where widened pieces overlap, the greater value wins if <code>max</code>, else the smaller.
   */
  public void ā(double before, double after, boolean max) {
    // All widened piece ends become cuts. The TreeSet sorts them and drops duplicates, so the set
    // of covering pieces is constant between two neighbouring cuts.
    TreeSet cuts = new TreeSet();
    for (int i = 0; i < p.size(); i++) {
      double[] s = (double[]) p.get(i);
      cuts.add(s[0] - before);
      cuts.add(s[1] + after);
    }
    List r = new ArrayList();
    Double a = null;
    for (Object o : cuts) {
      Double b = (Double) o;
      if (a != null) {
        boolean found = false;
        double v = 0;
        for (int i = 0; i < p.size(); i++) {
          double[] s = (double[]) p.get(i);
          // The strict overlap test ignores widened pieces that only touch the interval at one
          // end.
          if (s[0] - before < b && s[1] + after > a && (!found || (max ? s[2] > v : s[2] < v))) {
            v = s[2];
            found = true;
          }
        }
        double[] last = r.isEmpty() ? null : (double[]) r.get(r.size() - 1);
        // A neighbouring interval with the same value is merged in, and an interval covered by no
        // piece is dropped as a gap. For example, {0,2,5} and {2,4,1} widened by 1 with max give
        // {-1,3,5} and {3,5,1}.
        if (found && last != null && last[2] == v && last[1] == a) {
          last[1] = b;
        } else if (found) {
          r.add(new double[] {a, b, v});
        }
      }
      a = b;
    }
    p = r;
  }

  /** Merges the other line into this one; where both reach out, the greater value wins. */
  public void Ą(O other) {
    for (int i = 0; i < other.p.size(); i++) {
      p.add(((double[]) other.p.get(i)).clone());
    }
    // Widening by zero only resolves the overlaps of the appended pieces, keeping the greater
    // value.
    ā(0, 0, true);
  }

  /**
   * The greatest sum of this line's value and the other's value over the positions where both
   * lines have pieces, or -Double.MAX_VALUE if they don't meet.
   */
  public double Ă(O other) {
    double m = -Double.MAX_VALUE;
    for (int i = 0; i < p.size(); i++) {
      double[] s = (double[]) p.get(i);
      for (int j = 0; j < other.p.size(); j++) {
        double[] t = (double[]) other.p.get(j);
        // The strict test means pieces that only touch at one end don't count as meeting.
        if (s[0] < t[1] && t[0] < s[1]) {
          m = Math.max(m, s[2] + t[2]);
        }
      }
    }
    return m;
  }
}
