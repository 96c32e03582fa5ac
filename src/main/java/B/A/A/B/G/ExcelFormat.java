/*
 * Builds a graph from spreadsheet cells read with Apache POI, opening legacy .xls or .xlsx files
 * depending on the xlsx flag. loadSheets wraps each non-empty sheet in a SheetTableModel, and
 * callers then give cell ranges to three regions: a node table, an edge table with source and
 * target columns, and an adjacency matrix. A region is usable only while its range names a loaded
 * sheet. The input overload of ā loads sheets if none are cached, then runs the node, matrix and
 * edge regions in that order, all sharing one label-to-node map so the same cell value resolves to
 * the same node. Column values go into per-column bindings whose value class is inferred from the
 * cell types.
 */
package B.A.A.B.G;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Date;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Set;

import javax.swing.table.AbstractTableModel;
import javax.swing.table.TableModel;

import org.apache.poi.hssf.usermodel.HSSFWorkbook;
import org.apache.poi.ss.formula.Formula;
import org.apache.poi.ss.usermodel.Cell;
import org.apache.poi.ss.usermodel.DateUtil;
import org.apache.poi.ss.usermodel.Row;
import org.apache.poi.ss.usermodel.Sheet;
import org.apache.poi.ss.usermodel.Workbook;
import org.apache.poi.ss.util.CellReference;
import org.apache.poi.xssf.usermodel.XSSFWorkbook;

import B.A.A.C.I;
import y.A.J;
import y.A.W;
import y.I.MA;
import y.I.fA;

/**
 * Tabular data IO handler.
 *
 */
public class ExcelFormat extends y.H.G {

  public static final int NODE_TYPE = 0;
  public static final int EDGE_TYPE = 1;

  private static final String NODE_LABEL_NAME = "Node Label";
  private static final String EDGE_VALUE_NAME = "Edge Value";
  private static final String NODE_DATA_NAME = "Node Data";
  private static final String EDGE_DATA_NAME = "Edge Data";

  private final MatrixRegion matrix;
  private final NodeRegion nodes;
  private final EdgeRegion edges;

  /**
   * Maps a label cell value to the node made for it during one read; shared by all three regions
   * and emptied by clearState, so labels only match within a single read.
   */
  private final Map<Object, W> nodesByValue;

  /**
   * Chooses the POI workbook class in openWorkbook and the strings returned by ā() and ă().
   */
  private boolean xlsx;

  private String nodeLabelName;
  private String edgeValueName;
  
  /**
   * Binding that getNode writes each new node's label into; set by createNodes from the label
   * column, otherwise created on demand by the matrix or edge region.
   */
  private I<W> nodeAccessor;
  /**
   * Null until loadSheets runs; while null, every region's isValid is false, and the input
   * overload of ā loads sheets from its stream.
   */
  private SheetTableModel[] sheetModels;

  /**
   * Non-null only while the input overload of ā is running, since getNode and the regions create
   * items through it.
   */
  private fA graph;
  
  public ExcelFormat() {
    this(false);
  }

  public ExcelFormat(boolean xlsx) {
    this.xlsx = xlsx;
    this.nodesByValue = new HashMap<Object, W>();
    this.matrix = new MatrixRegion();
    this.nodes = new NodeRegion();
    this.edges = new EdgeRegion();
    setNames(null, null);
  }

  /**
   * Clears all ranges, headers and column choices as well as the cached sheets, so the next read
   * parses its input stream again.
   */
  public void reset() {
    matrix.clear();
    nodes.clear();
    edges.clear();
    sheetModels = null;

    clearState();
  }

  private void clearState() {
    this.nodeAccessor = null;
    this.nodesByValue.clear();
  }

  private Workbook openWorkbook(InputStream in) throws IOException {
    return xlsx 
        ? new XSSFWorkbook(in)
        : new HSSFWorkbook(in);
  }
  
  @Override
  public String ā(){
    return xlsx ? "MS Excel 2007 XML" : "MS Excel 97/2000/XP";
  }

  @Override
  public String ă(){
    return xlsx ? "xlsx" : "xls";
  }

  @Override
  public void ā(fA w, OutputStream out) throws IOException {
    //not supported
  }

  /**
   * Sheets cached by an earlier loadSheets call are reused and the stream is then not read, so a
   * caller can pick ranges from loaded sheets before building the graph.
   */
  @Override
  public void ā(fA w, InputStream in) throws IOException {
    if (sheetModels==null){
      loadSheets(in);
    }
    
    try {
      // Drops labels from any earlier read so nodes are never looked up in a graph they do not
      // belong to.
      clearState();
      this.graph = w;
      this.graph.Ą();
      
      // Nodes go first so their label column fixes nodeAccessor and the label map before the
      // matrix and edge regions look up the same labels.
      if(nodes.isValid()){
        nodes.createNodes();
      }
      
      if(matrix.isValid()){
        matrix.createMatrixEdges();        
      }
      
      if(edges.hasSourceColumn() && edges.hasTargetColumn()){
        edges.createEdges();
      }
    } finally {
      // Clearing the graph in finally means a failed read leaves no graph reference behind.
      this.graph = null;
    }
  }

