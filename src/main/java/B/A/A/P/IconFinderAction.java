/*
 * Lets the user search a remote icon service from a dialog page, browse the results and copy
 * selected icons into a non-default palette. IconFinderAction.ā opens an IconFinderPage, which
 * shows a disclaimer until it is accepted and then a single IconFinderPanel that is reused on
 * later openings. Searches run in IconSearch on a new thread: parse reads XML through SAX handlers
 * derived from BaseHandler, images and details are fetched one by one, and each finished IconInfo
 * is added to the list on the event thread. When a response has an HTML root it counts as blocked;
 * details stop loading, but images still load.
 */
package B.A.A.P;

import B.A.A.I_2;
import B.A.A.S_2;
import B.A.A.a_2;
import B.A.A.d_2;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Component;
import java.awt.Cursor;
import java.awt.Dimension;
import java.awt.EventQueue;
import java.awt.Font;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.Window;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;
import java.awt.font.TextAttribute;
import java.awt.image.BufferedImage;
import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;
import java.io.BufferedInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.PrintWriter;
import java.io.StringWriter;
import java.lang.ref.WeakReference;
import java.net.MalformedURLException;
import java.net.URL;
import java.net.URLConnection;
import java.text.MessageFormat;
import java.util.ArrayList;
import java.util.Hashtable;
import java.util.List;
import java.util.Map;
import java.util.MissingResourceException;
import java.util.UUID;

import javax.imageio.ImageIO;
import javax.swing.AbstractAction;
import javax.swing.Action;
import javax.swing.BorderFactory;
import javax.swing.BoundedRangeModel;
import javax.swing.BoxLayout;
import javax.swing.DefaultBoundedRangeModel;
import javax.swing.DefaultComboBoxModel;
import javax.swing.DefaultListModel;
import javax.swing.Icon;
import javax.swing.JButton;
import javax.swing.JComboBox;
import javax.swing.JComponent;
import javax.swing.JLabel;
import javax.swing.JList;
import javax.swing.JPanel;
import javax.swing.JProgressBar;
import javax.swing.JScrollPane;
import javax.swing.JSlider;
import javax.swing.JTextField;
import javax.swing.JTextPane;
import javax.swing.ListCellRenderer;
import javax.swing.event.ChangeEvent;
import javax.swing.event.ChangeListener;
import javax.swing.event.DocumentEvent;
import javax.swing.event.DocumentListener;
import javax.swing.event.HyperlinkEvent;
import javax.swing.event.HyperlinkListener;
import javax.swing.event.ListSelectionEvent;
import javax.swing.event.ListSelectionListener;

import org.xml.sax.Attributes;
import org.xml.sax.InputSource;
import org.xml.sax.SAXException;
import org.xml.sax.XMLReader;
import org.xml.sax.helpers.DefaultHandler;
import org.xml.sax.helpers.XMLReaderFactory;

import y.I.MA;
import y.I.ZB;
import y.I.oB;

/**
 * Searches for icons and adds them to a palette.
 */
public class IconFinderAction extends B.A.A.K.A.F {
  // whether the disclaimer has been accepted
  private static boolean disclaimerAccepted;

  /**
   * Shared by the disclaimer panel and the search panel, so the dialog keeps the same 400 by 480
   * size whether or not the disclaimer is shown first.
   */
  private static final Dimension PANEL_SIZE = new Dimension(400, 480);
  /**
   * Used for the renderer's initial cell width and height, the reset size at the start of every
   * new search, and an argument to Z.Ă next to the size the user chose.
   */
  private static final int ICON_SIZE = 16;
  /**
   * Added to an image's width and height when cells are grown; a 48 by 48 image gives 56 by 56
   * cells.
   */
  private static final int CELL_PADDING = 8;
  /**
   * Used as the read timeout, the length a text buffer is cut back to, the first page index and
   * the lower bound for non-empty strings.
   */
  private static final int ZERO = 0;

  /**
   * Created lazily by IconFinderPage.Ą and then kept, so results, query and target survive between
   * dialog openings. IconFinderPage.ă reads this panel's add action, so the panel is expected to
   * exist by the time ă runs.
   */
  private IconFinderPanel iconFinderPanel;

  /**
   * Instantiates a new icon finder action.
   */
  public IconFinderAction() {
    super("IconFinderAction");
  }

  /**
   * {@inheritDoc}
   */
  protected void Ĝ() {
    // The action is enabled unconditionally; whether a target can be preselected is decided later,
    // in ā.
    setEnabled(true);
  }

  /**
   * {@inheritDoc}
   */
  public void ā(final ActionEvent actionEvent) throws a_2 {
    // The string returned by the h action becomes the preselected target palette for the page.
    final h
        paletteAction = ě().ā(h.class);
    String target = paletteAction.ā();
    // Default palettes are never offered as targets (refreshTargets filters them out), so they are
    // replaced with null and the combo keeps its own selection.
    if ( target == null || PaletteRegistry.isDefaultPalette(target) ) {
      target = null;
    }
    final IconFinderPage page = new IconFinderPage(target);
    // The page is registered under the IconFinderPanel class name; dialogOwner later looks up the
    // same key to find the window that owns error dialogs.
    S_2.ā().ă(IconFinderPanel.class.getName(), page);
  }

  /**
   * Setting both the preferred and the minimum size keeps GridBag and BorderLayout parents from
   * shrinking the panel below 400 by 480.
   */
  private static void setPanelSize(final JPanel panel) {
    panel.setPreferredSize(PANEL_SIZE);
    panel.setMinimumSize(PANEL_SIZE);
  }

  private static String localize(final String key) {
    // Every key is looked up in the "B.A.A.P.Palette" bundle; loadIcon catches
    // MissingResourceException around this call.
    return bundle("B.A.A.P.Palette").ā(key);
  }

  private static I_2 bundle(final String name) {
    return B.A.A.L.D_2.ā().Ă(name);
  }

  /**
   * Returns false only when the details response was blocked (HTML root). Connect and parse errors
   * are swallowed and still give true, so the caller keeps asking for details on later icons. A
   * null or empty id gives true without any request. DetailsHandler writes the parsed fields
   * straight into i.
   */
  private static boolean loadDetails(final IconInfo i) {
    boolean detailsAvailable;

    //see whether there's an id to load from
    final String id = i.id;
    if ( id != null && id.length() > 0 ) {
      // A one-element array lets the anonymous callback hand its result back to this method.
      final boolean[] shouldContinue = new boolean[]{true};
      parse(
          Z.ā(id),
          new DetailsHandler(i),
          new LoadCallback() {
            public void onConnectError(final Exception ex) {
            }

            public void onParseError(final Exception ex) {
            }

            public void onBlocked(final BlockedException be) {
              shouldContinue[0] = false;
            }
          }
      );
      detailsAvailable = shouldContinue[0];
    } else {
      detailsAvailable = true;
    }
    return detailsAvailable;
  }

