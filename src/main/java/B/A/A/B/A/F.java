/*
 * Builds a Swing editor for a list of styles, with the style list on the west side, the editor for
 * the selected style in the centre and a preview list on the east side. Selecting a style pushes
 * its index into the shared ConversionMapping model and binds the chosen item into MappingEditor.
 * MappingEditor passes that item on to TemplateSection, MappingTable and MappingDetails.
 * MappingDetails follows both the selection and the table model of the mapping table. Edits flow
 * back into the bound item through listeners that are muted while a binding is in progress.
 * PreviewList is registered on the model and shows whatever setContent receives.
 */
package B.A.A.B.A;

import B.A.A.I_2;
import B.A.A.P.AA;
import B.A.A.P.d;
import B.A.A.P.v;
import B.A.A.V.W;

import com.jidesoft.swing.TitledSeparator;

import java.awt.BorderLayout;
import java.awt.CardLayout;
import java.awt.Component;
import java.awt.Dimension;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.MouseEvent;
import java.util.ArrayList;
import java.util.Collection;
import java.util.EventObject;

import javax.swing.AbstractAction;
import javax.swing.Action;
import javax.swing.BorderFactory;
import javax.swing.Box;
import javax.swing.BoxLayout;
import javax.swing.ButtonGroup;
import javax.swing.DefaultCellEditor;
import javax.swing.DefaultListCellRenderer;
import javax.swing.DefaultListModel;
import javax.swing.JCheckBox;
import javax.swing.JComboBox;
import javax.swing.JComponent;
import javax.swing.JLabel;
import javax.swing.JList;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JPopupMenu;
import javax.swing.JRadioButton;
import javax.swing.JRootPane;
import javax.swing.JScrollPane;
import javax.swing.JSpinner;
import javax.swing.JTable;
import javax.swing.JTextArea;
import javax.swing.JTextField;
import javax.swing.ListCellRenderer;
import javax.swing.ListSelectionModel;
import javax.swing.LookAndFeel;
import javax.swing.SpinnerNumberModel;
import javax.swing.SwingUtilities;
import javax.swing.border.EtchedBorder;
import javax.swing.event.ChangeEvent;
import javax.swing.event.ChangeListener;
import javax.swing.event.DocumentEvent;
import javax.swing.event.DocumentListener;
import javax.swing.event.ListSelectionEvent;
import javax.swing.event.ListSelectionListener;
import javax.swing.event.TableModelEvent;
import javax.swing.event.TableModelListener;
import javax.swing.table.DefaultTableCellRenderer;
import javax.swing.table.TableCellEditor;
import javax.swing.table.TableCellRenderer;
import javax.swing.table.TableModel;

import y.E.k;
import y.I.MA;
import y.I.g;
import y.I.y_2;

public class F {
  /**
   * Resource key for the text that ValueRenderer shows in cells whose value is null.
   */
  static final String UNDEFINED_ITEM = "UndefinedItem";
  /**
   * The next three constants are card keys in MappingDetails' CardLayout, so each must stay
   * distinct from the others and from any key returned by a mapping's Ĉ().
   */
  static final String INCOMPLETE_MAPPING_PANEL_KEY = "INCOMPLETE_MAPPING_PANEL_KEY";
  static final String NO_SELECTION_PANEL_KEY = "NO_SELECTION_PANEL_KEY";
  static final String NO_MAPPING_PANEL_KEY = "NO_MAPPING_PANEL_KEY";
  private static final String NAME_SUFFIX = ".name";
  /**
   * Width and height passed to PreviewList's renderer, also used to size the preview scroll pane.
   */
  private static final int PREVIEW_SIZE = 100;
  private static final int ROW_HEIGHT = 20;
  private final JPanel root;
  /**
   * Must stay declared above styleList, because field initializers run in textual order and the
   * StyleTable constructor already reads model.getItems() and model.getSelectedItem().
   */
  private final ConversionMapping model = new ConversionMapping ( );
  private final MappingEditor editor;
  /**
   * Created during field initialization, before the constructor body assigns editor; its selection
   * listener reaches editor only when a selection event fires later.
   */
  private final StyleTable styleList = new StyleTable ( );
  private final PreviewList mappingList;

  /**
   * The order matters: the view is laid out before the model is rebuilt, so the preview list is
   * already registered when the rebuild runs, and the style list starts with nothing selected.
   */
  public F() {
    editor = new MappingEditor ( );
    mappingList = new PreviewList ( PREVIEW_SIZE, PREVIEW_SIZE );
    styleList.Ă ( 2, 2 );
    root = new JPanel ( );
    buildLayout ( );
    model.addListener ( mappingList );
    model.rebuildSourceModels ( );
    styleList.selectIndex ( -1 );
  }

  /**
   * Lays out three columns: style list (WEST), style details (CENTER) and template preview (EAST),
   * each headed by a TitledSeparator whose text comes from text().
   */
  private void buildLayout() {
    JPanel topLeftPanel, topRightPanel, leftPanel;
    leftPanel = new JPanel ( new BorderLayout ( 0, 5 ) );
    leftPanel.add ( new TitledSeparator ( text ( "StyleTitle" ) ), BorderLayout.NORTH );
    leftPanel.setBorder ( BorderFactory.createEmptyBorder ( 0, 1, 0, 17 ) );
    leftPanel.add ( styleList.ā ( ), BorderLayout.CENTER );
    topLeftPanel = new JPanel ( new BorderLayout ( 0, 5 ) );
    topLeftPanel.add ( new TitledSeparator ( text ( "StyleDetailsTitle" ) ), BorderLayout.NORTH );
    topLeftPanel.add ( editor.getPanel ( ), BorderLayout.CENTER );
    topRightPanel = new JPanel ( new BorderLayout ( 0, 5 ) );
    topRightPanel.add ( new TitledSeparator ( text ( "TemplateViewTitle" ) ), BorderLayout.NORTH );
    topRightPanel.setBorder ( BorderFactory.createEmptyBorder ( 0, 11, 0, 1 ) );
    JScrollPane previewScrollPane = new JScrollPane ( mappingList.getList ( ) );
    // Preferred size works out to 120 x 220 pixels: 20 px more than the preview width and 200 px
    // more than one row.
    previewScrollPane.setPreferredSize ( new Dimension ( PREVIEW_SIZE + 20, ROW_HEIGHT + 200 ) );
    topRightPanel.add ( previewScrollPane, BorderLayout.CENTER );
    root.setBorder ( BorderFactory.createEmptyBorder ( 0, 5, 5, 5 ) );
    root.setLayout ( new BorderLayout ( ) );
    root.add ( leftPanel, BorderLayout.WEST );
    root.add ( topLeftPanel, BorderLayout.CENTER );
    root.add ( topRightPanel, BorderLayout.EAST );
  }

