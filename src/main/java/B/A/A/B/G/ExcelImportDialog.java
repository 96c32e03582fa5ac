package B.A.A.B.G;

import java.awt.BorderLayout;
import java.awt.Component;
import java.awt.GridLayout;
import java.io.IOException;

import javax.swing.JCheckBox;
import javax.swing.JComboBox;
import javax.swing.JLabel;
import javax.swing.JList;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTable;
import javax.swing.JTextField;

import org.apache.poi.ss.util.CellReference;

import B.A.A.C.I;
import y.A.W;
import y.I.MA;
import y.I.fA;

/**
 * Import dialog of {@link ExcelFormat}: shows the sheets of the loaded workbook and lets the user
 * choose the cell ranges of a node list (with header row, label column and group column, whose
 * value names the group node of the row's node), an edge list (with header row, source and target
 * columns) and an adjacency matrix (with node names in its first row and/or column). Ranges are
 * written like "A1:C10" for the sheet shown or "Sheet2!A1:C10"; columns by their letter. The
 * choices are the public fields; {@link #apply()} hands them to the format.
 */
public class ExcelImportDialog extends JPanel {
  /** Name of the sheet that ranges without sheet name refer to. */
  public final JComboBox<String> sheet = new JComboBox<String>();
  /** Range, label column and group column of the node list. */
  public final JTextField nodeRange = new JTextField(8), labelColumn = new JTextField(3), groupColumn = new JTextField(3);
  /** Whether the first row of the node list holds the attribute names. */
  public final JCheckBox nodeHeader = new JCheckBox("First row holds names");
  /** Range, source column and target column of the edge list. */
  public final JTextField edgeRange = new JTextField(8), sourceColumn = new JTextField(3), targetColumn = new JTextField(3);
  /** Whether the first row of the edge list holds the attribute names. */
  public final JCheckBox edgeHeader = new JCheckBox("First row holds names");
  /** Range of the adjacency matrix. */
  public final JTextField matrixRange = new JTextField(8);
  /** Whether the first row / the first column of the matrix names the nodes. */
  public final JCheckBox rowHeader = new JCheckBox("First row holds nodes"), columnHeader = new JCheckBox("First column holds nodes");

  private final ExcelFormat format;

  /** Creates the dialog for the format, whose sheets must be loaded (ExcelFormat.loadSheets). */
  public ExcelImportDialog(ExcelFormat format) {
    super(new BorderLayout(5, 5));
    this.format = format;
    final ExcelFormat.SheetModel[] models = format.getSheetModels();
    final JTable preview = new JTable();
    preview.setAutoResizeMode(JTable.AUTO_RESIZE_OFF);
    final JList<Integer> rowNumbers = new JList<Integer>();
    // Row numbers use the table's row height, so they line up with the preview rows.
    rowNumbers.setFixedCellHeight(preview.getRowHeight());
    rowNumbers.setFixedCellWidth(40);
    for (ExcelFormat.SheetModel m : models) {
      sheet.addItem(m.getSheetName());
    }
    // Selecting the first sheet after the listener is in place is what fills the preview at first.
    // With no sheets the preview stays empty.
    sheet.addActionListener(e -> {
      preview.setModel(models[sheet.getSelectedIndex()]);
      // Numbered from 1, as the spreadsheet rows are.
      rowNumbers.setListData(java.util.stream.IntStream.rangeClosed(1, preview.getRowCount()).boxed().toArray(Integer[]::new));
    });
    if (models.length > 0) {
      sheet.setSelectedIndex(0);
    }
    JPanel top = new JPanel(new BorderLayout(5, 5));
    top.add(new JLabel("Sheet:"), BorderLayout.WEST);
    top.add(sheet);
    add(top, BorderLayout.NORTH);
    JScrollPane scroll = new JScrollPane(preview);
    scroll.setRowHeaderView(rowNumbers);
    scroll.setPreferredSize(new java.awt.Dimension(600, 250));
    add(scroll);
    JPanel form = new JPanel(new GridLayout(0, 4, 5, 2));
    // Four columns. Strings become labels, and "" fills a cell so that each group starts a new
    // row.
    Object[] rows = {
      "Node list range", nodeRange, nodeHeader, "", "Label column", labelColumn, "Group column", groupColumn,
      "Edge list range", edgeRange, edgeHeader, "", "Source column", sourceColumn, "Target column", targetColumn,
      "Adjacency matrix range", matrixRange, rowHeader, columnHeader};
    for (Object o : rows) {
      form.add(o instanceof Component ? (Component) o : new JLabel((String) o));
    }
    add(form, BorderLayout.SOUTH);
  }

  /** Shows the dialog until the choices are valid (then they are applied) or the user cancels. */
  public boolean ā(Component parent) {
    // The same panel is shown again after an error, so the user's entries stay.
    while (JOptionPane.showConfirmDialog(parent, this, "Excel Import", JOptionPane.OK_CANCEL_OPTION,
        JOptionPane.PLAIN_MESSAGE) == JOptionPane.OK_OPTION) {
      String error = apply();
      if (error == null) {
        return true;
      }
      JOptionPane.showMessageDialog(parent, error, "Excel Import", JOptionPane.ERROR_MESSAGE);
    }
    return false;
  }

