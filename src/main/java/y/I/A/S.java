package y.I.A;

/**
 * The graph factory of a hierarchy whose nodes are drawn: set with A_2.ā(Object), it marks that the
 * group and folder nodes of the hierarchy carry realizers.
 */
public class S {
}
