/*
 * Shows a scrollable stack of collapsible palette sections that follows the active editor. When
 * the active editor switches to one with a different descriptor, a handler is looked up by
 * descriptor name, the list listener moves onto its list model, and every section is rebuilt. A
 * null editor clears everything. Each section is a CollapsiblePane wrapping content the handler
 * builds for a code, tracked in two maps. Pane order always follows the handler's list model,
 * because rebuildPanes empties the container and re-adds panes from that list.
 */
package B.A.A.P;

import B.A.A.f_2;

import com.jidesoft.pane.CollapsiblePane;
import com.jidesoft.pane.CollapsiblePanes;
import com.jidesoft.swing.JideBoxLayout;

import java.awt.Component;
import java.awt.Dimension;
import java.awt.LayoutManager;
import java.awt.Rectangle;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;
import java.beans.PropertyVetoException;
import java.util.Collection;
import java.util.LinkedHashMap;

import javax.swing.JComponent;
import javax.swing.JPopupMenu;
import javax.swing.JScrollPane;
import javax.swing.ListModel;
import javax.swing.SwingUtilities;
import javax.swing.border.EmptyBorder;
import javax.swing.event.ListDataEvent;
import javax.swing.event.ListDataListener;

public class X {
	private static final int ZERO = 0;
	private B.A.A.R.B.C_2<B.A.A.R.G> currentSource;
	private final JComponent scrollPane;
	private final CollapsiblePanes panes = new CollapsiblePanes();
	private B.A.A.R.C_2 currentDescriptor;
	private e paletteHandler;
	/**
	 * Both maps hold the same pairs in opposite directions, and every put and remove touches both.
	 * The popup looks codes up by pane, and removal looks panes up by code.
	 */
	private final LinkedHashMap<String, CollapsiblePane> panesByName;
	private final LinkedHashMap<CollapsiblePane, String> namesByPane;
	private final ListDataListener listDataListener;

	private ListDataListener createListDataListener() {
		return new ListDataListener() {
			public void intervalAdded(final ListDataEvent e) {
				if (paletteHandler == null) {
					return;
				}
				final ListModel model = (ListModel) e.getSource();
				// Each added index builds one pane and rebuilds the container at once, so adding
				// three codes re-adds all panes three times. A code the handler returns no content
				// for gets no map entry.
				for (int i = e.getIndex0(); i <= e.getIndex1(); ++i) {
					final String code = (String) model.getElementAt(i);
					final JComponent content = paletteHandler.ā(code, currentSource);
					if (content != null) {
						final CollapsiblePane pane = createPane(content);
						panesByName.put(code, pane);
						namesByPane.put(pane, code);
						rebuildPanes(false);
					}
				}
			}

			@SuppressWarnings("unchecked")
			public void intervalRemoved(final ListDataEvent e) {
				if (paletteHandler == null) {
					return;
				}
				// Removed codes come from the source's getRemoved list, not from the event's index
				// range, so the source must be a PaletteRegistry.ListSet. Unknown codes are
				// ignored, and the container is rebuilt once after the loop.
				final PaletteRegistry.ListSet model = (PaletteRegistry.ListSet) e.getSource();
				for (final String code : (Collection<String>) model.getRemoved()) {
					final CollapsiblePane pane = panesByName.get(code);
					if (pane != null) {
						panes.remove(pane);
						panesByName.remove(code);
						namesByPane.remove(pane);
					}
				}
				rebuildPanes(false);
			}

			public void contentsChanged(final ListDataEvent e) {
				if (paletteHandler == null) {
					return;
				}
				// Only re-adds the existing panes in the list's current order; no content is
				// re-created and no collapsed state is changed.
				rebuildPanes(false);
			}
		};
	}

	public X() {
		panes.setBorder(new EmptyBorder(0, 0, 0, 0));
		configureLayout();
		scrollPane = new JScrollPane(panes);
		scrollPane.setPreferredSize(new Dimension(150, 200));
		installLocaleListener();
		installEditorListener();
		installRepaintListener();
		panesByName = new LinkedHashMap();
		namesByPane = new LinkedHashMap();
		listDataListener = createListDataListener();
	}

