package y.G.G.C;

/** Main pass: separates the segments ({@link C_2}) and gives each its longest-chain rank. */
public class G {
  /** Computes the positions of the segments of both assignments. */
  public void ā(y.G.G.B.F graph, L first, L second) {
    // The constraints must be in place before place() reads the order.
    new C_2().ā(graph, first, second);
    first.place();
    second.place();
  }
}
