package B.A.A.P.C;

/**
 * An item shown in a group of a dock or dialog.
 */
public interface A_2 {
}