  /**
   * Each call parses a new workbook and replaces the cached models, and the regions' ranges refer
   * to these sheets by name.
   */
  public void loadSheets(InputStream in) throws IOException {
    Workbook excel = openWorkbook(in);
    clearState();
    List<Sheet> sheets = new ArrayList<Sheet>(excel.getNumberOfSheets());

    for(int i = 0; i < excel.getNumberOfSheets(); i++){
      Sheet s = excel.getSheetAt(i);
      // A sheet whose first row is missing is treated as empty and left out, so sheetModels may
      // hold fewer entries than the workbook has sheets.
      if (s.getRow(s.getFirstRowNum())!=null){
        sheets.add(s);
      }
    }
    
    sheetModels = new SheetTableModel[sheets.size()];
    for (int i=0; i<sheets.size(); i++){
      sheetModels[i] = new SheetTableModel(sheets.get(i));
    }
  }

  public MatrixRegion getMatrix() {
    return matrix;
  }

  public NodeRegion getNodes() {
    return nodes;
  }

  public EdgeRegion getEdges() {
    return edges;
  }

  /**
   * Returns node attribute names at index 0 and edge attribute names at index 1; the edge names
   * come from EdgeRegion.columnNames and so hold null at the source and target positions.
   */
  public List<String>[] getAttributeNames(){
    ArrayList<String> nColumns = new ArrayList<String>();
    ArrayList<String> eColumns = new ArrayList<String>();
    
    if(nodes.isValid()){
      nColumns = nodes.columnNames();
    }
    
    boolean hasLabel = nodes.hasLabelColumn();
    
    // A matrix or edge region needs a label attribute for nodes; when the node region has no label
    // column, the label name is put first, and hasLabel stops it being added twice.
    if(matrix.isValid()){      
      eColumns.add(edgeValueName);
      
      if(!hasLabel){
        nColumns.add(0, nodeLabelName);
        hasLabel = true;
      }
    }
    
    if(edges.isValid()){
      eColumns = edges.columnNames();
      if(!hasLabel){
        nColumns.add(0, nodeLabelName);
      }
    }
    
    return new ArrayList[]{nColumns, eColumns};
  }
  
  /**
   * A label seen for the first time creates a node through graph.ć() and, when nodeAccessor is
   * set, stores the label on it; later calls with an equal label return that node. A null label is
   * a valid HashMap key, so all null cells share one node.
   */
  private W getNode(Object label){
    W node;

    if (nodesByValue.containsKey(label)){
      node = nodesByValue.get(label);
    } else {
      node = graph.ć();
      nodesByValue.put(label, node);

      if (nodeAccessor!=null){
        setBoundValue(nodeAccessor, node, label);
      }
    }
    
    return node;
  }
  
  /**
   * A null value is stored as null; otherwise the value goes through the converter registered for
   * the accessor's value class, and if no converter exists null is stored instead.
   */
  private static <T>void setBoundValue(I<T> accessor, T o, Object value){
    if (value==null){
      accessor.ā(o, null);
      return;
    } else {
      Class<?> returnType = accessor.ā();
      B.A.A.C.C_2 converter = B.A.A.C.H.ā(returnType);
      accessor.ā(o, converter!=null ? converter.ā(value) : null);
    }    
  }
  
  /**
   * Appends the first free number at or above start, e.g. with "Node Data 3" taken, name "Node
   * Data " and start 3 give "Node Data 4".
   */
  private static String uniqueName(Set<String> set, String name, int start){
    int i = start;
    
    while (set.contains(name + i)){
      i++;
    }
    return name + i;
  }
  
  /**
   * Merges per-column classes over columns col1 to col2-1, where any two different non-null
   * classes give String; e.g. Double, null, Double gives Double, while Double, Boolean gives
   * String.
   */
  private static Class<?> rangeClass(SheetModel model, int col1, int col2, int row1, int row2){
    Class<?> c = null;
    
    for (int i=col1; i<col2; i++){
      Class<?> c1 = columnClass(model, i, row1, row2);
      if (c==null){
        c = c1;
      } else if (c1!=null && !c.equals(c1)){
        return String.class;
      }
    }
    
    return c;
  }
  
  /**
   * Rows row1 to row2-1 are checked; the first class fixes the type and any different later class
   * turns it into String. An empty row range returns null.
   */
  private static Class<?> columnClass(SheetModel model, int col, int row1, int row2){
    Class<?> c = null;
    
    for (int j=row1; j<row2; j++){
      Class<?> c1 = model.getCellClass(j, col);
      if (c==null){
        c = c1;
      } else if (c1!=null && !c.equals(c1)){
        return String.class;
      }
    }
    
    return c;
  }

  /**
   * Same merge rule for two classes: (null, Double) gives Double and (Double, Boolean) gives
   * String.
   */
  private static Class<?> mergeClass(Class<?> c1, Class<?> c2){
    if (c1==null){
      return c2;
    }  else if (c2!=null && !c1.equals(c2)) {
      return String.class;
    } else {
      return c1;
    }
  }
  
