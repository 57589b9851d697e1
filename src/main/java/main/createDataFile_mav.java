/*
 * Converts activities_data.csv into the tab-separated event file mavData.txt, starting with a
 * header line. The input is consumed in groups of five lines: a line whose second field is the
 * day, then a line of sensor ids, then a skipped line, then a line of on times and a line of off
 * times. For each sensor position it writes an "on" row with value 1 and an "off" row with value
 * 0, each carrying the sensor id and the day. A three-row matrix holds the current group and is
 * overwritten in place for each group.
 */
package main;

import java.util.StringTokenizer;

import support.FileDataManager;

public class createDataFile_mav {

    public static void main(String[] args) throws Exception {
        String datapath = "adl_dataset\\mavhome\\subject1\\";
        String filename = "activities_data.csv";
        StringBuffer finalData = new StringBuffer();
        finalData.append("date \t SensorNumber \t SensorData \t Day \n");
        // Row 0 holds ids, row 1 on times, row 2 off times, and each group overwrites its leading
        // columns.
        String[][] dataMatrix = new String[3][9999];
        for (int i = 0; i < 3; i++) {
            for (int j = 0; j < 80; j++) {
                dataMatrix[i][j] = "--";
            }
        }
        String envData = FileDataManager.bigFilesAsString(datapath + filename);
        // Empty lines are dropped, so they do not shift the grouping; a line count that is not a
        // multiple of five throws NoSuchElementException.
        StringTokenizer fileTokenizer = new StringTokenizer(envData, "\n");
        while (fileTokenizer.hasMoreTokens()) {
            StringTokenizer lineTokenizer = new StringTokenizer(fileTokenizer.nextToken(), ",");
            lineTokenizer.nextToken();
            // The first field is ignored and the second is the day.
            String day = lineTokenizer.nextToken().replaceAll("(\\r|\\n)", "");
            int sensor_number = 0;
            lineTokenizer = new StringTokenizer(fileTokenizer.nextToken(), ",");
            while (lineTokenizer.hasMoreTokens()) {
                dataMatrix[0][sensor_number] = lineTokenizer.nextToken().replaceAll("(\\r|\\n)", "");
                sensor_number++;
            }
            // The third line of each group is skipped.
            fileTokenizer.nextToken();
            sensor_number = 0;
            lineTokenizer = new StringTokenizer(fileTokenizer.nextToken(), ",");
            while (lineTokenizer.hasMoreTokens()) {
                dataMatrix[1][sensor_number] = lineTokenizer.nextToken().replaceAll("(\\r|\\n)", "");
                sensor_number++;
            }
            sensor_number = 0;
            lineTokenizer = new StringTokenizer(fileTokenizer.nextToken(), ",");
            while (lineTokenizer.hasMoreTokens()) {
                dataMatrix[2][sensor_number] = lineTokenizer.nextToken().replaceAll("(\\r|\\n)", "");
                sensor_number++;
            }
            //creating time,sensorID,isOn,day lines
            for (int j = 0; j < sensor_number; j++) {
                String sensor_id = dataMatrix[0][j];
                String sensor_time = dataMatrix[1][j];
                String sensor_data = "1";
                String dataToInsert = sensor_time + "\t"
                        + sensor_id + "\t"
                        + sensor_data + "\t"
                        + day + "\n";
                finalData.append(dataToInsert);

                sensor_time = dataMatrix[2][j];
                sensor_data = "0";
                dataToInsert = sensor_time + "\t"
                        + sensor_id + "\t"
                        + sensor_data + "\t"
                        + day + "\n";
                finalData.append(dataToInsert);
            }
        }
        FileDataManager.createFile("mavData", "txt", finalData.toString());
    }
}
