/*
 * Configures a GraphML reader and writer by overriding the setup hooks of y.H.B.GraphMLIOHandler,
 * mostly calling super first and then adding to what the base set up. The constructor fills a node
 * serializer list and an edge serializer list, then registers read and write callbacks that walk
 * those lists at call time, so serializers added later are tried first. On writing, writeExtras
 * stores a fresh ResourceRegistry and ResourcesWriter emits its entries as numbered Resource
 * elements. On reading, ResourcesDetector collects those elements into LazyResources, which
 * deserializes each one on first lookup. Nested helpers turn images into encoded PNG text and
 * back, and reader listeners turn folder-type attributes and port properties into creation data.
 */
package y.H.B.D;

import java.awt.Color;
import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.GraphicsConfiguration;
import java.awt.GraphicsEnvironment;
import java.awt.Image;
import java.awt.image.BufferedImage;
import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;
import java.util.Iterator;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;

import javax.imageio.ImageIO;
import javax.imageio.ImageWriter;
import javax.imageio.stream.ImageOutputStream;

import org.w3c.dom.Element;
import org.w3c.dom.NamedNodeMap;
import org.w3c.dom.Node;
import org.w3c.dom.NodeList;

import y.I.FB;
import y.I.MA;
import y.I.RA;
import y.I.SA;
import y.I.ZB;
import y.I.eA;
import y.I.fA;
import y.I.lA;

public class GraphMLHandler extends y.H.B.GraphMLIOHandler
{

  /**
   * Node serializers of type y.H.B.D.K, newest first because addSerializer inserts at index 0; the
   * list-walking read and write callbacks iterate in that order.
   */
  private List nodeSerializers;
  /**
   * Edge serializers of type y.H.B.D.L, kept newest first in the same way as nodeSerializers.
   */
  private List edgeSerializers;

    /**
     * Class objects resolved by class$ on first use and cached here, so each name goes through
     * Class.forName once per field rather than on every call.
     */
    static Class class$y$H$B$A$d;
    static Class class$y$H$B$D$c;
    static Class class$y$H$B$F;
    static Class class$y$I$MA;
    static Class class$y$I$y;
    static Class class$y$H$B$D$W;
    static Class class$y$H$B$D$Z$A;
    static Class class$y$H$B$D$a$A;
    static Class class$y$H$B$D$T$A;
    static Class class$y$H$B$D$D$D;
    static Class class$y$H$B$D$C$B;
    static Class class$y$H$B$A$M;
    static Class class$y$H$B$B$N;

    /**
     * Stores three objects in the writer under class keys: a hierarchy object only when Ċ finds
     * one, a new ResourceRegistry for every write so resource ids restart at 1, and a
     * StringResolver. createResourcesWriter later finds the registry under the same y.H.B.D.c key.
     */
    protected void writeExtras(y.A.E ne, y.H.B.A.H wr) {
    super.writeExtras(ne, wr);
    
    y.H.B.A.d gHierarchy = Ċ(ne, wr);
    if(gHierarchy != null)
      wr.ā(class$y$H$B$A$d == null ? (class$y$H$B$A$d = class$("y.H.B.A.d")) : class$y$H$B$A$d, gHierarchy);

    
    wr.ā(class$y$H$B$D$c == null ? (class$y$H$B$D$c = class$("y.H.B.D.c")) : class$y$H$B$D$c, new GraphMLHandler.ResourceRegistry());

    
    wr.ā(class$y$H$B$F == null ? (class$y$H$B$F = class$("y.H.B.F")) : class$y$H$B$F, new GraphMLHandler.StringResolver());
  }

  
    /**
     * Builds a new w only for fA graphs for which y.I.A.A_2.Ą returns non-null; every other graph
     * yields null, which makes writeExtras skip the hierarchy entry.
     */
    protected y.H.B.A.d Ċ(y.A.E ne, y.H.B.A.H wr) {
    y.H.B.A.d gHierarchy = null;
    
    if(ne instanceof fA) {
      y.I.A.A_2 nodeHierarchy = y.I.A.A_2.Ą(ne);
      if(nodeHierarchy != null)
        gHierarchy = new w(nodeHierarchy, ne);
    }
    return gHierarchy;
  }
  
  
    /**
     * Both lists must exist before registerSerializers runs, because addSerializer inserts into
     * them; the callbacks read the lists when invoked, so later addSerializer and removeSerializer
     * calls still take effect.
     */
    public GraphMLHandler() {
    nodeSerializers = new LinkedList();
    edgeSerializers = new LinkedList();

    registerSerializers();
    
    registerOutputHandlers();
    registerInputHandlers();
  }

  
    /**
     * The type, label, property and edge processors are added only for fA graphs, in that order;
     * the resources processor is added for every graph, so Resource elements are collected
     * whatever the graph type.
     */
    protected void readerInit(final y.A.E ne, y.H.B.B.__ rr) {
    super.readerInit(ne, rr);
    if(ne instanceof fA) {
      
      rr.ā(createTypeInputProcessor());
      rr.ā(createLabelInputProcessor());
      rr.ā(createPropertyInputProcessor());
      rr.ā(createEdgeInputProcessor());
    } 
    rr.ā(createResourcesInputProcessor());
  }

    /**
     * Checks three readers on the current element in the order edge, port constraint, shared port;
     * each one is installed through context.ā(reader) only while context.ā() is still false and
     * its own ą check accepts context.ă().
     */
    protected y.H.B.B.T createEdgeInputProcessor() {
    return new y.H.B.B.T() {
        public void ā(y.H.B.B.G context) {
        y.H.B.D.T edgeReader = new y.H.B.D.T();
        if(!context.ā() && edgeReader.ą(context.ă()))
          context.ā(edgeReader); 
        y.H.B.D.h portConstraintReader = new y.H.B.D.h();
        if(!context.ā() && portConstraintReader.ą(context.ă()))
          context.ā(portConstraintReader); 
        y.H.B.D.f sharedPortReader = new y.H.B.D.f();
        if(!context.ā() && sharedPortReader.ą(context.ă()))
          context.ā(sharedPortReader); 
      }
    };
  } 
  
    /**
     * Installs an s reader only when the element's scope matches y.H.B.D_2.ć and its attributes
     * pass the reader's check; short-circuit evaluation skips the attribute check when the scope
     * does not match.
     */
    protected y.H.B.B.T createTypeInputProcessor() {
    return new y.H.B.B.T() {
        public void ā(y.H.B.B.G context) {
        final Element element = context.ă();
        
        s styleReader = new s();
        if(!context.ā() && y.H.B.GraphMLIOHandler.matchesScope(element, y.H.B.D_2.ć) && styleReader.ā(element.getAttributes()))
          context.ā(styleReader); 
      }
    };
  }
  
    /**
     * Creates a d reader per element and installs it when its Ć check accepts the element, under
     * the same context.ā() guard as the other processors.
     */
    protected y.H.B.B.T createPropertyInputProcessor() {
    return new y.H.B.B.T() {
        public void ā(y.H.B.B.G context) {
        Element element = context.ă();

        
        d propertyReader = new d();
        if(!context.ā() && propertyReader.Ć(element))
          context.ā(propertyReader); 
      }
    };
  }
  
