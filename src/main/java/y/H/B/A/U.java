/*
 * Writes XML text to a Writer, one element per line, indented two spaces per depth except below
 * elements that already hold text. Three parallel lists track the open elements: qualified name,
 * the namespace bindings declared on it (URI to prefix), and whether text was written in it. A
 * start tag stays open so attributes can still be added; the next content closes it with ">", or
 * an end call closes it with "/>". Namespaces queued by declareNamespace are written on the next
 * start tag, and missing prefixes are generated as "ns1", "ns2" and so on. Write errors are
 * recorded and thrown only by ā().
 */
package y.H.B.A;

import java.io.BufferedWriter;
import java.io.IOException;
import java.io.OutputStream;
import java.io.OutputStreamWriter;
import java.io.UnsupportedEncodingException;
import java.io.Writer;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import org.w3c.dom.NamedNodeMap;
import org.w3c.dom.Node;

/** Indenting XML output to a character stream; namespace prefixes are declared where first needed. */
public class U implements J {
  /**
   * With the stream constructor this is a BufferedWriter, so text reaches the stream only on
   * flush.
   */
  private final Writer out;
  /**
   * Only written into the XML declaration; the Writer constructor states "UTF-8" whatever the
   * Writer encodes.
   */
  private final String encoding;
  /** Per open element: its qualified name and the namespace bindings (uri to prefix) it declares. */
  private final List names = new ArrayList(), scopes = new ArrayList(), mixed = new ArrayList();
  /**
   * URI to prefix in declaration order; declaring a URI again replaces its prefix.
   */
  private final Map pending = new LinkedHashMap();
  /**
   * open: the current start tag has no closing ">" yet. failed: set by any IOException.
   */
  private boolean open, failed;
  /**
   * One counter per document, so generated prefixes do not repeat.
   */
  private int generated;

  /** Writes to the writer. */
  public U(Writer out) {
    this.out = out;
    this.encoding = "UTF-8";
  }

  /** Writes to the stream in the given encoding. */
  public U(OutputStream stream, String encoding) throws B_2 {
    try {
      this.out = new BufferedWriter(new OutputStreamWriter(stream, encoding));
    } catch (UnsupportedEncodingException ex) {
      throw new B_2("Unsupported encoding " + encoding, ex);
    }
    this.encoding = encoding;
  }

  /**
   * The exception is swallowed and later writes go on; ā() reports it.
   */
  private void write(String s) {
    try {
      out.write(s);
    } catch (IOException ex) {
      failed = true;
    }
  }

  /**
   * Searches innermost first, so a nested rebinding wins, then falls back to pending declarations;
   * null when unbound.
   */
  private String prefixOf(String ns) {
    for (int i = scopes.size() - 1; i >= 0; i--) {
      Object p = ((Map) scopes.get(i)).get(ns);
      if (p != null) {
        return (String) p;
      }
    }
    return (String) pending.get(ns);
  }

  private void closeStart() {
    if (open) {
      write(">");
      open = false;
    }
  }

  /**
   * Any open element with text stops indentation below it, since added whitespace would become
   * part of that text.
   */
  private boolean inText() {
    return mixed.contains(Boolean.TRUE);
  }

  private void textStarts() {
    closeStart();
    if (!mixed.isEmpty()) {
      mixed.set(mixed.size() - 1, Boolean.TRUE);
    }
  }

  /**
   * Newline plus two spaces per open element, e.g. depth 2 gives "\n" and four spaces.
   */
  private void indent() {
    if (inText()) {
      return;
    }
    write("\n");
    for (int i = 0; i < names.size(); i++) {
      write("  ");
    }
  }

  /**
   * Inside attributes, quotes, newlines and tabs become character references so they survive
   * attribute normalization; e.g. a<b plus newline gives "a&lt;b&#10;".
   */
  private static String escape(String s, boolean attr) {
    StringBuilder b = new StringBuilder(s.length());
    for (int i = 0; i < s.length(); i++) {
      char c = s.charAt(i);
      switch (c) {
        case '&': b.append("&amp;"); break;
        case '<': b.append("&lt;"); break;
        case '>': b.append("&gt;"); break;
        case '"': b.append(attr ? "&quot;" : "\""); break;
        case '\n': b.append(attr ? "&#10;" : "\n"); break;
        case '\r': b.append("&#13;"); break;
        case '\t': b.append(attr ? "&#9;" : "\t"); break;
        default: b.append(c);
      }
    }
    return b.toString();
  }

  /** Writes the XML declaration. */
  public J Ă() {
    write("<?xml version=\"1.0\" encoding=\"" + encoding + "\" standalone=\"no\"?>");
    return this;
  }

  /** Closes all open elements. */
  public J ą() {
    while (!names.isEmpty()) {
      ă();
    }
    write("\n");
    return this;
  }

  /** Declares a namespace prefix on the next element started. */
  public J declareNamespace(String prefix, String ns) {
    pending.put(ns, prefix);
    return this;
  }

  /** Starts an element in the namespace, using the prefix bound to it. */
  public J ă(String localName, String ns) {
    // Null or empty namespace takes the empty prefix; an unbound one gets a generated prefix.
    String p = ns == null || ns.length() == 0 ? "" : prefixOf(ns);
    return ā(p == null ? "ns" + (++generated) : p, localName, ns);
  }

