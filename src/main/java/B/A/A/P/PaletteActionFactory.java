/*
 * Builds the actions of the symbol palette's section menu from a string id. The interface method
 * reads "actionId" and an optional "baseName" from the parameter map. It picks a new action
 * through actionFor and wraps it, together with the resource manager for that base name, into a
 * structure stored under the given key. A second, static path, createAction, looks the id up in a
 * registry of factories and asks the factory found to build an Action for a context. The section
 * actions share a base class that resolves the selected section from the action's context, the
 * parent window from the event source, and the palette strings.
 */
package B.A.A.P;

import B.A.A.I_2;
import B.A.A.a_2;
import B.A.A.d_2;

import java.awt.BorderLayout;
import java.awt.Container;
import java.awt.Dialog;
import java.awt.Frame;
import java.awt.Window;
import java.awt.event.ActionEvent;
import java.io.File;
import java.util.HashMap;
import java.util.Map;

import javax.swing.AbstractAction;
import javax.swing.Action;
import javax.swing.BorderFactory;
import javax.swing.JButton;
import javax.swing.JComponent;
import javax.swing.JDialog;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.event.DocumentEvent;
import javax.swing.event.DocumentListener;
import javax.swing.filechooser.FileFilter;
import javax.swing.text.BadLocationException;
import javax.swing.text.Document;

/**
 * Utility class that facilitates action creation for the symbol palette.
 */
public class PaletteActionFactory implements B.A.A.F.G.A_2 {

  /**
   * Built on the first createAction call and then reused by every later call.
   */
  private static ActionRegistry actionRegistry;

  /**
   * {@inheritDoc}
   */
  public B.A.A.V.W ā(final String key, Map<String, Object> params) {
    // Without an "actionId" entry this is null, so every comparison in actionFor fails and the
    // do-nothing action is returned.
    final String actionId = (String) params.get("actionId");

    final String paletteBaseName;
    // containsKey is used, so a "baseName" key mapped to null yields a null base name rather than
    // the default bundle, which strings() also loads.
    if(params.containsKey("baseName")) {
      paletteBaseName = (String) params.get("baseName");
    } else {
      paletteBaseName = "B.A.A.P.Palette";
    }
    final I_2 resourceManager = B.A.A.L.D_2.ā().Ă(paletteBaseName);
    return new B.A.A.V.T(key, new B.A.A.K.B.A_2(actionFor(actionId), resourceManager));
  }

  /**
   * Each call compares the id by exact string equality and returns a fresh instance. This covers
   * "HideSectionAction", which the registry used by createAction does not contain.
   */
  private B.A.A.K.A.F actionFor(String actionId) {
    if("HideSectionAction".equals(actionId)) {
      return new HideSectionAction();
    }
    if("ImportSymbolsAction".equals(actionId)) {
      return new B.A.A.B.H.Q();
    }
    if("DeleteSectionAction".equals(actionId)) {
      return new DeleteSectionAction();
    }
    if("AdoptSectionAction".equals(actionId)) {
      return new AdoptSectionAction();
    }
    if("EditSectionAction".equals(actionId)) {
      return new EditSectionAction();
    }
    if("ExportSectionAction".equals(actionId)) {
      return new ExportSectionAction();
    } 
    if("ImportSectionAction".equals(actionId)) {
      return new B.A.A.B.H.r();
    }
    if("NewSectionAction".equals(actionId)) {
      return new NewSectionAction();
    }
    if("IconFinderAction".equals(actionId)) {
      return new IconFinderAction();
    }

    // a neutral do nothing action.
    return new B.A.A.K.A.F(actionId) {
      protected void Ĝ() {
      }

      public void ā(final ActionEvent evt) throws a_2 {
      }
    };
  }

  /**
   * Any id missing from the registry throws IllegalArgumentException with the id as its message,
   * including "HideSectionAction" and null, because HashMap.get(null) returns null here.
   */
  static Action createAction(String actionId, B.A.A.__.O context) {
    if (actionRegistry == null) {
      actionRegistry = new ActionRegistry();
    }
    final B.A.A.K.A.D_2 factory = actionRegistry.find(actionId);
    if (factory == null) {
      throw new IllegalArgumentException(actionId);
    }
    return factory.ā(context);
  }    

  private static final class NewSectionAction extends SectionActionBase {

