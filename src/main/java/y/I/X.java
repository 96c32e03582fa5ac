package y.I;

import java.awt.Color;
import java.awt.Font;
import java.awt.Graphics2D;
import java.awt.font.FontRenderContext;
import java.awt.geom.AffineTransform;
import java.awt.geom.Rectangle2D;
import java.util.Collections;
import java.util.HashMap;
import java.util.Map;
import java.util.Set;

/**
 * A label: a text with font, colours and a box placed by its owner's placement rules (model, position,
 * distance, label model and parameter). Painting and the box sizes can be replaced by a named configuration
 * registered with the factory of the label kind.
 */
public abstract class X implements Cloneable {

  /** Painter of a label configuration. */
  public interface E {
    /** The box of the text. */
    y.J.M ā(X label);

    /** The box of the icon, or null. */
    y.J.M Ă(X label);

    /** Paints the label. */
    void ā(X label, Graphics2D g);

    /** Paints the background and border of the box. */
    void ā(X label, Graphics2D g, double x, double y, double width, double height);

    /** Paints the text into the box. */
    void Ă(X label, Graphics2D g, double x, double y, double width, double height);
  }

  /** Size calculator of a label configuration. */
  public interface H {
    /** Computes the width and height of the label and sets them with {@link X#setContentSize}. */
    void ā(X label);
  }

  /** Hit test of a label configuration. */
  public interface I {
    /** Whether (x, y) lies on the label. */
    boolean ā(X label, double x, double y);
  }

  /** Bounds calculator of a label configuration. */
  public interface C {
    /** Adds the label's bounds to the rectangle. */
    void ā(X label, Rectangle2D r);
  }

  /** User data copier of a label configuration. */
  public interface F {
    /** The user data for the copy of a label. */
    Object ā(X source, Object userData, X target);
  }

  /** Factory of named label configurations. */
  public static final class A_2 {
    final Map configs = new HashMap();

    /** The registered configuration names. */
    public Set ā() {
      return Collections.unmodifiableSet(configs.keySet());
    }

    /** A new, empty configuration map (interface class to implementation). */
    public Map Ă() {
      return new HashMap();
    }

    /** Registers (or replaces) a configuration. */
    public void ā(String name, Map map) {
      configs.put(name, new HashMap(map));
    }

    /** Removes a configuration. */
    public void ā(String name) {
      configs.remove(name);
    }

    /** The implementation of the interface in the configuration, or null. */
    public Object ā(String name, Class c) {
      Map m = (Map) configs.get(name);
      return m == null ? null : m.get(c);
    }
  }

  static final FontRenderContext FRC = new FontRenderContext(new AffineTransform(), true, true);

  String text = "";
  Font font = new Font("Dialog", Font.PLAIN, 12);
  Color textColor = Color.black, backgroundColor, lineColor;
  boolean visible = true, selected;
  byte model, position;
  double distance = 4, ratio = 0.5, rotationAngle, width, height;
  Object labelModel, modelParameter, userData;
  String configuration;

  /** The factory of this label's kind. */
  abstract A_2 factory();

  /** The configuration delegate of the given interface, or null. */
  Object delegate(Class c) {
    return configuration == null ? null : factory().ā(configuration, c);
  }

  /** The text. */
  public String getText() { return text; }

  /** Sets the text. */
  public void setText(String s) {
    text = s == null ? "" : s;
  }

  /** The font. */
  public Font getFont() { return font; }
  /** Sets the font. */
  public void setFont(Font f) { font = f; }
  /** Sets the font size. */
  public void setFontSize(int s) { font = font.deriveFont((float) s); }
  /** Sets the font style (Font.PLAIN, BOLD, ITALIC). */
  public void setFontStyle(int s) { font = font.deriveFont(s); }
  /** Text colour. */
  public Color getTextColor() { return textColor; }
  /** Sets the text colour. */
  public void setTextColor(Color c) { textColor = c; }
  /** Background colour, or null. */
  public Color getBackgroundColor() { return backgroundColor; }
  /** Sets the background colour. */
  public void setBackgroundColor(Color c) { backgroundColor = c; }
  /** Border colour, or null. */
  public Color getLineColor() { return lineColor; }
  /** Sets the border colour. */
  public void setLineColor(Color c) { lineColor = c; }
  /** Visibility. */
  public boolean isVisible() { return visible; }
  /** Sets the visibility. */
  public void setVisible(boolean v) { visible = v; }
  /** Selection state. */
  public boolean isSelected() { return selected; }
  /** Sets the selection state. */
  public void setSelected(boolean s) { selected = s; }
  /** The placement model. */
  public byte getModel() { return model; }
  /** Sets the placement model; a label model set before is dropped. */
  public void setModel(byte m) { model = m; labelModel = null; }
  /** The position within the model. */
  public byte getPosition() { return position; }
  /** Sets the position within the model. */
  public void setPosition(byte p) { position = p; }
  /** Distance to the owner. */
  public double getDistance() { return distance; }
  /** Sets the distance to the owner. */
  public void setDistance(double d) { distance = d; }
  /** Rotation in degrees. */
  public double getRotationAngle() { return rotationAngle; }
  /** Sets the rotation in degrees. */
  public void setRotationAngle(double a) { rotationAngle = a; }
  /** The configuration name, or null. */
  public String getConfiguration() { return configuration; }
  /** Sets the configuration name. */
  public void setConfiguration(String c) { configuration = c; }
  /** The label model, or null when the byte model is used. */
  public Object getLabelModel() { return labelModel; }
  /** The parameter of the label model. */
  public Object getModelParameter() { return modelParameter; }
  /** Sets the parameter of the label model. */
  public void setModelParameter(Object p) { modelParameter = p; }
  /** User data. */
  public Object getUserData() { return userData; }
  /** Sets user data. */
  public void setUserData(Object o) { userData = o; }