  /**
   * Does nothing when url is null or no reader can be created. At most one callback fires per
   * call: a connect error leaves in null, so no parse follows; otherwise only one catch clause of
   * the parse can run.
   */
  private static void parse(
      final URL url,
      final DefaultHandler handler,
      final LoadCallback callback) {
    if ( url != null ) {
      final XMLReader reader = createReader();
      if ( reader != null ) {
        //initialize it
        reader.setContentHandler(handler);
        reader.setDTDHandler(handler);
        reader.setEntityResolver(handler);
        reader.setErrorHandler(handler);
        //start loading
        InputStream in = null;
        try {
          // A read timeout of zero means reads wait without limit, so a stalled response holds the
          // calling background thread.
          final URLConnection conn = $A.ā(url);
          conn.setReadTimeout(ZERO);
          in = new BufferedInputStream(conn.getInputStream());
        } catch ( final IOException ioex ) {
          // in stays null here, which skips the parse below.
          callback.onConnectError(ioex);
        }
        if ( in != null ) {
          try {
            //try loading
            reader.parse(new InputSource(in));
          } catch ( final BlockedException be ) {
            // BlockedException is unchecked, so it leaves the handler, passes through reader.parse
            // and is caught here ahead of the IOException and SAXException clauses.
            callback.onBlocked(be);
          } catch ( final IOException ioex ) {
            callback.onParseError(ioex);
          } catch ( final SAXException saxex ) {
            callback.onParseError(saxex);
          } finally {
            //close
            try {
              // Runs after a normal parse, a block or an error alike; a failure while closing is
              // dropped.
              in.close();
            } catch ( final IOException ex ) {
              //ignore
            }
          }
        }
      }
    }
  }

  /**
   * Returns null when the factory cannot create a reader; parse then skips the request. A reader
   * that lacks the two entity features is still returned.
   */
  private static XMLReader createReader() {
    XMLReader reader;
    try {
      reader = XMLReaderFactory.createXMLReader();
    } catch ( final SAXException ex ) {
      reader = null;
    }
    if ( reader != null ) {
      //responses are remote data, so external entities are never resolved
      try {
        reader.setFeature("http://xml.org/sax/features/external-general-entities", false);
        reader.setFeature("http://xml.org/sax/features/external-parameter-entities", false);
      } catch ( final SAXException ex ) {
        //parser does not support these features
      }
    }
    return reader;
  }

  /**
   * Returns null when the key is missing, and the caller's JLabel then simply shows no icon.
   */
  private static Icon loadIcon(final String key) {
    Icon icon;
    try {
      icon = B.A.A.U.A_2.ā().ā(Icon.class, localize(key));
    } catch ( final MissingResourceException mrex ) {
      icon = null;
    }
    return icon;
  }

  /**
   * Reports how one parse call ended when it did not finish normally; fetch shows an error dialog
   * for each case, while loadDetails only records onBlocked.
   */
  private interface LoadCallback {
    void onConnectError(Exception ex);

    void onParseError(Exception ex);

    void onBlocked(BlockedException be);
  }

  /**
   * Gives IconSearch the result list and a switch for the panel's controls without giving it
   * access to the rest of the panel.
   */
  private interface SearchView {
    JList resultList();

    void setControlsEnabled(boolean enabled);
  }

  /**
   * Receives each completed IconInfo; fetch uses one sink to collect parse results and one to hand
   * loaded icons to the list.
   */
  private interface IconSink {
    void accept(IconInfo i);
  }

  /**
   * Creates one IconInfo per icon element, fills id and imageUrl from its child elements and
   * passes it to the sink only when both are present.
   */
  private static final class ListHandler extends BaseHandler {
    private final IconSink sink;
    private IconInfo current;

    ListHandler(final IconSink sink) {
      this.sink = sink;
    }

    public void startElement(
        final String uri,
        final String localName,
        final String qName,
        final Attributes attributes) throws SAXException {
      // Drops text gathered before this start tag, such as whitespace between elements, so the
      // next end tag sees only its own content.
      takeText();
      // Acts only on the document's first element; an html root aborts the parse.
      checkRoot(localName);
      if ( "icon".equals(localName) ) {
        this.current = new IconInfo();
      }
    }

    public void endElement(
        final String uri,
        final String localName,
        final String qName) throws SAXException {
      // Holds the text since the last start or end tag; for the icon end tag this is just the
      // whitespace after the last child.
      final String chars = takeText();
      if ( "icon".equals(localName) ) {
        final IconInfo i = this.current;
        if ( i != null ) {
          // Entries lacking an id or an image URL are dropped without notice, and current is
          // cleared either way.
          if ( i.id != null && i.imageUrl != null ) {
            this.sink.accept(i);
          }
          this.current = null;
        }
      }
      else if ( "id".equals(localName) ) {
        final IconInfo i = this.current;
        if ( i != null ) {
          // Blank text is ignored, but non-blank text is stored untrimmed.
          if ( chars.trim().length() > 0 ) {
            i.id = chars;
          }
        }
      }
      else if ( "image".equals(localName) ) {
        final IconInfo i = this.current;
        if ( i != null ) {
          if ( chars.trim().length() > 0 ) {
            i.imageUrl = chars;
          }
        }
      }
    }
  }

  /**
   * Fills the single IconInfo it was given. Each recognised element with non-blank text sets its
   * field and sets detailsLoaded; a repeated element overwrites the earlier value, except tag,
   * which accumulates.
   */
  private static final class DetailsHandler extends BaseHandler {
    private final IconInfo info;

    DetailsHandler(final IconInfo info) {
      this.info = info;
    }

    public void startElement(
        final String uri,
        final String localName,
        final String qName,
        final Attributes attributes) throws SAXException {
      takeText();
      checkRoot(localName);
    }

    public void endElement(
        final String uri,
        final String localName,
        final String qName) throws SAXException {
      final String chars = takeText();
      final IconInfo i = this.info;
      if ( "author".equals(localName) ) {
        if ( chars.trim().length() > 0 ) {
          i.author = chars;
          i.detailsLoaded = true;
        }
      }
      else if ( "authorwebsite".equals(localName) ) {
        if ( chars.trim().length() > 0 ) {
          i.authorUrl = chars;
          i.detailsLoaded = true;
        }
      }
      else if ( "license".equals(localName) ) {
        if ( chars.trim().length() > 0 ) {
          i.license = chars;
          i.detailsLoaded = true;
        }
      }
      else if ( "licensewebsite".equals(localName) ) {
        if ( chars.trim().length() > 0 ) {
          i.licenseUrl = chars;
          i.detailsLoaded = true;
        }
      }
      else if ( "tag".equals(localName) ) {
        if ( chars.trim().length() > 0 ) {
          // The tag list is created only when the first tag arrives, so null means no tags; the
          // selection listener checks for null before building tag labels.
          if ( i.tags == null ) {
            i.tags = new ArrayList<String>();
          }
          i.tags.add(chars);
          i.detailsLoaded = true;
        }
      }
      else if ( "iconset".equals(localName) ) {
        if ( chars.trim().length() > 0 ) {
          i.iconSet = chars;
          i.detailsLoaded = true;
        }
      }
      else if ( "iconsetid".equals(localName) ) {
        if ( chars.trim().length() > 0 ) {
          i.iconSetId = chars;
          i.detailsLoaded = true;
        }
      }
    }
  }

  /**
   * Shared text buffering and root check. Subclasses call takeText at every start and end tag, so
   * the buffer only ever holds the text between two adjacent tags.
   */
  private static abstract class BaseHandler extends DefaultHandler {
    final StringBuilder buffer;
    /**
     * True from startDocument until the first element is seen by checkRoot.
     */
    boolean first;

    BaseHandler() {
      this.buffer = new StringBuilder();
    }

    public void startDocument() throws SAXException {
      this.first = true;
    }