  public JPanel getComponent() {
    return root;
  }

  public void reset() {
    model.reset ( );
  }

  /**
   * Writes defaults, then selects the first style, or selects nothing (-1) when the item list is
   * empty so the editor is not bound to a row that does not exist.
   */
  public void update() {
    model.writeDefaults ( );
    styleList.selectIndex ( model.getItems ( ).getSize ( ) > 0 ? 0 : -1 );
  }

  /**
   * Returns null when no style item is selected; otherwise returns the ă() value of the selected
   * item.
   */
  public B_2 getSelectedStyle() {
    B.A.A.B.A.A_2 current = model.getSelectedItem ( );
    return current != null ? current.ă ( ) : null;
  }

  /**
   * Removes any active cell editor from the mapping table before the source models are rebuilt, so
   * a half-finished cell edit is not left pointing at the old models.
   */
  public void clearEditor() {
    editor.stopEditing ( );
    model.rebuildSourceModels ( );
  }

  public static I_2 propertiesMapper() {
    return B.A.A.L.D_2.ā ( ).Ă ( "B.A.A.B.A.PropertiesMapper" );
  }

  /**
   * Looks up aKey as given. nameText instead appends ".name", so nameText("LabelIndexItem") looks
   * up "LabelIndexItem.name".
   */
  public static String text( String aKey ) {
    return propertiesMapper ( ).ā ( aKey );
  }

  public static String nameText( String aKey ) {
    return propertiesMapper ( ).ā ( aKey + NAME_SUFFIX );
  }

  /**
   * Hands the action to the registry together with C_2.ā() and the property mapper, then returns
   * the same instance so calls can be nested inside add(...).
   */
  public static <T extends Action> T register( T aAction ) {
    B.A.A.K.P.ā ( ).ā ( aAction, B.A.A.__.C_2.ā ( ), propertiesMapper ( ) );
    return aAction;
  }

  /**
   * Builds a read-only, wrapping text block that looks like a label: it is not focusable, not
   * opaque, and setCursor(null) makes it inherit its parent's cursor.
   */
  static JPanel noteBox( String aText ) {
    JTextArea noteText = new JTextArea ( aText );
    noteText.setEditable ( false );
    noteText.setCursor ( null );
    noteText.setOpaque ( false );
    noteText.setFocusable ( false );
    noteText.setLineWrap ( true );
    noteText.setWrapStyleWord ( true );
    LookAndFeel.installColorsAndFont ( noteText,
        "Label.background", "Label.foreground", "Label.font" );
    JPanel panel = new JPanel ( new GridBagLayout ( ) );
    // gridwidth and gridheight of 0 equal GridBagConstraints.REMAINDER, and weights of 1.0 let the
    // text fill the panel from the top-left corner.
    panel.add ( noteText, new GridBagConstraints (
        0, 0, 0, 0, 1.0, 1.0, GridBagConstraints.FIRST_LINE_START,
        GridBagConstraints.BOTH, new Insets ( 0, 0, 0, 0 ), 0, 0 ) );
    return panel;
  }

  /**
   * Adds one extra entry to the popup: M.Ă when valueType is exactly MA, or M.ă when it is exactly
   * y_2. Class equality is used, so subclasses get no extra entry.
   */
  public static JPopupMenu createPopupMenu( Class<?> valueType, d aNotifier ) {
    B.A.A.P.C_2 builder = new B.A.A.P.C_2 ( );
    builder.ā ( true );
    builder.Ă ( true );
    if ( MA.class.equals ( valueType ) ) {
      builder.ā ( M.Ă );
    }
    if ( y_2.class.equals ( valueType ) ) {
      builder.ā ( M.ă );
    }
    return builder.ā ( valueType, aNotifier );
  }

  /**
   * True only when the mapping and its Ă() value are both non-null and Ă().Ă() equals "template".
   * A null mapping yields false instead of an exception.
   */
  static boolean hasTemplate( N aMapping ) {
    return aMapping != null &&
        aMapping.Ă ( ) != null &&
        "template".equals ( aMapping.Ă ( ).Ă ( ) );
  }

  static void showNoProperties( JRootPane root ) {
    JOptionPane.showMessageDialog (
        root,
        text ( "Information.NoProperties.Text" ),
        text ( "Information.NoProperties.Title" ),
        JOptionPane.INFORMATION_MESSAGE
    );
  }

  /**
   * Maps an origin to display text. NOT_APPLICABLE uses a fixed key. DATA_PROPERTY appends ă(), so
   * ă() = "width" looks up "Origin.DataProperty.width.name". Any other kind returns ă()
   * untranslated.
   */
  static String originText( K aOrigin ) {
    switch (aOrigin.ā ( )) {
      case NOT_APPLICABLE:
        return nameText ( "Origin.NotApplicable" );
      case DATA_PROPERTY:
        return nameText ( "Origin.DataProperty." + aOrigin.ă ( ) );
    }
    return aOrigin.ă ( );
  }

  /**
   * Form below the mapping table for the selected mapping row: a label-index spinner, a fit
   * checkbox and a card area that shows the mapping's own component or a note. It must be
   * registered both as the table's selection listener and as its model listener.
   */
  static class MappingDetails implements ListSelectionListener, TableModelListener {

    private final CardLayout cards;
    private final JPanel cardPanel;
    private final JLabel titleLabel;
    private final JCheckBox fitCheckBox;
    /**
     * Controls enabled only when the target is the labelText property of a y.A.W item; each of
     * them is also in mappingComponents.
     */
    private final Collection<JComponent> labelTextComponents;
    private final Collection<JComponent> mappingComponents;
    private final JSpinner labelIndexSpinner;
    private final JPanel panel;
    /**
     * The mapping-supplied card currently in the layout, removed from the CardLayout before the
     * next mapping is shown.
     */
    private JComponent currentCard;
    private int selectedRow;
    private B.A.A.B.A.A_2 source;
    /**
     * False while the form is being filled in code. The spinner and checkbox fire ChangeEvents
     * when set programmatically, and commitValue must ignore those.
     */
    private boolean ready;

