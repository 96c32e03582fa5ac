package y.G.B;

/** Partition grid part. */
public class A_2 {
}
