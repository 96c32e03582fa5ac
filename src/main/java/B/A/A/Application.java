package B.A.A;

import B.A.A.B.J.E;
import B.A.A.B.J.Q;
import B.A.A.R.K;
import B.A.A.V.NodeTree;
import B.A.A.V.W;

import java.awt.BorderLayout;

import javax.swing.JFrame;
import javax.swing.JMenuBar;
import javax.swing.JPanel;
import javax.swing.SwingUtilities;
import javax.swing.WindowConstants;

/**
 * Starts the program: shows the splash screen, registers the services, fills the configuration
 * tree from the layer file and opens the main window with the menus of the tree, the Layout and
 * Tools menus of the module package, the palette and an editor of a new graph document.
 */
public final class Application {
  private Application() {
  }

  /** Starts the program; returns once the main window shows. */
  public static void main(String[] args) throws Exception {
    final Z_2 splash = new B.A.A.P.SplashScreen(Application.class.getResource("splash.png"));
    splash.ā("Loading", 0);
    final p handler = new B.A.A.P.ExceptionHandler();
    // Registered both as a service and as the default handler, so errors from any thread reach the
    // same handler.
    B.A.A.__.M.ĩ().ă(p.class, handler);
    Thread.setDefaultUncaughtExceptionHandler((thread, t) -> handler.ā(t));
    // The view modes are declared in the layer file under "viewModes".
    B.A.A.__.M.ĩ().ă(B.A.A.B.L.ViewModeManager.class, new B.A.A.B.L.ViewModeManager() {
      protected W viewModesRoot() {
        return NodeTree.getInstance().getOrCreate("viewModes");
      }

      // An edge end dragged onto another node is reconnected to that node.
      public void install(E<?> editor, B.A.A.B.L.H group) {
        // The view modes must be installed before the group mode can be looked up.
        super.install(editor, group);
        ((y.I.cB) findViewMode(y.I.IB.class, editor.Ŝ()).getGroupMode()).ĵ(true);
      }
    });
    // Fills the configuration tree. The menus and view modes below are looked up in that tree, so
    // this must come first.
    new B.A.A.F.S().ā(Application.class.getResource("layer.xml"),
        new B.A.A.F.E(new B.A.A.F.T(), new B.A.A.F.G.NodeFactoryType()));
    B.A.A.P.PaletteRegistry.getInstance().addCategoryPalettes();
    B.A.A.B.H.HA.loadRecentFiles();
    K.Ą().ā(node -> new B.A.A.B.J.B_2<Q>(0, (Q) node.ā(B.A.A.R.G.class)));
    // Half of the progress: services and configuration are loaded.
    splash.ā(50);
    // The window is built on the event thread. invokeAndWait keeps main from returning before the
    // window shows.
    SwingUtilities.invokeAndWait(() -> {
      final JFrame frame = new JFrame(n.Ĳ().ā("application.title"));
      d_2.ā().ā(frame);
      JMenuBar bar = new JMenuBar();
      for (W menu : NodeTree.getInstance().get("gui", "menus", "main").Ē()) {
        bar.add(new B.A.A.D.Q(menu));
      }
      y.A.I packages = y.B.ModulePackage.fromResource("y/B/modules.xml").packageList();
      for (; packages.ă(); packages.Ă()) {
        bar.add(((y.B.ModulePackage) packages.Ą()).createMenu(module -> run(module, frame)));
      }
      frame.setJMenuBar(bar);
      final JPanel editorArea = new JPanel(new BorderLayout());
      // Each change of the active editor replaces the editor area's content. Without revalidate
      // and repaint, Swing would neither lay out nor redraw the new view.
      K.Ą().Ă("activeEditor", e -> {
        editorArea.removeAll();
        editorArea.add(new B.A.A.A.B_2((E<?>) e.getNewValue()));
        editorArea.revalidate();
        editorArea.repaint();
      });
      frame.add(editorArea);
      B.A.A.P.X palette = new B.A.A.P.X();
      B.A.A.P.A.D_2 dock = new B.A.A.P.A.D_2("palette", palette.getComponent(), B.A.A.__.C_2.ā(palette));
      B.A.A.P.A.C_2.ā().ą(dock);
      B.A.A.P.A.C_2.ā().ć(dock);
      B.A.A.g.StructureView structure = new B.A.A.g.StructureView();
      dock(new B.A.A.P.A.D_2("structure", structure.getComponent(), B.A.A.__.C_2.ā(structure)));
      dock(localView("neighborhood", new B.A.A.Y.B.NeighborhoodView()));
      dock(localView("folderContents", new B.A.A.Y.B.FolderContentsView()));
      dock(localView("inducedSubgraph", new B.A.A.Y.B.InducedSubgraphView()));
      dock(localView("reachable", new B.A.A.Y.B.ReachableView()));
      dock(localView("edgeGroup", new B.A.A.Y.B.EdgeGroupView()));
      dock(localView("adjacentEdges", new B.A.A.Y.B.AdjacentEdgesView()));
      // Shows the palette dockable again once the other views are docked.
      B.A.A.P.A.C_2.ā().ć(dock);
      frame.add(B.A.A.P.A.C_2.ā().getComponent(), BorderLayout.WEST);
      // Runs after the activeEditor listener is registered, so the listener puts the new
      // document's editor into the editor area.
      K.Ą().ā(B.A.A.R.F.ą().Ă(Q.Ş));
      frame.setDefaultCloseOperation(WindowConstants.EXIT_ON_CLOSE);
      frame.setSize(1000, 700);
      frame.setLocationRelativeTo(null);
      frame.setVisible(true);
      // The splash closes only once the frame is visible.
      splash.ā();
    });
  }

  /** Registers the dockable with the dock manager and shows it in the dock area. */
  static void dock(B.A.A.P.A.D_2 dockable) {
    B.A.A.P.A.C_2.ā().ą(dockable);
    B.A.A.P.A.C_2.ā().ć(dockable);
  }

  /** The dockable "localViews.ID" of the local view. */
  static B.A.A.P.A.D_2 localView(String id, B.A.A.Y.B.F view) {
    // For example, id "reachable" gives the dockable "localViews.reachable".
    return new B.A.A.P.A.D_2("localViews." + id, view.getComponent(), B.A.A.__.C_2.ā(view));
  }

  /**
   * Runs the module on the graph of the active editor once the user confirms its options; after a
   * layout the views are fitted to the graph.
   */
  static void run(y.B.__ module, JFrame frame) {
    // Does nothing unless the active editor is a graph editor.
    if (K.Ą().Ă() instanceof E) {
      y.E.rA options = module.ă();
      // A module without options runs at once. A cancelled dialog runs nothing.
      if (options == null || options.showDialog(frame)) {
        y.I.fA graph = ((E<?>) K.Ą().Ă()).ū();
        module.ā(graph);
        // Only layout modules get the views fitted afterwards.
        if (module instanceof y.B.Y) {
          graph.ŋ();
        }
      }
    }
  }
}
