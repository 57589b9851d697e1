package main;

import java.sql.Connection;
import java.sql.SQLException;
import java.sql.Statement;
import java.util.StringTokenizer;

import support.DataBaseSource;
import support.FileDataManager;

/*
 * This code reads the number of sensor and creates date, time columns as primary key and S1,S2,...
 * columns for sensors. It also creates an activity table for each activity given in the configuration file
 * In order to run this class properly, a database must be placed in the computer and the connection should be create.
 * This connection information should be inserted to "database.prop.txt".
 */

public class createDataBase {    
    /**
     * Creates envstatus in schema test_real_time and one activityN table per configured activity.
     * Rerunning leaves existing tables in place.
     */
    public static void main( String[] args ) throws Exception {
        
        //Connection Process
        DataBaseSource.init("database.prop.txt");  
        Connection conn = DataBaseSource.getConnection();
        Statement stat = conn.createStatement();

        //Creating envstatus table which was getting the environment status information.
        
        //Reading the sensor information from the configuration file (number of sensor and number of activities)
        String schema_name = "test_real_time";
        String configData = FileDataManager.bigFilesAsString("configurationFile.txt");
        StringTokenizer fileTokenizer = new StringTokenizer(configData,"\n");
        
        int sensor_number = 0;
        int act_number = 0;
        int line_number = 0;
        
        // Values are read only from the first two lines, each a label followed by a number. Any
        // further lines are ignored.
        while (fileTokenizer.hasMoreElements()){
            line_number++;
            // The default delimiters include tab and carriage return, so CRLF lines parse the same
            // way.
            StringTokenizer lineTokenizer = new StringTokenizer(fileTokenizer.nextToken());
            
            if (line_number == 1){
               lineTokenizer.nextToken(); //ignore this string
               sensor_number = Integer.parseInt(lineTokenizer.nextToken()); 
            }
            else if (line_number == 2){
                lineTokenizer.nextToken(); //ignore this string
                act_number = Integer.parseInt(lineTokenizer.nextToken()); 
            }
        }
                
        // Creating sensors header for envstatus table
        String sensor_creation_command = "CREATE TABLE `"+schema_name+"`.`envstatus` ( `date` DATE NOT NULL,`time` TIME NOT NULL,";
        // Adds columns S1..Sn. Other classes read sensors from column 3 on, so date and time must
        // stay first. A sensor count of 0 gives a table with only date and time.
        for (int i=1; i<=sensor_number; i++){
            sensor_creation_command += "`S"+i+"` FLOAT NULL,"; 
        }
        // Allows one row per date and time.
        sensor_creation_command += "PRIMARY KEY (`date`, `time`)) ;";

                
        //Creating activity* tables for each defined  activity in the configuration file
        
        System.out.println("number of sensor is "+sensor_number);
        System.out.println("number of activities is "+act_number);
        System.out.println(sensor_creation_command);
        
        //envstatus creation statement
        try{
            stat.execute(sensor_creation_command);
        }
        catch (SQLException e){
            if (!"42S01".equals(e.getSQLState())) throw e; // any other failure than an existing table
            System.out.println("database alredy exist");
        }       
        
        for (int i = 1; i <= act_number; i++){
            // Not qualified by schema, so these tables go to the connection's default schema,
            // unlike envstatus.
            String activity_creation_command = "CREATE TABLE `activity"+i+"` (\n"+
                    "  `date` date NOT NULL,\n"+
                    "  `time` time NOT NULL,\n"+
                    "  `annotation` int(11) DEFAULT NULL,\n"+
                    "  `intention` int(11) DEFAULT NULL,\n"+
                    "  `activity` int(11) DEFAULT NULL,\n"+
                    "  PRIMARY KEY (`date`,`time`)\n"+
                    ")";
            System.out.println(activity_creation_command);       
            try{
                stat.execute(activity_creation_command);
            }
            catch(SQLException e){
                // Only an existing table is tolerated. Any other failure stops the run, and later
                // activity tables are not created.
                if (!"42S01".equals(e.getSQLState())) throw e;
                System.out.println(" Activity database alredy exist");
            }
        }
        
        conn.close();
    }
}
