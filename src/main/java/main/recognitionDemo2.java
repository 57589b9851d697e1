/*
 * Replays one day of recorded sensor rows from the envstatus table, one row per second, and
 * mirrors them on a floor-plan window. The main thread reads each row and turns the object
 * readings into volatile flags and counters. It hands the location readings to updateLocation on
 * the event dispatch thread, and writes the activity results from ActivityRecognitionSystem1 into
 * the table through showResult. Seven endless worker threads, started by startBlinkThread, poll
 * those flags and counters and recolour or show the furniture and object markers through
 * invokeAndWait. The loop ends the process when FileDataManager.isDeltaTimePositive reports the
 * advanced frame against the day's maximum time, and the STOP button or closing the window also
 * ends it with System.exit.
 */
package main;

import java.awt.Color;
import java.awt.Toolkit;
import java.sql.Connection;
import java.sql.ResultSet;
import java.sql.Statement;
import java.util.StringTokenizer;

import javax.swing.ImageIcon;

import support.DataBaseSource;
import support.FileDataManager;

/**
 * Frame that replays recorded sensor data from the database and shows the
 * occupant's location, the objects in use and the recognised activities.
 */
public class recognitionDemo2 extends javax.swing.JFrame {

    /**
     * Static so that the static showResult can reach it; each constructor call reassigns it, so it
     * always refers to the table of the most recently built frame.
     */
    public static javax.swing.JTable act_terminal;
    /**
     * Fades between white and red while the bed is occupied, driven by BlinkBed.
     */
    private javax.swing.JPanel bedFlag;
    private javax.swing.JLabel bookFlag;
    private javax.swing.JLabel cupFlag;
    /**
     * Sits above the pirDinning overlay and is recoloured by BlinkDinningChair.
     */
    private javax.swing.JPanel dinningChairFlag;
    private javax.swing.JLabel jLabel1;
    private javax.swing.JPanel jPanel2;
    private javax.swing.JScrollPane jScrollPane1;
    private javax.swing.JTextField jTextField1;
    /**
     * Translucent room overlays: updateLocation gives exactly one of them alpha 100 and the rest
     * alpha 0 to mark where the occupant is.
     */
    private javax.swing.JPanel pirBed;
    private javax.swing.JPanel pirDesk;
    private javax.swing.JPanel pirDinning;
    private javax.swing.JPanel pirKitchen;
    private javax.swing.JPanel pirLounge;
    /**
     * Shown or hidden by BlinkPlate according to plateCounter.
     */
    private javax.swing.JLabel plateFlag;
    private javax.swing.JPanel sofaFlag;
    private javax.swing.JButton stopButton;
    private javax.swing.JPanel studyChairFlag;
    /**
     * Its text is replaced each frame by setTimeLabel, called on the event dispatch thread.
     */
    private javax.swing.JLabel timeLabel;

    /**
     * Creates new form
     */
    public recognitionDemo2() {
        // Must run first, because it creates every panel that the following lines touch; without
        // it they would all still be null.
        initComponents();
        this.setIcon();

        // Alpha 0 makes the overlay fully transparent, so the floor plan shows through.
        // initComponents left it opaque blue.
        pirBed.setBackground(new java.awt.Color(0, 60, 200, 0));
        // Hiding and re-showing a lightweight panel has its parent repaint that area, so the new
        // translucent background is drawn over a fresh copy of the floor plan.
        pirBed.setVisible(false);
        pirBed.setVisible(true);

        pirKitchen.setBackground(new java.awt.Color(0, 60, 200, 0));
        pirKitchen.setVisible(false);
        pirKitchen.setVisible(true);

        pirDinning.setBackground(new java.awt.Color(0, 60, 200, 0));
        pirDinning.setVisible(false);
        pirDinning.setVisible(true);

        pirDesk.setBackground(new java.awt.Color(0, 60, 200, 0));
        pirDesk.setVisible(false);
        pirDesk.setVisible(true);

        pirLounge.setBackground(new java.awt.Color(0, 60, 200, 0));
        pirLounge.setVisible(false);
        pirLounge.setVisible(true);

    }

    private void setIcon() {
        // A name without a leading slash is resolved by Class.getResource against this class's
        // package, unlike the "/main/..." absolute names used in initComponents.
        setIconImage(Toolkit.getDefaultToolkit().getImage(getClass().getResource("logo.png")));
    }

    /**
     * Milliseconds each fading thread sleeps between shade steps. With 255 steps at 2 ms, one fade
     * cycle lasts about half a second plus the time spent in each invokeAndWait.
     */
    volatile int blink_speed = 2;

    // thread that blinks bed flag
    private BlinkBed blink_bed;
    /**
     * Written by updateBedSensor on the main thread and read by BlinkBed and by updateLocation on
     * the event dispatch thread; volatile so each reader sees the latest frame's value.
     */
    volatile boolean isbedOn;

    /**
     * Runs without end once started. While isbedOn is true it fades bedFlag repeatedly from white
     * to red; otherwise it paints the flag grey.
     */
    public class BlinkBed extends Thread {

        @Override
        public void run() {
            // Trace: r starts at 0, and the first pass drops it to -1, which wraps to 255 (white
            // 255,255,255). Later passes step through 254, 253 … down to 1 (almost pure red
            // 255,1,1), and the next step reaches 0 and wraps back to 255.
            int r = 0;
            do {
                try {
                    if (isbedOn) {
                        r--;
                        if (r <= 0) {
                            r = 255;
                        }
                        Color shade = new Color(255, r, r);
                        // Swing components must be changed on the event dispatch thread.
                        // invokeAndWait also blocks this thread until the change is applied, so
                        // steps cannot pile up on the event queue.
                        java.awt.EventQueue.invokeAndWait(() -> bedFlag.setBackground(shade));
                        try {
                            Thread.sleep(blink_speed);
                        } catch (Exception e) {

                        }
                    } else {
                        java.awt.EventQueue.invokeAndWait(() -> bedFlag.setBackground(new Color(150, 150, 150)));
                    }
                } catch (Exception e) {
                    // Catches the InterruptedException or InvocationTargetException that
                    // invokeAndWait can throw, prints it, and lets the loop continue.
                    System.out.println("-" + e);
                }
            } while (true);
        }
    }

