/*
 * Lets a user factorise one to three numbers into primes by hand, then shows the prime factors in
 * overlapping ovals, sorted by which columns share them, and multiplies them into two results.
 * Enter on a column's number field reveals its first divisor field; each accepted prime divisor
 * writes its quotient and reveals the next, until the quotient is 1 or nine divisors are used.
 * Each button runs setOvalCoords, then placeNumbers, which sorts the locked divisors into
 * per-column and shared lists, then multiplies those lists. paintComponent draws these shared
 * lists at the table positions only once drawNumbers is set.
 */
import java.awt.Color;
import java.awt.Frame;
import java.awt.Graphics;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.KeyEvent;
import java.awt.event.KeyListener;
import java.util.Vector;

import javax.swing.JButton;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JTextField;

/**
 * Children are placed by setBounds within a layout about 650 pixels wide; the panel paints the
 * coloured strips and ovals itself, and Swing paints the fields over them.
 */
public class DivPanel extends JPanel{

    /**
     * Used only as the owner of the error dialogs.
     */
    Frame frame;

    /**
     * Number of columns, which must be 1 to 3: the constructor divides by it, and the colour,
     * strip and oval tables hold three entries that paintComponent indexes up to num-1.
     */
    int num;
    /**
     * Gap in pixels around the strips, and the base offset of every column's fields.
     */
    int margins;
    /**
     * Horizontal step between columns, (650 - 2*margins)/num.
     */
    int wx;
    /**
     * Height of the coloured strips below the top margin; the ovals start just under it, at hx+25.
     */
    int hx;
    Color bgColor;
    /**
     * Fill colour per column; the same colour outlines the matching oval, so a column and its oval
     * share a colour.
     */
    Color[] panelColors;
    /**
     * Per column: x, y, width and height of its coloured strip.
     */
    int[][] coords;
    /**
     * Per column: bounding box of its oval, as x, y, width and height; fixed, not derived from wx.
     */
    int[][] ovalCoords;
    /**
     * One number field per column, holding the value to factorise.
     */
    JTextField[] diaireteoi;
    /**
     * Per column, nine prime-divisor fields revealed one at a time; the locked ones are the
     * column's prime factors.
     */
    JTextField[][] diairetes;
    /**
     * Per column, nine read-only fields for the quotient after each divisor; entry j is the value
     * that divisor j+1 must divide.
     */
    JTextField[][] pilika;
    /**
     * Button and read-only result field for the product of the factors common to every column.
     */
    JButton mkdB;JTextField mkdT;
    /**
     * Button and read-only result field for the product of the factors in every region.
     */
    JButton ekpB;JTextField ekpT;
    
    /**
     * Stays false until a button has filled the write-coordinate tables and the vectors below;
     * paintComponent reads them only when it is true, because they are null before that.
     */
    boolean drawNumbers = false;
    /**
     * Text positions, x then y, for each region's factors; nine slots each, matching the most
     * divisors a column can hold. Regions not in use get zero-length arrays.
     */
    int[][] writeCoords1;
    int[][] writeCoords2;
    int[][] writeCoords3;
    int[][] writeCoordsCommon;
    int[][] writeCoordsCommon12;
    int[][] writeCoordsCommon13;
    int[][] writeCoordsCommon23;
    /**
     * Filled by placeNumbers: v1, v2 and v3 hold the factors left in only one column, v_common
     * those in every column, and the pair vectors those left in just those two columns. Elements
     * are the divisor texts as Strings.
     */
    Vector v1;
    Vector v2;
    Vector v3;
    Vector v_common;
    Vector v_common12;
    Vector v_common13;
    Vector v_common23;

