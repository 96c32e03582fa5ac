package C.B.C;

import java.awt.Dimension;
import java.io.OutputStream;

import org.freehep.graphics2d.AbstractVectorGraphics;
import org.freehep.graphicsio.emf.EMFGraphics2D;

/**
 * This is the veiw exporter class, which is responsible for exporting to the
 * EMF format. In addition to the features offered by the Exporter abstract class,
 * this class implements a createGrahics method andw it returns an EMFGraphics2D.
 */
public class EmfExporter extends Exporter {
	
	/**
	 * Constructor
	 */
	public EmfExporter() {
	}

	/**
	 * Returns the format name
	 */
	public String ă() {
		// The base class upper-cases this, so the description reads "EMF Format".
		return "emf";
	}

	/* (non-Javadoc)
	 * @see C.B.C.Exporter#createGraphics(java.io.OutputStream, java.awt.Dimension)
	 */
	AbstractVectorGraphics createGraphics(OutputStream out, Dimension size) {
		// The graphics writes straight into the given stream at the given size.
		EMFGraphics2D eg = new EMFGraphics2D(out, size);
		// Device independence is set before the graphics is returned, so it applies to everything
		// painted into it.
		eg.setDeviceIndependent(true);
		return eg;
	}
}