    MappingDetails() {
      cards = new CardLayout ( );
      cardPanel = new JPanel ( cards );
      labelTextComponents = new ArrayList<JComponent> ( );
      mappingComponents = new ArrayList<JComponent> ( );
      panel = new JPanel ( );
      selectedRow = -1;
      // Shown range is 1 to 10, while the stored value is 0-based, so the stored value ranges from
      // 0 to 9.
      labelIndexSpinner = new JSpinner ( new SpinnerNumberModel ( 1, 1, 10, 1 ) );
      labelIndexSpinner.addChangeListener ( new ChangeListener ( ) {
        public void stateChanged( ChangeEvent aEvent ) {
          commitValue ( );
        }
      } );
      mappingComponents.add ( labelIndexSpinner );
      fitCheckBox = new JCheckBox ( );
      fitCheckBox.addChangeListener ( new ChangeListener ( ) {
        public void stateChanged( ChangeEvent aEvent ) {
          commitValue ( );
        }
      } );
      labelTextComponents.add ( fitCheckBox );
      mappingComponents.add ( fitCheckBox );
      titleLabel = new JLabel ( text ( "ConversionSectionTitle" ) );
      buildCards ( );
      buildForm ( );
      showMapping ( null );
      setPanelEnabled ( false );
      // Set last, so change events fired during construction are ignored by commitValue.
      ready = true;

    }

    /**
     * Writes the spinner and checkbox back into the mapping of the selected row. It does nothing
     * without a bound source or while ready is false.
     */
    private void commitValue() {
      if ( source == null || !ready ) {
        return;
      }
      N mapping = source.ā ( selectedRow );
      if ( mapping != null ) {
        Object index = labelIndexSpinner.getValue ( );
        Boolean fit = fitCheckBox.isSelected ( );
        // Converts the 1-based spinner value to the 0-based stored value: a spinner showing 3 is
        // stored as 2.
        mapping.ā ( B.A.A.__.C_2.ā ( Integer.valueOf ( ( Integer ) index - 1 ), fit ) );
      }
    }

    /**
     * Row 0 holds the label-index label and spinner, then the fit label and checkbox. Row 1 holds
     * a separator spanning all four columns that carries titleLabel. Row 2 holds the card panel,
     * which takes all the extra space.
     */
    private void buildForm() {
      GridBagConstraints gc;
      panel.setLayout ( new GridBagLayout ( ) );
      gc = new GridBagConstraints ( );
      gc.fill = GridBagConstraints.HORIZONTAL;
      gc.gridy = 0;
      gc.insets = new Insets ( 0, 1, 0, 0 );
      JLabel labelIndexLabel = new JLabel ( nameText ( "LabelIndexItem" ) );
      mappingComponents.add ( labelIndexLabel );
      panel.add ( labelIndexLabel, gc );
      gc.gridx = 1;
      gc.insets = new Insets ( 0, 5, 0, 0 );
      panel.add ( labelIndexSpinner, gc );
      gc.gridx = 2;
      gc.insets = new Insets ( 0, 20, 0, 0 );
      JLabel checkLabel = new JLabel ( nameText ( "FitNodeToLabelItem" ) );
      labelTextComponents.add ( checkLabel );
      mappingComponents.add ( checkLabel );
      panel.add ( checkLabel, gc );
      gc.gridx = 3;
      gc.insets = new Insets ( 0, 5, 0, 0 );
      panel.add ( fitCheckBox, gc );
      gc.gridy = 1;
      gc.gridx = 0;
      gc.gridwidth = 4;
      gc.insets = new Insets ( 5, 1, 0, 0 );
      gc.weightx = 1.0d;
      TitledSeparator separator = new TitledSeparator ( );
      separator.setLabelComponent ( titleLabel );
      panel.add ( separator, gc );
      gc.gridy = 2;
      gc.fill = GridBagConstraints.BOTH;
      gc.insets = new Insets ( 5, 0, 0, 0 );
      gc.weighty = 1.0d;
      panel.add ( cardPanel, gc );
    }

    public JPanel getPanel() {
      return panel;
    }

    /**
     * Adds the fixed cards. The last card is an unused entry table, added because CardLayout sizes
     * itself to its largest card, so the area stays large enough for table-based mapping cards.
     */
    public void buildCards() {
      cardPanel.add ( new JPanel ( ), NO_MAPPING_PANEL_KEY );
      cardPanel.add ( noteBox ( text ( "MessageNoMappingSelected" ) ), NO_SELECTION_PANEL_KEY );
      cardPanel.add ( noteBox ( text ( "MessageIncompleteMapping" ) ), INCOMPLETE_MAPPING_PANEL_KEY );

      B.A.A.P.EntryTablePanel<N, P> sizingTable = new B.A.A.P.EntryTablePanel<N, P> (
          new boolean[]{ true, true, false, true, true }, null );
      sizingTable.buildPanel ( 3, 2 );
      cardPanel.add ( sizingTable.getPanel ( ), "Table panel to set the card layout to the correct maximal size" );
    }

    /**
     * Enables the form only for non-null data and always clears the shown mapping, since the old
     * row index no longer refers to the new source.
     */
    public void bind( B.A.A.B.A.A_2 aData ) {
      source = aData;
      setPanelEnabled ( aData != null );
      showMapping ( null );
    }

    /**
     * Refreshes only when the changed row range covers the selected row. For example, with row 4
     * selected, rows 2 to 5 refresh the form but rows 0 to 3 do not. An all-rows event, whose last
     * row is Integer.MAX_VALUE, always matches.
     */
    public void tableChanged( TableModelEvent aEvent ) {
      if ( selectedRow >= 0 &&
          selectedRow >= aEvent.getFirstRow ( ) &&
          aEvent.getLastRow ( ) >= selectedRow ) {
        refresh ( );
      }
    }

    public void valueChanged( ListSelectionEvent aEvent ) {
      if ( !aEvent.getValueIsAdjusting ( ) ) {
        ListSelectionModel selectionModel = ( ListSelectionModel ) aEvent.getSource ( );
        // Uses the lowest selected index, which is -1 when the selection is empty; refresh then
        // shows the empty card.
        selectedRow = selectionModel.getMinSelectionIndex ( );
        refresh ( );
      }
    }

    /**
     * Out-of-range rows, for example after rows were removed, and a missing source both fall back
     * to the empty card rather than calling source.ā with a bad index.
     */
    private void refresh() {
      if ( source == null || selectedRow < 0 || selectedRow >= source.Ć ( ) ) {
        showMapping ( null );
        return;
      }
      showMapping ( source.ā ( selectedRow ) );
    }