    /** Creates new form DivPanel */
    public DivPanel(int num, Frame frame) {
        // Sets a null layout, which is what keeps every setBounds position below; with a layout
        // manager those bounds would be replaced when the panel is laid out.
        initComponents();
        this.num = num;
        this.frame = frame;
        bgColor = new Color(204, 204, 204);
        panelColors = new Color[3];
        panelColors[0] = new Color(128,255,128);
        panelColors[1] = new Color(255,128,128);
        panelColors[2] = new Color(128,128,255);
        margins = 10;
        // Example: num = 3 gives 630/3 = 210, so the columns start at x = 10, 220 and 430; num = 2
        // gives 315.
        wx = (650 - 2*margins)/num;
        hx = 200;
        coords = new int[3][4];
        // Each strip is 150 wide and margins+hx = 210 high whatever wx is, and rows are built for
        // all three columns even when num is smaller.
        coords[0][0] = margins;coords[0][1] = margins;coords[0][2] = 150;coords[0][3] = margins+hx;
        coords[1][0] = margins+wx;coords[1][1] = margins;coords[1][2] = 150;coords[1][3] = margins+hx;
        coords[2][0] = margins+2*wx;coords[2][1] = margins;coords[2][2] = 150;coords[2][3] = margins+hx;
        ovalCoords = new int[3][4];
        // Ovals are 350 by 100. The first spans x 50..400 and the second 250..600, overlapping on
        // 250..400; the third, lower at y = hx+60, spans 150..500 and overlaps both. Shared
        // factors are written in those overlaps.
        ovalCoords[0][0] = margins+40;ovalCoords[0][1] = hx+25;ovalCoords[0][2] = 350;ovalCoords[0][3] = 100;
        ovalCoords[1][0] = margins+40+200;ovalCoords[1][1] = hx+25;ovalCoords[1][2] = 350;ovalCoords[1][3] = 100;
        ovalCoords[2][0] = margins+40+100;ovalCoords[2][1] = hx+60;ovalCoords[2][2] = 350;ovalCoords[2][3] = 100;
        // Sized for three columns; the entries for columns at or above num stay null, which
        // placeNumbers relies on through its null checks.
        diaireteoi = new JTextField[3];
        pilika = new JTextField[3][9];
        diairetes = new JTextField[3][9];
        // Column 0: a number field at the top left of its strip, with nine quotient fields and
        // nine divisor fields beneath.
        if (num>0){
            diaireteoi[0] = new JTextField(3);
            // A disabled field greys its text by default; black keeps a locked value readable.
            diaireteoi[0].setDisabledTextColor(new Color(0, 0, 0));
            diaireteoi[0].setBounds(margins+10,margins+10,60,15);
            diaireteoi[0].addKeyListener(new KeyListener() {

                public void keyTyped(KeyEvent evt) {
                    // Drops any key that is not a digit or backspace. Enter is dropped too, yet
                    // the check below still sees it, because consuming only stops the field from
                    // inserting the character.
                    if (!Character.isDigit(evt.getKeyChar()) && evt.getKeyChar()!='\b') evt.consume();
                    if (evt.getKeyChar() == '\n'){
                        // Values below 2 have no prime factors, so they are refused with an error.
                        // An empty field passes through and is ignored by activateFirstDiaireti.
                        if (((JTextField) evt.getComponent()).getText().length()>0 && Integer.parseInt(((JTextField) evt.getComponent()).getText())<2) {
                            showMessage("Ο αριθμός που εισάγατε δεν αναλύεται");
                            return;
                        }
                        activateFirstDiaireti((JTextField) evt.getComponent());
                    }
                }
                public void keyPressed(KeyEvent evt) {
                }
                public void keyReleased(KeyEvent evt) {
                }
            });
            add(diaireteoi[0]);
            // Quotient j sits one row below divisor j, at y = 20+20*(j+1) with margins 10, so it
            // lines up with divisor j+1, which will divide it; the number field shares the row of
            // divisor 0.
            for (int i=0;i<pilika[0].length;i++){
                pilika[0][i] = new JTextField(3);
                pilika[0][i].setDisabledTextColor(new Color(0, 0, 0));
                pilika[0][i].setBounds(margins+30,margins+10+20*(i+1),40,15);
                // Quotients are never editable; only activateNextDiaireti writes them, and they
                // stay hidden until it does.
                pilika[0][i].setEnabled(false);
                pilika[0][i].setVisible(false);
                add(pilika[0][i]);
            }
            for (int i=0;i<diairetes[0].length;i++){
                diairetes[0][i] = new JTextField(3);
                diairetes[0][i].setDisabledTextColor(new Color(0, 0, 0));
                // Offset 55 past the quotients puts the divisors 10 pixels right of the black bar
                // that paintComponent draws 75 pixels from the strip's left edge.
                diairetes[0][i].setBounds(margins+30+55,margins+10+20*i,40,15);
                diairetes[0][i].addKeyListener(new KeyListener() {

                    public void keyTyped(KeyEvent evt) {
                        if (!Character.isDigit(evt.getKeyChar()) && evt.getKeyChar()!='\b') evt.consume();
                        if (evt.getKeyChar() == '\n'){
                            // The divisor must pass isPrime before any division is tried. This
                            // keeps the chain of divisors a prime factorisation.
                            if (((JTextField) evt.getComponent()).getText().length()>0 && !isPrime(Integer.parseInt(((JTextField) evt.getComponent()).getText()))) {
                                showMessage("Ο αριθμός που εισάγατε δεν είναι πρώτος");
                                return;
                            }
                            // Reached only for a prime or an empty field; activateNextDiaireti
                            // returns on empty text.
                            activateNextDiaireti((JTextField) evt.getComponent());
                        }
                    }
                    public void keyPressed(KeyEvent evt) {
                    }
                    public void keyReleased(KeyEvent evt) {
                    }
                });
                add(diairetes[0][i]);
                // Hidden until the previous step reveals it; placeNumbers counts only visible
                // fields.
                diairetes[0][i].setVisible(false);
            }
        }
        if (num>1){
            // Column 1 repeats column 0 with every x shifted by wx.
            diaireteoi[1] = new JTextField(3);
            diaireteoi[1].setDisabledTextColor(new Color(0, 0, 0));
            diaireteoi[1].setBounds(margins+wx+10,margins+10,60,15);
            diaireteoi[1].addKeyListener(new KeyListener() {

                public void keyTyped(KeyEvent evt) {
                    if (!Character.isDigit(evt.getKeyChar()) && evt.getKeyChar()!='\b') evt.consume();
                    if (evt.getKeyChar() == '\n'){
                        if (((JTextField) evt.getComponent()).getText().length()>0 && Integer.parseInt(((JTextField) evt.getComponent()).getText())<2) {
                            showMessage("Ο αριθμός που εισάγατε δεν αναλύεται");
                            return;
                        }
                        activateFirstDiaireti((JTextField) evt.getComponent());
                    }
                }
                public void keyPressed(KeyEvent evt) {
                }
                public void keyReleased(KeyEvent evt) {
                }
            });
            add(diaireteoi[1]);
            for (int i=0;i<pilika[1].length;i++){
                pilika[1][i] = new JTextField(3);
                pilika[1][i].setDisabledTextColor(new Color(0, 0, 0));
                pilika[1][i].setBounds(margins+wx+30,margins+10+20*(i+1),40,15);
                pilika[1][i].setVisible(false);pilika[1][i].setEnabled(false);
                add(pilika[1][i]);
            }
            for (int i=0;i<diairetes[1].length;i++){
                diairetes[1][i] = new JTextField(3);
                diairetes[1][i].setDisabledTextColor(new Color(0, 0, 0));
                diairetes[1][i].setBounds(margins+wx+30+55,margins+10+20*i,40,15);
                diairetes[1][i].addKeyListener(new KeyListener() {

                    public void keyTyped(KeyEvent evt) {
                        if (!Character.isDigit(evt.getKeyChar()) && evt.getKeyChar()!='\b') evt.consume();
                        if (evt.getKeyChar() == '\n'){
                            if (((JTextField) evt.getComponent()).getText().length()>0 && !isPrime(Integer.parseInt(((JTextField) evt.getComponent()).getText()))) {
                                showMessage("Ο αριθμός που εισάγατε δεν είναι πρώτος");
                                return;
                            }
                            activateNextDiaireti((JTextField) evt.getComponent());
                        }
                    }
                    public void keyPressed(KeyEvent evt) {
                    }
                    public void keyReleased(KeyEvent evt) {
                    }
                });
                add(diairetes[1][i]);
                diairetes[1][i].setVisible(false);
            }
        }
        if (num>2){
            // Column 2 repeats column 0 with every x shifted by 2*wx.
            diaireteoi[2] = new JTextField(3);
            diaireteoi[2].setDisabledTextColor(new Color(0, 0, 0));
            diaireteoi[2].setBounds(margins+2*wx+10,margins+10,60,15);
            diaireteoi[2].addKeyListener(new KeyListener() {

                public void keyTyped(KeyEvent evt) {
                    if (!Character.isDigit(evt.getKeyChar()) && evt.getKeyChar()!='\b') evt.consume();
                    if (evt.getKeyChar() == '\n'){
                        if (((JTextField) evt.getComponent()).getText().length()>0 && Integer.parseInt(((JTextField) evt.getComponent()).getText())<2) {
                            showMessage("Ο αριθμός που εισάγατε δεν αναλύεται");
                            return;
                        }
                        activateFirstDiaireti((JTextField) evt.getComponent());
                    }
                }
                public void keyPressed(KeyEvent evt) {
                }
                public void keyReleased(KeyEvent evt) {
                }
            });
            add(diaireteoi[2]);
            for (int i=0;i<pilika[2].length;i++){
                pilika[2][i] = new JTextField(3);
                pilika[2][i].setDisabledTextColor(new Color(0, 0, 0));
                pilika[2][i].setBounds(margins+2*wx+30,margins+10+20*(i+1),40,15);
                pilika[2][i].setVisible(false);
                pilika[2][i].setEnabled(false);
                add(pilika[2][i]);
            }
            for (int i=0;i<diairetes[2].length;i++){
                diairetes[2][i] = new JTextField(3);
                diairetes[2][i].setDisabledTextColor(new Color(0, 0, 0));
                diairetes[2][i].setBounds(margins+2*wx+30+55,margins+10+20*i,40,15);
                diairetes[2][i].addKeyListener(new KeyListener() {

                    public void keyTyped(KeyEvent evt) {
                        if (!Character.isDigit(evt.getKeyChar()) && evt.getKeyChar()!='\b') evt.consume();
                        if (evt.getKeyChar() == '\n'){
                            if (((JTextField) evt.getComponent()).getText().length()>0 && !isPrime(Integer.parseInt(((JTextField) evt.getComponent()).getText()))) {
                                showMessage("Ο αριθμός που εισάγατε δεν είναι πρώτος");
                                return;
                            }
                            activateNextDiaireti((JTextField) evt.getComponent());
                        }
                    }
                    public void keyPressed(KeyEvent evt) {
                    }
                    public void keyReleased(KeyEvent evt) {
                    }
                });
                add(diairetes[2][i]);
                diairetes[2][i].setVisible(false);
            }
        }

        mkdB = new JButton("ΜΚΔ");
        mkdB.setMargin(new Insets(2, 2, 2, 2));
        // Fixed positions at y = 340, below the ovals: ΜΚΔ at the left edge and ΕΚΠ at the right.
        mkdB.setBounds(10,340,45,20);
        mkdB.addActionListener(new ActionListener() {

            public void actionPerformed(ActionEvent evt) {
                showMKD();
            }
        });
        add(mkdB);

        mkdT = new JTextField(4);
        mkdT.setDisabledTextColor(new Color(0, 0, 0));
        mkdT.setBounds(60,340,60,20);
        // Output only: disabled so the user cannot type in it, with black disabled text so the
        // result stays readable.
        mkdT.setEnabled(false);
        add(mkdT);


        ekpB = new JButton("ΕΚΠ");
        ekpB.setMargin(new Insets(2, 2, 2, 2));
        ekpB.setBounds(530,340,45,20);
        ekpB.addActionListener(new ActionListener() {

            public void actionPerformed(ActionEvent evt) {
                showEKP();
            }
        });
        add(ekpB);

        ekpT = new JTextField(4);
        ekpT.setDisabledTextColor(new Color(0, 0, 0));
        ekpT.setBounds(580,340,60,20);
        ekpT.setEnabled(false);
        add(ekpT);

    }

