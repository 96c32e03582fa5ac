/*
 * Swing panel that reports an error with an optional header, a prefixed message, an optional
 * explanation, a button row and a details pane that can be expanded. The protected constructor
 * derives the message, explanation, details text and talkback choice from a Throwable, while the
 * public one takes the strings directly. Both first run the private constructor, which loads the
 * message strings that the actions need, and then init, which creates the buttons before laying
 * them out. showDialog keeps its dialog in a static field shared by every instance, and
 * closeDialog hides, disposes and clears it. Listeners hear OK presses and each details toggle.
 */
package B.A.A.P;

import B.A.A.I_2;
import B.A.A.a_2;
import B.A.A.d_2;

import java.awt.Component;
import java.awt.Dimension;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.IllegalComponentStateException;
import java.awt.Insets;
import java.awt.Window;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.InputEvent;
import java.awt.event.KeyEvent;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;
import java.awt.print.PrinterException;
import java.io.IOException;
import java.io.PrintWriter;
import java.io.StringWriter;
import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;

import javax.print.PrintException;
import javax.swing.AbstractAction;
import javax.swing.Action;
import javax.swing.Box;
import javax.swing.BoxLayout;
import javax.swing.JButton;
import javax.swing.JComponent;
import javax.swing.JDialog;
import javax.swing.JInternalFrame;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTextArea;
import javax.swing.KeyStroke;
import javax.swing.SwingUtilities;

public class DetailedMessagePanel extends JPanel {
  /**
   * The client property may hold a Component or a WeakReference to one; the talkback action uses
   * it as parent and otherwise falls back to d_2.ā().Ă().
   */
  public static final Object REPORT_TOOL_PARENT_KEY = "com.yworks.yfx.ui.DetailedMessagePanel.REPORT_TOOL_PARENT";

  private Throwable throwable;
  private String title;
  private String explanation;
  private String message;
  private String details;
  private final String header;

  private Action toggleDetailsAction;
  private JButton talkbackButton;
  private Action okAction;
  private Action quitAction;
  private JButton okButton;
  private JButton quitButton;

  private boolean detailsShowing;
  private JComponent placeholder;
  private JComponent detailsPane;
  /**
   * Kept so setDetailsShowing can swap the placeholder and the details pane into the same grid
   * cell.
   */
  private GridBagConstraints detailsConstraints;

  /**
   * Created lazily by addActionListener; fireActionPerformed treats null as no listeners.
   */
  private transient List<ActionListener> listeners;
  /**
   * Static, so while one panel's dialog is open, showDialog on any panel just re-shows that
   * dialog.
   */
  private static JDialog sharedDialog;

  // I18N
  private final I_2 messages;
  /**
   * Fixed at 70 and used as the preferred width of every text area, including the details area.
   */
  private final int columns;

  private final class OkAction extends AbstractAction {
    OkAction() {
      super(messages.ā("OK.name"));
      putValue(ACTION_COMMAND_KEY, "OK");
      putValue(SHORT_DESCRIPTION, messages.ā("OK.tooltip"));
      putValue(ACCELERATOR_KEY, KeyStroke.getKeyStroke(KeyEvent.VK_ENTER, 0));
    }

    public void actionPerformed(ActionEvent e) {
      // The shared dialog is closed before listeners are notified, so they run with it already
      // gone.
      closeDialog();
      // notify the registered action listeners
      DetailedMessagePanel.this.fireActionPerformed(e);
    }
  }

  private final class ToggleDetailsAction extends AbstractAction {
    ToggleDetailsAction() {
      super(messages.ā("TOGGLE_DETAILS.name"));
      putValue(ACTION_COMMAND_KEY, "TOGGLE_DETAILS");
      putValue(SHORT_DESCRIPTION, messages.ā("TOGGLE_DETAILS.tooltip"));
      putValue(ACCELERATOR_KEY, KeyStroke.getKeyStroke(KeyEvent.VK_D, InputEvent.ALT_DOWN_MASK));
    }

