package main;

import java.sql.Connection;
import java.sql.ResultSet;
import java.sql.ResultSetMetaData;
import java.sql.Statement;

import support.DataBaseSource;
import support.FileDataManager;

/*
 * Creates leave one day out data files. For each left out day, a file is written
 * which contains the data of all other days with the given activity ID.
 * Each line contains the sensor sums (S1,S2 column for each sensor) of one
 * time frame and the activity ID (0 for any other activity).
 */
public class createPaperDataFrameLO_mav {

    /**
     * For each k in 1..numberOfDays, builds one training file with every matching day except the
     * k-th in date order, named <activityID>LO<k>.csv. If fewer days match, the last files hold
     * all days.
     */
    public static void main(String[] args) throws Exception {

        //Connection Process
        DataBaseSource.init("MAVdatabase.prop.txt");
        Connection conn = DataBaseSource.getConnection();
        Statement stat = conn.createStatement();
        Statement stat2 = conn.createStatement();

        //Query Variables
        String activityID = "20";
        String varlist = "";
        //format: xx:xx:xx - hour:min:sec
        String frame_size = "00:00:05";
          String daysOff = "(date <> '' )";

        daysOff = " ( date <> '2003-03-27' and date <> '2003-04-02' and date <> '2003-04-03' and date <> '2003-04-06' and date <> '2003-04-07' ) ";
        
        int numberOfDays = 7;
        
        //create leave one day out dataframe for each day 
        for(int leaveOutDay = 1 ; leaveOutDay <= numberOfDays; leaveOutDay++){
            
        //This StringBuffer keeps all days data except leave out day data (train data)
        StringBuffer allDaysData = new StringBuffer();
        
        //Query find which days with the given activity ID
        String command = "select distinct(date) from envstatus where activityID=" + activityID + " and " +daysOff+" order by date";
        // Queried again for each k. dayCounter relies on this date order to pick the left-out day.
        // Rows with NULL activityID never match.
        ResultSet result = stat.executeQuery(command);
        
        int dayCounter = 0;
        boolean isHeader = true;
        System.out.println("Generating data Leaving out day " + leaveOutDay);

        // iterating all days with the given activity ID
        while (result.next()) {  

            //This StringBuffer contains one day data each time loop repeats
            //When a new day selected, data will be deleted and will be added to all days data 
            StringBuffer oneDayData = new StringBuffer();
            
            //Information of the current day
            dayCounter++;
            String day = result.getString(1);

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
                        // The select list is date, time, SUM of every sensor, then activityID.
                        // This keeps the table's column positions, so index i below reads the same
                        // column.
                        varlist += ",SUM(" + var_label + ")";
                    }

                    if (i == 1 || i == 2) {
                        continue;
                    }
                    //filling header line
                    var_label += "\t";                
                    allDaysData.append(var_label);
                }
                varlist += ",activityID ";
                allDaysData.append("\n");
                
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
                        // becomes 0. activityID is not summed, so it comes from a single row of
                        // the frame.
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

                    oneDayData.append(cel_data);
                }
                oneDayData.append("\n");
                
                start_frame = end_frame;
                end_frame = FileDataManager.addTime(start_frame, frame_size);
            }
            // The left-out day is still computed but not added.
            if(leaveOutDay == dayCounter){
                continue;
            }
            allDaysData.append(oneDayData.toString());
        }
        String filename = activityID + "LO"+ leaveOutDay;
        FileDataManager.createFile(filename, "csv", allDaysData.toString());  
        }
        conn.close();
    }
}