    /**
     * Finds the column that owns tf by identity and, if its number is non-empty, reveals and
     * focuses that column's first divisor and locks the number. Called from a number field's Enter
     * handling after the under-2 check.
     */
    public void activateFirstDiaireti(JTextField tf){
        for (int i=0;i<num;i++){
            if (diaireteoi[i]==tf){
                // Empty input changes nothing, so the field stays editable.
                if (diaireteoi[i].getText().length()==0) return;
                diairetes[i][0].setVisible(true);
                diairetes[i][0].requestFocus();
                diaireteoi[i].setEnabled(false);
            }
        }
    }

    /**
     * Checks the entered prime against the current value, which is the typed number for the first
     * divisor and the previous quotient after that. It shows the new quotient and locks the fields
     * already done. Only the row that owns tf changes. The last divisor field (index 8) opens no
     * further field, so a column holds at most nine prime factors.
     */
    public void activateNextDiaireti(JTextField tf){
        for (int i=0;i<num;i++){
            for (int j=0; j<diairetes[i].length; j++){
                if (diairetes[i][j]==tf){
                    int p=0;
                    if (j==0){
                        // The first division reads the number field and later ones read the
                        // previous quotient; if either text is empty, nothing changes.
                        if (diaireteoi[i].getText().length()==0 || diairetes[i][0].getText().length()==0) return;
                        int d = Integer.parseInt(diaireteoi[i].getText());
                        int dd = Integer.parseInt(diairetes[i][0].getText());
                        // Example: 12 with divisor 5 gives 12 % 5 = 2, so the message is shown and
                        // the divisor field stays enabled for another try.
                        if (d%dd != 0) {
                            showCannotDivMsg();
                            return;
                        }
                        // Example: 12 / 2 = 6, written to pilika[i][0] on the row below, beside
                        // the next divisor field.
                        p = d/dd;
                        pilika[i][0].setText(String.valueOf(p));
                        pilika[i][0].setVisible(true);
                        diaireteoi[i].setEnabled(false);
                        // Locking the divisor marks it as a finished factor; placeNumbers counts
                        // only disabled divisor fields.
                        diairetes[i][0].setEnabled(false);
                    } else{
                        if (pilika[i][j-1].getText().length()==0 || diairetes[i][j].getText().length()==0) return;
                        // Example continued: quotient 6 with divisor 2 gives 3, then 3 with
                        // divisor 3 gives 1, which ends the column with factors 2, 2 and 3.
                        int d = Integer.parseInt(pilika[i][j-1].getText());
                        int dd = Integer.parseInt(diairetes[i][j].getText());
                        if (d%dd != 0) {
                            showCannotDivMsg();
                            return;
                        }
                        p = d/dd;
                        pilika[i][j].setText(String.valueOf(p));
                        pilika[i][j].setVisible(true);
                        pilika[i][j].setEnabled(false);
                        diairetes[i][j].setEnabled(false);
                    }
                    // A quotient of 1 means the factorisation is complete, so no further divisor
                    // field is revealed. The last field has none after it.
                    if (p==1 || j==diairetes[i].length-1) continue;
                    else{
                        // The next divisor appears only after a successful division, so every
                        // shown divisor has the value it must divide beside it.
                        diairetes[i][j+1].setVisible(true);
                        diairetes[i][j+1].requestFocus();
                    }
                }
            }
        }
    }

