package y.G.B;

/** Partition grid part. */
public class B_2 {
}
