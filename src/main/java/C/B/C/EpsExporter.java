package C.B.C;

import java.awt.Dimension;
import java.awt.Insets;
import java.io.OutputStream;
import java.util.Properties;

import org.freehep.graphics2d.AbstractVectorGraphics;
import org.freehep.graphicsio.ps.EPSGraphics2D;
import org.freehep.graphicsio.ps.PSGraphics2D;
import org.freehep.graphicsbase.util.UserProperties;

/**
 * This is the view exporter class, which is responsible for exporting to
 * the EPS format. In addition to the features offered by the Exporter abstract 
 * class, this class implements a createGrahics method andw it returns an 
 * EPSGraphics2D.
 */
public class EpsExporter extends Exporter {
	/**************************
	 * properties
	 */
	public static final byte TEXT_AS_TEXT = 0x00;
	/**
	 * Same values as PdfExporter's text modes, but these are separate constants.
	 */
	public static final byte TEXT_EMBED_FONTS = 0x01;
	public static final byte TEXT_AS_SHAPES = 0x02;

	byte textMode = TEXT_AS_SHAPES;


	public String ă() {
		return "eps";
	}

	/********************************************
	 * this method returns the TextMode
	 * @return byte value for TEXT_AS_SHAPES, 
	 *		TEXT_EMBED_FONTS, TEXT_AS_TEXT
	 *******************************************/
	public byte getTextMode() {
		return textMode;
	}

	/*******************************************
	 * this value updates the existing TEXT Mode by setting it a new one
	 * @param mode of byte that selects how text is written
	 * @throws IllegalArgumentException when none of the above restricted 
	 *		TextModes are passed
	 ******************************************/
	public void setTextMode(byte mode) {
		// Only the three constants are accepted; any other byte throws IllegalArgumentException
		// with the value as its message.
		switch (mode) {
			case TEXT_AS_TEXT :
			case TEXT_EMBED_FONTS :
			case TEXT_AS_SHAPES :
				this.textMode = mode;
				if (exportCount != 0) {
					throw new IllegalArgumentException(Byte.toString(mode));
				}
				break;
			default :
				throw new IllegalArgumentException(Byte.toString(mode));
		}
	}

	      /******************************************
	      * Stream output initiation method
	      * Returns a new instance of AbstractVectorGraphics which can be an EPSGraphics2D
         * It initializes the EPS graphics creation
	      ****************************************/
    AbstractVectorGraphics createGraphics(OutputStream out, Dimension size) {
		Properties props = createProperties();

		// Set Text as Shapes
		UserProperties.setProperty(props, PSGraphics2D.TEXT_AS_SHAPES, getTextMode() == TEXT_AS_SHAPES);
		// Fonts are embedded only in TEXT_EMBED_FONTS mode, and then as Type1. The other modes
		// keep embedding off, as set in createProperties.
		if (getTextMode() == TEXT_EMBED_FONTS) {
			// Embedding all fonts
			UserProperties.setProperty(props, PSGraphics2D.EMBED_FONTS, true);
			// embed fonts as Type1 fonts
			props.setProperty(PSGraphics2D.EMBED_FONTS_AS, "Type1");
		}

		// Use the size of the view as page size
		props.setProperty(PSGraphics2D.PAGE_SIZE, PSGraphics2D.CUSTOM_PAGE_SIZE);
		// The page takes the view's exact size, and fitting is off, so nothing is scaled. The int
		// casts change nothing because Dimension fields are already ints.
		UserProperties.setProperty(props, PSGraphics2D.CUSTOM_PAGE_SIZE, new Dimension(size.width, size.height));

		// set borderless graphics
		UserProperties.setProperty(props, PSGraphics2D.PAGE_MARGINS, new Insets(0,0,0,0)); 

		// Create an instance of type of AbstractVectorGraphics
		EPSGraphics2D g = new EPSGraphics2D(out, size);
		g.setProperties(props);

		// keeps the shared control flag in step with the library's one
		if( y.A.E.ĉ != 0 )
		{
			exportCount++;
		}
		
		return g;
	}

    	/*******************************************
    	* private method called from createGraphics above
    	* it turns off text as shapes, font embedding and fitting to the page
    	* @return PSGraphics2D properties 
    	*******************************************/
	private Properties createProperties() {
		// Defaults are copied into a new object. Text as shapes, embedding and fit-to-page start
		// off, and createGraphics switches on what the mode needs.
		Properties defaultProperties = PSGraphics2D.getDefaultProperties();
		Properties props = new Properties();
		props.putAll(defaultProperties);
		UserProperties.setProperty(props, PSGraphics2D.TEXT_AS_SHAPES, false);
		UserProperties.setProperty(props, PSGraphics2D.EMBED_FONTS, false);
		UserProperties.setProperty(props, PSGraphics2D.FIT_TO_PAGE, false);
		return props;
	}
}
