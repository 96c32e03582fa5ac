/*
 * Checks that after a node is replaced and its placeholder resolved, a child moves to the
 * replacement and a listener added to the child earlier still receives events.
 */
package B.A.A.V;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;

import java.util.ArrayList;
import java.util.List;
import org.junit.Test;

/** The configuration tree: replacing a node by a placeholder and resolving it. */
public class NodeTreeTest {
  @Test
  public void childrenKeepTheirListenersThroughThePlaceholderToTheReplacement() {
    NodeTree tree = new NodeTree();
    W original = new T("a"), child = new T("c"), replacement = new T("a");
    tree.addAt(original, "x");
    original.Ă(child);
    List<W.Event> events = new ArrayList<W.Event>();
    child.addListener(events::add);
    tree.replace(original, replacement);
    tree.removePlaceholder("x", "a");
    assertSame(replacement, tree.get("x", "a"));
    assertSame(replacement, child.getParent());
    child.Ă(new T("g"));
    // One event in total: adding g to the child must reach the listener, and the replace and
    // placeholder steps must add nothing to the list.
    assertEquals(1, events.size());
  }
}
