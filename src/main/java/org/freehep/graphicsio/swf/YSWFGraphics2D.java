package org.freehep.graphicsio.swf;

import java.awt.Color;
import java.awt.Dimension;
import java.awt.Shape;
import java.awt.geom.AffineTransform;
import java.io.FilterOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.lang.reflect.Field;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;

import org.freehep.graphicsbase.util.Value;

/**
 * The program's SWF graphics: a choosable SWF version in the file header and clickable link areas
 * (invisible buttons that open a URL).
 */
public class YSWFGraphics2D extends SWFGraphics2D {
  private final VersionFilter filter;

  /** Creates the graphics writing to the stream for a drawing of the given size. */
  public YSWFGraphics2D(OutputStream out, Dimension size) {
    // The filter is built here and handed on, because a constructor cannot keep a local before
    // calling super; every byte the superclass writes passes through it.
    this(new VersionFilter(out), size);
  }

  private YSWFGraphics2D(VersionFilter out, Dimension size) {
    super(out, size);
    filter = out;
  }

  /** Sets the SWF version written into the file header; call before the export starts. */
  public void setSWFVersion(int version) {
    // Zero or less keeps the version the superclass writes; set it before the fourth byte is
    // written.
    filter.version = version;
  }

  /**
   * Writes a link: an invisible button whose hit area is the shape (in the current user space) and
   * that opens the URL in the target window when clicked.
   */
  public void writeLink(String url, String target, Shape area) {
    try {
      // These private superclass fields are read by reflection; if their names change, this throws
      // IllegalStateException.
      Value id = (Value) field("id").get(this), depth = (Value) field("depth").get(this);
      SWFOutputStream os = (SWFOutputStream) field("os").get(this);
      // Two character ids are taken; e.g. id 7 gives shape 7 and button 8, and the counter moves
      // on to 9.
      int shape = id.getInt(), button = shape + 1;
      id.set(shape + 2);
      FillStyleArray fill = new FillStyleArray();
      // The fill never shows, because the shape serves only as the button's hit area.
      fill.add(new FillStyle(Color.black));
      os.writeTag(new DefineShape(shape, area.getBounds2D(), fill, new LineStyleArray(), createShape(area, 0, 1, -1)));
      // DefineButton2 body: id, no menu tracking, offset to the actions, one hit-test record (identity
      // matrix and colour transform), then one action list run on a click (condition "over, down to
      // over, up"): GetURL with the URL and the target window.
      byte[] u = (url + "\0" + (target == null ? "" : target) + "\0").getBytes("UTF-8");
      // 21 fixed bytes plus the URL and target; e.g. url "a" with no target gives u = "a\0\0" and
      // 24 bytes.
      final ByteBuffer b = ByteBuffer.allocate(21 + u.length).order(ByteOrder.LITTLE_ENDIAN);
      b.putShort((short) button).put((byte) 0).putShort((short) 10).put((byte) 8).putShort((short) shape)
          .putShort((short) 1).put((byte) 0).put((byte) 0).put((byte) 0).putShort((short) 0).putShort((short) 8)
          .put((byte) 0x83).putShort((short) u.length).put(u).put((byte) 0);
      os.writeTag(new DefineButton2() {
        public void write(int tag, SWFOutputStream s) throws IOException {
          s.writeByte(b.array());
        }
      });
      os.writeTag(new PlaceObject2(button, depth.getInt(), getTransform()));
      // The next placed object goes one depth higher, above the link.
      depth.set(depth.getInt() + 1);
    } catch (IOException e) {
      handleException(e);
    } catch (ReflectiveOperationException e) {
      // A reflection failure is a programming error, so it is thrown unchecked rather than handled
      // like output errors.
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
      // count rises with every byte, and only the byte at offset 3 is replaced.
      out.write(count++ == 3 && version > 0 ? version : b);
    }

    public void write(byte[] b, int off, int len) throws IOException {
      // Arrays are written whole only once offset 3 is past; before that they go byte by byte, so
      // the version byte is replaced even inside an array.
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
