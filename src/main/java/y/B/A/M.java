package y.B.A;

import y.B.__;

/** Input/output module: a module that reads or writes graphs through an IO handler. */
public abstract class M extends __ {

  /** Creates an IO module with the given name, author and description. */
  protected M(String name, String author, String description) {
    // The name, author and description are passed unchanged to the base module.
    super(name, author, description);
  }

  /** The IO handler, which gives the file description and extension. */
  public abstract y.H.G į();
}