    public void actionPerformed(ActionEvent e) {
      setDetailsShowing(!isDetailsShowing());
    }
  }

  private final class TalkbackAction extends AbstractAction {
    TalkbackAction() {
      super(messages.ā("TALKBACK.name"));
      putValue(ACTION_COMMAND_KEY, "TALKBACK");
      putValue(SHORT_DESCRIPTION, messages.ā("TALKBACK.tooltip"));
      putValue(ACCELERATOR_KEY, KeyStroke.getKeyStroke(KeyEvent.VK_R, InputEvent.ALT_DOWN_MASK));
    }

    public void actionPerformed(ActionEvent e) {
      Y talkback = new Y();
      talkback.Ă(getMessage());
      talkback.ā(getThrowable());
      talkback.ă(getTitle());
      // The listener handed over disables this button's action when it is invoked.
      talkback.Ă(new ActionListener() {
        public void actionPerformed(ActionEvent e) {
          talkbackButton.getAction().setEnabled(false);
        }
      });
      Object parent = DetailedMessagePanel.this.getClientProperty(REPORT_TOOL_PARENT_KEY);
      if (parent instanceof WeakReference) {
        parent = ((WeakReference) parent).get();
      }
      if (parent instanceof Component) {
        talkback.ā((Component) parent);
      } else {
        talkback.ā(d_2.ā().Ă());
      }
    }
  }

  private final class QuitAction extends AbstractAction {
    QuitAction() {
      super(messages.ā("QUIT_YED.name"));
      putValue(ACTION_COMMAND_KEY, "QUIT_YED");
      putValue(SHORT_DESCRIPTION, messages.ā("QUIT_YED.tooltip"));
      putValue(ACCELERATOR_KEY, KeyStroke.getKeyStroke(KeyEvent.VK_ENTER, 0));
    }

    public void actionPerformed(ActionEvent e) {
      // Prompt user to confirm yEd closing...
      if (JOptionPane.showConfirmDialog(d_2.ā().Ă(), messages.ā("message.confirmQuestion"),
                                        messages.ā("message.closeYed"), JOptionPane.YES_NO_OPTION,
                                        JOptionPane.QUESTION_MESSAGE) == JOptionPane.OK_OPTION) {
        // Exits only on the confirm answer, since OK_OPTION and YES_OPTION share the value 0.
        System.exit(1);
      }
    }
  }

  protected DetailedMessagePanel(Throwable throwable,
                                 String title,
                                 Boolean allowTalkback,
                                 String explanation) {
    // Header is null here, so throwable-based panels never get a header row.
    this(null);
    this.throwable = throwable;
    this.title = title;
    // throwable must be non-null: stackTraceOf and messageOf call methods on it directly.
    details = stackTraceOf(throwable);
    message = messageOf(throwable);
    this.explanation = explanation != null ? explanation : explanationOf(throwable);

    // OK and Quit buttons are always added here; a null allowTalkback defers to isReportable.
    init(true, true, allowTalkback != null ? allowTalkback : isReportable(throwable));
  }

  /**
   * Creates a panel showing a message and an optional set of exception data.
   * @param header The first message line.
   * @param message the message text
   * @param details the exception data shown in the details pane
   * @param enableOkButton Indicates whether to add an OK button
   * @param enableQuitButton Indicates whether to add a QUIT button
   * @param allowTalkback Indicates whether to add a Talkback button
   */
  public DetailedMessagePanel(String header, String message, String details, boolean enableOkButton, boolean enableQuitButton, boolean allowTalkback) {
    this(header);
    // A null message becomes empty, so the error line then shows only the prefix.
    this.message = message != null ? message : "";
    this.details = details;
    init(enableOkButton, enableQuitButton, allowTalkback);
  }

  private DetailedMessagePanel(String header) {
    this.header = header;

    // Must run before init, because every action constructor reads its label from messages.
    this.messages = B.A.A.L.D_2.ā().Ă("B.A.A.P.N");
    this.columns = 70;
  }

