/*
 * Runs the jobs against the test_real_time database named by database.prop.txt. It first drops
 * envstatus and the six activity tables, so createDataBase must make them again. The order is
 * fixed by @Order. First come the tables, then the rows of day 1-1-1 through direct DataBaseSource
 * calls, then sensor values and annotations set by SQL. Recognition then runs in-process and
 * through the analyzeByDay and calculateResult programs, and results go to csv files in the
 * working directory. Each test depends on the rows that the earlier ones left.
 */
package main;

import static org.junit.jupiter.api.Assertions.assertEquals;

import java.io.File;
import java.nio.file.Files;
import java.sql.Connection;
import java.sql.Statement;
import java.util.List;

import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.MethodOrderer;
import org.junit.jupiter.api.Order;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.TestMethodOrder;

import support.DataBaseSource;

/**
 * The jobs on test_real_time, run from the project root with its settings, one after the other:
 * the tables, the rows of day 1-1-1 from 10:00:00 to 10:01:59, then Study (desk PIR and study chair)
 * until 10:01:00 and Sleep (bed PIR and bed) after it.
 */
@TestMethodOrder(MethodOrderer.OrderAnnotation.class)
class RecognitionDatabaseTest {

    static final File ROOT = new File(".");
    static Statement stat;

    @BeforeAll
    static void dropTables() throws Exception {
        DataBaseSource.init("database.prop.txt");
        Connection conn = DataBaseSource.getConnection();
        stat = conn.createStatement();
        stat.execute("drop table if exists envstatus, activity1, activity2, activity3, activity4, activity5, activity6");
    }

    static List<String> column(String query) throws Exception {
        return Programs.column(stat, query);
    }

    @Test
    @Order(1)
    void createDataBaseMakesTheSensorAndActivityTables() throws Exception {
        Programs.run(ROOT, "main.createDataBase");

        List<String> columns = column("select column_name from information_schema.columns where table_schema = "
                + "'test_real_time' and table_name = 'envstatus' order by ordinal_position");
        // The 18 columns are date, time and S1 to S16.
        assertEquals(18, columns.size());
        assertEquals("[date, time, S1, S2]", columns.subList(0, 4).toString());
        assertEquals("S16", columns.get(17));
        // Six tables, activity1 to activity6, match the pattern.
        assertEquals(6, column("show tables like 'activity%'").size());
    }

    @Test
    @Order(2)
    void createDayAndCreateActivityDayMakeARowPerSecond() throws Exception {
        // Both ends count to the whole minute: 10:00 to 10:01 gives 10:00:00 to 10:01:59, which is
        // 120 rows.
        DataBaseSource.createDay("1-1-1", 10, 0, 10, 1);
        for (int n = 1; n <= 6; n++) {
            DataBaseSource.createActivityDay(n, "1-1-1", 10, 0, 10, 1);
        }

        assertEquals("[120, 10:00:00, 10:01:59]", column("select count(*) from envstatus where date = '1-1-1' union all "
                + "select min(time) from envstatus union all select max(time) from envstatus").toString());
        assertEquals("[120]", column("select count(*) from activity6 where date = '1-1-1' "
                + "and annotation = 0 and intention = 0 and activity = 0").toString());
    }

    @Test
    @Order(3)
    void getUserActivityAnswersEachConditionOverTheFrameAverages() throws Exception {
        // Setting every sensor to 0 first means no null reaches the averages.
        stat.execute("update envstatus set S1=0,S2=0,S3=0,S4=0,S5=0,S6=0,S7=0,S8=0,S9=0,S10=0,S11=0,S12=0,S13=0,S14=0,S15=0,S16=0");
        stat.execute("update envstatus set S4 = 1, S8 = 1 where time < '10:01:00'");
        stat.execute("update envstatus set S1 = 1, S12 = 1 where time >= '10:01:00'");
        // Activity4 is annotated for the first minute and activity5 for the second. Activity6 is
        // annotated only for its last ten seconds, 10:01:50 to 10:01:59.
        stat.execute("update activity4 set annotation = 1 where time < '10:01:00'");
        stat.execute("update activity5 set annotation = 1 where time >= '10:01:00'");
        stat.execute("update activity6 set annotation = 1 where time >= '10:01:50'");
        // its connection, opened in strict grouping mode, keeps that mode
        ActivityRecognitionSystem1 system = Programs.inStrictGrouping(stat, () -> new ActivityRecognitionSystem1("conditionalFile.txt"));

        // The answer has one line for each of the six activities. With 9, the ten seconds from
        // 10:00:21 to 10:00:30 all fall in the first minute, so only the fourth line is true.
        assertEquals("false\nfalse\nfalse\ntrue\nfalse\nfalse\n", system.getUserActivity("10:00:30", "1-1-1", 9));
        // 10:00:56 to 10:01:05: four seconds of study, six of sleep
        assertEquals("false\nfalse\nfalse\nfalse\ntrue\nfalse\n", system.getUserActivity("10:01:05", "1-1-1", 9));
        system.close();
    }

    @Test
    @Order(4)
    void analyzeByDayWritesEachResultIntoItsActivityTable() throws Exception {
        Programs.run(ROOT, "main.analyzeByDay");

        // These counts fit a ten-second window ending at each time. That window holds six study
        // seconds at 10:01:03, five at 10:01:04 and four at 10:01:05. So activity4 ends at
        // 10:01:03 after 64 seconds, and activity5 starts at 10:01:05 and runs to 10:01:59, which
        // is 55 seconds.
        assertEquals("[10:00:00, 10:01:03, 64]", column("select min(time) from activity4 where activity = 1 union all "
                + "select max(time) from activity4 where activity = 1 union all "
                + "select count(*) from activity4 where activity = 1").toString());
        assertEquals("[10:01:05, 55]", column("select min(time) from activity5 where activity = 1 union all "
                + "select count(*) from activity5 where activity = 1").toString());
        // Activity6 is never recognised, although it is annotated for ten seconds.
        assertEquals("[0]", column("select count(*) from activity6 where activity <> 0").toString());
    }

    @Test
    @Order(5)
    void calculateResultPrintsTheAccuracyOfActivity6() throws Exception {
        // 120 times less 20, and the 10 annotated seconds of activity 6 that were not recognised
        assertEquals("100.0\n10.0\n90.0\n", Programs.run(ROOT, "main.calculateResult"));
    }

    @Test
    @Order(6)
    void getAdlResultsWritesTheErrorRateAndTheDaysRows() throws Exception {
        // getAdlResults writes both files into the working directory. The finally block removes
        // them so that reruns start clean.
        File rates = new File("recognition_error_rateactivity4.csv");
        // The date 1-1-1 is read back as 0001-01-01.
        File rows = new File("0001-01-01_data_activity4.csv");
        try {
            DataBaseSource.getAdlResults("activity4");

            // 4 seconds recognised without annotation, over 60 annotated seconds plus 10
            double rate = 4.0 / 70 * 100;
            // The expected string uses the same double arithmetic, so the printed digits match
            // exactly.
            assertEquals("Day \t error_rate(percent) \n0001-01-01 \t " + rate + "\nall-days \t" + rate,
                    Files.readString(rates.toPath()));
            List<String> lines = Files.readAllLines(rows.toPath());
            // That is a header plus one line for each of the 120 seconds.
            assertEquals(121, lines.size());
            assertEquals("10:01:03\t0\t0\t1", lines.get(64));
            assertEquals("10:01:04\t0\t0\t0", lines.get(65));
        } finally {
            rates.delete();
            rows.delete();
        }
    }
}
