/*
 * Tests the properties mapper without any window. Each test puts rows into style; a row maps a
 * source attribute of the W elements, read from attributes, to a named target property through a
 * Mapping. The test then runs StyleApplier.apply on g and reads the results back through g.ğ.
 * JUnit builds a fresh instance for each test, so every test starts with its own g, its own n and
 * m and an empty style. S.register is called once before all tests.
 */
package B.A.A.B.A;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;

import java.awt.Color;
import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.util.regex.Pattern;
import org.junit.BeforeClass;
import org.junit.Test;
import y.A.W;
import y.I.fA;

/** The properties mapper: conversions as the mapper runs them, Apply on a graph, and the XML storage. */
public class PropertiesMapperTest {
  /**
   * Instance fields are rebuilt for every test method, so rows and attribute values never carry
   * over between tests.
   */
  private final fA g = new fA();
  private final W n = g.ć(), m = g.ć();
  private final B.A.A.C.A_2 attributes = new B.A.A.C.A_2();
  private final B_2 style = new B_2(W.class, "style");

  @BeforeClass
  public static void register() {
    S.register();
  }

  {
    // The initializer runs after the field initializers, so n and m already exist here. It gives n
    // weight 5 and kind beta-2, and m weight 10 and kind gamma-7.
    g.ā(n, new y.I.g());
    g.ā(m, new y.I.g());
    attributes.ā(W.class).ā("weight", Double.class).ā(n, 5.0);
    attributes.ā(W.class).ā("weight", Double.class).ā(m, 10.0);
    attributes.ā(W.class).ā("kind", String.class).ā(n, "beta-2");
    attributes.ā(W.class).ā("kind", String.class).ā(m, "gamma-7");
  }

  /**
   * Wraps one mapping into a row. The source is looked up by attribute name and type on W, the
   * target is built by S from the property name and the optional hints (null is allowed), and the
   * row is added to style.
   */
  private void add(String source, Class<?> type, String target, B.A.A.__.O hints, Mapping mapping) {
    style.ā(new U(W.class, L.ā(W.class, source, type), new S().Ă(W.class, target, hints), mapping));
  }

  @Test
  public void linearMappingOfANumberToFillColourAndSize() {
    Mapping colour = Mapping.create(Mapping.MappingType.LINEAR, Double.class, Color.class);
    Mapping.getBounds(colour).setMin(0.0);
    Mapping.getBounds(colour).setMax(10.0);
    Mapping.getBounds(colour).setMinResult(Color.WHITE);
    Mapping.getBounds(colour).setMaxResult(Color.RED);
    add("weight", Double.class, "fillColor", null, colour);
    Mapping size = Mapping.create(Mapping.MappingType.LINEAR, Double.class, Double.class);
    Mapping.getBounds(size).setMin(0.0);
    Mapping.getBounds(size).setMax(10.0);
    Mapping.getBounds(size).setMinResult(20.0);
    Mapping.getBounds(size).setMaxResult(100.0);
    add("weight", Double.class, "size", null, size);
    StyleApplier.apply(style, g, attributes);
    assertEquals(Color.RED, g.ğ(m).getFillColor());
    // Over the bounds 0 to 10, weight 5 is halfway from white to red, giving (255,128,128). For
    // size, 20 + 0.5 × (100 − 20) = 60, and weight 10 gives the max result of 100. The width is
    // read back as that size.
    assertEquals(new Color(255, 128, 128), g.ğ(n).getFillColor());
    assertEquals(60, g.ğ(n).getWidth(), 1e-9);
    assertEquals(100, g.ğ(m).getWidth(), 1e-9);
  }

  @Test
  public void discreteMappingOfTextToShapeAndRegexpMappingToLabel() {
    Mapping shape = Mapping.create(Mapping.MappingType.DISCRETE, String.class, String.class);
    ((Mapping.DiscreteConverter) shape.getConverter()).put("beta-2", "ellipse");
    ((Mapping.DiscreteConverter) shape.getConverter()).put("gamma-7", "diamond");
    add("kind", String.class, "shape", null, shape);
    Mapping label = Mapping.create(Mapping.MappingType.REGEXP, String.class, String.class);
    // On "beta-2" the pattern captures "beta" and "2". The replacement then yields "beta #2", and
    // "gamma-7" likewise yields "gamma #7".
    Mapping.getRegexpSettings(label).setPattern(Pattern.compile("(\\w+)-(\\d+)"));
    Mapping.getRegexpSettings(label).setReplacement("$1 #$2");
    add("kind", String.class, "labelText", B.A.A.__.C_2.ā(Integer.valueOf(0), Boolean.TRUE), label);
    StyleApplier.apply(style, g, attributes);
    assertEquals(2, ((y.I.g) g.ğ(n)).getShapeType());
    assertEquals(6, ((y.I.g) g.ğ(m)).getShapeType());
    assertEquals("beta #2", g.ğ(n).getLabel(0).getText());
    assertEquals("gamma #7", g.ğ(m).getLabel(0).getText());
  }

  @Test
  public void aStyleSetIsSavedToXmlAndLoadedBack() throws Exception {
    Mapping shape = Mapping.create(Mapping.MappingType.DISCRETE, String.class, String.class);
    ((Mapping.DiscreteConverter) shape.getConverter()).put("beta-2", "hexagon");
    add("kind", String.class, "shape", null, shape);
    B.A.A.V.T profile = new B.A.A.V.T("p");
    // The style is stored as a child named "style" of profile p and serialised to bytes. It is
    // then read into an empty profile and taken back from that profile's first child, so applying
    // it tests the round trip.
    profile.Ă(new B.A.A.V.T("style", new B.A.A.__.P(style)));
    ByteArrayOutputStream out = new ByteArrayOutputStream();
    new StyleSerializer().write(profile, out);
    B.A.A.V.T fresh = new B.A.A.V.T("p");
    new StyleSerializer().read(fresh, new ByteArrayInputStream(out.toByteArray()));
    B_2 loaded = fresh.Ē().get(0).ā(B_2.class);
    StyleApplier.apply(loaded, g, attributes);
    // Only n has kind beta-2, the one key the discrete table holds, so only n's shape is checked.
    assertEquals(5, ((y.I.g) g.ğ(n)).getShapeType());
  }

  @Test
  public void anIncompleteMappingRowIsRefused() {
    ConversionMapping cm = new ConversionMapping();
    A_2 item = cm.newItem(W.class, "x");
    P rows = item.Ĉ();
    // Appends a row and then clears its column 0, which leaves its ĉ() null. complete must then
    // reject the rows as unfinished.
    rows.Ă(rows.ā());
    rows.setValueAt(null, rows.getRowCount() - 1, 0);
    assertNull(rows.ā(rows.getRowCount() - 1).ĉ());
    assertFalse(PropertiesMapperAction.complete(rows));
  }

  @Test
  public void linearMappingWithEqualBoundsGivesTheEndResultAtTheBound() {
    Mapping size = Mapping.create(Mapping.MappingType.LINEAR, Double.class, Double.class);
    Mapping.getBounds(size).setMin(5.0);
    Mapping.getBounds(size).setMax(5.0);
    Mapping.getBounds(size).setMinResult(20.0);
    Mapping.getBounds(size).setMaxResult(100.0);
    add("weight", Double.class, "size", null, size);
    StyleApplier.apply(style, g, attributes);
    // With min and max both 5, the input range has zero width. The test expects the max result of
    // 100 both for weight 5, exactly at the bound, and for weight 10, above it.
    assertEquals(100, g.ğ(n).getWidth(), 1e-9);
    assertEquals(100, g.ğ(m).getWidth(), 1e-9);
  }
}