    /**
     * Same pattern with an x reader and its ć check.
     */
    protected y.H.B.B.T createLabelInputProcessor() {
    return new y.H.B.B.T() {
        public void ā(y.H.B.B.G context) {
        Element element = context.ă();
        
        x labelReader = new x();
        if(!context.ā() && labelReader.ć(element))
          context.ā(labelReader); 
      }
    };
  }
  
    /**
     * Installs a ResourcesDetector only for elements whose type attribute is resources; the
     * detector then fills the LazyResources store in its ā(context, node) method.
     */
    protected y.H.B.B.T createResourcesInputProcessor() {
    return new y.H.B.B.T() {
        public void ā(y.H.B.B.G context) {
        Element element = context.ă();
        
        GraphMLHandler.ResourcesDetector resourceReader = new GraphMLHandler.ResourcesDetector();
        if(!context.ā() && resourceReader.Č(element))
          context.ā(resourceReader); 
      }
    };
  }
  
    /**
     * Edge, graph and node writers are queued only for fA graphs, in that order; the resources
     * writer is queued for every graph but adds output only when a registry is present.
     */
    protected void writeGraphBody(y.A.E ne, y.H.B.A.H wr) {
    super.writeGraphBody(ne, wr);
    
    if(ne instanceof fA) {
      wr.Ă(createEdgeWriters());
      
      wr.Ă(createGraphWriters());
      
      wr.Ă(createNodeWriters());
    } 
    
    wr.Ă(createResourcesWriter());
  }
  
    /**
     * The registry lookup depends on writeExtras having stored a ResourceRegistry under y.H.B.D.c,
     * so an override of writeExtras that skips super produces no Resources output.
     */
    protected y.H.B.A.Z createResourcesWriter() {
    return new y.H.B.A.Z() {
        public void ā(y.H.B.A.a wc) {
        if(wc.ā().ā(GraphMLHandler.class$y$H$B$D$c == null ? (GraphMLHandler.class$y$H$B$D$c = GraphMLHandler.class$("y.H.B.D.c")) : GraphMLHandler.class$y$H$B$D$c) != null) {
          
          wc.ā(new GraphMLHandler.ResourcesWriter(), y.H.B.D_2.Ĉ);
        } 
      }
    };
  }
  
    /**
     * The three node writers share scope y.H.B.D_2.Ă and are added in the order n, I, E.
     */
    protected y.H.B.A.Z createNodeWriters() {
    return new y.H.B.A.Z() {
        public void ā(y.H.B.A.a wc) {
        wc.ā(new n(), y.H.B.D_2.Ă);
        wc.ā(new y.H.B.D.I(), y.H.B.D_2.Ă);
        wc.ā(new y.H.B.D.E(), y.H.B.D_2.Ă);
      }
    };
  } 
  
    protected y.H.B.A.Z createGraphWriters() {
    return new y.H.B.A.Z() {
        public void ā(y.H.B.A.a wc) {
        wc.ā(new k(), y.H.B.D_2.ā);
      }
    };
  }
  
    protected y.H.B.A.Z createEdgeWriters() {
    return new y.H.B.A.Z() {
        public void ā(y.H.B.A.a wc) {
        wc.ā(new __(), y.H.B.D_2.ă);
      }
    };
  }
  
    /**
     * Registers ten new objects in exactly the same order as readerPostInit; the writing and
     * reading sides list the same types.
     */
    protected void writeGraphEnd(y.A.E ne, y.H.B.A.H wr) {
    super.writeGraphEnd(ne, wr);
    
    wr.Ă(new b());
    
    wr.Ă(new y.H.B.D.H.A_2());
    wr.Ă(new y.H.B.D.H.B_2());
    
    wr.Ă(new BA.C_2());
    wr.Ă(new BA.D_2());
    wr.Ă(new BA.J());
    wr.Ă(new BA.E());
    wr.Ă(new BA.H());
    wr.Ă(new BA.A_2());
    wr.Ă(new BA.B_2());
    wr.Ă(new BA.G());
  }
  
    /**
     * Mirrors writeGraphEnd: the same ten types in the same order, each a new instance for this
     * reader.
     */
    protected void readerPostInit(y.A.E ne, y.H.B.B.__ rr) {
    super.readerPostInit(ne, rr);
    
    rr.Ă(new b());
    
    rr.Ă(new y.H.B.D.H.A_2());
    rr.Ă(new y.H.B.D.H.B_2());
    
    rr.Ă(new BA.C_2());
    rr.Ă(new BA.D_2());
    rr.Ă(new BA.J());
    rr.Ă(new BA.E());
    rr.Ă(new BA.H());
    rr.Ă(new BA.A_2());
    rr.Ă(new BA.B_2());
    rr.Ă(new BA.G());
  }
  