    /**
     * Fills the form for one mapping. Every mapping control is first disabled and the title
     * updated. Then the empty card is used for null, the incomplete-mapping card when Ć() is null,
     * and otherwise the mapping's own component, registered under its Ĉ() key.
     */
    private void showMapping( N mapping ) {
      final boolean isLabelText, isInformed;
      B.A.A.__.O data;
      Object index;
      ready = false;
      if ( currentCard != null ) {
        cards.removeLayoutComponent ( currentCard );
        currentCard = null;
      }
      for (JComponent component : mappingComponents) {
        component.setEnabled ( false );
      }
      updateTitle ( mapping );

      if ( mapping == null ) {
        cards.show ( cardPanel, NO_MAPPING_PANEL_KEY );
        ready = true;
        return;
      }
      if ( mapping.Ć ( ) == null ) {
        cards.show ( cardPanel, INCOMPLETE_MAPPING_PANEL_KEY );
        ready = true;
        return;
      }
      currentCard = mapping.ā ( );
      cardPanel.add ( currentCard, mapping.Ĉ ( ) );
      cards.show ( cardPanel, mapping.Ĉ ( ) );
      R target;
      target = mapping.Ă ( );
      if ( target == null ) {
        return;
      }
      // Mapping controls are enabled only when new S().ā accepts the target's Ă() value. Otherwise
      // the spinner and checkbox are reset to 1 and unchecked.
      isInformed = new S ( ).ā ( target.Ă ( ) );
      for (JComponent component : mappingComponents) {
        component.setEnabled ( isInformed );
      }
      // The fit checkbox and its label apply only when the target type is y.A.W and the property
      // is "labelText".
      isLabelText = y.A.W.class.equals ( target.ă ( ) ) &&
          "labelText".equals ( target.Ă ( ) );
      for (JComponent component : labelTextComponents) {
        component.setEnabled ( isLabelText );
      }
      if ( !isInformed ) {
        labelIndexSpinner.setValue ( 1 );
        fitCheckBox.setSelected ( false );
        ready = true;
        return;
      }
      // Reads the stored index and fit flag from the mapping data. A missing index leaves the
      // spinner as it was, and a missing flag shows as unchecked.
      data = mapping.ą ( );
      index = data.ā ( Integer.class );
      Boolean isFit = data.ā ( Boolean.class );
      if ( index != null ) {
        // Converts the stored 0-based index for display: 0 shows as 1.
        labelIndexSpinner.setValue ( ( ( Integer ) index ).intValue ( ) + 1 );
      }
      fitCheckBox.setSelected ( isFit != null ? isFit.booleanValue ( ) : false );
      ready = true;
    }

    /**
     * Shows the plain section title unless both the origin and the target are known, in which case
     * it appends origin, mapping symbol and target in parentheses, for example "Title (origin
     * symbol target)".
     */
    private void updateTitle( N mapping ) {
      String title = text ( "ConversionSectionTitle" );
      String origin, target;
      if ( mapping == null ||
          mapping.ć ( ) == null ||
          mapping.Ă ( ) == null ) {
        titleLabel.setText ( title );
        return;
      }
      origin = originText ( mapping.ć ( ) );
      target = nameText ( "Target." + mapping.Ă ( ).Ă ( ) );
      titleLabel.setText ( title +
          " (" + origin + " " +
          text ( "ConversionSection.MappingSymbol" ) + " " +
          target + ")" );
    }

    /**
     * Affects only the direct children of the form panel; components nested inside the cards keep
     * their own state.
     */
    private void setPanelEnabled( boolean aFlag ) {
      for ( int i = 0; i < panel.getComponentCount ( ); ++i ) {
        panel.getComponent ( i ).setEnabled ( aFlag );
      }
    }
  }

  /**
   * Right-hand preview. Each entry is drawn by a k renderer of the given size, and setContent
   * replaces the whole list each time.
   */
  static class PreviewList implements ListContent {

    private final JList list;
    private final DefaultListModel listModel = new DefaultListModel ( );

    PreviewList( int width, int height ) {
      list = new JList ( listModel );
      // Renders every entry as neither selected nor focused.
      k renderer = new k ( width, height ) {
        @Override
        public Component getListCellRendererComponent(
            JList list, Object value, int index,
            boolean isSelected, boolean cellHasFocus
        ) {
          return super.getListCellRendererComponent (
              list, value, index, false, false );
        }
      };
      list.setCellRenderer ( renderer );
      list.setSelectedIndex ( -1 );
      // The prototype value lets JList compute one fixed cell size instead of measuring every
      // entry.
      list.setPrototypeCellValue ( new g ( ) );
    }

    public JList getList() {
      return list;
    }

    /**
     * A TableModel contributes the value in its last column for each row: a 3-column model with 4
     * rows gives 4 items, taken from column 2. An MA or y_2 value is added as a single item; any
     * other content leaves the list empty.
     */
    public void setContent( Object aContent ) {
      listModel.clear ( );
      if ( aContent instanceof TableModel ) {
        TableModel model = ( TableModel ) aContent;
        int column = model.getColumnCount ( ) - 1;
        for ( int i = 0; i < model.getRowCount ( ); ++i ) {
          addItem ( model.getValueAt ( i, column ) );
        }
      }
      if ( aContent instanceof MA ||
          aContent instanceof y_2 ) {
        addItem ( aContent );
      }
    }

    /**
     * Adds the object returned by createCopy, with its labels renamed "Label 1", "Label 2" and so
     * on. Values that are neither MA nor y_2 are dropped.
     */
    private void addItem( Object aItem ) {
      if ( aItem instanceof MA ) {
        MA label = ( ( MA ) aItem ).createCopy ( );
        for ( int i = 0; i < label.labelCount ( ); i++ ) {
          label.getLabel ( i ).setText ( "Label " + ( i + 1 ) );
        }
        listModel.addElement ( label );
      } else if ( aItem instanceof y_2 ) {
        y_2 labels = ( ( y_2 ) aItem ).createCopy ( );
        for ( int i = 0; i < labels.labelCount ( ); ++i ) {
          labels.getLabel ( i ).setText ( "Label " + ( i + 1 ) );
        }
        listModel.addElement ( labels );
      }
    }
  }

