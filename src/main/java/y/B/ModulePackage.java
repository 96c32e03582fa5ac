package y.B;

import java.beans.PropertyChangeListener;
import java.beans.PropertyChangeSupport;
import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.net.URL;
import java.util.Enumeration;
import java.util.Hashtable;
import java.util.Properties;

import javax.swing.JMenu;

import y.A.a;
import y.D.Q;

/**
 * Class that represents a package of different modules.
 */
public class ModulePackage {

    protected String name;
    protected Hashtable modules;
    protected a moduleNames;
    protected a packageNodes;

    protected PropertyChangeSupport changeSupport
                                    = new PropertyChangeSupport(this);


    /**
     * construct an empty ModulePackage with the given name.
     */
    public ModulePackage(String name) {
        this.name = name;
        initCollections();
    }

    /**
     *constructor. Reads in a ModulePackage from an XML InputStream.
     */
    public ModulePackage(InputStream input) {
        initCollections();
        load(input);
    }


    public ModulePackage(URL url) {
        initCollections();
        try {
            String fname = System.getProperty("y.package");
            if (fname != null) {
                fname = "file://" + fname;
                Q.ā((Object) fname);
                url = new URL(fname);
            }
        } catch (Exception any) {
        }
        try {
            InputStream input = url.openStream();
            load(input);
        } catch (Exception exception) {
            // If the stream cannot be opened or loaded, the problem is only logged, so the package
            // may be left with a null name and empty lists.
            Q.ā((Object) ("Package Initialization Problem: \n" + exception));
        }
    }

    private void initCollections() {
        modules = new Hashtable();
        moduleNames = new a();
        packageNodes = new a();
    }

    /**
     * The whole stream is read into memory with the platform default charset before parsing; on an
     * IOException the text read so far is still parsed.
     */
    public void load(InputStream inputStream) {
        //read an input stream and extract its contents as string
        StringBuffer input = new StringBuffer();
        try {
            BufferedReader br = new BufferedReader(new InputStreamReader(inputStream));
            int c = 0;
            while((c = br.read()) != -1) {
                input.append((char)c);
            }
            br.close();
        } catch (IOException ioe) {
            Q.Ă(ioe);
        }

        // parse the contents as XML
        F tok = new F(input.toString());
        Properties properties = P.ā(tok, "PACKAGE");
        Q.ă(this,"PACKAGE properties:"+properties);
        // A PACKAGE tag without a name attribute gets the name NONAME.
        name = properties.getProperty("name", "NONAME");
        initPackage(tok);
    }

    public static ModulePackage fromResource(String path) {
        InputStream in= y.D.o.ă(path);
        return new ModulePackage(in);
    }



    /* gathers contents of a PACKAGE tag
     */
    void initPackage(F tok) {
        Q.ă(this,">>>initPackage(XMLTok)");
        String nextTag = "";
        boolean valid = true;
        while (valid) {
            //now read the next thing
            Properties properties = new Properties();
            // Tags are read one after another until the end of input (null) or the closing
            // /PACKAGE tag of this package.
            nextTag = P.ā(tok, properties);

            Q.ă(this,"TAG properties:"+properties);
            Q.ă(this,"nextTag = "+nextTag);

            if (nextTag == null || nextTag.equals("/PACKAGE"))
                break;

            // there may be other modules or packages nested here
            if (nextTag.equals("PACKAGE")) {
                String external = properties.getProperty("external");
                String stable = properties.getProperty("stable");
                String pClassName = properties.getProperty("class");
                Q.ă(this,"pClass="+pClassName+" external="
                     + external+" stable=" + stable);
                // Entries without a stable attribute count as stable; only an explicit value that
                // is not "true" leaves them out.
                if (stable == null || Boolean.valueOf(stable).booleanValue()) {
                    if (external != null) {
                        ClassLoader cl = this.getClass().getClassLoader();
                        // The external path is resolved as a class loader resource, not as a file
                        // path, and its contents become a separate nested package.
                        InputStream in= cl.getResourceAsStream(external);
                        if (in != null) {
                            ModulePackage pkg = new ModulePackage(in);
                            addPackage(pkg);
                        } else {
                            System.err.println("Cannot find referenced Package: " + external);
                        }
                        // The body of an external or unstable PACKAGE tag is skipped up to
                        // /PACKAGE so the parent keeps reading after it.
                        P.ā(tok, "/PACKAGE");
                    } else if (pClassName != null) {
                        try {
                            ModulePackage pkg =
                                (ModulePackage)Class.forName(pClassName).newInstance();
                            addPackage(pkg);
                        } catch (Exception exception) {
                            Q.ă(this, "Can't load package " + pClassName);
                        }
                        P.ā(tok, "/PACKAGE");
                    } else {
                       // An inline package reads its own tags from the shared tokenizer, which
                       // leaves the tokenizer just after its /PACKAGE tag.
                       ModulePackage pkg = new ModulePackage(properties.getProperty("name", "NONAME"));
                       pkg.initPackage(tok);
                       addPackage(pkg);
                    }
                } else {
                    P.ā(tok, "/PACKAGE");
                }
            }

            // there may be modules nested here
            if (nextTag.equals("MODULE")) {
                String stable = properties.getProperty("stable");
                String name = properties.getProperty("name");
                String classname = properties.getProperty("class");
                Q.ă(this,"classname="+classname+" name="+name+" stable="+stable);
                //check if the module class is available in the classpath
                if (classname != null) {
                    try {
                        // Loading the class is only a check for its presence; a missing class or a
                        // failed link skips the module and its body.
                        Class.forName(classname);
                    } catch (Exception exception) {
                        // skip this module
                        P.ā(tok, "/MODULE");
                        continue;
                    } catch (NoClassDefFoundError err) {
                        // skip this module
                        P.ā(tok, "/MODULE");
                        continue;
                    }
                }
                if (stable == null || Boolean.valueOf(stable).booleanValue()) {
                    if ( name != null) {
                        addModule(name, classname);
                    } else {
                        // With no name attribute the label comes from the class name; a null class
                        // name here makes addModule throw.
                        addModule(classname);
                    }
                } else {
                    P.ā(tok, "/MODULE"); //this module is not stable - so skip it
                }
            }
        }
        Q.ă(this,"<<<initPackage(XMLTok)");
    }



