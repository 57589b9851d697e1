/*
 * Runs the mav programs in one shared temporary folder, in the order the @Order values fix. Each
 * test reads the envstatus table and the files that the earlier tests left behind. The setup
 * copies both settings files into the folder and writes a small dataset for subject1. It then
 * connects with the project's MAVdatabase settings and drops envstatus, so the first program has
 * to create it. The tests check the results through information_schema queries, column values and
 * the lines of the files written.
 */
package main;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;

import java.io.File;
import java.nio.file.Files;
import java.sql.Statement;
import java.util.List;

import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.MethodOrderer;
import org.junit.jupiter.api.Order;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.TestMethodOrder;
import org.junit.jupiter.api.io.TempDir;

import support.DataBaseSource;

/**
 * The mav programs, one after the other, from a folder laid out as mav/ with a small dataset:
 * three sensors, a day 2003-04-01 with sensors 100 and 101, a day 2003-04-04 with sensor 102.
 */
@TestMethodOrder(MethodOrderer.OrderAnnotation.class)
class MavPipelineTest {

    @TempDir
    static File mav;
    static Statement stat;

    @BeforeAll
    static void layOutTheFolder() throws Exception {
        // The programs start in this folder, so both settings files must sit in it.
        for (String settings : new String[] {"MAVdatabase.prop.txt", "database.prop.txt"}) {
            Files.copy(new File("mav", settings).toPath(), new File(mav, settings).toPath());
        }
        File subject = new File(mav, "adl_dataset/mavhome/subject1");
        subject.mkdirs();
        Files.writeString(new File(subject, "sensors.csv").toPath(),
                "100,Kitchen,Cabinet\r\n101,Kitchen,Burner\r\n102,Bathroom,Toilet\r\n");
        // Each activity takes five lines: name, date, start and end; sensor ids; sensor names;
        // start times; end times. Sensor 100 is on from 10:01:00 to 10:02:00 and sensor 101 from
        // 10:01:30 to 10:03:10.
        Files.writeString(new File(subject, "activities_data.csv").toPath(),
                "Preparing lunch,4/1/2003,10:01:00,10:03:10\r\n100,101\r\nCabinet,Burner\r\n10:01:00,10:01:30\r\n10:02:00,10:03:10\r\n"
                + "Toileting,4/4/2003,10:00:10,10:00:40\r\n102\r\nToilet\r\n10:00:10\r\n10:00:40\r\n");
        // This reads the settings from the project's mav folder, relative to the test's working
        // directory, not from the copy.
        DataBaseSource.init("mav/MAVdatabase.prop.txt");
        stat = DataBaseSource.getConnection().createStatement();
        stat.execute("drop table if exists envstatus");
    }

    static List<String> column(String query) throws Exception {
        return Programs.column(stat, query);
    }

    static List<String> lines(String fileName) throws Exception {
        return Files.readAllLines(new File(mav, fileName).toPath());
    }

    @Test
    @Order(1)
    void createDataBaseMavMakesAColumnPerSensor() throws Exception {
        Programs.run(mav, "main.createDataBase_mav");

        // There is one column for each sensor, in the order of sensors.csv, between time and
        // activityID.
        assertEquals("[date, time, S100, S101, S102, activityID]", column("select column_name from information_schema.columns "
                + "where table_schema = 'mav' and table_name = 'envstatus' order by ordinal_position").toString());
    }

    @Test
    @Order(2)
    void updateDataBaseMavSwitchesEachSensorOverItsInterval() throws Exception {
        // For each day, Programs.main gets one row per second from 10:00:00 to 10:04:59.
        Programs.run(mav, "main.Programs", "2003-04-01", "10", "0", "10", "4");
        Programs.run(mav, "main.Programs", "2003-04-04", "10", "0", "10", "4");
        Programs.run(mav, "main.updateDataBase_mav");

        // Seconds outside the interval stay null. The start second is 1, and the end second
        // 10:02:00 gets 0.0.
        assertEquals("[null, 1.0, 1.0, 0.0, null]", column("select S100 from envstatus where date = '2003-04-01' and time in "
                + "('10:00:59', '10:01:00', '10:01:59', '10:02:00', '10:02:01') order by time").toString());
        // The counts treat the end as exclusive: 10:01:00 to 10:01:59 is 60 seconds, and 10:01:30
        // to 10:03:09 is 100 seconds.
        assertEquals("[60, 100]", column("select count(*) from envstatus where S100 = 1 union all "
                + "select count(*) from envstatus where S101 = 1").toString());
        assertEquals("[1.0, 0.0]", column("select S102 from envstatus where date = '2003-04-04' and time in "
                + "('10:00:39', '10:00:40') order by time").toString());
    }