  /** Sets a label model and its parameter. */
  public void setLabelModel(Object m, Object p) {
    labelModel = m;
    modelParameter = p;
  }

  /** Marks the position as stale; it is computed on every request, so nothing is cached. */
  public void setOffsetDirty() {
  }

  /** Sets the content size (used by size calculators). */
  public void setContentSize(double w, double h) {
    width = w;
    height = h;
  }

  /** Computes the size of the text (with a margin of 2 on each side). */
  void calcSize() {
    if (autoSizePolicy != 0) {
      return;
    }
    H h = (H) delegate(H.class);
    if (h != null) {
      h.ā(this);
      return;
    }
    double w = 0, lh = font.getLineMetrics("Ag", FRC).getHeight();
    String[] lines = text.split("\n", -1);
    for (String l : lines) {
      w = Math.max(w, font.getStringBounds(l, FRC).getWidth());
    }
    width = text.length() == 0 ? 0 : w + 4;
    height = text.length() == 0 ? 0 : lines.length * lh + 4;
  }

  /** Width of the label box (unrotated). */
  public double getWidth() {
    calcSize();
    return rotated() ? height : width;
  }

  /** Height of the label box (unrotated). */
  public double getHeight() {
    calcSize();
    return rotated() ? width : height;
  }

  private boolean rotated() {
    return Math.abs(Math.IEEEremainder(rotationAngle, 180)) == 90;
  }

  /** The upper left corner of the label box, from the owner's placement rules. */
  abstract double[] location();

  /** The label box. */
  public y.J.L getBox() {
    double[] p = location();
    return new y.J.L(p[0], p[1], getWidth(), getHeight());
  }

  /** Upper left corner of the label box. */
  public y.J.N getLocation() {
    double[] p = location();
    return new y.J.N(p[0], p[1]);
  }

  /** The text box, relative to the label's location. */
  public y.J.M getTextBox() {
    calcSize();
    return new y.J.M(0, height, width, height, 0, -1);
  }

  /** Turns a box relative to the label's location into world coordinates. */
  public y.J.M transformCTW(y.J.M b) {
    double[] p = location();
    return new y.J.M(b.Ţ() + p[0], b.ŧ() + p[1], b.ť(), b.š(), b.ũ(), b.Š());
  }

  /** The label box as an oriented box. */
  public y.J.M getOrientedBox() {
    double[] p = location();
    return new y.J.M(p[0], p[1] + getHeight(), getWidth(), getHeight(), 0, -1);
  }

  /** Whether (x, y) lies in the label box. */
  public boolean contains(double x, double y) {
    I i = (I) delegate(I.class);
    if (i != null) {
      return i.ā(this, x, y);
    }
    double[] p = location();
    return x >= p[0] && y >= p[1] && x <= p[0] + getWidth() && y <= p[1] + getHeight();
  }

  /** Adds the label box to the rectangle. */
  public void calcUnionRect(Rectangle2D r) {
    C c = (C) delegate(C.class);
    if (c != null) {
      c.ā(this, r);
    } else if (text.length() > 0) {
      double[] p = location();
      Rectangle2D b = new Rectangle2D.Double(p[0], p[1], getWidth(), getHeight());
      if (r.getWidth() < 0 || r.getHeight() < 0) {
        r.setFrame(b);
      } else {
        r.add(b);
      }
    }
  }

