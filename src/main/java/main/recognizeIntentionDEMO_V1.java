package main;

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

import support.DataBaseSource;
import support.FileDataManager;

/**
 * This is the demo window. main creates the tables, then every second it stores the checkbox
 * states as sensor values and shows which activities' conditions hold.
 */
public class recognizeIntentionDEMO_V1 extends javax.swing.JFrame {

    /**
     * This method creates the database. It creates the schema, the
     * environment status table and the activity table. The status table has
     * a date and a time column plus one FLOAT column per sensor; the number
     * of sensors is read from the configuration file. Errors while creating
     * the schema, and a table that already exists, are ignored.
     */
    public static void createDataBase() throws Exception {
        //Initializing the DB connection from the properties file
        DataBaseSource.init("database.prop.txt");
        Connection conn = DataBaseSource.getConnection();
        //Creating a connection and a statement for the createDatabase method, it will be closed at the end of the method.
        Statement stat = conn.createStatement();
        //Creating the schema caresses_demo_V1. If a schema with the same name already exists the command fails.
        String command = "CREATE SCHEMA caresses_demo_V1";
        //If the schema already exists the exception is ignored and the tables are created anyway
        try {
            stat.execute(command);
        } catch (Exception e) {

        }

        //Opening the configuration file from the file system
        String configData = FileDataManager.bigFilesAsString("configurationFile.txt");
        //Tokenizing the file, the first line holds the number of sensors, the second the number of activities
        StringTokenizer fileTokenizer = new StringTokenizer(configData, "\n");
        //Extracting the number of sensors from the configuration file
        int sensor_number = 0;
        int act_number = 0;
        int line_number = 0;

        // Only the first two lines are used and later lines are read and ignored. On each of those
        // lines the first token is a label and the second must be an integer. An empty file leaves
        // both counts at 0, and a table with only date and time.
        while (fileTokenizer.hasMoreElements()) {
            line_number++;
            //Extracting the values in the line
            StringTokenizer lineTokenizer = new StringTokenizer(fileTokenizer.nextToken());
            //Discarding the first column
            if (line_number == 1) {
                lineTokenizer.nextToken();
                //Extracting the number sensor from the line that has been tokenized
                sensor_number = Integer.parseInt(lineTokenizer.nextToken());

            } else if (line_number == 2) {
                //Discarding the first column
                lineTokenizer.nextToken();
                //Extracting the number of activity from the line that has been tokenized
                act_number = Integer.parseInt(lineTokenizer.nextToken());

            }

        }

//This command creates the table holding the status of all the sensors together with the DATE and TIME.
        String sensor_creation_command = "CREATE TABLE `caresses_demo_V1`.`envstatus` ( `date` DATE NOT NULL,`time` TIME NOT NULL,";
        // Sensor columns are named S1..Sn. For example, a count of 5 gives S1..S5. The INSERT in
        // main gives five sensor values without a column list, so the first configuration line
        // must say 5 or every insert fails.
        for (int i = 1; i <= sensor_number; i++) {
            sensor_creation_command += "`S" + i + "` FLOAT NULL,";
        }
//Inserting the primary key in the table
        sensor_creation_command += "PRIMARY KEY (`date`, `time`)) ;";
        //Print ou the number of sensor
        System.out.println("number of sensor is " + sensor_number);
        System.out.println("number of activities is " + act_number);
        System.out.println(sensor_creation_command);
        try {
            //Issuing the command to create the status table
            stat.execute(sensor_creation_command);
        } //If the table already exist an exception is throw
        catch (SQLException e) {
            // Only SQLState 42S01 (table already exists) is swallowed, so a rerun keeps the
            // existing envstatus rows. Any other SQL error propagates out of createDataBase and
            // stops main before the window opens.
            if (!"42S01".equals(e.getSQLState())) throw e;
            System.out.println("database alredy exist");
        }

//Creating the activity table: activity id, annotation, intention and activity values keyed by date and time
        String activity_creation_command = "CREATE TABLE `activity` (\n"
                + "  `date` date NOT NULL,\n"
                + "  `time` time NOT NULL,\n"
                + "  `activityID` int(11) DEFAULT NULL,\n"
                + "  `annotation` int(11) DEFAULT NULL,\n"
                + "  `intention` int(11) DEFAULT NULL,\n"
                + "  `activity` int(11) DEFAULT NULL,\n"
                + "  PRIMARY KEY (`date`,`time`)\n"
                + ")";
        System.out.println(activity_creation_command);
        try {
            //Issuing the command to create the activity table
            stat.execute(activity_creation_command);
        } //If the table already exist an exception is throw
        catch (SQLException e) {
            // As for envstatus, only "table already exists" is tolerated here.
            if (!"42S01".equals(e.getSQLState())) throw e;
            System.out.println(" Activity database alredy exist");
        }

        conn.close();

    }

