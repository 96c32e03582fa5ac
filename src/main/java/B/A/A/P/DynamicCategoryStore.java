/*
 * Store of per-key Boolean flags kept in ă(), with unset keys read as false. For C_2 components, Ą
 * uses the class name of item.ċ() as the key instead of id. Ă wraps such an item's ċ() in a new
 * __, registers it twice through B.A.A.P.A.C_2, and sets the key to TRUE. It also installs a
 * callback that hands the group's Ă() back to the item and resets the key to FALSE.
 */
package B.A.A.P;

import java.util.HashSet;
import java.util.Set;


public class DynamicCategoryStore extends B.A.A.A.K {

  public boolean isEnabled(String groupId) {
    return ((Boolean) ă().ă(groupId, Boolean.FALSE)).booleanValue();
  }

  public Set<String> getKeys() {
    Set<String> s = new HashSet<String>();
    for (B.A.A.W.E.A_2 entry : ă().Ă()) {
      // Each entry's Ă() value is taken as its key string.
      s.add((String) entry.Ă());
      if (U.I.ă) {
        break;
      }
    }
    return s;
  }

  @Override
  protected String Ą(String id, B.A.A.P.C.A_2 component) {
    if (component instanceof B.A.A.B.N.C_2) {
      return ((B.A.A.B.N.C_2) component).ċ().getClass().getName();
    } else {
      return super.Ą(id, component);
    }
  }

  @Override
  public B.A.A.P.C.D_2 Ă(final String id, B.A.A.P.C.A_2 component) {
    if (component instanceof B.A.A.B.N.C_2 == false) {
      return super.Ă(id, component);
    }

    final B.A.A.B.N.C_2 item = (B.A.A.B.N.C_2) component;
    final String key = Ą(id, item);

    final __ decorator = new __(item.ċ());

    decorator.Ć(B.A.A.T.C_2.B_2.class, new B.A.A.T.C_2.B_2() {
      public void ā() {
        B.A.A.P.C.D_2 group = decorator.Ć(B.A.A.P.C.D_2.class);
        item.ā(group.Ă());
        DynamicCategoryStore.this.ă().ā(key, Boolean.FALSE);
      }
    });

    B.A.A.P.A.C_2.ā().ą(decorator);
    B.A.A.P.A.C_2.ā().ć(decorator);

    ă().ā(key, Boolean.TRUE);
    return decorator.Ć(B.A.A.P.C.D_2.class);
  }
}