    /**
     * Modal error dialog owned by frame, with the given message.
     */
    public void showMessage(String msg){
        JOptionPane.showMessageDialog(frame, msg, "Σφάλμα", JOptionPane.ERROR_MESSAGE);
    }

    /**
     * Trial division by every integer from 2 up to number-1. 0 and 1 are not prime.
     */
    public boolean isPrime(int number){
        for (int i=2;i<number;i++){
            if (number%i == 0) return false;
        }
        // The loop never runs for numbers below 3, so this return decides that 2 is prime and that
        // 0, 1 and negatives are not. Example: 9 fails at i = 3, while 7 passes i = 2..6.
        return number>1;
    }

    /**
     * Returns column digitNum to its starting state: number field empty and editable, divisor and
     * quotient fields empty and hidden. digitNum must be below num, since the other columns have
     * no fields. The drawn factors and both results are left as they are.
     */
    public void resetDigit(int digitNum){
        diaireteoi[digitNum].setText("");
        diaireteoi[digitNum].setEnabled(true);
        diaireteoi[digitNum].setVisible(true);
        for (int i=0;i<diairetes[digitNum].length;i++){
            diairetes[digitNum][i].setText("");
            // Divisors go back to enabled, as the constructor made them, so placeNumbers ignores
            // them until a division locks them again.
            diairetes[digitNum][i].setEnabled(true);
            diairetes[digitNum][i].setVisible(false);
        }
        for (int i=0;i<pilika[digitNum].length;i++){
            pilika[digitNum][i].setText("");
            pilika[digitNum][i].setEnabled(false);
            pilika[digitNum][i].setVisible(false);
        }
    }

    public void showCannotDivMsg(){
        JOptionPane.showMessageDialog(frame, "Δεν διαιρείται", "Σφάλμα", JOptionPane.ERROR_MESSAGE);
    }