    void checkRoot(final String tagName) {
      if ( this.first ) {
        this.first = false;
        // An HTML root element is treated as the service blocking requests, and BlockedException
        // is the signal that parse reports through onBlocked.
        if ( "html".equals(tagName) ) {
          throw new BlockedException();
        }
      }
    }

    public void characters(final char[] ch, final int start, final int length)
        throws SAXException {
      // A SAX parser may deliver one text node in several calls, so pieces are appended rather
      // than replacing each other.
      this.buffer.append(ch, start, length);
    }

    /**
     * Returns the gathered text and empties the buffer, so each piece of text is seen by exactly
     * one tag.
     */
    String takeText() {
      final String chars = this.buffer.toString();
      this.buffer.setLength(ZERO);
      return chars;
    }
  }

  /**
   * Renders each list entry by passing its image, not the IconInfo, to the delegate. The width and
   * height setters and getters forward to the delegate; IconSearch uses them to reset cells at the
   * start of a search and to grow them as larger images arrive.
   */
  private static final class IconCellRenderer implements ListCellRenderer {
    private final y.E.k delegate;

    IconCellRenderer() {
      this.delegate = new y.E.k(ICON_SIZE, ICON_SIZE);
    }

    public Component getListCellRendererComponent(
        final JList list,
        final Object value,
        final int index,
        final boolean isSelected,
        final boolean cellHasFocus) {
      // The cast relies on the list holding only IconInfo values; in the code shown, IconSearch is
      // the only place that adds elements.
      return this.delegate.getListCellRendererComponent(
          list,
          ((IconInfo)value).image,
          index,
          isSelected,
          cellHasFocus
      );
    }

    void setCellWidth(final int width) {
      this.delegate.Ă(width);
    }

    void setCellHeight(final int height) {
      this.delegate.ā(height);
    }

    int getCellWidth() {
      return this.delegate.Ă();
    }

    int getCellHeight() {
      return this.delegate.ā();
    }
  }

  /**
   * Unchecked, so it can be thrown from SAX callbacks that only declare SAXException.
   */
  private static final class BlockedException extends RuntimeException {
  }

  /**
   * Filled in stages: ListHandler sets id and imageUrl, fetch sets image on the background thread,
   * and DetailsHandler sets the rest. Only then is the object handed to the event thread and
   * shown.
   */
  private static final class IconInfo {
    MA image;//only set when successfully loaded
    String id;
    String imageUrl;
    String author;
    String authorUrl;
    String license;
    String licenseUrl;
    String iconSet;
    String iconSetId;
    List<String> tags;
    /**
     * Set by DetailsHandler whenever it fills any of the fields above.
     */
    boolean detailsLoaded;
  }

  /**
   * Wraps the panel's add action for the dialog and mirrors its enabled state. It starts disabled;
   * ā(F) only marks that a binding is needed, and the next Ĝ call creates the WindowBinding that
   * keeps the state in sync.
   */
  private static final class ImportAction extends B.A.A.K.A.F {
    private final Action delegate;
    private boolean needsBinding;

    ImportAction(final Action delegate) {
      super("ImportAction");
      this.delegate = delegate;
      setEnabled(false);
    }

    protected void Ĝ() {
      if ( this.needsBinding ) {
        this.needsBinding = false;
        // The binding registers itself in its constructor, so the window's and the delegate's
        // listener lists keep it alive.
        new WindowBinding();
      }
      // Copies the delegate's state on every update, so the import button follows whether icons
      // are selected.
      setEnabled(this.delegate.isEnabled());
    }

    protected void ā(final B.A.A.K.A.F f) {
      this.needsBinding = true;
    }

    public void ā(final ActionEvent actionEvent) throws a_2 {
      // Runs the panel's add action, which copies the selected icons into the target palette.
      this.delegate.actionPerformed(actionEvent);
    }

    /**
     * Tracks the delegate's enabled property while the window is open. The add action lives on the
     * reused panel, so both listeners are removed when the window closes.
     */
    private final class WindowBinding
        extends WindowAdapter
        implements PropertyChangeListener {
      WindowBinding() {
        // Listens to the window obtained through ě() for B.A.A.P.C.F, so windowClosed can undo
        // both registrations.
        ě().ā(B.A.A.P.C.F.class).addWindowListener(this);
        delegate.addPropertyChangeListener(this);
      }

      public void propertyChange(final PropertyChangeEvent evt) {
        if ( "enabled".equals(evt.getPropertyName()) ) {
          setEnabled(delegate.isEnabled());
        }
      }

      public void windowClosed(final WindowEvent e) {
        delegate.removePropertyChangeListener(this);
        e.getWindow().removeWindowListener(this);
      }
    }
  }

  /**
   * The dialog page that hosts the search. It supplies the disclaimer, the reused search panel,
   * the title and the action descriptors, and it remembers the target palette to preselect.
   */
  private class IconFinderPage extends B.A.A.A.C.B_2 {
    private final String target;

    IconFinderPage(final String target) {
      this.target = target;
    }

    /**
     * Builds the disclaimer panel only while disclaimerAccepted is false, and otherwise returns
     * null. Accept sets the flag and calls dlg.ā(null); decline clears the flag and disposes the
     * dialog.
     */
    public JPanel ā(final B.A.A.P.C.C_2 dlg) {
      JPanel panel = null;
      if ( !disclaimerAccepted ) {
        panel = new JPanel(new BorderLayout());
        setPanelSize(panel);
        final JTextPane disclaimer = new JTextPane();
        disclaimer.setEditable(false);
        // HTML content is what makes the links in the disclaimer raise hyperlink events.
        disclaimer.setContentType("text/html; charset=UTF-8");
        disclaimer.addHyperlinkListener(new HyperlinkListener() {
          public void hyperlinkUpdate(final HyperlinkEvent ev) {
            // Only activated (clicked) events are handled; hover enter and exit events are
            // ignored.
            if ( HyperlinkEvent.EventType.ACTIVATED.equals(ev.getEventType()) ) {
              B.A.A.X.A_2.Ă(ev.getURL().toExternalForm());
            }
          }
        });
        disclaimer.setText(j.ā("IconFinder.disclaimer"));
        panel.add(disclaimer, BorderLayout.CENTER);

        final JPanel buttons = new JPanel(new B.A.A.P.B.B_2());
        panel.add(buttons, BorderLayout.SOUTH);
        buttons.setBorder(BorderFactory.createEmptyBorder(12, 6, 6, 6));
        final JButton accept = new JButton(j.ā("IconFinder.disclaimer.Accept"));
        final JButton decline = new JButton(j.ā("IconFinder.disclaimer.Cancel"));
        buttons.add(accept);
        buttons.add(decline);

        accept.addActionListener(new ActionListener() {
          public void actionPerformed(final ActionEvent e) {
            // The flag is static, so one acceptance covers every later opening of the page for the
            // rest of the run.
            disclaimerAccepted = true;
            dlg.ā(null);
          }
        });
        decline.addActionListener(new ActionListener() {
          public void actionPerformed(final ActionEvent e) {
            disclaimerAccepted = false;
            dlg.dispose();
          }
        });
      }
      return panel;
    }

