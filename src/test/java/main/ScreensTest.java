/*
 * Starts the screen programs and checks what they store in the database or show. Most run as child
 * processes from their folder, and one runs on a thread of this JVM. The setup runs createDataBase
 * in the project root and then connects with its settings. The @Order values keep the runs apart,
 * since several tests rewrite the rows of envstatus. runFor keeps a program alive for a fixed
 * time, reads only the output already buffered, and then stops it.
 */
package main;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertThrows;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.io.File;
import java.nio.file.Files;
import java.sql.SQLException;
import java.sql.Statement;
import java.time.LocalDate;
import java.time.LocalTime;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.MethodOrderer;
import org.junit.jupiter.api.Order;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.TestMethodOrder;

import support.DataBaseSource;

/** The screens, each started from its folder under the display, against MariaDB. */
@TestMethodOrder(MethodOrderer.OrderAnnotation.class)
class ScreensTest {

    static final File ROOT = new File(".");
    static Statement stat;

    @BeforeAll
    static void connect() throws Exception {
        Programs.run(ROOT, "main.createDataBase");
        DataBaseSource.init("database.prop.txt");
        stat = DataBaseSource.getConnection().createStatement();
    }

    // starts the program, lets it run for some seconds, stops it and gives what it printed
    static String runFor(int seconds, File folder, String className) throws Exception {
        Process process = Programs.start(folder, className);
        try {
            Thread.sleep(seconds * 1000L);
            // A program that has already ended, for instance on an error, fails here instead of
            // giving partial output.
            assertTrue(process.isAlive());
            // available() counts only the bytes buffered now, so the read never blocks on the live
            // process's pipe.
            return new String(process.getInputStream().readNBytes(process.getInputStream().available()));
        } finally {
            // This runs in finally, so a failed assertion does not leave the program running.
            // waitFor keeps it from overlapping the next test.
            process.destroy();
            process.waitFor();
        }
    }

    @Test
    @Order(0)
    void recognizeIntentionGetActivityAnswersInStrictGroupingModeAndReleasesItsConnection() throws Exception {
        // The day is replaced by five seconds in which only S1 is 1.
        stat.execute("delete from envstatus where date = '1-1-1'");
        for (int second = 0; second < 5; second++) {
            stat.execute("insert into envstatus (date, time, S1) values ('1-1-1', '10:00:0" + second + "', 1)");
        }
        String conditions = Files.readString(new File("caresses/conditionalFile.txt").toPath());
        // the bed pressed: Sleep Core
        assertEquals("activity 1 status false\nactivity 2 status true\nactivity 3 status false\nactivity 4 status false\n",
                Programs.inStrictGrouping(stat, () -> recognizeIntentionDEMO_V1.getActivity(conditions, "1-1-1", "10:00:04")));

        // a condition that the database refuses, as the screen asks it every second
        String connections = "select count(*) from information_schema.processlist where db = 'test_real_time'";
        // This counts the open connections to test_real_time before the failing calls, to compare
        // with afterwards.
        int before = Integer.parseInt(Programs.column(stat, connections).get(0));
        // Each of the three calls must throw SQLException.
        for (int second = 0; second < 3; second++) {
            assertThrows(SQLException.class, () -> recognizeIntentionDEMO_V1.getActivity("activity\tcondition\n1\tAVG(S99) > 0\n",
                    "1-1-1", "10:00:04"));
        }
        // Starting above the count makes the loop query at least once. It polls up to 20 times at
        // 100 ms, since closed connections can take a moment to leave the processlist.
        int after = before + 1;
        for (int tries = 0; tries < 20 && after > before; tries++) {
            Thread.sleep(100);
            after = Integer.parseInt(Programs.column(stat, connections).get(0));
        }
        assertEquals(before, after);
    }

    @Test
    @Order(1)
    void recognizeIntentionCreatesItsSchemaAndStoresARowASecond() throws Exception {
        // Dropping the schema means the program has to create it and both of its tables.
        stat.execute("drop database if exists caresses_demo_V1");
        runFor(6, new File("caresses"), "main.recognizeIntentionDEMO_V1");

        assertEquals("[activity, envstatus]", Programs.column(stat, "select table_name from information_schema.tables "
                + "where table_schema = 'caresses_demo_V1' order by 1").toString());
        int rows = Integer.parseInt(Programs.column(stat, "select count(*) from caresses_demo_V1.envstatus "
                + "where S1 = 0 and S5 = 0").get(0));
        // Six seconds of running, less the time to start, gives 3 to 6 rows.
        assertTrue(rows >= 3 && rows <= 6, rows + " rows");
    }

