package B.A.A.V;

/**
 * The empty node that replaces a node by default.
 */
public class A_2 extends T {
  public A_2(String name) {
    // Made with only a name and no carried object.
    super(name);
  }
}