    /**
     * Builds the help, close and import descriptors, and makes the window modal.
     */
    protected List<B.A.A.K.A.B_2> ă(final B.A.A.P.C.F window) {
      final List<B.A.A.K.A.B_2> actionDescriptors = new ArrayList<B.A.A.K.A.B_2>();
      final String helpTarget = j.ā("IconFinder.helpTarget");
      actionDescriptors.add(new B.A.A.K.A.B_2(B.A.A.K.G.ā().Ă("contextHelp"), B.A.A.__.C_2.ā(String.class, helpTarget)));
      actionDescriptors.add(new B.A.A.K.A.B_2(B.A.A.K.G.ā().Ă("closeWindow"), B.A.A.__.C_2.ā(Window.class, window)));

      // Wraps the panel's add action; this reads iconFinderPanel, which Ą creates.
      final B.A.A.V.T importAction = new B.A.A.V.T(
          "ImportAction", B.A.A.__.C_2
          .ā(j.Ă(), new ImportAction(iconFinderPanel.getAddAction()))
      );
      actionDescriptors.add(new B.A.A.K.A.B_2(importAction, B.A.A.__.C_2.ā(window)));
      window.setModal(true);
      return actionDescriptors;
    }

    protected List<B.A.A.K.A.B_2> ą() {
      return new ArrayList<B.A.A.K.A.B_2>();
    }

    /**
     * The panel is created once, but targets are refreshed on every call, so palettes added since
     * the last opening appear and this page's target is selected.
     */
    public JComponent Ą() {
      if ( iconFinderPanel == null ) {
        iconFinderPanel = new IconFinderPanel();
      }
      iconFinderPanel.refreshTargets(target);
      return iconFinderPanel;
    }

    public String ā() {
      return j.ā("IconFinder.handler.title");
    }

    public JButton ā(final B.A.A.P.C.F window, final List<Component> invalidationSources) {
      //no button
      return null;
    }
  }

  /**
   * UI for icon search tasks.
   */
  static class IconFinderPanel extends JPanel {
    /**
     * Each key serves both for the button's initial text and for the name of the action set on it
     * later; setAction replaces the button text with the action name, so using the same key keeps
     * the label unchanged.
     */
    private static final String SEARCH_NAME_KEY = "SearchIconsAction.name";
    private static final String MORE_NAME_KEY = "SearchMoreIconsAction.name";

    /**
     * Client property keys: URL_PROPERTY on the author and license labels is read by their click
     * handlers, and ID_PROPERTY on the icon set label is read by IconSetClickListener.
     */
    private static final String URL_PROPERTY = "URL";
    private static final String ID_PROPERTY = "ID";

    /**
     * Filled by buildLayout and its helpers; wireListeners attaches to these components, so the
     * constructor must call buildLayout first.
     */
    private JList iconList;
    private JTextField searchField;
    private JButton searchButton;
    private JButton moreButton;
    private JProgressBar progressBar;
    private JComboBox targetCombo;
    private JSlider sizeSlider;
    private JLabel authorLabel;
    private JLabel licenseLabel;
    private JLabel iconSetLabel;
    private JPanel tagsPanel;
    /**
     * Created in wireListeners; setControlsEnabled uses them, and it is only called once a search
     * starts.
     */
    private TagClickListener tagListener;
    private IconSetClickListener iconSetListener;
    /**
     * Created in wireListeners, enabled whenever the list selection is non-empty, and exposed
     * through getAddAction.
     */
    private Action addAction;

    /**
     * Instantiates a new Search icons panel.
     */
    IconFinderPanel() {
      // Must come first: wireListeners dereferences the components that buildLayout creates.
      buildLayout();

      wireListeners();
    }

    private void buildLayout() {
      // Rows from top to bottom: info icon, search panel, result list, more button, info panel,
      // then the target label and combo side by side in the last row.
      setLayout(new GridBagLayout());
      setPanelSize(this);
      setBorder(BorderFactory.createEmptyBorder(5, 5, 5, 11));

      final GridBagConstraints c = new GridBagConstraints();
      c.fill = GridBagConstraints.BOTH;
      c.gridwidth = 2;
      c.weightx = 1d;
      c.gridy = 0;
      c.gridx = 0;

      final JLabel infoLabel = new JLabel();
      infoLabel.setIcon(loadIcon("IconFinder.icon"));
      add(infoLabel, c);

      c.gridy = 1;
      add(createSearchPanel(), c);

      c.gridy = 2;
      c.insets = new Insets(6, 0, 0, 0);
      // Only the list row has vertical weight, so it takes all extra height when the dialog grows.
      c.weighty = 1d;
      iconList = createIconList();
      add(new JScrollPane(iconList), c);

      c.gridy = 3;
      c.anchor = GridBagConstraints.FIRST_LINE_END;
      c.fill = GridBagConstraints.NONE;
      // Vertical weight is reset here so the rows below keep their preferred heights.
      c.weighty = 0d;
      // Stays disabled until a search finishes and setControlsEnabled(true) runs.
      moreButton = new JButton(localize(MORE_NAME_KEY));
      moreButton.setEnabled(false);
      add(moreButton, c);

      c.gridy = 4;
      c.anchor = GridBagConstraints.CENTER;
      c.fill = GridBagConstraints.BOTH;
      add(createInfoPanel(), c);

      c.gridy = 5;
      c.gridx = 0;
      // The last row splits into two columns, so the span of 2 is reduced to 1.
      c.gridwidth = 1;
      c.insets = new Insets(6, 1, 0, 0);
      c.weightx = 0d;
      add(new JLabel(localize("TargetPalette.label")), c);

      c.gridx = 1;
      c.insets = new Insets(6, 12, 0, 0);
      c.weightx = 1d;
      targetCombo = new JComboBox(new DefaultComboBoxModel());
      // Editable, so the user can type a new palette name; addSelectedIcons creates that palette
      // if it does not exist.
      targetCombo.setEditable(true);
      refreshTargets(null);
      targetCombo.setRenderer(new j.A_2());
      add(targetCombo, c);
    }

    /**
     * Rebuilds the combo from all palettes minus the default ones. removeAllElements clears the
     * selection, and DefaultComboBoxModel selects the first element added, so a null target leaves
     * the first non-default palette selected. Because the combo is editable, a target that is not
     * in the list is still accepted.
     */
    void refreshTargets(final String target) {
      final DefaultComboBoxModel model = (DefaultComboBoxModel)targetCombo.getModel();
      model.removeAllElements();
      for ( final Object o : PaletteRegistry.getInstance().getAllPalettes() ) {
        final String s = (String)o;
        if ( !PaletteRegistry.isDefaultPalette(s) ) {
          model.addElement(s);
        }
      }
      if ( target != null ) {
        targetCombo.setSelectedItem(target);
      }
    }

