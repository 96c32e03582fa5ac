package y.G.C.A;

/** Calculator of the cost of placing an edge label at a box. */
public interface u {
  /** Cost of the label at the box. */
  double ā(y.G.RA graph, y.G.I_2 label, y.J.M box);
}