	/**
	 * Sets the gap between sections to zero only when the container uses a JideBoxLayout; any
	 * other layout is left unchanged.
	 */
	private void configureLayout() {
		final LayoutManager layout = panes.getLayout();
		if (layout instanceof JideBoxLayout) {
			((JideBoxLayout) layout).setGap(ZERO);
		}
	}

	public JComponent getComponent() {
		return scrollPane;
	}

	public void revealPane(final B.A.A.V.W comp) {
		// The title is a localized string found by the item code plus ".name". A pane matches if
		// its title equals that string, or if its title plus ".name" does; for example, a pane
		// titled "shapes" matches "shapes.name".
		final String title = B.A.A.L.D_2.ā().ā(comp).ā(comp.ĕ() + ".name");
		for (int i = 0; i < panes.getComponentCount(); ++i) {
			final Component component = panes.getComponent(i);
			if (!(component instanceof CollapsiblePane)) {
				continue;
			}
			final CollapsiblePane collapsiblePane = (CollapsiblePane) component;
			if (!title.equals(collapsiblePane.getTitle()) && !title.equals(collapsiblePane.getTitle() + ".name")) {
				continue;
			}
			try {
				collapsiblePane.setCollapsed(false);
				final int w = collapsiblePane.getWidth();
				// The rectangle adds the content pane height to the pane's height, so the scroll
				// target covers the expanded content and not just the header.
				final int h = collapsiblePane.getHeight() + collapsiblePane.getContentPaneHeight();
				collapsiblePane.scrollRectToVisible(new Rectangle(0, 0, w, h));
				return;
			} catch (final PropertyVetoException e) {
				// A vetoed expansion moves on to later panes; the first pane that expands ends the
				// search.
				continue;
			}
		}
	}

	private void installEditorListener() {
		B.A.A.P.A.C_2.ā().Ă("activeEditorComponent", new PropertyChangeListener() {
			public void propertyChange(final PropertyChangeEvent e) {
				final B.A.A.R.J editArea = (B.A.A.R.J) e.getNewValue();
				if (editArea != null) {
					// The source is updated on every non-null change, even when the descriptor
					// stays the same.
					currentSource = editArea.ƞ();
					if (isDifferentDescriptor(e)) {
						if (paletteHandler != null) {
							// The listener is detached from the old handler's list before the
							// handler is replaced, so the old list stops driving this view.
							paletteHandler.Ĉ().removeListDataListener(listDataListener);
						}
						currentDescriptor = currentSource.Ĵ().ŀ();
						paletteHandler = findPalette(currentDescriptor.Ă());
						if (paletteHandler != null) {
							paletteHandler.Ĉ().addListDataListener(listDataListener);
						}
						rebuildAll();
						return;
					}
					if (paletteHandler == null) {
						return;
					}
					// With the same descriptor, the panes are kept and only the new source is
					// passed to the handler.
					paletteHandler.ā(currentSource);
				} else {
					// When no editor is active, the listener is detached and all state is reset,
					// so later list events and locale changes do nothing.
					if (paletteHandler != null) {
						paletteHandler.Ĉ().removeListDataListener(listDataListener);
					}
					clearPanes();
					currentSource = null;
					currentDescriptor = null;
					paletteHandler = null;
				}
			}
		});
	}

	private void installRepaintListener() {
		B.A.A.W.A.D_2.ā().Ă(new B.A.A.W.A.D_2.A_2() {
			public void Į() {
				panes.repaint();
			}
		});
	}

	/**
	 * Here it is only called with a non-null new value. It returns true when there was no previous
	 * editor, and otherwise when the two descriptors are not equal.
	 */
	private static boolean isDifferentDescriptor(final PropertyChangeEvent e) {
		final B.A.A.R.J oldEditArea = (B.A.A.R.J) e.getOldValue();
		final B.A.A.R.J newEditArea = (B.A.A.R.J) e.getNewValue();
		if (newEditArea != null) {
			if (oldEditArea == null) {
				return true;
			}
			return !oldEditArea.ƞ().Ĵ().ŀ()
					.equals(newEditArea.ƞ().Ĵ().ŀ());
		}
		return oldEditArea == null;
	}

