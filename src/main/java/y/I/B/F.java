package y.I.B;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Iterator;

/** GraphML serialization of collections (as List elements whose children are the items). */
public class F {
  static final String NS = "http://www.yworks.com/xml/graphml";

  /** Reads List elements into lists, each child element being read as an item. */
  public static class B_2 implements y.H.B.B.O {
    /** Reads a list. */
    public void ā(y.H.B.B.H ev) throws y.H.B.B.a {
      org.w3c.dom.Node n = ev.ā();
      if (n.getNodeType() == org.w3c.dom.Node.ELEMENT_NODE && "List".equals(n.getLocalName()) && NS.equals(n.getNamespaceURI())) {
        Collection l = new ArrayList();
        for (org.w3c.dom.Node c = n.getFirstChild(); c != null; c = c.getNextSibling()) {
          if (c.getNodeType() == org.w3c.dom.Node.ELEMENT_NODE) {
            l.add(ev.ą().ā(c));
          }
        }
        ev.ā(l);
      }
    }
  }

  /** Writes collections as List elements, each item with the write's serializers. */
  public static class C_2 implements y.H.B.A.S {
    /** Writes a collection. */
    public void ā(y.H.B.A.A_2 ev) throws y.H.B.A.B_2 {
      if (ev.ą() instanceof Collection) {
        ev.Ă().ă("List", NS);
        for (Iterator it = ((Collection) ev.ą()).iterator(); it.hasNext();) {
          ev.ā().Ą(it.next());
        }
        ev.Ă().ă();
        ev.ā(true);
      }
    }
  }
}