    /**
     * get the name of the package.
     * @return String the name of the package.
     */
    public String getName() {
        return name;
    }


    /**
     * lookup module by name.
     * @return __ or null;
     */
    public __ getModule(String label) {
        // A value can be an instance or a class name that has not yet been instantiated; the first
        // lookup creates the instance and stores it in place of the name.
        Object rbo =  modules.get(label);
        if (rbo instanceof __) {
            return (__)rbo;
        } else if (rbo instanceof String) {
            try {
                __ rb = (__) Class.forName((String)rbo).newInstance();
                // Register under label
                modules.remove(rbo);
                modules.put(label,rb);
                return rb;
            } catch (Exception exception) {
                // If instantiation fails, null is returned and the class name stays, so the next
                // lookup tries again.
                return null;
            }
        }
        return null;
    }

    /**
     * returns an iteration of modulelabels.
     * @return I
     */
    public y.A.I moduleList() {
        return moduleNames.Ÿ();
    }

    /**
     * returns an iteration of packagenodes.
     * @return I
     */
    public y.A.I packageList() {
        return packageNodes.Ÿ();
    }



    public Hashtable getModules() {
        return modules;
    }

    public void addModule(__ module) {
        addModule(module.ċ(),module);
    }

    /**
     * add a Module to the package.
     * @param label the label of the module
     * @param module the Module
     */
    public void addModule(String label, __ module) {
        modules.put(label, module);
        moduleNames.add(label);
        // Old and new values are both null, which PropertyChangeSupport always fires, so listeners
        // only learn that the list changed.
        changeSupport.firePropertyChange("moduleList", null, null);
    }

    public void addModule(String classname) {
        // The label is the simple class name, e.g. "a.b.Foo" gives "Foo"; a name without a dot is
        // its own label.
        int pos = classname.lastIndexOf('.');
        if ( pos < 0 ){
            addModule(classname,classname);
            return;
        }
        String label = classname.substring(pos+1,classname.length());
        addModule(label, classname);
    }

    public void addModule(String label, String classname) {
        modules.put(label, classname);
        // Adding a label that is already present overwrites the table entry but adds it a second
        // time to the name list.
        moduleNames.add(label);
        changeSupport.firePropertyChange("moduleList", null, null);
    }

    /**
     * ignore a Module entry.
     * @param label the key under which the module was stored in the package.
     */
    public void removeModule(String label) {
        modules.remove(label);
        moduleNames.remove(label);
        changeSupport.firePropertyChange("moduleList", null, null);
    }


    /**
     * nested package.
     * @param module the nested ModulePackage
     */
    public void addPackage(ModulePackage module) {
        packageNodes.add(module);
        changeSupport.firePropertyChange("packageList", null, null);
    }


    /**
     * ignore a package.
     * @param module the ModulePackage
     */
    public void removePackage(ModulePackage module) {
        packageNodes.remove(module);
        changeSupport.firePropertyChange("packageList", null, null);
    }


    /**
     * create a Menu for this package.
     * The root of the menu is a JMenu whose label equals the name of the package.
     * @param executor the O which executes the modules of the package.
     * @return JMenu presenting the package.
     */
    public JMenu createMenu(O executor) {
        return new PackageMenu(this, executor).build();
    }


    /**
     * populate an existing JMenu. Somebody else created the context for the
     * menu, like the main menu of the application.
     * @param aMenu the menu to populate.
     * @param executor the O which executes the modules of the package.
     */
    public void populateMenu(JMenu aMenu, O executor) {
        new PackageMenu(this, executor).populate(aMenu);
    }


    public void printModules() {
         System.out.println("package " + getName()
                            + ": currently loaded modules:");
        for (Enumeration e = modules.keys(); e.hasMoreElements();) {
            String key = (String) e.nextElement();
            System.out.println(" " + key);
        }
    }

    /**
     * Adds a PropertyChangeListener to this instance
     * @param listener PropertyChangeListener
     */
    public void addPropertyChangeListener(PropertyChangeListener listener) {
        changeSupport.addPropertyChangeListener(listener);
    }


    /**
     * Removes the indicated PropertyChangeListener.
     * @param listener PropertyChangeListener the listener to remove
     */
    public synchronized void removePropertyChangeListener(PropertyChangeListener listener) {
        changeSupport.removePropertyChangeListener(listener);
    }

}
