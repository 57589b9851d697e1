package main;

import java.util.StringTokenizer;

import support.FileDataManager;

/*
 * This code merges contiguous entries of the same activity in the annotation files
 * and replaces them with one entry.
 * It also creates the activity and duration (in minutes) lists of the entries,
 * since they will be used to create an FFT like input file
 */

public class createFFTinputFile {    
    /**
     * For annotation1..13, skips two header lines, then reads entries as line pairs. The start
     * line holds the activity number and start time, and the end line holds the end time in its
     * third field. An odd number of remaining lines throws.
     */
    public static void main( String[] args ) throws Exception {
        String datapath = "166A\\day5\\data\\";
        String filename;
        for (int fileNumber = 1; fileNumber <= 13 ; fileNumber++){
        
            // creating arrays, in order to keep merged entries.
            Double[] ac_array;
            Double[] duration_array;
            
            int array_acc = 0;
            filename = "annotation"+fileNumber+".txt";
            System.out.println(filename);

            String annotationData = FileDataManager.bigFilesAsString(datapath+filename);
            StringTokenizer fileTokenizer = new StringTokenizer (annotationData,"\n");
            // Sized by total line count, which exceeds the number of entries, so indexes never
            // overflow.
            ac_array = new Double[fileTokenizer.countTokens()];
            duration_array = new Double[fileTokenizer.countTokens()];
            
            StringBuffer ac_list = new StringBuffer();
            StringBuffer duration_list = new StringBuffer();
            
            //ignore first two line
            fileTokenizer.nextToken();        
            fileTokenizer.nextToken();

            int past_ac = -1;
            while ( fileTokenizer.hasMoreTokens() ){
                // creating first array ===>> ac
                StringTokenizer lineTokenizer = new StringTokenizer (fileTokenizer.nextToken(),"\t");
                lineTokenizer.nextToken();//ignore the first string in line
                int ac_number = Integer.parseInt(lineTokenizer.nextToken());
                String start_time = lineTokenizer.nextToken().replaceAll("(\\r|\\n)","");

                lineTokenizer = new StringTokenizer (fileTokenizer.nextToken(),"\t");
                lineTokenizer.nextToken();//ignore  the first string in line
                lineTokenizer.nextToken();//ignore  the second string in line
                String end_time = lineTokenizer.nextToken().replaceAll("(\\r|\\n)","");

                //creating a second array ===>> duration in minutes
                double duration = FileDataManager.getMinute(FileDataManager.subTime(end_time, start_time));

                //removing consequent activities
                if (ac_number == past_ac){
                    array_acc--;
                    duration_array[array_acc] += duration;
                }
                else {
                    ac_array[array_acc] = (double) ac_number;
                    duration_array[array_acc] = duration;
                }
                array_acc++;
                past_ac = ac_number;
            }
            // array_acc now points past the last entry. With no entries it becomes -1 and both
            // files stay empty.
            array_acc--;
            
            for (int i=0; i<=array_acc; i++){
                ac_list.append(ac_array[i]+"\t");
                duration_list.append(duration_array[i]+"\t");
            }

            // Output names are offset by 15, so annotation1 gives a16.csv and d16.csv.
            filename = "a"+(fileNumber+15);
            System.out.println(filename);
            FileDataManager.createFile(filename, "csv", ac_list.toString());

            filename = "d"+(fileNumber+15);
            System.out.println(filename);
            FileDataManager.createFile(filename, "csv", duration_list.toString());
        }
    }
}
