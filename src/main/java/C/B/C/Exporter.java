package C.B.C;

import java.awt.Dimension;
import java.awt.Graphics2D;
import java.awt.Rectangle;
import java.awt.RenderingHints;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

import javax.imageio.ImageIO;
import javax.imageio.spi.IIORegistry;
import javax.imageio.spi.ServiceRegistry;

import org.freehep.graphics2d.AbstractVectorGraphics;
import org.freehep.graphicsio.raw.RawImageWriterSpi;

import y.H.G;
import y.I.FC;
import y.I.LB;
import y.I.U;
import y.I.fA;
import y.I.tB;

/**
 * This is an abstract base class of the vector graphics exporters. It creates
 * a view for the graph if needed, sets up the graphics of the subclass and
 * paints the view into it.
 */
public abstract class Exporter extends G {
	/**
	 * Hints from setRenderingHint, applied to the graphics of every export. A HashMap, so the
	 * order they are applied in is unspecified.
	 */
	final Map renderingHints;
	String creator = "yExport 1.4.0.1";
	/**
	 * Static, so one value is shared by all exporters; several branches here take their usual path
	 * only when it is 0.
	 */
	public static int exportCount;

	Exporter() {
		renderingHints = createRenderingHints();
	}

	/**
	 * Returns the format description Eg. "EMF Format", "EPS Format" ...
	 */
	public String ā() {
		// For example, "pdf" gives "PDF Format".
		return ă().toUpperCase() + " Format";
	}

	/**
	 *  can read or not
	 */
	public boolean Ă() {
		return false;
	}

	/**
	 * can write or not
	 */
	public boolean ą() {
		return true;
	}

	/**
	 * reader
	 */
	public void ā(fA graph , InputStream in) throws IOException {
		// These exporters only write; reading always throws.
		throw new UnsupportedOperationException("Can't read "
			+ ă().toUpperCase() + " format");
	}

	/**
	 * Writes the graph through the graphics created by the subclass
	 */
	public void ā(fA graph, OutputStream out) throws IOException {
		int i = exportCount;
		// Runs on every write and does nothing once ImageIO has a "raw" writer.
		registerRawWriter();

		LB bk = graph.ľ();
		U       view;
		// The graph's current view is reused when it is a U; otherwise a temporary page view is
		// built.
		if (bk instanceof U && i == 0 ) {
			view = (U)bk;
		} else {
			view = createPage(graph);
		}
		
		AbstractVectorGraphics g = createGraphics(out, view.ł());
		g.setCreator(getCreator());
		
		// The paint context reaches the painting code as a rendering hint on the graphics.
		FC ctx = createContext(view, g);
		if( ctx != null ) {
			g.setRenderingHint(tB.ę, ctx);
		}
	
		hints: do {
			// Stored hints are applied after the context hint and before painting.
			if( !renderingHints.isEmpty() ) {
				Iterator entryIterator = renderingHints.entrySet().iterator();
				do {
					if (!entryIterator.hasNext()) {
						break;
					}
					Map.Entry entry = (Map.Entry) entryIterator.next();
					g.setRenderingHint((RenderingHints.Key) entry.getKey(), entry.getValue());
					if (i != 0) {
						break hints;
					}
				} while (i == 0);
			}
			paintView(g, view);
		} while(false);

		// Only the temporary view built by createPage is passed to graph.ă; a reused view is not.
		if( view != bk ) {
			graph.ă( view );
		}
	}

	// creates the paint context for the view and the transform of g
	protected FC createContext(U view, Graphics2D g) {
		// Captures the current transform of g, so this must run after the graphics exists and
		// before painting.
		final FC ctx = new FC();
		ctx.ā(true);
		ctx.ā( view );
		ctx.ā(g.getTransform());
		return ctx;		
	}

	/**
	 * Creates the page view
	 */
	public U createPage( fA graph ) {
		U       view = new U(graph);
		Rectangle r = graph.Ģ();
		Dimension size = new Dimension(r.width, r.height);
		view.setSize(size);
		view.setPreferredSize(size);
		// The border is 10 units on each side: bounds at (0,0) of 100 x 50 give (-10,-10) with 120
		// x 70.
		view.Ć(r.x - 10, r.y - 10, r.width + 20, r.height + 20);
		view.Č(0.0d);
		return view;
	}

	/**
	 * Adds a rendering hint that is set on the graphics of each export
	 */
	public void setRenderingHint(RenderingHints.Key key, Object value) {
		renderingHints.put(key, value);
	}

	/**
	 * Removes a rendering hint
	 */
	public void removeRenderingHint(RenderingHints.Key key) {
		renderingHints.remove(key);
	}

	/**
	 * view method for the Creator
	 */
	public String getCreator() {
		return creator;
	}

	/**
	 * view method for the Creator
	 */
	public void setCreator(String creator) {
		this.creator = creator;
	}

	abstract AbstractVectorGraphics createGraphics(OutputStream out,
		Dimension size);

	/**
	 * One start/end bracket around a single paint of the view; overrides must keep that bracket.
	 */
	void paintView(AbstractVectorGraphics g, U view) throws IOException {
		g.startExport();
		view.Ĉ(g);
		g.endExport();
	}

	private static Map createRenderingHints() {
		return new HashMap();
	}

	private static void registerRawWriter() {
		int i = exportCount;
		// registers the FreeHEP raw image writers if ImageIO does not know one
		if (!hasRawWriter()) {
			ClassLoader loader;
			// Class objects are looked up once and cached in static fields.
			if (rawImageWriterSpiClass == null) {
				loader = (rawImageWriterSpiClass = classForName("org.freehep.graphicsio.raw.RawImageWriterSpi")).getClassLoader();
			} else {
				loader = (rawImageWriterSpiClass).getClassLoader();
			}

			// Writers found through the FreeHEP class loader are registered first; the built-in
			// raw writer is added only if none of them supplies "raw".
			Iterator writers = ServiceRegistry.lookupProviders(imageWriterSpiClass == null ? (imageWriterSpiClass = classForName("javax.imageio.spi.ImageWriterSpi")) : imageWriterSpiClass, loader);

			if (writers.hasNext()) {
				IIORegistry registery = IIORegistry.getDefaultInstance();
				while (writers.hasNext()) {
					if( i != 0 ) {
						registery.registerServiceProvider(new RawImageWriterSpi(), imageWriterSpiClass == null ? (imageWriterSpiClass = classForName("javax.imageio.spi.ImageWriterSpi")) : imageWriterSpiClass);
						return;
					}
					registery.registerServiceProvider(writers.next(), imageWriterSpiClass == null ? (imageWriterSpiClass = classForName("javax.imageio.spi.ImageWriterSpi")) : imageWriterSpiClass);
				}
			}
			if (hasRawWriter()) {
				return;
			}
			IIORegistry.getDefaultInstance().registerServiceProvider(new RawImageWriterSpi(), imageWriterSpiClass == null ? (imageWriterSpiClass = classForName("javax.imageio.spi.ImageWriterSpi")) : imageWriterSpiClass);
		}
	}

	private static boolean hasRawWriter() {
		return ImageIO.getImageWritersByFormatName("raw").hasNext();
	}

	static Class rawImageWriterSpiClass;
	static Class imageWriterSpiClass;


    static Class classForName(String className) {
        try {
            // A missing class becomes NoClassDefFoundError, with the lookup exception as its
            // cause.
            return Class.forName(className);
        } catch (ClassNotFoundException ex) {
            throw (NoClassDefFoundError) new NoClassDefFoundError().initCause(ex);
        }
    }

}
