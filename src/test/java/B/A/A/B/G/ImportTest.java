/*
 * Starts the application once and writes Excel workbooks (through Apache POI) and GEDCOM text
 * files into a temporary directory. Each file is opened through HA's action on the event thread,
 * as File > Open does. While that call is running, a second thread looks for a showing
 * ExcelImportDialog, fills its fields with the test's choices and presses OK. The imported graph
 * is then taken from the current editor. Tests check labels and node and edge counts, and that a
 * broken GEDCOM line and a text file named .xlsx end in exceptions.
 */
package B.A.A.B.G;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import java.awt.Container;
import java.awt.Window;
import java.io.File;
import java.io.FileOutputStream;
import java.io.OutputStream;
import java.nio.file.Files;
import java.util.HashSet;
import java.util.Set;
import java.util.function.Consumer;
import javax.swing.AbstractButton;
import javax.swing.JDialog;
import javax.swing.SwingUtilities;
import org.apache.poi.hssf.usermodel.HSSFWorkbook;
import org.apache.poi.ss.usermodel.Row;
import org.apache.poi.ss.usermodel.Sheet;
import org.apache.poi.ss.usermodel.Workbook;
import org.apache.poi.xssf.usermodel.XSSFWorkbook;
import org.junit.BeforeClass;
import org.junit.Test;
import y.I.fA;

/** Excel and GEDCOM files opened from the program's File > Open path (runs under Xvfb). */
public class ImportTest {
  private static File dir;

  @BeforeClass
  public static void start() throws Exception {
    B.A.A.Application.main(new String[0]);
    // One directory serves all tests. Files are told apart only by their names.
    dir = Files.createTempDirectory("import").toFile();
  }

  private static File book(Workbook w, String name, Object[][]... sheets) throws Exception {
    for (int s = 0; s < sheets.length; s++) {
      // The first sheet is named Nodes and any later one Edges. Range texts such as "Edges!A1:B3"
      // refer to these names.
      Sheet sheet = w.createSheet(s == 0 ? "Nodes" : "Edges");
      for (int i = 0; i < sheets[s].length; i++) {
        Row r = sheet.createRow(i);
        for (int j = 0; j < sheets[s][i].length; j++) {
          Object v = sheets[s][i][j];
          // Numbers are written as double cells, so 30 may come back as a "30.0" label, which is
          // why normalise exists.
          if (v instanceof Number) {
            r.createCell(j).setCellValue(((Number) v).doubleValue());
          } else {
            r.createCell(j).setCellValue((String) v);
          }
        }
      }
    }
    File f = new File(dir, name);
    try (OutputStream o = new FileOutputStream(f)) {
      w.write(o);
    }
    return f;
  }

  /** Opens the file as File > Open does; fills and confirms the Excel dialog when one shows. */
  private static fA open(File f, Consumer<ExcelImportDialog> choices) throws Exception {
    // Polls every 100 ms, up to 100 times (about 10 s). It stops after the first dialog it
    // handles, so it fills at most one dialog per open.
    Thread filler = new Thread(() -> {
      try {
        for (int i = 0; i < 100; i++) {
          Thread.sleep(100);
          for (Window w : Window.getWindows()) {
            ExcelImportDialog d = w instanceof JDialog && w.isShowing() ? find(w, ExcelImportDialog.class) : null;
            if (d != null) {
              // This invokeAndWait can only finish if the event thread keeps dispatching while the
              // open call below is still running, as it does while a modal dialog is shown.
              SwingUtilities.invokeAndWait(() -> {
                choices.accept(d);
                for (AbstractButton b : buttons(w, new HashSet<>())) {
                  if ("OK".equals(b.getText())) {
                    b.doClick();
                  }
                }
              });
              return;
            }
          }
        }
      } catch (Exception e) {
        // An exception ends only the filler thread and does not reach the test. The test then
        // fails on the main thread if the import does not finish.
        throw new RuntimeException(e);
      }
    });
    filler.start();
    Exception[] error = new Exception[1];
    SwingUtilities.invokeAndWait(() -> {
      try {
        new B.A.A.B.H.HA(f.getPath()).ā((java.awt.event.ActionEvent) null);
      } catch (Exception e) {
        error[0] = e;
      }
    });
    // Stops the filler when no Excel dialog appeared, as for GEDCOM files or a failed open.
    filler.interrupt();
    if (error[0] != null) {
      // The exception is rethrown on the test thread, so tests that expect a failed import can
      // catch it.
      throw error[0];
    }
    return ((B.A.A.B.J.E<?>) B.A.A.R.K.Ą().Ă()).ū();
  }

