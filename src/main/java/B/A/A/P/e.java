package B.A.A.P;

import B.A.A.B.M.Template;
import B.A.A.V.NodeListener;
import B.A.A.V.W;

import java.awt.Component;
import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.datatransfer.DataFlavor;
import java.awt.datatransfer.Transferable;
import java.awt.dnd.DnDConstants;
import java.awt.dnd.DropTarget;
import java.awt.dnd.DropTargetAdapter;
import java.awt.dnd.DropTargetDropEvent;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.Set;
import java.util.WeakHashMap;

import javax.swing.DefaultListCellRenderer;
import javax.swing.DefaultListModel;
import javax.swing.Icon;
import javax.swing.JComponent;
import javax.swing.JLabel;
import javax.swing.JList;
import javax.swing.JPopupMenu;
import javax.swing.TransferHandler;

/**
 * The palette handler of graph documents. It makes the view of each palette section (its entries
 * as icons), lets an entry be dragged into the graph view of the active editor, where it becomes a
 * node, sets the style of new edges when an edge entry is clicked, and gives each section its popup
 * menu of section actions (the children of the palette popup folder).
 */
public class e {
  /**
   * Drops are accepted only with this flavor, and its transfer data is the entry's Template object
   * itself.
   */
  private static final DataFlavor ENTRY = new DataFlavor(Template.class, "palette entry");
  private B.A.A.R.B.C_2<?> source;
  /**
   * Weak keys let views of closed editors be collected; a view in the set already has its drop
   * target.
   */
  private final Set<y.I.U> views = Collections.newSetFromMap(new WeakHashMap<y.I.U, Boolean>());
  /** The entries node and its listener of every section view made. */
  private final Map<JList<W>, NodeListener> sections = new LinkedHashMap<JList<W>, NodeListener>();

  /** The active palettes, in their order. */
  public PaletteRegistry.ListSet<String> Ĉ() {
    return PaletteRegistry.getInstance().getActivePalettes();
  }

  /** The node of all palette sections. */
  public W ĉ() {
    return PaletteRegistry.getPaletteCategories();
  }

  /** The view of the section for the editor: a list of its entries, named by the section's title. */
  public JComponent ā(String name, B.A.A.R.B.C_2 editor) {
    // The editor is remembered first, so clicks and drops follow it even when no section has this
    // name.
    ā(editor);
    final W section = PaletteRegistry.findPaletteNode(name);
    if (section == null) {
      return null;
    }
    final W entries = section.Ą("entries");
    final JList<W> list = new JList<W>(new DefaultListModel<W>());
    list.setName(R.ą(section));
    list.setLayoutOrientation(JList.HORIZONTAL_WRAP);
    // With HORIZONTAL_WRAP, a row count of -1 lets the entries wrap to fill the available width.
    list.setVisibleRowCount(-1);
    list.setCellRenderer(new DefaultListCellRenderer() {
      public Component getListCellRendererComponent(JList l, Object value, int i, boolean sel, boolean focus) {
        // A null value leaves the label without text; the entry shows only as icon and tooltip.
        final JLabel label = (JLabel) super.getListCellRendererComponent(l, null, i, sel, focus);
        final Template t = ((W) value).ā(Template.class);
        label.setIcon(t == null ? null : icon(t));
        label.setToolTipText(((W) value).ĕ());
        return label;
      }
    });
    list.setDragEnabled(true);
    list.setTransferHandler(new TransferHandler() {
      public int getSourceActions(JComponent c) {
        // Entries are only copied out; dragging never takes them from the palette.
        return COPY;
      }

      protected Transferable createTransferable(JComponent c) {
        final W entry = list.getSelectedValue();
        final Template t = entry == null ? null : entry.ā(Template.class);
        // An entry without a Template gives no Transferable, so no drag starts.
        return t == null ? null : new Transferable() {
          public DataFlavor[] getTransferDataFlavors() {
            return new DataFlavor[] {ENTRY};
          }

          public boolean isDataFlavorSupported(DataFlavor f) {
            return ENTRY.equals(f);
          }

          public Object getTransferData(DataFlavor f) {
            return t;
          }
        };
      }
    });
    list.addMouseListener(new MouseAdapter() {
      public void mouseClicked(MouseEvent ev) {
        final int i = list.locationToIndex(ev.getPoint());
        // locationToIndex gives -1 only for an empty list; a click beside the cells picks the
        // nearest entry.
        final Template t = i < 0 ? null : list.getModel().getElementAt(i).ā(Template.class);
        // Only edge entries clicked while a graph editor is active do anything; they set the style
        // of new edges.
        if (t instanceof B.A.A.B.M.E && source instanceof B.A.A.B.J.E) {
          t.apply(((B.A.A.B.J.E<?>) source).ū(), 0, 0);
        }
      }
    });
    // The list refills whenever the entries node changes; the listener is kept so Ċ() can remove
    // it.
    final NodeListener listener = event -> fill(list, entries);
    entries.addListener(listener);
    sections.put(list, listener);
    // The entries node rides on the list, so the collapse handler and Ċ() find it from the
    // component alone.
    list.putClientProperty(W.class, entries);
    fill(list, entries);
    return list;
  }