    /**
     * Left column holds the captions, right column the value labels; the list's selection listener
     * fills the values.
     */
    private JPanel createInfoPanel() {
      final JPanel panel = new JPanel(new GridBagLayout());
      panel.setBorder(BorderFactory.createTitledBorder(localize("PictureInfo.title")));

      final GridBagConstraints c = new GridBagConstraints();
      c.insets = new Insets(6, 6, 0, 0);
      c.anchor = GridBagConstraints.LINE_START;
      c.gridx = 0;
      c.weightx = 0d;
      c.gridy = 0;
      panel.add(new JLabel(localize("Author.label")), c);
      c.gridy = 1;
      panel.add(new JLabel(localize("License.label")), c);
      c.gridy = 2;
      panel.add(new JLabel(localize("Iconset.label")), c);
      c.gridy = 3;
      c.insets = new Insets(6, 6, 6, 0);
      panel.add(new JLabel(localize("Tags.label")), c);

      c.gridx = 1;
      c.insets = new Insets(6, 6, 0, 6);
      c.weightx = 1d;
      authorLabel = new JLabel();
      authorLabel.addMouseListener(
          new MouseAdapter() {
            public void mouseClicked(final MouseEvent e) {
              // A missing or empty URL is ignored, so clicking an author label without a link does
              // nothing.
              final String url = (String)authorLabel.getClientProperty(URL_PROPERTY);
              if ( url != null && url.length() != ZERO ) {
                B.A.A.X.A_2.Ă(url);
              }
            }
          }
      );
      licenseLabel = new JLabel();
      licenseLabel.addMouseListener(
          new MouseAdapter() {
            public void mouseClicked(final MouseEvent e) {
              final String url = (String)licenseLabel.getClientProperty(URL_PROPERTY);
              if ( url != null && url.length() != ZERO ) {
                B.A.A.X.A_2.Ă(url);
              }
            }
          }
      );
      // This hand cursor is only the starting state; the selection listener sets the license
      // cursor again for each entry.
      licenseLabel.setCursor(new Cursor(Cursor.HAND_CURSOR));
      iconSetLabel = new JLabel();
      iconSetLabel.setCursor(new Cursor(Cursor.HAND_CURSOR));
      // The icon set label gets a fixed link style here, whereas the license style is recomputed
      // for each selection.
      Map fontAttributes = iconSetLabel.getFont().getAttributes();
      fontAttributes.put(TextAttribute.UNDERLINE, TextAttribute.UNDERLINE_ON);
      fontAttributes.put(TextAttribute.FOREGROUND, Color.BLUE);
      iconSetLabel.setFont(new Font(fontAttributes));

      tagsPanel = new JPanel();
      // Tags are laid out left to right in one row.
      tagsPanel.setLayout(new BoxLayout(tagsPanel, BoxLayout.X_AXIS));

      c.gridy = 0;
      panel.add(authorLabel, c);
      c.gridy = 1;
      panel.add(licenseLabel, c);
      c.gridy = 2;
      panel.add(iconSetLabel, c);
      c.gridy = 3;
      c.insets = new Insets(6, 6, 6, 6);
      panel.add(tagsPanel, c);
      return panel;
    }

    /**
     * Creates a panel containing the search UI.
     * @return a panel containing the search UI.
     */
    protected JPanel createSearchPanel() {
      // Rows: query label, field and button; size label and a slider spanning two columns; then a
      // progress bar across all three columns.
      final JPanel panel = new JPanel(new GridBagLayout());
      panel.setBorder(BorderFactory.createTitledBorder(localize("Search.title")));

      final GridBagConstraints c = new GridBagConstraints();
      c.gridy = 0;
      c.gridx = 0;
      c.weightx = 0d;
      c.insets = new Insets(6, 6, 0, 0);
      c.anchor = GridBagConstraints.LINE_START;
      final JLabel queryLabel = new JLabel(localize("SearchKey.label"));
      queryLabel.setIcon(loadIcon("SearchKey.icon"));
      panel.add(queryLabel, c);

      searchField = new JTextField();
      c.gridx = 1;
      c.weightx = 1d;
      c.insets = new Insets(6, 6, 0, 6);
      c.fill = GridBagConstraints.HORIZONTAL;
      panel.add(searchField, c);

      searchButton = new JButton(localize(SEARCH_NAME_KEY));
      // Width is fixed at 80 and height kept from the look and feel; setting the minimum as well
      // stops GridBag from squeezing the button.
      searchButton.setPreferredSize(
          new Dimension(80, searchButton.getPreferredSize().height)
      );
      searchButton.setMinimumSize(
          new Dimension(80, searchButton.getPreferredSize().height)
      );
      c.gridx = 2;
      c.weightx = 0d;
      panel.add(searchButton, c);

      c.gridy = 1;
      c.gridx = 0;
      c.weightx = 0d;
      c.insets = new Insets(6, 6, 0, 0);
      panel.add(new JLabel(localize("PictureSize.label")), c);

      // Assigns the sizeSlider field, which must be set before it is added below.
      createSizeSlider();
      c.gridx = 1;
      c.weightx = 1d;
      c.gridwidth = 2;
      c.fill = GridBagConstraints.HORIZONTAL;
      c.insets = new Insets(6, 6, 0, 6);
      panel.add(sizeSlider, c);

      progressBar = new JProgressBar();
      // The bar shows progress only through indeterminate mode, which setControlsEnabled switches
      // on during a search.
      progressBar.setValue(0);
      c.gridy = 2;
      c.gridx = 0;
      c.weightx = 1d;
      c.gridwidth = 3;
      c.fill = GridBagConstraints.HORIZONTAL;
      panel.add(progressBar, c);

      return panel;
    }