    NewSectionAction() {
      super("NewSectionAction");
    }

    public void ā(ActionEvent evt) throws a_2 {

      JDialog sectionDialog;
      // JDialog has separate constructors for a Frame owner and a Dialog owner, hence the two
      // casts. Any other window falls back to the application frame.
      final Window parentWindow = getParentWindow(evt);
      if(parentWindow instanceof Frame) {
        sectionDialog = new JDialog((Frame) parentWindow, localize("NewSectionAction.Dialog.title"));
      } else if(parentWindow instanceof Dialog) {
        sectionDialog = new JDialog((Dialog) parentWindow, localize("NewSectionAction.Dialog.title"));
      } else {
        sectionDialog = new JDialog(d_2.ā().Ă(), localize("NewSectionAction.Dialog.title"));
      }
      final j.D_2 editor = new j.D_2();
      editor.ā(getSelectedSection());

      final JPanel buttonPanel = new JPanel(new B.A.A.P.B.B_2());
      buttonPanel.setBorder(BorderFactory.createEmptyBorder(5, 11, 11, 11));

      final JDialog disposeDialog = sectionDialog;
      final Action applyAction = register(new AbstractAction("ApplyCloseAction") {
        public void actionPerformed(ActionEvent evt) {

          // When addPalette returns false, the section is still looked up below, but neither mode
          // copies any content into it.
          final String sectionName = editor.Ă();
          final PaletteRegistry palette = PaletteRegistry.getInstance();
          final boolean addContent = palette.addPalette(sectionName);

          final B.A.A.V.W entries = entriesOf(sectionName);


          // A mode value of 1 copies the entries of the section named by editor.ă(), skipped when
          // that name is null. A value of 2 copies from the structure returned by B.A.A.R.F and
          // refreshes the palette. Any other value only creates the section.
          switch (editor.ā()) {
            case 1:
              if (addContent && editor.ă() != null) {
                K.ā(entriesOf(editor.ă()), entries);
              }
              break;
            case 2:
              if (addContent) {
                final B.A.A.B.J.Q structure = (B.A.A.B.J.Q) B.A.A.R.F.ą().ă();
                if (structure != null) {
                  K.Ă(entries, structure);
                  palette.refresh();
                }
              }
              break;
            default:
              break;
          }
          // The dialog is disposed after the switch, whatever mode was chosen.
          disposeDialog.dispose();
        }

        private B.A.A.V.W entriesOf(final String sectionName) {
          return PaletteRegistry.getPaletteCategories().ā(sectionName).ā("entries");
        }
      });
      // Apply starts disabled, and the listener below enables it only while the trimmed text is
      // non-empty; for example, "  " keeps it disabled.
      applyAction.setEnabled(false);

      editor.ā(new DocumentListener() {
        public void insertUpdate(final DocumentEvent e) {
          update(e);
        }

        public void removeUpdate(final DocumentEvent e) {
          update(e);
        }

        public void changedUpdate(final DocumentEvent e) {
          update(e);
        }

        private void update(final DocumentEvent e) {
          applyAction.setEnabled(textOf(e).trim().length() > 0);
        }

        private String textOf(final DocumentEvent e) {
          final Document doc = e.getDocument();
          try {
            return doc.getText(0, doc.getLength());
          } catch (BadLocationException e1) {
            return "";
          }
        }
      });
      // This action forwards to Apply only while Apply is enabled, so it cannot create a section
      // with a blank name.
      editor.ā(new AbstractAction() {
        public void actionPerformed(final ActionEvent e) {
          if (applyAction.isEnabled()) {
            applyAction.actionPerformed(e);
          }
        }
      });
      buttonPanel.add(new JButton(applyAction));
      final JDialog finalSectionDialog = sectionDialog;

      buttonPanel.add(new JButton(register(new AbstractAction("DisposeWindowAction") {
        public void actionPerformed(ActionEvent evt) {
          finalSectionDialog.dispose();
        }
      })));

      final JPanel dialogPanel = new JPanel(new BorderLayout());
      dialogPanel.add(editor, BorderLayout.CENTER);
      dialogPanel.add(buttonPanel, BorderLayout.SOUTH);
      sectionDialog.add(dialogPanel);
      sectionDialog.pack();
      sectionDialog.setLocationRelativeTo(parentWindow);
      // Modality is set before setVisible, so setVisible blocks until Apply or the dispose button
      // disposes the dialog.
      sectionDialog.setModal(true);
      sectionDialog.setVisible(true);
    }