  /**
   * Each spec becomes a binding made by the factory for the spec's owner type with the spec's name
   * and value class. A null spec keeps a null slot, so list index i always matches column
   * minCol+i.
   */
  private static <T>List<I<T>> createBindings(Collection<ColumnSpec<T>> columns){
    B.A.A.B.J.G graph = (B.A.A.B.J.G)B.A.A.R.F.ą().ā();
    B.A.A.C.A_2 factory = (graph==null)
        ? null
        : graph.ā(B.A.A.C.A_2.class);
    // Thrown when either the object returned by B.A.A.R.F.ą().ā() or its A_2 lookup is null, so
    // bindings can only be made while that lookup succeeds.
    if (factory==null){
      throw new IllegalStateException("No GraphDocument available.");
    }
    
    List<I<T>> bindings = new ArrayList<I<T>>(columns.size());
    for (ColumnSpec<T> col: columns){
      if (col!=null){
        bindings.add(factory.ā(col.getType()).ā(col.getName(), col.getValueClass()));
      } else {
        bindings.add(null);
      }
    }
    
    return bindings;
  }
  
  /**
   * Builds one binding with the same factory lookup and failure rule as createBindings.
   */
  private static <T> I<T> createBinding(Class<T> owner, String name, Class<?> valueType){
    B.A.A.B.J.G graph = (B.A.A.B.J.G)B.A.A.R.F.ą().ā();
    B.A.A.C.A_2 factory = (graph==null)
        ? null
        : graph.ā(B.A.A.C.A_2.class);
    if (factory==null){
      throw new IllegalStateException("No GraphDocument available.");
    }
    
    return factory.ā(owner).ā(name, valueType);
  }
  
  public SheetModel[] getSheetModels() {
    return sheetModels;
  }

  @Override
  public boolean ą() {
    return false;
  }

  public boolean isXlsx() {
    return xlsx;
  }

  public void setXlsx(boolean xlsx) {
    this.xlsx = xlsx;
  }

  public String getNodeLabelName() {
    return nodeLabelName;
  }

  public String getEdgeValueName() {
    return edgeValueName;
  }

  public void setNames(String nodeLabel, String edgeValue) {
    this.nodeLabelName = (nodeLabel!=null) ? nodeLabel : NODE_LABEL_NAME; 
    this.edgeValueName = (edgeValue!=null) ? edgeValue : EDGE_VALUE_NAME; 
  }

  /**
   * A single reference like "Sheet1!B2" gives the same cell twice, and "Sheet1!A1:C5" gives both
   * corners; input that CellReference cannot parse into indices gives null.
   */
  static CellReference[] parseRange(String range){
    CellReference[] cells = new CellReference[2];
    
    try {
      String[] spl = range.split(Character.toString(':'));
      if (spl.length==1){
        cells[0] = new CellReference(spl[0]);
        cells[1] = cells[0];
      } else {
        cells[0] = new CellReference(spl[0]);
        cells[1] = new CellReference(spl[1]);        
      }
      return cells;
    } catch (NumberFormatException e) {
      return null;
    } catch (StringIndexOutOfBoundsException e) {
      return null;
    }
  }
  
  /**
   * Exposes a loaded sheet as a Swing table plus its bounds and a per-cell value class that drives
   * binding types.
   */
  public static interface SheetModel extends TableModel {
    public String getSheetName();
    public Class<?> getCellClass(int row, int column);
    public int getLastRow();
    public int getLastColumn();
    public int getFirstRow();
    public int getFirstColumn();
  }

  /**
   * Holds a rectangular range on one sheet, with zero-based inclusive bounds; -1 in any bound
   * means no range is set.
   */
  protected abstract class RangeRegion {
    protected CellReference[] cells;
    protected int minRow;
    protected int maxRow;
    protected int minCol;
    protected int maxCol;

    protected RangeRegion(){
      reset();
    }
    
    private void reset(){
      cells = null;
      this.minRow = -1;
      this.maxRow = -1;
      this.minCol = -1;
      this.maxCol = -1;      
    }
    
    public void clear(){
      reset();
    }
    
    public CellReference[] getCells() {
      return cells;
    }

    /**
     * Corners may come in any order, e.g. C5 and A1 give rows 0 to 4 and columns 0 to 2; null or a
     * one-element array clears the range.
     */
    public void setCells(CellReference[] c) {
      this.cells = c;
      if (c!=null && c.length>1){
        minRow = Math.min(c[0].getRow(), c[1].getRow());
        maxRow = Math.max(c[0].getRow(), c[1].getRow());

        minCol = Math.min(c[0].getCol(), c[1].getCol());
        maxCol = Math.max(c[0].getCol(), c[1].getCol());
      } else {
        reset();
      }
    }