    /**
     * Registers fixed callbacks first, then four anonymous ones: two built on the default
     * serializers from y.H.B.D.P.ą and y.H.B.D.S.ą, and two that walk nodeSerializers and
     * edgeSerializers.
     */
    private void registerInputHandlers() {
    super.addReadCallback((y.H.B.B.O)new y.I.C_2.A_2());
    super.addReadCallback(new y.H.B.D.C_2());
    super.addReadCallback(new y.H.B.D.C_2.A_2());
    super.addReadCallback(new y.H.B.D.D_2());
    super.addReadCallback(new y.H.B.D.D_2.SmartEdgeReader());
    super.addReadCallback(new y.H.B.D.D_2.RotatedSliderReader());
    super.addReadCallback(new y.H.B.D.D_2.PreferredPlacementReader());
    super.addReadCallback(new y.H.B.D.D_2.RotatedDiscreteReader());
    super.addReadCallback(new y.I.B.F.B_2());
    
    super.addReadCallback((y.H.B.B.O)new lA.B_2());
    super.addReadCallback((y.H.B.B.O)new FB.A_2());

    
    // Default node callback. It runs when the expected type is MA and u.ā reports
    // IGNORE_UNKNOWN_REALIZERS for the reader (readerPreInit sets it to TRUE), or when the default
    // serializer accepts the node. It gets the object from ns.Ă(node, query) and binds it to the
    // owner only if the owner is a y.A.W, the graph is an fA and u.ā(query, t.ā) is false. Only
    // after binding does it call ns.ā(nr, node, query), and then it passes the object to
    // context.ā.
    super.addReadCallback(new y.H.B.B.O(){
            public void ā(y.H.B.B.H context) throws y.H.B.B.a {
        y.H.B.B.B_2 reader = context.ą();
        Node node = context.ā();
        y.H.B.B.Q query = new y.H.B.B.Q(reader);
        
        y.H.B.D.K ns = y.H.B.D.P.ą();
        if((context.Ą() == (class$y$I$MA == null ? (class$y$I$MA = GraphMLHandler.class$("y.I.MA")) : class$y$I$MA) && u.ā(reader, "y.io.graphml.input.DeserializationProperties.IGNORE_UNKNOWN_REALIZERS")) || ns.ā(node, query)) {
          
          MA nr = ns.Ă(node, query);
          
          Object owner = reader.Ă();
          y.A.E ne = reader.ă();
          if(!u.ā(query, t.ā) && owner instanceof y.A.W && ne instanceof fA)
            ((fA)ne).ā((y.A.W)owner, nr);
          
          ns.ā(nr, node, query);
          context.ā(nr);
        } 
      }
        });
    // Edge counterpart of the callback above, using y.H.B.D.S.ą, the y.I.y_2 type, owner type
    // y.A.J and the v.ā query check.
    super.addReadCallback(new y.H.B.B.O(){
            public void ā(y.H.B.B.H context) throws y.H.B.B.a {
        y.H.B.B.B_2 reader = context.ą();
        Node node = context.ā();
        y.H.B.B.Q query = new y.H.B.B.Q(reader);

        
        y.H.B.D.L es = y.H.B.D.S.ą();
        if((context.Ą() == (class$y$I$y == null ? (class$y$I$y = GraphMLHandler.class$("y.I.y_2")) : class$y$I$y) && u.ā(reader, "y.io.graphml.input.DeserializationProperties.IGNORE_UNKNOWN_REALIZERS")) || es.Ă(node, query)) {
          
          y.I.y_2 er = es.ā(node, query);
          
          Object owner = reader.Ă();
          y.A.E ne = reader.ă();
          if(!u.ā(query, v.ā) && owner instanceof y.A.J && ne instanceof fA)
            ((fA)ne).ā((y.A.J)owner, er);
          
          es.ā(er, node, query);
          context.ā(er);
        } 
      }
        });
    // Walks nodeSerializers newest first. With the flag clear, the first serializer whose ā check
    // accepts the node builds and binds the object and the callback returns, so older serializers
    // never see it. Since registerSerializers adds j last, j is asked before a, y_2 and the rest.
    super.addReadCallback(new y.H.B.B.O(){
          public void ā(y.H.B.B.H context) throws y.H.B.B.a {
          boolean flag = t.Ą;
          y.H.B.B.B_2 reader = context.ą();
          Node node = context.ā();
          y.H.B.B.Q query = new y.H.B.B.Q(reader);
          
          for(Iterator it = nodeSerializers.iterator(); it.hasNext(); ) {
            
            y.H.B.D.K ns = (y.H.B.D.K)it.next();
            if(ns.ā(node, query)) {
              
              MA nr = ns.Ă(node, query);
              Object owner = reader.Ă();
              y.A.E ne = reader.ă();
              if(!u.ā(query, t.ā) && owner instanceof y.A.W && ne instanceof fA)
                ((fA)ne).ā((y.A.W)owner, nr);
              
              ns.ā(nr, node, query);
              context.ā(nr);
              
              if(!flag)
                return;  } 
            if(flag)
              break;
          } 
        }
        });
    // Edge version of the list walk: the same newest-first order and first-match return, over
    // edgeSerializers.
    super.addReadCallback(new y.H.B.B.O(){
            public void ā(y.H.B.B.H context) throws y.H.B.B.a {
        boolean flag = t.Ą;
        y.H.B.B.B_2 reader = context.ą();
        Node node = context.ā();
        y.H.B.B.Q query = new y.H.B.B.Q(reader);

        
        Iterator fI = edgeSerializers.iterator();
        while(fI.hasNext()) {
          
          y.H.B.D.L es = (y.H.B.D.L)fI.next();
          if(es.Ă(node, query)) {
            
            y.I.y_2 er = es.ā(node, query);

            
            Object owner = reader.Ă();
            
            y.A.E ne = reader.ă();
            if(!u.ā(query, v.ā) && owner instanceof y.A.J && ne instanceof fA)
              ((fA)ne).ā((y.A.J)owner, er);
            
            es.ā(er, node, query);
            context.ā(er);
            
            if(!flag)
              return;  }  if(flag)
            break; 
        }  } 
      });
  } 

    /**
     * Write-side mirror of registerInputHandlers: fixed callbacks, then default node and edge
     * callbacks, then walks over the registered serializer lists.
     */
    private void registerOutputHandlers() {
    super.addWriteCallback((y.H.B.A.S)new y.I.C_2.A_2());
    super.addWriteCallback(new l());
    super.addWriteCallback(new l.A_2());
    super.addWriteCallback(new y.H.B.D.F());
    super.addWriteCallback(new y.H.B.D.F.D_2());
    super.addWriteCallback(new y.H.B.D.F.C_2());
    super.addWriteCallback(new y.H.B.D.F.B_2());
    super.addWriteCallback(new y.H.B.D.F.A_2());
    super.addWriteCallback(new y.I.B.F.C_2());
    
    super.addWriteCallback((y.H.B.A.S)new lA.B_2());
    super.addWriteCallback((y.H.B.A.S)new FB.A_2());

    
    // Default node writer for MA objects. When the default serializer's ā(nr, writer) check
    // accepts, it opens an element named by ns.ă(), ns.ā() and ns.Ą(), writes through ns.ā and
    // then ns.Ă, closes it with out.ă() and calls context.ā(true). Both write calls must stay
    // between the open and close calls so their output lands inside that element.
    super.addWriteCallback(new y.H.B.A.S(){
            public void ā(y.H.B.A.A_2 context) throws y.H.B.A.B_2 {
        y.H.B.A.D_2 writer = context.ā();
        
        Object object = context.ą();
        if(object instanceof MA) {
          
          MA nr = (MA)object;
          y.H.B.A.J out = writer.ć();
          
          y.H.B.D.K ns = y.H.B.D.P.ą();

          
          if(ns.ā(nr, writer)) {
            
            out.ā(ns.ă(), ns.ā(), ns.Ą());
            ns.ā(nr, out, writer);
            ns.Ă(nr, out, writer);
            out.ă();
            context.ā(true);
          }  } 
      }
        });
    // Edge counterpart of the default node writer, for y.I.y_2 objects and the serializer from
    // y.H.B.D.S.ą.
    super.addWriteCallback(new y.H.B.A.S(){
            public void ā(y.H.B.A.A_2 context) throws y.H.B.A.B_2 {
        y.H.B.A.D_2 writer = context.ā();
        Object object = context.ą();
        
        if(object instanceof y.I.y_2) {
          
          y.I.y_2 er = (y.I.y_2)object;
          y.H.B.A.J out = writer.ć();
          
          y.H.B.D.L es = y.H.B.D.S.ą();
          if(es.ā(er, writer)) {
            
            out.ā(es.ă(), es.ā(), es.Ą());
            es.ā(er, out, writer);
            es.Ă(er, out, writer);
            out.ă();
            context.ā(true);
          }  } 
      }
        });
    // Writes an MA with the newest registered node serializer that accepts it, using the same
    // open, write, write, close sequence; with the flag clear the first match returns, so only one
    // element is written.
    super.addWriteCallback(new y.H.B.A.S(){
          public void ā(y.H.B.A.A_2 context) throws y.H.B.A.B_2 {
          boolean flag = t.Ą;
          y.H.B.A.D_2 writer = context.ā();
          Object object = context.ą();
          
          if(object instanceof MA) {
            
            MA nr = (MA)object;
            y.H.B.A.J out = writer.ć();
            
            Iterator nIt = nodeSerializers.iterator();
            while(nIt.hasNext()) {
              
              y.H.B.D.K ns = (y.H.B.D.K)nIt.next();
              if(ns.ā(nr, writer)) {
                
                out.ā(ns.ă(), ns.ā(), ns.Ą());
                ns.ā(nr, out, writer);
                ns.Ă(nr, out, writer);
                out.ă();
                context.ā(true);
                
                if(!flag)
                  return;  }  if(flag)
                break; 
            }  }  } 
      });
    // Edge version: the newest accepting edge serializer writes the y.I.y_2 object, and with the
    // flag clear only one element is written.
    super.addWriteCallback(new y.H.B.A.S(){
          public void ā(y.H.B.A.A_2 context) throws y.H.B.A.B_2 {
          boolean flag = t.Ą;
          y.H.B.A.D_2 writer = context.ā();
          Object object = context.ą();
          
          if(object instanceof y.I.y_2) {
            
            y.I.y_2 er = (y.I.y_2)object;
            y.H.B.A.J out = writer.ć();
            
            Iterator eIt = edgeSerializers.iterator();
            while(eIt.hasNext()) {
              
              y.H.B.D.L es = (y.H.B.D.L)eIt.next();
              if(es.ā(er, writer)) {
                
                out.ā(es.ă(), es.ā(), es.Ą());
                es.ā(er, out, writer);
                es.Ă(er, out, writer);
                out.ă();
                context.ā(true);
                
                if(!flag)
                  return;  }  if(flag)
                break; 
            }  }  } 
      });
  } 
  
