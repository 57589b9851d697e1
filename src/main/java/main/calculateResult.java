package main;

import java.sql.Connection;
import java.sql.ResultSet;
import java.sql.Statement;

import support.DataBaseSource;

/*
 * This class calculates the recognition accuracy of one activity for one day by counting
 * the entries where the annotation differs from the recognized activity.
 * In order to run it properly, a database connection needed.
 */

public class calculateResult {  
    public static void main( String[] args ) throws Exception {
        
        DataBaseSource.init("database.prop.txt");  
        Connection conn = DataBaseSource.getConnection();
        Statement stat = conn.createStatement();
        
        String day = "1-1-1";
        int activity_number = 6;
        
        // The total is taken from activity1 and the errors from activityN, so both tables must
        // hold the same timestamps for the ratio to hold.
        String command = "select count(time) from activity1 where date= '" + day + "' ";
        ResultSet result = stat.executeQuery(command);
        result.next();
        double total_data = result.getInt(1);
        total_data -=20; // 20 data points are omitted from the total
        System.out.println(total_data);
                
        // Rows where annotation or activity is NULL are not counted, since <> on NULL is not true.
        command = "select count(time) from activity"+activity_number+" where date= '" + day + "' and (activity"+activity_number+".annotation <> activity"+activity_number+".activity)";
        result = stat.executeQuery(command);
        result.next();
        double error_data = result.getInt(1);
        System.out.println(error_data);
        
        // For example, 100 rows give a total of 80, and 8 errors give 100 - 10 = 90. With 20 or
        // fewer rows the divisor is zero or negative, and the double result is infinite, NaN or
        // meaningless.
        double accuracy = 100-((error_data*100)/(total_data));
        System.out.println(accuracy);
        conn.close();
    }
}