  /**
   * Style list with actions built on AA. Selecting a row selects that style in the model and binds
   * it into the editor.
   */
  class StyleTable extends AA {

    protected StyleTable() {
      super ( model.getItems ( ), new boolean[]{ true, true, true, false, false } );
      // Each action is registered before it is handed to ā, so its texts come from the property
      // mapper.
      ā ( register ( new Q ( model ) ) );
      ā ( register ( new T ( model ) ) );
      ą.setSelectedValue ( model.getSelectedItem ( ), true );
      ą.addListSelectionListener ( new ListSelectionListener ( ) {
        public void valueChanged( ListSelectionEvent aEvent ) {
          if ( !aEvent.getValueIsAdjusting ( ) ) {
            selectStyle ( ą.getSelectedIndex ( ) );
          }
        }
      } );
      ą.setCellRenderer ( createRenderer ( ) );
      // The prototype only has to answer ą() and Ą(), the two calls made by the renderer. Its
      // 15-character name sets the cell width, and every other method throws because the prototype
      // is never used as real data.
      ą.setPrototypeCellValue ( new B.A.A.B.A.A_2 ( ) {
        public B_2 ă() {
          throw new UnsupportedOperationException ( );
        }

        public void ā( B_2 aStyle ) {
          throw new UnsupportedOperationException ( );
        }

        public String ą() {
          return "MMMMMMMMMMMMMMM";
        }

        public void ā( String aName ) {
          throw new UnsupportedOperationException ( );
        }

        public Class<?> Ą() {
          return y.A.W.class;
        }

        public int Ć() {
          throw new UnsupportedOperationException ( );
        }

        public N ā( int aRow ) {
          throw new UnsupportedOperationException ( );
        }

        public P Ĉ() {
          throw new UnsupportedOperationException ( );
        }

        public void ā() {
          throw new UnsupportedOperationException ( );
        }

        public void ć() {
          throw new UnsupportedOperationException ( );
        }

        public void ĉ() {
          throw new UnsupportedOperationException ( );
        }

        public boolean Ă() {
          throw new UnsupportedOperationException ( );
        }

        public void ā( boolean aFlag ) {
          throw new UnsupportedOperationException ( );
        }

        public void ā( Object aTemplate ) {
          throw new UnsupportedOperationException ( );
        }
      } );
    }

    /**
     * Skips the call when the row is already selected, so no duplicate selection event rebinds the
     * editor.
     */
    void selectIndex( int aRow ) {
      if ( aRow != ą.getSelectedIndex ( ) ) {
        ą.setSelectedIndex ( aRow );
      }
    }

    private void selectStyle( int aIndex ) {
      // Clear the table selection, select the new style, bind the editor
      // and clear the selection again so no existing row gets edited.
      editor.getTable ( ).getSelectionModel ( ).setSelectionInterval ( -1, -1 );
      model.setSelectedIndex ( aIndex );
      editor.bind ( model.getSelectedItem ( ) );
      editor.getTable ( ).getSelectionModel ( ).setSelectionInterval ( -1, -1 );
    }

    /**
     * Shows each style as its ą() name followed by the text that H.Ă gives for its Ą() type in
     * parentheses. The minimum width is 150 px.
     */
    private ListCellRenderer createRenderer() {
      return new DefaultListCellRenderer ( ) {
        @Override
        public Component getListCellRendererComponent(
            JList list, Object value, int index,
            boolean isSelected, boolean hasFocus
        ) {
          setMinimumSize ( new Dimension ( 150, 5 ) );
          B.A.A.B.A.A_2 style = ( B.A.A.B.A.A_2 ) value;
          return super.getListCellRendererComponent (
              list, style.ą ( ) + " (" + B.A.A.P.H.Ă ( style.Ą ( ) ) + ")", index,
              isSelected, hasFocus );
        }
      };
    }

    @Override
    protected void Ă( final ActionEvent aEvent ) {
      final JPopupMenu popup = new JPopupMenu ( text ( "AddStyleTitle" ) );
      popup.add ( register (
          new AbstractAction ( "AddNodeStyleAction" ) {
            public void actionPerformed( ActionEvent aActionEvent ) {
              ā (
                  ą.getSelectedIndex ( ),
                  model.newItem ( y.A.W.class, text ( "NewStyleName" ) )
              );
            }
          }
      ) );
      popup.add ( register (
          new AbstractAction ( "AddEdgeStyleAction" ) {
            public void actionPerformed( ActionEvent aActionEvent ) {
              ā (
                  ą.getSelectedIndex ( ),
                  model.newItem ( y.A.J.class, text ( "NewStyleName" ) )
              );
            }
          }
      ) );
      SwingUtilities.invokeLater ( new Runnable ( ) {
        public void run() {
          Component c = ( Component ) aEvent.getSource ( );
          popup.show ( c, 0, c.getHeight ( ) );
        }
      } );
    }

    @Override
    protected void ā( ActionEvent aActionEvent ) {
      int index = ą.getSelectedIndex ( );
      B_2 style = ( ( B.A.A.B.A.A_2 ) ā.getElementAt ( index ) ).ă ( );
      B.A.A.B.A.A_2 copy = model.newItem ( style.ă ( ), text ( "NewStyleName" ) );
      copy.ā ( style );
      ā ( index, copy );
    }
  }

  /**
   * Mapping table for the bound style. Its cell editors are combo boxes whose models are fetched
   * per cell, and its own action-state rules apply whenever the model's Ă() is true.
   */
  class MappingTable extends B.A.A.P.EntryTablePanel<N, P> {

    private JComboBox originCombo;
    private JComboBox targetCombo;
    private JComboBox conversionCombo;
    private TableModelListener modelListener;

    MappingTable() {
      super ( new boolean[]{ true, true, true, true, true }, null );
      setEnabledAll ( false );
    }

    /**
     * Refuses to add a row, with an information dialog, when no style is selected or the model has
     * no default source for the style's ă() type.
     */
    @Override
    protected void addEntry( int row ) {
      B_2 style = getSelectedStyle ( );
      if ( style == null ||
          model.defaultSource ( style.ă ( ) ) == null ) {
        showNoProperties ( root.getRootPane ( ) );
        return;
      }
      super.addEntry ( row );
    }

    @Override
    protected void initExtra() {
      conversionCombo = new v ( );
      originCombo = new v ( );
      targetCombo = new v ( );
      // Recomputes action states on every model change, because row counts and contents change
      // which actions apply.
      modelListener = new TableModelListener ( ) {
        public void tableChanged( TableModelEvent aEvent ) {
          updateActionStates ( getTable ( ).getSelectedRow ( ) );
        }
      };
    }

