package y.A;

/** Graph factory. */
public interface b {
}
