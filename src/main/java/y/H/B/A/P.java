package y.H.B.A;

/** Key whose values come from a data provider. */
public abstract class P extends K {
  private y.A.M provider;

  /** Creates the key of the given name, scope and value type. */
  public P(String name, y.H.B.D_2 scope, y.H.B.B_2 type) {
    super(name, scope, type);
  }

  /** Sets the data provider. */
  public void ā(y.A.M provider) {
    this.provider = provider;
  }

  /** The data provider. */
  public y.A.M ĉ() {
    return provider;
  }

  /** The provider's value for the owner. */
  protected Object Ă(D_2 context, Object owner) throws B_2 {
    // Throws if no provider is set. The check in ā prevents this during a normal write.
    return provider.Ą(owner);
  }

  /** Skips all owners while there is no data provider. */
  public boolean ā(D_2 context) throws B_2 {
    // Short-circuits, so neither the scope check nor a provider call happens while the provider is
    // null.
    return provider == null || super.ā(context);
  }
}
