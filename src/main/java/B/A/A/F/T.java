/*
 * Builds a W from an attribute map: the required "instanceClass" value yields an object, which is
 * wrapped into an R lookup together with the attributes and returned under the given name.
 */
package B.A.A.F;

import B.A.A.V.W;
import B.A.A.__.O;
import B.A.A.__.R;

import java.util.Map;

public class T extends L {
    public T() {
        super("static");
    }

    @Override
    public W ā(String name, String instanceClassName, Map<String, Object> attributes) {
        String instanceClass = (String) attributes.get("instanceClass");
        // A missing instanceClass fails here with IllegalArgumentException, before any lookup is
        // built.
        if (instanceClass == null)
            throw new IllegalArgumentException("no instanceClass found");
        Object o = B.A.A.c.A_2.ā(instanceClass);
        O wrapped = B.A.A.__.C_2.ā(o);
        R lookup = new R(wrapped);
        lookup.ă(C_2.class, new C_2(attributes));
        return new B.A.A.V.T(name, lookup);
    }
}
