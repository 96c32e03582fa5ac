/*
 * Parses a GraphML stream into DOM with secure processing on and external entities, external DTD
 * loading and XInclude off, then fills the given graph through a chain of contexts rooted at the
 * document. Keys go first to every read handler, and the handler a key ends with is stored by key
 * id together with its scope. Nodes are read recursively with their data, nested graphs and ports,
 * while edges are only queued and read after the whole graph tree. Listeners get paired start and
 * end events around the document, keys, graphs, nodes, ports, edges and data. The per-read maps
 * are replaced at each read, so one instance serves one read at a time.
 */
package y.H.B.B;

import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import javax.xml.XMLConstants;
import javax.xml.parsers.DocumentBuilderFactory;
import javax.xml.parsers.ParserConfigurationException;

import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.Node;
import org.xml.sax.SAXException;

/**
 * Reads a GraphML document into a graph: keys are given to the read handlers, which set the handlers of their
 * data; nodes (with nested graphs and ports) are created first, then the edges.
 */
public class __ {
  private static final String GML = "http://graphml.graphdrawing.org/xmlns";
  /**
   * Kept across reads and copied into the root context of every read.
   */
  private final Map properties = new HashMap(), lookups = new HashMap();
  private final List handlers = new ArrayList(), deserializers = new ArrayList();
  private final ListenerList listeners = new ListenerList();

  /** Keys of one read: handler and scope by key id; nodes and their ports by id. */
  private Map keyHandlers, keyScopes, nodes, ports;
  /**
   * Pairs of edge context and edge element, queued while graphs are read.
   */
  private List edges;
  private b factory;

  /** Sets a read property. */
  public void ā(Object key, Object value) {
    properties.put(key, value);
  }

  /** Registers an object for the type in the read context. */
  public void ā(Class type, Object value) {
    lookups.put(type, value);
  }

  /** Adds a deserializer. */
  public void Ă(O deserializer) {
    deserializers.add(deserializer);
  }

  /** Adds a read handler. */
  public void ā(T handler) {
    handlers.add(handler);
  }

  /** The listeners of the read. */
  public ListenerList ă() {
    return listeners;
  }

  /** The text content of the node. */
  public static String Ą(Node node) {
    return node.getTextContent();
  }

  /** Reads the document from the stream into the graph. */
  public void ā(InputStream in, y.A.E graph, b factory) throws a {
    Document doc;
    try {
      DocumentBuilderFactory f = DocumentBuilderFactory.newInstance();
      f.setNamespaceAware(true);
      f.setFeature(XMLConstants.FEATURE_SECURE_PROCESSING, true);
      f.setFeature("http://xml.org/sax/features/external-general-entities", false);
      f.setFeature("http://xml.org/sax/features/external-parameter-entities", false);
      f.setFeature("http://apache.org/xml/features/nonvalidating/load-external-dtd", false);
      f.setXIncludeAware(false);
      javax.xml.parsers.DocumentBuilder db = f.newDocumentBuilder();
      // Rethrows fatal parse errors so that broken XML ends the parse as a SAXException, which is
      // then reported as a.
      db.setErrorHandler(new org.xml.sax.helpers.DefaultHandler() {
        public void fatalError(org.xml.sax.SAXParseException ex) throws SAXException {
          throw ex;
        }
      });
      doc = db.parse(in);
    } catch (SAXException ex) {
      throw new a("Not a GraphML file (no well-formed XML): " + ex.getMessage(), ex);
    } catch (IOException ex) {
      throw new a("Cannot read GraphML: " + ex.getMessage(), ex);
    } catch (ParserConfigurationException ex) {
      throw new a("XML configuration error", ex);
    }
    ā(doc, graph, factory);
  }