    /**
     * After a header line, each line of conditionalMatrix is "index<TAB>condition". The indices
     * are 1-based and must cover 1..N once each, or the array index fails or a slot stays null.
     * The condition text goes straight into the HAVING clause.
     */
    public static String getActivity(String conditionalMatrix, String day, String end_frame) throws Exception {

        StringTokenizer fileTokenizer = new StringTokenizer(conditionalMatrix, "\n");
        //Discarding the first line of the file.
        fileTokenizer.nextToken();
        int activity_number = 0;
        int activity_index = 0;
        // StringTokenizer skips empty tokens, so blank lines are not counted as activities.
        while (fileTokenizer.hasMoreTokens()) {
            fileTokenizer.nextToken();
            activity_number++;
        }
        String[] condition_list = new String[activity_number];
        fileTokenizer = new StringTokenizer(conditionalMatrix, "\n");
        fileTokenizer.nextToken();
        while (fileTokenizer.hasMoreTokens()) {
            StringTokenizer lineTokenizer = new StringTokenizer(fileTokenizer.nextToken(), "\t");
            activity_index = Integer.parseInt(lineTokenizer.nextToken());
            activity_index--;
            condition_list[activity_index] = lineTokenizer.nextToken();
        }
        //Initializing the DB CONNECTION
        DataBaseSource.init("database.prop.txt");
        Connection conn = DataBaseSource.getConnection();
        try {
//Creating a connection and a statement for the query method, the connection will be closed at the end of the method.
        Statement stat = conn.createStatement();

        //The activity frame corresponds to the number of seconds before the end_frame. The end frame corresponds to the frame in which the activity ends
        //In the following string we chose to store the frame size, that is the number of seconds before frame_end. 
        //In this case activity_frame is equal to 4 seconds.
        int activity_frame_size_int = 4;
        // This builds "00:00:4", with no zero padding. With end_frame 12:00:10 the frame is
        // 12:00:06 to 12:00:10 inclusive, which is five one-second rows.
        String activity_frame_size = "00:00:" + activity_frame_size_int;
        //The following command use the activity_frame_size and it substract this time (4 sec) to the frame_end. 
        //In this way we can created the activity_fram that is requested in the select statement  
        String start_frame = FileDataManager.subTime(end_frame, activity_frame_size);
        String activity_frame = "( time >= '" + start_frame + "' and time <= '" + end_frame + "' )";
        //The sensor columns are discovered from the table metadata each time; the first two columns (date and time)
        //are skipped and the remaining ones are averaged in the next select statements.
        String command = "select * from envstatus where date='" + day + "' and time='" + start_frame + "'";
        ResultSet result = stat.executeQuery(command);
        ResultSetMetaData metaData = result.getMetaData();
        // The count includes date and time, which is why the loop starts at column 3. With 5
        // sensors there are 7 columns, giving "min(date) as date,min(time) as
        // time,AVG(S1),...,AVG(S5)".
        int number_of_sensors = metaData.getColumnCount();
        String var_info = "min(date) as date,min(time) as time";
        for (int c = 3; c <= number_of_sensors; c++) {
            var_info += ",AVG(" + metaData.getColumnLabel(c) + ")";
        }

        String activity_result = "";
        //Each condition of the conditional file is applied with HAVING to the sensor values averaged over the frame.
        String condition = "";
        for (int j = 0; j < activity_number; j++) {

            condition = condition_list[j];

            // The select has aggregates and no GROUP BY, so all rows in the frame form one group.
            // HAVING keeps or drops that group, so the result has one row when the condition holds
            // and none otherwise.
            command = "select " + var_info + " from envstatus where date='" + day + "' and " + activity_frame +
                    " having " + condition + " order by time";
            System.out.println(command);
            // Executing a new query on the same Statement closes the previous ResultSet, so only
            // the last one needs closing.
            result = stat.executeQuery(command);
            //Reporting whether any row satisfies the condition
            activity_result += "activity " + (j + 1) + " status " + result.next() + "\n";

        }

        result.close();
        stat.close();

        return activity_result;
        } finally {
            // The connection is closed even when a query throws.
            conn.close(); // also when a query fails: the main loop calls this every second
        }
    }

