package C.B.C;

import java.awt.BasicStroke;
import java.awt.Dimension;
import java.awt.Shape;
import java.awt.geom.AffineTransform;
import java.awt.geom.GeneralPath;
import java.awt.geom.Rectangle2D;
import java.io.IOException;
import java.io.OutputStream;

import org.freehep.graphics2d.AbstractVectorGraphics;
import org.freehep.graphicsio.swf.YSWFGraphics2D;

import y.A.F;
import y.A.J;
import y.A.W;
import y.A.Y;
import y.H.I;
import y.H.P;
import y.I.MA;
import y.I.RA;
import y.I.U;
import y.I.X;
import y.I.ZB;
import y.I.fA;
import y.I.y_2;
import y.J.N;

/**
 * This is the view exporter class, which is responsible for exporting to the SWF
 * format. In addition to the features offered by the Exporter abstract class, 
 * this class implements a createGrahics method andw it returns an YSWFGraphics2D
 * and also allows for the implementation of link writing to SWF. It can write both
 * SWF format version 7 or 8, which are specified in this class as constants.
 */
public class SwfExporter extends Exporter {

	/************************
	 * properties
	 */
	public static final int SWF_VERSION_7 = 7;
	public static final int SWF_VERSION_8 = 8;

	/**
	 * When null, no links are written.
	 */
	private P linkProvider = null;

	private int version = 7;
	/**
	 * Width of the band around an edge path that forms its link area.
	 */
	private double strokeWidth = 10;

	/**
	 * Default constructor.
	 */
	public SwfExporter() {
	}

	/**
	 * constructor
	 * @param provider to a linker provider so the exporter can use the node, 
	 * 	edge and label information to add url links.
	 */
	public SwfExporter( P provider ) {
		this.linkProvider = provider;
	}

	/**
	 * constructor to set which type of SWF format is used
	 * @param version to inilialize the SWF Version 7 or 8
	 */
	public SwfExporter(int version) {
		// Constructors store the version without the check setVersion makes, so any int is kept.
		this.version = version;
	}

	/**
	 * constructor
	 * @param version to inilialize the SWF Version 7 or 8
	 * @param provider to a linker provider so the exporter can use the node, 
	 * 	edge and label information to add url links.
	 */
		public SwfExporter( int version, P provider ) {
			this.version = version;
			this.linkProvider = provider;
		}

	
	/**
	 * returns the Format Version set b
	 */
	public int getVersion() {
		return version;
	}

	/**
	 * sets the format version
	 */
	public void setVersion(int version) {
		// Only 7 and 8 are accepted; other values throw IllegalArgumentException with the number
		// as its message.
		switch (version) {
			case SWF_VERSION_7 :
			case SWF_VERSION_8 :
				this.version = version;
				if (exportCount != 0) {
					throw new IllegalArgumentException(Integer.toString(version));
				}
				break;
			default :
				throw new IllegalArgumentException(Integer.toString(version));
		}
	}

	/*
	 * Returns the format name
	 * @return String "swf"
	 */
	public String ă() {
		return "swf";
	}

	/* 
	 * Creates a graphics 2D object into which the image is drawn
	 *
	 * @param Output stream that stores the image, Dimemnsion is the area
	 * 	occupied by the image
	 * @return an associated new instance of AbstractVectorGraphics 
	 */
	AbstractVectorGraphics createGraphics(OutputStream out, Dimension size) {
		YSWFGraphics2D g = new YSWFGraphics2D(out, size);
		// The version is set before the graphics is returned, so it is in place before anything is
		// written.
		g.setSWFVersion(version);
		return g;
	}

    /******************************
     * paints the view and writes the URL links of its elements
     *****************************/
	void paintView(AbstractVectorGraphics g, U view) throws IOException {
		g.startExport();
		view.Ĉ(g);

		// Links need writeLink from YSWFGraphics2D; any other graphics gets only the plain paint.
		if (null != linkProvider && g instanceof YSWFGraphics2D ) {
			AffineTransform at = g.getTransform();
			// Link areas are in graph coordinates, so the transform is scaled by the zoom and
			// shifted by the view origin. At zoom 2 with origin (100,50), graph point (110,60)
			// lands at (20,20).
			g.scale( view.Ŕ(), view.Ŕ() );
			g.translate( -view.ō().getX(), -view.ō().getY() );
			this.writeLinks( (YSWFGraphics2D)g, view, linkProvider );
			// The transform is restored before endExport.
			g.setTransform( at );
		}

		g.endExport();
	}

	/**
	 * Writes the links of the nodes, edges and their labels
	 */
	protected void writeLinks( YSWFGraphics2D g, U view, P linkProvider ) {
		// write links for the graph elements
		// nodes
		final fA graph = view.ă();
		final F nc = graph.Ď();
		for ( ; nc.ă(); nc.Ă() ) {
			W n = nc.ĉ();
			MA nl = graph.ğ(n);
			// The node link uses the bounding box of nl; each of its labels then gets its own link
			// area.
			I props = linkProvider.ā(n);
			if (props != null) {
				this.writeNodeLabelLink( g, props, nl );
			}
			for ( int ln=0; ln < nl.labelCount(); ln++ ) {
				ZB l = nl.getLabel( ln );
				props = linkProvider.ā(l);
				if (props != null) {
					this.writeLabelLink( g, props, l );
				}
			}
		}

		// edges
		final Y ec = graph.ą();
		for (; ec.ă(); ec.Ă()) {
			J e = ec.ċ();
			y_2 er = graph.ė(e);
			I props = linkProvider.ā(e);
			if (props != null) {
				this.writeEdgeLink( g, props, er );
			}

			for (int ln=0; ln < er.labelCount(); ln++) {
				RA l = er.getLabel(ln);
				props = linkProvider.ā(l);
				if (props != null) {
					this.writeLabelLink(g, props, l);
				}
			}
		}
	}

	protected void writeNodeLabelLink( YSWFGraphics2D g, I props, MA labels ) {
		Rectangle2D.Double r = labels.getBoundingBox();
		// Each link takes "swf_url" and "swf_target" from the provider's properties.
		g.writeLink(props.Ă("swf_url"), props.Ă("swf_target"), r);
	}

	protected void writeEdgeLink( YSWFGraphics2D g, I props, y_2 er ) {
		GeneralPath path = er.getPath();
		// The edge path is stroked at strokeWidth with butt caps, so the clickable band is
		// strokeWidth wide and ends exactly at the path ends.
		Shape s = (new BasicStroke((float) strokeWidth, BasicStroke.CAP_BUTT, BasicStroke.JOIN_MITER, 1.41f)).createStrokedShape(path);
		g.writeLink(props.Ă("swf_url"), props.Ă("swf_target"), s);
	}

	protected void writeLabelLink( YSWFGraphics2D g, I props, X l ) {
		N p = l.getLocation();
		// Label link area is the rectangle at the label's location with the label's size.
		Rectangle2D.Double r = new Rectangle2D.Double( p.ā(), p.Ă(), l.getWidth(), l.getHeight() );
		g.writeLink( props.Ă("swf_url"), props.Ă("swf_target"), r );
	}

	public void setStrokeWidth( double strokeWidth ) {
		// Not range-checked; it affects only edge links written afterwards.
		this.strokeWidth = strokeWidth;
	}

	public double getStrokeWidth() {
		return this.strokeWidth;
	}

	public P getLinkProvider() {
		return linkProvider;
	}

	public void setLinkProvider( P linkProvider ) {
		this.linkProvider = linkProvider;
	}
}