  /** Reads the document into the graph. */
  public void ā(Document doc, y.A.E graph, b factory) throws a {
    // The document element must be graphml in the GraphML namespace or in none.
    Element root = doc.getDocumentElement();
    if (!is(root, "graphml")) {
      throw new a("Not a GraphML file: the document element is <" + root.getNodeName() + ">, not <graphml>");
    }
    // Per-read state is reset here, so leftovers of an earlier read on this instance are dropped.
    this.factory = factory;
    keyHandlers = new HashMap();
    keyScopes = new HashMap();
    nodes = new HashMap();
    ports = new HashMap();
    edges = new ArrayList();
    Q ctx = new Q(null);
    for (Iterator it = properties.entrySet().iterator(); it.hasNext();) {
      Map.Entry en = (Map.Entry) it.next();
      ctx.setProperty(en.getKey(), en.getValue());
    }
    for (Iterator it = lookups.entrySet().iterator(); it.hasNext();) {
      Map.Entry en = (Map.Entry) it.next();
      ctx.ā((Class) en.getKey(), en.getValue());
    }
    ctx.ā(__.class, this);
    ctx.ā(y.A.E.class, graph);
    ctx.setOwner(graph);
    ctx.ā(ListenerList.class, listeners);
    listeners.fire(ListenerList.DOCUMENT_START, new C_2(ctx, root));
    listeners.fire(ListenerList.GRAPHML_START, new C_2(ctx, root));
    // Data under the root is split by its handler: a d handler whose ā() is J.ć is read before the
    // graph, and any other, including a key with no handler, after it.
    List data = new ArrayList(), late = new ArrayList();
    Element graphElement = null;
    for (Node n = root.getFirstChild(); n != null; n = n.getNextSibling()) {
      if (is(n, "key")) {
        readKey(ctx, (Element) n);
      } else if (is(n, "data")) {
        X h = (X) keyHandlers.get(((Element) n).getAttribute("key"));
        (h instanceof d && ((d) h).ā() == J.ć ? data : late).add(n);
      } else if (is(n, "graph") && graphElement == null) {
        graphElement = (Element) n;
      }
    }
    // A null scope means these early data elements give no defaults.
    data(ctx, data, null);
    if (graphElement != null) {
      readGraph(ctx, graphElement, null);
      // Edges wait until all graphs are read, so that any source or target, even in a nested graph
      // or later in the document, is already in nodes and ports.
      for (Iterator it = edges.iterator(); it.hasNext();) {
        Object[] e = (Object[]) it.next();
        readEdge((Q) e[0], (Element) e[1]);
      }
    }
    // The late data also gives defaults to unused keys of scope D_2.Ĉ.
    data(ctx, late, y.H.B.D_2.Ĉ);
    listeners.fire(ListenerList.GRAPHML_END, new C_2(ctx, root));
    listeners.fire(ListenerList.DOCUMENT_END, new C_2(ctx, root));
  }

  /**
   * Matches an element by local name whose namespace is GraphML or absent; a data element in any
   * other namespace is skipped.
   */
  private static boolean is(Node n, String name) {
    return n.getNodeType() == Node.ELEMENT_NODE && name.equals(n.getLocalName())
        && (n.getNamespaceURI() == null || GML.equals(n.getNamespaceURI()));
  }

  private void readKey(B_2 ctx, Element key) throws a {
    C_2 ev = new C_2(ctx, key);
    listeners.fire(ListenerList.KEY_START, ev);
    G g = new G(key, ctx);
    // Handlers are iterated over a copy, so a handler may change the handler list from inside its
    // callback.
    for (Iterator it = new ArrayList(handlers).iterator(); it.hasNext();) {
      ((T) it.next()).ā(g);
    }
    // A key is kept only if some handler accepted it and set a handler; a later key with the same
    // id replaces the earlier one.
    if (g.ā() && g.handler() != null) {
      keyHandlers.put(key.getAttribute("id"), g.handler());
      String scope = key.getAttribute("for");
      // An empty for attribute gives scope ą, which data treats as matching every scope;
      // for="node" looks up "NODE".
      keyScopes.put(key.getAttribute("id"), scope.length() == 0 ? y.H.B.D_2.ą : y.H.B.D_2.ā(scope.toUpperCase()));
    }
    listeners.fire(ListenerList.KEY_END, ev);
  }

  /** Reads the data elements of the context's owner, then gives defaults to the keys of the scope without data. */
  private void data(B_2 ctx, List data, y.H.B.D_2 scope) throws a {
    // Handlers that read an element are collected so that only the other keys get defaults.
    List done = new ArrayList();
    for (Iterator it = data.iterator(); it.hasNext();) {
      Element n = (Element) it.next();
      X h = (X) keyHandlers.get(n.getAttribute("key"));
      if (h != null) {
        C_2 ev = new C_2(ctx, n);
        listeners.fire(ListenerList.DATA_START, ev);
        h.ā(ctx, n);
        listeners.fire(ListenerList.DATA_END, ev);
        done.add(h);
      }
    }
    // Defaults are given only when a scope is asked for and the context has an owner.
    if (scope != null && ctx.Ă() != null) {
      for (Iterator it = keyHandlers.entrySet().iterator(); it.hasNext();) {
        Map.Entry en = (Map.Entry) it.next();
        Object s = keyScopes.get(en.getKey());
        // Because done holds handlers, a handler shared by two keys counts as done for both once
        // either of them had data.
        if ((s == scope || s == y.H.B.D_2.ą) && !done.contains(en.getValue())) {
          ((X) en.getValue()).ā(ctx);
        }
      }
    }
  }

  /**
   * Only direct children are collected, so data of nested nodes is not picked up by their parents.
   */
  private List children(Element e, String name) {
    List l = new ArrayList();
    for (Node n = e.getFirstChild(); n != null; n = n.getNextSibling()) {
      if (is(n, name)) {
        l.add(n);
      }
    }
    return l;
  }

