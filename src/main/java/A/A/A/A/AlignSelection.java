package A.A.A.A;

import y.B.__;
import y.E.rA;
import y.I.MA;

/**
 * Interactor to align selected nodes.
 * This class aligns all selected nodes
 * to the first selected node.
 */
public class AlignSelection extends __
{

    final String[] alignments = new String[]
                                {
                                    "HORIZONTALLY_CENTERED",
                                    "HORIZONTALLY_UPPER_BORDER",
                                    "HORIZONTALLY_LOWER_BORDER",
                                    "VERTICALLY_CENTERED",
                                    "VERTICALLY_LEFT_BORDER",
                                    "VERTICALLY_RIGHT_BORDER"
                                };
    
    //~ Constructors -----------------------------------------------------------

    /**
     * Default Constructor.
     */
    public AlignSelection()
    {
        this("ALIGN_SELECTION");
    }

    /**
     * Creates an instance with the given name.
     * @param name    the name of this interactor.
     */
    public AlignSelection(String name)
    {
        super(name, "Acme Software", "Provides support for aligning selected graph objects");
    }

    //~ Methods ----------------------------------------------------------------

    /**
     * Returns the settings of this interactor.
     * @return the settings of this interactor.
     */
    @Override
    public rA Ē()
    {
        rA params =
            new rA(this.ċ());

        // Index 0 makes HORIZONTALLY_CENTERED the default.
        params.ā("ALIGNMENT", this.alignments, 0);

        return params;
    }

    /**
     * Does nothing.
     */
    @Override
    public void ĉ()
    {
    }

    @Override
    public void ć()
    {
        Č().œ();
    }

    /**
     * Aligns all selected nodes to the first selected node.
     */
    @Override
    public void Đ()
    {
        boolean __ph0 = N.Ĉ;

        String action = ă().Ď("ALIGNMENT");

        // retrieve the selected nodes
        y.A.F nodes = Č().Ŕ();

        // NOTE: We assume all of the selected objects are nodes.

        MA firstNode = null;

        // The first selected node is the reference and is never moved. With no selection the loop
        // below does nothing.
        if (nodes.ă())
        {
            firstNode = Č().ğ(nodes.ĉ());

            nodes.Ă();
        }

        while (nodes.ă())
        {
            MA node = Č().ğ(nodes.ĉ());

            // HORIZONTALLY options change only y, and VERTICALLY options change only x.
            if ("HORIZONTALLY_CENTERED".equals(action))
            {
                node.setCenter(node.getCenterX(), firstNode.getCenterY());
            }

            if ("HORIZONTALLY_UPPER_BORDER".equals(action))
            {
                node.setLocation(node.getX(), firstNode.getY());
            }

            if ("HORIZONTALLY_LOWER_BORDER".equals(action))
            {
                // This aligns bottom edges. For example, a reference at y 100 with height 40 and a
                // node of height 20 gives y 120.
                node.setLocation(node.getX(),
                    firstNode.getY() + firstNode.getHeight() - node.getHeight());
            }

            if ("VERTICALLY_CENTERED".equals(action))
            {
                node.setCenter(firstNode.getCenterX(), node.getCenterY());
            }

            if ("VERTICALLY_LEFT_BORDER".equals(action))
            {
                node.setLocation(firstNode.getX(), node.getY());
            }

            if ("VERTICALLY_RIGHT_BORDER".equals(action))
            {
                // This aligns right edges: the reference right border minus the node's own width.
                node.setLocation(firstNode.getX() + firstNode.getWidth() - node.getWidth(),
                    node.getY());
            }

            nodes.Ă();
            if(__ph0)break;
        }
    }
}