    /**
     * Connects every control to a single IconSearch and creates the add action. Edits only change
     * the search settings; a search runs only through Enter, the search button, the more button, a
     * finished slider drag or a click on a tag or icon set.
     */
    private void wireListeners() {
      final SearchView view = new SearchView() {
        public JList resultList() {
          return iconList;
        }

        // Called with false when a search starts and with true when it ends. The more button is
        // enabled at the end of every search, even one that found nothing.
        public void setControlsEnabled(final boolean enabled) {
          searchButton.setEnabled(enabled);
          searchField.setEditable(enabled);
          sizeSlider.setEnabled(enabled);
          progressBar.setIndeterminate(!enabled);
          tagListener.setEnabled(enabled);
          iconSetListener.setEnabled(enabled);
          moreButton.setEnabled(enabled);
        }
      };
      final IconSearch search = new IconSearch(view);
      // Seeds the search from the current field text and slider, which starts at index 3, that is
      // 48 pixels.
      search.setQuery(searchField.getText());
      search.setIconSize(sizeForIndex(sizeSlider.getValue()));

      // Every edit updates the query without starting a search. The more button is disabled
      // because nextPage belongs to the previous query.
      searchField.getDocument().addDocumentListener(
          new DocumentListener() {
            public void insertUpdate(final DocumentEvent e) {
              search.setQuery(searchField.getText());
              //disable loading more
              moreButton.setEnabled(false);
            }

            public void removeUpdate(final DocumentEvent e) {
              search.setQuery(searchField.getText());
              //disable loading more
              moreButton.setEnabled(false);
            }

            public void changedUpdate(final DocumentEvent e) {
              search.setQuery(searchField.getText());
              //disable loading more
              moreButton.setEnabled(false);
            }
          }
      );
      sizeSlider.getModel().addChangeListener(
          new ChangeListener() {
            public void stateChanged(final ChangeEvent e) {
              // The size is updated on every change, but a restart happens only once the drag ends
              // and getValueIsAdjusting is false, so dragging from 16 to 512 starts one search,
              // not eight.
              search.setIconSize(sizeForIndex(sizeSlider.getValue()));

              final Object source = e.getSource();
              if ( source instanceof BoundedRangeModel ) {
                final BoundedRangeModel model = (BoundedRangeModel)source;
                if ( !model.getValueIsAdjusting() ) {
                  search.restart();
                }
              }
            }
          }
      );

      // Created before any search can start, because setControlsEnabled calls both listeners.
      tagListener = new TagClickListener(search);
      iconSetListener = new IconSetClickListener(search);

      iconList.addListSelectionListener(
          new ListSelectionListener() {
            public void valueChanged(final ListSelectionEvent e) {
              // No selection and a multiple selection both clear the details, since only one
              // entry's details can be shown.
              if ( iconList.isSelectionEmpty() || iconList.getSelectedValues().length > 1 ) {
                authorLabel.setText(null);
                authorLabel.putClientProperty(URL_PROPERTY, null);
                licenseLabel.setText(null);
                licenseLabel.putClientProperty(URL_PROPERTY, null);
                iconSetLabel.setText(null);
                iconSetLabel.putClientProperty(ID_PROPERTY, null);
                // Removing the listener stops clicks on an emptied label from starting an icon set
                // search.
                iconSetLabel.removeMouseListener(iconSetListener);
                tagsPanel.removeAll();
                tagsPanel.revalidate();
                tagsPanel.repaint();
              }
              else {
                final Object selected = iconList.getSelectedValue();
                if ( selected instanceof IconInfo ) {
                  final IconInfo i = (IconInfo)selected;
                  authorLabel.setText(i.author);
                  authorLabel.putClientProperty(URL_PROPERTY, i.authorUrl);
                  // The author label is always blue and underlined; only its cursor shows whether
                  // a URL exists.
                  Map fontAttributes = authorLabel.getFont().getAttributes();
                  if ( i.authorUrl != null && i.authorUrl.length() > 0 ) {
                    authorLabel.setCursor(new Cursor(Cursor.HAND_CURSOR));
                  } else {
                    authorLabel.setCursor(new Cursor(Cursor.DEFAULT_CURSOR));
                  }
                  fontAttributes.put(TextAttribute.UNDERLINE, TextAttribute.UNDERLINE_ON);
                  fontAttributes.put(TextAttribute.FOREGROUND, Color.BLUE);
                  authorLabel.setFont(new Font(fontAttributes));

                  licenseLabel.setText(i.license);
                  licenseLabel.putClientProperty(URL_PROPERTY, i.licenseUrl);
                  fontAttributes = licenseLabel.getFont().getAttributes();
                  // License styling follows the URL: with one it looks and acts like a link, and
                  // without one the null attribute values remove the link style.
                  if ( i.licenseUrl != null && i.licenseUrl.length() > 0 ) {
                    fontAttributes.put(TextAttribute.UNDERLINE, TextAttribute.UNDERLINE_ON);
                    fontAttributes.put(TextAttribute.FOREGROUND, Color.BLUE);
                    licenseLabel.setCursor(new Cursor(Cursor.HAND_CURSOR));
                  } else {
                    fontAttributes.put(TextAttribute.UNDERLINE, null);
                    fontAttributes.put(TextAttribute.FOREGROUND, null);
                    licenseLabel.setCursor(new Cursor(Cursor.DEFAULT_CURSOR));
                  }
                  licenseLabel.setFont(new Font(fontAttributes));

                  iconSetLabel.setText(i.iconSet);
                  iconSetLabel.putClientProperty(ID_PROPERTY, i.iconSetId);
                  iconSetLabel.addMouseListener(iconSetListener);

                  // Old tag labels are cleared before new ones are built, so tags from earlier
                  // selections don't pile up.
                  tagsPanel.removeAll();
                  tagsPanel.revalidate();
                  tagsPanel.repaint();
                  if (i.tags != null) {
                    for (final String tagName : i.tags) {
                      final JLabel tagLabel = new JLabel(tagName);
                      final Map fontAttrs = tagLabel.getFont().getAttributes();
                      fontAttrs.put(TextAttribute.UNDERLINE, TextAttribute.UNDERLINE_ON);
                      fontAttrs.put(TextAttribute.FOREGROUND, Color.BLUE);
                      tagLabel.setBorder(BorderFactory.createEmptyBorder(1, 0, 1, 6));
                      tagLabel.setFont(new Font(fontAttrs));
                      tagLabel.setCursor(new Cursor(Cursor.HAND_CURSOR));
                      // All tag labels share one listener, which reads the clicked label's text as
                      // the new query.
                      tagLabel.addMouseListener(tagListener);
                      tagsPanel.add(tagLabel);
                    }
                    tagsPanel.revalidate();
                  }
                }
              }
            }
          }
      );

      // Pressing Enter in the field restarts the search with the query already stored by the
      // document listener.
      searchField.addActionListener(
          new AbstractAction() {
            public void actionPerformed(final ActionEvent e) {
              search.restart();
            }
          }
      );
      // setAction replaces the button's text with the action's name, hence the same localized key
      // as in createSearchPanel.
      searchButton.setAction(
          new AbstractAction(localize(SEARCH_NAME_KEY)) {
            public void actionPerformed(final ActionEvent e) {
              search.restart();
            }
          }
      );
      moreButton.setAction(
          new AbstractAction(localize(MORE_NAME_KEY)) {
            public void actionPerformed(final ActionEvent e) {
              search.loadMore();
            }
          }
      );

      //logic for selection
      addAction = new AbstractAction() {
        public void actionPerformed(final ActionEvent e) {
          addSelectedIcons();
        }
      };
      addAction.setEnabled(false);
      iconList.getSelectionModel().addListSelectionListener(
          new ListSelectionListener() {
            public void valueChanged(final ListSelectionEvent e) {
              addAction.setEnabled(!iconList.isSelectionEmpty());
            }
          }
      );
    }

    /**
     * Slider positions 0 to 7 are indices into sizeForIndex, and the label table shows the
     * matching pixel sizes instead of the raw indices.
     */
    private void createSizeSlider() {
      final DefaultBoundedRangeModel model = new DefaultBoundedRangeModel();
      model.setMinimum(0);
      model.setMaximum(7);
      sizeSlider = new JSlider(model);
      sizeSlider.setSnapToTicks(true);
      sizeSlider.setMajorTickSpacing(1);
      sizeSlider.setMinorTickSpacing(0);
      sizeSlider.setPaintTrack(true);
      sizeSlider.setPaintLabels(true);
      // Set before wireListeners adds the change listener, so this value starts no search.
      sizeSlider.setValue(3);

      final Hashtable labels = new Hashtable();
      // Each index maps to a pixel label; index 5, for example, is labelled "128".
      for ( int i = 0; i < 8; i++ ) {
        final JLabel l = new JLabel(String.valueOf(sizeForIndex(i)));
        labels.put(i, l);
      }
      sizeSlider.setLabelTable(labels);
    }

    /**
     * Creates the list for the icons themselves.
     * @return the new list.
     */
    protected JList createIconList() {
      // HORIZONTAL_WRAP with a visible row count of 0 lets the list fill its width and wrap into
      // as many rows as the entries need.
      final JList list = new JList();
      list.setModel(new DefaultListModel());
      list.setCellRenderer(new IconCellRenderer());
      list.setLayoutOrientation(JList.HORIZONTAL_WRAP);
      list.setVisibleRowCount(0);
      // -1 means no fixed width at first; IconSearch later sets a prototype value to fix the cell
      // size from the largest image.
      list.setFixedCellWidth(-1);
      return list;
    }

