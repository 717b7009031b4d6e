/*
 * Exercises MKD as AppletHost starts it, in a real window, by typing into its fields and clicking
 * its buttons. Each test calls start() first, which builds the frame and MKD on the event thread
 * and stores them in the shared fields that every helper reads, and close() disposes the frame
 * afterwards. Keystrokes go through type() or keys() as KEY_TYPED events, error dialogs are caught
 * and closed by message(), and top-bar controls are found by their position in the content pane's
 * first component.
 */
import static org.junit.Assert.*;

import java.awt.Component;
import java.awt.Container;
import java.awt.Window;
import java.awt.event.KeyEvent;

import javax.swing.JButton;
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

    /**
     * Set by start() inside invokeAndWait, so both are in place once start() returns to the test
     * thread.
     */
    JFrame frame;
    MKD mkd;

    @After
    public void close() throws Exception {
        // Disposes the window each test opened, so the next test starts with a fresh frame and
        // MKD.
        onEdt(() -> frame.dispose());
    }

    @Test
    public void startShowsTopBarAndFirstColumn() throws Exception {
        // A missing NumPanels parameter gives one column, and the count chooser shows "1".
        start(null);
        assertEquals("1", combo(0).getSelectedItem());
        assertNotNull(button("Καθαρισμός Όλων"));
        assertEquals(1, mkd.divPanel.num);
        assertTrue(mkd.divPanel.diaireteoi[0].isEnabled());
        assertTrue(mkd.divPanel.isShowing());
    }

    @Test
    public void numPanelsParameterSetsTheColumns() throws Exception {
        start("3");
        assertEquals("3", combo(0).getSelectedItem());
        assertEquals(3, mkd.divPanel.num);
        // The second combo must list the column numbers "1" to "3", one for each column.
        assertResetOffers(3);
    }

    @Test
    public void choosingTheCountGivesNewEmptyColumns() throws Exception {
        start(null);
        // Typing 12 first shows that changing the count throws away earlier input rather than
        // keeping it in column 0.
        type(mkd.divPanel.diaireteoi[0], "12\n");
        onEdt(() -> combo(0).setSelectedItem("3"));
        assertEquals(3, mkd.divPanel.num);
        assertEquals("", mkd.divPanel.diaireteoi[0].getText());
        assertTrue(mkd.divPanel.diaireteoi[2].isEnabled());
        assertResetOffers(3);
    }

    @Test
    public void factorisationRunsUntilTheQuotientIsOne() throws Exception {
        start(null);
        DivPanel p = mkd.divPanel;
        // The letter is dropped as it is typed, so only the digits "12" reach the field, which
        // then locks.
        type(p.diaireteoi[0], "1a2\n");
        assertEquals("12", p.diaireteoi[0].getText());
        assertFalse(p.diaireteoi[0].isEnabled());
        // Each prime divides the last quotient: 12/2=6, 6/2=3, 3/3=1. Once the quotient reaches 1,
        // that divisor field locks and no further divisor row appears.
        type(p.diairetes[0][0], "2\n");
        type(p.diairetes[0][1], "2\n");
        type(p.diairetes[0][2], "3\n");
        assertEquals("6", p.pilika[0][0].getText());
        assertEquals("3", p.pilika[0][1].getText());
        assertEquals("1", p.pilika[0][2].getText());
        assertFalse(p.diairetes[0][2].isEnabled());
        assertFalse(p.diairetes[0][3].isVisible());
    }

    @Test
    public void wrongInputsAreRefused() throws Exception {
        start(null);
        DivPanel p = mkd.divPanel;
        // The number 1 has no prime factors, so it is refused and no divisor row opens.
        assertEquals("Ο αριθμός που εισάγατε δεν αναλύεται", message(keys(p.diaireteoi[0], "1\n")));
        assertFalse(p.diairetes[0][0].isVisible());
        onEdt(() -> p.diaireteoi[0].setText(""));
        type(p.diaireteoi[0], "12\n");
        assertEquals("Ο αριθμός που εισάγατε δεν είναι πρώτος", message(keys(p.diairetes[0][0], "4\n")));
        onEdt(() -> p.diairetes[0][0].setText(""));
        assertEquals("Ο αριθμός που εισάγατε δεν είναι πρώτος", message(keys(p.diairetes[0][0], "1\n")));
        onEdt(() -> p.diairetes[0][0].setText(""));
        // 5 is prime but does not divide 12, so the field stays open and no quotient is shown.
        assertEquals("Δεν διαιρείται", message(keys(p.diairetes[0][0], "5\n")));
        assertTrue(p.diairetes[0][0].isEnabled());
        assertFalse(p.pilika[0][0].isVisible());
    }

    @Test
    public void mkdAndEkpOfTwoNumbers() throws Exception {
        start("2");
        // The second column stops at 18/2/3=3. Factors so far are {2,2,3} and {2,3}, so MKD is
        // 2·3=6 and EKP is 2²·3=12, and the refused 5 adds nothing.
        factorise(0, "12", "2", "2", "3");
        factorise(1, "18", "2", "3");
        // a divisor refused as not dividing is not a factor
        assertEquals("Δεν διαιρείται", message(keys(mkd.divPanel.diairetes[1][2], "5\n")));
        assertResults("6", "12");
        onEdt(() -> mkd.divPanel.diairetes[1][2].setText(""));
        type(mkd.divPanel.diairetes[1][2], "3\n");
        // Adding the last 3 makes 18 = 2·3², so EKP becomes 2²·3² = 36 while MKD stays 6.
        assertResults("6", "36");
    }

    @Test
    public void ekpBeyondTheIntRange() throws Exception {
        start("2");
        // Two distinct primes share nothing, so MKD is 1, and EKP is 65537·65539 = 4295229443.
        // That is larger than Integer.MAX_VALUE (2147483647), so the product has to be worked out
        // in a wider type.
        factorise(0, "65537", "65537");
        factorise(1, "65539", "65539");
        assertResults("1", "4295229443");
    }

    @Test
    public void mkdAndEkpOfThreeNumbersSharedByPairs() throws Exception {
        start("3");
        factorise(0, "4", "2", "2");
        factorise(1, "6", "2", "3");
        factorise(2, "9", "3", "3");
        // 4=2², 6=2·3 and 9=3² have no prime common to all three, so MKD is 1 and EKP is 2²·3² =
        // 36. 2 is shared only by the first pair and 3 only by the second pair.
        assertResults("1", "36");
        assertEquals("[2]", mkd.divPanel.v_common12.toString());
        assertEquals("[3]", mkd.divPanel.v_common23.toString());
        assertEquals("[2]", mkd.divPanel.v1.toString());
        assertEquals("[3]", mkd.divPanel.v3.toString());
    }

    @Test
    public void mkdAndEkpOfThreeNumbersSharedByAll() throws Exception {
        start("3");
        factorise(0, "12", "2", "2", "3");
        factorise(1, "18", "2", "3", "3");
        factorise(2, "30", "2", "3", "5");
        // 12=2²·3, 18=2·3² and 30=2·3·5 all share 2 and 3, giving MKD 6 and EKP 2²·3²·5 = 180.
        assertResults("6", "180");
        assertEquals("[2, 3]", mkd.divPanel.v_common.toString());
    }

    @Test
    public void mkdAndEkpNeedTwoNumbers() throws Exception {
        start(null);
        factorise(0, "12", "2", "2", "3");
        // A single factorised column is not enough, so both buttons refuse with a dialog and the
        // MKD result stays empty.
        assertEquals("Πρέπει να επιλέξεις τουλάχιστον δύο αριθμούς", message(() -> mkd.divPanel.mkdB.doClick()));
        assertEquals("Πρέπει να επιλέξεις τουλάχιστον δύο αριθμούς", message(() -> mkd.divPanel.ekpB.doClick()));
        assertEquals("", mkd.divPanel.mkdT.getText());
    }

    @Test
    public void clearAllGivesFreshColumnsForTheChosenCount() throws Exception {
        start("2");
        DivPanel old = mkd.divPanel;
        factorise(1, "18", "2", "3", "3");
        onEdt(() -> button("Καθαρισμός Όλων").doClick());
        // Clearing all puts a new DivPanel in place rather than emptying the old one, and keeps
        // the count that was chosen.
        assertNotSame(old, mkd.divPanel);
        assertEquals(2, mkd.divPanel.num);
        assertEquals("", mkd.divPanel.diaireteoi[1].getText());
        assertTrue(mkd.divPanel.diaireteoi[1].isEnabled());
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
        factorise(0, "12", "2");
        factorise(1, "18", "2");
        // The second combo picks which column to reset, and the top-bar button with the text below
        // applies it. Column 1 is emptied while column 0 keeps 12 and its quotient 6.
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
        factorise(1, "9", "3");
        // 9/3 gives the quotient 3, and the typed 7 leaves that quotient field unchanged.
        type(p.pilika[1][0], "7");
        assertEquals("3", p.pilika[1][0].getText());
    }

    void assertResetOffers(int count) {
        assertEquals(count, combo(1).getItemCount());
        for (int i = 0; i < count; i++) assertEquals(String.valueOf(i + 1), combo(1).getItemAt(i));
    }

    /**
     * Types the number and then one prime per divisor row, each ended by Enter, so the primes must
     * divide in order for each row to open.
     */
    void factorise(int column, String number, String... primes) throws Exception {
        type(mkd.divPanel.diaireteoi[column], number + "\n");
        for (int i = 0; i < primes.length; i++) type(mkd.divPanel.diairetes[column][i], primes[i] + "\n");
    }

    void assertResults(String mkdResult, String ekpResult) throws Exception {
        onEdt(() -> mkd.divPanel.mkdB.doClick());
        assertEquals(mkdResult, mkd.divPanel.mkdT.getText());
        onEdt(() -> mkd.divPanel.ekpB.doClick());
        assertEquals(ekpResult, mkd.divPanel.ekpT.getText());
    }

    /**
     * AppletHost.start needs the event thread, so the whole build runs there and the test waits
     * for it to finish.
     */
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
        onEdt(keys(field, keys));
    }

    /**
     * Each character becomes one KEY_TYPED event dispatched straight to the field, with no pressed
     * or released events. The events are returned as a Runnable so message() can queue them
     * without waiting.
     */
    static Runnable keys(JTextField field, String keys) {
        return () -> {
            for (char c : keys.toCharArray())
                field.dispatchEvent(new KeyEvent(field, KeyEvent.KEY_TYPED, 0, 0, KeyEvent.VK_UNDEFINED, c));
        };
    }

    /** Runs the action, which must open an error dialog; closes it and returns its message. */
    static String message(Runnable action) throws Exception {
        // If the dialog is modal, invokeAndWait would block until it closed, so the action is
        // queued instead. This thread then polls every 50 ms, up to 100 times (about 5 s).
        SwingUtilities.invokeLater(action);
        for (int i = 0; i < 100; i++) {
            for (Window w : Window.getWindows()) {
                if (w instanceof JDialog && w.isShowing()) {
                    // Assumes the dialog's first content component is a JOptionPane, so other
                    // dialogs would fail this cast.
                    JOptionPane pane = (JOptionPane) ((JDialog) w).getContentPane().getComponent(0);
                    onEdt(() -> w.dispose());
                    // Queuing an empty task after the dispose waits until the action has finished
                    // on the event thread, so its state is settled before the test reads it.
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
        // The index counts down only on combos, so 0 gives the first combo in the bar (the column
        // count) and 1 the next one (the column to reset). It returns null when there are fewer
        // combos.
        for (Component c : topBar()) if (c instanceof JComboBox && index-- == 0) return (JComboBox<?>) c;
        return null;
    }

    JButton button(String text) {
        for (Component c : topBar()) if (c instanceof JButton && text.equals(((JButton) c).getText())) return (JButton) c;
        return null;
    }

    Component[] topBar() {
        // Assumes the content pane's first component is the container holding the top-bar
        // controls.
        return ((Container) mkd.getContentPane().getComponent(0)).getComponents();
    }
}
