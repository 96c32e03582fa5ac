package y.G.D;

/** Skeleton. */
public class G {
}