  private void readGraph(B_2 parent, Element el, y.A.W group) throws a {
    Q ctx = new Q(parent);
    ctx.setOwner(ctx.ă());
    C_2 ev = new C_2(ctx, el);
    listeners.fire(ListenerList.GRAPH_START, ev);
    // Graph data is read before its nodes.
    data(ctx, children(el, "data"), y.H.B.D_2.ć);
    for (Iterator it = children(el, "node").iterator(); it.hasNext();) {
      // The group is null for the top graph and the enclosing node for a nested one.
      readNode(ctx, (Element) it.next(), group);
    }
    for (Iterator it = children(el, "edge").iterator(); it.hasNext();) {
      // Each edge context is created now as a child of its graph's context, although the edge is
      // read later.
      Q ec = new Q(ctx);
      edges.add(new Object[] {ec, it.next()});
    }
    listeners.fire(ListenerList.GRAPH_END, ev);
  }

  private void readNode(B_2 parent, Element el, y.A.W group) throws a {
    Q ctx = new Q(parent);
    N props = new N();
    ctx.ā(N.class, props);
    C_2 ev = new C_2(ctx, el);
    listeners.fire(ListenerList.NODE_START, ev);
    y.A.W v = factory.ā(ctx, group);
    ctx.setOwner(v);
    String id = el.getAttribute("id");
    // A node id seen before ends the read with a.
    if (nodes.put(id, v) != null) {
      throw new a("Duplicate node id " + id);
    }
    data(ctx, children(el, "data"), y.H.B.D_2.ă);
    // Nested graphs recurse with this node as their group.
    for (Iterator it = children(el, "graph").iterator(); it.hasNext();) {
      readGraph(ctx, (Element) it.next(), v);
    }
    // Boolean.TRUE.equals also treats an unset property as false, so ports are read unless the
    // property is set to true.
    if (!Boolean.TRUE.equals(ctx.ā("y.io.graphml.input.DeserializationProperties.IGNORE_PORTS"))) {
      Map named = new HashMap();
      List all = new ArrayList();
      for (Iterator it = children(el, "port").iterator(); it.hasNext();) {
        Element p = (Element) it.next();
        Q pc = new Q(ctx);
        N pp = new N();
        pc.ā(N.class, pp);
        C_2 pe = new C_2(pc, p);
        listeners.fire(ListenerList.PORT_START, pe);
        // A port data handler is expected to put the port object into the port's own N under PORT;
        // a port without one is dropped.
        data(pc, children(p, "data"), y.H.B.D_2.Ă);
        listeners.fire(ListenerList.PORT_END, pe);
        Object port = pp.get(PORT);
        if (port != null) {
          // Ports are kept by their name attribute, so a repeated name keeps the later port.
          named.put(p.getAttribute("name"), port);
          all.add(port);
        }
      }
      // Stored even when empty, so port lookup from edges finds a map for every node read with
      // ports on.
      ports.put(id, named);
      if (!all.isEmpty()) {
        props.put("y.io.graphml.input.CreationPropertyKeys.NODE_PORTS", all);
      }
    }
    listeners.fire(ListenerList.NODE_END, ev);
  }

  /** Creation property of a port context: the port object read from the port's data. */
  public static final String PORT = "y.io.graphml.input.CreationPropertyKeys.PORT";

  private void readEdge(Q ctx, Element el) throws a {
    N props = new N();
    ctx.ā(N.class, props);
    C_2 ev = new C_2(ctx, el);
    listeners.fire(ListenerList.EDGE_START, ev);
    y.A.W s = (y.A.W) nodes.get(el.getAttribute("source")), t = (y.A.W) nodes.get(el.getAttribute("target"));
    if (s == null || t == null) {
      throw new a("Edge " + el.getAttribute("id") + " refers to an unknown node");
    }
    // A source or target port is set only if that node has a port of exactly that name; for
    // sourceport="p1" with no port p1, no SOURCE_PORT is set.
    port(props, "y.io.graphml.input.CreationPropertyKeys.SOURCE_PORT", el.getAttribute("source"), el.getAttribute("sourceport"));
    port(props, "y.io.graphml.input.CreationPropertyKeys.TARGET_PORT", el.getAttribute("target"), el.getAttribute("targetport"));
    // The factory creates the edge only after both port properties are in the edge's N.
    ctx.setOwner(factory.ā(ctx, s, t));
    data(ctx, children(el, "data"), y.H.B.D_2.ā);
    listeners.fire(ListenerList.EDGE_END, ev);
  }

  private void port(N props, String key, String node, String name) {
    Map named = (Map) ports.get(node);
    if (named != null && named.get(name) != null) {
      props.put(key, named.get(name));
    }
  }

  /** Reads an object with the first deserializer that knows the node; null if none does. */
  Object deserialize(B_2 context, Node node, Class type) throws a {
    // Deserializers are tried in order on a copy of the list, each with a fresh H event; the first
    // one whose event reports ă() supplies the result.
    for (Iterator it = new ArrayList(deserializers).iterator(); it.hasNext();) {
      H ev = new H(this, context, node, type);
      ((O) it.next()).ā(ev);
      if (ev.ă()) {
        return ev.Ă();
      }
    }
    return null;
  }
}
