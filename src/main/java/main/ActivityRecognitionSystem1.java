/*
 * Loads a condition file and opens a database statement, then tests each activity's condition
 * against sensor averages over a time window. The first line of the file is skipped. Every later
 * line holds a 1-based activity index and a SQL condition separated by a tab. getUserActivity
 * averages every envstatus sensor column over the window ending at a given time, once per
 * activity, using that activity's condition as a HAVING clause. It returns one "true"/"false" line
 * per activity in index order, and close releases the connection.
 */
package main;

import java.sql.Connection;
import java.sql.ResultSet;
import java.sql.ResultSetMetaData;
import java.sql.Statement;
import java.util.StringTokenizer;

import support.DataBaseSource;
import support.FileDataManager;

/*
 * This is class implements a SQL version of conditional matrix method.
 * get user activity method executes a query which calculates average of given time frame
 * according to the activity list and if it passes the condition given in the conditional
 * matrix than returns true otherwise false. This code does not optimize for time
 */
public class ActivityRecognitionSystem1 {

    /**
     * Whole condition file text, tokenized twice by the constructor: once to count lines, once to
     * parse them.
     */
    String conditionalMatrix; 
    StringTokenizer lineTokenizer; 
    StringTokenizer fileTokenizer; 
    int activity_number;
    /**
     * Conditions indexed by activity index minus one; a slot no line names stays null.
     */
    String[] condition_list;
    
    Connection conn;
    Statement stat;
    String command;
    ResultSet result;
    ResultSetMetaData metaData;
    int number_of_sensors;
    
    public ActivityRecognitionSystem1 ( String conditionalFile ) throws Exception {  
        conditionalMatrix = FileDataManager.bigFilesAsString(conditionalFile);
        fileTokenizer = new StringTokenizer (conditionalMatrix,"\n");
        fileTokenizer.nextToken(); //ignore sensor line
        activity_number = 0;
        // StringTokenizer drops empty tokens, so blank lines are not counted as activities.
        while ( fileTokenizer.hasMoreTokens() ){
            fileTokenizer.nextToken();
            activity_number ++;
        }
        
        condition_list = new String[activity_number];
        // A fresh tokenizer is needed because the counting pass consumed the first one.
        fileTokenizer = new StringTokenizer (conditionalMatrix,"\n");
        fileTokenizer.nextToken();//ignore sensor line
        while(fileTokenizer.hasMoreTokens()){
            lineTokenizer = new StringTokenizer (fileTokenizer.nextToken(),"\t");
            
            int activity_index = Integer.parseInt(lineTokenizer.nextToken());
            // Indices in the file start at 1, so a line "3<tab>cond" fills slot 2; an index above
            // the line count throws ArrayIndexOutOfBoundsException.
            activity_index--;
            String condition_as_string= lineTokenizer.nextToken();
            // Strips a carriage return left by Windows line endings so it does not reach the SQL
            // text.
            condition_as_string = condition_as_string.replaceAll("(\\r|\\n)","");
            condition_list[activity_index] = condition_as_string;
        }
        
        DataBaseSource.init("database.prop.txt");  
        conn = DataBaseSource.getConnection();
        stat = conn.createStatement();
    }
    
    public String getUserActivity (String end_frame, String day, int activity_frame_size_int) throws Exception{
        // Only the seconds field is set, so the frame size is given in seconds, e.g. 9 gives
        // "00:00:9".
        String activity_frame_size = "00:00:"+activity_frame_size_int;
        String start_frame = FileDataManager.subTime(end_frame,activity_frame_size);
        
        String activity_frame ="( time >= '" + start_frame + "' and time <= '" + end_frame + "' )";  
        
        // Run only for its metadata; the rows are never read, and the column labels are available
        // even if no row matches.
        command = "select * from envstatus where date = '" + day + "' and time='"+start_frame+"'";
        result = stat.executeQuery(command);
        metaData = result.getMetaData();
        number_of_sensors = metaData.getColumnCount(); 

        String var_info = "min(date) as date,min(time) as time";
        // Columns 1 and 2 are taken as date and time; a table date,time,S1,S2 yields "min(date) as
        // date,min(time) as time,AVG(S1),AVG(S2)".
        for(int c = 3; c<=number_of_sensors; c++){ 
           var_info += ","+"AVG("+metaData.getColumnLabel(c)+")" ;
        }

        String activity_result = "";
        for(int j = 0; j<activity_number; j++){
            String condition = condition_list[j];
            // With no GROUP BY the whole window forms one group, so HAVING leaves at most one row.
            command = "select "+var_info+" from envstatus where date = '" + day + "' and " +  activity_frame + " having "+condition +" order by time";
            result = stat.executeQuery(command);
            // next() is true exactly when the condition held for the window.
            activity_result += result.next()+"\n";
        } 
        return activity_result;
    }

    public void close() throws Exception {
        conn.close();
    }
}