    /**
     * Registers a LazyResources store under the W key that ResourcesDetector looks up, then five
     * configuration fallbacks and a StringResolver for reading.
     */
    protected void readerFinalize(y.A.E ne, y.H.B.B.__ rr) {
    super.readerFinalize(ne, rr);
    
    rr.ā(class$y$H$B$D$W == null ? (class$y$H$B$D$W = class$("y.H.B.D.W")) : class$y$H$B$D$W, new GraphMLHandler.LazyResources());

    
    // Configuration fallback for SA objects. Only element nodes (type 1) are checked, and
    // getAttribute returns an empty string when the attribute is absent, so only a non-empty name
    // is looked up. A name the factory does not list is logged, registered in the factory with
    // df.Ă(), which the log message calls the default, and set on the object again. Example: an
    // unknown name X gives one log line, X added to the factory, then gv.setConfiguration(X).
    rr.ā(class$y$H$B$D$Z$A == null ? (class$y$H$B$D$Z$A = class$("y.H.B.D.Z$A_2")) : class$y$H$B$D$Z$A, new Z.A_2(){
            public void ā(Node node, SA gv, y.H.B.B.B_2 reader) {
        
        if(node.getNodeType() == 1) {
          
          String cfg = ((Element)node).getAttribute("configuration");
          if(cfg.length() > 0) {
            
            SA.P df = SA.getFactory();
            
            if(!df.ă().contains(cfg)) {
              
              y.D.Q.ā((Object)new StringBuffer().append("Configuration ").append(cfg).append(" not found, substituting default configuration").toString());

              
              df.ā(cfg, df.Ă());
              gv.setConfiguration(cfg);
            } 
          } 
        } 
      } 
        });
    // Same fallback for y.I.$A graphs; this factory lists its names through ā() and supplies the
    // substitute through ă().
    rr.ā(class$y$H$B$D$a$A == null ? (class$y$H$B$D$a$A = class$("y.H.B.D.a$A_2")) : class$y$H$B$D$a$A, new a.A_2(){
            public void ā(Node node, y.I.$A graph, y.H.B.B.B_2 reader) {
        if(node.getNodeType() == 1) {
          
          String cfg = ((Element)node).getAttribute("configuration");
          if(cfg.length() > 0) {
            
            y.I.$A.N df = y.I.$A.getFactory();
            if(!df.ā().contains(cfg)) {
              
              y.D.Q.ā((Object)new StringBuffer().append("Configuration ").append(cfg).append(" not found, substituting default configuration").toString());

              
              df.ā(cfg, df.ă());
              graph.setConfiguration(cfg);
            } 
          } 
        } 
      }
        });
    // Same fallback for eA objects, using eA.getFactory().
    rr.ā(class$y$H$B$D$T$A == null ? (class$y$H$B$D$T$A = class$("y.H.B.D.T$A_2")) : class$y$H$B$D$T$A, new T.A_2(){
            public void ā(eA label, Node node, y.H.B.B.B_2 reader) {
        
        if(node.getNodeType() == 1) {
          
          String cfg = ((Element)node).getAttribute("configuration");
          if(cfg.length() > 0) {
            
            eA.B_2 df = eA.getFactory();
            
            if(!df.ā().contains(cfg)) {
              
              y.D.Q.ā((Object)new StringBuffer().append("Configuration ").append(cfg).append(" not found, substituting default configuration").toString());

              
              df.ā(cfg, df.Ă());
              label.setConfiguration(cfg);
            } 
          } 
        } 
      } 
        });
    // Same fallback for RA objects, using RA.getFactory().
    rr.ā(class$y$H$B$D$D$D == null ? (class$y$H$B$D$D$D = class$("y.H.B.D.D_2$D_3")) : class$y$H$B$D$D$D, new D_2.D_3(){
            public void ā(RA bend, Node node, y.H.B.B.B_2 reader) {
        if(node.getNodeType() == 1) {
          
          String cfg = ((Element)node).getAttribute("configuration");
          if(cfg.length() > 0) {
            
            y.I.X.A_2 df = RA.getFactory();
            
            if(!df.ā().contains(cfg)) {
              
              y.D.Q.ā((Object)new StringBuffer().append("Configuration ").append(cfg).append(" not found, substituting default configuration").toString());

              
              df.ā(cfg, df.Ă());
              bend.setConfiguration(cfg);
            } 
          } 
        } 
      }
        });
    // Same fallback for ZB objects, using ZB.getFactory().
    rr.ā(class$y$H$B$D$C$B == null ? (class$y$H$B$D$C$B = class$("y.H.B.D.C_2$B_2")) : class$y$H$B$D$C$B, new C_2.B_2(){
            public void ā(ZB sl, Node node, y.H.B.B.B_2 reader) {
        if(node.getNodeType() == 1) {
          
          String cfg = ((Element)node).getAttribute("configuration");
          if(cfg.length() > 0) {
            
            y.I.X.A_2 df = ZB.getFactory();
            
            if(!df.ā().contains(cfg)) {
              
              y.D.Q.ā((Object)new StringBuffer().append("Configuration ").append(cfg).append(" not found, substituting default configuration").toString());

              
              df.ā(cfg, df.Ă());
              sl.setConfiguration(cfg);
            } 
          } 
        } 
      }
        });
    rr.ā(class$y$H$B$F == null ? (class$y$H$B$F = class$("y.H.B.F")) : class$y$H$B$F, new GraphMLHandler.StringResolver());
  } 
  