	private void installLocaleListener() {
		f_2.Ą().ă("locale", new PropertyChangeListener() {
			public void propertyChange(final PropertyChangeEvent evt) {
				if (currentSource == null) {
					return;
				}
				if (currentDescriptor == null) {
					// The descriptor is filled in from the source if it is still unset.
					currentDescriptor = currentSource.Ĵ().ŀ();
				}
				configureLayout();
				rebuildAll();
			}
		});
	}

	/**
	 * Content is re-requested for every item of the handler's ĉ().Ē() collection, and then the
	 * panes are laid out with expansion applied.
	 */
	private void rebuildAll() {
		clearPanes();
		if (paletteHandler != null) {
			for (final Object element : paletteHandler
					.ĉ()
					.Ē()) {
				final B.A.A.V.W item = (B.A.A.V.W) element;
				final JComponent content = paletteHandler.ā(item.ĕ(),
						currentSource);
				if (content != null) {
					final CollapsiblePane pane = createPane(content);
					panesByName.put(item.ĕ(), pane);
					namesByPane.put(pane, item.ĕ());
				}
			}
		}
		rebuildPanes(true);
	}

	// When expanding, only the first pane is left open and the rest are collapsed.
	private void rebuildPanes(final boolean expand) {
		panes.removeAll();
		boolean first = true;
		if (paletteHandler != null) {
			// The handler's list model decides the order. The add done in createPane is undone by
			// the removeAll above.
			for (final Object element : paletteHandler.Ĉ()) {
				final String title = (String) element;
				final CollapsiblePane pane = panesByName.get(title);
				panes.add(pane);
				try {
					if (expand) {
						pane.setCollapsed(!first);
						first = false;
					}
				} catch (final PropertyVetoException e) {
				}
			}
		}
		if (panes.getComponentCount() > 0) {
			panes.addExpansion();
		}
		// The repaint is queued on the event thread, so it runs after the container has been
		// refilled.
		SwingUtilities.invokeLater(new Runnable() {
			public void run() {
				panes.repaint();
			}
		});
	}

	private CollapsiblePane createPane(final JComponent content) {
		// The override reports the content and its new collapsed state to the handler on every
		// call, including the expand below and the collapses in rebuildPanes. It reads the
		// paletteHandler field at call time.
		final CollapsiblePane pane = new CollapsiblePane(content.getName()) {
			@Override
			public void setCollapsed(final boolean b)
					throws PropertyVetoException {
				super.setCollapsed(b);
				paletteHandler.ā(content, b);
			}
		};
		pane.addMouseListener(new MouseAdapter() {
			@Override
			public void mousePressed(final MouseEvent e) {
				super.mousePressed(e);
				// A popup trigger or a right press asks the handler for a menu keyed by this
				// pane's code; a null menu shows nothing.
				if (e.isPopupTrigger() || SwingUtilities.isRightMouseButton(e)) {
					final JPopupMenu menu = paletteHandler
							.Ă(namesByPane.get(pane));
					if (menu != null) {
						menu.show((Component) e.getSource(), e.getX(), e.getY());
					}
				}
			}
		});
		panes.add(pane);
		pane.setContentPane(content);
		try {
			// A vetoed expansion is ignored, and the pane stays as it is.
			pane.setCollapsed(false);
		} catch (final PropertyVetoException e) {
		}
		return pane;
	}

	private void clearPanes() {
		if (paletteHandler != null) {
			// The handler is notified before the maps and the container are emptied.
			paletteHandler.Ċ();
		}
		panesByName.clear();
		namesByPane.clear();
		panes.removeAll();
		panes.repaint();
	}

	private static e findPalette(final String descriptorName) {
		try {
			return B.A.A.V.NodeTree.getInstance().get("yEd", "palette",
					descriptorName, "handler").ā(e.class);
		} catch (final B.A.A.V.R ex) {
			// A lookup failure yields no handler, which leaves the view empty and makes the
			// listeners return early.
			return null;
		}
	}
}
