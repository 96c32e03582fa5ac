package C.A.A;

/** SVG model: the SVG content shown as an icon (e.g. of a node), saved in GraphML as an SVGIcon. */
public class D_2 {
  private F content;

  /** The SVG content, or null. */
  public F ā() {
    // Null until content is set.
    return content;
  }

  /** Sets the SVG content. */
  public void ā(F content) {
    // The content is stored as given, without a copy.
    this.content = content;
  }
}
