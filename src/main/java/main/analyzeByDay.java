/*
 * Fills in recognized activities for one fixed day. For each timestamp in activity1, in time
 * order, it runs the recognizer with a 9-second window ending there. It writes every activity's
 * outcome as 1 or 0 into the activity column of the matching activityN row. The N-th result line
 * goes to table activityN, so the condition file order must match the table numbering. A second
 * statement issues the updates because the outer result set is still open.
 */
package main;

import java.sql.Connection;
import java.sql.ResultSet;
import java.sql.Statement;
import java.util.StringTokenizer;

import support.DataBaseSource;

/*
 * Runs the activity recognition for every time stamp of one day and writes the
 * recognized result (1 or 0) into the activity column of each activity table.
 */

public class analyzeByDay {    
    public static void main( String[] args ) throws Exception {
        
        // The recognizer opens its own connection, released by s1.close() at the end.
        ActivityRecognitionSystem1 s1 = new ActivityRecognitionSystem1("conditionalFile.txt");
        DataBaseSource.init("database.prop.txt");  
        Connection conn = DataBaseSource.getConnection();
        Statement stat = conn.createStatement();
        Statement statUpdate = conn.createStatement();
        String day = "1-1-1";
        String command = "select * from activity1 where date= '" + day + "' order by time";
        ResultSet result = stat.executeQuery(command);
        
        while (result.next()){
            // Column 2 of activity1 is the time; it is both the window end and the update key.
            String end_frame = result.getString(2);
            StringTokenizer recognizedAct = new StringTokenizer(s1.getUserActivity(end_frame, day, 9),"\n");
            
            int activity_ID = 0;
            while (recognizedAct.hasMoreTokens()){
                String endFrameResult = recognizedAct.nextToken();
                activity_ID++;
                String updateResult = "na";
                // The recognizer only returns "true" or "false", so every result maps to 1 or 0.
                if (endFrameResult.equals("false")){
                    updateResult = "0";
                }
                else {
                    updateResult = "1";
                }
                // If activityN has no row for this date and time, the update changes nothing.
                command = "update activity" + activity_ID + " set `activity`=" + updateResult + " where (date = '" + day + "' and time = '" + end_frame +"') ;";
                statUpdate.execute(command);
                System.out.println(command);
            }
        }
        result.close();
        stat.close();
        statUpdate.close();
        conn.close();
        s1.close();
    }
}