  private static <T> T find(Container c, Class<T> type) {
    for (java.awt.Component k : c.getComponents()) {
      if (type.isInstance(k)) {
        return type.cast(k);
      }
      T t = k instanceof Container ? find((Container) k, type) : null;
      if (t != null) {
        return t;
      }
    }
    return null;
  }

  private static Set<AbstractButton> buttons(Container c, Set<AbstractButton> found) {
    for (java.awt.Component k : c.getComponents()) {
      if (k instanceof AbstractButton) {
        found.add((AbstractButton) k);
      }
      if (k instanceof Container) {
        buttons((Container) k, found);
      }
    }
    return found;
  }

  private static Set<String> labels(fA g) {
    Set<String> s = new HashSet<>();
    for (y.A.F f = g.Ď(); f.ă(); f.Ă()) {
      // Labels go into a set, so duplicate labels collapse and their order does not matter.
      s.add(g.ğ(f.ĉ()).getLabelText());
    }
    return s;
  }

  private static final Object[][] NODES = {{"Name", "Age"}, {"Alice", 30}, {"Bob", 40}, {"Carol", 35}};
  private static final Object[][] EDGES = {{"From", "To"}, {"Alice", "Bob"}, {"Bob", "Carol"}};

  @Test
  public void anXlsxNodeListAndEdgeListOpenAsLabelledConnectedNodes() throws Exception {
    // With the headers on, rows 2 to 4 of the Nodes sheet become nodes labelled from column A.
    // Rows 2 and 3 of Edges give the edges Alice→Bob and Bob→Carol.
    fA g = open(book(new XSSFWorkbook(), "list.xlsx", NODES, EDGES), d -> {
      d.nodeRange.setText("A1:B4");
      d.nodeHeader.setSelected(true);
      d.labelColumn.setText("A");
      d.edgeRange.setText("Edges!A1:B3");
      d.edgeHeader.setSelected(true);
      d.sourceColumn.setText("A");
      d.targetColumn.setText("B");
    });
    assertEquals(Set.of("Alice", "Bob", "Carol"), labels(g));
    assertEquals(2, g.ė());
    // g.Ġ() is expected to be the first edge read, Alice→Bob.
    assertEquals("Alice", g.ğ(g.Ġ().source()).getLabelText());
    assertEquals("Bob", g.ğ(g.Ġ().target()).getLabelText());
  }

  @Test
  public void headerAndLabelColumnRulesOfExcelFormat() throws Exception {
    fA g = open(book(new XSSFWorkbook(), "noheader.xlsx", NODES), d -> {
      d.nodeRange.setText("A1:B4");
      d.nodeHeader.setSelected(false);
      d.labelColumn.setText("B");
    });
    // without a header the first row is a node too, and the labels come from column B
    assertEquals(Set.of("Age", "30", "40", "35"), normalise(labels(g)));
  }

  private static Set<String> normalise(Set<String> labels) {
    Set<String> s = new HashSet<>();
    for (String l : labels) {
      // Strips a trailing ".0", so "30.0" compares as "30". "Age" passes through unchanged.
      s.add(l.endsWith(".0") ? l.substring(0, l.length() - 2) : l);
    }
    return s;
  }