    /**
     * Maps slider positions to pixel sizes, from 0 giving 16 up to 7 giving 512; any other index
     * also gives 16.
     */
    private int sizeForIndex(final int index) {
      switch ( index ) {
        case 0:
          return 16;
        case 1:
          return 24;
        case 2:
          return 32;
        case 3:
          return 48;
        case 4:
          return 64;
        case 5:
          return 128;
        case 6:
          return 256;
        case 7:
          return 512;
        default:
          return 16;
      }
    }

    /**
     * Copies every selected icon into the target palette. A null or default target does nothing. A
     * missing palette is created first, and if creating it fails the method returns without adding
     * anything.
     */
    private void addSelectedIcons() {
      final String target = (String)targetCombo.getSelectedItem();
      if ( target != null && !PaletteRegistry.isDefaultPalette(target) ) {
        B.A.A.V.W palette = PaletteRegistry.findPaletteNode(target);
        if ( palette == null ) {
          if ( PaletteRegistry.getInstance().addPalette(target) ) {
            palette = PaletteRegistry.findPaletteNode(target);
          } else {
            return;
          }
          // Refreshes the combo so the newly created palette appears in the list and stays
          // selected.
          refreshTargets(target);
        }
        final B.A.A.V.W
            categories = palette.ā("entries");
        int added = 0;
        for ( final Object e : iconList.getSelectedValues() ) {
          final IconInfo i = (IconInfo)e;
          final MA icon = i.image.createCopy();
          final ZB lbl = icon.getLabel();
          lbl.setModel((byte)2);
          lbl.setPosition((byte)109);
          final B.A.A.B.M.D_2
              group = new B.A.A.B.M.D_2(icon);
          // A random UUID key gives every added icon its own entry, even when the same icon is
          // added twice.
          categories.Ă(new B.A.A.V.T(UUID.randomUUID().toString(), group));
          added++;
        }
        // The palette is revealed only when at least one icon was added.
        if ( added > 0 ) {
          showPalette(target);
        }
      }
    }

    /**
     * Every lookup on the way to the palette view may yield null, and any null ends the method
     * quietly; a B.A.A.V.R thrown while resolving the palette is swallowed.
     */
    private void showPalette(final String name) {
      if ( name != null ) {
        final B.A.A.P.A.D_2
            dp = B.A.A.P.A.C_2.ā().ā("palette");
        if ( dp != null ) {
          final X view = dp.ā().ā(X.class);
          if ( view != null ) {
            B.A.A.V.W palette;
            try {
              palette = PaletteRegistry.findPaletteNode(name);
              if ( palette != null ) {
                view.revealPane(palette);
              }
            } catch ( final B.A.A.V.R ex ) {
              //palette could not be loaded; nothing to show
            }
          }
        }
      }
    }

    /**
     * Gives the action that will add the selected icons to the target palette.
     * @return the action that will add the selected icons to the target palette.
     */
    Action getAddAction() {
      // Returns the same instance every time; ImportAction mirrors its enabled state.
      return addAction;
    }

    /**
     * Starts a search for the clicked tag's text. It does nothing while disabled, which is the
     * case during a search.
     */
    private class TagClickListener extends MouseAdapter {
      private final IconSearch search;
      private boolean enabled;

      private TagClickListener(final IconSearch search) {
        this.search = search;
        this.enabled = true;
      }

      public boolean isEnabled() {
        return enabled;
      }

      public void setEnabled(final boolean enabled) {
        this.enabled = enabled;
      }

      public void mouseClicked(final MouseEvent e) {
        if (isEnabled()) {
          final Object source = e.getSource();
          if (source instanceof JLabel) {
            final JLabel label = (JLabel) source;
            // setText also fires the document listener, which sets the same query and disables the
            // more button before the restart.
            searchField.setText(label.getText());
            search.setQuery(label.getText());
            search.restart();
          }
        }
      }
    }

    /**
     * Starts a search for the icon set whose id is stored on the clicked label. A missing or empty
     * id does nothing.
     */
    private class IconSetClickListener extends MouseAdapter {
      private final IconSearch search;
      private boolean enabled;

      private IconSetClickListener(final IconSearch search) {
        this.search = search;
        this.enabled = true;
      }

      public boolean isEnabled() {
        return enabled;
      }

      public void setEnabled(final boolean enabled) {
        this.enabled = enabled;
      }

      public void mouseClicked(final MouseEvent e) {
        if (isEnabled()) {
          final Object source = e.getSource();
          if (source instanceof JLabel) {
            final JComponent label = (JLabel) source;
            final String id = (String)label.getClientProperty(ID_PROPERTY);
            if ( id != null && id.length() != ZERO ) {
              // With an id of "Abc" the query is "iconset:Abc"; setQuery keeps the case of
              // prefixed queries, so the id is sent unchanged.
              final String query = IconSearch.ICONSET_PREFIX + id;
              searchField.setText(query);
              search.setQuery(query);
              search.restart();
            }
          }
        }
      }
    }
  }

  /**
   * Holds the query, icon size and paging state. restart fetches page 0 into a cleared list, and
   * loadMore appends the next page. Fetching runs on a new thread, and results reach the list
   * through EventQueue.invokeLater.
   */
  private static final class IconSearch {
    static final String ICONSET_PREFIX = "iconset:";
    /**
     * Set to page + 1 each time a search starts: restart makes it 1, and a following loadMore
     * requests page 1 and makes it 2.
     */
    private int nextPage;
    private String query;
    private int iconSize;
    /**
     * Decides whether startSearch clears the list and cell sizes first; restart sets it, loadMore
     * clears it.
     */
    private boolean newSearch;
    private final SearchView view;

    IconSearch(final SearchView view) {
      this.view = view;
      newSearch = true;
      nextPage = ZERO;
    }

    public String getQuery() {
      return this.query;
    }

    /**
     * Plain queries are lower-cased with the default locale, so "Arrow" becomes "arrow"; null and
     * "iconset:" queries are stored as given.
     */
    public void setQuery(final String query) {
      if ( query == null || query.startsWith(ICONSET_PREFIX) ) {
        this.query = query;
      } else {
        this.query = query.toLowerCase();
      }
    }

    public int getIconSize() {
      return this.iconSize;
    }

    public void setIconSize(final int iconSize) {
      this.iconSize = iconSize;
    }

    public void restart() {
      this.newSearch = true;
      startSearch(ZERO);
    }

    public void loadMore() {
      newSearch = false;
      startSearch(nextPage);
    }