    private static String localize(final String key) {
      return strings().ā(key);
    }

    /**
     * The action is returned unchanged after being passed to B.A.A.K.P, so calls can be nested
     * inline, as in new JButton(register(...)).
     */
    private static <T extends Action> T register(final T decoratee) {
      B.A.A.K.P.ā().ā(decoratee, B.A.A.__.C_2.ā(), strings());
      return decoratee;
    }
  }

  private static final class ExportSectionAction extends SectionActionBase {
    ExportSectionAction() {
      super("ExportSectionAction");
    }

    public void ā(ActionEvent evt) throws a_2 {
      final String name = getSelectedSection();
      if (name == null) {
        return;
      }
      final String nameSuffix = ".name";
      // suggest the localized section name, if there is one
      final I_2 configuration = B.A.A.L.D_2.ā().Ă("B.A.A.n");
      // A lookup result that still ends in ".name" is treated as unresolved. For example, if
      // section "basic" yields "basic.name", then "basic" itself is suggested.
      final String displayedName = configuration.ā(name + nameSuffix);
      String suggestedName;
      // an unresolved lookup returns the key itself
      if (displayedName.endsWith(nameSuffix)) {
        suggestedName = name;
      } else {
        suggestedName = displayedName;
      }
      // A null result skips the export entirely.
      final File file = B.A.A.J.A_2.ą().Ą().ā(paletteFileFilter(), "paletteFile", "paletteExport", suggestedName);
      if (file != null) {
        try {
          // The call pair on b.ă() brackets the export, and the finally block makes sure Ă runs
          // even when K.Ă throws.
          b.ă().ā();
          // The extension test ignores case, so "Shapes.GRAPHML" is kept, while "shapes" is
          // written as "shapes.graphml".
          if (isGraphmlFile(file.getName())) {
            K.Ă(name, file);
          } else {
            K.Ă(name, new File(file.getPath() + ".graphml"));
          }
        } finally {
          b.ă().Ă();
        }
      }

    }
  }

  private static final class EditSectionAction extends SectionActionBase {

    EditSectionAction() {
      super("EditSectionAction");
    }

    public void ā(ActionEvent evt) throws a_2 {
      final String name = getSelectedSection();
      if (name == null) {
        return;
      }
      // If the structure offers no B.A.A.R.G view, the action returns without changing anything.
      final B.A.A.V.W structure = B.A.A.R.F.ą().Ă(B.A.A.B.J.Q.Ş);
      final B.A.A.B.J.Q qa = (B.A.A.B.J.Q) structure.ā(B.A.A.R.G.class);
      if (qa == null) {
        return;
      }
      final B.A.A.V.W palette = PaletteRegistry.findPaletteNode(name);
      // The palette's entries are loaded into qa before ľ, ą and Ľ run on it, and only after that
      // is the structure handed to B.A.A.R.K.
      K.ā(palette.Ą("entries"), qa);
      qa.ľ();

      qa.ą(R.ą(palette));
      qa.Ľ();
      B.A.A.R.K.Ą().ā(structure);
    }
  }

  private static final class AdoptSectionAction extends SectionActionBase {
    AdoptSectionAction() {
      super("AdoptSectionAction");
    }

    public void ā(ActionEvent evt) throws a_2 {
      final String name = getSelectedSection();
      if (name == null) {
        return;
      }
      // Default palettes are never adopted; the action returns before any dialog is shown.
      if (PaletteRegistry.isDefaultPalette(name)) {
        return;
      }
      final I_2 strings = strings();
      final int options = JOptionPane.showConfirmDialog(getParentWindow(evt),
          strings.ā("AdoptPaletteSection.message"),
          strings.ā("AdoptPaletteSection.title"),
          JOptionPane.YES_NO_OPTION
      );
      // Only an explicit Yes proceeds. No, or closing the dialog (CLOSED_OPTION), changes nothing.
      if (JOptionPane.YES_OPTION == options ) {
        final B.A.A.B.J.Q structure = (B.A.A.B.J.Q) B.A.A.R.F.ą().ă();
        // Without a current structure from B.A.A.R.F, nothing is copied and the palette is not
        // refreshed.
        if (structure != null) {
          K.Ă(PaletteRegistry.getPaletteCategories().ā(name).ā("entries"), structure);
          PaletteRegistry.getInstance().refresh();
        }
      }
    }
  }