  /** Starts an element in the namespace with the given prefix. */
  public J ā(String prefix, String localName, String ns) {
    closeStart();
    indent();
    Map declared = new HashMap();
    String q = prefix == null || prefix.length() == 0 ? localName : prefix + ":" + localName;
    write("<" + q);
    // Pushed before the bindings are written so they are recorded in this element's scope.
    names.add(q);
    scopes.add(declared);
    mixed.add(Boolean.FALSE);
    open = true;
    // With no namespace and a default namespace in scope, findNs returns that URI and xmlns="" is
    // written to undeclare it.
    if (ns == null || ns.length() == 0) {
      ns = "";
      prefix = "";
    }
    if (prefix == null) {
      prefix = "";
    }
    for (Object o : pending.entrySet().toArray()) {
      Map.Entry en = (Map.Entry) o;
      bind((String) en.getValue(), (String) en.getKey(), declared);
    }
    pending.clear();
    // Skipped when the prefix already maps to this URI, e.g. prefix y bound to the same URI on an
    // ancestor.
    if (!ns.equals(findNs(prefix))) {
      bind(prefix, ns, declared);
    }
    return this;
  }

  private String findNs(String prefix) {
    for (int i = scopes.size() - 1; i >= 0; i--) {
      for (Object o : ((Map) scopes.get(i)).entrySet()) {
        Map.Entry en = (Map.Entry) o;
        if (prefix.equals(en.getValue())) {
          return (String) en.getKey();
        }
      }
    }
    // An unbound empty prefix means no namespace; any other unbound prefix returns null, which
    // never equals ns, so it gets bound.
    return prefix.length() == 0 ? "" : null;
  }

  private void bind(String prefix, String ns, Map declared) {
    declared.put(ns, prefix);
    write(" " + (prefix.length() == 0 ? "xmlns" : "xmlns:" + prefix) + "=\"" + escape(ns, true) + "\"");
  }

  /** Ends the current element. */
  public J ă() {
    // Requires an open element; with none, the removal throws IndexOutOfBoundsException.
    String q = (String) names.remove(names.size() - 1);
    scopes.remove(scopes.size() - 1);
    boolean hadText = Boolean.TRUE.equals(mixed.remove(mixed.size() - 1));
    if (open) {
      write("/>");
      open = false;
    } else {
      // An element holding text closes on the same line as its text.
      if (!hadText) {
        indent();
      }
      write("</" + q + ">");
    }
    return this;
  }

  /** Writes an attribute (without namespace) of the current element. */
  public J Ă(String name, String value) {
    // Dropped once the start tag is closed or when the value is null.
    if (open && value != null) {
      write(" " + name + "=\"" + escape(value, true) + "\"");
    }
    return this;
  }

  /** Writes an attribute of the current element. */
  public J ā(I attribute) {
    String ns = attribute.ă();
    if (ns == null || ns.length() == 0 || !open) {
      return Ă(attribute.Ă(), attribute.ā());
    }
    String p = prefixOf(ns);
    // An unprefixed attribute has no namespace, so a non-empty prefix is needed; it is rebound on
    // this element when its innermost binding is another URI.
    if (p == null || p.length() == 0 || !ns.equals(findNs(p))) {
      p = p == null || p.length() == 0 ? "ns" + (++generated) : p;
      bind(p, ns, (Map) scopes.get(scopes.size() - 1));
    }
    return Ă(p + ":" + attribute.Ă(), attribute.ā());
  }

  /** Writes a comment. */
  public J Ă(String comment) {
    closeStart();
    indent();
    // "--" may not appear in a comment, so "a--b" is written as "a- -b".
    write("<!--" + comment.replace("--", "- -") + "-->");
    return this;
  }

  /** Writes escaped text. */
  public J ā(String s) {
    textStarts();
    write(escape(s, false));
    return this;
  }

  /** Writes text as a CDATA section. */
  public J ă(String s) {
    textStarts();
    // A "]]>" in the text splits the section: "a]]>b" becomes "<![CDATA[a]]]]><![CDATA[>b]]>".
    write("<![CDATA[" + s.replace("]]>", "]]]]><![CDATA[>") + "]]>");
    return this;
  }

  /** Writes a DOM node with its content. */
  public J ā(Node node) {
    switch (node.getNodeType()) {
      case Node.ELEMENT_NODE:
        // getLocalName is null for nodes built without namespaces, so the node name is used then.
        ā(node.getPrefix(), node.getLocalName() != null ? node.getLocalName() : node.getNodeName(), node.getNamespaceURI());
        NamedNodeMap attrs = node.getAttributes();
        for (int i = 0; i < attrs.getLength(); i++) {
          Node a = attrs.item(i);
          // Namespace declaration attributes are skipped; bindings come from the element start and
          // attribute prefixes.
          if (!"http://www.w3.org/2000/xmlns/".equals(a.getNamespaceURI())) {
            ā(new I(a.getLocalName() != null ? a.getLocalName() : a.getNodeName(), a.getNamespaceURI(), a.getNodeValue()));
          }
        }
        children(node);
        ă();
        break;
      case Node.TEXT_NODE:
        // Whitespace-only text is dropped, so it neither doubles the indentation nor stops it.
        if (node.getNodeValue().trim().length() > 0) {
          ā(node.getNodeValue());
        }
        break;
      case Node.CDATA_SECTION_NODE:
        ă(node.getNodeValue());
        break;
      case Node.COMMENT_NODE:
        Ă(node.getNodeValue());
        break;
      case Node.DOCUMENT_NODE:
      case Node.DOCUMENT_FRAGMENT_NODE:
        children(node);
        break;
      // Other node types, such as processing instructions, write nothing.
      default:
    }
    return this;
  }

  private void children(Node node) {
    for (Node c = node.getFirstChild(); c != null; c = c.getNextSibling()) {
      ā(c);
    }
  }

  /** Flushes the output (the stream stays open; it belongs to the caller). */
  public void ā() throws B_2 {
    try {
      out.flush();
    } catch (IOException ex) {
      failed = true;
    }
    // The flag is never reset, so every later flush throws as well.
    if (failed) {
      throw new B_2("Error writing GraphML output");
    }
  }
}
