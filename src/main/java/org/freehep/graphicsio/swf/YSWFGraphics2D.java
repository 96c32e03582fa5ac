package org.freehep.graphicsio.swf;

import java.awt.Color;
import java.awt.Dimension;
import java.awt.Shape;
import java.awt.geom.AffineTransform;
import java.io.FilterOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.lang.reflect.Field;
import java.util.Vector;

import org.freehep.graphicsbase.util.Value;

/**
 * The program's SWF graphics: a choosable SWF version in the file header and clickable link areas
 * (invisible buttons that open a URL).
 */
public class YSWFGraphics2D extends SWFGraphics2D {
  private final VersionFilter filter;

  /** Creates the graphics writing to the stream for a drawing of the given size. */
  public YSWFGraphics2D(OutputStream out, Dimension size) {
    this(new VersionFilter(out), size);
  }

  private YSWFGraphics2D(VersionFilter out, Dimension size) {
    super(out, size);
    filter = out;
  }

  /** Sets the SWF version written into the file header; call before the export starts. */
  public void setSWFVersion(int version) {
    filter.version = version;
  }

  /**
   * Writes a link: an invisible button whose hit area is the shape (in the current user space) and
   * that opens the URL in the target window when clicked.
   */
  public void writeLink(String url, String target, Shape area) {
    try {
      Value id = (Value) field("id").get(this), depth = (Value) field("depth").get(this);
      SWFOutputStream os = (SWFOutputStream) field("os").get(this);
      int shape = id.getInt(), button = shape + 1;
      id.set(shape + 2);
      FillStyleArray fill = new FillStyleArray();
      fill.add(new FillStyle(Color.black));
      os.writeTag(new DefineShape(shape, area.getBounds2D(), fill, new LineStyleArray(), createShape(area, 0, 1, -1)));
      Vector<ButtonRecord> records = new Vector<ButtonRecord>();
      records.add(new ButtonRecord(true, false, false, false, shape, 1, new AffineTransform()));
      Vector<org.freehep.util.io.Action> actions = new Vector<org.freehep.util.io.Action>();
      actions.add(new SWFAction.GetURL(url, target == null ? "" : target));
      Vector<ButtonCondAction> conds = new Vector<ButtonCondAction>();
      // condition bit "over, down -> over, up": a click released on the area
      conds.add(new ButtonCondAction(0x08, actions));
      os.writeTag(new DefineButton2(button, false, records, conds));
      os.writeTag(new PlaceObject2(button, depth.getInt(), getTransform()));
      depth.set(depth.getInt() + 1);
    } catch (IOException e) {
      handleException(e);
    } catch (ReflectiveOperationException e) {
      throw new IllegalStateException(e);
    }
  }

  private static Field field(String name) throws NoSuchFieldException {
    Field f = SWFGraphics2D.class.getDeclaredField(name);
    f.setAccessible(true);
    return f;
  }

  /** Replaces the version byte of the SWF header (the fourth byte) when a version is set. */
  private static final class VersionFilter extends FilterOutputStream {
    int version;
    private long count;

    VersionFilter(OutputStream out) {
      super(out);
    }

    public void write(int b) throws IOException {
      out.write(count++ == 3 && version > 0 ? version : b);
    }

    public void write(byte[] b, int off, int len) throws IOException {
      if (count > 3) {
        out.write(b, off, len);
        count += len;
      } else {
        for (int i = 0; i < len; i++) {
          write(b[off + i]);
        }
      }
    }
  }
}