  @Test
  public void anAdjacencyMatrixInAnXlsOpensAsAGraph() throws Exception {
    // The first row and first column are headers. The 1s give the edges A→B, B→C and C→A, three in
    // all.
    Object[][] matrix = {{"", "A", "B", "C"}, {"A", 0, 1, 0}, {"B", 0, 0, 1}, {"C", 1, 0, 0}};
    fA g = open(book(new HSSFWorkbook(), "matrix.xls", matrix), d -> {
      d.matrixRange.setText("A1:D4");
      d.rowHeader.setSelected(true);
      d.columnHeader.setSelected(true);
    });
    assertEquals(Set.of("A", "B", "C"), labels(g));
    assertEquals(3, g.ė());
  }

  @Test
  public void aNodeListWithoutLabelsAndAMatrixWithoutHeadersShareTheirNumberedNodes() throws Exception {
    Object[][] ages = {{"Age"}, {30}, {40}, {35}};
    Object[][] matrix = {{0, 1, 0}, {0, 0, 1}, {1, 0, 0}};
    // The node list has no label column and the matrix has no headers, so both refer to the same
    // three nodes by number. The result is 3 nodes and 3 edges, not 6 nodes.
    fA g = open(book(new XSSFWorkbook(), "numbered.xlsx", ages, matrix), d -> {
      d.nodeRange.setText("Nodes!A1:A4");
      d.nodeHeader.setSelected(true);
      d.matrixRange.setText("Edges!A1:C3");
    });
    assertEquals(3, g.Ĝ());
    assertEquals(3, g.ė());
  }

  private static File ged(String name, String... lines) throws Exception {
    File f = new File(dir, name);
    Files.write(f.toPath(), String.join("\n", lines).getBytes("UTF-8"));
    return f;
  }

  private static final String[] FAMILIES = {"0 HEAD", "0 @I1@ INDI", "1 NAME John /Smith/", "1 SEX M",
      "0 @I2@ INDI", "1 NAME Mary /Jones/", "1 SEX F", "0 @I3@ INDI", "1 NAME Tom /Smith/", "1 SEX M",
      "0 @I4@ INDI", "1 NAME Ann /Brown/", "1 SEX F", "0 @I5@ INDI", "1 NAME Lucy /Smith/", "1 SEX F",
      "0 @F1@ FAM", "1 HUSB @I1@", "1 WIFE @I2@", "1 CHIL @I3@", "0 @F2@ FAM", "1 HUSB @I3@",
      "1 WIFE @I4@", "1 CHIL @I5@", "0 TRLR"};

  @Test
  public void aGedcomFileWithTwoFamiliesJoinsPersonsAndFamilies() throws Exception {
    fA g = open(ged("two.ged", FAMILIES), null);
    // Five persons plus two families make 7 nodes. Each family's HUSB, WIFE and CHIL lines give
    // one edge each, 3 + 3 = 6.
    assertEquals(7, g.Ĝ());
    assertEquals(6, g.ė());
    // Tom is a child of the first family and a parent in the second
    y.A.W tom = null;
    for (y.A.F f = g.Ď(); f.ă(); f.Ă()) {
      tom = g.ğ(f.ĉ()).getLabelText().startsWith("Tom") ? f.ĉ() : tom;
    }
    assertEquals(1, tom.inDegree());
    assertEquals(1, tom.outDegree());
  }

  @Test
  public void aBrokenGedcomRecordIsReported() throws Exception {
    String[] broken = FAMILIES.clone();
    // Index 22 is the second family's "1 WIFE @I4@" line. Its level becomes "x", and the reported
    // message must quote the line.
    broken[22] = "x WIFE";
    try {
      open(ged("broken.ged", broken), null);
      fail("the broken record was not reported");
    } catch (Exception expected) {
      assertTrue(expected.getMessage(), expected.getMessage().contains("x WIFE"));
    }
  }

  @Test
  public void aTextFileNamedXlsxIsReportedPlainly() throws Exception {
    File f = new File(dir, "people.xlsx");
    // Comma-separated text under an .xlsx name must fail with an a_2 that carries a message, not
    // with some other exception.
    Files.write(f.toPath(), "Name,Age\nAlice,30\n".getBytes());
    try {
      open(f, null);
      fail("the text file was read as a workbook");
    } catch (B.A.A.a_2 expected) {
      assertTrue(expected.getMessage() != null);
    }
  }
}
