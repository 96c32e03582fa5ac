package y.H.B.B;

import java.util.HashMap;

/** Creation properties of the graph element being read (looked up by this class in the read context). */
public class N extends HashMap {
}