    // sets a row's result in the activity table, on the event dispatch thread as Swing needs
    private static void showResult(String result, int row) throws Exception {
        // invokeAndWait blocks the caller until the cell is set. act_terminal exists only after
        // the form is built, and row must be 0..3.
        EventQueue.invokeAndWait(() -> act_terminal.setValueAt(result, row, 1));
    }

    /**
     * Creates new form recognizeIntentionDEMO_V1
     */
    public recognizeIntentionDEMO_V1() {
        initComponents();
        setIcon();
    }

    private void setIcon() {
        // getResource with a relative name looks for logo.png in the main package on the
        // classpath.
        setIconImage(Toolkit.getDefaultToolkit().getImage(this.getClass().getResource("logo.png"))); // NOI18N
    }

    /**
     * This method is called from within the constructor to initialize the form.
     * WARNING: Do NOT modify this code. The content of this method is always
     * regenerated by the Form Editor.
     */
    @SuppressWarnings("unchecked")
    // <editor-fold defaultstate="collapsed" desc="Generated Code">//GEN-BEGIN:initComponents
    private void initComponents() {

        check_FORCEbed = new javax.swing.JCheckBox();
        check_FORCEchair = new javax.swing.JCheckBox();
        check_PIRkicthen = new javax.swing.JCheckBox();
        check_PIRroom = new javax.swing.JCheckBox();
        check_RFIDplate = new javax.swing.JCheckBox();
        jScrollPane1 = new javax.swing.JScrollPane();
        act_terminal = new javax.swing.JTable();
        button_stop = new javax.swing.JButton();
        label_time = new javax.swing.JLabel();
        jLabel1 = new javax.swing.JLabel();

        setDefaultCloseOperation(javax.swing.WindowConstants.EXIT_ON_CLOSE);
        setTitle("Sensory Hub Simulator");
        setName("Sensory Hub Simulator"); // NOI18N

        check_FORCEbed.setText("Sensor 1 (Press Bed)");
        check_FORCEbed.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                check_FORCEbedActionPerformed(evt);
            }
        });

        check_FORCEchair.setText("Sensor 2 (Press Chair)");

        check_PIRkicthen.setText("Sensor 4 (PIR K)");
        check_PIRkicthen.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                check_PIRkicthenActionPerformed(evt);
            }
        });

        check_PIRroom.setText("Sensor 3 (PIR ROOM)");

        check_RFIDplate.setText("Sensor 5 (RFID Plate)");

        // Rows 0..3 receive activities 1..4 of the conditional file, in this order. The initial
        // statuses are replaced after the first tick.
        act_terminal.setModel(new javax.swing.table.DefaultTableModel(
                new Object[][]{
                    {"Sleep Int", "FALSE"},
                    {"Sleep Core", "TRUE"},
                    {"Eating Int", "FALSE"},
                    {"Eating Core", "FALSE"}
                },
                new String[]{
                    "Activity", "Status"
                }
        ));
        jScrollPane1.setViewportView(act_terminal);

        button_stop.setText("Stop Simulation");
        button_stop.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                stopt_button_pressed(evt);
            }
        });

        jLabel1.setIcon(new javax.swing.ImageIcon(getClass().getResource("/main/background.png"))); // NOI18N

        javax.swing.GroupLayout layout = new javax.swing.GroupLayout(getContentPane());
        getContentPane().setLayout(layout);
        layout.setHorizontalGroup(
                layout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
                .addGroup(layout.createSequentialGroup()
                        .addContainerGap()
                        .addComponent(jLabel1, javax.swing.GroupLayout.PREFERRED_SIZE, 552, javax.swing.GroupLayout.PREFERRED_SIZE)
                        .addContainerGap(javax.swing.GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE))
                .addGroup(javax.swing.GroupLayout.Alignment.TRAILING, layout.createSequentialGroup()
                        .addContainerGap(javax.swing.GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                        .addGroup(layout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
                                .addComponent(label_time, javax.swing.GroupLayout.PREFERRED_SIZE, 142, javax.swing.GroupLayout.PREFERRED_SIZE)
                                .addGroup(layout.createSequentialGroup()
                                        .addGroup(layout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
                                                .addComponent(check_FORCEbed)
                                                .addComponent(check_RFIDplate)
                                                .addComponent(check_FORCEchair)
                                                .addComponent(check_PIRroom)
                                                .addComponent(check_PIRkicthen))
                                        .addGroup(layout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
                                                .addGroup(layout.createSequentialGroup()
                                                        .addGap(86, 86, 86)
                                                        .addComponent(button_stop))
                                                .addGroup(layout.createSequentialGroup()
                                                        .addGap(18, 18, 18)
                                                        .addComponent(jScrollPane1, javax.swing.GroupLayout.PREFERRED_SIZE, 316, javax.swing.GroupLayout.PREFERRED_SIZE)))))
                        .addGap(61, 61, 61))
        );
        layout.setVerticalGroup(
                layout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
                .addGroup(layout.createSequentialGroup()
                        .addContainerGap()
                        .addGroup(layout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
                                .addGroup(layout.createSequentialGroup()
                                        .addComponent(jScrollPane1, javax.swing.GroupLayout.PREFERRED_SIZE, 110, javax.swing.GroupLayout.PREFERRED_SIZE)
                                        .addGap(12, 12, 12)
                                        .addComponent(button_stop))
                                .addGroup(layout.createSequentialGroup()
                                        .addComponent(check_FORCEbed)
                                        .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.UNRELATED)
                                        .addComponent(check_FORCEchair)
                                        .addGap(6, 6, 6)
                                        .addComponent(check_PIRroom)
                                        .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED)
                                        .addComponent(check_PIRkicthen)
                                        .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.UNRELATED)
                                        .addComponent(check_RFIDplate)
                                        .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.UNRELATED)
                                        .addComponent(label_time, javax.swing.GroupLayout.PREFERRED_SIZE, 26, javax.swing.GroupLayout.PREFERRED_SIZE)))
                        .addGap(18, 18, 18)
                        .addComponent(jLabel1, javax.swing.GroupLayout.PREFERRED_SIZE, 300, javax.swing.GroupLayout.PREFERRED_SIZE)
                        .addContainerGap())
        );

        pack();
    }// </editor-fold>//GEN-END:initComponents

    private void check_FORCEbedActionPerformed(java.awt.event.ActionEvent evt) {//GEN-FIRST:event_check_FORCEbedActionPerformed
    }//GEN-LAST:event_check_FORCEbedActionPerformed

    private void check_PIRkicthenActionPerformed(java.awt.event.ActionEvent evt) {//GEN-FIRST:event_check_PIRkicthenActionPerformed
    }//GEN-LAST:event_check_PIRkicthenActionPerformed

    private void stopt_button_pressed(java.awt.event.ActionEvent evt) {//GEN-FIRST:event_stopt_button_pressed
        // The while loop in main never ends on its own. Exiting here, or closing the window with
        // EXIT_ON_CLOSE, is what stops it.
        System.exit(0);
    }//GEN-LAST:event_stopt_button_pressed

    /**
     * @param args the command line arguments
     * @throws java.lang.Exception
     */
    public static void main(String[] args) throws Exception {

        createDataBase();
        //Creating variable day
        String day;
        Calendar cal = Calendar.getInstance();
        // The result is "yy-MM-dd" once the colons are replaced. The loop recomputes the day
        // before using it.
        SimpleDateFormat sdf = new SimpleDateFormat("yy:MM:dd");
        day = sdf.format(cal.getTime());
        day = day.replace(":", "-");
        String conditionalMatrix = FileDataManager.bigFilesAsString("conditionalFile.txt");

        DataBaseSource.init("database.prop.txt");
        Connection conn = DataBaseSource.getConnection();
//Creating a connection and a statement used to insert the sensor status in the loop below.
        Statement stat = conn.createStatement();

//Setting the Look and Feel of the GUI
        try {
            for (javax.swing.UIManager.LookAndFeelInfo info : javax.swing.UIManager.getInstalledLookAndFeels()) {
                // If Nimbus is not installed, the default look and feel stays in place.
                if ("Nimbus".equals(info.getName())) {
                    javax.swing.UIManager.setLookAndFeel(info.getClassName());
                    break;
                }
            }
        } catch (ClassNotFoundException ex) {
            java.util.logging.Logger.getLogger(recognizeIntentionDEMO_V1.class.getName()).log(java.util.logging.Level.SEVERE, null, ex);
        } catch (InstantiationException ex) {
            java.util.logging.Logger.getLogger(recognizeIntentionDEMO_V1.class.getName()).log(java.util.logging.Level.SEVERE, null, ex);
        } catch (IllegalAccessException ex) {
            java.util.logging.Logger.getLogger(recognizeIntentionDEMO_V1.class.getName()).log(java.util.logging.Level.SEVERE, null, ex);
        } catch (javax.swing.UnsupportedLookAndFeelException ex) {
            java.util.logging.Logger.getLogger(recognizeIntentionDEMO_V1.class.getName()).log(java.util.logging.Level.SEVERE, null, ex);
        }

        //Creating and showing the form
        EventQueue.invokeAndWait(new Runnable() {
            public void run() {
                new recognizeIntentionDEMO_V1().setVisible(true);
            }
        });

        sdf = new SimpleDateFormat("HH:mm:ss");
        // The loop writes one row per second. Two ticks in the same second would break the (date,
        // time) primary key. That insert then throws, and the table is not updated on that tick.
        while (true) {
//Creating the time variable; it will be updated inside the while loop together with the time textfield
            try {
                // An interrupt only shortens the wait, and the loop continues.
                Thread.sleep(1000);
            } catch (InterruptedException ex) {
            }
            boolean s1 = check_FORCEbed.isSelected();
            boolean s2 = check_FORCEchair.isSelected();
            boolean s3 = check_PIRroom.isSelected();
            boolean s4 = check_PIRkicthen.isSelected();
            boolean s5 = check_RFIDplate.isSelected();
            cal = Calendar.getInstance();
            // The date is recomputed on every tick so that rows written after midnight carry the
            // new date.
            day = new SimpleDateFormat("yy-MM-dd").format(cal.getTime()); // the date goes on past midnight
            String time = sdf.format(cal.getTime());
            EventQueue.invokeAndWait(() -> label_time.setText("Time=" + time));

            try {
//Creating the command string
                String command = "INSERT INTO envstatus VALUES('" + day + "','" + time + "'," + s1 + "," + s2 + "," + s3 + "," + s4 + "," + s5 + ");";
                //Executing query
                stat.execute(command);

                // This is called after the insert so the current second is inside the frame.
                String list_of_activities = getActivity(conditionalMatrix, day, time);
                //Each line reads "activity N status <result>"; the fourth token of each line is the status
                StringTokenizer list_of_activities_tokenizer = new StringTokenizer(list_of_activities);
                // Three tokens are skipped before each status. Fewer than four result lines
                // throws, and the catch below only prints it. Lines after the fourth are ignored.
                list_of_activities_tokenizer.nextToken();
                list_of_activities_tokenizer.nextToken();
                list_of_activities_tokenizer.nextToken();
                showResult(list_of_activities_tokenizer.nextToken(), 0);
                list_of_activities_tokenizer.nextToken();
                list_of_activities_tokenizer.nextToken();
                list_of_activities_tokenizer.nextToken();
                showResult(list_of_activities_tokenizer.nextToken(), 1);
                list_of_activities_tokenizer.nextToken();
                list_of_activities_tokenizer.nextToken();
                list_of_activities_tokenizer.nextToken();
                showResult(list_of_activities_tokenizer.nextToken(), 2);
                list_of_activities_tokenizer.nextToken();
                list_of_activities_tokenizer.nextToken();
                list_of_activities_tokenizer.nextToken();
                showResult(list_of_activities_tokenizer.nextToken(), 3);
            } catch (Exception e) {
                System.out.println(e);
            }

        }
    }
//<editor-fold defaultstate="collapsed" desc="Generated Code">
// Variables declaration - do not modify
public static javax.swing.JTable act_terminal;
    private javax.swing.JButton button_stop;
    /**
     * These fields are static so that the static main loop can read them. They are null until
     * initComponents runs.
     */
    public static javax.swing.JCheckBox check_FORCEbed;
    public static javax.swing.JCheckBox check_FORCEchair;
    public static javax.swing.JCheckBox check_PIRkicthen;
    public static javax.swing.JCheckBox check_PIRroom;
    public static javax.swing.JCheckBox check_RFIDplate;
    private javax.swing.JLabel jLabel1;
    private javax.swing.JScrollPane jScrollPane1;
    public static javax.swing.JLabel label_time;
    // End of variables declaration//GEN-END:variables
//</editor-fold>
}