    // thread that blinks dinning chair flag
    private BlinkDinningChair blink_dinningChair;
    /**
     * Set by updateDinningChairSensor and read by BlinkDinningChair and updateLocation.
     */
    volatile boolean isdinningChairOn;

    /**
     * Same white-to-red fade as BlinkBed, gated by isdinningChairOn and applied to
     * dinningChairFlag.
     */
    public class BlinkDinningChair extends Thread {

        @Override
        public void run() {
            int r = 0;
            do {
                try {
                    if (isdinningChairOn) {
                        r--;
                        if (r <= 0) {
                            r = 255;
                        }
                        Color shade = new Color(255, r, r);
                        java.awt.EventQueue.invokeAndWait(() -> dinningChairFlag.setBackground(shade));
                        try {
                            Thread.sleep(blink_speed);
                        } catch (Exception e) {

                        }
                    } else {
                        java.awt.EventQueue.invokeAndWait(() -> dinningChairFlag.setBackground(new Color(150, 150, 150)));
                    }
                } catch (Exception e) {
                    System.out.println("-" + e);
                }
            } while (true);
        }
    }

    // thread that blinks study chair flag
    private BlinkStudyChair blink_studyChair;
    /**
     * Set by updateStudyChairSensor and read by BlinkStudyChair and updateLocation.
     */
    volatile boolean isstudyChairOn;

    /**
     * Same fade as BlinkBed, gated by isstudyChairOn and applied to studyChairFlag.
     */
    public class BlinkStudyChair extends Thread {

        @Override
        public void run() {
            int r = 0;
            do {
                try {
                    if (isstudyChairOn) {
                        r--;
                        if (r <= 0) {
                            r = 255;
                        }
                        Color shade = new Color(255, r, r);
                        java.awt.EventQueue.invokeAndWait(() -> studyChairFlag.setBackground(shade));
                        try {
                            Thread.sleep(blink_speed);
                        } catch (Exception e) {

                        }
                    } else {
                        java.awt.EventQueue.invokeAndWait(() -> studyChairFlag.setBackground(new Color(150, 150, 150)));
                    }
                } catch (Exception e) {
                    System.out.println("-" + e);
                }
            } while (true);
        }
    }

    // thread that blinks sofa flag
    private BlinkSofa blink_sofa;
    /**
     * Set by updateSofaSensor and read by BlinkSofa and updateLocation.
     */
    volatile boolean issofaOn;

    /**
     * Same fade as BlinkBed, gated by issofaOn and applied to sofaFlag.
     */
    public class BlinkSofa extends Thread {

        @Override
        public void run() {
            int r = 0;
            do {
                try {
                    if (issofaOn) {
                        r--;
                        if (r <= 0) {
                            r = 255;
                        }
                        Color shade = new Color(255, r, r);
                        java.awt.EventQueue.invokeAndWait(() -> sofaFlag.setBackground(shade));
                        try {
                            Thread.sleep(blink_speed);
                        } catch (Exception e) {

                        }
                    } else {
                        java.awt.EventQueue.invokeAndWait(() -> sofaFlag.setBackground(new Color(150, 150, 150)));
                    }
                } catch (Exception e) {
                    System.out.println("-" + e);
                }
            } while (true);
        }
    }

    // thread that shows the plate flag once the counter is full
    private BlinkPlate blink_plate;
    /**
     * Kept between 0 and 3 by updatePlateSensor; only the value 3 makes the plate visible.
     */
    volatile int plateCounter;

    /**
     * Polls plateCounter in a loop with no sleep and sets plateFlag's visibility on the event
     * dispatch thread each pass.
     */
    public class BlinkPlate extends Thread {

        @Override
        public void run() {
            do {
                try {
                    if (plateCounter == 3) {
                        java.awt.EventQueue.invokeAndWait(() -> plateFlag.setVisible(true));
                    } else {
                        java.awt.EventQueue.invokeAndWait(() -> plateFlag.setVisible(false));
                    }
                } catch (Exception e) {
                    System.out.println("-" + e);
                }
            } while (true);
        }
    }

    // thread that shows the cup flag once the counter is full
    private BlinkCup blink_cup;
    /**
     * Kept between 0 and 3 by updateCupSensor; BlinkCup shows cupFlag only at 3.
     */
    volatile int cupCounter;

    /**
     * Same polling as BlinkPlate, applied to cupCounter and cupFlag.
     */
    public class BlinkCup extends Thread {

        @Override
        public void run() {
            do {
                try {
                    if (cupCounter == 3) {
                        java.awt.EventQueue.invokeAndWait(() -> cupFlag.setVisible(true));
                    } else {
                        java.awt.EventQueue.invokeAndWait(() -> cupFlag.setVisible(false));
                    }
                } catch (Exception e) {
                    System.out.println("-" + e);
                }
            } while (true);
        }
    }

    // thread that shows the book flag once the counter is full
    private BlinkBook blink_book;
    /**
     * Kept between 0 and 3 by updateBookSensor; BlinkBook shows bookFlag only at 3.
     */
    volatile int bookCounter;

    /**
     * Same polling as BlinkPlate, applied to bookCounter and bookFlag.
     */
    public class BlinkBook extends Thread {

