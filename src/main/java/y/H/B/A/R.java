package y.H.B.A;

/** Key of any value type whose values are written by a serializer, or by the write's serializers. */
public class R extends P {
  private S serializer;

  /** Creates the key of the given name, scope and value type. */
  public R(String name, y.H.B.D_2 scope, y.H.B.B_2 type) {
    super(name, scope, type);
  }

  /** Sets the serializer of the values. */
  public void ā(S serializer) {
    this.serializer = serializer;
  }

  /** Writes the value with the serializer, or with the write's serializers if it does not handle it. */
  protected void ā(D_2 context, Object value) throws B_2 {
    if (value == null) {
      return;
    }
    A_2 ev = new A_2(this, context, value);
    if (serializer != null) {
      serializer.ā(ev);
    }
    if (!ev.ă()) {
      context.Ą(value);
    }
  }
}
