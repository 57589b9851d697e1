/*
 * Builds the mav.envstatus table from sensors.csv. Date and time form the primary key. Each
 * nonblank first field of a sensors.csv line becomes a nullable FLOAT column named S plus that id.
 * A final activityID integer column follows the sensor columns. An existing table is only
 * reported; any other SQL error propagates.
 */
package main;

import java.sql.Connection;
import java.sql.SQLException;
import java.sql.Statement;
import java.util.StringTokenizer;

import support.DataBaseSource;
import support.FileDataManager;

public class createDataBase_mav {

    public static void main(String[] args) throws Exception {

        //Connection Process
        DataBaseSource.init("MAVdatabase.prop.txt");
        Connection conn = DataBaseSource.getConnection();
        Statement stat = conn.createStatement();

        // Reading MAV sensor information from respective file.
        String datapath = "adl_dataset\\mavhome\\subject1\\";
        String filename = "sensors.csv";
        String schemaName = "mav";
        String envData = FileDataManager.bigFilesAsString(datapath + filename);
        // Splits on carriage return only, so each following "\n" stays at the start of the next
        // token and is stripped below.
        StringTokenizer fileTokenizer = new StringTokenizer(envData, "\r");

        // Creating envstatus table with header for sensors
        String sensor_creation_command = "CREATE TABLE `" + schemaName + "`.`envstatus` ( `date` DATE NOT NULL,`time` TIME NOT NULL,";
        while (fileTokenizer.hasMoreTokens()) {
            StringTokenizer lineTokenizer = new StringTokenizer(fileTokenizer.nextToken(), ",");
            // Only the first comma-separated field is used; a line starting "12," adds column
            // `S12`.
            String sensor_id = lineTokenizer.nextToken().replaceAll("(\\r|\\n)", "");
            // Skips tokens that are empty after stripping, such as the lone "\n" after the final
            // "\r".
            if (sensor_id.equals("")) {
                continue;
            }
            sensor_creation_command += "`S" + sensor_id + "` FLOAT NULL,";
        }
        // Added after the loop, so activityID is always the last column.
        sensor_creation_command += "`activityID` INT NULL,";
        sensor_creation_command += "PRIMARY KEY (`date`, `time`)) ;";
        System.out.println(sensor_creation_command);

        //envstatus table creation statement
        try {
            stat.execute(sensor_creation_command);
        } catch (SQLException e) {
            // SQLState 42S01 is the standard state for an already existing base table.
            if (!"42S01".equals(e.getSQLState())) throw e; // any other failure than an existing table
            System.out.println("database alredy exist");
        }
        conn.close();

    }
}
