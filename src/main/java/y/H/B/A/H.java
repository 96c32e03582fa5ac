/*
 * Configures and runs one GraphML write: properties, type lookups, write handlers and serializers
 * are stored until Ă(graph, out) builds a root context Q from them, adding the output, this writer
 * and the listener registry. The handlers then register their keys into per-scope lists. Top-level
 * namespaces and an optional xsi:schemaLocation listener are set up, and GraphMLWriter writes the
 * root with those lists. Serializers are reached later through Q.Ą, which looks up this H and
 * calls serialize.
 */
package y.H.B.A;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/** Writes a graph as a GraphML document: collects the keys from the write handlers and runs the writer. */
public class H {
  private final Map properties = new HashMap(), lookups = new HashMap();
  private final List handlers = new ArrayList(), serializers = new ArrayList();
  private final F listeners = new F();
  /**
   * Read by the listener when its event fires, not when it is created; each write sets it or
   * clears it.
   */
  private Map schemaLocations;
  /**
   * Created and registered at most once, so repeated writes do not add a second listener.
   */
  private c schemaLocationListener;

  /** Sets a write property. */
  public void ā(Object key, Object value) {
    properties.put(key, value);
  }

  /** Registers an object for the type in the write context. */
  public void ā(Class type, Object value) {
    lookups.put(type, value);
  }

  /** Adds a write handler. */
  public void Ă(Z handler) {
    handlers.add(handler);
  }

  /** Adds a serializer. */
  public void Ă(S serializer) {
    serializers.add(serializer);
  }

  /** The registry of the writer listeners. */
  public F ā() {
    return listeners;
  }

  /** Writes the graph to the output. */
  public void Ă(y.A.E graph, J out) throws B_2 {
    final Q root = new Q(null, graph);
    // Keys become strings through String.valueOf, so a non-string key is found in the context only
    // under its string form.
    for (Iterator it = properties.entrySet().iterator(); it.hasNext();) {
      Map.Entry en = (Map.Entry) it.next();
      root.Ă(String.valueOf(en.getKey()), en.getValue());
    }
    for (Iterator it = lookups.entrySet().iterator(); it.hasNext();) {
      Map.Entry en = (Map.Entry) it.next();
      root.ă((Class) en.getKey(), en.getValue());
    }
    // Set after the copied properties, so it replaces any user property of the same name; K.Ą
    // compares key scopes against it.
    root.Ă("y.io.graphml.output.SerializationProperties.CURRENT_KEY_SCOPE", y.H.B.D_2.Ĉ);
    // Registered after the user lookups, so these three replace any user entry for J, H or F.
    root.ă(J.class, out);
    root.ă(H.class, this);
    root.ă(F.class, listeners);
    // The LinkedHashMap keeps the scope order given by y.H.B.D_2.ā(). a.ā adds each key to the
    // list found here, so keys must use one of these scopes.
    Map elements = new LinkedHashMap();
    for (Iterator it = y.H.B.D_2.ā().iterator(); it.hasNext();) {
      elements.put(it.next(), new ArrayList());
    }
    a context = new a(root, elements);
    // Iterates a copy, so a handler may add handlers without a ConcurrentModificationException;
    // the added ones do not run in this write.
    for (Iterator it = new ArrayList(handlers).iterator(); it.hasNext();) {
      ((Z) it.next()).ā(context);
    }
    // Maps namespace URI to prefix, the reverse of declareNamespace's argument order; the GraphML
    // namespace itself is not declared.
    Map ns = (Map) properties.get("ToplevelNamespaces");
    if (ns != null) {
      for (Iterator it = ns.entrySet().iterator(); it.hasNext();) {
        Map.Entry en = (Map.Entry) it.next();
        if (!"http://graphml.graphdrawing.org/xmlns".equals(en.getKey())) {
          out.declareNamespace((String) en.getValue(), (String) en.getKey());
        }
      }
    }
    final Map locations = (Map) properties.get("SchemaLocations");
    if (Boolean.TRUE.equals(properties.get("WriteSchemaLocations")) && locations != null && !locations.isEmpty()) {
      schemaLocations = locations;
      out.declareNamespace("xsi", "http://www.w3.org/2001/XMLSchema-instance");
      if (schemaLocationListener == null) {
        schemaLocationListener = new c() {
          public void Ą(W event) {
            if (schemaLocations == null) {
              return;
            }
            StringBuilder b = new StringBuilder();
            for (Iterator it = schemaLocations.entrySet().iterator(); it.hasNext();) {
              Map.Entry en = (Map.Entry) it.next();
              // Pairs are joined as "uri location" with single spaces, e.g. {A=a.xsd, B=b.xsd}
              // gives "A a.xsd B b.xsd", in the map's iteration order.
              b.append(b.length() > 0 ? " " : "").append(en.getKey()).append(' ').append(en.getValue());
            }
            event.ā().ć().ā(new I("schemaLocation", "http://www.w3.org/2001/XMLSchema-instance", b.toString()));
          }
        };
        listeners.ā(schemaLocationListener);
      }
    } else {
      // Clearing this makes an already registered listener write nothing in this and later writes.
      schemaLocations = null;
    }
    new GraphMLWriter(elements).write(root);
  }

  /** Writes the object with the first serializer that handles it. */
  void serialize(D_2 context, Object object) throws B_2 {
    // Each serializer gets a fresh event; the first one that marks it handled ends the search.
    for (Iterator it = new ArrayList(serializers).iterator(); it.hasNext();) {
      A_2 ev = new A_2(this, context, object);
      ((S) it.next()).ā(ev);
      if (ev.ă()) {
        return;
      }
    }
    String what = "No serializer for " + (object == null ? "null" : object.getClass().getName());
    // Only Boolean.TRUE, looked up through the context chain, turns the error into a skipped
    // object.
    if (!Boolean.TRUE.equals(context.ă("y.io.graphml.output.SerializationProperties.IGNORE_UNKNOWN_REALIZERS"))) {
      throw new B_2(what);
    }
    y.D.Q.ā((Object) (what + ", skipped"));
  }
}
