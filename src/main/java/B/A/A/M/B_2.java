package B.A.A.M;

/** A named configuration (such as a label source of a tree) that a user can pick from a list. */
public interface B_2 {
  /** The name. */
  String ā();
}