    public void showCannotEvalMKD(){
        JOptionPane.showMessageDialog(frame, "Πρέπει να επιλέξεις τουλάχιστον δύο αριθμούς", "Σφάλμα", JOptionPane.ERROR_MESSAGE);
    }

    /**
     * Fills the text-position tables for num 1, 2 or 3. Every table in use gets nine slots and
     * every unused region a zero-length array, so paintComponent indexes only tables whose vectors
     * can be non-empty.
     */
    public void setOvalCoords(){
        if (num==1){
            writeCoords1 = new int[9][2];
            writeCoords1[0][0]=120;writeCoords1[0][1]=260;
            writeCoords1[1][0]=160;writeCoords1[1][1]=260;
            writeCoords1[2][0]=200;writeCoords1[2][1]=260;
            writeCoords1[3][0]=240;writeCoords1[3][1]=260;
            writeCoords1[4][0]=160;writeCoords1[4][1]=290;
            writeCoords1[5][0]=200;writeCoords1[5][1]=290;
            writeCoords1[6][0]=240;writeCoords1[6][1]=290;
            writeCoords1[7][0]=280;writeCoords1[7][1]=290;
            writeCoords1[8][0]=320;writeCoords1[8][1]=290;
            writeCoords2 = new int[0][];
            writeCoords3 = new int[0][];
            writeCoordsCommon = new int[0][];
            writeCoordsCommon12 = new int[0][];
            writeCoordsCommon13 = new int[0][];
            writeCoordsCommon23 = new int[0][];
        }
        if (num==2){
            // Each table stays inside its region: column 0 at x 80..240, left of the overlap;
            // column 1 at 420..540, right of it; the shared factors at 300..360, inside 250..400.
            writeCoords1 = new int[9][2];
            writeCoords1[0][0]=120;writeCoords1[0][1]=260;
            writeCoords1[1][0]=160;writeCoords1[1][1]=260;
            writeCoords1[2][0]=200;writeCoords1[2][1]=260;
            writeCoords1[3][0]=240;writeCoords1[3][1]=260;
            writeCoords1[4][0]=80;writeCoords1[4][1]=290;
            writeCoords1[5][0]=120;writeCoords1[5][1]=290;
            writeCoords1[6][0]=160;writeCoords1[6][1]=290;
            writeCoords1[7][0]=200;writeCoords1[7][1]=290;
            writeCoords1[8][0]=240;writeCoords1[8][1]=290;
            writeCoords2 = new int[9][2];
            writeCoords2[0][0]=420;writeCoords2[0][1]=260;
            writeCoords2[1][0]=460;writeCoords2[1][1]=260;
            writeCoords2[2][0]=500;writeCoords2[2][1]=260;
            writeCoords2[3][0]=540;writeCoords2[3][1]=260;
            writeCoords2[4][0]=420;writeCoords2[4][1]=290;
            writeCoords2[5][0]=460;writeCoords2[5][1]=290;
            writeCoords2[6][0]=500;writeCoords2[6][1]=290;
            writeCoords2[7][0]=540;writeCoords2[7][1]=290;
            writeCoords2[8][0]=420;writeCoords2[8][1]=320;
            writeCoords3 = new int[0][];
            writeCoordsCommon = new int[9][2];
            writeCoordsCommon[0][0]=300;writeCoordsCommon[0][1]=260;
            writeCoordsCommon[1][0]=320;writeCoordsCommon[1][1]=260;
            writeCoordsCommon[2][0]=340;writeCoordsCommon[2][1]=260;
            writeCoordsCommon[3][0]=360;writeCoordsCommon[3][1]=260;
            writeCoordsCommon[4][0]=300;writeCoordsCommon[4][1]=280;
            writeCoordsCommon[5][0]=320;writeCoordsCommon[5][1]=280;
            writeCoordsCommon[6][0]=340;writeCoordsCommon[6][1]=280;
            writeCoordsCommon[7][0]=360;writeCoordsCommon[7][1]=280;
            writeCoordsCommon[8][0]=320;writeCoordsCommon[8][1]=300;
            writeCoordsCommon12 = new int[0][];
            writeCoordsCommon13 = new int[0][];
            writeCoordsCommon23 = new int[0][];
        }
        if (num==3){
            // Three ovals: pair 0-1 uses the band above the third oval's top (y 250..260), the
            // all-three factors sit just below at y 280..300, pair 0-2 to the left, pair 1-2 to
            // the right, and column 2's own factors along the bottom at y 340.
            writeCoords1 = new int[9][2];
            writeCoords1[0][0]=120;writeCoords1[0][1]=260;
            writeCoords1[1][0]=140;writeCoords1[1][1]=260;
            writeCoords1[2][0]=160;writeCoords1[2][1]=260;
            writeCoords1[3][0]=180;writeCoords1[3][1]=260;
            writeCoords1[4][0]=200;writeCoords1[4][1]=260;
            writeCoords1[5][0]=80;writeCoords1[5][1]=290;
            writeCoords1[6][0]=100;writeCoords1[6][1]=290;
            writeCoords1[7][0]=120;writeCoords1[7][1]=290;
            writeCoords1[8][0]=140;writeCoords1[8][1]=290;
            writeCoords2 = new int[9][2];
            writeCoords2[0][0]=400;writeCoords2[0][1]=250;
            writeCoords2[1][0]=420;writeCoords2[1][1]=250;
            writeCoords2[2][0]=440;writeCoords2[2][1]=250;
            writeCoords2[3][0]=460;writeCoords2[3][1]=250;
            writeCoords2[4][0]=480;writeCoords2[4][1]=250;
            writeCoords2[5][0]=500;writeCoords2[5][1]=250;
            writeCoords2[6][0]=500;writeCoords2[6][1]=280;
            writeCoords2[7][0]=520;writeCoords2[7][1]=280;
            writeCoords2[8][0]=540;writeCoords2[8][1]=280;
            writeCoords3 = new int[9][2];
            writeCoords3[0][0]=220;writeCoords3[0][1]=340;
            writeCoords3[1][0]=240;writeCoords3[1][1]=340;
            writeCoords3[2][0]=260;writeCoords3[2][1]=340;
            writeCoords3[3][0]=280;writeCoords3[3][1]=340;
            writeCoords3[4][0]=300;writeCoords3[4][1]=340;
            writeCoords3[5][0]=320;writeCoords3[5][1]=340;
            writeCoords3[6][0]=340;writeCoords3[6][1]=340;
            writeCoords3[7][0]=360;writeCoords3[7][1]=340;
            writeCoords3[8][0]=380;writeCoords3[8][1]=340;
            writeCoordsCommon = new int[9][2];
            writeCoordsCommon[0][0]=280;writeCoordsCommon[0][1]=280;
            writeCoordsCommon[1][0]=300;writeCoordsCommon[1][1]=280;
            writeCoordsCommon[2][0]=320;writeCoordsCommon[2][1]=280;
            writeCoordsCommon[3][0]=340;writeCoordsCommon[3][1]=280;
            writeCoordsCommon[4][0]=360;writeCoordsCommon[4][1]=280;
            writeCoordsCommon[5][0]=380;writeCoordsCommon[5][1]=280;
            writeCoordsCommon[6][0]=300;writeCoordsCommon[6][1]=300;
            writeCoordsCommon[7][0]=320;writeCoordsCommon[7][1]=300;
            writeCoordsCommon[8][0]=340;writeCoordsCommon[8][1]=300;
            writeCoordsCommon13 = new int[9][2];
            writeCoordsCommon13[0][0]=220;writeCoordsCommon13[0][1]=280;
            writeCoordsCommon13[1][0]=240;writeCoordsCommon13[1][1]=280;
            writeCoordsCommon13[2][0]=180;writeCoordsCommon13[2][1]=300;
            writeCoordsCommon13[3][0]=200;writeCoordsCommon13[3][1]=300;
            writeCoordsCommon13[4][0]=220;writeCoordsCommon13[4][1]=300;
            writeCoordsCommon13[5][0]=240;writeCoordsCommon13[5][1]=300;
            writeCoordsCommon13[6][0]=200;writeCoordsCommon13[6][1]=320;
            writeCoordsCommon13[7][0]=220;writeCoordsCommon13[7][1]=320;
            writeCoordsCommon13[8][0]=240;writeCoordsCommon13[8][1]=320;
            writeCoordsCommon12 = new int[9][2];
            writeCoordsCommon12[0][0]=280;writeCoordsCommon12[0][1]=260;
            writeCoordsCommon12[1][0]=300;writeCoordsCommon12[1][1]=260;
            writeCoordsCommon12[2][0]=320;writeCoordsCommon12[2][1]=260;
            writeCoordsCommon12[3][0]=340;writeCoordsCommon12[3][1]=260;
            writeCoordsCommon12[4][0]=360;writeCoordsCommon12[4][1]=260;
            writeCoordsCommon12[5][0]=380;writeCoordsCommon12[5][1]=260;
            writeCoordsCommon12[6][0]=300;writeCoordsCommon12[6][1]=250;
            writeCoordsCommon12[7][0]=320;writeCoordsCommon12[7][1]=250;
            writeCoordsCommon12[8][0]=340;writeCoordsCommon12[8][1]=250;
            writeCoordsCommon23 = new int[9][2];
            writeCoordsCommon23[0][0]=400;writeCoordsCommon23[0][1]=290;
            writeCoordsCommon23[1][0]=420;writeCoordsCommon23[1][1]=290;
            writeCoordsCommon23[2][0]=440;writeCoordsCommon23[2][1]=290;
            writeCoordsCommon23[3][0]=380;writeCoordsCommon23[3][1]=310;
            writeCoordsCommon23[4][0]=400;writeCoordsCommon23[4][1]=310;
            writeCoordsCommon23[5][0]=420;writeCoordsCommon23[5][1]=310;
            writeCoordsCommon23[6][0]=440;writeCoordsCommon23[6][1]=310;
            writeCoordsCommon23[7][0]=460;writeCoordsCommon23[7][1]=310;
            writeCoordsCommon23[8][0]=480;writeCoordsCommon23[8][1]=310;
        }
    }
    