    /**
     * The listener sets the folder-type attribute on the event's output when its owner is a y.A.W
     * and a hierarchy exists: folder when nodeHierarchy.Ă reports the owner, and with the flag
     * clear the group test is then skipped; otherwise group when Ę reports it. G is also
     * registered under the y.H.B.A.M key.
     */
    protected void addWriterListeners(y.A.E ne, y.H.B.A.H wr) {
    super.addWriterListeners(ne, wr);
    
    wr.ā().ā(new y.H.B.A.c(){
            public void ć(y.H.B.A.W we) {
        
        y.I.A.A_2 nodeHierarchy = y.I.A.A_2.Ą(we.ā().ĉ());
        if(nodeHierarchy != null) {
          
          Object owner = we.ā().Ĉ();
          if(owner instanceof y.A.W) {
            
            y.A.W graph = (y.A.W)owner;
            if(nodeHierarchy.Ă(graph)) {
              
              we.ā().ć().Ă("yfiles.foldertype", "folder");
              if(!t.Ą)
                return;
            }  if(nodeHierarchy.Ę(graph)) {
              
              we.ā().ć().Ă("yfiles.foldertype", "group");
            } 
          } 
        } 
      } 
        });
    wr.ā(class$y$H$B$A$M == null ? (class$y$H$B$A$M = class$("y.H.B.A.M")) : class$y$H$B$A$M, new G());
  } 
  
    protected void registerReaderListeners(y.A.E ne, y.H.B.B.__ rr) {
    super.registerReaderListeners(ne, rr);
    
    rr.ă().ā(new y.H.B.B.R(){
        // Reads back the attribute written in addWriterListeners. folder sets IS_FOLDER_NODE and,
        // with the flag clear, returns; group sets IS_GROUP_NODE; any other value, or an absent
        // attribute, sets nothing. Nothing happens when no y.H.B.B.N map is stored.
        public void č(y.H.B.B.C_2 evt) {
        y.H.B.B.N ep = (y.H.B.B.N)evt.Ă().ā(class$y$H$B$B$N == null ? (class$y$H$B$B$N = GraphMLHandler.class$("y.H.B.B.N")) : class$y$H$B$B$N);
        if(ep != null) {
          
          String folderType = evt.ā().getAttribute("yfiles.foldertype");
          if("folder".equals(folderType)) {
            
            ep.put("y.io.graphml.input.CreationPropertyKeys.IS_FOLDER_NODE", Boolean.TRUE);
            if(!t.Ą)
              return;
          } 
          if("group".equals(folderType)) {
            
            ep.put("y.io.graphml.input.CreationPropertyKeys.IS_GROUP_NODE", Boolean.TRUE);
          } 
        } 
      } 
      // For fA graphs, takes the NODE_PORTS value from the creation properties and adds each eA
      // whose getRealizer() is null to node.ğ(graph). Entries that already have a realizer are
      // left alone, and a value that is not a Collection, or is empty, does nothing.
      public void ā(y.H.B.B.C_2 evt) {
        if(evt.Ă().ă() instanceof fA) {
          
          y.H.B.B.N ep = (y.H.B.B.N)evt.Ă().ā(class$y$H$B$B$N == null ? (class$y$H$B$B$N = GraphMLHandler.class$("y.H.B.B.N")) : class$y$H$B$B$N);
          if(ep != null) {
            
            Object po = ep.get("y.io.graphml.input.CreationPropertyKeys.NODE_PORTS");
            if(po instanceof Collection) {
              
              Collection ports = (Collection)po;
              if(!ports.isEmpty()) {
                
                fA node = (fA)evt.Ă().ă();
                y.A.W graph = (y.A.W)evt.Ă().Ă();
                for(Iterator portIt = ports.iterator(); portIt.hasNext(); ) {
                  
                  eA label = (eA)portIt.next();
                  if(label.getRealizer() == null) {
                    
                    node.ğ(graph).addPort(label);
                  } 
                  if(t.Ą)
                    break;
                } 
              } 
            } 
          } 
        } 
      } 
        // Binds the SOURCE_PORT and TARGET_PORT eA values. A port is bound directly when there is
        // no hierarchy, nh.Ć(el) is false, or the endpoint nh reports equals the edge's own
        // endpoint. Otherwise the label goes into a map on nh.Đ(el), keyed by the endpoint nh
        // reports; the map is created on first use and reused for later entries of that edge.
        public void Ć(y.H.B.B.C_2 evt) {
        if(evt.Ă().ă() instanceof fA) {
          
          y.H.B.B.N ep = (y.H.B.B.N)evt.Ă().ā(class$y$H$B$B$N == null ? (class$y$H$B$B$N = GraphMLHandler.class$("y.H.B.B.N")) : class$y$H$B$B$N);
          if(ep != null) {
            
            fA node = (fA)evt.Ă().ă();
            
            y.A.J el = (y.A.J)evt.Ă().Ă();
            
            y.I.A.A_2 nh = node.Ŋ();
            Object sk = ep.get("y.io.graphml.input.CreationPropertyKeys.SOURCE_PORT");
            if(sk instanceof eA) {
              
              eA label = (eA)sk;
              if(nh == null || !nh.Ć(el) || nh.Ă(el) == el.source()) {
                
                label.bindSourcePort(node.ė(el));
              }
              else {
                
                Map hm = (Map)nh.Đ(el).Ă("HierarchyManager.InterEdgeData.SOURCE_PORT");
                if(hm == null) {
                  
                  hm = new HashMap();
                  nh.Đ(el).ā("HierarchyManager.InterEdgeData.SOURCE_PORT", hm);
                } 
                hm.put(nh.Ă(el), label);
              } 
            } 
            Object tk = ep.get("y.io.graphml.input.CreationPropertyKeys.TARGET_PORT");
            if(tk instanceof eA) {
              
              eA label = (eA)tk;
              if(nh == null || !nh.Ć(el) || nh.ā(el) == el.target()) {
                
                label.bindTargetPort(node.ė(el));
              }
              else {
                
                Map hm = (Map)nh.Đ(el).Ă("HierarchyManager.InterEdgeData.TARGET_PORT");
                if(hm == null) {
                  
                  hm = new HashMap();
                  nh.Đ(el).ā("HierarchyManager.InterEdgeData.TARGET_PORT", hm);
                } 
                hm.put(nh.ā(el), label);
              } 
            } 
          } 
        } 
      } 
        });
  } 

  
    /**
     * Returns Y for fA graphs with a hierarchy, X for other fA graphs, and the base context
     * otherwise; the hierarchy test is the same y.I.A.A_2.Ą lookup that Ċ uses.
     */
    protected y.H.B.B.b createReadContext(y.H.B.B.__ registry, y.A.E ne) {
    if(ne instanceof fA) {
      
      if(y.I.A.A_2.Ą(ne) != null) {
        return new Y();
      }
      return new X();
    } 
    return super.createReadContext(registry, ne);
  }
  
