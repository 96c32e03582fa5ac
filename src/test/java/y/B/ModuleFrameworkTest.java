/*
 * Fills an option handler with one item of each value type, reads each back through its typed
 * getter, and makes NAME's enabled state follow MODE's value through a JA built on the handler.
 * The second test parses a nested package description from an in-memory XML string and checks
 * which packages and modules it loaded.
 */
package y.B;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import java.io.ByteArrayInputStream;
import java.nio.charset.StandardCharsets;
import org.junit.Test;
import y.E.JA;
import y.E.rA;
import y.E.z;

/** The option handler's typed values and enable conditions, and the module package XML. */
public class ModuleFrameworkTest {

  @Test
  public void optionValuesAreTypedAndConditionsEnableItems() {
    rA options = new rA("TEST");
    options.đ("GENERAL");
    // The trailing 1 selects index 1 of the choices, so MODE starts as B.
    options.ā("MODE", new String[] {"A", "B"}, 1);
    // The first number after the name is the value read back below, 3 here and 0.5 for RATIO.
    options.ā("COUNT", 3, 0, 10);
    options.ā("RATIO", 0.5, 0, 1);
    z flag = options.ă("FLAG", true);
    options.ā("NAME", "x");
    assertEquals("B", options.Ď("MODE"));
    assertEquals(3, options.ď("COUNT"));
    assertEquals(0.5, options.ė("RATIO"), 0);
    assertTrue(options.Ĕ("FLAG"));
    // NAME is enabled only while MODE is A: it starts disabled because MODE is B, and setting MODE
    // to A enables it with no further call.
    new JA(options).ā("MODE", "A", "NAME");
    assertFalse(options.ę("NAME").isEnabled());
    options.ę("MODE").setValue("A");
    assertTrue(options.ę("NAME").isEnabled());
    // The z returned when FLAG was added stays bound to the handler, so setting it changes what Ĕ
    // reads.
    flag.setValue(false);
    assertFalse(options.Ĕ("FLAG"));
  }

  @Test
  public void nestedPackagesHoldTheirModulesAndMissingClassesAreSkipped() {
    // Top holds the enabled package Tools and one module of its own; Off is marked stable="false"
    // and Gone names a class that does not exist.
    String xml = "<PACKAGE name=\"Top\">"
        + "<PACKAGE name=\"Tools\"><MODULE name=\"Align\" class=\"A.A.A.A.AlignSelection\"></MODULE>"
        + "<MODULE name=\"Gone\" class=\"no.such.Module\"></MODULE></PACKAGE>"
        + "<MODULE name=\"Reverse\" class=\"A.A.A.A.ReverseSelectedEdges\"></MODULE>"
        + "<PACKAGE name=\"Off\" stable=\"false\"><MODULE name=\"X\" class=\"A.A.A.A.AlignSelection\"></MODULE></PACKAGE>"
        + "</PACKAGE>";
    ModulePackage top = new ModulePackage(new ByteArrayInputStream(xml.getBytes(StandardCharsets.UTF_8)));
    assertEquals("Top", top.getName());
    int packages = 0;
    ModulePackage tools = null;
    // Only one package is listed, so Off is left out, and after the loop tools holds that single
    // entry.
    for (y.A.I it = top.packageList(); it.ă(); it.Ă()) {
      tools = (ModulePackage) it.Ą();
      packages++;
    }
    assertEquals(1, packages);
    assertEquals("Tools", tools.getName());
    assertTrue(tools.getModule("Align") instanceof A.A.A.A.AlignSelection);
    // The missing class yields null rather than an exception, and Align in the same package still
    // loads.
    assertNull(tools.getModule("Gone"));
    assertTrue(top.getModule("Reverse") instanceof A.A.A.A.ReverseSelectedEdges);
  }
}