  /** Paints the label with its configuration's painter, or the default painter. */
  public void paint(Graphics2D g) {
    if (!visible || text.length() == 0 && configuration == null) {
      return;
    }
    Object e = delegate(E.class);
    (e instanceof E ? (E) e : nA.DEFAULT).ā(this, g);
  }

  /** Returns a copy of this label, not attached to an owner. */
  public Object clone() {
    try {
      X l = (X) super.clone();
      F f = (F) delegate(F.class);
      if (f != null) {
        l.userData = f.ā(this, userData, l);
      }
      l.selected = false;
      return l;
    } catch (CloneNotSupportedException e) {
      throw new InternalError(e.toString());
    }
  }

  // ---- label API used by the SVG export's label proxies (added by helper "export") ----

  byte alignment, autoSizePolicy, horizontalTextPosition, verticalTextPosition, iconTextGap = 4;
  boolean underlinedText;
  java.awt.Insets insets;
  javax.swing.Icon icon;

  /** Takes over text, look and placement of the other label (not its owner). */
  public void adoptValues(X l) {
    text = l.text; font = l.font; textColor = l.textColor; backgroundColor = l.backgroundColor;
    lineColor = l.lineColor; visible = l.visible; model = l.model; position = l.position;
    distance = l.distance; ratio = l.ratio; rotationAngle = l.rotationAngle; labelModel = l.labelModel;
    modelParameter = l.modelParameter; userData = l.userData; configuration = l.configuration;
    alignment = l.alignment; autoSizePolicy = l.autoSizePolicy; horizontalTextPosition = l.horizontalTextPosition;
    verticalTextPosition = l.verticalTextPosition; iconTextGap = l.iconTextGap; underlinedText = l.underlinedText;
    insets = l.insets; icon = l.icon; width = l.width; height = l.height;
  }

  /** Nothing to do: the position is computed on every request. */
  public void calculateOffset() {
  }

  /** Computes the size of the label. */
  public void calculateSize() {
    calcSize();
  }

  /** Computes the size of the label (the text is measured with the label's own render context). */
  public void calculateSize(FontRenderContext frc) {
    calcSize();
  }

  /** Whether the size must be computed again: never, it is computed on every request. */
  public boolean isSizeDirty() { return false; }
  /** Nothing to do: the size is computed on every request. */
  public void setSizeDirty() { }
  /** Whether the position must be computed again: never, it is computed on every request. */
  public boolean isOffsetDirty() { return false; }
  /** Text alignment of multi-line text. */
  public byte getAlignment() { return alignment; }
  /** Sets the text alignment. */
  public void setAlignment(byte a) { alignment = a; }
  /** Auto size policy: 0 sizes the label to its content, any other value keeps the set content size. */
  public byte getAutoSizePolicy() { return autoSizePolicy; }
  /** Sets the auto size policy. */
  public void setAutoSizePolicy(byte p) { autoSizePolicy = p; }
  /** Content width. */
  public double getContentWidth() { calcSize(); return width; }
  /** Sets the content width (kept while the auto size policy is not 0). */
  public void setContentWidth(double w) { width = w; }
  /** Content height. */
  public double getContentHeight() { calcSize(); return height; }
  /** Sets the content height (kept while the auto size policy is not 0). */
  public void setContentHeight(double h) { height = h; }
  /** Font name. */
  public String getFontName() { return font.getName(); }
  /** Sets the font name, keeping style and size. */
  public void setFontName(String n) { font = new Font(n, font.getStyle(), font.getSize()); }
  /** Font size. */
  public int getFontSize() { return font.getSize(); }
  /** Font style. */
  public int getFontStyle() { return font.getStyle(); }
  /** Horizontal position of the text relative to the icon. */
  public byte getHorizontalTextPosition() { return horizontalTextPosition; }
  /** Sets the horizontal position of the text relative to the icon. */
  public void setHorizontalTextPosition(byte p) { horizontalTextPosition = p; }
  /** Vertical position of the text relative to the icon. */
  public byte getVerticalTextPosition() { return verticalTextPosition; }
  /** Sets the vertical position of the text relative to the icon. */
  public void setVerticalTextPosition(byte p) { verticalTextPosition = p; }
  /** Gap between icon and text. */
  public byte getIconTextGap() { return iconTextGap; }
  /** Sets the gap between icon and text. */
  public void setIconTextGap(byte g) { iconTextGap = g; }
  /** Whether the text is underlined. */
  public boolean isUnderlinedTextEnabled() { return underlinedText; }
  /** Sets whether the text is underlined. */
  public void setUnderlinedTextEnabled(boolean u) { underlinedText = u; }
  /** Insets between box and content, or null. */
  public java.awt.Insets getInsets() { return insets; }
  /** Sets the insets. */
  public void setInsets(java.awt.Insets i) { insets = i; }
  /** The icon, or null. */
  public javax.swing.Icon getIcon() { return icon; }
  /** Sets the icon. */
  public void setIcon(javax.swing.Icon i) { icon = i; }