  private static final class DeleteSectionAction extends SectionActionBase {
    DeleteSectionAction() {
      super("DeleteSectionAction");
    }

    public void ā(ActionEvent evt) throws a_2 {
      final String name = getSelectedSection();
      if (name == null) {
        return;
      }
      // Default palettes are never deleted.
      if (PaletteRegistry.isDefaultPalette(name)) {
        return;
      }
      final I_2 strings = strings();
      final int options = JOptionPane.showConfirmDialog(getParentWindow(evt),
          strings.ā("DeletePaletteSection.message"),
          strings.ā("DeletePaletteSection.title"),
          JOptionPane.YES_NO_OPTION
      );
      if (JOptionPane.YES_OPTION == options ) {
        PaletteRegistry.getInstance().removePalette(name);
      }
    }
  }

  private static final class HideSectionAction extends SectionActionBase {
    HideSectionAction() {
      super("HideSectionAction");
    }

    public void ā(ActionEvent evt) throws a_2 {
      final String name = getSelectedSection();
      // Unlike DeleteSectionAction, this only marks the section inactive and asks for no
      // confirmation.
      PaletteRegistry.getInstance().setActive(name, false);
    }
  }

  private abstract static class SectionActionBase extends B.A.A.K.A.F {
    private static final String PALETTE_FILE_DESCRIPTION = "PaletteFileDescription";

    SectionActionBase(String actionId) {
      super(actionId);
    }

    /**
     * Returns the name of the currently selected palette section.
     */
    String getSelectedSection() {
      // The section comes from the h view of the action's context. With no such view the result is
      // null, which the export, edit, adopt and delete actions treat as nothing to do.
      final h section = ě().ā(h.class);
      return section == null ? null : section.ā();
    }

    /**
     * The action is enabled unconditionally, so the null checks inside each action handle the case
     * where no section is selected.
     */
    protected void Ĝ() {
      setEnabled(true);
    }

    static Window getParentWindow(final ActionEvent evt) {
      // A null event, or a source that is not a JComponent, leaves source null. That case, like a
      // component with no Window ancestor, falls back to the application frame.
      JComponent source = (evt == null) ? null : evt.getSource() instanceof JComponent ? (JComponent) evt.getSource() : null;
      final Container ancestor = (source == null) ? null : source.getTopLevelAncestor();
      Window parentWindow;
      if (ancestor instanceof Window) {
        parentWindow = (Window) ancestor;
      } else {
        // fall back to the application frame
        parentWindow = d_2.ā().Ă();
      }
      return parentWindow;
    }

    static I_2 strings() {
      return B.A.A.L.D_2.ā().Ă("B.A.A.P.Palette");
    }

    static FileFilter paletteFileFilter() {
      // The filter accepts "graphml" files and uses the localized PaletteFileDescription text as
      // its label.
      return new B.A.A.e.B_2<>("graphml", strings().ā(PALETTE_FILE_DESCRIPTION));
    }

    static boolean isGraphmlFile(String proposedFilename) {
      return proposedFilename.toLowerCase().endsWith(".graphml");
    }
  }

  private static final class ActionRegistry {
    private final Map<String, B.A.A.K.A.D_2> actions;

    /**
     * One shared instance is stored per id, so repeated createAction calls for the same id reuse
     * the same factory.
     */
    ActionRegistry() {
      actions = new HashMap<String, B.A.A.K.A.D_2>();
      // bind action ids to their factories
      actions.put("ImportSymbolsAction", new B.A.A.B.H.Q());
      actions.put("DeleteSectionAction", new DeleteSectionAction());
      actions.put("AdoptSectionAction", new AdoptSectionAction());
      actions.put("EditSectionAction", new EditSectionAction());
      actions.put("ExportSectionAction", new ExportSectionAction());                         
      actions.put("ImportSectionAction", new B.A.A.B.H.r());
      actions.put("NewSectionAction", new NewSectionAction());
      actions.put("IconFinderAction", new IconFinderAction());
    }

    B.A.A.K.A.D_2 find(String actionId) {
      return actions.get(actionId);
    }
  }
}
