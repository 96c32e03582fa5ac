/*
 * Writes and reads the SVGContent element shared by SVG icon serialization. writeContent records
 * svgBoundsPolicy and serializes the content to a string. It then writes one of three forms: a
 * refid, when a c found in the context returns a reference for that string; otherwise the string
 * inline; otherwise an href to the content's URL. readContent reverses this on the first
 * SVGContent child: it tries refid through a W from the context, then inline text, then href, and
 * afterwards applies svgBoundsPolicy to whatever content the sink holds. One StringHandler
 * instance is passed on both paths.
 */
package C.A.D;

import java.io.IOException;
import java.io.StringReader;
import java.io.StringWriter;
import java.net.MalformedURLException;
import java.net.URL;

import org.w3c.dom.NamedNodeMap;
import org.w3c.dom.Node;

import y.D.Q;
import y.H.B.A.J;
import y.H.B.A.S;
import y.H.B.B.O;
import y.H.B.B.a;
import y.H.B.D.N;
import y.H.B.D.W;
import y.H.B.D.c;
import y.H.B.D.u;

class I {
    /**
     * With a null context or content nothing is written at all, not even svgBoundsPolicy.
     */
    static void writeContent(C.A.A.F content, J writer, y.H.B.A.D_2 context) {
        if (context == null || content == null)
            return; 
        writer.Ă("svgBoundsPolicy", String.valueOf(content.č()));
        N reference = null;
        String string = null;
        c registry = (c) context.ā(c.class);
        StringWriter stringwriter = new StringWriter();
        // If serialization throws, string stays null, so neither refid nor inline text is possible
        // and only the href branch remains.
        try {
            content.ā(stringwriter);
            string = stringwriter.toString();
        } catch (IOException ioexception) {
            // without serialized content the URL is written instead
        }
        if ((registry != null) && (string != null)) {
            reference = registry.ā(string, stringHandler);
        }
        writer.ă("SVGContent", "http://www.yworks.com/xml/graphml");
        if (reference != null) {
            writer.Ă("refid", reference.ă());
        } else if (string != null) {
            // Line endings are normalized, so "a\r\nb" is written as "a\nb".
            writer.ā(string.replaceAll("\r\n", "\n"));
        } else {
            URL url = content.Č();
            if (url != null) {
                writer.Ă("href", url.toString());
            }
        }
        writer.ă();
    }
    
    /**
     * readSource must run first so that getContent returns the newly read content before the
     * policy is applied; a non-numeric policy value makes parseInt throw NumberFormatException.
     */
    static void readContent(ContentSink sink, Node modelNode, y.H.B.B.B_2 context) throws a  {
        readSource(sink, modelNode, context);
        NamedNodeMap attributes = modelNode.getAttributes();
        Node attr = attributes.getNamedItem("svgBoundsPolicy");
        if (attr != null) {
            sink.getContent().ă(Integer.parseInt(attr.getNodeValue()));
        }
    }
    
    private static void readSource(ContentSink sink,  Node modelNode, y.H.B.B.B_2 context) throws a
     {
        // Without a context nothing is read and the sink keeps its prior content.
        if (context == null)
            return; 
        W resolver = (W) context.ā(W.class);
        for (Node node = modelNode.getFirstChild(); null != node; node = node.getNextSibling()) {
            if ((Node.ELEMENT_NODE == node.getNodeType()) && "SVGContent".equals(node.getLocalName()) && "http://www.yworks.com/xml/graphml".equals(node.getNamespaceURI())) {
                C.A.A.F content = null;
                NamedNodeMap attributes = node.getAttributes();
                Node refid = attributes.getNamedItem("refid");
                // A refid is used only when a W is available; if it is present but no W is found,
                // the inline text is tried instead.
                if ((refid != null) && (resolver != null)) {
                    content = (C.A.A.F) resolver.ā(refid.getNodeValue(), stringHandler, null, context);
                } else {
                    Node textNode = node.getFirstChild();
                    // Only a first child of type TEXT_NODE is parsed; a CDATA section or an
                    // element as first child gives no content.
                    if (textNode != null && (Node.TEXT_NODE == textNode.getNodeType())) {
                        String string = textNode.getNodeValue();
                        StringReader reader = new StringReader(string);
                        content = new C.A.A.F(reader);
                    }
                }
                if (content != null) {
                    ContentSink contentSink = sink;
                    // The sink receives a clone, not the instance returned by the resolver or
                    // parser.
                    contentSink.setContent((C.A.A.F) content.clone());
                    return;
                }
                // href is consulted only when neither a refid nor text produced content.
                Node href = attributes.getNamedItem("href");
                if (href != null) {
                    try {
                        sink.setUrl(new URL(href.getNodeValue()));
                    } catch (MalformedURLException malformedurlexception) {
                        // With that property set, the error message goes to Q.ā and reading ends
                        // normally; otherwise it is rethrown as an a carrying the
                        // MalformedURLException.
                        if (u.ā(context,
                                      "y.io.graphml.input.DeserializationProperties.IGNORE_RESOURCE_ERRORS")) {
                            Q.ā((Object) ("Cannot load SVG from: " + href
                                                    .getNodeValue()));
                        } else {
                            throw new a(("Cannot load SVG from: " + href
                                                 .getNodeValue()),
                                                    malformedurlexception);
                        }
                    }
                }
                // only the first SVGContent child is read
                return;
            }
        }
    }
    
    /**
     * Acts as the per-value handler for shared references: on input a text node becomes a new
     * C.A.A.F, and on output only String values are accepted, with CRLF normalized to LF.
     */
    private static class StringHandler implements S, O {
        Object toContent(Node node, y.H.B.B.B_2 context) {
            C.A.A.F content = null;
            if(null != node && node.getNodeType() == Node.TEXT_NODE) {
                StringReader reader = new StringReader(node.getNodeValue());
                content = new C.A.A.F(reader);
            }
            return content;
        }

        public void ā(y.H.B.B.H event) throws a {
            Node node = event.ā();
            if(node != null && node.getNodeType() == Node.TEXT_NODE) {
                event.ā(toContent(node, event.ą()));
            }
        }

        void writeString(Object obj,  J writer,  y.H.B.A.D_2 context) {
            String content = (String) obj;
            content = content.replaceAll("\r\n", "\n");
            writer.ā(content);
        }

        public void ā(y.H.B.A.A_2 event) throws y.H.B.A.B_2 {
            Object obj = event.ą();
            if(obj instanceof String) {
                writeString(obj, event.Ă(), event.ā());
                event.ā(true);
            }
        }
    }
    
    interface ContentSink {
        C.A.A.F getContent();
        void setContent(C.A.A.F content);
        void setUrl(URL url);
    }

    
    /**
     * This single instance is given to the registry when writing and to the resolver when reading,
     * so both sides use the same handler.
     */
    private static final StringHandler stringHandler = new StringHandler();
}