  /**
   * False for a_2 errors, for any throwable explanationOf recognizes, and for the one class
   * matched by its name string.
   */
  boolean isReportable(Throwable throwable) {
    return !(throwable instanceof a_2) && explanationOf(throwable) == null
           && !"org.apache.poi.hssf.OldExcelFormatException".equals(throwable.getClass().getName());
  }

  /**
   * Returns null for anything unrecognized; the IllegalStateException case matches only that exact
   * message text.
   */
  String explanationOf(Throwable throwable) {
    if (throwable instanceof OutOfMemoryError) {
      return messages.ā("error.outOfMemory.message");
    } else if (throwable instanceof IllegalComponentStateException) {
      return messages.ā("error.illegalComponentState.message");
    } else if (throwable instanceof IllegalStateException && "Buffers have not been created".equals(throwable.getMessage())) {
      return messages.ā("error.buffersNotCreated.message");
    } else if (throwable instanceof PrinterException || throwable instanceof PrintException) {
      return messages.ā("error.printing.message");
    } else {
      return null;
    }
  }

  String messageOf(Throwable throwable) {
    if (throwable instanceof ArrayIndexOutOfBoundsException ||
        throwable instanceof ArithmeticException ||
        throwable instanceof NoClassDefFoundError ||
        throwable instanceof IndexOutOfBoundsException) {
      // For these types the class name is prepended, e.g. ArithmeticException with "/ by zero"
      // becomes "ArithmeticException: / by zero", and a null message gives "...: null".
      return throwable.getClass().getSimpleName() + ": " + throwable.getLocalizedMessage();
    }
    final String localized = throwable.getLocalizedMessage();
    if (localized != null) {
      return localized;
    }
    final String english = throwable.getMessage();
    if (english != null) {
      return english;
    }
    // toString is the last fallback when both message forms are null.
    return throwable.toString();
  }

  String stackTraceOf(Throwable throwable) {
    StringWriter sw = new StringWriter();
    PrintWriter pw = new PrintWriter(sw);

    try {
      // For an a_2 that wraps a cause, the cause's trace is printed.
      if (throwable instanceof a_2 && throwable.getCause() != null) {
        throwable.getCause().printStackTrace(pw);
        if (U.I.ă) {
          throwable.printStackTrace(pw);
        }
      } else {
        throwable.printStackTrace(pw);
      }
      // StringWriter.close has no effect, but it declares IOException, hence the empty catch.
      sw.close();
    } catch (IOException e) {
    } finally {
      pw.close();
    }
    return sw.toString();
  }

  /**
   * Buttons and actions are created first because createButtonPanel reads the okButton,
   * talkbackButton, quitButton and detailsPane fields.
   */
  private void init(boolean enableOkButton, boolean enableQuitButton, boolean allowTalkback) {
    if (enableOkButton) {
      okAction = new OkAction();
      okButton = new JButton(okAction);
    }
    if (enableQuitButton) {
      quitAction = new QuitAction();
      quitButton = new JButton(quitAction);
    }
    toggleDetailsAction = new ToggleDetailsAction();

    if (allowTalkback) {
      talkbackButton = new JButton(new TalkbackAction());
      // Pressing talkback also runs the OK action, which closes the dialog and notifies listeners.
      talkbackButton.addActionListener(okAction);
    }

    // Null when details is null or empty, in which case createButtonPanel adds no toggle button.
    detailsPane = createDetailsArea(details);
    placeholder = new JLabel();

    setLayout(new GridBagLayout());

    GridBagConstraints constraints = new GridBagConstraints();
    constraints.gridx = 0;
    constraints.gridy = 0;
    constraints.fill = GridBagConstraints.HORIZONTAL;
    // A 12-pixel gap below each text row; reset to zero for the button row.
    constraints.insets = new Insets(0, 0, 12, 0);
    constraints.weightx = 1.0d;
    constraints.weighty = 0.0d;

    String header = getHeader();
    if (header != null && header.length() > 0) {
      add(createTextArea(header), constraints);
      constraints.gridy++;
    }
    add(createTextArea(messages.ā("message.error.prefix") + ' ' + message), constraints);
    constraints.gridy++;

    // The explanation row appears when talkback is offered or an explanation exists, with a
    // generic text if none was derived.
    if (allowTalkback || explanation != null) {
      add(createTextArea(explanation != null ? explanation : messages.ā("error.general.message")), constraints);
      constraints.gridy++;
    }

    constraints.insets = new Insets(0, 0, 0, 0);

    add(createButtonPanel(), constraints);
    constraints.gridy++;

    // Cloned so changes to the details cell leave constraints untouched; weighty 1.0 makes the
    // details row take any extra height on resize.
    detailsConstraints = (GridBagConstraints) constraints.clone();
    detailsConstraints.fill = GridBagConstraints.BOTH;
    detailsConstraints.insets = new Insets(0, 0, 0, 0);
    detailsConstraints.weighty = 1.0d;

    // The empty label holds the details cell until details are shown.
    add(placeholder, detailsConstraints);
  }