    /**
     * Because addSerializer inserts at the front, j, added last, ends up first in its list and is
     * asked first by the list-walking callbacks, while Q is asked last. The compiler picks each
     * overload from the declared type of the argument.
     */
    protected void registerSerializers() {
    addSerializer(new Q());
    addSerializer(new y.H.B.D.O());
    addSerializer(new y.H.B.D.A_2());
    addSerializer(new Z());
    addSerializer(new o());
    addSerializer(new p());
    addSerializer(new m());
    addSerializer(new V());
    addSerializer(new y.H.B.D.R());
    addSerializer(new q());
    addSerializer(new y.H.B.D.U());
    addSerializer(new y_2());
    addSerializer(new a());
    addSerializer(new j());
  } 
  
    /**
     * Sets IGNORE_UNKNOWN_REALIZERS for output to TRUE; ImageSerializer checks this property to
     * decide whether an encoding failure is logged or thrown.
     */
    protected void writeHeaderComment(y.A.E ne, y.H.B.A.H wr) {
    super.writeHeaderComment(ne, wr);

    
    wr.ā("y.io.graphml.output.SerializationProperties.IGNORE_UNKNOWN_REALIZERS", Boolean.TRUE);
  }
  
    /**
     * The TRUE values are the properties that the default node and edge callbacks and
     * EmbeddedImageReader check through u.ā.
     */
    protected void readerPreInit(y.A.E ne, y.H.B.B.__ rr) {
    super.readerPreInit(ne, rr);
    
    rr.ā("y.io.graphml.input.DeserializationProperties.IGNORE_UNKNOWN_REALIZERS", Boolean.TRUE);
    rr.ā("y.io.graphml.input.DeserializationProperties.IGNORE_RESOURCE_ERRORS", Boolean.TRUE);
    rr.ā("y.io.graphml.graph2d.PostprocessorInputHandler.IGNORE_POSTPROCESSOR_ERRORS", Boolean.TRUE);
  }
  
  
    /**
     * Rejects null with IllegalArgumentException and inserts at index 0, so the newest serializer
     * takes precedence; adding the same object twice leaves two entries.
     */
    public void addSerializer(y.H.B.D.K ns) {
    if(ns == null) {
      throw new IllegalArgumentException("serializer may not be null");
    }
    nodeSerializers.add(0, ns);
  }
  
    /**
     * Same rule for edge serializers: null is rejected and the newest goes first.
     */
    public void addSerializer(y.H.B.D.L es) {
    if(es == null) {
      throw new IllegalArgumentException("serializer may not be null");
    }
    edgeSerializers.add(0, es);
  }
  
    /**
     * List.remove drops only the first equal entry, so a serializer added twice needs two calls;
     * an unregistered serializer changes nothing.
     */
    public void removeSerializer(y.H.B.D.K ns) {
    nodeSerializers.remove(ns);
  }
  
    public void removeSerializer(y.H.B.D.L es) {
    edgeSerializers.remove(es);
  }

  
    /**
     * Collects objects to be written as Resource elements. Each distinct key, compared by equals
     * and hashCode, gets one entry with an id from a per-registry counter, kept in registration
     * order for output.
     */
    private static class ResourceRegistry
    implements c
  {
    /**
     * Holds one entry: its id, an optional type, an optional write callback and the object itself.
     */
    private static class RegisteredResource
      implements y.H.B.D.N
    {
      private String id;
      private y.H.B.A.S serializer;
      private String type;
      private Object object;
      
        public String Ą() {
        return type;
      }

        public RegisteredResource(String id, String type, y.H.B.A.S serializer, Object object) {
        this.object = object;
        this.id = id;
        this.serializer = serializer;
        this.type = type;
      }
      
        public String ă() {
        return id;
      }
      
        public y.H.B.A.S Ă() {
        return serializer;
      }
      
        public Object ā() {
        return object;
      }
    }
    
    /**
     * Last id handed out; it is incremented before use, so the first id is 1.
     */
    private int counter = 0;
    /**
     * Lookup by key, so a second registration of the same key returns the first entry.
     */
    private HashMap entriesByObject = new HashMap();
    /**
     * The same entries in registration order, which is the order they are written.
     */
    private List entries = new LinkedList();
    
        public y.H.B.D.N ā(Object key, y.H.B.A.S serializer) {
      return ā(key, serializer, null);
    }
    
        /**
         * Example: registering A, then B, then A again gives ids 1 and 2, and the third call
         * returns A's entry with its first serializer and type, ignoring the new ones.
         */
        public y.H.B.D.N ā(Object key, y.H.B.A.S serializer, String type) {
      if(!ā(key)) {
        
        counter++;
        String id = String.valueOf(counter);
        RegisteredResource res = new RegisteredResource(id, type, serializer, key);
        entriesByObject.put(key, res);
        entries.add(res);
        return res;
      } 
      return (y.H.B.D.N)entriesByObject.get(key);
    }


    
        /**
         * Returns the live list itself, so callers also see later registrations.
         */
        public Collection ā() {
      return entries;
    }
    
        public boolean ā(Object key) {
      return entriesByObject.containsKey(key);
    }


    
        /**
         * With the flag clear, writes each entry once, in registration order, as a Resource
         * element with its id and, when non-empty, its type. The content comes from the entry's
         * serializer through a new y.H.B.A.A_2 context, or from context.Ą when there is none.
         * Example: entries 1 and 2 are written in the first pass; if writing 2 registers 3, the
         * next pass copies the list and starts at index 2 to write 3.
         */
        public void ā(y.H.B.A.D_2 context, y.H.B.A.J xmlWriter) throws y.H.B.A.B_2 {
      boolean flag = t.Ą;
      
      int count = 0;
      // serializers may register further resources, so each pass works on a fresh copy from the first unwritten entry
      while(count < entries.size()) {
        
        LinkedList cp = new LinkedList(entries);
        for(Iterator it = cp.listIterator(count); it.hasNext(); ) {
          
          RegisteredResource r = (RegisteredResource)it.next();
          
          y.H.B.A.S serializer = r.Ă();
          
          xmlWriter.ă("Resource", "http://www.yworks.com/xml/graphml");
          
          xmlWriter.Ă("id", r.ă());
          
          String type = r.Ą();
          if(flag)
            return;  if(type != null && type.length() > 0) {
            xmlWriter.Ă("type", type);
          }
          if(serializer != null) {
            
            serializer.ā(new y.H.B.A.A_2(this, context, r.ā()));
            if(flag)
              context.Ą(r.ā());
          }
          else {

            
            context.Ą(r.ā());
          } 
          
          xmlWriter.ă();
          count++;
          
          if(flag) {
            return;
          }
        } 
      } 
    }
  }
  