        @Override
        public void run() {
            do {
                try {
                    if (bookCounter == 3) {
                        java.awt.EventQueue.invokeAndWait(() -> bookFlag.setVisible(true));
                    } else {
                        java.awt.EventQueue.invokeAndWait(() -> bookFlag.setVisible(false));
                    }
                } catch (Exception e) {
                    System.out.println("-" + e);
                }
            } while (true);
        }
    }

    /**
     * Builds every widget and places each one at fixed pixel bounds inside jPanel2, then sizes the
     * frame around that panel.
     */
    private void initComponents() {
        jPanel2 = new javax.swing.JPanel();
        pirKitchen = new javax.swing.JPanel();
        timeLabel = new javax.swing.JLabel();
        dinningChairFlag = new javax.swing.JPanel();
        stopButton = new javax.swing.JButton();
        bedFlag = new javax.swing.JPanel();
        sofaFlag = new javax.swing.JPanel();
        studyChairFlag = new javax.swing.JPanel();
        plateFlag = new javax.swing.JLabel();
        jTextField1 = new javax.swing.JTextField();
        cupFlag = new javax.swing.JLabel();
        pirBed = new javax.swing.JPanel();
        pirLounge = new javax.swing.JPanel();
        bookFlag = new javax.swing.JLabel();
        jScrollPane1 = new javax.swing.JScrollPane();
        act_terminal = new javax.swing.JTable();
        pirDesk = new javax.swing.JPanel();
        pirDinning = new javax.swing.JPanel();
        jLabel1 = new javax.swing.JLabel();

        // Closing the window ends the JVM, which also stops the endless marker threads and the
        // replay loop in main.
        setDefaultCloseOperation(javax.swing.WindowConstants.EXIT_ON_CLOSE);
        setMinimumSize(new java.awt.Dimension(250, 250));

        // With a null layout every child is placed only by its setBounds call. Swing paints the
        // child added first on top, so the order of the add calls below decides what covers what.
        jPanel2.setLayout(null);

        pirKitchen.setBackground(new java.awt.Color(0, 0, 255));
        pirKitchen.setBorder(null);
        pirKitchen.setFocusable(false);
        pirKitchen.setRequestFocusEnabled(false);
        pirKitchen.setVerifyInputWhenFocusTarget(false);

        javax.swing.GroupLayout pirKitchenLayout = new javax.swing.GroupLayout(pirKitchen);
        pirKitchen.setLayout(pirKitchenLayout);
        pirKitchenLayout.setHorizontalGroup(
            pirKitchenLayout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
            .addGap(0, 160, Short.MAX_VALUE)
        );
        pirKitchenLayout.setVerticalGroup(
            pirKitchenLayout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
            .addGap(0, 80, Short.MAX_VALUE)
        );

        // Added first, so nothing else is drawn over the kitchen overlay.
        jPanel2.add(pirKitchen);
        pirKitchen.setBounds(420, 110, 160, 80);

        timeLabel.setText("         ");
        jPanel2.add(timeLabel);
        timeLabel.setBounds(60, 460, 610, 16);

        dinningChairFlag.setBackground(new java.awt.Color(150, 150, 150));
        dinningChairFlag.setBorder(new javax.swing.border.SoftBevelBorder(javax.swing.border.BevelBorder.RAISED));

        javax.swing.GroupLayout dinningChairFlagLayout = new javax.swing.GroupLayout(dinningChairFlag);
        dinningChairFlag.setLayout(dinningChairFlagLayout);
        dinningChairFlagLayout.setHorizontalGroup(
            dinningChairFlagLayout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
            .addGap(0, 24, Short.MAX_VALUE)
        );
        dinningChairFlagLayout.setVerticalGroup(
            dinningChairFlagLayout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
            .addGap(0, 24, Short.MAX_VALUE)
        );

        // Added before pirDinning, so this marker at 290..320 × 270..300 is drawn above the
        // overlay that spans 250..410 × 220..350.
        jPanel2.add(dinningChairFlag);
        dinningChairFlag.setBounds(290, 270, 30, 30);

        stopButton.setBackground(new java.awt.Color(255, 51, 51));
        stopButton.setText("STOP");
        // Forwards clicks to stopButtonActionPerformed, which ends the process.
        stopButton.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                stopButtonActionPerformed(evt);
            }
        });
        jPanel2.add(stopButton);
        stopButton.setBounds(810, 380, 60, 28);

        bedFlag.setBackground(new java.awt.Color(150, 150, 150));
        bedFlag.setBorder(new javax.swing.border.SoftBevelBorder(javax.swing.border.BevelBorder.RAISED));

        javax.swing.GroupLayout bedFlagLayout = new javax.swing.GroupLayout(bedFlag);
        bedFlag.setLayout(bedFlagLayout);
        bedFlagLayout.setHorizontalGroup(
            bedFlagLayout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
            .addGap(0, 34, Short.MAX_VALUE)
        );
        bedFlagLayout.setVerticalGroup(
            bedFlagLayout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
            .addGap(0, 54, Short.MAX_VALUE)
        );

        // bedFlag's box, 50..90 × 90..150, lies inside pirBed's 40..210 × 60..210. Adding it
        // earlier keeps it above the overlay.
        jPanel2.add(bedFlag);
        bedFlag.setBounds(50, 90, 40, 60);

        sofaFlag.setBackground(new java.awt.Color(150, 150, 150));
        sofaFlag.setBorder(new javax.swing.border.SoftBevelBorder(javax.swing.border.BevelBorder.LOWERED));

        javax.swing.GroupLayout sofaFlagLayout = new javax.swing.GroupLayout(sofaFlag);
        sofaFlag.setLayout(sofaFlagLayout);
        sofaFlagLayout.setHorizontalGroup(
            sofaFlagLayout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
            .addGap(0, 24, Short.MAX_VALUE)
        );
        sofaFlagLayout.setVerticalGroup(
            sofaFlagLayout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
            .addGap(0, 74, Short.MAX_VALUE)
        );

        jPanel2.add(sofaFlag);
        // The sofa marker, 480..510 × 240..320, falls inside pirLounge's 460..620 × 230..330 and
        // is added before it.
        sofaFlag.setBounds(480, 240, 30, 80);

        studyChairFlag.setBackground(new java.awt.Color(150, 150, 150));
        studyChairFlag.setBorder(new javax.swing.border.SoftBevelBorder(javax.swing.border.BevelBorder.LOWERED));

        javax.swing.GroupLayout studyChairFlagLayout = new javax.swing.GroupLayout(studyChairFlag);
        studyChairFlag.setLayout(studyChairFlagLayout);
        studyChairFlagLayout.setHorizontalGroup(
            studyChairFlagLayout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
            .addGap(0, 14, Short.MAX_VALUE)
        );
        studyChairFlagLayout.setVerticalGroup(
            studyChairFlagLayout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
            .addGap(0, 24, Short.MAX_VALUE)
        );

        jPanel2.add(studyChairFlag);
        // The study chair marker, 590..610 × 360..390, falls inside pirDesk's 540..660 × 350..430
        // and is added before it.
        studyChairFlag.setBounds(590, 360, 20, 30);

        // Absolute resource path under /main. The label holds only the icon and is hidden or shown
        // by BlinkPlate.
        plateFlag.setIcon(new ImageIcon(getClass().getResource("/main/plate.png")));
        jPanel2.add(plateFlag);
        plateFlag.setBounds(20, 270, 90, 90);

        // Not editable: it serves as a caption above the plate, cup and book icons.
        jTextField1.setEditable(false);
        jTextField1.setBackground(new java.awt.Color(0, 153, 255));
        jTextField1.setFont(new java.awt.Font("Times New Roman", 1, 18));
        jTextField1.setText("Objects Being Used:");
        jTextField1.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                jTextField1ActionPerformed(evt);
            }
        });
        jPanel2.add(jTextField1);
        jTextField1.setBounds(40, 230, 170, 34);

        cupFlag.setIcon(new ImageIcon(getClass().getResource("/main/cup.png")));
        jPanel2.add(cupFlag);
        cupFlag.setBounds(120, 280, 100, 80);

        pirBed.setBackground(new java.awt.Color(0, 0, 255));
        pirBed.setBorder(null);
        pirBed.setFocusable(false);
        pirBed.setRequestFocusEnabled(false);
        pirBed.setVerifyInputWhenFocusTarget(false);

        javax.swing.GroupLayout pirBedLayout = new javax.swing.GroupLayout(pirBed);
        pirBed.setLayout(pirBedLayout);
        pirBedLayout.setHorizontalGroup(
            pirBedLayout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
            .addGap(0, 170, Short.MAX_VALUE)
        );
        pirBedLayout.setVerticalGroup(
            pirBedLayout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
            .addGap(0, 150, Short.MAX_VALUE)
        );

        jPanel2.add(pirBed);
        pirBed.setBounds(40, 60, 170, 150);

        pirLounge.setBackground(new java.awt.Color(0, 0, 255));
        pirLounge.setBorder(null);
        pirLounge.setFocusable(false);
        pirLounge.setRequestFocusEnabled(false);
        pirLounge.setVerifyInputWhenFocusTarget(false);

        javax.swing.GroupLayout pirLoungeLayout = new javax.swing.GroupLayout(pirLounge);
        pirLounge.setLayout(pirLoungeLayout);
        pirLoungeLayout.setHorizontalGroup(
            pirLoungeLayout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
            .addGap(0, 160, Short.MAX_VALUE)
        );
        pirLoungeLayout.setVerticalGroup(
            pirLoungeLayout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
            .addGap(0, 100, Short.MAX_VALUE)
        );

        jPanel2.add(pirLounge);
        pirLounge.setBounds(460, 230, 160, 100);

        bookFlag.setIcon(new ImageIcon(getClass().getResource("/main/book.jpg")));
        jPanel2.add(bookFlag);
        bookFlag.setBounds(20, 360, 90, 90);

        act_terminal.setBackground(new java.awt.Color(204, 204, 204));
        act_terminal.setBorder(javax.swing.BorderFactory.createBevelBorder(javax.swing.border.BevelBorder.RAISED));
        act_terminal.setFont(new java.awt.Font("Times New Roman", 1, 14));
        // The row order is fixed here: rows 0 to 4 are Cooking, Eating, Study, Sleep and Watching
        // TV. The showResult calls in main depend on this order, and column 1 holds the status
        // text they write.
        act_terminal.setModel(new javax.swing.table.DefaultTableModel(
            new Object [][] {
                {"Cooking", "FALSE"},
                {"Eating", "FALSE"},
                {"Study", "FALSE"},
                {"Sleep", "FALSE"},
                {"Watching TV", "FALSE"}
            },
            new String [] {
                "Activity", "Status"
            }
        ));
        act_terminal.setCursor(new java.awt.Cursor(java.awt.Cursor.DEFAULT_CURSOR));
        act_terminal.setGridColor(new java.awt.Color(0, 0, 0));
        // Five rows of 50 pixels nearly fill the 280-pixel-high scroll pane, so all activities fit
        // without scrolling.
        act_terminal.setRowHeight(50);
        act_terminal.setSelectionBackground(new java.awt.Color(255, 51, 51));
        act_terminal.setShowHorizontalLines(true);
        act_terminal.setShowVerticalLines(true);
        jScrollPane1.setViewportView(act_terminal);

        jPanel2.add(jScrollPane1);
        // Placed at x 710, just right of the 700-pixel-wide floor plan image.
        jScrollPane1.setBounds(710, 40, 270, 280);

        pirDesk.setBackground(new java.awt.Color(0, 0, 255));
        pirDesk.setBorder(null);
        pirDesk.setFocusable(false);
        pirDesk.setRequestFocusEnabled(false);
        pirDesk.setVerifyInputWhenFocusTarget(false);

        javax.swing.GroupLayout pirDeskLayout = new javax.swing.GroupLayout(pirDesk);
        pirDesk.setLayout(pirDeskLayout);
        pirDeskLayout.setHorizontalGroup(
            pirDeskLayout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
            .addGap(0, 120, Short.MAX_VALUE)
        );
        pirDeskLayout.setVerticalGroup(
            pirDeskLayout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
            .addGap(0, 80, Short.MAX_VALUE)
        );

        jPanel2.add(pirDesk);
        pirDesk.setBounds(540, 350, 120, 80);

        pirDinning.setBackground(new java.awt.Color(0, 0, 255));
        pirDinning.setBorder(null);
        pirDinning.setFocusable(false);
        pirDinning.setRequestFocusEnabled(false);
        pirDinning.setVerifyInputWhenFocusTarget(false);

        javax.swing.GroupLayout pirDinningLayout = new javax.swing.GroupLayout(pirDinning);
        pirDinning.setLayout(pirDinningLayout);
        pirDinningLayout.setHorizontalGroup(
            pirDinningLayout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
            .addGap(0, 160, Short.MAX_VALUE)
        );
        pirDinningLayout.setVerticalGroup(
            pirDinningLayout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
            .addGap(0, 130, Short.MAX_VALUE)
        );

        jPanel2.add(pirDinning);
        pirDinning.setBounds(250, 220, 160, 130);

        // Floor plan image used as the backdrop for every marker and overlay.
        jLabel1.setIcon(new ImageIcon(getClass().getResource("/main/layoutsmall.PNG")));
        jLabel1.setBorder(null);
        jPanel2.add(jLabel1);
        // Added last, so it is painted beneath all other children while covering 10..710 × 0..480.
        jLabel1.setBounds(10, 0, 700, 480);

        javax.swing.GroupLayout layout = new javax.swing.GroupLayout(getContentPane());
        getContentPane().setLayout(layout);
        // jPanel2 is fixed at 992 × 490; together with the vertical group below, this gives the
        // content pane its preferred size.
        layout.setHorizontalGroup(
            layout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
            .addGroup(layout.createSequentialGroup()
                .addComponent(jPanel2, javax.swing.GroupLayout.PREFERRED_SIZE, 992, javax.swing.GroupLayout.PREFERRED_SIZE)
                .addGap(0, 0, Short.MAX_VALUE))
        );
        layout.setVerticalGroup(
            layout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
            .addComponent(jPanel2, javax.swing.GroupLayout.PREFERRED_SIZE, 490, javax.swing.GroupLayout.PREFERRED_SIZE)
        );

        // Sizes the frame to the preferred sizes set above before it is shown from main.
        pack();
    }

    private void stopButtonActionPerformed(java.awt.event.ActionEvent evt) {
        // The seven marker threads loop forever and are not daemon threads, so ending the process
        // is what stops them and the replay loop.
        System.exit(0);
    }

    private void jTextField1ActionPerformed(java.awt.event.ActionEvent evt) {
    }

    private void updateBedSensor(double s12, double s13) {
        // Bed and study chair need a reading above 1, while the dining chair and sofa need any
        // reading above 0. For example, s12 = 1.0 and s13 = 0.5 gives false, but s12 = 1.5 gives
        // true.
        isbedOn = (s12 > 1) || (s13 > 1);
    }

    private void updateDinningChairSensor(double s6, double s7) {
        // Any positive reading on either dining chair sensor marks the chair as occupied.
        isdinningChairOn = (s6 > 0) || (s7 > 0);
    }

    private void updateStudyChairSensor(double s8, double s9) {
        isstudyChairOn = (s8 > 1) || (s9 > 1);

    }

    private void updateSofaSensor(double s10, double s11) {
        issofaOn = (s10 > 0) || (s11 > 0);

    }

    private void updatePlateSensor(double s15) {

        // A reading of exactly 0.0 counts towards showing the plate, and any other value counts
        // against it.
        if (s15 == 0.0) {
            plateCounter++;
        } else {
            plateCounter--;
        }
        // The clamping keeps the counter between 0 and 3. Trace from 0: readings 0,0,0 give 1,2,3
        // and the plate appears; a following 1 drops it to 2 and the plate hides; three more zeros
        // give 3,3,3, because the counter stays capped.
        if (plateCounter < 0) {
            plateCounter = 0;
        }
        if (plateCounter > 3) {
            plateCounter = 3;
        }

    }

    private void updateCupSensor(double s16) {

        // Same rule as updatePlateSensor: only an exact 0.0 from s16 raises the count.
        if (s16 == 0.0) {
            cupCounter++;
        } else {
            cupCounter--;
        }
        if (cupCounter < 0) {
            cupCounter = 0;
        }
        if (cupCounter > 3) {
            cupCounter = 3;
        }
    }

    private void updateBookSensor(double s14) {

        // Same rule as updatePlateSensor, applied to the book sensor s14.
        if (s14 == 0.0) {
            bookCounter++;
        } else {
            bookCounter--;
        }
        if (bookCounter < 0) {
            bookCounter = 0;
        }
        if (bookCounter > 3) {
            bookCounter = 3;
        }
    }

    // current location of the occupant
    private int presentLocation;

    // updates the location of the occupants
    private void updateLocation(double s1, double s2, double s3, double s4, double s5) {
        // Called through invokeAndWait, so it always runs on the event dispatch thread, where it
        // may touch the overlays. 0 means no location sensor reads exactly 1.
        int newLocation = 0;
        // The checks run in order, and each later match overwrites an earlier one, so s5 has the
        // highest priority. For example, s1 = 1 and s3 = 1 yields 3.
        if (s1 == 1) {
            newLocation = 1;
        }
        if (s2 == 1) {
            newLocation = 2;
        }
        if (s3 == 1) {
            newLocation = 3; // dinning
        }
        if (s4 == 1) {
            newLocation = 4; // desk
        }
        if (s5 == 1) {
            newLocation = 5; // lounge
        }

        // These rules compare only with the previous call's location. A frame in which no sensor
        // reads 1 sets presentLocation to 0, and after that none of them applies.
        if (newLocation == 1 && presentLocation == 4) {
            newLocation = 4; // desk cannot go to bed
        }
        if (newLocation == 1 && presentLocation == 5) {
            newLocation = 5; // lounge cannot go to bed
        }
        if (newLocation == 4 && presentLocation == 1) {
            newLocation = 1; // bed cannot go to desk
        }
        if (newLocation == 5 && presentLocation == 1) {
            newLocation = 1; // bed cannot go to lounge
        }

        // Occupied furniture overrides the motion sensors. Study chair is checked last and
        // therefore wins: with the bed and study chair both on, the result is 4.
        if (isbedOn) {
            newLocation = 1;
        }
        if (isdinningChairOn) {
            newLocation = 3;
        }
        if (issofaOn) {
            newLocation = 5;
        }
        if (isstudyChairOn) {
            newLocation = 4;
        }

        // Redraws only when the location changes. A new value of 0 is stored but matches no case
        // below, so the previous highlight stays on screen.
        if (newLocation != presentLocation) {
            presentLocation = newLocation;
            // Each case gives exactly one overlay alpha 100 and the others alpha 0: 1 bed, 2
            // kitchen, 3 dining, 4 desk, 5 lounge. The visibility toggle after each change has the
            // parent repaint the area behind the translucent panel.
            switch (presentLocation) {
                case 1:
                    pirBed.setBackground(new java.awt.Color(0, 60, 200, 100));
                    pirBed.setVisible(false);
                    pirBed.setVisible(true);
                    pirKitchen.setBackground(new java.awt.Color(0, 60, 200, 0));
                    pirKitchen.setVisible(false);
                    pirKitchen.setVisible(true);
                    pirDinning.setBackground(new java.awt.Color(0, 60, 200, 0));
                    pirDinning.setVisible(false);
                    pirDinning.setVisible(true);
                    pirDesk.setBackground(new java.awt.Color(0, 60, 200, 0));
                    pirDesk.setVisible(false);
                    pirDesk.setVisible(true);
                    pirLounge.setBackground(new java.awt.Color(0, 60, 200, 0));
                    pirLounge.setVisible(false);
                    pirLounge.setVisible(true);
                    break;
                case 2:
                    pirBed.setBackground(new java.awt.Color(0, 60, 200, 0));
                    pirBed.setVisible(false);
                    pirBed.setVisible(true);
                    pirKitchen.setBackground(new java.awt.Color(0, 60, 200, 100));
                    pirKitchen.setVisible(false);
                    pirKitchen.setVisible(true);
                    pirDinning.setBackground(new java.awt.Color(0, 60, 200, 0));
                    pirDinning.setVisible(false);
                    pirDinning.setVisible(true);
                    pirDesk.setBackground(new java.awt.Color(0, 60, 200, 0));
                    pirDesk.setVisible(false);
                    pirDesk.setVisible(true);
                    pirLounge.setBackground(new java.awt.Color(0, 60, 200, 0));
                    pirLounge.setVisible(false);
                    pirLounge.setVisible(true);
                    break;
                case 3:
                    pirBed.setBackground(new java.awt.Color(0, 60, 200, 0));
                    pirBed.setVisible(false);
                    pirBed.setVisible(true);
                    pirKitchen.setBackground(new java.awt.Color(0, 60, 200, 0));
                    pirKitchen.setVisible(false);
                    pirKitchen.setVisible(true);
                    pirDinning.setBackground(new java.awt.Color(0, 60, 200, 100));
                    pirDinning.setVisible(false);
                    pirDinning.setVisible(true);
                    pirDesk.setBackground(new java.awt.Color(0, 60, 200, 0));
                    pirDesk.setVisible(false);
                    pirDesk.setVisible(true);
                    pirLounge.setBackground(new java.awt.Color(0, 60, 200, 0));
                    pirLounge.setVisible(false);
                    pirLounge.setVisible(true);
                    break;
                case 4:
                    pirBed.setBackground(new java.awt.Color(0, 60, 200, 0));
                    pirBed.setVisible(false);
                    pirBed.setVisible(true);
                    pirKitchen.setBackground(new java.awt.Color(0, 60, 200, 0));
                    pirKitchen.setVisible(false);
                    pirKitchen.setVisible(true);
                    pirDinning.setBackground(new java.awt.Color(0, 60, 200, 0));
                    pirDinning.setVisible(false);
                    pirDinning.setVisible(true);
                    pirDesk.setBackground(new java.awt.Color(0, 60, 200, 100));
                    pirDesk.setVisible(false);
                    pirDesk.setVisible(true);
                    pirLounge.setBackground(new java.awt.Color(0, 60, 200, 0));
                    pirLounge.setVisible(false);
                    pirLounge.setVisible(true);
                    break;
                case 5:
                    pirBed.setBackground(new java.awt.Color(0, 60, 200, 0));
                    pirBed.setVisible(false);
                    pirBed.setVisible(true);
                    pirKitchen.setBackground(new java.awt.Color(0, 60, 200, 0));
                    pirKitchen.setVisible(false);
                    pirKitchen.setVisible(true);
                    pirDinning.setBackground(new java.awt.Color(0, 60, 200, 0));
                    pirDinning.setVisible(false);
                    pirDinning.setVisible(true);
                    pirDesk.setBackground(new java.awt.Color(0, 60, 200, 0));
                    pirDesk.setVisible(false);
                    pirDesk.setVisible(true);
                    pirLounge.setBackground(new java.awt.Color(0, 60, 200, 100));
                    pirLounge.setVisible(false);
                    pirLounge.setVisible(true);
                    break;
            }
        }
    }

    // starts the threads that drive the sensor and object flags
    private void startBlinkThread() {
        // Runs on the event dispatch thread through invokeLater, while main's loop may already be
        // setting these fields. Each flag or counter is reset just before its thread starts, so
        // any value written earlier is discarded.
        isbedOn = false;
        blink_bed = new BlinkBed();
        blink_bed.start();

        isdinningChairOn = false;
        blink_dinningChair = new BlinkDinningChair();
        blink_dinningChair.start();

        issofaOn = false;
        blink_sofa = new BlinkSofa();
        blink_sofa.start();

        isstudyChairOn = false;
        blink_studyChair = new BlinkStudyChair();
        blink_studyChair.start();

        plateCounter = 0;
        blink_plate = new BlinkPlate();
        blink_plate.start();

        cupCounter = 0;
        blink_cup = new BlinkCup();
        blink_cup.start();

        bookCounter = 0;
        blink_book = new BlinkBook();
        blink_book.start();

        // Starting at 0 ensures that the first nonzero location reported by updateLocation is
        // treated as a change and drawn.
        presentLocation = 0;
    }

    /**
     * Set the time label with a string.
     *
     * @param newLabel time label as a string.
     */
    private void setTimeLabel(String newLabel) {
        // Invoked through invokeAndWait from main, so the label is changed on the event dispatch
        // thread.
        timeLabel.setText(newLabel);
    }

    // sets a row's result in the activity table, on the event dispatch thread as Swing needs
    private static void showResult(String result, int row) throws Exception {
        // Blocks until the cell is written. Any exception from invokeAndWait propagates out of
        // main and ends the replay.
        java.awt.EventQueue.invokeAndWait(() -> act_terminal.setValueAt(result, row, 1));
    }

    /**
     * @param args the command line arguments
     */
    @SuppressWarnings("empty-statement")
    public static void main(String args[]) throws Exception {
        /*
         * Set the Nimbus look and feel
         */
        try {
            // Switches to Nimbus if it is installed. If it is not installed, the default look and
            // feel stays, and the catch blocks below only log failures.
            for (javax.swing.UIManager.LookAndFeelInfo info : javax.swing.UIManager.getInstalledLookAndFeels()) {
                if ("Nimbus".equals(info.getName())) {
                    javax.swing.UIManager.setLookAndFeel(info.getClassName());
                    break;
                }
            }
        } catch (ClassNotFoundException ex) {
            java.util.logging.Logger.getLogger(recognitionDemo2.class.getName()).log(java.util.logging.Level.SEVERE,
                    null,
                    ex);
        } catch (InstantiationException ex) {
            java.util.logging.Logger.getLogger(recognitionDemo2.class.getName()).log(java.util.logging.Level.SEVERE,
                    null,
                    ex);
        } catch (IllegalAccessException ex) {
            java.util.logging.Logger.getLogger(recognitionDemo2.class.getName()).log(java.util.logging.Level.SEVERE,
                    null,
                    ex);
        } catch (javax.swing.UnsupportedLookAndFeelException ex) {
            java.util.logging.Logger.getLogger(recognitionDemo2.class.getName()).log(java.util.logging.Level.SEVERE,
                    null,
                    ex);
        }

        /*
         * Create and display the form
         */

        final recognitionDemo2 newFrame = new recognitionDemo2();
        // The frame is built here but shown later, on the event dispatch thread.
        newFrame.setTitle("Experiment Data Tracking GUI DEMO");

        // Both readings are taken back to back, so the first frame's label reports a duration of
        // about 0 ms.
        long startTime = System.nanoTime();
        long endTime = System.nanoTime();
        long duration = (endTime - startTime) / 1000000;

        // Built once and queried in every frame with the current frame time, the day and 5.
        ActivityRecognitionSystem1 adl_system = new ActivityRecognitionSystem1("conditionalFile.txt");

        // init must come before getConnection, which hands out the connection configured from this
        // properties file.
        DataBaseSource.init("database.prop.txt");
        Connection conn = DataBaseSource.getConnection();
        // This single Statement runs every query. Under JDBC, each new executeQuery closes the
        // ResultSet returned by the previous one, so each result is read fully before the next
        // query.
        Statement stat = conn.createStatement();

        // Every query is limited to this one recorded day.
        String day = "1-1-1";
        String command;

        // get the minimum time
        command = "select min(time) from envstatus where date=\"" + day + "\" ";
        // Assumes that the day has rows. The earliest time becomes the first frame and the base
        // for the elapsed time shown in timeLabel.
        ResultSet result = stat.executeQuery(command);
        result.next();
        String min_frame = result.getString(1);
        // end_frame is the replay cursor: it starts at the earliest time and advances one second
        // per pass.
        String end_frame = min_frame;
        // get the maximum time
        command = "select max(time) from envstatus where date=\"" + day + "\" ";
        result = stat.executeQuery(command);
        result.next();
        // The last recorded time for the day, used to decide when the loop ends.
        String max_frame = result.getString(1);

        // invokeLater returns at once, so the loop below can already be reading rows while the
        // frame is shown and the marker threads start.
        java.awt.EventQueue.invokeLater(new Runnable() {
            @Override
            public void run() {
                newFrame.setVisible(true);
                newFrame.startBlinkThread();

                newFrame.repaint();
            }
        });

        // One pass per recorded second: read the row, update the markers, location, time label and
        // activity table, then wait out the rest of the second.
        for (; ; ) {

            startTime = System.nanoTime();

            // fetch the sensor row of the current frame
            command = "select * from envstatus where time ='" + end_frame + "' and date= \"" + day + "\" order by time ";
            result = stat.executeQuery(command);
            // If no row exists for this second, next() returns false and the getDouble calls below
            // throw SQLException, which ends main.
            result.next();

            double s1, s2, s3, s4, s5, s6, s7, s8, s9, s10, s11, s12, s13, s14, s15, s16;

            s12 = result.getDouble("S12");
            s13 = result.getDouble("S13");
            // The object update methods only write volatile fields and call no Swing code, so they
            // can run on this thread; the marker threads pick up the changes.
            newFrame.updateBedSensor(s12, s13);

            s6 = result.getDouble("S6");
            s7 = result.getDouble("S7");
            newFrame.updateDinningChairSensor(s6, s7);

            s8 = result.getDouble("S8");
            s9 = result.getDouble("S9");
            newFrame.updateStudyChairSensor(s8, s9);

            s10 = result.getDouble("S10");
            s11 = result.getDouble("S11");
            newFrame.updateSofaSensor(s10, s11);

            s15 = result.getDouble("S15");
            // Object sensors: S15 drives the plate, S14 the book and S16 the cup, each through a
            // counter clamped between 0 and 3.
            newFrame.updatePlateSensor(s15);

            s14 = result.getDouble("S14");
            newFrame.updateBookSensor(s14);

            s16 = result.getDouble("S16");
            newFrame.updateCupSensor(s16);

            // read location sensors
            s1 = result.getDouble("S1");
            // S1 and S2 are read too; in updateLocation a 1 on them selects the bed and kitchen
            // overlays.
            s2 = result.getDouble("S2");
            s3 = result.getDouble("S3"); // dinning
            s4 = result.getDouble("S4"); // desk
            s5 = result.getDouble("S5"); // lounge

            // Each s value is assigned once, so the lambda can capture them. invokeAndWait keeps
            // updateLocation on the event dispatch thread and finishes before the frame moves on.
            java.awt.EventQueue.invokeAndWait(() -> newFrame.updateLocation(s1, s2, s3, s4, s5));

            // duration still holds the previous pass's processing time; for example, 120 ms shows
            // as "Duration :120".
            String current_time = "End Frame = " + FileDataManager.subTime(end_frame, min_frame) + " \t Duration :" + duration;
            java.awt.EventQueue.invokeAndWait(() -> newFrame.setTimeLabel(current_time));

            // The result is split on whitespace, and six tokens are read in order. If fewer than
            // six come back, nextToken throws NoSuchElementException and main ends.
            String list_of_activities = adl_system.getUserActivity(end_frame, day, 5);
            StringTokenizer list_of_activities_tokenizer = new StringTokenizer(list_of_activities);
            // Only the exact text "false" shows as "----"; any other token, including "False",
            // shows as "TRUE".
            String cell_output = list_of_activities_tokenizer.nextToken();
            if (cell_output.equals("false")) {
                cell_output = "----";
            } else {
                cell_output = "TRUE";
            }
            // The first token fills row 0, Cooking.
            showResult(cell_output, 0);

            cell_output = list_of_activities_tokenizer.nextToken();
            if (cell_output.equals("false")) {
                cell_output = "----";
            } else {
                cell_output = "TRUE";
            }
            // The second token fills row 1, Eating.
            showResult(cell_output, 1);

            // the third token is not shown in the table
            list_of_activities_tokenizer.nextToken();

            // The fourth token fills row 2, Study, so the table rows and token positions differ by
            // one from here on.
            cell_output = list_of_activities_tokenizer.nextToken();
            if (cell_output.equals("false")) {
                cell_output = "----";
            } else {
                cell_output = "TRUE";
            }
            showResult(cell_output, 2);

            cell_output = list_of_activities_tokenizer.nextToken();
            if (cell_output.equals("false")) {
                cell_output = "----";
            } else {
                cell_output = "TRUE";
            }
            // The fifth token fills row 3, Sleep.
            showResult(cell_output, 3);

            cell_output = list_of_activities_tokenizer.nextToken();
            if (cell_output.equals("false")) {
                cell_output = "----";
            } else {
                cell_output = "TRUE";
            }
            // The sixth token fills row 4, Watching TV. For example, "false true false false true
            // false" gives ----, TRUE, ----, TRUE and ---- for rows 0 to 4.
            showResult(cell_output, 4);

            endTime = System.nanoTime();
            // Measures this pass's work in milliseconds; the next pass shows it in the time label.
            duration = (endTime - startTime) / 1000000;

            // each frame lasts one second, so wait for the beginning of the next frame
            try {
                // For example, 120 ms of work leaves an 880 ms sleep, so frames advance once per
                // second. If the work took more than 1000 ms, the negative argument makes sleep
                // throw IllegalArgumentException; it is ignored, and the next frame starts at
                // once.
                Thread.sleep(1000 - duration);
            } catch (Exception e1) {
            }

            // Advances the cursor by one second, so each pass reads the next recorded second.
            end_frame = FileDataManager.addTime(end_frame, "00:00:01");

            if (FileDataManager.isDeltaTimePositive(max_frame, end_frame)) { // past the last time
                // Ends the JVM, which also stops the endless marker threads.
                System.exit(0);
            }

        }
    }

}
