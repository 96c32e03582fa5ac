package y.G.B;

/** Partition grid part. */
public class C_2 {
}
