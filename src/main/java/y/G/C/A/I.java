package y.G.C.A;

/** Default factory: the grid partition. */
public class I implements F {
  public Partition ā(JA context) {
    // Each call builds a new partition from the context's current lines and boxes.
    return new Partition(context);
  }
}
