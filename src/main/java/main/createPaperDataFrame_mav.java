package main;

import java.sql.Connection;
import java.sql.ResultSet;
import java.sql.ResultSetMetaData;
import java.sql.Statement;

import support.DataBaseSource;
import support.FileDataManager;

public class createPaperDataFrame_mav {

    /**
     * Writes one file per matching day, <activityID>-<n>.csv, with n counting days from 1 in date
     * order.
     */
    public static void main(String[] args) throws Exception {

        //Connection Process
        DataBaseSource.init("MAVdatabase.prop.txt");
        Connection conn = DataBaseSource.getConnection();
        Statement stat = conn.createStatement();
        Statement stat2 = conn.createStatement();

        //Query Variables
        String activityID = "70";
        String varlist = "";
        boolean isHeader = true;
        //format: xx:xx:xx - hour:min:sec
        String frame_size = "00:00:05";
        // which days should be used or ommited from analysis
        String daysOff = "(date <> '' )";
        daysOff = " (date <> '2003-03-28' )";
        
        
        //Query find which days with the given activity ID
        String command = "select distinct(date) from envstatus where activityID=" + activityID + " and " +daysOff+" order by date";
        // Rows with NULL activityID never match.
        ResultSet result = stat.executeQuery(command);
        
        int dataCounter = 0;

        // iterating all days with the given activity ID
        while (result.next()) {
            dataCounter++;
            String day = result.getString(1);
            StringBuffer finalData = new StringBuffer();
            isHeader = true;
            System.out.println("Generating data for day " + day);

            //Finding last timestamp
            command = "select max(time) from envstatus where activityID=" + activityID + " and date='" + day + "' order by time";
            ResultSet result2 = stat2.executeQuery(command);
            result2.next();
            String max_time = result2.getString(1);
            // The window is widened by 00:03:00 after the last and before the first labeled
            // timestamp of the day.
            max_time = FileDataManager.addTime(max_time, "00:03:00");

            //Finding first timestamp
            command = "select min(time) from envstatus where activityID=" + activityID + " and date='" + day + "' order by time";
            result2 = stat2.executeQuery(command);
            result2.next();
            String min_time = result2.getString(1);
            min_time = FileDataManager.subTime(min_time, "00:03:00");

            //number of columns in the envstatus table
            command = "SELECT COUNT(*) FROM INFORMATION_SCHEMA.COLUMNS WHERE table_schema = 'mav' AND table_name = 'envstatus'";
            result2 = stat2.executeQuery(command);
            result2.next();
            // The last column index is taken as activityID, matching the column order
            // createDataBase_mav creates.
            int col_number = result2.getInt(1);

            command = "select * from envstatus where (date='" + day + "' and time = '" + min_time + "') order by time";
            // Only its metadata is used; an empty result still provides the labels.
            result2 = stat2.executeQuery(command);
            result2.next();
            
            String start_frame = min_time;
            String end_frame = FileDataManager.addTime(start_frame, frame_size);
            String frame_condition = "";

            //Executes one times; in order to create header line
            if (isHeader) {
                //printing column names (sensor names for example: S1,S2... "Time")
                ResultSetMetaData metaData = result2.getMetaData();

                //Getting col names from metadata
                varlist = " date,time";
                //first two columns are date,time
                for (int i = 1; i <= col_number; i++) {
                    String var_label = metaData.getColumnLabel(i);
                    
                    // setting SUM of sensors
                    if (i != 1 && i != 2 && i != col_number) {
                        // The select list is date, time, SUM of every sensor, then activityID,
                        // keeping table positions so index i below reads the same column.
                        varlist += ",SUM(" + var_label + ")";
                    }

                    if (i == 1 || i == 2) {
                        continue;
                    }
                    //filling header line
                    var_label += "\t";                
                    finalData.append(var_label);
                }
                varlist += ",activityID ";
                finalData.append("\n");
                
                //Header line created
                isHeader = false;
            }

            //This loop takes each frame values of a day
            while (!(FileDataManager.isDeltaTimePositive(max_time, start_frame))) {

                frame_condition = " and (time >= '" + start_frame + "' and time < '" + end_frame + "' )";
                command = "select " + varlist + " from envstatus where ( date = '" + day + "' " + frame_condition + " ) order by time";
                
                result2 = stat2.executeQuery(command);
                // An aggregate without GROUP BY always returns a row. An empty frame gives NULL
                // sums, which are written as 0.
                result2.next();
                
                //putting frame values for a day into buffer
                for (int i = 3; i <= col_number; i++) {

                    String cel_data = result2.getString(i);
                    if (i == col_number) {
                        // Binary label: the target activityID stays, and any other value or none
                        // becomes 0.
                        if ((cel_data == null) || (!cel_data.equals(activityID))) {
                            cel_data = "0";
                        } //for AC class transformation
                        cel_data += "\t";
                    } else {
                        if (cel_data == null) {
                            cel_data = "0";
                        }
                        cel_data += "\t";
                    }

                    finalData.append(cel_data);
                }
                finalData.append("\n");
                
                start_frame = end_frame;
                end_frame = FileDataManager.addTime(start_frame, frame_size);
            }
            String filename = activityID + "-" + dataCounter;
            FileDataManager.createFile(filename, "csv", finalData.toString());
        }
        conn.close();
    }
}