    /**
     * Shows in mkdT the product of the factors that placeNumbers puts in v_common; for complete
     * factorisations this is the greatest common divisor of the numbers. A single column is
     * refused.
     */
    public void showMKD(){
        if (num==1) {
            showCannotEvalMKD();
            return;
        }
        // Both tables must be filled before drawNumbers is set, since paintComponent reads them as
        // soon as it is.
        setOvalCoords();
        placeNumbers();
        // Starts at 1, so numbers with no shared factor show 1. Example: 12 = 2x2x3 and 18 = 2x3x3
        // share 2 and 3, giving 6.
        int number = 1;
        for (int i=0;i<v_common.size();i++){
            number *= Integer.parseInt(v_common.get(i).toString());
        }
        mkdT.setText(String.valueOf(number));
        drawNumbers=true;
        repaint();
    }

    /**
     * The ΕΚΠ multiplies every region once, so each shared factor is counted a single time. The
     * product is a long, so it can exceed the int range of the typed numbers. The same "at least
     * two numbers" message as ΜΚΔ is reused when only one column exists.
     */
    public void showEKP(){
        if (num==1) {
            showCannotEvalMKD();
            return;
        }
        setOvalCoords();
        placeNumbers();
        // Example with 12 and 18: v1 = [2], v2 = [3] and v_common = [2, 3], so 2 x 3 x 2 x 3 = 36.
        // Lists for absent columns or pairs are empty and leave the product unchanged.
        long number = 1;
        for (int i=0;i<v1.size();i++){
            number *= Integer.parseInt(v1.get(i).toString());
        }
        for (int i=0;i<v2.size();i++){
            number *= Integer.parseInt(v2.get(i).toString());
        }
        for (int i=0;i<v3.size();i++){
            number *= Integer.parseInt(v3.get(i).toString());
        }
        for (int i=0;i<v_common.size();i++){
            number *= Integer.parseInt(v_common.get(i).toString());
        }
        for (int i=0;i<v_common12.size();i++){
            number *= Integer.parseInt(v_common12.get(i).toString());
        }
        for (int i=0;i<v_common13.size();i++){
            number *= Integer.parseInt(v_common13.get(i).toString());
        }
        for (int i=0;i<v_common23.size();i++){
            number *= Integer.parseInt(v_common23.get(i).toString());
        }
        ekpT.setText(String.valueOf(number));
        drawNumbers=true;
        repaint();
    }