    /**
     * The sheet is taken from the first corner, and a reference without a sheet prefix has no
     * sheet name, so it never matches a loaded sheet.
     */
    public boolean isValid(){
      return cells!=null
          && minRow>-1 && minCol>-1
          && sheetModels!=null 
          && findModel(cells[0].getSheetName())!=null; 
    }
    
    /**
     * Callers must check isValid first, as an unmatched sheet name throws here.
     */
    protected SheetModel model(){
      SheetModel model = findModel(cells[0].getSheetName());
      if (model==null){
        throw new IllegalStateException("No model for sheet name: "+cells[0].getSheetName());
      }
      
      return model;
    }
    
    private SheetModel findModel(String sheetName){
      for (SheetTableModel stm: sheetModels){
        if (stm.getSheetName().equals(sheetName)){
          return stm;
        }
      }
      
      return null;
    }
  }
  
  /**
   * Adds an optional header row, kept as an offset of one on minRow so the data rows exclude it.
   */
  protected abstract class HeaderRegion extends RangeRegion {
    protected boolean useHeaderRow;
    
    protected HeaderRegion(){
      super();
      resetHeader();
    }
    
    private void resetHeader(){
      useHeaderRow = false;      
    }
    
    @Override
    public void clear() {
      super.clear();
      resetHeader();
    }

    /**
     * Applies the header offset to a newly set range, e.g. rows 0 to 4 with a header give data
     * rows 1 to 4.
     */
    @Override
    public void setCells(CellReference[] c) {
      super.setCells(c);
      if (minRow>-1){
        minRow = useHeaderRow ? minRow + 1 : minRow;
      }
    }

    public boolean isUseHeaderRow() {
      return useHeaderRow;
    }

    /**
     * Only a real change shifts minRow, and only when a range is set, so calling this before or
     * after setCells gives the same bounds.
     */
    public void setUseHeaderRow(boolean useHeaderRow) {
      if (this.useHeaderRow!=useHeaderRow){
        this.useHeaderRow = useHeaderRow;
        
        //adjust row value
        if (minRow>-1){
          minRow = useHeaderRow ? minRow + 1 : minRow - 1;
        }
      }
    }
    
    protected abstract int itemCount();
    
    /**
     * Header text comes from the row of the first corner, not from minRow, which already skips the
     * header.
     */
    protected ArrayList<String> columnNames(){
      SheetModel model = model();
      
      Set<String> names = new HashSet<String>();
      ArrayList<String> cols = new ArrayList<String>(maxCol-minCol+1);
      
      for (int i=minCol; i<=maxCol; i++){
        String s = (useHeaderRow)
            ? model.getValueAt(cells[0].getRow(), i).toString() 
            : null;
        
        // Blank or repeated names are replaced by a generated one numbered from the one-based
        // column, e.g. headers "id", "" and "id" in columns B to D give "id", "Node Data 3" and
        // "Node Data 4".
        if (s==null || s.trim().length()==0 || names.contains(s)){
          s = uniqueName(names, NODE_DATA_NAME + " ", i+1);
        }
        names.add(s);
        cols.add(s);
      }
      
      return cols;
    }
    
    /**
     * Pairs each column name with the class of its data cells; a null name gives a null spec,
     * which later means no binding for that column.
     */
    protected <T>Collection<ColumnSpec<T>> columnSpecs(Class<T> type){
      SheetModel model = model();
      ArrayList<String> cols = columnNames();
      
      List<ColumnSpec<T>> specs =  new ArrayList<ColumnSpec<T>>(cols.size());
      for (int i=0; i<cols.size(); i++){
        if (cols.get(i)==null){
          specs.add(null);
          continue;
        }
        
        // The upper bound is exclusive, so maxRow + 1 covers the last data row.
        Class<?> valueType = columnClass(model, minCol + i, minRow, maxRow + 1);
        specs.add(new ColumnSpec<T>(type, cols.get(i), valueType));
      }
      
      return specs;
    }
  }
  
  /**
   * Reads one node per data row, keyed by an optional label column, with an optional value column
   * naming another node to link to.
   */
  public class NodeRegion extends HeaderRegion {
    private int labelColumn;
    private int valueColumn;
    
    private NodeRegion(){
      super();
      resetColumns();
    }

    private void resetColumns(){
      this.labelColumn = -1;
      this.valueColumn = -1;
    }

    @Override
    public void clear() {
      super.clear();
      resetColumns();
    }

    public int getLabelColumn() {
      return labelColumn;
    }

    public void setLabelColumn(int labelColumn) {
      this.labelColumn = labelColumn;
    }

    public int getValueColumn() {
      return valueColumn;
    }

    public void setValueColumn(int valueColumn) {
      this.valueColumn = valueColumn;
    }
    
    /**
     * The column is an absolute sheet index and counts only when it lies inside the range; the
     * default -1 never does.
     */
    public boolean hasLabelColumn(){
      return isValid() && labelColumn>=minCol && labelColumn<=maxCol;
    }
    
    public boolean hasValueColumn(){
      return isValid() && valueColumn>=minCol && valueColumn<=maxCol;
    }
    
