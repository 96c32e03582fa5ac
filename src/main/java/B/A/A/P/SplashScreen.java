/*
 * Shows an image in a borderless window centered on the default screen, with a status line and an
 * optional progress bar painted over its lower edge. The constructor blocks until the image is
 * loaded, sizes the window to it, and shows it only if attach succeeds. status, progress, window
 * and closed are shared between the constructor, the update methods and ā(), and the synchronized
 * methods take the instance lock for them. Clicking the image, or a window-closing event, calls
 * ā().
 */
package B.A.A.P;

import B.A.A.Z_2;

import java.awt.BorderLayout;
import java.awt.Canvas;
import java.awt.Color;
import java.awt.Component;
import java.awt.Cursor;
import java.awt.Frame;
import java.awt.Graphics;
import java.awt.GraphicsConfiguration;
import java.awt.GraphicsDevice;
import java.awt.GraphicsEnvironment;
import java.awt.Image;
import java.awt.MediaTracker;
import java.awt.Rectangle;
import java.awt.Toolkit;
import java.awt.Window;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;
import java.net.URL;

public class SplashScreen implements Z_2 {
  private boolean closed;
  private Window window;
  private String status = "Status";
  /**
   * -1 means no bar is drawn; otherwise it is a percentage of the bar's full width.
   */
  private int progress = -1;

  private static final int BAR_HEIGHT = 5;
  private static final int BAR_X = 2;
  private static final int BAR_WIDTH_INSET = 4;
  private final Color textColor = Color.BLACK;
  private static final int TEXT_Y_OFFSET = 5;
  private final Color barColor = new Color(142, 177, 216);

  public SplashScreen(URL imageUrl) {
    final Image image = Toolkit.getDefaultToolkit().createImage(imageUrl);
    Canvas canvas = new Canvas() {
      public void paint(Graphics g) {
        g.drawImage(image, 0, 0, Color.white, this);
        paintStatus(g, image.getWidth(null), image.getHeight(null));
      }

      // suppress background clearing
      public void update(Graphics g) {
        // Paints without clearing the background first, because the image covers the whole canvas.
        paint(g);
      }
    };

    // Add mouse gesture to close the splashscreen
    canvas.addMouseListener(new MouseAdapter() {
      public void mousePressed(MouseEvent e) {
        SplashScreen.this.ā();
      }
    });

    MediaTracker mediaTracker = new MediaTracker(canvas);
    mediaTracker.addImage(image, 0);
    try {
      // Blocks the constructing thread until the image has loaded or failed.
      mediaTracker.waitForID(0);
    } catch (InterruptedException ie) {
      // the splash screen is not critical, so close it and give up
      ā();
      // window stays null here, so later status updates skip the repaint.
      return;
    }

    int width = image.getWidth(null);
    int height = image.getHeight(null);

    GraphicsDevice gd = GraphicsEnvironment.getLocalGraphicsEnvironment().getDefaultScreenDevice();
    GraphicsConfiguration gc = gd.getDefaultConfiguration();
    // The invisible Frame only serves as the owner the Window constructor needs.
    Frame f = new Frame();
    Window window = new Window(f, gc);
    window.setLayout(new BorderLayout());
    window.addWindowListener(new WindowAdapter() {
      public void windowClosing(WindowEvent e) {
        SplashScreen.this.ā();
      }
    });
    Cursor cr = Cursor.getPredefinedCursor(Cursor.WAIT_CURSOR);
    canvas.setCursor(cr);

    window.add(canvas, "Center");
    canvas.setSize(width, height);

    window.pack();

    Rectangle screenSize = gc.getBounds();

    // Centers within the screen bounds, e.g. a 1920x1080 screen at (0,0) and a 400x300 window give
    // (760, 390).
    window.setLocation(screenSize.x + (screenSize.width - window.getWidth()) / 2,
            screenSize.y + (screenSize.height - window.getHeight()) / 2);

    // attach fails when ā() ran during construction; the window is then disposed instead of shown.
    if (attach(window)) {
      window.setVisible(true);
      window.toFront();
    } else {
      window.dispose();
    }
  }

  public int ă() {
    return progress;
  }

  public String Ă() {
    return status;
  }

  protected void paintStatus(Graphics g, int width, int height) {
    if (progress >= 0) {
      g.setColor(barColor);
      // Bar width scales with progress, e.g. width 400 and progress 50 give (400 - 4) * 50 / 100 =
      // 198 pixels, drawn 7 pixels above the bottom edge.
      g.fillRect(BAR_X, height - BAR_HEIGHT - BAR_X, (width - BAR_WIDTH_INSET) * progress / 100, BAR_HEIGHT);
    }
    g.setColor(textColor);
    // The text starts at x = 7 with its baseline at height - 11, just above the bar.
    g.drawString(status, BAR_X + TEXT_Y_OFFSET, height - BAR_X - BAR_HEIGHT - BAR_WIDTH_INSET);
  }

  public void ā(int progress) {
    // Keeps the current status text.
    ā(status, progress);
  }

  public void ā(String status) {
    // Keeps the current progress value.
    ā(status, progress);
  }

  public synchronized void ā(String status, int progress) {
    this.progress = progress;
    this.status = status;
    if (window != null) {
      // Component 0 is the canvas, the only child added to the window.
      Component c = window.getComponent(0);
      c.repaint();
    }
  }

  /**
   * Returns false once ā() has run, so a close that comes during construction wins.
   */
  synchronized boolean attach(Window window) {
    if (isClosed()) {
      return false;
    } else {
      this.window = window;
      return true;
    }
  }

  public synchronized boolean isClosed() {
    return closed;
  }

  public synchronized void ā() {
    closed = true;
    // Before attach there is no window, so only the closed flag is set.
    if (window == null) {
      return;
    }
    window.setVisible(false);
    window.dispose();
  }
}