    /**
     * One ValueRenderer draws Mapping, K and R cells and also the items of their combo editors, so
     * table and popup show the same text.
     */
    @Override
    protected void setupEditors( K aOrigins ) {
      super.setupEditors ( aOrigins );
      JTable table = getTable ( );
      ValueRenderer renderer = new ValueRenderer ( nameText ( UNDEFINED_ITEM ) );
      table.setDefaultEditor ( Mapping.class, editorFor ( conversionCombo, renderer ) );
      table.setDefaultRenderer ( Mapping.class, renderer );
      table.setDefaultEditor ( K.class, editorFor ( originCombo, renderer ) );
      table.setDefaultRenderer ( K.class, renderer );
      table.setDefaultEditor ( R.class, editorFor ( targetCombo, renderer ) );
      table.setDefaultRenderer ( R.class, renderer );
    }

    /**
     * Moves the listener from the old model to the new one so that only the bound model drives
     * action states. Null data clears the model and disables the panel.
     */
    public void bind( B.A.A.B.A.A_2 aData ) {
      if ( getModel ( ) != null ) {
        getModel ( ).removeTableModelListener ( modelListener );
      }
      setEnabledAll ( aData != null );
      if ( aData == null ) {
        super.setModel ( null );
        return;
      }
      P model = aData.Ĉ ( );
      super.setModel ( model );
      model.addTableModelListener ( modelListener );
    }

    private void setEnabledAll( boolean aFlag ) {
      JPanel panel = getPanel ( );
      for ( int i = 0; i < panel.getComponentCount ( ); ++i ) {
        panel.getComponent ( i ).setEnabled ( aFlag );
      }
    }

    /**
     * Wraps a combo box in a cell editor. Before each edit, the combo's model is replaced with the
     * one that getModel().Ă(row, column) returns for that cell.
     */
    private TableCellEditor editorFor( JComboBox comboBox, ListCellRenderer renderer ) {
      comboBox.setRenderer ( renderer );
      return new DefaultCellEditor ( comboBox ) {
        @Override
        public Component getTableCellEditorComponent( JTable aTable, Object aObject, boolean aFlag, int aLine, int aColumn ) {
          ( ( JComboBox ) editorComponent ).setModel ( MappingTable.this.getModel ( ).Ă ( aLine, aColumn ) );
          return super.getTableCellEditorComponent ( aTable, aObject, aFlag, aLine, aColumn );
        }

        @Override
        public boolean isCellEditable( EventObject anEvent ) {
          // A mouse click starts editing only on a row that is already selected, so the first
          // click selects the row and a later click edits it. Keyboard and programmatic edits are
          // always allowed.
          if ( anEvent instanceof MouseEvent ) {
            MouseEvent event = ( MouseEvent ) anEvent;
            JTable table = ( JTable ) event.getSource ( );
            if ( table.isRowSelected ( table.rowAtPoint ( event.getPoint ( ) ) ) ) {
              super.isCellEditable ( anEvent );
              return true;
            }
            return false;
          }
          return true;
        }
      };
    }

    @Override
    protected void updateActionStates( int aSelectedRow ) {
      if ( getModel ( ) != null && getModel ( ).Ă ( ) ) {
        actions [0].setEnabled ( true );
        actions [1].setEnabled ( aSelectedRow > 0 );
        actions [2].setEnabled ( aSelectedRow > 0 );
        actions [3].setEnabled ( aSelectedRow > 1 );
        actions [4].setEnabled ( getModel ( ) != null && aSelectedRow > 0 &&
            aSelectedRow < getModel ( ).getRowCount ( ) - 1 );
        return;
      }
      super.updateActionStates ( aSelectedRow );
    }
  }

  /**
   * Centre panel for the selected style. It holds the name, the template option, the
   * act-on-selection flag, the mapping table and the mapping details, and it sends name and flag
   * edits back to the bound item.
   */
  class MappingEditor {

    private final JPanel panel;
    private final MappingDetails mappingDetails;
    private final MappingTable templateTable;
    private final TemplateSection templateSection;
    private final JTextField nameField;
    private final JCheckBox actOnSelectionBox;
    private B.A.A.B.A.A_2 source;

    MappingEditor() {
      panel = new JPanel ( );
      mappingDetails = new MappingDetails ( );
      templateTable = new MappingTable ( );
      templateSection = new TemplateSection ( );
      nameField = new JTextField ( );
      nameField.getDocument ( ).addDocumentListener ( new DocumentListener ( ) {

        public void insertUpdate( DocumentEvent aEvent ) {
          pushName ( nameField.getText ( ) );
        }

        public void removeUpdate( DocumentEvent aEvent ) {
          pushName ( nameField.getText ( ) );
        }

        public void changedUpdate( DocumentEvent aEvent ) {
          pushName ( nameField.getText ( ) );
        }

        // Writes each text change straight into the bound item, and ignores changes while no item
        // is bound.
        private void pushName( String aText ) {
          if ( source != null ) {
            source.ā ( aText );
          }
        }
      } );
      actOnSelectionBox = new JCheckBox ( new AbstractAction ( ) {
        public void actionPerformed( ActionEvent aE ) {
          if ( source != null ) {
            boolean flag = ( ( JCheckBox ) aE.getSource ( ) ).isSelected ( );
            source.ā ( flag );
          }
        }
      } );
      // MappingDetails follows the table's selection from here on; its model listener is attached
      // in bind, since the table model changes with each style.
      getTable ( ).getSelectionModel ( ).addListSelectionListener ( mappingDetails );
      layout ( );
      setEnabledAll ( false );
    }