    @Override
    protected int itemCount() {
      return isValid() ? (maxCol-minCol+1) : -1;
    }
    
    /**
     * Every column, the label one included, becomes an attribute binding. The label column's
     * binding also serves as nodeAccessor so nodes made later by the matrix or edge region get
     * their label stored in the same attribute.
     */
    private void createNodes(){
      SheetModel model = model();
      List<I<W>> bindings = createBindings(columnSpecs(W.class));
      
      boolean hasLabels = hasLabelColumn();
      if (hasLabels){
        nodeAccessor = bindings.get(labelColumn-minCol);
      }
      
      y.I.A.A_2 view = graph.Ŋ();
      MA c = getCopier(view);
      // Links are made only when a value column is set and the graph returns a view from Ŋ().
      boolean linkValues = hasValueColumn() && view!=null; 
      
      for (int i=minRow; i<=maxRow; i++){
        // Without a label column nodes are keyed by their one-based position in the range as a
        // String.
        Object label = (hasLabels) ? model.getValueAt(i, labelColumn): Integer.toString(i-minRow+1);
        W n = getNode(label);
        
        if (linkValues){
          linkNode(n, model.getValueAt(i, valueColumn), view, c);
        }
        
        for (int j=minCol; j<=maxCol; j++){
          I<W> b = bindings.get(j-minCol);
          
          if (b!=null){
            setBoundValue(b, n, model.getValueAt(i, j));
          }
        }        
      }
    }

    /**
     * The target is looked up by label and created if new, so a row may name a node whose own row
     * comes later.
     */
    private void linkNode(W source, Object targetLabel, y.I.A.A_2 view, MA c){
      // An empty value cell, which the sheet model reports as "", means no link.
      if ("".equals(targetLabel)){
        return;
      }
      
      W target = getNode(targetLabel);
      if (target==null){
        return;
      }
      
      // A target the view does not yet hold is added with ē and given a fresh copy from the copier
      // before the source is attached to it.
      if (!view.Ę(target)){
        view.ē(target);
        graph.ā(target, c.createCopy());
      }
      
      // A row naming itself as its own value is not linked.
      if (!target.equals(source)){
        view.ā(source, target);
      }
    }
    
    /**
     * Returns distinct labels, 0 edges and the column count; without a label column each row
     * counts as its own node.
     */
    public int[] getSummary(){
      if (!isValid()){
        return null;
      }
      
      SheetModel model = model();
      Set<Object> set = new HashSet<Object>();
      boolean hasLabel = hasLabelColumn();
      
      for (int i=minRow; i<=maxRow; i++){
        Object o = hasLabel ? model.getValueAt(i, labelColumn) : Integer.valueOf(i-minRow+1);
        set.add(o);
      }
      
      int[] summary = new int[3];
      summary[0] = set.size(); //item count = node count
      summary[1] = 0; //edge count = 0
      summary[2] = itemCount(); //node attr count
      return summary;
    }

    /**
     * Yields a copier only when the view's Ĉ() result is a y.I.A.S; otherwise null.
     */
    private MA getCopier(y.I.A.A_2 view){
      y.A.b r = (view!=null) ? view.Ĉ() : null;
      return (r instanceof y.I.A.S) 
          ? ((y.I.A.S)r).ą() 
          : null; 
    }
  }
  
  /**
   * Reads one edge per data row between the nodes named in the source and target columns; the
   * other columns become edge attributes.
   */
  public class EdgeRegion extends HeaderRegion {
    private int sourceColumn;
    private int targetColumn;
    
    private EdgeRegion(){
      super();
      resetColumns();
    }

    private void resetColumns(){
      this.sourceColumn = -1;
      this.targetColumn = -1;
    }
    
  
    @Override
    public void clear() {
      super.clear();
      resetColumns();
    }

    public int getSourceColumn() {
      return sourceColumn;
    }

    public void setSourceColumn(int sourceColumn) {
      this.sourceColumn = sourceColumn;
    }

    public int getTargetColumn() {
      return targetColumn;
    }

    public void setTargetColumn(int targetColumn) {
      this.targetColumn = targetColumn;
    }
    
    public boolean hasSourceColumn(){
      return isValid() && sourceColumn>=minCol && sourceColumn<=maxCol;
    }
    
    public boolean hasTargetColumn(){
      return isValid() && targetColumn>=minCol && targetColumn<=maxCol;
    }

    /**
     * Source and target columns are not attributes, e.g. columns A to E with source A and target B
     * give 3.
     */
    @Override
    protected int itemCount() {
      int offset = 0;
      if (hasSourceColumn()){
        offset++;
      }
      if (hasTargetColumn()){
        offset++;
      }
      return isValid() ? (maxCol-minCol+1)-offset : -1;
    }
    
