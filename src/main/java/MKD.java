/*
 * Swing applet with a top control row and one DivPanel in the centre holding numPanels entries.
 * Picking a count rebuilds the DivPanel and refills the reset list with 1..count. The reset button
 * clears one entry by its 1-based number, and the clear-all button builds a fresh DivPanel with
 * the selected count. The fields numPanels and divPanel are shared by these handlers and are
 * replaced, not edited in place.
 */
import java.awt.BorderLayout;

import javax.swing.JApplet;
import javax.swing.JOptionPane;

public class MKD extends JApplet {
	/**
	 * Current centre panel; set to null briefly during a rebuild, which is why the reset handler
	 * checks it.
	 */
	DivPanel divPanel;
	/**
	 * Entry count; kept equal to selNum's choice by the handlers and used as the size of the reset
	 * list.
	 */
	int numPanels =1;

    /** Κατασκευαστής */
    public MKD() {
        initComponents();
        // The combo and the reset list are set up first, so that the panel built next matches
        // them.
        selNum.setSelectedItem(String.valueOf(numPanels));
        selReset.removeAllItems();
        for (int i=0; i<numPanels; i++)
        	selReset.addItem(String.valueOf(i+1));
        setDivPanels(numPanels);
    }
    
    public void init() {
        // Number of panels from the applet parameter, 1 if missing or not a number
        try {
            numPanels = Integer.parseInt(getParameter("NumPanels"));
		} catch (NumberFormatException e) {
			numPanels = 1;
		}
        // Applied as a user's choice is: selNum's listener rebuilds the panels and the reset list.
        selNum.setSelectedItem(String.valueOf(numPanels));
    }
	
    /**
     * Called with the count already parsed from selNum, so num is 1, 2 or 3 from the UI.
     */
    public void setDivPanels(int num){
    	// Hides and removes the previous panel before creating the new one
    	if (divPanel!=null){
        	// The old panel leaves the container before the new one is added to the CENTER slot.
        	divPanel.setVisible(false);
        	getContentPane().remove(divPanel);
        	divPanel = null;
        }
        
        // Reinitializes the View Panel
    	divPanel = new DivPanel(num, JOptionPane.getFrameForComponent(this));
    	getContentPane().add(divPanel, BorderLayout.CENTER);
    }

    
    /** This method is called from within the constructor to initialize the form.
     */
    private void initComponents() {
        jPanel3 = new javax.swing.JPanel();
        jLabel1 = new javax.swing.JLabel();
        selNum = new javax.swing.JComboBox<>();
        jLabel2 = new javax.swing.JLabel();
        jLabel3 = new javax.swing.JLabel();
        selReset = new javax.swing.JComboBox<>();
        reset = new javax.swing.JButton();
        jLabel4 = new javax.swing.JLabel();
        resetAll = new javax.swing.JButton();

        jPanel3.setLayout(new java.awt.FlowLayout(java.awt.FlowLayout.LEFT));

        jLabel1.setFont(new java.awt.Font("Dialog", 1, 14));
        jLabel1.setText("Πλήθος αριθμών:");
        jPanel3.add(jLabel1);

        selNum.setModel(new javax.swing.DefaultComboBoxModel<>(new String[] { "1", "2", "3" }));
        selNum.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                selNumActionPerformed(evt);
            }
        });
        jPanel3.add(selNum);

        // The blank text only makes a gap between the control groups in the left-aligned
        // FlowLayout.
        jLabel2.setText("          ");
        jPanel3.add(jLabel2);

        jLabel3.setText("Επαναφορά:");
        jPanel3.add(jLabel3);
        jPanel3.add(selReset);

        reset.setText("\u039f\u039a");
        reset.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                resetActionPerformed(evt);
            }
        });
        jPanel3.add(reset);

        jLabel4.setText("          ");
        jPanel3.add(jLabel4);

        resetAll.setText("Καθαρισμός Όλων");
        resetAll.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                resetAllActionPerformed(evt);
            }
        });
        jPanel3.add(resetAll);

        getContentPane().add(jPanel3, java.awt.BorderLayout.NORTH);
    }

    private void resetAllActionPerformed(java.awt.event.ActionEvent evt) {
        // Clearing all rebuilds the panel at the current count instead of resetting each entry, so
        // every entry starts fresh.
        numPanels = Integer.parseInt(selNum.getSelectedItem().toString());
        setDivPanels(numPanels);
    }

    private void resetActionPerformed(java.awt.event.ActionEvent evt) {
        // The list shows 1-based numbers and DivPanel uses 0-based ones, so choosing "2" resets
        // entry 1.
        int box2Reset = Integer.parseInt(selReset.getSelectedItem().toString())-1;
        if (divPanel!=null) divPanel.resetDigit(box2Reset);
    }

    private void selNumActionPerformed(java.awt.event.ActionEvent evt) {
        numPanels = Integer.parseInt(selNum.getSelectedItem().toString());
        setDivPanels(numPanels);
        // The reset list is rebuilt after the panel so that it offers exactly the entries that now
        // exist, for example 1 to 3 when the count is 3.
        selReset.removeAllItems();
        for (int i=0; i<numPanels; i++) selReset.addItem(String.valueOf(i+1));
    }

    // Variables declaration
    private javax.swing.JLabel jLabel1;
    private javax.swing.JLabel jLabel2;
    private javax.swing.JLabel jLabel3;
    private javax.swing.JLabel jLabel4;
    private javax.swing.JPanel jPanel3;
    private javax.swing.JButton reset;
    private javax.swing.JButton resetAll;
    private javax.swing.JComboBox<String> selNum;
    private javax.swing.JComboBox<String> selReset;
    // End of variables declaration

}
