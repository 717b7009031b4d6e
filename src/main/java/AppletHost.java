import java.applet.AppletContext;
import java.applet.AppletStub;
import java.awt.Dimension;
import java.net.URL;

import javax.swing.JFrame;

/**
 * Stands in for the browser's applet host, which no longer runs on this JDK: it creates MKD,
 * hands it the page parameter NumPanels (the first argument), calls init() and start() and
 * shows it in a window of the applet's size.
 */
public class AppletHost {

    public static void main(final String[] args) {
        javax.swing.SwingUtilities.invokeLater(new Runnable() {
            public void run() {
                JFrame frame = new JFrame("ΜΚΔ - ΕΚΠ");
                frame.setDefaultCloseOperation(JFrame.EXIT_ON_CLOSE);
                start(frame, args.length > 0 ? args[0] : null);
                frame.pack();
                frame.setVisible(true);
            }
        });
    }

    /** Creates MKD in the window and starts it, with NumPanels given (null when missing). */
    static MKD start(JFrame frame, final String numPanels) {
        MKD mkd = new MKD();
        mkd.setStub(new AppletStub() {
            public boolean isActive() { return true; }
            public URL getDocumentBase() { return null; }
            public URL getCodeBase() { return null; }
            // Only NumPanels is answered; any other parameter name gets null, and with no page,
            // the bases and context are null too.
            public String getParameter(String name) { return "NumPanels".equals(name) ? numPanels : null; }
            public AppletContext getAppletContext() { return null; }
            public void appletResize(int width, int height) { }
        });
        // Set before the frame is packed, so pack() makes the window 650 by 410.
        mkd.setPreferredSize(new Dimension(650, 410));
        frame.add(mkd);
        // The stub is set before init(), so NumPanels can be read there; init() then start(), in
        // the same order a browser uses.
        mkd.init();
        mkd.start();
        return mkd;
    }
}
