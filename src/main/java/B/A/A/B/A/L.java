/*
 * Describes a property by kind, name, owner class and value class, with equality and hashing over
 * all four. For custom properties, Ă looks up the property's definition in the current graph's
 * settings and samples the owner's elements from the graph's store. It returns the distinct values
 * it finds, sorted. Static factories build the not-applicable, custom, URL and description
 * variants.
 */
package B.A.A.B.A;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashSet;
import java.util.List;

import y.A.W;
import y.A.Y;
import y.I.fA;

public class L implements K {

    /**
     * Names given to the data properties built by the factories ă and Ă.
     */
    static final String URL = "url";
    static final String DESCRIPTION = "description";

    private final String name;
    private final A_2 kind;
    private final Class<?> ownerClass;
    private final Class<?> valueClass;
    // Sampling limits when collecting the distinct values of a custom property
    private static final int MAX_ITEMS=500;
    /**
     * Each loop visits at most 500 elements. It also stops once the key set, which includes the
     * null seed, grows past 20 entries, so at most 20 real values survive.
     */
    private static final int MAX_SET_SIZE=20;

    /**
     * Copies the four values from another K, in the order the main constructor expects.
     */
    public L(K property) {
        this(property.ā(), property.ă(), property.Ą(), property.ą());
    }

    public L(A_2 kind, String name, Class<?> ownerClass, Class<?> valueClass) {
        this.name= name;
        this.kind = kind;
        this.ownerClass = ownerClass;
        this.valueClass = valueClass;
        
    }

    @Override
    public String ă() {
        return name;
    }

    @Override
    public Class<?> Ą() {
        return ownerClass;
    }

    @Override
    public Class<?> ą() {
        return valueClass;
    }

    @Override
    public Collection<Object> Ă() {
        // Only custom properties yield values. Null is also returned when there is no graph, no
        // settings, no definition, or the definition's value class differs from ą().
        if(ā()!=A_2.CUSTOM_PROPERTY) {
            return null;
        }
        B.A.A.B.J.G graph = findGraph();
        if(graph==null) {
            return null;
        }
        B.A.A.C.A_2 settings = graph.ā(B.A.A.C.A_2.class);
        if(settings==null) {
            return null;
        }
        B.A.A.C.I definition=settings.ā(Ą()).ă(ă());
        if(definition!=null && definition.ā().equals(ą())) {
            fA store=graph.Ő();
            y.I.A.A_2 filter=store.Ŋ();
            int count=0;
            Collection<Object> keys=new HashSet<Object>();
            // Seeding null means null values add nothing new to the set. It is removed again at
            // the end so the comparators never see null.
            keys.add(null);
            if(Ą().equals(W.class)) {
                y.A.F cursor= store.Ď();
                // Checking the cursor first means count only rises for elements that exist. When
                // count++ returns 500 the test fails, stopping after 500 visits.
                while(cursor.ă() && count++<MAX_ITEMS && !(keys.size()>MAX_SET_SIZE)) {
                    W fnode=cursor.ĉ();
                    // Only this loop consults the store's filter. The y.A.J loop below takes every
                    // element.
                    if(filter.Ĉ(fnode)) {
                        keys.add(definition.Ă(fnode));
                    }
                    // Called whether or not the filter accepted the element, so rejected elements
                    // still count toward the 500 limit.
                    cursor.Ă();
                }
            }
            // An owner class matching neither branch leaves only the null seed, giving an empty
            // list.
            if(Ą().equals(y.A.J.class)) {
                Y cursor= store.ą();
                while(cursor.ă() && count++<MAX_ITEMS && !(keys.size()>MAX_SET_SIZE)) {
                    keys.add(definition.Ă(cursor.ċ()));
                    cursor.Ă();
                }

            }
            keys.remove(null);
            List<Object> list=new ArrayList<Object>(keys);
            // Numeric value classes sort by natural order, so 9 comes before 10.
            if(Integer.class.equals(ą())) {
                Collections.sort(list, new Comparator<Object>() {
                    public int compare(Object o, Object o1) {
                        return ((Integer)o).compareTo((Integer)o1);
                    }
                });
                return list;
            }
            if(Long.class.equals(ą())) {
                Collections.sort(list, new Comparator<Object>() {
                    public int compare(Object o, Object o1) {
                        return ((Long)o).compareTo((Long)o1);
                    }
                });
                return list;
            }
            if(Double.class.equals(ą())) {
                Collections.sort(list, new Comparator<Object>() {
                    public int compare(Object o, Object o1) {
                        return ((Double)o).compareTo((Double)o1);
                    }
                });
                return list;
            }
            if(Float.class.equals(ą())) {
                Collections.sort(list, new Comparator<Object>() {
                    public int compare(Object o, Object o1) {
                        return ((Float)o).compareTo((Float)o1);
                    }
                });
                return list;
            }
            // Any other value class is sorted by toString(), where "10" comes before "9".
            Collections.sort(list, new Comparator<Object>() {
                public int compare(Object o, Object o1) {
                    return o.toString().compareTo(o1.toString());
                }
            });
            return list;
        }
        return null;
    }

    private static B.A.A.B.J.G findGraph() {
        // A null ce yields null. A result of any type other than G also yields null.
        B.A.A.R.B.C_2 ce=B.A.A.R.K.Ą().Ă();
        if(ce==null) {
            return null;
        }
        B.A.A.R.G result=ce.Ĵ();
        return result instanceof B.A.A.B.J.G? (B.A.A.B.J.G) result : null;
	}

    @Override
    public A_2 ā() {
        return kind;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        // The exact-class check means a subclass instance never equals an L.
        if (o == null || getClass() != o.getClass()) return false;

        L property = (L) o;
        
        if (name != null ? !name.equals(property.name) : property.name != null) return false;
        if (kind != property.kind) return false;
        if (ownerClass != null ? !ownerClass.equals(property.ownerClass) : property.ownerClass != null)
            return false;
        if (valueClass != null ? !valueClass.equals(property.valueClass) : property.valueClass != null)
            return false;

        return true;
    }

    @Override
    public int hashCode() {
        // Combines the same four fields as equals, using multiplier 31, so equal properties hash
        // alike.
        int result = (name != null ? name.hashCode() : 0);
        result = 31 * result + (kind != null ? kind.hashCode() : 0);
        result = 31 * result + (ownerClass != null ? ownerClass.hashCode() : 0);
        result = 31 * result + (valueClass != null ? valueClass.hashCode() : 0);
        return result;
    }

    public static K ā(Class<?> ownerClass) {
        // Uses the kind constant's own name as the property name, with Object as the value class.
        return new L(A_2.NOT_APPLICABLE, A_2.NOT_APPLICABLE.name(), ownerClass, Object.class);
    }

    public static K ā(Class<?> ownerClass, String name, Class<?> valueClass) {
        return new L(A_2.CUSTOM_PROPERTY,name , ownerClass, valueClass);
    }

    public static K ă(Class<?> ownerClass) {
        // The URL and description properties differ only in name; both are String-valued data
        // properties.
        return new L(A_2.DATA_PROPERTY, URL, ownerClass, String.class);
    }

    public static K Ă(Class<?> ownerClass) {
        return new L(A_2.DATA_PROPERTY, DESCRIPTION, ownerClass, String.class);
    }

}