  /** The box of the content: the label box. */
  public y.J.M getContentBox() {
    return getOrientedBox();
  }

  /** The icon box of the label's painter, or null. */
  public y.J.M getIconBox() {
    Object e = delegate(E.class);
    return (e instanceof E ? (E) e : nA.DEFAULT).Ă(this);
  }

  /** Upper left corner of the text (world coordinates). */
  public y.J.N getTextLocation() {
    double[] p = location();
    y.J.M b = getTextBox();
    return new y.J.N(p[0] + b.Ţ(), p[1] + b.ŧ() - b.š());
  }

  /** Upper left corner of the icon, or of the label without an icon box. */
  public y.J.N getIconLocation() {
    y.J.M b = getIconBox();
    return b == null ? getLocation() : new y.J.N(b.Ţ(), b.ŧ() - b.š());
  }

  /** Whether the label box intersects the rectangle. */
  public boolean intersects(double x, double y, double w, double h) {
    double[] p = location();
    return new Rectangle2D.Double(p[0], p[1], getWidth(), getHeight()).intersects(x, y, w, h);
  }

  /** The reference point of the owner that offsets are measured from. */
  abstract double[] origin();

  /** The parameter of the label model that best fits the box (world coordinates). */
  public abstract Object getBestModelParameterForBounds(y.J.M box);

  /** Whether the label can be put anywhere. */
  public boolean hasFreePositioning() { return false; }

  /** Repaints the views of the owner's graph. */
  public abstract void repaint();

  /** The label box relative to the owner's reference point. */
  public y.J.M getOffset() {
    return new y.J.M(getOffsetX(), getOffsetY() + getHeight(), getWidth(), getHeight(), 0, -1);
  }

  /** Horizontal offset of the label box from the owner's reference point. */
  public double getOffsetX() { return location()[0] - origin()[0]; }
  /** Vertical offset of the label box from the owner's reference point. */
  public double getOffsetY() { return location()[1] - origin()[1]; }
  /** Moves the label box to the relative box, as near as its label model allows. */
  public void setOffset(y.J.M b) { setOffset(b.Ţ(), b.ŧ() - b.š()); }
  /** Moves the label box horizontally, as near as its label model allows. */
  public void setOffsetX(double x) { setOffset(x, getOffsetY()); }
  /** Moves the label box vertically, as near as its label model allows. */
  public void setOffsetY(double y) { setOffset(getOffsetX(), y); }

  /**
   * Moves the upper left corner of the label box to the offset from the owner's reference point, as near as
   * its label model allows: the label gets the best parameter of its (default) label model.
   */
  public void setOffset(double x, double y) {
    double[] o = origin();
    double w = getWidth(), h = getHeight();
    Object p = getBestModelParameterForBounds(new y.J.M(o[0] + x, o[1] + y + h, w, h, 0, -1));
    if (p != null) {
      setLabelModel(getLabelModel(), p);
    }
  }

  /** Writes text, look, content size and placement (not the label model, icon and user data). */
  public void write(java.io.ObjectOutputStream out) throws java.io.IOException {
    out.writeObject(new Object[] {text, font, textColor, backgroundColor, lineColor, visible, model, position,
        distance, ratio, rotationAngle, configuration, insets, alignment, autoSizePolicy, underlinedText,
        horizontalTextPosition, verticalTextPosition, iconTextGap, width, height});
  }

  /** Reads what {@link #write} wrote. */
  public void read(java.io.ObjectInputStream in) throws java.io.IOException, ClassNotFoundException {
    Object[] a = (Object[]) in.readObject();
    text = (String) a[0]; font = (Font) a[1]; textColor = (Color) a[2]; backgroundColor = (Color) a[3];
    lineColor = (Color) a[4]; visible = (Boolean) a[5]; model = (Byte) a[6]; position = (Byte) a[7];
    distance = (Double) a[8]; ratio = (Double) a[9]; rotationAngle = (Double) a[10]; configuration = (String) a[11];
    insets = (java.awt.Insets) a[12]; alignment = (Byte) a[13]; autoSizePolicy = (Byte) a[14];
    underlinedText = (Boolean) a[15]; horizontalTextPosition = (Byte) a[16]; verticalTextPosition = (Byte) a[17];
    iconTextGap = (Byte) a[18]; width = (Double) a[19]; height = (Double) a[20];
  }
}
