package main;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.util.StringTokenizer;

import support.DataBaseSource;
import support.FileDataManager;

/**
 * this class updates the database for the given data generation
 */
public class updateDataBase_mav {

    public static void main(String[] args) throws Exception {

        // set up the database connection
        DataBaseSource.init("MAVdatabase.prop.txt");
        Connection conn = DataBaseSource.getConnection();

        // read the activity time intervals of the subject from the mavhome csv file
        String datapath = "adl_dataset\\mavhome\\subject1\\";
        String filename = "activities_data.csv"; 

        int numberOfDataItemsPerSensor = 3;
        int maxNumOfSensors = 80;
        // create an matrix of sensor data to be stored in the database
        String[][] dataMatrix = new String[numberOfDataItemsPerSensor][9999];


        // initialize the containers
        for (int i = 0; i < numberOfDataItemsPerSensor; i++) {
            for (int j = 0; j < maxNumOfSensors; j++) {
                dataMatrix[i][j] = "--";
            }
        }

        // read in the states of the sensors
        // first read in the env data into a single string
        String envData;
        envData = FileDataManager.bigFilesAsString(datapath + filename);

        // now put that into a string tokenizer (tokenizeing by line)
        StringTokenizer fileTokenizer = new StringTokenizer(envData, "\n");
        //now walk through each block of environment data and put it into the database
        // each block has five lines: date, sensor ids, an ignored line, start times, end times
        while (fileTokenizer.hasMoreTokens())
        {
            StringTokenizer lineTokenizer;

            // get the date of the data block
            lineTokenizer = new StringTokenizer(fileTokenizer.nextToken(), ",");
            lineTokenizer.nextToken();
            String day = lineTokenizer.nextToken().replaceAll("(\\r|\\n)", "");
            day = FileDataManager.getDBtimeformat(day);

            // read in the second line of data values: sensor numbers
            int sensor_number = 0;
            lineTokenizer = new StringTokenizer(fileTokenizer.nextToken(), ",");
            while (lineTokenizer.hasMoreTokens()) {
                dataMatrix[0][sensor_number] = lineTokenizer.nextToken().replaceAll("(\\r|\\n)", "");
                sensor_number++;
            }


            // skip the third line, then read in the start times
            fileTokenizer.nextToken();
            sensor_number = 0;
            lineTokenizer = new StringTokenizer(fileTokenizer.nextToken(), ",");
            while (lineTokenizer.hasMoreTokens()) {
                dataMatrix[1][sensor_number] = lineTokenizer.nextToken().replaceAll("(\\r|\\n)", "");
                sensor_number++;
            }

            // read in the end times
            sensor_number = 0;
            lineTokenizer = new StringTokenizer(fileTokenizer.nextToken(), ",");
            while (lineTokenizer.hasMoreTokens()) {
                dataMatrix[2][sensor_number] = lineTokenizer.nextToken().replaceAll("(\\r|\\n)", "");
                sensor_number++;
            }

            // we now have for every sensor id, the starttime and the endtime
            for (int j = 0; j < sensor_number; j++) {
                String sensor_id = dataMatrix[0][j];
                String start_time = dataMatrix[1][j];
                String end_time = dataMatrix[2][j];
                String column = "`S" + sensor_id.replace("`", "``") + "`";
                PreparedStatement command;
                command = conn.prepareStatement("update envstatus set " + column + " = 1 where (date = ? and ( time >= ? and time < ? ))");
                command.setString(1, day);
                command.setString(2, start_time);
                command.setString(3, end_time);
                command.execute();
                command.close();
                command = conn.prepareStatement("update envstatus set " + column + " = 0 where (date = ? and (  time = ? ))");
                command.setString(1, day);
                command.setString(2, end_time);
                command.execute();
                command.close();
            }
        }
        conn.close();
    }
}