  protected JComponent createDetailsArea(String text) {
    if (text == null || text.length() < 1) {
      return null;
    }
    JTextArea textArea = new JTextArea();
    textArea.setColumns(columns);
    textArea.setRows(15);
    textArea.setEditable(false);
    textArea.setWrapStyleWord(true);
    // No wrapping, so stack-trace lines keep their shape and scroll horizontally instead.
    textArea.setLineWrap(false);
    textArea.setText(text);

    return new JScrollPane(textArea, JScrollPane.VERTICAL_SCROLLBAR_AS_NEEDED,
                           JScrollPane.HORIZONTAL_SCROLLBAR_AS_NEEDED);
  }

  protected JComponent createButtonPanel() {
    final Dimension rigidAreaSize = new Dimension(5, 5);
    final JPanel buttonPanel = new JPanel();
    buttonPanel.setLayout(new BoxLayout(buttonPanel, BoxLayout.X_AXIS));
    if (okButton != null) {
      buttonPanel.add(okButton);
      buttonPanel.add(Box.createRigidArea(rigidAreaSize));
    }
    if (talkbackButton != null) {
      buttonPanel.add(talkbackButton);
      buttonPanel.add(Box.createRigidArea(rigidAreaSize));
    }
    if (quitButton != null) {
      buttonPanel.add(quitButton);
    }
    // The glue pushes the details toggle to the right end of the row.
    buttonPanel.add(Box.createHorizontalGlue());
    if (detailsPane != null) {
      buttonPanel.add(Box.createRigidArea(rigidAreaSize));
      buttonPanel.add(new JButton(toggleDetailsAction));
    }
    return buttonPanel;
  }

  protected JComponent createTextArea(String text) {
    JTextArea textArea = new JTextArea(text);
    textArea.setColumns(columns);
    textArea.setEditable(false);
    // A null cursor makes the area inherit its parent's cursor instead of showing a text cursor.
    textArea.setCursor(null);
    textArea.setOpaque(false);
    textArea.setFocusable(true);
    textArea.setWrapStyleWord(true);
    textArea.setLineWrap(true);

    return textArea;
  }

  public Throwable getThrowable() {
    return throwable;
  }

  /**
   * Only changes what the talkback action sends; the shown text was fixed at construction.
   */
  public void setThrowable(Throwable throwable) {
    this.throwable = throwable;
  }

  public String getTitle() {
    return title;
  }

  public String getMessage() {
    return message;
  }

  public String getDetails() {
    return details;
  }

  public String getHeader() {
    return header;
  }

  public boolean isDetailsShowing() {
    return detailsShowing;
  }

