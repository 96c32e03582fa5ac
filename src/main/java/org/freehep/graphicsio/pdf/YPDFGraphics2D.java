package org.freehep.graphicsio.pdf;

import java.awt.Dimension;
import java.io.ByteArrayOutputStream;
import java.io.FilterOutputStream;
import java.io.IOException;
import java.io.OutputStream;

/**
 * The program's PDF graphics: a page size given directly in points (PREFERRED_PAGE_SIZE, e.g. the view
 * size or a printer page) and outlines (bookmarks) that can be switched off.
 */
public class YPDFGraphics2D extends PDFGraphics2D {
  /** Property key of the page size as a Dimension in points; when set it wins over PAGE_SIZE. */
  public static final String PREFERRED_PAGE_SIZE = YPDFGraphics2D.class.getName() + ".PreferredPageSize";

  private final CatalogFilter filter;

  /** Creates the graphics writing to the stream for a drawing of the given size. */
  public YPDFGraphics2D(OutputStream out, Dimension size) {
    // The filter is built here and handed on, because a constructor cannot keep a local before
    // calling super; every byte the superclass writes passes through it.
    this(new CatalogFilter(out), size);
  }

  private YPDFGraphics2D(CatalogFilter out, Dimension size) {
    super(out, size);
    filter = out;
  }

  /** Whether the document catalog refers to the outlines and opens them; default true. */
  public void setOutlinesEnabled(boolean enabled) {
    // This takes effect only before the catalog lines have passed the filter.
    filter.outlines = enabled;
  }

  /** The preferred page size if set, else the named page size. */
  protected Dimension getPageSize() {
    Dimension d = getPropertyDimension(PREFERRED_PAGE_SIZE);
    return d != null ? d : super.getPageSize();
  }

  /**
   * Passes the PDF on line by line; without outlines it blanks the catalog's outline entries with
   * spaces of the same length, so that all object offsets stay valid.
   */
  private static final class CatalogFilter extends FilterOutputStream {
    boolean outlines = true;
    /** The current line while the catalog may still come; null once it was passed. */
    private ByteArrayOutputStream line = new ByteArrayOutputStream();

    CatalogFilter(OutputStream out) {
      super(out);
    }

    public void write(int b) throws IOException {
      if (line == null) {
        out.write(b);
        return;
      }
      line.write(b);
      // With "\r\n" the line ends at "\r"; the "\n" then forms a line of its own, which passes
      // unchanged.
      if (b == '\n' || b == '\r') {
        // ISO-8859-1 maps each byte to one char and back, so binary bytes pass unchanged and the
        // length is kept.
        String s = line.toString("ISO-8859-1"), t = s.trim();
        if (!outlines && (t.startsWith("/Outlines ") || t.startsWith("/PageMode "))) {
          // Everything except the line ends becomes a space; e.g. "/Outlines 5 0 R\n" becomes 15
          // spaces and "\n".
          s = s.replaceAll("[^\r\n]", " ");
        }
        out.write(s.getBytes("ISO-8859-1"));
        // From the line starting with /ViewerPreferences on, bytes pass straight through and
        // nothing more is blanked.
        line = t.startsWith("/ViewerPreferences") ? null : new ByteArrayOutputStream();
      }
    }

    public void write(byte[] b, int off, int len) throws IOException {
      if (line == null) {
        out.write(b, off, len);
      } else {
        for (int i = 0; i < len; i++) {
          write(b[off + i]);
        }
      }
    }

    public void flush() throws IOException {
      if (line != null) {
        line.writeTo(out);
        line.reset();
      }
      out.flush();
    }
  }
}