    private void createEdges(){
      if (edges.hasSourceColumn() && edges.hasTargetColumn()){
        SheetModel model = model();
        List<I<J>> bindings = createBindings(columnSpecs(J.class));
        
        // With no node label column, a label binding is made whose class merges the source and
        // target column classes, defaulting to String.
        if (nodeAccessor==null){
          Class<?> labelClass = mergeClass(columnClass(model, sourceColumn, minRow, maxRow + 1),
              columnClass(model, targetColumn, minRow, maxRow + 1));
          
  
          nodeAccessor = createBinding(W.class, nodeLabelName, 
              labelClass!=null ? labelClass : String.class);
        }
        
        // Each row makes a new edge, so a repeated source and target pair gives several edges;
        // source and target cells go through getNode, so nodes are made as needed.
        for (int i=minRow; i<=maxRow; i++){
          W source = null, target = null;
  
          for (int j=minCol; j<=maxCol; j++){
            if (j==sourceColumn){
              source = getNode(model.getValueAt(i, j));
            } else if (j==targetColumn){
              target = getNode(model.getValueAt(i, j));
            }
          }

          if (source!=null && target!=null){
            J e = graph.ā(source, target);
            
            for (int j=minCol; j<=maxCol; j++){
              I<J> b = bindings.get(j-minCol);
              
              if (b!=null){
                setBoundValue(b, e, model.getValueAt(i, j));
              }
            }

          }
        }
      }
    }
    
    
    /**
     * Returns distinct endpoint labels compared as text, the row count as edge count, and the
     * attribute count.
     */
    public int[] getSummary(){
      if (!isValid()){
        return null;
      }
      
      SheetModel model = model();
      Set<String> set = new HashSet<String>();
      
      for (int i=minRow; i<=maxRow; i++){
        set.add(model.getValueAt(i, sourceColumn).toString());
        set.add(model.getValueAt(i, targetColumn).toString());
      }
      
      int[] summary = new int[3];
      summary[0] = set.size(); //item count = node count
      summary[1] = (maxRow-minRow) + 1; //edge count = row count
      summary[2] = itemCount(); //edge attr count
      return summary;
    }

    /**
     * Nulls at the source and target positions make columnSpecs skip them, so they get no edge
     * attribute.
     */
    @Override
    protected ArrayList<String> columnNames() {
      ArrayList<String> cols = super.columnNames();
      
      if (hasSourceColumn()){
        cols.set(sourceColumn-minCol, null);
      }
      if (hasTargetColumn()){
        cols.set(targetColumn-minCol, null);        
      }
      
      return cols;
    }
  }
  
  /**
   * Reads a block of cells as an adjacency matrix where each non-zero cell makes an edge from the
   * row's node to the column's node.
   */
  public class MatrixRegion extends RangeRegion {
    private boolean rowHeader;
    private boolean columnHeader; 
    
    private MatrixRegion(){
      super();
      resetHeaders();
    }
    
    private void resetHeaders(){
      this.rowHeader = false;
      this.columnHeader = false;
    }
    
    @Override
    public void clear() {
      super.clear();
      resetHeaders();
    }
    
    /**
     * rowHeader means the first row holds column labels, and columnHeader means the first column
     * holds row labels; either one moves the data block inward by one.
     */
    @Override
    public void setCells(CellReference[] c) {
      super.setCells(c);
      
      if (minRow>-1){
        minRow = rowHeader ? minRow + 1 : minRow;
      }
      if (minCol>-1){
        minCol = columnHeader ? minCol + 1 : minCol;
      }
    }

    public boolean isColumnHeader() {
      return columnHeader;
    }

    /**
     * Turning the header off is clamped at -1 so an unset range stays unset.
     */
    public void setColumnHeader(boolean columnHeader) {
      if (this.columnHeader!=columnHeader){
        this.columnHeader = columnHeader;
        
        minCol = columnHeader
            ? minCol + 1
            : Math.max(minCol - 1, -1); 
      } 
    }

    public boolean isRowHeader() {
      return rowHeader;
    }

    public void setRowHeader(boolean rowHeader) {
      if (this.rowHeader!=rowHeader){
        this.rowHeader = rowHeader;
   
        minRow = rowHeader
            ? minRow + 1
            : Math.max(minRow - 1, -1);
      } 
    }

    /**
     * Blank and null cells count as zero, numbers and numeric text are compared with a tolerance,
     * and any other text counts as an edge, e.g. "0.00005" is zero and "yes" is non-zero.
     */
    private boolean isNonZero(Object o){
      if (o==null){
        return false;
      } else if (o instanceof Number){
        return isNonZero(((Number)o).doubleValue());
      } else {
        String s = o.toString().trim();
        if (s.length()==0){
          return false;
        } else {
          try {
            return isNonZero(Double.parseDouble(s));
          } catch (NumberFormatException e) {
            return true;
          }
        }
      }
    }
    
    /**
     * NaN counts as zero and values within 0.0001 of zero are zero.
     */
    private boolean isNonZero(double value){
      return !Double.isNaN(value) && Math.abs(value)>0.0001;
    }