    @Test
    @Order(2)
    void sensorSimulatorCreatesItsTablesAndStoresARowASecond() throws Exception {
        stat.execute("drop database if exists sensor_simulator");
        runFor(6, ROOT, "main.sensorSimulator_englishBedroom");

        assertEquals("[activity_englishBedroom, envstatus_englishBedroom]", Programs.column(stat, "select table_name "
                + "from information_schema.tables where table_schema = 'sensor_simulator' order by 1").toString());
        int rows = Integer.parseInt(Programs.column(stat,
                "select count(*) from sensor_simulator.envstatus_englishBedroom").get(0));
        // The bounds here allow 3 to 7 rows.
        assertTrue(rows >= 3 && rows <= 7, rows + " rows");
    }

    @Test
    @Order(3)
    void testFrameOpens() throws Exception {
        // Three seconds are enough for testFrame to print "start 1".
        assertTrue(runFor(3, ROOT, "main.testFrame").contains("start 1"));
    }

    @Test
    @Order(4)
    void recognitionDemo2ReplaysTheDayAndEndsAtItsLastTime() throws Exception {
        // These five rows have S1 and S12 on, from 10:00:00 to 10:00:04.
        stat.execute("delete from envstatus where date = '1-1-1'");
        for (int second = 0; second < 5; second++) {
            stat.execute("insert into envstatus (date, time, S1, S12) values ('1-1-1', '10:00:0" + second + "', 1, 1)");
        }
        long start = System.nanoTime();
        Process process = Programs.start(ROOT, "main.recognitionDemo2");
        try {
            // The program must end by itself within 30 seconds.
            assertTrue(process.waitFor(30, TimeUnit.SECONDS));
        } finally {
            // If the program is still running after the timeout, it is stopped here.
            process.destroy();
        }
        assertEquals(0, process.exitValue());
        // Replaying 10:00:00 to 10:00:04 a second apart takes at least 4 seconds.
        assertTrue(TimeUnit.NANOSECONDS.toSeconds(System.nanoTime() - start) >= 4);
    }

    @Test
    @Order(5)
    void realTimeRecognitionShowsTheActivityOfTheCurrentRows() throws Exception {
        // the hub's rows of the coming seconds: desk PIR and study chair, i.e. Study
        String today = LocalDate.now().toString();
        // Nanoseconds are dropped so that the times are written to whole seconds.
        LocalTime now = LocalTime.now().withNano(0);
        // The rows span 5 seconds back to 30 ahead, so they exist for every second the screen may
        // read during the polling.
        for (int second = -5; second < 30; second++) {
            // replace overwrites any rows already there. Of the sixteen sensors, only S4 and S8
            // are 1.
            stat.execute("replace into envstatus values ('" + today + "', '" + now.plusSeconds(second)
                    + "', 0, 0, 0, 1, 0, 0, 0, 1, 0, 0, 0, 0, 0, 0, 0, 0)");
        }
        // main runs on a thread of this JVM so that the test can read the static act_terminal
        // table.
        Thread screen = new Thread(() -> {
            try {
                realTime_recognition.main(new String[0]);
            } catch (Exception e) {
                throw new RuntimeException(e);
            }
        });
        screen.setDaemon(true); // its loop never ends: it goes with this test class's JVM
        screen.start();

        List<Object> expected = List.of("----", "----", "TRUE", "----", "----");
        List<Object> shown = new ArrayList<>();
        // This polls every 500 ms, at most 40 times. A table that is not yet made, or has another
        // row count, leaves shown empty.
        for (int tries = 0; tries < 40 && !shown.equals(expected); tries++) {
            Thread.sleep(500);
            shown.clear();
            javax.swing.JTable table = realTime_recognition.act_terminal;
            for (int row = 0; table != null && table.getRowCount() == 5 && row < 5; row++) {
                shown.add(table.getValueAt(row, 1));
            }
        }
        // The rows are removed before the assertion, so they are gone even if it fails.
        stat.execute("delete from envstatus where date = '" + today + "' and time between '" + now.minusSeconds(5)
                + "' and '" + now.plusSeconds(30) + "'");
        assertEquals(expected, shown);
    }
}