  public void setDetailsShowing(boolean detailsShowing) {
    // An unchanged value returns early, so no events fire and the layout is not touched.
    if (detailsShowing == this.detailsShowing) {
      return;
    } else {
      this.detailsShowing = detailsShowing;
    }
    firePropertyChange("detailsShowing", !detailsShowing, detailsShowing);
    fireActionPerformed(new ActionEvent(this, ActionEvent.ACTION_PERFORMED, "TOGGLE_DETAILS"));

    // Swaps the placeholder for the details pane in the same cell, with a 12-pixel top gap only
    // while the details are visible.
    if (detailsShowing) {
      remove(placeholder);
      detailsConstraints.insets = new Insets(12, 0, 0, 0);
      add(detailsPane, detailsConstraints);
      toggleDetailsAction.putValue(Action.NAME, messages.ā("TOGGLE_DETAILS.close.name"));
    } else {
      remove(detailsPane);
      detailsConstraints.insets = new Insets(0, 0, 0, 0);
      add(placeholder, detailsConstraints);
      toggleDetailsAction.putValue(Action.NAME, messages.ā("TOGGLE_DETAILS.name"));
    }
    // The enclosing internal frame or window is repacked so its size follows the added or removed
    // details pane.
    final JInternalFrame iframe = (JInternalFrame)SwingUtilities.getAncestorOfClass(JInternalFrame.class, this);
    revalidate();
    if (iframe != null) {
      iframe.pack();
    } else {
      Window window = SwingUtilities.getWindowAncestor(this);
      if (window != null) {
        window.pack();
      }
    }
  }

  public void showDialog(Component parent, int messageType, String title) {
    // An existing shared dialog is simply shown again; this panel, parent and title are then
    // ignored.
    if (sharedDialog == null) {
      JOptionPane pane = new JOptionPane(this, messageType);
      final JDialog dialog = pane.createDialog(parent, title);
      if (okAction != null) {
        // With an OK button, the option pane's own buttons are removed and OK becomes the default
        // button for Enter.
        pane.setOptions(new Object[0]);
        dialog.getRootPane().setDefaultButton(okButton);
      }
      dialog.addWindowListener(new WindowAdapter() {
        public void windowClosing(WindowEvent e) {
          // Routes the window's close box through closeDialog so the static field is cleared.
          closeDialog();
        }
      });
      sharedDialog = dialog;
      dialog.setResizable(true);
      // Minimum size equals the initial preferred size, so the user can enlarge but not shrink the
      // dialog.
      dialog.setMinimumSize(dialog.getPreferredSize());
      dialog.pack();
      // The dialog from createDialog is modal, so this call blocks until the dialog is hidden.
      dialog.setVisible(true);
      // Escape (the option pane's close action), its own buttons or a direct hide only hide the
      // dialog, so release it once it is hidden.
      if (sharedDialog == dialog) {
        closeDialog();
      }
    } else {
      sharedDialog.setVisible(true);
    }
  }

  /**
   * Safe to call repeatedly; after it, the next showDialog builds a new dialog.
   */
  private static void closeDialog() {
    if (sharedDialog != null) {
      sharedDialog.setVisible(false);
      sharedDialog.dispose();
      sharedDialog = null;
    }
  }

  //
  // Listener management
  //

  public synchronized void addActionListener(final ActionListener l) {
    if (listeners == null) {
      listeners = new ArrayList<ActionListener>();
    }
    listeners.add(l);
  }

  public synchronized void removeActionListener(final ActionListener l) {
    if (listeners != null) {
      listeners.remove(l);
    }
  }

  private void fireActionPerformed(final ActionEvent e) {
    if (listeners == null) {
      return;
    }
    final List<ActionListener> listenersCopy;
    synchronized (this) {
      // A copy is taken under the lock, so listeners can add or remove listeners during dispatch
      // without disturbing the loop.
      listenersCopy = new ArrayList<ActionListener>(listeners);
    }
    for (final ActionListener listener : listenersCopy) {
      listener.actionPerformed(e);
      if (U.I.ă) {
        return;
      }
    }
  }
}