    /**
     * Returns node count, non-zero cell count and one attribute, using the same shape rules as
     * createMatrixEdges.
     */
    public int[] getSummary(){
      if (!isValid()){
        return null;
      }      
      SheetModel model = model();
      int rows = (maxRow-minRow)+1;
      int cols = (maxCol-minCol)+1;
      
      int itemCount;
      if (!rowHeader && !columnHeader){
        itemCount = Math.max(rows, cols);
      } else {
        // With one header only, the matrix is made square from the labelled side, e.g. a header
        // row over 3 data columns with 5 data rows counts only 3 rows.
        if (rowHeader && !columnHeader){
          rows = cols;
        } else if (!rowHeader && columnHeader){
          cols = rows;
        }

        Set<Object> set = new HashSet<Object>();
        
        if (columnHeader){
          for (int i=0; i<rows; i++){
            set.add(model.getValueAt(minRow + i, minCol - 1));
          }
        }
        if (rowHeader){
          for (int j=0; j<cols; j++){
            set.add(model.getValueAt(minRow - 1, minCol + j));
          }
        }
        itemCount = set.size();
      }
      
      // Counts the cells that createMatrixEdges would turn into edges.
      int edgeCount = 0;
      for (int i=0; i<rows; i++){
        for (int j=0; j<cols; j++){
          boolean b = isNonZero(model.getValueAt(minRow + i, minCol + j));
          if (b){
            edgeCount++;
          }
        }
      }
      
      int[] counts = new int[3];
      counts[0] = itemCount;
      counts[1] = edgeCount;
      counts[2] = 1; //1 edge attr for adj. matrix
      
      return counts;
    }
    
    /**
     * Labels here are numbers written as text, or header cells, and the label binding defaults to
     * String.
     */
    private void createMatrixEdges(){
      if (nodeAccessor==null){
        nodeAccessor = createBinding(W.class, nodeLabelName, String.class);
      }
      
      SheetModel model = model();
      // The edge value type covers columns minCol to maxCol and rows minRow to maxRow.
      Class<?> edgeValueType = rangeClass(model, minCol, maxCol + 1, minRow, maxRow + 1);
      I<J> edgeValueBinding = createBinding(J.class, edgeValueName, 
          edgeValueType!=null ? edgeValueType : String.class);
      
      W[] rows, cols;
      
      if (!rowHeader && !columnHeader){
        // without headers the nodes are numbered and the matrix is treated as square
        rows = new W[Math.max(maxRow-minRow+1, maxCol-minCol+1)];
        for (int i=0; i<rows.length; i++){
          rows[i] = getNode(Integer.toString(i + 1));
        }
        cols = rows;
      } else {
        // With both headers rows and columns get separate label arrays; with one, both sides share
        // one array sized from the labelled side.
        if (rowHeader && columnHeader){
          rows = new W[maxRow-minRow+1];
          cols = new W[maxCol-minCol+1];
        } else if (columnHeader){              
          rows = new W[maxRow-minRow+1];
          cols = rows;
        } else { //rowHeader
          rows = new W[maxCol-minCol+1];
          cols = rows;
        }
  
        if (columnHeader){
          for (int i=0; i<rows.length; i++){
            Object o = model.getValueAt(minRow + i, minCol - 1);
            rows[i] = getNode(o);
          }
        }
        if (rowHeader){
          for (int j=0; j<cols.length; j++){
            Object o = model.getValueAt(minRow - 1, minCol + j);
            cols[j] = getNode(o);
          }
        }        
      }

      // Cells outside the sheet's data read as "", which isNonZero treats as zero.
      for (int i=0; i<rows.length; i++){
        W source = rows[i];
        
        for (int j=0; j<cols.length; j++){
          Object edgeValue = model.getValueAt(minRow + i, minCol + j);
          boolean nonZero = isNonZero(edgeValue);
          
          if (nonZero){
            W target = cols[j];
            J edge = graph.ā(source, target);
            setBoundValue(edgeValueBinding, edge, edgeValue);
          }
        }               
      }
    }
  }

  /**
   * Wraps a POI sheet as a table model that reports "" and String for cells beyond the sheet's
   * data.
   */
  private static class SheetTableModel extends AbstractTableModel implements SheetModel {
    private final Sheet sheet;
    private final String[] rowNames;
    private final String[] columnNames;
    private int lastColumn;
    private int firstColumn;
    
    private SheetTableModel(Sheet sheet){
      super();
      this.sheet = sheet;
      lastColumn = -1;
      firstColumn = Integer.MAX_VALUE;
      
      Iterator<Row> it = sheet.rowIterator();
      while (it.hasNext()){
        Row r = it.next();
        // POI's last cell number is one past the last cell, hence the minus one; rows without
        // cells can lower firstColumn to -1.
        lastColumn = Math.max(lastColumn, r.getLastCellNum() - 1);
        firstColumn = Math.min(firstColumn, r.getFirstCellNum());
      }

      // The table is always at least 40 columns and 40 rows, named A, B, ... and 0, 1, ... so even
      // a tiny sheet shows a grid.
      columnNames = new String[Math.max(lastColumn+1, 40)];
      for (int i=0; i<columnNames.length; i++){
        columnNames[i] = CellReference.convertNumToColString(i);
      }
      
      rowNames = new String[Math.max(getLastRow() + 1, 40)];
      for (int i=0; i<rowNames.length; i++){
        rowNames[i] = Integer.toString(i);
      }      
    }

