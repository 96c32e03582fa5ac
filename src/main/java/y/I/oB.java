package y.I;

import java.awt.Graphics2D;
import java.awt.Image;

/**
 * Image node realizer: paints the node as an image scaled to its bounds.
 */
public class oB extends MA {
  private Image image;
  private boolean alpha;

  public oB() {
  }

  public oB(MA r) {
    super(r);
    if (r instanceof oB) {
      image = ((oB) r).image;
      alpha = ((oB) r).alpha;
    }
  }

  public MA createCopy() {
    return new oB(this);
  }

  public void setImage(Image image) {
    this.image = image;
  }

  public Image getImage() {
    return image;
  }

  /** Sets the size of the node to the size of the image. */
  public void setToImageSize() {
    if (image != null) {
      // getWidth(null) and getHeight(null) give -1 while the image size is not yet known.
      setSize(image.getWidth(null), image.getHeight(null));
    }
  }

  /** Sets whether the image is drawn alone, keeping its transparency (else over the filled node). */
  public void setAlphaImageUsed(boolean b) {
    alpha = b;
  }

  public boolean isAlphaImageUsed() {
    return alpha;
  }

  protected void paintNode(Graphics2D g) {
    // Without an image the node always paints normally. With one, the filled node lies underneath
    // unless alpha mode is on.
    if (image == null || !alpha) {
      super.paintNode(g);
    }
    if (image != null) {
      g.drawImage(image, (int) getX(), (int) getY(), (int) getWidth(), (int) getHeight(), null);
    }
  }
}
