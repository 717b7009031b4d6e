import static org.junit.Assert.*;

import java.awt.Component;
import java.awt.Container;
import java.awt.Window;
import java.awt.event.KeyEvent;

import javax.swing.AbstractButton;
import javax.swing.JComboBox;
import javax.swing.JDialog;
import javax.swing.JFrame;
import javax.swing.JOptionPane;
import javax.swing.JTextField;
import javax.swing.SwingUtilities;

import org.junit.After;
import org.junit.Test;

/** Drives MKD as the host starts it, under a display (Xvfb). */
public class MKDTest {

    JFrame frame;
    MKD mkd;

    @After
    public void close() throws Exception {
        onEdt(() -> frame.dispose());
    }

    @Test
    public void startShowsTopBarAndFirstColumn() throws Exception {
        start(null);
        assertEquals("1", combo(0).getSelectedItem());
        assertNotNull(button("Καθαρισμός Όλων"));
        assertEquals(1, mkd.divPanel.num);
        assertTrue(mkd.divPanel.diaireteoi[0].isEnabled());
        assertNotNull(button("ΜΚΔ"));
    }

    @Test
    public void numPanelsParameterSetsTheColumns() throws Exception {
        start("3");
        assertEquals("3", combo(0).getSelectedItem());
        assertEquals(3, mkd.divPanel.num);
        assertResetOffers(3);
    }

    @Test
    public void enterOnAnEmptyFieldDoesNothing() throws Exception {
        start(null);
        DivPanel p = mkd.divPanel;
        type(p.diaireteoi[0], "\n");
        assertTrue(p.diaireteoi[0].isEnabled());
        assertFalse(p.diairetes[0][0].isVisible());
        type(p.diaireteoi[0], "12\n");
        type(p.diairetes[0][0], "\n");
        assertTrue(p.diairetes[0][0].isEnabled());
        assertFalse(p.pilika[0][0].isVisible());
    }

    @Test
    public void resetRestoresOneColumnOnly() throws Exception {
        start("2");
        DivPanel p = mkd.divPanel;
        type(p.diaireteoi[0], "12\n");
        type(p.diairetes[0][0], "2\n");
        type(p.diaireteoi[1], "18\n");
        type(p.diairetes[1][0], "2\n");
        onEdt(() -> combo(1).setSelectedItem("2"));
        onEdt(() -> button("\u039f\u039a").doClick());
        assertEquals("", p.diaireteoi[1].getText());
        assertTrue(p.diaireteoi[1].isEnabled());
        assertEquals("", p.diairetes[1][0].getText());
        assertFalse(p.diairetes[1][0].isVisible());
        assertEquals("", p.pilika[1][0].getText());
        assertFalse(p.pilika[1][0].isVisible());
        assertEquals("12", p.diaireteoi[0].getText());
        assertEquals("6", p.pilika[0][0].getText());
        // after the reset, a new first division leaves its quotient locked
        type(p.diaireteoi[1], "9\n");
        type(p.diairetes[1][0], "3\n");
        type(p.pilika[1][0], "7");
        assertEquals("3", p.pilika[1][0].getText());
    }

    void assertResetOffers(int count) {
        assertEquals(count, combo(1).getItemCount());
        for (int i = 0; i < count; i++) assertEquals(String.valueOf(i + 1), combo(1).getItemAt(i));
    }

    void start(String numPanels) throws Exception {
        onEdt(() -> {
            frame = new JFrame();
            mkd = AppletHost.start(frame, numPanels);
            frame.pack();
            frame.setVisible(true);
        });
    }

    static void onEdt(Runnable r) throws Exception {
        SwingUtilities.invokeAndWait(r);
    }

    /** Types the keys into the field as the keyboard does; '\n' is Enter. */
    static void type(JTextField field, String keys) throws Exception {
        onEdt(() -> {
            for (char c : keys.toCharArray())
                field.dispatchEvent(new KeyEvent(field, KeyEvent.KEY_TYPED, 0, 0, KeyEvent.VK_UNDEFINED, c));
        });
    }

    /** Runs the action, which must open an error dialog; closes it and returns its message. */
    static String message(Runnable action) throws Exception {
        SwingUtilities.invokeLater(action);
        for (int i = 0; i < 100; i++) {
            for (Window w : Window.getWindows()) {
                if (w instanceof JDialog && w.isShowing()) {
                    JOptionPane pane = (JOptionPane) ((JDialog) w).getContentPane().getComponent(0);
                    onEdt(() -> w.dispose());
                    onEdt(() -> { });
                    return pane.getMessage().toString();
                }
            }
            Thread.sleep(50);
        }
        fail("no dialog");
        return null;
    }

    JComboBox<?> combo(int index) {
        return (JComboBox<?>) find(mkd.getContentPane(), JComboBox.class, null, new int[] { index });
    }

    AbstractButton button(String text) {
        return (AbstractButton) find(mkd.getContentPane(), AbstractButton.class, text, new int[] { 0 });
    }

    static Component find(Container c, Class<?> type, String text, int[] skip) {
        for (Component child : c.getComponents()) {
            if (type.isInstance(child) && (text == null || text.equals(((AbstractButton) child).getText()))
                    && skip[0]-- == 0)
                return child;
            if (child instanceof Container && !(child instanceof JComboBox)) {
                Component found = find((Container) child, type, text, skip);
                if (found != null) return found;
            }
        }
        return null;
    }
}