    /**
     * Writes the single Resources element and delegates its children to the registry stored under
     * y.H.B.D.c; without a registry the element is written empty.
     */
    private static class ResourcesWriter
    implements y.H.B.A.e {
    
        public y.H.B.A.E ă() {
      return y.H.B.A.E.Ć;
    }


    
        public boolean ā(y.H.B.A.D_2 context) {
      return false;
    }
    
        /**
         * Declares the key attributes type resources and for graphml; ResourcesDetector recognizes
         * the data on reading by the same type value.
         */
        public Collection Ă() {
      Collection col = new ArrayList();
      col.add(new y.H.B.A.I("yfiles.type", null, "resources"));
      col.add(new y.H.B.A.I("for", null, "graphml"));
      return col;
    }


    
        /**
         * Declares no default values; returns a new empty list on each call.
         */
        public Collection ā() {
      return new ArrayList();
    }


    
        public void ă(y.H.B.A.D_2 context) throws y.H.B.A.B_2 {
      y.H.B.A.J xmlWriter = context.ć();
      xmlWriter.ă("Resources", "http://www.yworks.com/xml/graphml");
      c resources = (c)context.ā(GraphMLHandler.class$y$H$B$D$c == null ? (GraphMLHandler.class$y$H$B$D$c = GraphMLHandler.class$("y.H.B.D.c")) : GraphMLHandler.class$y$H$B$D$c);
      if(resources != null) {
        resources.ā(context, xmlWriter);
      }
      xmlWriter.ă();
    }


    
        public void Ă(y.H.B.A.D_2 gc) {}
  }


  
    /**
     * Keeps each Resource element by id and deserializes it only on first lookup, caching the
     * result.
     */
    private static class LazyResources
    implements W
  {
    private HashMap resources = new HashMap();

        /**
         * Unknown keys give null. On first lookup the node comes from y.H.B.B.F.ā; if that is
         * null, null is returned and the entry stays unloaded, so a later call tries again.
         * Otherwise the given deserializer runs and its result is kept when gc.ă() is true, or
         * context.ā does the work when no deserializer is given. The entry is then marked loaded,
         * so later calls return the cached value even when it is null.
         */
        public Object ā(String key, y.H.B.B.O deserializer, Class expectedType, y.H.B.B.B_2 context) throws y.H.B.B.a {
      GraphMLHandler.LazyResources.ResourceEntry entry = (GraphMLHandler.LazyResources.ResourceEntry)resources.get(key);
      if(entry == null) {
        return null;
      }
      if(!entry.loaded) {
        
        Node n = y.H.B.B.F.ā(entry.node);
        if(n == null) {
          entry.value = null;
          return null;
        } 
        if(deserializer != null) {
          
          y.H.B.B.H gc = new y.H.B.B.H(this, context, n, expectedType);
          deserializer.ā(gc);
          if(gc.ă())
            entry.value = gc.Ă(); 
          if(t.Ą)
            entry.value = context.ā(context, n, expectedType);

        }
        else {

          
          entry.value = context.ā(context, n, expectedType);
        } 
        entry.loaded = true;
      } 
      return entry.value;
    }

        /**
         * Stores a new unloaded entry for the id; a repeated id replaces the earlier entry, so
         * only the last node is kept.
         */
        public void ā(String id, Node node) {
      GraphMLHandler.LazyResources.ResourceEntry entry = new GraphMLHandler.LazyResources.ResourceEntry();
      entry.node = node;
      resources.put(id, entry);
    }
    
    /**
     * value is meaningful only once loaded is true.
     */
    private static class ResourceEntry {
      private Object value;
      private Node node;
      private boolean loaded;
    }
  }
  
    private static class ResourcesDetector
    implements y.H.B.B.d {
    
        public y.H.B.B.J ā() {
      return y.H.B.B.J.ć;
    }


    
        /**
         * Compares each attribute name in lower case, so the name matches in any case while the
         * value must be exactly resources; if several names differ only in case, the last one's
         * value decides.
         */
        public boolean Č(Element element) {
      boolean flag = t.Ą;
      
      NamedNodeMap attributes = element.getAttributes();
      
      String type = null;
      int count = 0;
      
      while(count < attributes.getLength()) {
        
        Node attribute = attributes.item(count);
        
        boolean equals = "yfiles.type".equals(attribute.getNodeName().toLowerCase());
        if(flag)
          return equals; 
        if(equals) {
          
          type = attribute.getNodeValue();
        } 
        count++;
        if(flag)
          break;  
      } 
      if(type != null && "resources".equals(type))
        return true; 
      return false;
    }
    
        public void ā(y.H.B.B.B_2 context) {}
    
        /**
         * Does nothing unless a W store is found in the context; readerFinalize registers
         * LazyResources under that key. Only the first Resources child element in the expected
         * namespace is used, and each of its Resource children is registered under its id
         * attribute; other children, text and comments are skipped.
         */
        public void ā(y.H.B.B.B_2 context, Node node) {
      boolean flag = t.Ą;
      
      W embedded = (W)context.ā(GraphMLHandler.class$y$H$B$D$W == null ? (GraphMLHandler.class$y$H$B$D$W = GraphMLHandler.class$("y.H.B.D.W")) : GraphMLHandler.class$y$H$B$D$W);
      if(embedded == null) {
        return;
      }
      Node resources = null;
      
      int count = 0;
      while(count < node.getChildNodes().getLength()) {
        
        Node n = node.getChildNodes().item(count);
        if(flag)
          return; 
        if(n.getNodeType() == 1 && "Resources".equals(n.getLocalName()) && "http://www.yworks.com/xml/graphml".equals(n.getNamespaceURI())) {
          
          resources = n;
          break;
        } 
        count++;
      } 
      if(resources == null) {
        return;
      }
      NodeList rl = resources.getChildNodes();

      
      count = 0;
      while(count < rl.getLength()) {
        
        Node n = rl.item(count);
        if(n.getNodeType() == 1 && "Resource".equals(n.getLocalName()) && "http://www.yworks.com/xml/graphml".equals(n.getNamespaceURI())) {
          
          Node idNode = n.getAttributes().getNamedItem("id");
          embedded.ā(idNode.getNodeValue(), n);
        } 
        
        count++;
        
        if(flag)
          break;  } 
    }
  }

  
  /**
   * Single shared instance that turns a text node into an image and keeps the graphics
   * configuration between calls.
   */
  static final class EmbeddedImageReader implements y.H.B.B.O {
    private static final EmbeddedImageReader INSTANCE = new EmbeddedImageReader();
    /**
     * Last local graphics environment and its default screen configuration, reused while the
     * environment object stays the same.
     */
    private GraphicsEnvironment lastEnvironment;
    
    private GraphicsConfiguration lastConfiguration;
    private EmbeddedImageReader() {}
    
    public static EmbeddedImageReader getInstance() {
      return INSTANCE;
    }
    