    /**
     * Labels sit in column 0 of rows 0 to 2, with the name field, template section and checkbox
     * beside them in column 1. The mapping table and the details span both columns below and split
     * the extra height 30/70.
     */
    private void layout() {
      panel.setLayout ( new GridBagLayout ( ) );
      actOnSelectionBox.setText ( text ( "ActOnSelectionOnly" ) );
      GridBagConstraints gbc = new GridBagConstraints ( );
      gbc.anchor = GridBagConstraints.LINE_START;
      gbc.gridx = 0;
      gbc.gridy = 0;
      gbc.insets = new Insets ( 0, 1, 0, 12 );
      panel.add ( new JLabel ( nameText ( "StyleNameOption" ) ), gbc );
      gbc.gridy = gbc.gridy + gbc.gridheight;
      gbc.insets = new Insets ( 5, 1, 0, 12 );
      panel.add ( new JLabel ( nameText ( "TemplateOption" ) ), gbc );
      gbc.fill = GridBagConstraints.HORIZONTAL;
      gbc.gridy = gbc.gridy + gbc.gridheight;
      panel.add ( new JLabel ( text ( "MappingsListTitle" ) ), gbc );
      gbc.anchor = GridBagConstraints.CENTER;
      gbc.gridwidth = 1;
      gbc.gridx = gbc.gridx + gbc.gridwidth;
      gbc.weightx = 1.0d;
      gbc.gridy = 0;
      gbc.insets = new Insets ( 0, 0, 0, 0 );
      panel.add ( nameField, gbc );
      gbc.gridy = gbc.gridy + gbc.gridheight;
      gbc.insets = new Insets ( 5, 0, 0, 0 );
      panel.add ( templateSection.getPanel ( ), gbc );
      gbc.gridy = gbc.gridy + gbc.gridheight;
      panel.add ( actOnSelectionBox, gbc );
      gbc.gridy = gbc.gridy + gbc.gridheight;
      gbc.gridx = 0;
      gbc.gridwidth = 2;
      gbc.fill = GridBagConstraints.BOTH;
      gbc.insets = new Insets ( 5, 0, 0, 0 );
      gbc.weighty = 0.3d;
      panel.add ( templateTable.getPanel ( ), gbc );
      gbc.gridy = gbc.gridy + gbc.gridheight;
      gbc.insets = new Insets ( 11, 0, 0, 0 );
      gbc.weighty = 0.7d;
      mappingDetails.getPanel ( ).setBorder ( BorderFactory.createCompoundBorder(
          BorderFactory.createTitledBorder ( new EtchedBorder ( ), text ( "MappingDetailsTitle" ) ),
          BorderFactory.createEmptyBorder ( 6, 6, 6, 6 ) ) );
      panel.add ( mappingDetails.getPanel ( ), gbc );
    }

    public JPanel getPanel() {
      return panel;
    }

    public void stopEditing() {
      getTable ( ).removeEditor ( );
    }

    public JTable getTable() {
      return templateTable.getTable ( );
    }

    /**
     * Clears source before setting the name field, whose document events would otherwise write the
     * text back into the item. The details listener is removed from the old table model before the
     * sub-editors bind, and added to the new model afterwards.
     */
    public void bind( B.A.A.B.A.A_2 aData ) {
      source = null;
      if ( aData == null ) {
        nameField.setText ( "" );
        actOnSelectionBox.setSelected ( false );
      } else {
        nameField.setText ( aData.ą ( ) );
        actOnSelectionBox.setSelected ( aData.Ă ( ) );
        source = aData;
      }
      setEnabledAll ( aData != null );
      TableModel model = getTable ( ).getModel ( );
      if ( model != null ) {
        model.removeTableModelListener ( mappingDetails );
      }
      templateSection.bind ( aData );
      templateTable.bind ( aData );
      mappingDetails.bind ( aData );
      model = getTable ( ).getModel ( );
      if ( model != null ) {
        model.addTableModelListener ( mappingDetails );
      }
    }

    private void setEnabledAll( boolean aFlag ) {
      for ( int i = 0; i < panel.getComponentCount ( ); ++i ) {
        panel.getComponent ( i ).setEnabled ( aFlag );
      }
    }
  }

  /**
   * Radio choice among no template (0), a single constant template (1) and a property-driven
   * mapping (2). Only option 1 enables the template chooser.
   */
  class TemplateSection {

    private final JPanel panel;
    private final JRadioButton[] options;
    private M.D_2 mappingChooser;
    /**
     * -1 means no option has been chosen yet, so any first select call goes through.
     */
    private int selectedOption = -1;
    private B.A.A.B.A.A_2 current = null;

    TemplateSection() {
      panel = new JPanel ( );
      options = new JRadioButton[3];
      ButtonGroup buttonGroup = new ButtonGroup ( );
      String[] titles = {
          text ( "TemplateOption.None" ),
          text ( "TemplateOption.Single" ),
          text ( "TemplateOption.Mapping" )
      };
      for ( int i = 0; i < titles.length; i++ ) {
        final int option = i;
        options[i] = new JRadioButton (
            new AbstractAction ( titles[i] ) {
              public void actionPerformed( ActionEvent aActionEvent ) {
                select ( option );
              }
            } );
        buttonGroup.add ( options[i] );
      }
      mappingChooser = new M.D_2 ( );
      mappingChooser.setMinimumSize (
          new Dimension ( ROW_HEIGHT * 3, ROW_HEIGHT + 10 ) );
      mappingChooser.setPreferredSize ( mappingChooser.getMinimumSize ( ) );
      mappingChooser.setMaximumSize ( mappingChooser.getMinimumSize ( ) );
      // Ignores values that are still changing. A final value is converted to MA for y.A.W styles
      // and to y_2 otherwise, then stored in the bound item.
      mappingChooser.ā ( new d ( ) {
        public void ā( W aValue, boolean aAdjusting ) {
          if ( aAdjusting ) {
            return;
          }
          if ( current != null ) {
            current.ā ( aValue.ā (
                ( Class ) ( current.Ą ( ).equals ( y.A.W.class ) ? MA.class : y_2.class ) ) );
          }
        }

        public void ā() {
        }
      } );
      layout ( );
      // current is still null here, so this only records option 0 and disables the chooser.
      select ( 0 );
      setEnabledAll ( false );
    }

    private void layout() {
      panel.setLayout ( new BoxLayout ( panel, BoxLayout.LINE_AXIS ) );
      panel.add ( options[0] );
      panel.add ( Box.createRigidArea ( new Dimension ( 12, 1 ) ) );
      panel.add ( options[1] );
      panel.add ( Box.createRigidArea ( new Dimension ( 6, 1 ) ) );
      panel.add ( mappingChooser );
      panel.add ( Box.createRigidArea ( new Dimension ( 12, 1 ) ) );
      panel.add ( options[2] );
    }

    public JPanel getPanel() {
      return panel;
    }

