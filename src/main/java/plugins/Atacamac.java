/*
 * Builds a text model of several burners between a plenum and a chamber and writes it to a file
 * under LoadModel.getDir(). getEditor builds a Swing form whose text fields, spinner and checkbox
 * write into the protected parameter fields through their handlers, and validateInputs replays
 * every handler so the shown text and the stored values agree. generateModel reads those fields
 * through the getters and prints the _variables, _dependants, _options and _equations sections. It
 * chains one matrix pair per burner into _G and ends with det(_G - _id4). The parameter fields are
 * the only state shared by the editor and the generator, so text typed without pressing Enter
 * reaches the model only when validateInputs runs.
 */
package plugins;

import java.awt.Dimension;
import java.awt.Graphics;
import java.io.PrintWriter;

import javax.swing.GroupLayout;
import javax.swing.JCheckBox;
import javax.swing.JFormattedTextField;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JSeparator;
import javax.swing.JSpinner;
import javax.swing.JTextField;
import javax.swing.LayoutStyle;
import javax.swing.SwingConstants;
import javax.swing.event.ChangeEvent;

import sytaLix.LoadModel;

/**
 * Plugin generating a transfer matrix model with several burners
 *
 */
public class Atacamac extends Plugin {

    /**
     * Burner count. It sets how many per-burner sections and matrices are written, the exponent
     * used in identical mode, the digit width of section labels and the divisor in ttu and tt. The
     * spinner handler keeps it at 1 or more, but setNbTube does not.
     */
    protected int nbTube = 4;

    // geo
    protected double P = 2e6;
    /**
     * Plenum and chamber geometry and temperatures are printed verbatim into the _variables
     * section. Lp and Lc also enter the per-burner phases ttu and tt, and Sp and Sc enter the
     * terms gone to gfour.
     */
    protected double Lp = 6.59;
    protected double Sp = 0.6;
    protected double Tu = 700;
    protected double Lc = 6.59;
    protected double Sc = 0.6;
    protected double T = 1800;

    /**
     * Selects the output shape. True writes one shared Burners section, index-1 aliases and the
     * exponent forms (_T1*_R1)^N and divide1^N; false writes numbered variables and explicit
     * products for every burner.
     */
    protected boolean identical = true;
    /**
     * alpha, like P, has no editor field, so it keeps this default unless setAlpha is called. It
     * splits the effective length LC: with 0.88, x uses 0.12 of LC at wavenumber k and y uses 0.88
     * of LC at ku.
     */
    protected double alpha =0.88;
    /**
     * n and tau enter ntau as ratio*(1+n*exp(I*w*tau)), so n = 0 makes ntau equal ratio at every
     * frequency.
     */
    protected double n = 0.1;
    protected double tau = 0.005;
    /**
     * S and L are shared by all burners and form LC = L + 0.8*sqrt(4S/pi). With 0.6 and 0.03 that
     * is about 0.6 + 0.156 = 0.756.
     */
    protected double S = 0.03;
    protected double L = 0.6;

    @Override
    public String getName() {
        return "Atacamac";
    }

    @Override
    public String getVersion() {
        return "1.0";
    }