  /**
   * Sets the node, edge and matrix regions of the format from the choices. Returns null, or the
   * message of a choice that does not fit (then no region is valid).
   */
  public String apply() {
    ExcelFormat.NodeRegion nodes = format.getNodes();
    ExcelFormat.EdgeRegion edges = format.getEdges();
    ExcelFormat.MatrixRegion matrix = format.getMatrix();
    // Cleared first, so a blank field leaves its region empty instead of keeping an earlier
    // choice.
    nodes.clear();
    edges.clear();
    matrix.clear();
    nodes.setUseHeaderRow(nodeHeader.isSelected());
    edges.setUseHeaderRow(edgeHeader.isSelected());
    matrix.setRowHeader(rowHeader.isSelected());
    matrix.setColumnHeader(columnHeader.isSelected());
    String error = range(nodes, nodeRange, "node list");
    // Stops at the first bad range; later ranges are not set.
    error = error != null ? error : range(edges, edgeRange, "edge list");
    error = error != null ? error : range(matrix, matrixRange, "adjacency matrix");
    if (error == null) {
      // The column checks below depend on the ranges set above, so the columns come after them.
      nodes.setLabelColumn(column(labelColumn));
      nodes.setValueColumn(column(groupColumn));
      edges.setSourceColumn(column(sourceColumn));
      edges.setTargetColumn(column(targetColumn));
      // A blank column field (-1) is allowed. Only a named column outside the node list is an
      // error. An edge list needs both its columns.
      if (!labelColumn.getText().trim().isEmpty() && !nodes.hasLabelColumn()
          || !groupColumn.getText().trim().isEmpty() && !nodes.hasValueColumn()) {
        error = "The label and group columns must be columns of the node list.";
      } else if (edges.isValid() && !(edges.hasSourceColumn() && edges.hasTargetColumn())) {
        error = "The source and target columns must be columns of the edge list.";
      } else if (!nodes.isValid() && !edges.isValid() && !matrix.isValid()) {
        error = "Choose the range of a node list, an edge list or an adjacency matrix.";
      }
    }
    // On any error all three regions are cleared, so the format never keeps half of the choices.
    if (error != null) {
      nodes.clear();
      edges.clear();
      matrix.clear();
    }
    return error;
  }

  /** Sets the cells of the region from the field; a message if the text is no range of a loaded sheet. */
  private String range(ExcelFormat.RangeRegion region, JTextField field, String name) {
    String text = field.getText().trim();
    if (text.isEmpty()) {
      return null;
    }
    CellReference[] cells = null;
    try {
      // A range without "!" gets the selected sheet in quotes, with quotes doubled: sheet My'Data
      // and A1:C3 give 'My''Data'!A1:C3.
      cells = ExcelFormat.parseRange(text.indexOf('!') >= 0 ? text
          : "'" + String.valueOf(sheet.getSelectedItem()).replace("'", "''") + "'!" + text);
    } catch (IllegalArgumentException e) {
      // no range
    }
    // Set even when parsing failed (null cells), and the region's validity decides the message.
    region.setCells(cells);
    return region.isValid() ? null : "The " + name + " range \"" + text + "\" is no cell range like A1:C10 of a sheet.";
  }

  /** The index of the column named in the field (a letter name like "B"), or -1. */
  private static int column(JTextField field) {
    String text = field.getText().trim().toUpperCase();
    // One to three letters only, zero-based: "B" gives 1 and "AA" gives 26. Anything else gives
    // -1.
    return text.matches("[A-Z]{1,3}") ? CellReference.convertColStringToIndex(text) : -1;
  }

  /**
   * Reads the workbook into the graph with the applied regions (the active document takes the
   * imported values as its data attributes): a group column puts the nodes into group nodes. Then
   * labels each node with its label value and lays the graph out (organic, groups around their
   * nodes).
   */
  public void ā(fA graph) throws IOException {
    // The hierarchy must exist before reading, so group nodes can be made. An existing one is
    // reused.
    if (format.getNodes().hasValueColumn()) {
      y.I.A.A_2 hierarchy = graph.Ŋ() != null ? graph.Ŋ() : new y.I.A.A_2(graph);
      hierarchy.ā(new y.I.A.S());
    }
    // No stream is passed; the read relies on the sheets loaded before the dialog.
    format.ā(graph, (java.io.InputStream) null);
    ExcelFormat.NodeRegion nodes = format.getNodes();
    // The label column is a sheet column, so minCol is subtracted. With range C1:F9 and label
    // column E, 4 - 2 = 2 is the list position.
    String name = nodes.hasLabelColumn() ? nodes.columnNames().get(nodes.getLabelColumn() - nodes.minCol) : format.getNodeLabelName();
    I<W> label = ((B.A.A.B.J.G) B.A.A.R.F.ą().ā()).ā(B.A.A.C.A_2.class).ā(W.class).ă(name);
    for (W node : graph.ğ()) {
      Object value = label == null ? null : label.Ă(node);
      if (value != null) {
        // Whole numbers lose their ".0": 42.0 gives "42". Other values go through H.Ă.
        boolean whole = value instanceof Double && (Double) value == Math.rint((Double) value);
        graph.ā(node, whole ? Long.toString(((Double) value).longValue()) : B.A.A.C.H.Ă(value));
        MA r = graph.ğ(node);
        // Only widens, to the label width + 10; the height stays.
        r.setSize(Math.max(r.getWidth(), r.getLabel().getWidth() + 10), r.getHeight());
      }
    }
    // The layout runs last, after the nodes have their label widths.
    new y.B.j().ā(graph);
  }
}
