package y.G.D;

/** Skeleton. */
public class C_2 {
}
