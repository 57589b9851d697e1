/*
 * Simulates a bedroom sensor hub. A Swing window offers five checkboxes, for bed pressure, chair
 * pressure, wardrobe-area motion, wardrobe door and radio, and main writes their 0/1 states once a
 * second into an SQL table whose date and time follow a simulated clock. At start createDataBase
 * makes the schema and the two tables, the frame is built, four background threads are started
 * from the event thread, and main loops forever reading the static checkboxes and inserting rows.
 * The checkbox listeners set volatile flags that the threads poll to fade or hide the markers
 * drawn over the room picture. getActivity is a separate static helper that averages a few seconds
 * of sensor rows and tests SQL conditions against them.
 */
package main;

import java.awt.Color;
import java.awt.EventQueue;
import java.awt.Toolkit;
import java.sql.Connection;
import java.sql.ResultSet;
import java.sql.ResultSetMetaData;
import java.sql.SQLException;
import java.sql.Statement;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.StringTokenizer;
import java.util.logging.Level;
import java.util.logging.Logger;

import javax.swing.UIManager;
import javax.swing.UnsupportedLookAndFeelException;

import support.DataBaseSource;
import support.FileDataManager;

  /**
   * The frame holds both the widgets and the shared state. The volatile flags below are written by
   * listeners on the event thread and read by the marker threads. The checkboxes, time label and
   * time combo are static so the static main loop can read them.
   */
  public class sensorSimulator_englishBedroom extends javax.swing.JFrame{
    /**
     * Milliseconds each fading thread sleeps between colour steps. At 2 ms, a full fade of 255
     * steps takes a little over half a second, plus the time of the event-thread calls.
     */
    volatile int blink_speed = 2;//control blink speed
    
    /**
     * Each thread field is paired with a volatile on/off flag. Volatile makes a flag written by a
     * checkbox listener visible to the polling thread without locking.
     */
    private BlinkBed blink_bed;
    volatile boolean isbedOn;
    private BlinkChair blink_chair;
    volatile boolean ischairOn;
    private BlinkWardrobe blink_wardrobe;
    volatile boolean iswardrobeOn;
    private ShowRadio show_radio;
    volatile boolean isradioOn;
    
    /**
     * Builds the storage in three steps on one connection: the schema, the sensor table, then the
     * activity table. It must run before main's insert loop, which writes into
     * sensor_simulator.envstatus_englishBedroom. Errors from opening the connection or creating
     * the statement propagate to the caller.
     */
    public static void createDataBase() throws Exception{
        //Getting the connection using the properties file
        DataBaseSource.init("database.prop.txt");
        // Opened after init has read the properties file, and closed at the end of the method on
        // the normal path.
        Connection conn = DataBaseSource.getConnection();
        //Creating the statement
        Statement stat = conn.createStatement();
        //Creating a new Schema
        String command ="CREATE SCHEMA sensor_simulator";
        try{
            // Every exception here is swallowed, so a rerun against an existing schema continues
            // and any other problem surfaces at the next statement.
            stat.execute(command);
        }catch(Exception e){/*schema already exists*/}
        
        //get parameters value        
        int sensor_number = 5;
        //Creating new table
        String sensor_creation_command = "CREATE TABLE `sensor_simulator`.`envstatus_englishBedroom` ( `date` DATE NOT NULL,`time` TIME NOT NULL,";
        // Appends one nullable FLOAT column per sensor, S1 to S5 in order. With 5 sensors the
        // middle of the command reads "`S1` FLOAT NULL, ... `S5` FLOAT NULL,", and main's INSERT
        // supplies values in this same column order.
        for(int i=1;i<=sensor_number;i++)
            sensor_creation_command += "`S"+i+"` FLOAT NULL,";
        // The key on date and time allows one row per second of simulated clock. A second insert
        // for the same second is rejected, and main prints that error.
        sensor_creation_command += "PRIMARY KEY (`date`, `time`)) ;";
        
        System.out.println("number of sensor is "+sensor_number);

        
        System.out.println(sensor_creation_command);
        try{
            // The SQLSTATE test below is what makes a rerun harmless: an existing table only
            // prints a note, while the rethrown error ends createDataBase and with it main.
            stat.execute(sensor_creation_command);
        }catch(SQLException e){
            if (!"42S01".equals(e.getSQLState())) throw e; // any other failure than an existing table
            System.out.println("database alredy exist");
        }
        
        // The activity table keys on date, time and activity ID, so several activities can be
        // recorded for the same second, but each only once.
        String activity_creation_command = "CREATE TABLE `sensor_simulator`.`activity_englishBedroom` (\n" +
"  `date` date NOT NULL,\n" +
"  `time` time NOT NULL,\n" +
"  `activityID` int(11) NOT NULL,\n" +
"  PRIMARY KEY (`date`,`time`,`activityID`)\n" +
")";

        System.out.println(activity_creation_command);

        // Unlike the sensor table, every failure here, including an existing table, is only
        // printed, and the method still goes on to close the connection.
        try{
            stat.execute(activity_creation_command);
        }catch(Exception e){System.out.println(e);}
        conn.close(); 
    }
    
    /**
     * Returns one line per activity, "activity N status true" or "activity N status false", saying
     * whether the averaged sensor values over the window ending at end_frame meet that activity's
     * condition. conditionalMatrix is a header line followed by one line per activity: an ID, a
     * tab, then an SQL condition, with IDs running from 1 up to the number of lines. day is pasted
     * as the literal compared with the date column.
     */
    public static String getActivity(String conditionalMatrix,String day,String end_frame) throws Exception{
        // StringTokenizer treats runs of newlines as one delimiter, so blank lines are neither
        // counted nor parsed. An empty matrix makes the first nextToken throw
        // NoSuchElementException.
        StringTokenizer fileTokenizer = new StringTokenizer(conditionalMatrix,"\n");
        
        //skip the header line
        fileTokenizer.nextToken();
        int activity_number = 0;
        int activity_index =0;

        // This first pass only counts the activity lines to size the array. The tokenizer is then
        // rebuilt because it cannot be rewound.
        while (fileTokenizer.hasMoreTokens()){
                fileTokenizer.nextToken();
                activity_number++;
            }
        String[] condition_list = new String[activity_number];
        fileTokenizer = new StringTokenizer(conditionalMatrix,"\n");
        
        fileTokenizer.nextToken();
        while (fileTokenizer.hasMoreTokens()){
            StringTokenizer lineTokenizer = new StringTokenizer(fileTokenizer.nextToken(),"\t");
            
            // IDs are 1-based in the text, so ID 1 goes to slot 0. An ID above the line count or
            // below 1 throws ArrayIndexOutOfBoundsException, and a repeated ID overwrites the
            // earlier condition and leaves another slot null.
            activity_index = Integer.parseInt(lineTokenizer.nextToken());
            activity_index--;
            // Only the second tab-separated field is kept and anything after it is ignored, so a
            // condition must not contain a tab.
            condition_list[activity_index]=lineTokenizer.nextToken();
        }



        DataBaseSource.init("database.prop.txt");
        Connection conn = DataBaseSource.getConnection();
        // The finally closes the connection on every path, including a failed query or a bad
        // condition.
        try {
        
        Statement stat = conn.createStatement();

        int activity_frame_size_int = 4;//the default time window size is 4 seconds
        // Gives the text "00:00:4" from the value 4 above. It is passed to
        // FileDataManager.subTime, whose result becomes the lower bound of the window.
        String activity_frame_size = "00:00:"+activity_frame_size_int; //the format of time parameter in database is hh:mm:ss
        String start_frame = FileDataManager.subTime(end_frame, activity_frame_size);

        // Both bounds are inclusive, so rows stamped exactly at start_frame or at end_frame are
        // counted.
        String activity_frame = "( time >= '" + start_frame + "' and time <= '" + end_frame + "' )";
        //get sensor name list
        String command = "select * from envstatus where date='"+ day +"' and time='" + start_frame+"'";
        // This query is run only for its column metadata. Its rows are never read, so it serves
        // even when no row matches.
        ResultSet result = stat.executeQuery(command);
        ResultSetMetaData metaData = result.getMetaData();
        // Counts every column, date and time included, which is why the loop below starts at
        // column 3 and runs up to this value.
        int number_of_sensors = metaData.getColumnCount();
        String var_info="min(date) as date,min(time) as time";
        // For five sensor columns S1 to S5, var_info becomes "min(date) as date,min(time) as
        // time,AVG(S1),...,AVG(S5)".
        for(int c=3;c<=number_of_sensors;c++){
            var_info+=",AVG("+metaData.getColumnLabel(c)+")";
        }
        String activity_result = "";
        // Each activity gets its own aggregate query over the same window.
        for(int j=0;j<activity_number;j++){
            String condition = condition_list[j];
            // Without GROUP BY, the select folds the whole window into a single row, and the
            // HAVING clause keeps or drops that row. The condition is pasted in as written, so it
            // must be valid SQL over these aggregates.
            command =  "select "+var_info+" from envstatus where date='" + day + "' and "+activity_frame + " having "+ condition + " order by time";
            result = stat.executeQuery(command);
            // result.next() is true only when the aggregated row passed the condition; for
            // example, the second activity adds "activity 2 status true\n" or "activity 2 status
            // false\n". Re-executing the same Statement closes the previous ResultSet.
            activity_result += "activity "+ (j+1)+ " status "+ result.next()+"\n";


        }

        result.close();
        stat.close();
        return activity_result;
        } finally {
            conn.close();
        }
    }


    /**
     * Builds and lays out the widgets. The marker threads are not started here; main starts them
     * on the event thread after the frame is shown.
     */
    public sensorSimulator_englishBedroom() {
        initComponents();
        setIcon();
        timeFlag.setVisible(true);
        // Alpha 0 makes the wardrobe-area panel fully transparent until the motion checkbox is
        // ticked, replacing the opaque blue set in initComponents. Hiding and showing the panel
        // again makes Swing draw it anew with the new colour.
        pirWardrobe.setBackground(new Color(0,60,200,0));
            pirWardrobe.setVisible(false);
            pirWardrobe.setVisible(true);
    }
    /**
     * Loads logo.png relative to this class's package through its class loader and uses it as the
     * window icon.
     */
    private void setIcon()// this is our icon that will be displayed on the GUI top left
    {
        setIconImage(Toolkit.getDefaultToolkit().getImage(getClass().getResource("logo.png")));
    }


    /**
     * Fades the bed marker while isbedOn is set and hides it otherwise, polling the flag in an
     * endless loop for the life of the program.
     */
    public class BlinkBed extends Thread {//blinking bed

        public BlinkBed() { }
        public void run(){
            // r starts at 0, so the first decrement wraps it to 255. It keeps its value while the
            // flag is off, so the fade resumes where it stopped.
            int r = 0;
            while(true){
                try{
                // Swing components are changed only inside invokeAndWait, which runs the call on
                // the event thread and blocks this thread until it has run.
                if(isbedOn){
                    EventQueue.invokeAndWait(() -> bedFlag.setVisible(true));
                    // r counts 255, 254, ... down to 1 and then wraps back to 255. The colour
                    // therefore runs from white (255,255,255) to nearly pure red (255,1,1), then
                    // jumps back to white.
                    if(--r <= 0)
                        r = 255;
                    // shade is a new local on each pass, so the lambda captures a fixed colour
                    // rather than the changing r.
                    Color shade = new Color(255,r,r);
                    EventQueue.invokeAndWait(() -> bedFlag.setBackground(shade));
                    try{
                        // Only the on branch sleeps, and an interruption of that sleep is ignored.
                        Thread.sleep(blink_speed);
                    }catch(Exception ex){ }
                }
                else{
                // Resets the marker to the grey set in initComponents before hiding it, so the
                // next time it is shown it starts grey until the first shade is applied.
                EventQueue.invokeAndWait(() -> bedFlag.setBackground(new Color(150,150,150)));
                EventQueue.invokeAndWait(() -> bedFlag.setVisible(false));
                }
                }catch(Exception e){
                            // Exceptions from invokeAndWait, such as an interruption or an error
                            // thrown on the event thread, are printed with a leading dash, and the
                            // loop goes on.
                            System.out.println("-" + e); 
                           }
            }
        }
    }

     /**
      * Same fade as BlinkBed, driven by iswardrobeOn and applied to wardrobeFlag.
      */
     public class BlinkWardrobe extends Thread {//blinking wardrobe
        public BlinkWardrobe() { }
        
        public void run(){
            int r = 0;
            while(true){
                try{
                if(iswardrobeOn){
                    EventQueue.invokeAndWait(() -> wardrobeFlag.setVisible(true));
                    
                    if(--r <= 0)
                        r = 255;
                   Color shade = new Color(255,r,r);
                   EventQueue.invokeAndWait(() -> wardrobeFlag.setBackground(shade));
                    try{
                        Thread.sleep(blink_speed);
                    }catch(Exception ex){ }
                }
                else{

                EventQueue.invokeAndWait(() -> wardrobeFlag.setBackground(new Color(150,150,150)));
                EventQueue.invokeAndWait(() -> wardrobeFlag.setVisible(false));

                }
                }catch(Exception e){
                            System.out.println("-" + e); 
                           }
            }
        }
    }

    /**
     * Same fade as BlinkBed, driven by ischairOn and applied to chairFlag.
     */
    public class BlinkChair extends Thread {//blinking chair
        
        public BlinkChair() {  }
        
        public void run(){
            int r = 0;
            while(true){
                try{
                if(ischairOn){
                    EventQueue.invokeAndWait(() -> chairFlag.setVisible(true));
                    if(--r <= 0)
                        r = 255;
                    Color shade = new Color(255,r,r);
                    EventQueue.invokeAndWait(() -> chairFlag.setBackground(shade));
                    try{
                        Thread.sleep(blink_speed);
                    }catch(Exception ex){ }
                }
                else{
                EventQueue.invokeAndWait(() -> chairFlag.setBackground(new Color(150,150,150)));
                EventQueue.invokeAndWait(() -> chairFlag.setVisible(false));
                }
                }catch(Exception e){
                            System.out.println("-" + e); 
                           }
            }
        }
    }

    /**
     * The radio marker is an icon, so it is only shown or hidden, with no fade and no sleep
     * between passes.
     */
    public class ShowRadio extends Thread {//showing radio
        
        public ShowRadio() { }
        public void run(){
            
            while(true){
                try{
                if(isradioOn){
                    EventQueue.invokeAndWait(() -> radioFlag.setVisible(true));
                }
                else{
                EventQueue.invokeAndWait(() -> radioFlag.setVisible(false));
                }
                }catch(Exception e){
                            System.out.println("-" + e); 
                           }
            }
        }
    }
    
    /**
     * Each flag is cleared before its thread starts, so every marker begins hidden. main calls
     * this on the event thread right after showing the frame. The threads are not daemons, so they
     * end only through System.exit or the window's exit-on-close.
     */
    private void startBlinkThread(){//start the sensor display threads

        isbedOn = false;
        blink_bed = new BlinkBed();
        blink_bed.start();

        ischairOn = false;
        blink_chair = new BlinkChair();
        blink_chair.start();

        iswardrobeOn = false;
        blink_wardrobe = new BlinkWardrobe();
        blink_wardrobe.start();

        isradioOn = false;
        show_radio = new ShowRadio();
        show_radio.start();
    }
    
    /**
     * Builds every widget, wires each checkbox to its handler and places everything in a
     * GroupLayout. It also assigns the static widget fields that main reads.
     */
    @SuppressWarnings("unchecked")
    // <editor-fold defaultstate="collapsed" desc="Generated Code">                          
    private void initComponents() {

        jMenu1 = new javax.swing.JMenu();
        pirWardrobe = new javax.swing.JPanel();
        wardrobeFlag = new javax.swing.JPanel();
        check_FORCEbed = new javax.swing.JCheckBox();
        check_FORCEchair = new javax.swing.JCheckBox();
        check_wardrobe = new javax.swing.JCheckBox();
        check_PIRwardrobe = new javax.swing.JCheckBox();
        check_radio = new javax.swing.JCheckBox();
        jTextField4 = new javax.swing.JTextField();
        button_stop = new javax.swing.JButton();
        label_time = new javax.swing.JLabel();
        bedFlag = new javax.swing.JPanel();
        jTextField1 = new javax.swing.JTextField();
        timeFlag = new javax.swing.JLabel();
        jTextField2 = new javax.swing.JTextField();
        chairFlag = new javax.swing.JPanel();
        jLabel1 = new javax.swing.JLabel();
        timeOption = new javax.swing.JComboBox<>();
        radioFlag = new javax.swing.JLabel();
        jMenu1.setText("jMenu1");

        // Closing the window exits the JVM, which also ends main's insert loop and the marker
        // threads.
        setDefaultCloseOperation(javax.swing.WindowConstants.EXIT_ON_CLOSE);
        setTitle("Sensory Hub Simulator - Bedroom");
        setBackground(new java.awt.Color(102, 255, 255));
        setForeground(new java.awt.Color(102, 255, 255));
        setName("Sensory Hub Simulator"); // NOI18N
        setResizable(false);

        // This opaque blue is replaced by a transparent colour in the constructor.
        pirWardrobe.setBackground(new java.awt.Color(0, 0, 255));
        pirWardrobe.setBorder(null);
        pirWardrobe.setFocusable(false);
        pirWardrobe.setPreferredSize(new java.awt.Dimension(120, 120));
        pirWardrobe.setRequestFocusEnabled(false);
        pirWardrobe.setVerifyInputWhenFocusTarget(false);

        javax.swing.GroupLayout pirWardrobeLayout = new javax.swing.GroupLayout(pirWardrobe);
        pirWardrobe.setLayout(pirWardrobeLayout);
        pirWardrobeLayout.setHorizontalGroup(
            pirWardrobeLayout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
            .addGap(0, 130, Short.MAX_VALUE)
        );
        pirWardrobeLayout.setVerticalGroup(
            pirWardrobeLayout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
            .addGap(0, 170, Short.MAX_VALUE)
        );

        wardrobeFlag.setBackground(new java.awt.Color(150, 150, 150));
        wardrobeFlag.setBorder(new javax.swing.border.SoftBevelBorder(javax.swing.border.BevelBorder.RAISED));

        javax.swing.GroupLayout wardrobeFlagLayout = new javax.swing.GroupLayout(wardrobeFlag);
        wardrobeFlag.setLayout(wardrobeFlagLayout);
        wardrobeFlagLayout.setHorizontalGroup(
            wardrobeFlagLayout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
            .addGap(0, 34, Short.MAX_VALUE)
        );
        wardrobeFlagLayout.setVerticalGroup(
            wardrobeFlagLayout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
            .addGap(0, 78, Short.MAX_VALUE)
        );

        // The bed checkbox has both a change listener and an action listener, and only the change
        // listener sets isbedOn. A change event fires on any model change, such as press or
        // rollover, and each one just re-reads the selected state.
        check_FORCEbed.setText("Sensor 1 (Press Bed)");
        check_FORCEbed.addChangeListener(new javax.swing.event.ChangeListener() {
            public void stateChanged(javax.swing.event.ChangeEvent evt) {
                check_FORCEbedStateChanged(evt);
            }
        });
        check_FORCEbed.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                check_FORCEbedActionPerformed(evt);
            }
        });

        check_FORCEchair.setText("Sensor 2 (Press Chair)");
        check_FORCEchair.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                check_FORCEchairActionPerformed(evt);
            }
        });

        // The wardrobe door is Sensor 4 and the PIR is Sensor 3, matching s4 and s3 in main and
        // the table columns S4 and S3.
        check_wardrobe.setText("Sensor 4 (Wardrobe door)");
        check_wardrobe.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                check_wardrobeActionPerformed(evt);
            }
        });

        check_PIRwardrobe.setText("Sensor 3 (PIR Wardrobe area)");
        check_PIRwardrobe.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                check_PIRwardrobeActionPerformed(evt);
            }
        });

        check_radio.setText("Sensor 5 (Radio on/off)");
        check_radio.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                check_radioActionPerformed(evt);
            }
        });

        jTextField4.setEditable(false);
        jTextField4.setBackground(new java.awt.Color(0, 153, 255));
        jTextField4.setFont(new java.awt.Font("Times New Roman", 1, 18)); // NOI18N
        jTextField4.setText("Objects Being Used:");
        jTextField4.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                jTextField4ActionPerformed(evt);
            }
        });

        // The stop button ends the whole program through System.exit.
        button_stop.setText("Stop Simulation");
        button_stop.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                stopt_button_pressed(evt);
            }
        });

        // This grey is the same colour the marker threads apply when a sensor is off.
        bedFlag.setBackground(new java.awt.Color(150, 150, 150));
        bedFlag.setBorder(new javax.swing.border.SoftBevelBorder(javax.swing.border.BevelBorder.RAISED));

        javax.swing.GroupLayout bedFlagLayout = new javax.swing.GroupLayout(bedFlag);
        bedFlag.setLayout(bedFlagLayout);
        bedFlagLayout.setHorizontalGroup(
            bedFlagLayout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
            .addGap(0, 134, Short.MAX_VALUE)
        );
        bedFlagLayout.setVerticalGroup(
            bedFlagLayout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
            .addGap(0, 14, Short.MAX_VALUE)
        );

        jTextField1.setEditable(false);
        jTextField1.setBackground(new java.awt.Color(0, 153, 255));
        jTextField1.setFont(new java.awt.Font("Times New Roman", 1, 18)); // NOI18N
        jTextField1.setText("List of Sensors:");
        jTextField1.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                jTextField1ActionPerformed(evt);
            }
        });

        timeFlag.setIcon(new javax.swing.ImageIcon(getClass().getResource("/main/sun.png"))); // NOI18N

        jTextField2.setEditable(false);
        jTextField2.setBackground(new java.awt.Color(0, 153, 255));
        jTextField2.setFont(new java.awt.Font("Times New Roman", 1, 18)); // NOI18N
        jTextField2.setText("Time");
        jTextField2.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                jTextField2ActionPerformed(evt);
            }
        });

        chairFlag.setBackground(new java.awt.Color(150, 150, 150));
        chairFlag.setBorder(new javax.swing.border.SoftBevelBorder(javax.swing.border.BevelBorder.RAISED));

        javax.swing.GroupLayout chairFlagLayout = new javax.swing.GroupLayout(chairFlag);
        chairFlag.setLayout(chairFlagLayout);
        chairFlagLayout.setHorizontalGroup(
            chairFlagLayout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
            .addGap(0, 24, Short.MAX_VALUE)
        );
        chairFlagLayout.setVerticalGroup(
            chairFlagLayout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
            .addGap(0, 14, Short.MAX_VALUE)
        );

        jLabel1.setIcon(new javax.swing.ImageIcon(getClass().getResource("/main/bedroom.png"))); // NOI18N

        // The item order fixes the indices tested elsewhere: 0 is Morning and 1 is Night.
        timeOption.setModel(new javax.swing.DefaultComboBoxModel<>(new String[] { "Morning", "Night" }));
        timeOption.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                timeOptionActionPerformed(evt);
            }
        });

        radioFlag.setIcon(new javax.swing.ImageIcon(getClass().getResource("/main/radio.png"))); // NOI18N

        // Positions come only from fixed gaps and preferred sizes. Moving a widget therefore means
        // changing its gaps in both the horizontal group and the vertical group.
        javax.swing.GroupLayout layout = new javax.swing.GroupLayout(getContentPane());
        getContentPane().setLayout(layout);
        layout.setHorizontalGroup(
            layout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
            .addGroup(layout.createSequentialGroup()
                .addGap(10, 10, 10)
                .addComponent(jTextField1, javax.swing.GroupLayout.PREFERRED_SIZE, 140, javax.swing.GroupLayout.PREFERRED_SIZE)
                .addGap(70, 70, 70)
                .addComponent(jTextField2, javax.swing.GroupLayout.PREFERRED_SIZE, 50, javax.swing.GroupLayout.PREFERRED_SIZE)
                .addGap(60, 60, 60)
                .addComponent(jTextField4, javax.swing.GroupLayout.PREFERRED_SIZE, 170, javax.swing.GroupLayout.PREFERRED_SIZE))
            .addGroup(layout.createSequentialGroup()
                .addGroup(layout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
                    .addComponent(check_FORCEbed)
                    .addComponent(check_FORCEchair)
                    .addComponent(check_PIRwardrobe, javax.swing.GroupLayout.PREFERRED_SIZE, 190, javax.swing.GroupLayout.PREFERRED_SIZE)
                    .addComponent(check_radio, javax.swing.GroupLayout.PREFERRED_SIZE, 170, javax.swing.GroupLayout.PREFERRED_SIZE)
                    .addGroup(layout.createSequentialGroup()
                        .addComponent(button_stop)
                        .addGap(65, 65, 65)
                        .addComponent(label_time, javax.swing.GroupLayout.PREFERRED_SIZE, 142, javax.swing.GroupLayout.PREFERRED_SIZE))
                    .addGroup(layout.createSequentialGroup()
                        .addGap(40, 40, 40)
                        .addComponent(bedFlag, javax.swing.GroupLayout.PREFERRED_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.PREFERRED_SIZE))
                    .addGroup(layout.createSequentialGroup()
                        .addGap(50, 50, 50)
                        .addComponent(wardrobeFlag, javax.swing.GroupLayout.PREFERRED_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.PREFERRED_SIZE)
                        .addGap(10, 10, 10)
                        .addComponent(pirWardrobe, javax.swing.GroupLayout.PREFERRED_SIZE, 130, javax.swing.GroupLayout.PREFERRED_SIZE)))
                .addGap(38, 38, 38)
                .addGroup(layout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
                    .addComponent(radioFlag, javax.swing.GroupLayout.PREFERRED_SIZE, 130, javax.swing.GroupLayout.PREFERRED_SIZE)
                    .addGroup(layout.createSequentialGroup()
                        .addGap(30, 30, 30)
                        .addComponent(chairFlag, javax.swing.GroupLayout.PREFERRED_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.PREFERRED_SIZE))))
            .addGroup(layout.createSequentialGroup()
                .addGap(200, 200, 200)
                .addComponent(timeOption, javax.swing.GroupLayout.PREFERRED_SIZE, 90, javax.swing.GroupLayout.PREFERRED_SIZE))
            .addComponent(check_wardrobe, javax.swing.GroupLayout.PREFERRED_SIZE, 190, javax.swing.GroupLayout.PREFERRED_SIZE)
            .addGroup(layout.createSequentialGroup()
                .addGap(200, 200, 200)
                .addComponent(timeFlag, javax.swing.GroupLayout.PREFERRED_SIZE, 110, javax.swing.GroupLayout.PREFERRED_SIZE))
            .addGroup(layout.createSequentialGroup()
                .addGap(20, 20, 20)
                .addComponent(jLabel1, javax.swing.GroupLayout.PREFERRED_SIZE, 500, javax.swing.GroupLayout.PREFERRED_SIZE))
        );
        layout.setVerticalGroup(
            layout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
            .addGroup(layout.createSequentialGroup()
                .addGroup(layout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
                    .addComponent(jTextField1, javax.swing.GroupLayout.PREFERRED_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.PREFERRED_SIZE)
                    .addComponent(jTextField2, javax.swing.GroupLayout.PREFERRED_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.PREFERRED_SIZE)
                    .addComponent(jTextField4, javax.swing.GroupLayout.PREFERRED_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.PREFERRED_SIZE))
                .addGap(6, 6, 6)
                .addGroup(layout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
                    .addGroup(layout.createSequentialGroup()
                        .addComponent(check_FORCEbed)
                        .addGap(2, 2, 2)
                        .addComponent(check_FORCEchair)
                        .addGap(2, 2, 2)
                        .addComponent(check_PIRwardrobe)
                        .addGap(22, 22, 22)
                        .addComponent(check_radio)
                        .addGap(12, 12, 12)
                        .addGroup(layout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
                            .addComponent(button_stop)
                            .addGroup(layout.createSequentialGroup()
                                .addGap(20, 20, 20)
                                .addComponent(label_time, javax.swing.GroupLayout.PREFERRED_SIZE, 26, javax.swing.GroupLayout.PREFERRED_SIZE)))
                        .addGap(124, 124, 124)
                        .addComponent(bedFlag, javax.swing.GroupLayout.PREFERRED_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.PREFERRED_SIZE)
                        .addGap(230, 230, 230)
                        .addGroup(layout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
                            .addGroup(layout.createSequentialGroup()
                                .addGap(40, 40, 40)
                                .addComponent(wardrobeFlag, javax.swing.GroupLayout.PREFERRED_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.PREFERRED_SIZE))
                            .addComponent(pirWardrobe, javax.swing.GroupLayout.PREFERRED_SIZE, 170, javax.swing.GroupLayout.PREFERRED_SIZE)))
                    .addGroup(layout.createSequentialGroup()
                        .addGap(10, 10, 10)
                        .addComponent(radioFlag, javax.swing.GroupLayout.PREFERRED_SIZE, 120, javax.swing.GroupLayout.PREFERRED_SIZE)
                        .addGap(270, 270, 270)
                        .addComponent(chairFlag, javax.swing.GroupLayout.PREFERRED_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.PREFERRED_SIZE))
                .addComponent(timeOption, javax.swing.GroupLayout.PREFERRED_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.PREFERRED_SIZE)
                .addGroup(layout.createSequentialGroup()
                    .addGap(60, 60, 60)
                    .addComponent(check_wardrobe))
                .addGroup(layout.createSequentialGroup()
                    .addGap(30, 30, 30)
                    .addComponent(timeFlag))
                .addGroup(layout.createSequentialGroup()
                    .addGap(140, 140, 140)
                    .addComponent(jLabel1, javax.swing.GroupLayout.PREFERRED_SIZE, 630, javax.swing.GroupLayout.PREFERRED_SIZE))))
        );

        // pack sizes the frame to the layout's preferred size, and setResizable(false) keeps that
        // size.
        pack();
    }// </editor-fold>                        

    /**
     * Selection of the bed checkbox is handled in check_FORCEbedStateChanged, so this action
     * handler does nothing.
     */
    private void check_FORCEbedActionPerformed(java.awt.event.ActionEvent evt) {                                               
        
    }                                              

    /**
     * Runs on the event thread. The wardrobe thread sees the new value on its next pass.
     */
    private void check_wardrobeActionPerformed(java.awt.event.ActionEvent evt) {                                               
        iswardrobeOn = check_wardrobe.isSelected();
    }                                              

    private void stopt_button_pressed(java.awt.event.ActionEvent evt) {                                      
        // Exits the JVM at once, so main's loop and the marker threads stop wherever they are.
        System.exit(0);
    }                                     

    /**
     * Called for every change event of the bed checkbox and copies its selected state into the
     * flag polled by BlinkBed.
     */
    private void check_FORCEbedStateChanged(javax.swing.event.ChangeEvent evt) {                                            
        isbedOn = check_FORCEbed.isSelected();
    }                                           

    private void jTextField1ActionPerformed(java.awt.event.ActionEvent evt) {                                            
    }                                           

    private void jTextField2ActionPerformed(java.awt.event.ActionEvent evt) {                                            
    }                                           

    /**
     * Copies the chair checkbox state into the flag polled by BlinkChair.
     */
    private void check_FORCEchairActionPerformed(java.awt.event.ActionEvent evt) {                                                 
        ischairOn = check_FORCEchair.isSelected();
    }                                                

    /**
     * Copies the radio checkbox state into the flag polled by ShowRadio.
     */
    private void check_radioActionPerformed(java.awt.event.ActionEvent evt) {                                            
        isradioOn = check_radio.isSelected();
    }                                           

    /**
     * The PIR sensor has no thread; its panel is tinted directly here on the event thread.
     */
    private void check_PIRwardrobeActionPerformed(java.awt.event.ActionEvent evt) {                                                  
        if(check_PIRwardrobe.isSelected()){
            // Alpha 100 of 255 gives a translucent blue over the wardrobe area, and the
            // hide-and-show makes the panel be drawn again.
            pirWardrobe.setBackground(new Color(0,60,200,100));
            pirWardrobe.setVisible(false);
            pirWardrobe.setVisible(true);
        }
        else{
            // Alpha 0 makes the panel invisible while it still takes its place in the layout.
            pirWardrobe.setBackground(new Color(0,60,200,0));
            pirWardrobe.setVisible(false);
            pirWardrobe.setVisible(true);
        }
    }                                                 

    private void jTextField4ActionPerformed(java.awt.event.ActionEvent evt) {                                            
    }                                           

    /**
     * Index 0 shows the sun and index 1 the moon. main reads the same index on its next pass to
     * choose how to shift the clock.
     */
    private void timeOptionActionPerformed(java.awt.event.ActionEvent evt) {                                           
        if (timeOption.getSelectedIndex() == 0) {
            timeFlag.setIcon(new javax.swing.ImageIcon(getClass().getResource("/main/sun.png"))); // NOI18N
        }
        if (timeOption.getSelectedIndex() == 1) {
            timeFlag.setIcon(new javax.swing.ImageIcon(getClass().getResource("/main/moon.png")));
        }
    }                                          

    /**
     * Runs setup in a fixed order: tables first, then one connection kept for the whole run, then
     * the look and feel before any widget is made, then the frame, and finally an endless loop
     * that inserts one row per second. Any exception from table creation or from opening the
     * connection ends main before a window appears.
     */
    public static void main(String args[]) throws Exception {
        createDataBase();
        Calendar cal = Calendar.getInstance();
        // The date is formatted with colons and then rewritten with dashes, giving the
        // two-digit-year form yy-MM-dd. The loop recomputes day on every pass from the simulated
        // clock.
        SimpleDateFormat sdf = new SimpleDateFormat("yy:MM:dd");
        String day = sdf.format(cal.getTime());
        day = day.replace(":", "-");
        String command = "";
        // These timing values are overwritten in the loop before they are used.
        long startTime = System.nanoTime();
        long endTime = System.nanoTime();
        long duration = endTime - startTime;

        DataBaseSource.init("database.prop.txt");
        Connection conn = DataBaseSource.getConnection();
        Statement stat = conn.createStatement();

        /* Set the Nimbus look and feel */
        try {
            // Nimbus is chosen if it is installed; if it is absent the default look and feel
            // stays. Each failure is logged rather than stopping the program.
            for (UIManager.LookAndFeelInfo info : UIManager.getInstalledLookAndFeels()) {
                if ("Nimbus".equals(info.getName())) {
                    UIManager.setLookAndFeel(info.getClassName());
                    break;
                }
            }
        } catch (ClassNotFoundException ex) {
            Logger.getLogger(sensorSimulator_englishBedroom.class.getName()).log(Level.SEVERE, null, ex);
        } catch (InstantiationException ex) {
            Logger.getLogger(sensorSimulator_englishBedroom.class.getName()).log(Level.SEVERE, null, ex);
        } catch (IllegalAccessException ex) {
            Logger.getLogger(sensorSimulator_englishBedroom.class.getName()).log(Level.SEVERE, null, ex);
        } catch (UnsupportedLookAndFeelException ex) {
            Logger.getLogger(sensorSimulator_englishBedroom.class.getName()).log(Level.SEVERE, null, ex);
        }

        // The frame is built on the main thread before the loop starts, so the static checkbox
        // fields are already assigned when the loop first reads them.
        final sensorSimulator_englishBedroom newFrame = new sensorSimulator_englishBedroom();
        newFrame.setTitle("Sensor Simulator GUI English Bedroom");
        // Showing the frame, starting the threads and repainting are queued to the event thread,
        // and main goes on into the loop without waiting.
        EventQueue.invokeLater(new Runnable() {
            public void run() {
                newFrame.setVisible(true);
                newFrame.startBlinkThread();
                newFrame.repaint();
            }
        });

        sdf = new SimpleDateFormat("HH:mm:ss");
        while(true){
            startTime = System.nanoTime();
            // The checkboxes are read from the main thread once per pass. Each selected box gives
            // 1 and each clear one gives 0.
            int s1 = check_FORCEbed.isSelected() ? 1 : 0;
            int s2 = check_FORCEchair.isSelected() ? 1 : 0;
            int s3 = check_PIRwardrobe.isSelected() ? 1 : 0;
            int s4 = check_wardrobe.isSelected() ? 1 : 0;
            int s5 = check_radio.isSelected() ? 1 : 0;

            cal = Calendar.getInstance();
            String time = sdf.format(cal.getTime());
            // With the HH:mm:ss pattern, characters 0 and 1 are the hour and everything from index
            // 3 on is "mm:ss"; for example, "19:42:07" gives hour 19 and "42:07".
            int hour = Integer.parseInt(time.substring(0, 2));
            String minute_second = time.substring(3, time.length());
            //shift the hour so that the simulated clock falls in the selected part of the day
            if (timeOption.getSelectedIndex() == 0) {
                // In Morning mode, evening hours 18 to 23 become 6 to 11 on the same day. Night
                // hours 0 to 6 become 12 to 18 on the previous day, so 02:30 becomes 14:30 of the
                // day before. Hours 7 to 17 are kept.
                if (hour >= 18 && hour < 24) {
                    hour -= 12;
                } else if (hour >= 0 && hour <= 6) {
                    hour += 12; // twelve hours back, as in the evening: the afternoon of the day before
                    cal.add(Calendar.DATE, -1);
                }
            } else if (timeOption.getSelectedIndex() == 1 && hour > 6 && hour < 18) {
                hour += 12;
                if (hour > 23) {
                    hour -= 24;
                    cal.add(Calendar.DATE, 1); // twelve hours on: the night goes into the next day
                }
            }
            // Only the date is taken from cal. The hour comes from the shifted int, since cal's
            // own hour field is never changed.
            day = new SimpleDateFormat("yy-MM-dd").format(cal.getTime()); // the date of the simulated clock
            // The hour is an int joined as text, so any hour below 10 appears without a leading
            // zero, for example "3:05:10".
            time = hour + ":" + minute_second;
            String shownTime = "Time=" + time;
            // The label is set on the event thread and main waits for it, so the label shows the
            // time about to be written.
            EventQueue.invokeAndWait(() -> label_time.setText(shownTime));

            try{
                // Values follow the table's column order: date, time, then S1 to S5. A failed
                // insert, such as a duplicate second, is printed together with its command, and
                // the loop continues.
                command = "INSERT INTO sensor_simulator.envstatus_englishBedroom VALUES('" + day + "','" + time + "',"
                        + s1 + "," + s2 + "," + s3 + "," + s4 + "," + s5 + ");";
                stat.execute(command);
            }catch(Exception e){
                System.out.println(e);
                System.out.println(command);
            }

            //write one record per second
            endTime = System.nanoTime();
            // Elapsed time of this pass in milliseconds, taken from nanoTime, which does not move
            // with changes to the wall clock.
            duration = (endTime - startTime) / 1000000L;
            try{
                // Sleeping for the rest of the second keeps rows about one second apart; a 30 ms
                // pass sleeps 970 ms. A pass longer than 1000 ms gives a negative argument, sleep
                // throws IllegalArgumentException, the empty catch ignores it, and the next pass
                // starts at once.
                Thread.sleep(1000L - duration);
            }catch(Exception e1){ }
        }
    }
                                                                            
    
    // Variables declaration 
    private javax.swing.JPanel bedFlag;
    private javax.swing.JButton button_stop;
    private javax.swing.JPanel chairFlag;
    /**
     * The five sensor checkboxes, the time label and the time combo are static so main can use
     * them without a frame reference. They hold the widgets of the most recently built frame.
     */
    public static javax.swing.JCheckBox check_FORCEbed;
    public static javax.swing.JCheckBox check_FORCEchair;
    public static javax.swing.JCheckBox check_PIRwardrobe;
    public static javax.swing.JCheckBox check_radio;
    public static javax.swing.JCheckBox check_wardrobe;
    private javax.swing.JLabel jLabel1;
    private javax.swing.JMenu jMenu1;
    private javax.swing.JTextField jTextField1;
    private javax.swing.JTextField jTextField2;
    private javax.swing.JTextField jTextField4;
    public static javax.swing.JLabel label_time;
    private javax.swing.JPanel pirWardrobe;
    private javax.swing.JLabel radioFlag;
    private javax.swing.JLabel timeFlag;
    public static javax.swing.JComboBox<String> timeOption;
    private javax.swing.JPanel wardrobeFlag;
    // End of variables declaration                   
    
}