  /** Shows the entries of the node in the list. */
  private static void fill(JList<W> list, W entries) {
    final DefaultListModel<W> model = (DefaultListModel<W>) list.getModel();
    // Cleared and refilled, so the list always has the node's entries in the node's order.
    model.clear();
    for (W entry : entries.Ē()) {
      model.addElement(entry);
    }
  }

  /** The icon of a palette entry. */
  static Icon icon(final Template t) {
    return new Icon() {
      public void paintIcon(Component c, Graphics g, int x, int y) {
        // The template paints at the origin of a 40x40 area, so the graphics is moved to the icon
        // and back.
        g.translate(x, y);
        t.paint((Graphics2D) g, 40, 40);
        g.translate(-x, -y);
      }

      public int getIconWidth() {
        return 40;
      }

      public int getIconHeight() {
        return 40;
      }
    };
  }

  /** Follows the active editor: its graph view accepts dropped palette entries. */
  public void ā(B.A.A.R.B.C_2 editor) {
    source = editor;
    if (!(editor instanceof B.A.A.B.J.E)) {
      return;
    }
    final B.A.A.B.J.E<?> graphEditor = (B.A.A.B.J.E<?>) editor;
    final y.I.U view = graphEditor.Ŝ();
    // add is false for a view seen before, so each view gets one drop target however often its
    // editor is activated.
    if (views.add(view)) {
      new DropTarget(view.ń(), DnDConstants.ACTION_COPY, new DropTargetAdapter() {
        public void drop(DropTargetDropEvent ev) {
          if (!ev.isDataFlavorSupported(ENTRY)) {
            ev.rejectDrop();
            return;
          }
          // The drop is accepted before its data is read.
          ev.acceptDrop(DnDConstants.ACTION_COPY);
          try {
            final Template t = (Template) ev.getTransferable().getTransferData(ENTRY);
            t.apply(view.ă(), view.Ą(ev.getLocation().x), view.ă(ev.getLocation().y));
            view.Ą();
            ev.dropComplete(true);
          } catch (java.awt.datatransfer.UnsupportedFlavorException | java.io.IOException ex) {
            // A failed read ends the drop as not completed; nothing is added.
            ev.dropComplete(false);
          }
        }
      }, true);
    }
  }

  /** Called when a section view is collapsed or expanded: an expanded one shows the current entries. */
  public void ā(JComponent section, boolean collapsed) {
    if (!collapsed && section instanceof JList) {
      // Only the expanding case refills; a collapsed section keeps its old entries until expanded.
      fill((JList<W>) section, (W) section.getClientProperty(W.class));
    }
  }

  /** The popup menu of the section: its section actions. */
  public JPopupMenu Ă(String name) {
    final JPopupMenu menu = new JPopupMenu();
    // The context carries the section as an h, so the popup's actions know which section they work
    // on.
    final B.A.A.__.O context = B.A.A.__.C_2.ā(new h(name), source, source instanceof B.A.A.B.J.E
        ? javax.swing.SwingUtilities.getAncestorOfClass(B.A.A.A.B_2.class, ((B.A.A.B.J.E<?>) source).Ŝ()) : null);
    try {
      for (W item : B.A.A.V.NodeTree.getInstance().get("yEd", "palette", "graph", "popup").Ē()) {
        // Children without a D_2 object give no menu item.
        if (item.ā(B.A.A.K.A.D_2.class) != null) {
          menu.add(new B.A.A.K.A.B_2(item, context).action());
        }
      }
    } catch (B.A.A.V.R none) {
      // If the popup folder cannot be read, there is no menu at all.
      return null;
    }
    // null rather than an empty menu, so callers show nothing.
    return menu.getComponentCount() == 0 ? null : menu;
  }

  /** Drops the section views made so far. */
  public void Ċ() {
    // Each listener is taken off its entries node, so those nodes stop refilling lists no longer
    // shown.
    for (Map.Entry<JList<W>, NodeListener> s : sections.entrySet()) {
      ((W) s.getKey().getClientProperty(W.class)).removeListener(s.getValue());
    }
    sections.clear();
  }
}