    /**
     * Rebuilds all seven vectors from the locked divisors. Factors are matched as multisets: a
     * value found twice in one column and once in another is shared once, and the second copy
     * stays in its own column's list. Matching common to all columns runs first, then pair
     * matching when num is 3, and whatever is left stays per column.
     */
    public void placeNumbers(){
        v1 = new Vector();
        v2 = new Vector();
        v3 = new Vector();
        v_common = new Vector();
        v_common12 = new Vector();
        v_common13 = new Vector();
        v_common23 = new Vector();
        // Working copies that the matching removes from; the leftovers become v1, v2 and v3.
        Vector t1 = new Vector();
        Vector t2 = new Vector();
        Vector t3 = new Vector();

        // Only visible, non-empty divisor fields that a division has locked count, because fields
        // are revealed one at a time as the factorisation goes on. Null checks let the columns that
        // were never built when num < 3 be skipped.
        for (int i=0;i<9;i++){
            if ((diairetes[0][i]!=null) && (diairetes[0][i].isVisible()) && (!diairetes[0][i].isEnabled()) && (diairetes[0][i].getText().trim().length()>0)) t1.add(diairetes[0][i].getText().trim());
            if ((diairetes[1][i]!=null) && (diairetes[1][i].isVisible()) && (!diairetes[1][i].isEnabled()) && (diairetes[1][i].getText().trim().length()>0)) t2.add(diairetes[1][i].getText().trim());
            if ((diairetes[2][i]!=null) && (diairetes[2][i].isVisible()) && (!diairetes[2][i].isEnabled()) && (diairetes[2][i].getText().trim().length()>0)) t3.add(diairetes[2][i].getText().trim());
        }

        int i=0;
        String str1;String str2;String str3;int pos1;int pos2;int pos3;
        // Walks t1 by index. A match removes one copy from each list and keeps i, because the next
        // element shifts into slot i; no match moves on. Example: t1 = [2, 2, 3] and t2 = [2, 3,
        // 3] give v_common = [2, 3], leaving t1 = [2] and t2 = [3].
        if (t1.size()>0) do {
            str1="";str2="";str3="";pos1=-1;pos2=-1;pos3=-1;
            str1 = t1.get(i).toString();pos1=i;
            // With several equal values, pos2 ends on the last one; all copies are equal, so which
            // one is removed makes no difference.
            for (int j=0;j<t2.size();j++){
                if (t2.get(j).toString().equals(str1)) {
                    str2 = t2.get(j).toString();
                    pos2=j;
                }
            }
            for (int j=0;j<t3.size();j++){
                if (t3.get(j).toString().equals(str1)) {
                    str3 = t3.get(j).toString();
                    pos3=j;
                }
            }
            // With two columns t3 is empty, so only t1 and t2 need to agree.
            if (num==2){
                if (pos1!=-1 && pos2!=-1){
                    v_common.add(str1);
                    t1.remove(pos1);
                    t2.remove(pos2);
                } else i++;
            }
            else if (num==3){
                if (pos1!=-1 && pos2!=-1 && pos3!=-1){
                    v_common.add(str1);
                    t1.remove(pos1);
                    t2.remove(pos2);
                    t3.remove(pos3);
                }
                else i++;
            }
            else i++;
        } while (!(i==t1.size() || t1.size()==0));

        // No value is now left in all three lists: each leftover t1 value failed to match in t2 or
        // t3, and those lists only shrink. So the pair passes below cannot take a factor that
        // belongs in v_common.
        if (num==3){
            //first-second
            for (i=0;i<t1.size();i++){
                str1="";str2="";str3="";pos1=-1;pos2=-1;pos3=-1;
                str1 = t1.get(i).toString();pos1=i;
                for (int j=0;j<t2.size();j++){
                    if (t2.get(j).toString().equals(str1)) {
                        str2 = t2.get(j).toString();
                        pos2=j;
                    }
                }
                if (pos1!=-1 && pos2!=-1){
                    v_common12.add(str1);
                    t1.remove(pos1);
                    t2.remove(pos2);
                    // Steps back so that the loop's i++ revisits slot i, which now holds the
                    // element after the removed one.
                    i--;
                }
            }
        }

        if (num==3){
            //first-third
            for (i=0;i<t1.size();i++){
                str1="";str2="";str3="";pos1=-1;pos2=-1;pos3=-1;
                str1 = t1.get(i).toString();pos1=i;
                for (int j=0;j<t3.size();j++){
                    if (t3.get(j).toString().equals(str1)) {
                        str3 = t3.get(j).toString();
                        pos3=j;
                    }
                }
                if (pos1!=-1 && pos3!=-1){
                    v_common13.add(str1);
                    t1.remove(pos1);
                    t3.remove(pos3);
                    i--;
                }
            }
        }

        if (num==3){
            //second-third
            for (i=0;i<t2.size();i++){
                str1="";str2="";str3="";pos1=-1;pos2=-1;pos3=-1;
                str2 = t2.get(i).toString();pos2=i;
                for (int j=0;j<t3.size();j++){
                    if (t3.get(j).toString().equals(str2)) {
                        str3 = t3.get(j).toString();
                        pos3=j;
                    }
                }
                if (pos2!=-1 && pos3!=-1){
                    v_common23.add(str2);
                    t2.remove(pos2);
                    t3.remove(pos3);
                    i--;
                }
            }
        }

        // Leftovers have no partner and belong to one oval only. No list can hold more than nine
        // entries, matching the nine slots of each write-coordinate table.
        for (i=0;i<t1.size();i++) v1.add(t1.get(i).toString());
        for (i=0;i<t2.size();i++) v2.add(t2.get(i).toString());
        for (i=0;i<t3.size();i++) v3.add(t3.get(i).toString());

    }