    /**
     * The chooser state is updated before the early return, so re-selecting the same option still
     * fixes it. Each change applies one of ĉ(), ā() or ć() to the bound item and later selects a
     * table row on the event thread, after the table has the new rows.
     */
    private void select( int aOptionId ) {
      mappingChooser.setEnabled ( aOptionId == 1 );
      if ( selectedOption == aOptionId ) {
        return;
      }
      selectedOption = aOptionId;
      if ( current == null ) {
        return;
      }
      switch (aOptionId) {
        case 0:
          current.ĉ ( );
          SwingUtilities.invokeLater ( new Runnable ( ) {
            public void run() {
              JTable table = editor.getTable ( );
              // Selects the first row only when nothing is selected and rows exist, so an existing
              // selection is kept.
              if ( table.getSelectedRow ( ) < 0 && table.getRowCount ( ) > 0 ) {
                table.getSelectionModel ( ).setSelectionInterval ( 0, 0 );
              }
            }
          } );
          break;
        case 1:
          current.ā ( );
          // Carries the value already chosen in the chooser over into the new constant template.
          if ( mappingChooser.Ă ( ) != null ) {
            current.ā ( mappingChooser.Ă ( ) );
          }
          SwingUtilities.invokeLater ( new Runnable ( ) {
            public void run() {
              editor.getTable ( ).getSelectionModel ( ).setSelectionInterval ( 0, 0 );
            }
          } );
          break;
        case 2:
          // Without a default source for the style type, option 2 is refused and the call falls
          // back to option 0. Since selectedOption is already 2 at that point, the nested
          // select(0) is not skipped.
          if ( !model.hasDefaultSource ( current.Ą ( ) ) ) {
            showNoProperties ( panel.getRootPane ( ) );
            options[0].setSelected ( true );
            select ( 0 );
            return;
          }
          current.ć ( );
          SwingUtilities.invokeLater ( new Runnable ( ) {
            public void run() {
              editor.getTable ( ).getSelectionModel ( ).setSelectionInterval ( 0, 0 );
            }
          } );
          break;
      }
    }

    /**
     * Updates the radio buttons and the stored option without running select. setSelected fires no
     * ActionEvent, so the bound item is left untouched. -1 checks button 0 but keeps
     * selectedOption at -1.
     */
    private void restoreSelection( int aOptionId ) {
      selectedOption = aOptionId;
      options[selectedOption < 0 ? 0 : selectedOption].setSelected ( true );
      mappingChooser.setEnabled ( aOptionId == 1 );
    }

    /**
     * Chooses the option from row 0 of the new item: no mapping, no template or no conversion
     * gives 0, a CONSTANT conversion gives 1 and loads its value into the chooser, and any other
     * conversion gives 2.
     */
    public void bind( B.A.A.B.A.A_2 aData ) {
      setEnabledAll ( aData != null );
      mappingChooser.setEnabled ( aData != null );
      mappingChooser.ā ( ( Object ) null );
      mappingChooser.ā ( aData == null ? null : aData.Ą ( ) );
      current = aData;
      if ( aData == null ) {
        restoreSelection ( -1 );
        return;
      }
      N mapping = aData.ā ( 0 );
      if ( mapping == null || !hasTemplate ( mapping ) ) {
        restoreSelection ( 0 );
        return;
      }
      Mapping.MappingType conversion = mapping.Ć ( );
      if ( conversion == null ) {
        restoreSelection ( 0 );
      } else if ( conversion == Mapping.MappingType.CONSTANT ) {
        restoreSelection ( 1 );
        mappingChooser.ā ( aData.Ą ( ) );
        mappingChooser.ā ( mapping.ă ( ) );
      } else {
        restoreSelection ( 2 );
      }
    }

    private void setEnabledAll( boolean aFlag ) {
      for ( int i = 0; i < panel.getComponentCount ( ); ++i ) {
        panel.getComponent ( i ).setEnabled ( aFlag );
      }
    }
  }

  static interface ListContent {
    void setContent( Object aContent );
  }

  /**
   * Renders origins, targets and conversion types as resource text in both lists and tables. It
   * reuses one DefaultListCellRenderer and one DefaultTableCellRenderer for every cell.
   */
  static class ValueRenderer implements TableCellRenderer, ListCellRenderer {

    private final DefaultListCellRenderer listRenderer;
    private final DefaultTableCellRenderer tableRenderer;
    private final String undefinedText;

    ValueRenderer( String aUndefinedText ) {
      undefinedText = aUndefinedText;
      listRenderer = new DefaultListCellRenderer ( );
      tableRenderer = new DefaultTableCellRenderer ( );
    }

    /**
     * Empty hook that runs after the default renderer has set up the label; a subclass can
     * override it to adjust the label for the raw value.
     */
    protected void customize( JLabel aRenderer, Object aValue, boolean aSelected, boolean aHasFocus ) {
    }
    /**
     * Picks the text for a value: null gives the undefined text, a K uses originText, an R looks
     * up "Target." plus its Ă(), and a MappingType looks up "Conversion." plus its name, so
     * CONSTANT reads "Conversion.CONSTANT.name". Anything else uses toString().
     */
    protected Object displayValue( Object aValue, boolean aSelected, boolean aHasFocus ) {
      if ( aValue == null ) {
        return undefinedText;
      }
      if ( aValue instanceof K ) {
        return originText ( ( K ) aValue );
      }
      if ( aValue instanceof R ) {
        return nameText ( "Target." + ( ( R ) aValue ).Ă ( ) );
      }
      if ( aValue instanceof Mapping.MappingType ) {
        return nameText ( "Conversion." + ( ( Mapping.MappingType ) aValue ).name ( ) );
      }
      return aValue.toString ( );
    }

    public Component getListCellRendererComponent(
        JList aJList, Object aValue, int aIntRow, boolean aSelected, boolean aHasFocus
    ) {
      Object displayValue = displayValue ( aValue, aSelected, aHasFocus );
      listRenderer.getListCellRendererComponent (
          aJList, displayValue, aIntRow, aSelected, aHasFocus );
      // customize receives the raw value, not the display text, so overrides can still test the
      // value's type.
      customize ( listRenderer, aValue, aSelected, aHasFocus );
      return listRenderer;
    }

    public Component getTableCellRendererComponent(
        JTable aJTable, Object aValue, boolean aSelected, boolean aHasFocus, int aRow, int aColumn
    ) {
      tableRenderer.getTableCellRendererComponent (
          aJTable, displayValue ( aValue, aSelected, aHasFocus ), aSelected, aHasFocus, aRow, aColumn );
      customize ( tableRenderer, aValue, aSelected, aHasFocus );
      return tableRenderer;
    }
  }
}