    /*******************************************************************/
    /*             Graphic pannel                                      */
    /*******************************************************************/
    @Override
    public JPanel getEditor() {
        // Every call builds a fresh set of components and stores them in the fields below,
        // replacing any earlier editor's. The handlers and validateInputs always act on the newest
        // set.
        jFormattedTextField1 = new JFormattedTextField();
        jLabel10 = new JLabel();
        jLabel1 = new JLabel();
        jSpinner1 = new JSpinner();
        jCheckBox1 = new JCheckBox();
        jSeparator1 = new JSeparator();
        jLabel2 = new JLabel();
        jLabel3 = new JLabel();
        jSeparator2 = new JSeparator();
        jLabel4 = new JLabel();
        jLabel5 = new JLabel();
        jTextField1 = new JTextField();
        jTextField2 = new JTextField();
        jLabel6 = new JLabel();
        jLabel7 = new JLabel();
        jTextField3 = new JTextField();
        jTextField4 = new JTextField();
        jLabel8 = new JLabel();
        jLabel9 = new JLabel();
        jTextField5 = new JTextField();
        jTextField6 = new JTextField();
        jSeparator3 = new JSeparator();
        jLabel11 = new JLabel();
        jLabel12 = new JLabel();
        jTextField7 = new JTextField();
        jLabel13 = new JLabel();
        jTextField8 = new JTextField();
        jLabel14 = new JLabel();
        jTextField9 = new JTextField();
        jLabel15 = new JLabel();
        jTextField10 = new JTextField();

        jFormattedTextField1.setText("jFormattedTextField1");

        jLabel10.setText("jLabel10");

        jLabel1.setText("NBburners");

        jSpinner1.setPreferredSize(new Dimension(45, 28));
        // setValue runs before the listener is attached, so loading nbTube here does not call
        // nbBurnersChanged. The default JSpinner model holds unbounded Integers, which the cast
        // and the clamp in nbBurnersChanged rely on.
        jSpinner1.setValue(nbTube);
        jSpinner1.addChangeListener(new javax.swing.event.ChangeListener() {
            public void stateChanged(javax.swing.event.ChangeEvent evt) {
                nbBurnersChanged(evt);
            }
        });

        jCheckBox1.setText("Identical Burners");
        jCheckBox1.setSelected(identical);
        // setSelected above fires no action event, so this listener only runs on user clicks or
        // when validateInputs calls the handler directly.
        jCheckBox1.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                jCheckBox1ActionPerformed(evt);
            }
        });

        jLabel2.setText("Plenum");

        jLabel3.setText("Chamber");

        jSeparator2.setOrientation(SwingConstants.VERTICAL);

        jLabel4.setText("Temp");

        jLabel5.setText("Temp");

        // Double.parseDouble rejects this placeholder text. When validateInputs runs at the end of
        // this method, the fallback in jTextField1ActionPerformed replaces it with the current Tu,
        // e.g. 700.0.
        jTextField1.setText("jTextField1");
        jTextField1.setPreferredSize(new Dimension(80, 28));
        // The action event fires when Enter is pressed in the field. Edits made without Enter stay
        // only in the text until validateInputs runs.
        jTextField1.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                jTextField1ActionPerformed(evt);
            }
        });

        jTextField2.setText("jTextField2");
        jTextField2.setPreferredSize(new Dimension(80, 28));
        jTextField2.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                jTextField2ActionPerformed(evt);
            }
        });

        jLabel6.setText("Lp");

        jLabel7.setText("Lc");

        // Fields 3 and 4 carry Lp and Lc, and fields 5 and 6 carry Sp and Sc. Each pair sits on
        // the same row, one in the plenum column and one in the chamber column.
        jTextField3.setText("jTextField3");
        jTextField3.setPreferredSize(new Dimension(80, 28));
        jTextField3.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                jTextField3ActionPerformed(evt);
            }
        });

        jTextField4.setText("jTextField4");
        jTextField4.setPreferredSize(new Dimension(80, 28));
        jTextField4.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                jTextField4ActionPerformed(evt);
            }
        });

        jLabel8.setText("Sp");

        jLabel9.setText("Sc");

        jTextField5.setText("jTextField5");
        jTextField5.setPreferredSize(new Dimension(80, 28));
        jTextField5.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                jTextField5ActionPerformed(evt);
            }
        });

        jTextField6.setText("jTextField6");
        jTextField6.setPreferredSize(new Dimension(80, 28));
        jTextField6.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                jTextField6ActionPerformed(evt);
            }
        });

        jLabel11.setText("Burner(s)");

        jLabel12.setText("L");

        // Fields 7 to 10 feed L, S, n and tau, which every burner shares in both identical and
        // numbered modes.
        jTextField7.setText("jTextField7");
        jTextField7.setPreferredSize(new Dimension(80, 28));
        jTextField7.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                jTextField7ActionPerformed(evt);
            }
        });

        jLabel13.setText("S");

        jTextField8.setText("jTextField8");
        jTextField8.setPreferredSize(new Dimension(80, 28));
        jTextField8.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                jTextField8ActionPerformed(evt);
            }
        });

        jLabel14.setText("n");

        jTextField9.setText("jTextField9");
        jTextField9.setPreferredSize(new Dimension(80, 28));
        jTextField9.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                jTextField9ActionPerformed(evt);
            }
        });

        jLabel15.setText("tau");

        jTextField10.setText("jTextField10");
        jTextField10.setPreferredSize(new Dimension(80, 28));
        jTextField10.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                jTextField10ActionPerformed(evt);
            }
        });

        // GroupLayout puts the spinner and checkbox on the top row. Below it comes a plenum column
        // (Temp, Lp, Sp) and a chamber column (Temp, Lc, Sc), split by the vertical separator, and
        // then the burner rows with L and S on the left and n and tau on the right.
        JPanel jp = new JPanel();
        GroupLayout jPanel1Layout = new GroupLayout(jp);
        jp.setLayout(jPanel1Layout);
        // Every component placed here must also appear in the vertical group below. GroupLayout
        // needs both axes for each component it lays out.
        jPanel1Layout.setHorizontalGroup(
                jPanel1Layout.createParallelGroup(GroupLayout.Alignment.LEADING)
                        .addComponent(jSeparator1, GroupLayout.Alignment.TRAILING)
                        .addGroup(jPanel1Layout.createSequentialGroup()
                                .addContainerGap()
                                .addGroup(jPanel1Layout.createParallelGroup(GroupLayout.Alignment.LEADING, false)
                                        .addGroup(jPanel1Layout.createSequentialGroup()
                                                .addComponent(jLabel6)
                                                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                                                .addComponent(jTextField3, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE))
                                        .addGroup(jPanel1Layout.createSequentialGroup()
                                                .addComponent(jLabel8)
                                                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                                                .addComponent(jTextField5, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE))
                                        .addGroup(jPanel1Layout.createSequentialGroup()
                                                .addComponent(jLabel4)
                                                .addGap(18, 18, 18)
                                                .addGroup(jPanel1Layout.createParallelGroup(GroupLayout.Alignment.LEADING)
                                                        .addComponent(jLabel2)
                                                        .addComponent(jTextField1, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE))))
                                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED, 19, Short.MAX_VALUE)
                                .addComponent(jSeparator2, GroupLayout.PREFERRED_SIZE, 20, GroupLayout.PREFERRED_SIZE)
                                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                                .addGroup(jPanel1Layout.createParallelGroup(GroupLayout.Alignment.LEADING)
                                        .addGroup(GroupLayout.Alignment.TRAILING, jPanel1Layout.createSequentialGroup()
                                                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED, 41, Short.MAX_VALUE)
                                                .addComponent(jLabel3)
                                                .addGap(62, 62, 62))
                                        .addGroup(jPanel1Layout.createSequentialGroup()
                                                .addGroup(jPanel1Layout.createParallelGroup(GroupLayout.Alignment.LEADING)
                                                        .addComponent(jLabel5)
                                                        .addComponent(jLabel7)
                                                        .addComponent(jLabel9))
                                                .addGap(18, 18, 18)
                                                .addGroup(jPanel1Layout.createParallelGroup(GroupLayout.Alignment.LEADING)
                                                        .addComponent(jTextField6, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                                                        .addComponent(jTextField4, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                                                        .addComponent(jTextField2, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)))))
                        .addComponent(jSeparator3)
                        .addGroup(jPanel1Layout.createSequentialGroup()
                                .addGroup(jPanel1Layout.createParallelGroup(GroupLayout.Alignment.LEADING)
                                        .addGroup(jPanel1Layout.createSequentialGroup()
                                                .addGap(10, 10, 10)
                                                .addComponent(jLabel1)
                                                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                                                .addComponent(jSpinner1, GroupLayout.PREFERRED_SIZE, 57, GroupLayout.PREFERRED_SIZE)
                                                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED, 69, Short.MAX_VALUE)
                                                .addComponent(jCheckBox1))
                                        .addGroup(jPanel1Layout.createSequentialGroup()
                                                .addContainerGap()
                                                .addComponent(jLabel11)))
                                .addGap(0, 0, Short.MAX_VALUE))
                        .addGroup(jPanel1Layout.createSequentialGroup()
                                .addGap(23, 23, 23)
                                .addGroup(jPanel1Layout.createParallelGroup(GroupLayout.Alignment.TRAILING)
                                        .addComponent(jLabel13)
                                        .addComponent(jLabel12))
                                .addPreferredGap(LayoutStyle.ComponentPlacement.UNRELATED)
                                .addGroup(jPanel1Layout.createParallelGroup(GroupLayout.Alignment.LEADING)
                                        .addComponent(jTextField7, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                                        .addComponent(jTextField8, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE))
                                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED, 91, Short.MAX_VALUE)
                                .addGroup(jPanel1Layout.createParallelGroup(GroupLayout.Alignment.LEADING)
                                        .addGroup(jPanel1Layout.createSequentialGroup()
                                                .addComponent(jLabel14)
                                                .addGap(18, 18, 18)
                                                .addComponent(jTextField9, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE))
                                        .addGroup(jPanel1Layout.createSequentialGroup()
                                                .addComponent(jLabel15)
                                                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                                                .addComponent(jTextField10, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)))
                                .addGap(26, 26, 26))
        );
        // BASELINE groups line up each label with the text of its field on the same row.
        jPanel1Layout.setVerticalGroup(
                jPanel1Layout.createParallelGroup(GroupLayout.Alignment.LEADING)
                        .addGroup(jPanel1Layout.createSequentialGroup()
                                .addContainerGap()
                                .addGroup(jPanel1Layout.createParallelGroup(GroupLayout.Alignment.TRAILING)
                                        .addComponent(jSeparator2, GroupLayout.PREFERRED_SIZE, 102, GroupLayout.PREFERRED_SIZE)
                                        .addGroup(jPanel1Layout.createSequentialGroup()
                                                .addGroup(jPanel1Layout.createParallelGroup(GroupLayout.Alignment.BASELINE)
                                                        .addComponent(jLabel1)
                                                        .addComponent(jSpinner1, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                                                        .addComponent(jCheckBox1))
                                                .addGap(0, 0, 0)
                                                .addComponent(jSeparator1, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                                                .addGroup(jPanel1Layout.createParallelGroup(GroupLayout.Alignment.LEADING)
                                                        .addComponent(jLabel3)
                                                        .addComponent(jLabel2))
                                                .addGap(4, 4, 4)
                                                .addGroup(jPanel1Layout.createParallelGroup(GroupLayout.Alignment.LEADING)
                                                        .addGroup(jPanel1Layout.createSequentialGroup()
                                                                .addGroup(jPanel1Layout.createParallelGroup(GroupLayout.Alignment.BASELINE)
                                                                        .addComponent(jLabel4)
                                                                        .addComponent(jTextField1, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE))
                                                                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                                                                .addGroup(jPanel1Layout.createParallelGroup(GroupLayout.Alignment.BASELINE)
                                                                        .addComponent(jLabel6)
                                                                        .addComponent(jTextField3, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)))
                                                        .addGroup(jPanel1Layout.createSequentialGroup()
                                                                .addGroup(jPanel1Layout.createParallelGroup(GroupLayout.Alignment.BASELINE)
                                                                        .addComponent(jLabel5)
                                                                        .addComponent(jTextField2, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE))
                                                                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                                                                .addGroup(jPanel1Layout.createParallelGroup(GroupLayout.Alignment.BASELINE)
                                                                        .addComponent(jLabel7)
                                                                        .addComponent(jTextField4, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE))))
                                                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                                                .addGroup(jPanel1Layout.createParallelGroup(GroupLayout.Alignment.LEADING)
                                                        .addComponent(jLabel8)
                                                        .addComponent(jLabel9)
                                                        .addComponent(jTextField5, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                                                        .addComponent(jTextField6, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE))))
                                .addGap(4, 4, 4)
                                .addComponent(jSeparator3, GroupLayout.PREFERRED_SIZE, 10, GroupLayout.PREFERRED_SIZE)
                                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                                .addComponent(jLabel11)
                                .addPreferredGap(LayoutStyle.ComponentPlacement.UNRELATED)
                                .addGroup(jPanel1Layout.createParallelGroup(GroupLayout.Alignment.BASELINE)
                                        .addComponent(jLabel12)
                                        .addComponent(jTextField7, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                                        .addComponent(jLabel14)
                                        .addComponent(jTextField9, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE))
                                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                                .addGroup(jPanel1Layout.createParallelGroup(GroupLayout.Alignment.BASELINE)
                                        .addComponent(jLabel13)
                                        .addComponent(jTextField8, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                                        .addComponent(jLabel15)
                                        .addComponent(jTextField10, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE))
                                .addContainerGap(16, Short.MAX_VALUE))
        );
        // This must run after the components exist. The placeholder texts fail to parse and are
        // replaced by the stored values, and the spinner and checkbox states are copied into
        // nbTube and identical.
        validateInputs();
        return jp;
    }

    /**
     * Replays every handler with a synthetic event. Each field's text is parsed into its
     * parameter, or on failure overwritten with the stored value. It reads the component fields,
     * so getEditor must have run first. Text that parses wins over a stored value: after
     * setTu(800) with the field still showing 700.0, this call sets Tu back to 700.
     */
    @Override
    public void validateInputs() {
        jTextField1ActionPerformed(new java.awt.event.ActionEvent(this, 0, ""));
        jTextField2ActionPerformed(new java.awt.event.ActionEvent(this, 0, ""));
        jTextField3ActionPerformed(new java.awt.event.ActionEvent(this, 0, ""));
        jTextField4ActionPerformed(new java.awt.event.ActionEvent(this, 0, ""));
        jTextField5ActionPerformed(new java.awt.event.ActionEvent(this, 0, ""));
        jTextField6ActionPerformed(new java.awt.event.ActionEvent(this, 0, ""));
        jTextField7ActionPerformed(new java.awt.event.ActionEvent(this, 0, ""));
        jTextField8ActionPerformed(new java.awt.event.ActionEvent(this, 0, ""));
        jTextField9ActionPerformed(new java.awt.event.ActionEvent(this, 0, ""));
        jTextField10ActionPerformed(new java.awt.event.ActionEvent(this, 0, ""));
        // The order of these calls does not matter, since each handler writes only its own
        // parameter.
        nbBurnersChanged(new ChangeEvent(this));
        jCheckBox1ActionPerformed(new java.awt.event.ActionEvent(this, 0, ""));
    }

    /**
     * Returns null; this plugin supplies no solver panel of its own.
     */
    @Override
    public JPanel getSolverPanel() {
        return null;
    }

    @Override
    public String generateModel() {
        // The superclass result is discarded; only its side effects, if any, apply here.
        super.generateModel();
        // With nbTube 4 the name is plugins/Atacamac4Burners. A different count writes to a
        // different file instead of overwriting this one.
        String modelName = "plugins/Atacamac" + nbTube + "Burners";
        try {
            // PrintWriter creates or truncates dir + name + "." + extension in UTF-8. A missing
            // directory or an unsupported charset throws here, and the catch below then returns
            // null.
            PrintWriter w = new PrintWriter(LoadModel.getDir() + modelName + "." + LoadModel.getExtension(), "UTF-8");
            // Section headers start at column 0 and group labels carry one leading space. Values
            // use Java's default double text, so 2e6 prints as 2000000.0 and 0.005 as 0.005.
            w.println("_variables:");
            // geo
            w.println(" plenum:");
            w.println("Lp=" + getLp());
            w.println("Sp=" + getSp());
            w.println("Tu=" + getTu());
            w.println(" chamber:");
            w.println("Lc=" + getLc());
            w.println("T="  + getT());
            w.println("Sc=" + getSc());
            // param simu
            w.println(" Gaz_Parfait:");
            w.println("R=286.7");
            w.println("P=" + getP());

            // Numbered mode still gives every burner the same values from the shared fields, and
            // only the suffix differs, e.g. L1=0.6 through L4=0.6.
            if (!identical) {
                // generation nom variable
                int nbChar = (int) Math.ceil(Math.log10(getNbTube() + 0.1));
                for (int i = 1; i <= getNbTube(); i++) {
                    // Pads with zeros by keeping the last nbChar characters: for nbTube 12 and i
                    // 3, 0000000003 becomes 03. Only the section label is padded; variable names
                    // use the bare index.
                    String paddedIndex = "000000000" + i;
                    paddedIndex = paddedIndex.substring(paddedIndex.length() - nbChar);

                    w.println(" Burner_" + paddedIndex + " :");
                    w.println("L" + i + "=" + getL());
                    w.println("S" + i + "=" + getS());
                    w.println("alpha" + i + "=" + getAlpha());
                    w.println(" n" + i + "=" + getN());
                    w.println(" tau" + i + "=" + getTau());

                }
            } else {
                // Identical mode writes one section with unindexed names, and the _dependants
                // block maps them to index 1 for the equations.
                w.println(" Burners :");
                w.println("L=" + getL());
                w.println("S=" + getS());
                w.println("alpha=" + getAlpha());
                w.println(" n=" + getN());
                w.println(" tau=" + getTau());
            }
            w.println("");
            w.println("");
            w.println("");

            w.println("_dependants:");
            w.println("pi=3.141592653");

            // The equation loop stops after burner 1 in identical mode, so only the index-1 names
            // are defined here.
            if (identical) {
                // effective length: L plus an end correction of 0.8 diameter
                w.println("LC1=L+0.8*sqrt(S*4/pi)");
                w.println("S1=S");
                w.println("alpha1=alpha");
                w.println(" n1=n"   );
                w.println(" tau1=tau");
            } else {
                // Writes one effective length per burner, named LC1 to LCn to match the numbered L
                // and S variables written above.
                for (int i = 1; i < nbTube+1; i++) {
                    w.println("LC" + i + "=L" + i + "+0.8*sqrt(S" + i + "*4/pi)");
                }
            }

            // These fixed values give ratio = 3.81*1191/(9.79*743), about 4537.7/7274.0, or 0.624.
            // They are literals, so Tu, T and P do not change them.
            w.println("rhou=9.79");
            w.println("rho=3.81");
            w.println("cu = 743");
            w.println("c = 1191");
            w.println("ratio = rho *c /(rhou*cu)");

            w.println("");
            // The _options lines are written unchanged for every model.
            w.println("_options:");
            w.println("min=4,-20");
            w.println("max=70,22");
            w.println("");
            w.println("");
            w.println("_equations:");
            // w is 2*3.1415926536 times c_in, and k and ku divide it by c and cu. At c_in 100 that
            // gives w about 628.3, k about 0.528 and ku about 0.846.
            w.println("w=c_in*2*3.1415926536");
            w.println("k=w/c");
            w.println("ku=w/cu");
            // Each pass writes burner i's matrices. The temporaries ntau, x, y, cx, cy, sx, sy and
            // gone to gfour reuse the same names on every pass, so each _T line stays right after
            // the temporaries it reads.
            for (int i = 1; i <= getNbTube(); i++) {
                w.println("ntau=  ratio*(1+n" + i + "*exp(I*w*tau" + i + "))");
                // x and y split LC between the two wavenumbers. With alpha 0.88 and LC 0.756, x =
                // k*0.0907 and y = ku*0.665.
                w.println("x=k*(1-alpha" + i + ")*LC" + i);
                w.println("y=ku*alpha" + i + "*LC" + i);
                w.println("cx=cos(x)");
                w.println("cy=cos(y)");
                w.println("sx=sin(x)");
                w.println("sy=sin(y)");
                // divide i is divided by half the burner surface S i. It also fills the whole
                // diagonal of _T i.
                w.println("divide" + (i) + "   =(cx * sy + ntau *sx * cy )/(S" + i + "*0.5)");
                w.println("gone     =( ntau * sx * sy -cx * cy  )*Sp");
                w.println("gtwo     =1/ Sp");
                w.println("gthree   =ntau  / Sc");
                w.println("gfour    =(sx * sy - ntau * cx * cy)/Sc");
                // _T i has divide i on every diagonal entry, 2*gone and 2*gtwo off-diagonal in row
                // 2, and 2*gthree and 2*gfour in row 4. Rows 1 and 3 hold only the diagonal.
                w.println("_T" + i + "=[divide" + i + ",0,0,0 ][2*gone,divide" + i + ",2*gtwo,0  ][0,0,divide" + i + ",0][2*gthree,0,2*gfour,divide" + i + "]");
                // Each burner takes 2/nbTube of the plenum and chamber lengths. With Lp 6.59 and 4
                // burners the text is ttu= ku*2*6.59/4, a phase of ku*3.295.
                w.println("ttu= ku*2*Lp/" + getNbTube());
                w.println("tt= k*2*Lc/" + getNbTube());
                // _R i is block-diagonal: a 2x2 rotation by ttu on the first two components and by
                // tt on the last two.
                w.println("_R" + i + "=[cos(ttu),0-sin(ttu),0,0 ][sin(ttu),cos(ttu),0,0 ][0,0,cos(tt),0-sin(tt)][0,0,sin(tt),cos(tt)]");
                w.println("");
                // In identical mode one set of matrices stands for every burner, so the loop ends
                // after i = 1.
                if (identical) {
                    break;
                }
            }
            // Identical mode raises one burner-and-rotation product to the power nbTube. Numbered
            // mode multiplies from the highest index down; for 3 burners it writes _G=_T3*_R3*
            // _T2*_R2* _T1*_R1.
            if (identical) {
                w.print("_G=(_T1*_R1)^" + getNbTube());
            } else {
                w.print("_G=_T" + getNbTube() + "*_R" + getNbTube());
                for (int i = getNbTube()-1; i > 0; i--) {
                    w.print("* _T" + i + "*_R" + i);
                }
            }
            // print leaves the _G line open, and this println ends it before divides starts.
            w.println();
            if (identical) {
                // divides follows the shape of _G: divide1^N in identical mode, otherwise the
                // product of every divide i, e.g. divide1* divide2* divide3 for 3 burners.
                w.print("divides=divide1^" + getNbTube() + "");
            } else {
                w.print("divides=divide1");
                for (int i = 2; i <= getNbTube(); i++) {
                    w.print("* divide" + i);
                }
            }
            w.println();
            // _id4 is divides times the 4x4 identity, so the model returns det(_G - divides*I).
            w.println("_id4=[divides,0,0,0][0,divides,0,0][0,0,divides,0][0,0,0,divides]");
            w.println("returns det(_G - _id4)");
            w.close();
            // The returned name has no directory or extension; it is the form built at the top of
            // this method.
            return modelName;
        } catch (Exception ex) {
            System.err.println("problem during model " + modelName + " generation");
            System.err.println(ex.toString());
            return null;
        }
    }

    /**
     * Draws nothing; this plugin adds no graphics.
     */
    @Override
    public void addGraphic(Graphics g) {
    }

    /*******************************************************************/
    /*                  racquisition de donnees                        */
    /*******************************************************************/
    /**
     * return the number of tubes
     *
     * @return the nbTube
     */
    public int getNbTube() {
        return nbTube;
    }

    /**
     * set the number of tubes
     *
     * @param nbTube the nbTube to set
     */
    public void setNbTube( int nbTube) {
        // There is no range check here; only the spinner handler enforces a minimum of 1. The
        // spinner is not updated, so a later validateInputs copies its value back over this one.
        // Below 1, the per-burner loops in generateModel run zero times.
        this.nbTube = nbTube;
    }

    /**
     * return the pressure in Pa
     *
     * @return the P
     */
    public double getP() {
        return P;
    }

    /**
     * set the pressure in Pa
     *
     * @param P the pressure to set
     */
    public void setP(double P) {
        this.P = P;
    }

    /**
     * return the plenum length in meter
     *
     * @return the Lp
     */
    public double getLp() {
        return Lp;
    }

    /**
     * set the plenum length in meter
     *
     * @param Lp the length to set
     */
    public void setLp(double Lp) {
        this.Lp = Lp;
    }

    /**
     * return the plenum surface in m2
     *
     * @return the Sp
     */
    public double getSp() {
        return Sp;
    }

    /**
     * set the plenum surface in m2
     *
     * @param Sp the surface to set
     */
    public void setSp(double Sp) {
        this.Sp = Sp;
    }

    /**
     * return the unburned temperature in K
     *
     * @return the Tu
     */
    public double getTu() {
        return Tu;
    }

    /**
     * set the unburned temperature in K
     *
     * @param Tu the unburned temperature to set
     */
    public void setTu(double Tu) {
        this.Tu = Tu;
    }

    /**
     * return the chamber length in meter
     *
     * @return the Lc
     */
    public double getLc() {
        return Lc;
    }

    /**
     * set the chamber length in meter
     *
     * @param Lc the length to set
     */
    public void setLc(double Lc) {
        this.Lc = Lc;
    }

    /**
     * return the chamber surface in m2
     *
     * @return the Sc
     */
    public double getSc() {
        return Sc;
    }

    /**
     * set the chamber surface in m2
     *
     * @param Sc the surface to set
     */
    public void setSc(double Sc) {
        this.Sc = Sc;
    }

    /**
     * return the burned temperature of the chamber in K
     *
     * @return the T
     */
    public double getT() {
        return T;
    }

    /**
     * set the burned temperature of the chamber in K
     *
     * @param T the temperature to set
     */
    public void setT(double T) {
        this.T = T;
    }

    /**
     * return if all burners shall be identical
     *
     * @return the identical
     */
    public boolean isIdentical() {
        return identical;
    }

    /**
     * set if all burners shall be identical
     *
     * @param identical the identical to set
     */
    public void setIdentical(boolean identical) {
        // Does not update the checkbox; a later validateInputs copies the checkbox state back over
        // this value.
        this.identical = identical;
    }

    /**
     * return the coefficient alpha of the burners
     *
     * @return the alpha
     */
    public double getAlpha() {
        return alpha;
    }

    /**
     * set the coefficient alpha of the burners
     *
     * @param alpha the alpha to set
     */
    public void setAlpha(double  alpha) {
        this.alpha = alpha;
    }

    /**
     * get factor n of flame
     *
     * @return the n
     */
    public double getN() {
        return n;
    }

    /**
     * set  factor n of flame
     *
     * @param n the n to set
     */
    public void setN(double n) {
        this.n = n;
    }

    /**
     * return the characteristic time
     *
     * @return the tau
     */
    public double getTau() {
        return tau;
    }

    /**
     * set the characteristic time
     *
     * @param tau the tau to set
     */
    public void setTau(double tau) {
        this.tau = tau;
    }

    /**
     * get the surface S of tube (identical)
     *
     * @return the S
     */
    public double getS() {
        return S;
    }

    /**
     * set the surface S of tube (identical)
     *
     * @param Stube the S to set
     */
    public void setS(double Stube) {
        // Applies to every burner; numbered mode writes this same value as S1 to Sn.
        this.S = Stube;
    }

    /**
     * get the length L of tube (identical)
     *
     * @return the L
     */
    public double getL() {
        return L;
    }

    /**
     * set the length L of tube (identical)
     *
     * @param L the length to set
     */
    public void setL(double L) {
        this.L = L;
    }

    /**
     * These components are null until getEditor runs, and each getEditor call replaces them.
     * Handlers and validateInputs read them directly.
     */
    private javax.swing.JCheckBox jCheckBox1;
    private javax.swing.JFormattedTextField jFormattedTextField1;
    private javax.swing.JLabel jLabel1;
    private javax.swing.JLabel jLabel10;
    private javax.swing.JLabel jLabel11;
    private javax.swing.JLabel jLabel12;
    private javax.swing.JLabel jLabel13;
    private javax.swing.JLabel jLabel14;
    private javax.swing.JLabel jLabel15;
    private javax.swing.JLabel jLabel2;
    private javax.swing.JLabel jLabel3;
    private javax.swing.JLabel jLabel4;
    private javax.swing.JLabel jLabel5;
    private javax.swing.JLabel jLabel6;
    private javax.swing.JLabel jLabel7;
    private javax.swing.JLabel jLabel8;
    private javax.swing.JLabel jLabel9;
    private javax.swing.JSeparator jSeparator1;
    private javax.swing.JSeparator jSeparator2;
    private javax.swing.JSeparator jSeparator3;
    private javax.swing.JSpinner jSpinner1;
    private javax.swing.JTextField jTextField1;
    private javax.swing.JTextField jTextField10;
    private javax.swing.JTextField jTextField2;
    private javax.swing.JTextField jTextField3;
    private javax.swing.JTextField jTextField4;
    private javax.swing.JTextField jTextField5;
    private javax.swing.JTextField jTextField6;
    private javax.swing.JTextField jTextField7;
    private javax.swing.JTextField jTextField8;
    private javax.swing.JTextField jTextField9;
    // End of variables declaration

    private void jCheckBox1ActionPerformed(java.awt.event.ActionEvent evt) {
        // The event is ignored and identical simply follows the box, which is why validateInputs
        // can pass a synthetic event.
        identical = jCheckBox1.isSelected();
    }

    private void nbBurnersChanged(javax.swing.event.ChangeEvent evt) {
        // The cast holds because the default spinner model stores Integers. Zero or negative
        // counts are turned into 1.
        if ((Integer) jSpinner1.getValue() <= 0) {
            // setValue fires another change event, which re-enters this method with 1 before the
            // outer call continues. Both calls then store 1.
            jSpinner1.setValue(1);
        }
        setNbTube((Integer) jSpinner1.getValue());
    }

    /**
     * All ten field handlers share this pattern. A successful parse stores the value and leaves
     * the text as typed; a failed parse rewrites the text from the stored value, leaving the
     * parameter unchanged. Double.parseDouble trims spaces and accepts forms such as 1e3, NaN and
     * Infinity. No range check follows, so zero and negative values are stored.
     */
    private void jTextField1ActionPerformed(java.awt.event.ActionEvent evt) {
        String in = jTextField1.getText();
        try {
            double out = Double.parseDouble(in);
            // Tu comes from the plenum-column Temp field and prints as Tu= in the plenum section.
            setTu(out);
        } catch (Exception ex) {
            // With the initial placeholder text, this fallback is what first shows 700.0 in the
            // field.
            double val = getTu();
            jTextField1.setText(String.valueOf(val));
        }
    }

    private void jTextField2ActionPerformed(java.awt.event.ActionEvent evt) {
        String in = jTextField2.getText();
        try {
            double out = Double.parseDouble(in);
            // T comes from the chamber-column Temp field and prints as T= in the chamber section.
            setT(out);
        } catch (Exception ex) {
            double val = getT();
            jTextField2.setText(String.valueOf(val));
        }
    }

    private void jTextField3ActionPerformed(java.awt.event.ActionEvent evt) {
        String in = jTextField3.getText();
        try {
            double out = Double.parseDouble(in);
            // Lp feeds both the plenum section and the ttu phase of every burner.
            setLp(out);
        } catch (Exception ex) {
            double val = getLp();
            jTextField3.setText(String.valueOf(val));
        }
    }

    private void jTextField4ActionPerformed(java.awt.event.ActionEvent evt) {
        String in = jTextField4.getText();
        try {
            double out = Double.parseDouble(in);
            // Lc feeds both the chamber section and the tt phase of every burner.
            setLc(out);
        } catch (Exception ex) {
            double val = getLc();
            jTextField4.setText(String.valueOf(val));
        }
    }

    private void jTextField5ActionPerformed(java.awt.event.ActionEvent evt) {
        String in = jTextField5.getText();
        try {
            double out = Double.parseDouble(in);
            // Sp multiplies gone and divides gtwo in every burner's matrix.
            setSp(out);
        } catch (Exception ex) {
            double val = getSp();
            jTextField5.setText(String.valueOf(val));
        }
    }

    private void jTextField6ActionPerformed(java.awt.event.ActionEvent evt) {
        String in = jTextField6.getText();
        try {
            double out = Double.parseDouble(in);
            // Sc divides both gthree and gfour in every burner's matrix.
            setSc(out);
        } catch (Exception ex) {
            double val = getSc();
            jTextField6.setText(String.valueOf(val));
        }
    }

    private void jTextField7ActionPerformed(java.awt.event.ActionEvent evt) {
        String in = jTextField7.getText();
        try {
            double out = Double.parseDouble(in);
            // L is the burner length before the 0.8-diameter correction that produces LC.
            setL(out);
        } catch (Exception ex) {
            double val = getL();
            jTextField7.setText(String.valueOf(val));
        }
    }

    private void jTextField8ActionPerformed(java.awt.event.ActionEvent evt) {
        String in = jTextField8.getText();
        try {
            double out = Double.parseDouble(in);
            // S sets both the end correction inside LC and the divisor S*0.5 in divide.
            setS(out);
        } catch (Exception ex) {
            double val = getS();
            jTextField8.setText(String.valueOf(val));
        }
    }

    private void jTextField9ActionPerformed(java.awt.event.ActionEvent evt) {
        String in = jTextField9.getText();
        try {
            double out = Double.parseDouble(in);
            // n scales the exponential term inside ntau.
            setN(out);
        } catch (Exception ex) {
            double val = getN();
            jTextField9.setText(String.valueOf(val));
        }
    }

    private void jTextField10ActionPerformed(java.awt.event.ActionEvent evt) {
        String in = jTextField10.getText();
        try {
            double out = Double.parseDouble(in);
            // tau is multiplied by w inside the exponent of ntau.
            setTau(out);
        } catch (Exception ex) {
            double val = getTau();
            jTextField10.setText(String.valueOf(val));
        }
    }

}
