package support;

import java.io.FileInputStream;
import java.io.IOException;
import java.sql.Connection;
import java.sql.DriverManager;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Statement;
import java.util.Properties;

/**
 * this reads the jdbc settings from a properties file and hands out connections to that database.
 * it also fills the time tables and evaluates the recognition results of an activity.
 */
public class DataBaseSource {

    private static String driver;
    private static String url;
    private static String username;
    private static String password;

    public static void init(String fileName) throws IOException, ClassNotFoundException {
        Properties props = new Properties();
        FileInputStream in = new FileInputStream(fileName);
        props.load(in);
        in.close();

        driver = props.getProperty("jdbc.driver");
        url = props.getProperty("jdbc.url");
        username = props.getProperty("jdbc.username");
        password = props.getProperty("jdbc.password");

        Class.forName(driver);

    }
    
    public static void createDay(String day, int startHour, int startMinute, int maxHour, int maxMinute) throws Exception
    {
         // set up the database connection
        DataBaseSource.init("database.prop.txt");
        Connection conn = DataBaseSource.getConnection();
        Statement stat = conn.createStatement();
      
        int hour = startHour;
        int minute = startMinute;
        int second = 0;
        int maxSecond = 59;
        
        boolean stillDataLeft = true;
               
        // Add all the times
        while(stillDataLeft) {
            for (; minute < 60 && stillDataLeft ; minute++) {
                while(second<60 && stillDataLeft){
                
                String hour_as_String = Integer.toString(hour);
                String minute_as_String = Integer.toString(minute);
                String second_as_String = Integer.toString(second);
                                
                // add 0's to single digit values for time
                if(hour < 10){
                    hour_as_String = "0"+hour_as_String;
                }
                
                if(minute < 10){
                    minute_as_String = "0"+minute_as_String;
                }
                if (second < 10){
                    second_as_String = "0" + second_as_String;
                }
                
                String timeToInsert = hour_as_String+":"+minute_as_String+":"+second_as_String;
                String commandToInsert = "INSERT INTO envstatus (date,time) VALUES(" + "'" + day + "','" + timeToInsert + "');";
                stat.execute(commandToInsert);
                
                second++;
                
                if(hour == maxHour && minute == maxMinute && second > maxSecond)
                {
                    stillDataLeft = false;
                }
                
            }
                second = 0;
                
        } 
            minute = 0;
            hour++;
          
     }
        conn.close();
        
    }
    
    public static void createActivityDay(int activityNumber, String day, int startHour, int startMinute, int maxHour, int maxMinute) throws Exception
    {
        // set up the database connection
        DataBaseSource.init("database.prop.txt");
        Connection conn = DataBaseSource.getConnection();
        Statement stat = conn.createStatement();
      
        int hour = startHour;
        int minute = startMinute;
        int second = 0;
        int maxSecond = 59;
        
        boolean stillDataLeft = true;
        
        String table_name = "activity" + activityNumber;
        // Add all the times
        while(stillDataLeft) {
            for (; minute < 60 && stillDataLeft ; minute++) {
                while(second<60 && stillDataLeft){
                
                String hour_as_String = Integer.toString(hour);
                String minute_as_String = Integer.toString(minute);
                String second_as_String = Integer.toString(second);
                                
                // add 0's to single digit values for time
                if(hour < 10){
                    hour_as_String = "0"+hour_as_String;
                }
                
                if(minute < 10){
                    minute_as_String = "0"+minute_as_String;
                }
                if (second < 10){
                    second_as_String = "0" + second_as_String;
                }
                
                String timeToInsert = hour_as_String+":"+minute_as_String+":"+second_as_String;
                String commandToInsert = "INSERT INTO " + table_name + " VALUES(" + "'" + day + "','" + timeToInsert + "',0,0,0);";
                stat.execute(commandToInsert);
                
                second++;
                
                if(hour == maxHour && minute == maxMinute && second > maxSecond)
                {
                    stillDataLeft = false;
                }
                
            }
                second = 0;
                
        } 
            minute = 0;
            hour++;
          
     }
        conn.close();
    }
    
    

    public static Connection getConnection() throws SQLException {
        return DriverManager.getConnection(url, username, password);
    }
    
    public static void getAdlResults(String activity) throws Exception
    {

        System.out.println("start result analysis.....");
        
        DataBaseSource.init("database.prop.txt");
        Connection conn = DataBaseSource.getConnection();
        Statement stat = conn.createStatement();
        Statement statDay = conn.createStatement();
        
        String command;
        String day;
                
        double total_error_rate = 0;
        
        double number_of_days =0.0;
        
        String error_rate_file ="";
        String data_to_save;
        String filename;
        String time;
        String annotation;
        String recognized;
        String intention;
        
        command = "select distinct(date) from " + activity + " where date<>'2008-05-21' and date<>'2008-03-04' and date<>'2008-03-28' ";
        
            ResultSet resultDay = statDay.executeQuery(command);
            
            // edit one line for each day 
            
            error_rate_file = "Day \t error_rate(percent) \n";
            
            while (resultDay.next()){ //get every day
                 
            day = resultDay.getString(1);
            double error_value = 0.0;
            double error_rate;
            double optimal_value;
            
            // count how many times really happend ------------------------------
            command = "select count(time) from " + activity + " where (date = '" + day +"' and annotation=1 )";
            
            ResultSet result = stat.executeQuery(command);
            result.next(); 
            // given value, offset by 10
            optimal_value = result.getDouble(1) + 10;
            
            // count all times where intention or recognition is set without annotation
            command = "select count(time) from " + activity + " where ( date = '" + day +"' and annotation=0  and (intention=1 or activity=1) )";  
            result = stat.executeQuery(command);
            result.next();
            error_value +=  result.getDouble(1);
            
            // count all annotated times that were neither intended nor recognized
            command = "select count(time) from " + activity + " where ( date = '" + day +"' and annotation=1  and (intention=0 and activity=0) )";  
            result = stat.executeQuery(command);
            result.next();
            error_value +=  result.getDouble(1);
            
                error_rate = error_value /optimal_value * 100;
                
                // put error rate into a file, incusively --------------------------
                
                error_rate_file = error_rate_file + day + " \t " + error_rate + "\n";
                
                total_error_rate = total_error_rate + error_rate;
                
                number_of_days =number_of_days + 1.0;
                
                // save one day s values and ann results ---------------------
                    data_to_save = "Time \t Annotation \t Intention \t Recognized \n";
                    command = "select * from " + activity + " where date='" + day + "' order by time";
                    result = stat.executeQuery(command);
                    
                    while (result.next())
                    {
                        time = result.getString("time");
                        annotation  = result.getString("annotation");
                        intention = result.getString("intention");
                        recognized = result.getString("activity");
                        data_to_save= data_to_save + time + "\t" + annotation + "\t" + intention + "\t" + recognized + "\n";
                    }
                    
                    filename =day+"_data_"+activity;
                    FileDataManager.createFile(filename, "csv", data_to_save);
         
            }
           
            
            total_error_rate= total_error_rate/number_of_days;
            
            System.out.println("total recognition error for "+activity +" :  "+ total_error_rate);

                 error_rate_file = error_rate_file + "all-days \t" + total_error_rate;

                filename = "recognition_error_rate"+activity;
                FileDataManager.createFile(filename, "csv", error_rate_file);
                conn.close();
                
   
     }
}