        /**
         * Handles only text nodes (Node.TEXT_NODE, type 3); for any other node type context.ā is
         * not called.
         */
        public void ā(y.H.B.B.H context) throws y.H.B.B.a {
      Node node = context.ā();
      if(node.getNodeType() == 3) {
        context.ā(readImage(node, context.ą()));
      }
    }
    
    /**
     * Passes the node text to y.H.B.J.ā and reads the bytes with ImageIO. In a headless
     * environment the ImageIO image is returned as is; otherwise a copy compatible with the screen
     * is made, and if that fails it is logged and the ImageIO image is returned. An IOException is
     * logged and yields null when IGNORE_RESOURCE_ERRORS is reported, and is otherwise rethrown as
     * y.H.B.B.a.
     */
    protected Object readImage(Node node, y.H.B.B.B_2 reader) throws y.H.B.B.a {
      if(node == null)
        return null; 
      byte[] imageBuffer = y.H.B.J.ā(node.getNodeValue());
      ByteArrayInputStream bin = null;
      
      try {
        bin = new ByteArrayInputStream(imageBuffer);
        
        BufferedImage rawImage = ImageIO.read(bin);
        
        if(GraphicsEnvironment.isHeadless())
          return rawImage; 
        try {
          return createOptimizedImage(rawImage.getWidth(null), rawImage.getHeight(null), rawImage);
        
        }
        catch(Exception ex) {
          
          y.D.Q.ā((Object)new StringBuffer().append("Creating optimized image failed, returning raw image IO image: ").append(ex.getMessage()).toString());

          
          return rawImage;
        } 
      }
      catch(IOException ex) {
        
        String message = new StringBuffer().append("Cannot load image from embedded location: ").append(ex.getMessage()).toString();
        if(u.ā(reader, "y.io.graphml.input.DeserializationProperties.IGNORE_RESOURCE_ERRORS")) {
          
          y.D.Q.ā((Object)new StringBuffer().append(message).append(", ignoring").toString());

          
          return null;
        } 
        throw new y.H.B.B.a(message, ex);
      } finally {
        
        if(bin != null) {
          
          try {
            bin.close();
          }
          catch(IOException ex) {}
        } 
      } 
    }
    
    /**
     * Creates an image from the default screen configuration with the raw image's transparency,
     * clears it to white with alpha 0 and draws the raw image at the origin. The configuration is
     * looked up again only when the environment object changes or none is cached.
     */
    protected Image createOptimizedImage(int width, int height, BufferedImage rawImage) {
      GraphicsEnvironment ge = GraphicsEnvironment.getLocalGraphicsEnvironment();
      
      if(lastEnvironment != ge || lastConfiguration == null) {
        
        lastEnvironment = ge;
        lastConfiguration = lastEnvironment.getDefaultScreenDevice().getDefaultConfiguration();
      } 
      BufferedImage image = lastConfiguration.createCompatibleImage(width, height, rawImage.getColorModel().getTransparency());
      
      Graphics2D gfx = (Graphics2D)image.getGraphics();
      try {
        gfx.setBackground(new Color(255, 255, 255, 0));
        gfx.clearRect(0, 0, width, height);
        gfx.drawImage(rawImage, 0, 0, null);
      } finally {
        
        // dispose runs in finally, so the graphics context is released even if drawing throws.
        gfx.dispose();
      } 
      return image;
    }
  }

  
  /**
   * Single shared instance that writes an Image as encoded PNG text.
   */
  static final class ImageSerializer
    implements y.H.B.A.S
  {
    private static final ImageSerializer INSTANCE = new ImageSerializer();
    
    private ImageSerializer() {}
    
    public static ImageSerializer getInstance() {
      return INSTANCE;
    }
    
        /**
         * Claims only Image objects, and calls context.ā(true) after writeImage returns, even when
         * a logged failure left nothing written.
         */
        public void ā(y.H.B.A.A_2 context) throws y.H.B.A.T {
      Object o = context.ą();
      if(o instanceof Image) {
        Image i = (Image)o;
        writeImage(i, context.Ă(), context.ā());
        context.ā(true);
      } 
    }
    
    /**
     * Copies the image into an ARGB BufferedImage (type 2, TYPE_INT_ARGB), so any Image subclass
     * can be written, encodes it as PNG and passes the bytes to y.H.B.J.ā. On IOException it logs
     * and writes nothing when IGNORE_UNKNOWN_REALIZERS is reported (writeHeaderComment sets it),
     * and otherwise throws y.H.B.A.T. Example: a 16 by 16 image gives a 16 by 16 ARGB copy whose
     * PNG bytes become the element text.
     */
    protected void writeImage(Image image, y.H.B.A.J graphMLWriter, y.H.B.A.D_2 context) throws y.H.B.A.T {
      String encoded = null;
      
      ImageWriter writer = ImageIO.getImageWritersBySuffix("png").next();
      if(writer != null) {
        
        BufferedImage bufferedImage = null;
        
        bufferedImage = new BufferedImage(image.getWidth(null), image.getHeight(null), 2);
        
        Graphics g = bufferedImage.createGraphics();
        g.drawImage(image, 0, 0, null);
        g.dispose();
        
        ByteArrayOutputStream bout = new ByteArrayOutputStream();
        
        ImageOutputStream out = null;
        try {
          out = ImageIO.createImageOutputStream(bout);
          writer.setOutput(out);
          writer.write(bufferedImage);
          encoded = y.H.B.J.ā(bout.toByteArray());
        
        }
        catch(IOException ex) {
          
          if(u.ā(context, "y.io.graphml.output.SerializationProperties.IGNORE_UNKNOWN_REALIZERS")) {
            
            y.D.Q.ā((Object)new StringBuffer().append("Unable to encode image resource: ").append(ex.getMessage()).toString());

            
            encoded = null;
          }
          else {

            
            throw new y.H.B.A.T("Error serializing image content", ex);
          } 
        } finally {
          
          try {
            if(out != null) {
              out.close();
            }
          } catch(IOException ex) {}
        } 
      } 


      
      // A null result, from a logged failure, leaves the element without text.
      if(encoded != null)
        graphMLWriter.ā(encoded); 
    }
  }
  
    /**
     * Converts strings with y.H.E.ć when writing and y.H.E.Ć when reading; writeExtras and
     * readerFinalize register a new instance for each side.
     */
    private static class StringResolver implements y.H.B.F {
    
        public String ā(String url, y.H.B.A.D_2 context) {
      return y.H.E.ć(url);
    }

    
        public String ā(String path, y.H.B.B.B_2 reader) {
      return y.H.E.Ć(path);
    }
  }

  
  /**
   * Resolves a class by name for the cached class fields; a class that cannot be found becomes a
   * NoClassDefFoundError, which is unchecked.
   */
  static Class class$(String class$1) { try { return Class.forName(class$1); } catch(ClassNotFoundException class$2) { throw new NoClassDefFoundError(class$2.getMessage()); }
     }
}