    private void initComponents() {

        setLayout(null);
    }

    /**
     * Paints beneath the child fields, which Swing draws afterwards: the background, each column's
     * strip with a black bar at x + 75 between quotients and divisors, then the ovals, then the
     * factor texts once a button has been pressed.
     */
    protected void paintComponent(Graphics g){
        super.paintComponent(g);
        g.setColor(bgColor);
        g.fillRect(0, 0, getWidth(), getHeight());
        for (int i=0;i<num;i++){
            g.setColor(panelColors[i]);
            g.fillRect(coords[i][0], coords[i][1], coords[i][2], coords[i][3]);
            g.setColor(Color.black);
            g.fillRect(coords[i][0]+75, coords[i][1]+5, 3, coords[i][3]-10);
        }
        // Every fill comes before any outline, so a later oval's white fill cannot cover an
        // earlier oval's border where they overlap.
        for (int i=0;i<num;i++){
            g.setColor(new Color(255,255,255));
            g.fillOval(ovalCoords[i][0],ovalCoords[i][1],ovalCoords[i][2],ovalCoords[i][3]);
        }
        for (int i=0;i<num;i++){
            g.setColor(panelColors[i]);
            g.drawOval(ovalCoords[i][0],ovalCoords[i][1],ovalCoords[i][2],ovalCoords[i][3]);
            // A second outline one pixel down and to the right thickens the border.
            g.drawOval(ovalCoords[i][0]+1,ovalCoords[i][1]+1,ovalCoords[i][2],ovalCoords[i][3]);
       }
        g.setColor(Color.black);
        //write numbers
        if (drawNumbers){
            for (int i=0;i<v1.size();i++){
                String str = v1.get(i).toString();
                g.drawString(str, writeCoords1[i][0], writeCoords1[i][1]);
            }
            for (int i=0;i<v2.size();i++){
                String str = v2.get(i).toString();
                g.drawString(str, writeCoords2[i][0], writeCoords2[i][1]);
            }
            for (int i=0;i<v3.size();i++){
                String str = v3.get(i).toString();
                g.drawString(str, writeCoords3[i][0], writeCoords3[i][1]);
            }
            // With num = 2 the pair tables are zero-length, but the pair vectors are then empty,
            // so these loops do not index them.
            if (num>1){
                for (int i=0;i<v_common.size();i++){
                    String str = v_common.get(i).toString();
                    g.drawString(str, writeCoordsCommon[i][0], writeCoordsCommon[i][1]);
                }
                for (int i=0;i<v_common12.size();i++){
                    String str = v_common12.get(i).toString();
                    g.drawString(str, writeCoordsCommon12[i][0], writeCoordsCommon12[i][1]);
                }
                for (int i=0;i<v_common13.size();i++){
                    String str = v_common13.get(i).toString();
                    g.drawString(str, writeCoordsCommon13[i][0], writeCoordsCommon13[i][1]);
                }
                for (int i=0;i<v_common23.size();i++){
                    String str = v_common23.get(i).toString();
                    g.drawString(str, writeCoordsCommon23[i][0], writeCoordsCommon23[i][1]);
                }
            }
        }
    }
}