    @Test
    @Order(3)
    void createDataFileMavWritesALinePerSwitch() throws Exception {
        Programs.run(mav, "main.createDataFile_mav");

        // One line is written for each switch on or off, with the date in the dataset's M/D/YYYY
        // form.
        assertEquals("date \t SensorNumber \t SensorData \t Day \n"
                + "10:01:00\t100\t1\t4/1/2003\n10:02:00\t100\t0\t4/1/2003\n"
                + "10:01:30\t101\t1\t4/1/2003\n10:03:10\t101\t0\t4/1/2003\n"
                + "10:00:10\t102\t1\t4/4/2003\n10:00:40\t102\t0\t4/4/2003\n",
                Files.readString(new File(mav, "mavData.txt").toPath()));
    }

    @Test
    @Order(4)
    void createPaperDataFrameMavSumsEachFiveSecondFrame() throws Exception {
        // Activity 70 covers the minute when sensor 100 is on. Activity 20 is set on both days for
        // the leave-one-out test below.
        stat.execute("update envstatus set activityID = 70 where date = '2003-04-01' and time between '10:01:00' and '10:01:59'");
        stat.execute("update envstatus set activityID = 20 where date = '2003-04-01' and time <= '10:00:20'");
        stat.execute("update envstatus set activityID = 20 where date = '2003-04-04' and time between '10:00:10' and '10:00:40'");
        Programs.run(mav, "main.createPaperDataFrame_mav");

        // frames from three minutes before 10:01:00 to three minutes after 10:01:59
        List<String> frames = lines("70-1.csv");
        // That is a header plus 84 frames: 09:58:00 to 10:04:59 is 420 seconds, and 420 / 5 = 84.
        assertEquals(85, frames.size());
        assertEquals("S100\tS101\tS102\tactivityID\t", frames.get(0));
        assertEquals("0\t0\t0\t0\t", frames.get(25));         // 10:00:00, activity 20
        // Sensor 100 is on for all five seconds of the frame, so it sums to 5.0.
        assertEquals("5.0\t0\t0\t70\t", frames.get(37));      // 10:01:00
        assertEquals("5.0\t5.0\t0\t70\t", frames.get(43));    // 10:01:30
        // Sensor 100 is now 0.0 rather than null, so its sum prints as a double.
        assertEquals("0.0\t5.0\t0\t0\t", frames.get(49));     // 10:02:00
        // Activity 70 has a single run, so only file 1 exists.
        assertFalse(new File(mav, "70-2.csv").exists());
    }

    @Test
    @Order(5)
    void createPaperDataFrameLOMavLeavesOutOneDayAFile() throws Exception {
        Programs.run(mav, "main.createPaperDataFrameLO_mav");

        // 77 frames on 2003-04-01 (09:57:00 to 10:03:20), 79 on 2003-04-04 (09:57:10 to 10:03:40)
        List<String> withoutDay1 = lines("20LO1.csv");
        // Leaving out day 1 keeps only the frames of 2003-04-04.
        assertEquals(1 + 79, withoutDay1.size());
        // Sensor 102 is on for the whole frame.
        assertEquals("0\t0\t5.0\t20\t", withoutDay1.get(37)); // 10:00:10 of 2003-04-04
        List<String> withoutDay2 = lines("20LO2.csv");
        assertEquals(1 + 77, withoutDay2.size());
        assertEquals("0\t0\t0\t20\t", withoutDay2.get(37));   // 10:00:00 of 2003-04-01
        // File 7 holds the frames of both days under one header.
        assertEquals(1 + 77 + 79, lines("20LO7.csv").size());
    }
}
