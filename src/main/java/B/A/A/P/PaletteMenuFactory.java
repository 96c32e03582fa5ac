package B.A.A.P;

import B.A.A.V.W;

import java.util.Map;

/**
 * Node factory of the layer file for the palette menu: the node stands for the node of all palette
 * sections (so the menu always shows the current ones) and carries the entry's attributes, such as
 * its "menuClass".
 */
public class PaletteMenuFactory implements B.A.A.F.G.A_2 {
  public W ā(String id, Map<String, Object> params) {
    // Delegates to the node of all palette sections, not a copy, so the menu shows the current
    // sections.
    final W node = new B.A.A.V.A.DelegatingNode(PaletteRegistry.getPaletteCategories());
    node.getLookup().ă(B.A.A.F.C_2.class, new B.A.A.F.C_2(params));
    return node;
  }
}
