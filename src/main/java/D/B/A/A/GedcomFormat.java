/*
 * Import-only GEDCOM format: reading hands the stream and an adapter that wraps the target graph
 * to a new D_2, while writing always throws UnsupportedOperationException.
 */
package D.B.A.A;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

import y.H.G;
import y.I.fA;

public class GedcomFormat extends G {

    public static int counter = 0;

    @Override
    public boolean ą() {
        return false;
    }

    @Override
    public void ā(fA graph, OutputStream out) throws IOException {
        throw new UnsupportedOperationException("No Gedcom export");
    }

    @Override
    public void ā(fA graph, InputStream in) throws IOException {        
        // A fresh D_2 is created for each read, so no parser state carries over between imports.
        new D_2().ā(in, createAdapter(graph));
    }

    @Override
    public String ā() {
        return "GEDCOM (Genealogical Data)";
    }

    @Override
    public String ă() {
        return "ged";
    }
	
    /**
     * Each read obtains its adapter here, so a subclass can override this to change how parsed
     * data reaches the graph.
     */
    public A_2 createAdapter(fA graph) {
        return new C_2(graph);
    }

	
	
}
