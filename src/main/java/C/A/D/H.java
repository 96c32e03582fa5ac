/*
 * Reads and writes an SVGIcon element that wraps an SVGModel element. On input, ā(y.H.B.B.H)
 * responds only to SVGIcon elements in the graphml namespace: readModel builds a C.A.A.D_2 and
 * hands it back through the event, while I.readContent fills it through a ModelSink. On output,
 * only C.A.A.D_2 values are handled: writeModel emits both wrapper elements and passes the content
 * to I.writeContent.
 */
package C.A.D;

import java.net.URL;

import org.w3c.dom.Node;

import y.H.B.A.J;
import y.H.B.A.S;
import y.H.B.B.O;

public class H implements S, O{
    
    /**
     * Node type 1 is Node.ELEMENT_NODE; nodes of any other type or name are left untouched.
     */
    public void ā(y.H.B.B.H event) throws y.H.B.B.a {
        Node node = event.ā();
        if(node.getNodeType() == 1 && 
                "http://www.yworks.com/xml/graphml".equals(node.getNamespaceURI()) &&
                        "SVGIcon".equals(node.getLocalName())) {
            C.A.A.D_2 svg = readModel(node, event.ą());
            event.ā(svg);
        }
    }
    
    /**
     * An SVGIcon without an SVGModel child still yields a new, empty C.A.A.D_2.
     */
    protected C.A.A.D_2 readModel(Node iconNode, y.H.B.B.B_2 context) throws y.H.B.B.a {
        C.A.A.D_2 svg = new C.A.A.D_2();
        for(Node node = iconNode.getFirstChild(); null != node; node = node.getNextSibling()) {
            if(node.getNodeType() == 1&& "SVGModel".equals(node.getLocalName()) && "http://www.yworks.com/xml/graphml".equals(node.getNamespaceURI())) {
                // only the first SVGModel child is read
                I.readContent(new ModelSink(svg), node, context);
                return svg;
            }
        }
        return svg;
    }
    
    public void ā(y.H.B.A.A_2 event) throws y.H.B.A.B_2 {
        Object obj = event.ą();
        if (obj instanceof C.A.A.D_2) {
            J writer = event.Ă();
            C.A.A.D_2 model = (C.A.A.D_2) obj;
            writeModel(model, writer, event.ā());
            event.ā(true);
        }
    }
    
    /**
     * A null content leaves the SVGModel element with no SVGContent child.
     */
    protected void writeModel( C.A.A.D_2 model,  J writer,  y.H.B.A.D_2 context) throws y.H.B.A.B_2 {
        writer.ă("SVGIcon", "http://www.yworks.com/xml/graphml");
        writer.ă("SVGModel", "http://www.yworks.com/xml/graphml" );
        C.A.A.F content = model.ā();
        if (content != null) {
            I.writeContent(content, writer, context);
        }
        writer.ă();
        writer.ă();
    }
    
    /**
     * Adapts C.A.A.D_2 to I.ContentSink so that I's reader never depends on the model type; setUrl
     * replaces the content with a new C.A.A.F built from the URL.
     */
    private static final class ModelSink implements I.ContentSink{
        private final C.A.A.D_2 model;

        ModelSink(C.A.A.D_2 model) {
            this.model = model;
        }

        
        public C.A.A.F getContent() {
            return this.model.ā();
        }

        
        public void setContent(C.A.A.F content) {
            this.model.ā(content);
        }

        
        public void setUrl(URL url) {
            this.model.ā(new C.A.A.F(url));
        }
    }
}