    private void startSearch(final int page) {
      // A null or empty query starts nothing: the list, nextPage and the controls stay as they
      // are.
      if ( this.query != null && this.query.length() > ZERO ) {
        final JList list = this.view.resultList();
        final IconCellRenderer renderer = (IconCellRenderer)list.getCellRenderer();
        if ( newSearch ) {
          //clear previous results
          if ( list.getModel() instanceof DefaultListModel ) {
            ((DefaultListModel)list.getModel()).clear();
          }
          if ( list.getCellRenderer() instanceof IconCellRenderer ) {
            // Cells shrink back to 16 pixels so that they grow only to the largest image among the
            // new results.
            renderer.setCellWidth(ICON_SIZE);
            renderer.setCellHeight(ICON_SIZE);
          }
        }
        // Controls are disabled before the thread starts, and the finally block below re-enables
        // them even if fetch throws.
        view.setControlsEnabled(false);
        final Runnable r = new Runnable() {
          public void run() {
            try {
              fetch(
                  query,
                  page,
                  new IconSink() {
                    private final DefaultListModel model = (DefaultListModel)list.getModel();

                    public void accept(final IconInfo info) {
                      // The list model and renderer are only touched on the event thread; the
                      // background thread just queues this work.
                      EventQueue.invokeLater(
                          new Runnable() {
                            public void run() {
                              ((DefaultListModel)list.getModel()).addElement(info);
                              boolean adjustCells = false;
                              final MA image = info.image;
                              // A 48-pixel image gives a 56-pixel cell; a cell only grows when the
                              // new size is larger than the current one.
                              final int w = (int)image.getWidth() + CELL_PADDING;
                              if ( w > renderer.getCellWidth() ) {
                                renderer.setCellWidth(w);
                                adjustCells = true;
                              }
                              final int h = (int)image.getHeight() + CELL_PADDING;
                              if ( h > renderer.getCellHeight() ) {
                                renderer.setCellHeight(h);
                                adjustCells = true;
                              }
                              if ( adjustCells ) {
                                // Setting a prototype makes the list recompute its fixed cell size
                                // through the renderer, which now reports the grown size.
                                list.setPrototypeCellValue(info);
                              }
                            }
                          }
                      );
                    }
                  }
              );
            } finally {
              EventQueue.invokeLater(
                  new Runnable() {
                    public void run() {
                      // invokeLater runs tasks in order, so this runs after every accept task this
                      // thread queued earlier.
                      list.setPrototypeCellValue(null);
                      view.setControlsEnabled(true);
                    }
                  }
              );
            }
          }
        };
        new Thread(r).start();
        // Updated right away on the calling thread, before any results arrive.
        nextPage = page + 1;
      }
    }

    /**
     * Works in two phases. The whole list response is parsed into results before anything is
     * shown; then, for each entry, the image is loaded, details are fetched where still allowed,
     * and the entry goes to the sink. Entries with a malformed image URL or an image that won't
     * load are skipped.
     */
    private void fetch(final String query, final int page, final IconSink sink) {
      final ArrayList<IconInfo> results = new ArrayList<IconInfo>();
      // Becomes false once the list response or any details request is blocked. After that, no
      // pauses and no detail requests happen, but images keep loading.
      final boolean[] shouldContinue = new boolean[]{true};
      // The URL comes from Z.Ă, given the query, page, 16 and the size chosen on the slider.
      final URL url = Z.Ă(query, page, ICON_SIZE, this.getIconSize());
      IconFinderAction.parse(
          url,
          new ListHandler(
              new IconSink() {
                public void accept(final IconInfo info) {
                  results.add(info);
                }
              }
          ),
          new LoadCallback() {
            public void onConnectError(final Exception ex) {
              showErrorSafely(ex, "IconFinder.connect.title", "IconFinder.connect.message", false);
            }

            public void onParseError(final Exception ex) {
              showErrorSafely(ex, "IconFinder.parse.title", "IconFinder.parse.message", false);
            }

            public void onBlocked(final BlockedException be) {
              shouldContinue[0] = false;
              showErrorSafely(be, "IconFinder.block.title", "IconFinder.block.message", false);
            }

            // parse callbacks run on the search thread, so the dialog is moved to the event thread
            // unless it is already there.
            private void showErrorSafely(
                final Exception ex,
                final String title,
                final String msg,
                final boolean isBug) {
              if ( EventQueue.isDispatchThread() ) {
                showError(ex, title, msg, isBug);
              } else {
                EventQueue.invokeLater(
                    new Runnable() {
                      public void run() {
                        showError(ex, title, msg, isBug);
                      }
                    }
                );
              }
            }

            private void showError(
                final Exception ex,
                final String title,
                final String msg,
                final boolean isBug) {
              final I_2 b = bundle("B.A.A.n");
              final String title0 = b.ā(title);
              // The message pattern gets the shortened request URL as {0} and the query as {1}.
              final String msg0 = MessageFormat.format(
                  b.ā(msg), baseUrl(url), query
              );
              if ( isBug ) {
                final StringWriter writer = new StringWriter();
                ex.printStackTrace(new PrintWriter(writer));
                final DetailedMessagePanel details = new DetailedMessagePanel(
                    null, msg0, writer.toString(), true, false, isBug
                );
                details.setThrowable(ex);
                final Window dlgOwner = dialogOwner();
                details.putClientProperty(DetailedMessagePanel.REPORT_TOOL_PARENT_KEY, new WeakReference<Window>(dlgOwner));
                details.showDialog(dlgOwner, 0, title0);
              } else {
                S_2.ā().ā(msg0, title0, 0);
              }
            }

            // Uses the frame registered under the IconFinderPanel class name by
            // IconFinderAction.ā, and falls back to d_2 when none is registered.
            private Window dialogOwner() {
              Window owner;
              final B.A.A.P.C.F frame = S_2.ā().ā(IconFinderPanel.class.getName());
              if ( frame == null ) {
                owner = d_2.ā()
                    .Ă();
              } else {
                owner = frame;
              }
              return owner;
            }

            // Keeps only protocol, host and path, so the port and any query string are left out of
            // the message.
            private String baseUrl(final URL url) {
              final StringBuilder builder = new StringBuilder();
              builder
                  .append(url.getProtocol())
                  .append("://")
                  .append(url.getHost())
                  .append(url.getPath());
              return builder.toString();
            }
          }
      );
      // While not blocked, each entry waits 75 ms before its image and 25 ms before its details;
      // 20 results add at least 2 seconds of pauses.
      for ( final IconInfo info : results ) {
        if ( shouldContinue[0] ) {
          //don't get too greedy
          pause(75);
        }
        try {
          final URL iconUrl = new URL(info.imageUrl);
          final MA image = loadImage(iconUrl);
          if ( image != null ) {
            info.image = image;
            if ( shouldContinue[0] ) {
              //don't get too greedy
              pause(25);
              //load author and license details until the service blocks requests
              shouldContinue[0] &= IconFinderAction.loadDetails(info);
            }
            // The entry is delivered whether or not details were loaded or allowed.
            sink.accept(info);
          }
        } catch ( final MalformedURLException ex ) {
        }
      }
    }

    /**
     * An interrupt only ends the sleep early and is otherwise ignored.
     */
    private static void pause(final long millis) {
      try {
        Thread.sleep(millis);
      } catch ( final InterruptedException ex ) {
      }
    }

    /**
     * Returns null when the connection or read fails, or when ImageIO cannot decode the data
     * (ImageIO.read returns null then). Otherwise the image is wrapped in a new oB node sized to
     * the image, with alpha enabled.
     */
    private static MA loadImage(final URL url) {
      BufferedImage raw;
      try {
        final URLConnection connection = url.openConnection();
        final InputStream in = connection.getInputStream();
        try {
          raw = ImageIO.read(in);
        } finally {
          try {
            in.close();
          } catch ( final IOException ex ) {
            //ignore
          }
        }
      } catch ( final IOException ioex ) {
        raw = null;
      }
      MA image;
      if ( raw == null ) {
        image = null;
      } else {
        final oB node = new oB();
        node.setImage(raw);
        node.setToImageSize();
        node.setAlphaImageUsed(true);
        // Labels are removed one at a time from index 0 until labelCount reaches zero.
        while ( node.labelCount() > 0 ) {
          node.removeLabel(node.getLabel(0));
        }
        image = node;
      }
      return image;
    }
  }


}
