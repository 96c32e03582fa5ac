/*
 * Action that opens a checklist dialog for the dynamic palette categories held by the current
 * graph editor. It returns without effect unless a graph editor is found and its
 * "yed.dynamic.category.handler" client property is an i handler. createEntries adds one item per
 * node entry and then per edge entry, each pre-set from handler.ā(entry). When the dialog's
 * callback runs, each item's Boolean value is written back through handler.ā(entry, flag), and
 * then handler.ă() is called once.
 */
package B.A.A.P;

import B.A.A.I_2;
import B.A.A.S_2;
import B.A.A.a_2;

import java.awt.event.ActionEvent;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

import y.E.rA;
import y.E.z;

public class ConfigureDynamicPaletteCategory extends B.A.A.K.A.F {
  public ConfigureDynamicPaletteCategory() {
    super("ConfigureDynamicPaletteCategory");
  }
  /**
   * Overridden so the action is enabled unconditionally.
   */
  protected void Ĝ() {
    setEnabled(true);
  }

  public void ā(ActionEvent e) throws a_2 {
    final B.A.A.A.B_2 graphEditor = ě().ā(B.A.A.A.B_2.class);
    if (graphEditor == null) {
      return;
    }
    Object providerAccessor =
        graphEditor.getClientProperty("yed.dynamic.category.handler");
    // The instanceof test also rejects a missing (null) property, so nothing is shown then.
    if (providerAccessor instanceof i) {
      final I_2 r =
          B.A.A.L.D_2.ā().Ă("B.A.A.n");
      final String title = r.ā("ConfigureDynamicPaletteCategory.title");
      final String helpTarget = r.ā("ConfigureDynamicPaletteCategory.helpTarget");

      final rA diag = new rA(title);

      final i handler = (i) providerAccessor;
      // Built before the dialog is shown, so the callback below can map each dialog item back to
      // its category entry.
      final Map entries = createEntries(diag, handler, r);

      S_2.ā().ā(
          diag,
          new B.A.A.P.C.E() {
          public void ā() {
          for (Iterator iterator = entries.keySet().iterator(); iterator.hasNext();) {
          final z zItem = (z) iterator.next();
          final Boolean checked = (Boolean) zItem.ĸ();
          final U.B_2 j = (U.B_2) entries.get(zItem);
          handler.ā(j, checked.booleanValue());
          if (U.I.ă) {
          return;
          }
          }
          // Runs once, after every entry's state has been passed to the handler.
          handler.ă();
          }
          },
          new B.A.A.P.C.B_2(true, true, helpTarget),
          null);
    }
  }

  /**
   * Fills diag with a "nodes" heading and items from handler.ć(), then an "edges" heading and
   * items from handler.ċ(). Each item is labelled by the entry's ā() and starts from
   * handler.ā(entry). The returned map is a HashMap, so the callback visits items in no fixed
   * order.
   */
  private Map<z, U.B_2> createEntries(
      final rA diag,
      final i handler,
      final I_2 r) {
    Map<z, U.B_2> result = new HashMap<z, U.B_2>();

    diag.đ(r.ā("ConfigureDynamicPaletteCategory.nodes"));
    for (Iterator iterator = handler.ć().iterator(); iterator.hasNext();) {
      final U.B_2 categoryNode = (U.B_2) iterator.next();
      final z checkbox =
          diag.ă(categoryNode.ā(), handler.ā(categoryNode));
      result.put(checkbox, categoryNode);
      if (U.I.ă) {
        break;
      }
    }

    diag.đ(r.ā("ConfigureDynamicPaletteCategory.edges"));
    for (Iterator iterator = handler.ċ().iterator(); iterator.hasNext();) {
      final U.B_2 categoryNode = (U.B_2) iterator.next();
      final z checkbox =
          diag.ă(categoryNode.ā(), handler.ā(categoryNode));
      result.put(checkbox, categoryNode);
      if (U.I.ă) {
        break;
      }
    }
    return result;
  }
}