    public String getSheetName(){
      return sheet.getSheetName();
    }
    
    public int getLastRow(){
      return sheet.getLastRowNum();
    }

    public int getLastColumn(){
      return lastColumn;
    }

    public int getFirstRow(){
      return sheet.getFirstRowNum();
    }

    public int getFirstColumn(){
      return firstColumn;
    }

    public int getRowCount(){
      return rowNames.length;
    }

    public int getColumnCount(){
      return columnNames.length;
    }

    /**
     * Missing rows, missing cells and positions past the last row or column all give "", which the
     * regions treat as blank.
     */
    public Object getValueAt(int rowIndex, int columnIndex){
      return (rowIndex<=getLastRow() && columnIndex<=getLastColumn() && sheet.getRow(rowIndex)!=null)
          ? cellValue(sheet.getRow(rowIndex).getCell(columnIndex))
          : "";
    }
    
    public Class<?> getCellClass(int rowIndex, int columnIndex){
      return (rowIndex<=getLastRow() && columnIndex<=getLastColumn() && sheet.getRow(rowIndex)!=null)
          ? cellClass(sheet.getRow(rowIndex).getCell(columnIndex))
          : String.class;      
    }
    
    private static String cellToString(Cell c){
      if (c==null){
        return "";
      } else {
        int type = (c.getCellType() == Cell.CELL_TYPE_FORMULA) 
            ? c.getCachedFormulaResultType() 
            : c.getCellType();
        
        switch (type) {
          case Cell.CELL_TYPE_BOOLEAN: return Boolean.toString(c.getBooleanCellValue());
          case Cell.CELL_TYPE_FORMULA: return c.getCellFormula();
          case Cell.CELL_TYPE_NUMERIC: {
            if (DateUtil.isCellDateFormatted(c)) {
              Date d = c.getDateCellValue();
              return d.toString();
            } else {
              return Double.toString(c.getNumericCellValue());
            }
          }
          case Cell.CELL_TYPE_STRING: return c.getRichStringCellValue().getString();
          case Cell.CELL_TYPE_BLANK: 
          case Cell.CELL_TYPE_ERROR: return "";
          default: return "";
        }          
      }
    }
    
    /**
     * Formula cells use their cached result type, booleans come as Boolean, plain numbers as
     * Double, date-formatted numbers as Date text, and blank or error cells as "".
     */
    private static Object cellValue(Cell c){
      if (c==null){
        return "";
      } else {
        int type = (c.getCellType() == Cell.CELL_TYPE_FORMULA) 
            ? c.getCachedFormulaResultType() 
            : c.getCellType();
        
        switch (type) {
          case Cell.CELL_TYPE_BOOLEAN: return c.getBooleanCellValue(); 
          case Cell.CELL_TYPE_FORMULA: return c.getCellFormula();
          case Cell.CELL_TYPE_NUMERIC: {
            if (DateUtil.isCellDateFormatted(c)) {
              Date d = c.getDateCellValue();
              return d.toString();
            } else {
              return Double.valueOf(c.getNumericCellValue());
            }
          }
          case Cell.CELL_TYPE_STRING: return c.getRichStringCellValue().getString();
          default: return "";
        }          
      }
    }
    
    /**
     * Must agree with cellValue: date cells report String because their value is text, and missing
     * cells report String.
     */
    private static Class<?> cellClass(Cell c){
      if (c==null){
        return String.class;
      } else {
        int type = (c.getCellType() == Cell.CELL_TYPE_FORMULA) 
            ? c.getCachedFormulaResultType() 
            : c.getCellType();
        
        switch (type) {
          case Cell.CELL_TYPE_BOOLEAN: return Boolean.class; 
          case Cell.CELL_TYPE_NUMERIC: {
            return DateUtil.isCellDateFormatted(c) ? String.class : Double.class;
          }
          case Cell.CELL_TYPE_FORMULA: return Formula.class;
          default: return String.class;
        }          
      }
    }

  }
  
  /**
   * Describes one column to bind: the owner type, the attribute name and the inferred value class.
   */
  private static class ColumnSpec<T> {
    private final String name;
    private final Class<T> type;
    private Class<?> valueClass;
    
    private ColumnSpec(Class<T> type, String name){
      this.name = name;
      this.type = type;
    }

    private ColumnSpec(Class<T> type, String name, Class<?> valueClass){
      this(type, name);
      this.valueClass = valueClass;
    }

    
    public String getName() {
      return name;
    }

    public Class<T> getType() {
      return type;
    }

    /**
     * An all-empty column range leaves the class null, and such columns are bound as String.
     */
    public Class<?> getValueClass() {
      return (valueClass!=null) ? valueClass : String.class;
    }

    public void setValueClass(Class<?> valueClass) {
      this.valueClass = valueClass;
    }     
  }
}
