/*
 * Runs two programs as child processes from a folder and checks what they print or write. The
 * second test lays out thirteen annotation files under 166A/day5/data in a temporary folder, then
 * reads back the csv files the program leaves there. Each annotation file has two header lines,
 * then tab-separated rows of sensor, activity and time.
 */
package main;

import static org.junit.jupiter.api.Assertions.assertEquals;

import java.io.File;
import java.nio.file.Files;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

class FileProgramsTest {

    @Test
    void testPrintsTheTimeDifferenceAndItsMinutes() throws Exception {
        // The six seconds are 0.1 when counted as minutes, since 6 / 60 = 0.1.
        assertEquals("00:00:06\n0.1\n", Programs.run(new File("."), "main.test"));
    }

    @Test
    void createFFTinputFileMergesRunsOfOneActivity(@TempDir File dir) throws Exception {
        File data = new File(dir, "166A/day5/data");
        data.mkdirs();
        String header = "annotation\nsensor\tactivity\ttime\n";
        // Activity 5 runs from 10:00:00 to 10:03:00 over two rows that touch at 10:01:30, and
        // activity 2 lasts six seconds.
        Files.writeString(new File(data, "annotation1.txt").toPath(), header
                + "1\t5\t10:00:00\n1\t5\t10:01:30\n"
                + "2\t5\t10:01:30\n2\t5\t10:03:00\n"
                + "3\t2\t10:03:00\n3\t2\t10:03:06\n");
        // Each of files 2 to 13 holds one run across midnight, from 23:59:00 to 00:01:00, with
        // CRLF line ends.
        for (int fileNumber = 2; fileNumber <= 13; fileNumber++) {
            Files.writeString(new File(data, "annotation" + fileNumber + ".txt").toPath(), header
                    + "1\t" + fileNumber + "\t23:59:00\r\n1\t" + fileNumber + "\t00:01:00\r\n");
        }
        // more runs than fifty: activities 1 and 2 taking turns, half a minute each
        StringBuilder turns = new StringBuilder(header);
        // The minute field is not padded, so the times read as 10:5:00 and so on.
        for (int minute = 0; minute < 60; minute++) {
            int activity = minute % 2 + 1;
            turns.append("1\t" + activity + "\t10:" + minute + ":00\n1\t" + activity + "\t10:" + minute + ":30\n");
        }
        // This overwrites the annotation2 file written by the loop above.
        Files.writeString(new File(data, "annotation2.txt").toPath(), turns);

        Programs.run(dir, "main.createFFTinputFile");

        // The two touching runs of activity 5 come out as one run of 3.0 minutes.
        assertEquals("5.0\t2.0\t", Files.readString(new File(dir, "a16.csv").toPath()));
        assertEquals("3.0\t0.1\t", Files.readString(new File(dir, "d16.csv").toPath()));
        // All sixty runs are kept, and none merge, because the activity changes at every run.
        assertEquals("1.0\t2.0\t".repeat(30), Files.readString(new File(dir, "a17.csv").toPath()));
        // From annotation13, the run across midnight counts as 2.0 minutes, not as a negative
        // span.
        assertEquals("13.0\t", Files.readString(new File(dir, "a28.csv").toPath()));
        assertEquals("2.0\t", Files.readString(new File(dir, "d28.csv").toPath()));
    }
}
