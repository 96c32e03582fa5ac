package y.G;

import y.J.M;

/** Label candidate: a possible box of a label with the model parameter that gives it. */
public class u {
  private final M box;
  private final Object parameter;
  private final Object label;
  private final boolean onEdge;
  /**
   * The score is 0 until ĉ sets it.
   */
  private double score;

  /** A candidate box of the label at the model parameter; onEdge marks a box on the edge. */
  public u(M box, Object parameter, Object label, boolean onEdge) {
    // The box is stored as passed, so later changes to it show in the candidate.
    this.box = box;
    this.parameter = parameter;
    this.label = label;
    this.onEdge = onEdge;
  }

  /** The box of the candidate. */
  public M ŋ() {
    return box;
  }

  /** Whether the candidate lies on the edge. */
  public boolean Ō() {
    return onEdge;
  }

  /** The model parameter that gives the box. */
  public Object getModelParameter() {
    return parameter;
  }

  /** The score of the candidate (higher is better). */
  public double getScore() {
    return score;
  }

  /** Sets the score of the candidate (higher is better). */
  public void ĉ(double score) {
    this.score = score;
  }
}
