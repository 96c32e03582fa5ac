package y.G.D;

/** Skeleton. */
public class D_2 {
}
