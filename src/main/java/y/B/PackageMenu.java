/*
 * Turns a ModulePackage into Swing menu entries. Each nested package becomes a submenu through its
 * own createMenu, added first, followed by one item per module label. The items share this object
 * as their listener, so a click looks up the label in the owner and hands the module to the
 * executor.
 */
package y.B;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.JMenu;
import javax.swing.JMenuItem;

import y.D.Q;

/**
 * class PackageMenu
 *
 * This class is used by the ModulePackage class to build the specific JMenu.
 *
 */
public class PackageMenu
    implements ActionListener {

    private ModulePackage owner;
    private O executor;
    private JMenu menu;



    public PackageMenu (ModulePackage owner, O executor) {
        this.owner = owner;
        this.executor = executor;
    }


    public void populate(JMenu aMenu) {
        Q.ā(5,"Create Menu for Package: " + owner.getName());

        //first the nested packages
        y.A.I it = owner.packageList();
        while ( it.ă()) {
            aMenu.add(((ModulePackage)it.Ą()).createMenu(executor));
            it.Ă();
        }
        //then the modules
        it = owner.moduleList();
        while ( it.ă()) {
            String s = (String)it.Ą();
            Q.ā(5,"Add item: " + s);
            JMenuItem menuItem = new JMenuItem(s);
            menuItem.addActionListener(this);
            aMenu.add(menuItem);
            it.Ă();
        }



    }

    public JMenu build() {
        menu = new JMenu(owner.getName());
        populate(menu);
        return menu;
    }


    /**
     * getModule may instantiate the module from a stored class name; if that fails it returns null
     * and the label is reported on stderr.
     */
    public void actionPerformed(ActionEvent event) {
        String label = event.getActionCommand();
        __ module = owner.getModule(label);
        if (module != null) {
            executor.ā(module);
        } else {
            System.err.println("Cannot execute module: " + label );
        }

    }

}
