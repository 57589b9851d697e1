package support;

import java.io.File;
import java.io.FileWriter;
import java.io.IOException;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.StringTokenizer;

/**
 * this reads and writes the data files of the programs and does the time arithmetic
 * on the HH:mm:ss times of the database.
 */
public class FileDataManager {

    // reads the whole file into one string, line ends unchanged. a \ in the path is a folder separator
    public static String bigFilesAsString(String fileName) throws IOException {
        // A \ becomes the platform separator, so dataset paths written with backslashes open on
        // any system. On Windows the path is unchanged.
        String path = fileName.replace('\\', File.separatorChar);
        // The bytes are decoded with the platform charset and kept as they are, so \r\n line ends
        // reach the caller.
        return new String(Files.readAllBytes(Paths.get(path)));
    }

    // writes name.extension into the working directory
    public static void createFile(String fileName, String extension, String content) throws IOException {
        // An existing file of that name is replaced, not appended to. The writer is closed, and so
        // flushed, even when the write throws.
        try (FileWriter writer = new FileWriter(fileName + "." + extension)) {
            writer.write(content);
        }
    }

    /**
     * The sum wraps at midnight: 23:59:00 plus 00:02:00 gives 00:01:00.
     */
    public static String addTime(String time, String delta) {
        return asTime(getSeconds(time) + getSeconds(delta));
    }

    public static String subTime(String time, String delta) {
        // A result before midnight wraps back: 00:00:30 minus 00:01:00 gives 23:59:30.
        return asTime(getSeconds(time) - getSeconds(delta));
    }

    public static double getMinute(String time) {
        // For example 01:30:30 is 5430 seconds, or 90.5 minutes.
        return getSeconds(time) / 60.0;
    }

    // true when the time to is later than the time from
    public static boolean isDeltaTimePositive(String from, String to) {
        // Equal times give false.
        return getSeconds(to) > getSeconds(from);
    }

    // a dataset date M/D/YYYY as the database's YYYY-MM-DD
    public static String getDBtimeformat(String date) {
        StringTokenizer dateTokenizer = new StringTokenizer(date.trim(), "/");
        int month = Integer.parseInt(dateTokenizer.nextToken().trim());
        int day = Integer.parseInt(dateTokenizer.nextToken().trim());
        int year = Integer.parseInt(dateTokenizer.nextToken().trim());
        // For example 3/27/2003 gives 2003-03-27. With fewer than three fields this throws
        // NoSuchElementException.
        return String.format("%04d-%02d-%02d", year, month, day);
    }

    // HH:mm:ss as seconds; a field may have one digit and spaces around it
    private static int getSeconds(String time) {
        // Fields are not range-checked, so 10:75:00 counts 75 minutes. Tokens after the third are
        // ignored, and fewer than three throw.
        StringTokenizer timeTokenizer = new StringTokenizer(time, ":");
        int hour = Integer.parseInt(timeTokenizer.nextToken().trim());
        int minute = Integer.parseInt(timeTokenizer.nextToken().trim());
        int second = Integer.parseInt(timeTokenizer.nextToken().trim());
        return hour * 3600 + minute * 60 + second;
    }

    // seconds as HH:mm:ss on the clock of one day
    private static String asTime(int seconds) {
        // floorMod keeps the result in 0 to 86399 even for negative sums, where % would not.
        seconds = Math.floorMod(seconds, 24 * 3600);
        // For example 3725 seconds gives 01:02:05.
        return String.format("%02d:%02d:%02d", seconds / 3600, seconds / 60 % 60, seconds % 60);
    }
}
