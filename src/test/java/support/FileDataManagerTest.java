/*
 * Checks FileDataManager's time and date helpers on carries, padded and unpadded fields, and
 * reading a file through a backslash path.
 */
package support;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.io.File;
import java.nio.file.Files;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

class FileDataManagerTest {

    @Test
    void timeArithmeticCarriesAndGivesTwoDigitFields() {
        // 10:59:58 + 3 s is 39601 s, which carries through seconds and minutes to 11:00:01.
        assertEquals("11:00:01", FileDataManager.addTime("10:59:58", "00:00:03"));
        // The leading space and the one-digit field are trimmed and parsed: 39601 − 9 = 39592 s,
        // or 10:59:52.
        assertEquals("10:59:52", FileDataManager.subTime(" 11:00:01", "00:00:9"));
        assertEquals("00:00:05", FileDataManager.addTime("0:0:1", "0:0:4"));
        // 5430 seconds / 60 = 90.5 minutes.
        assertEquals(90.5, FileDataManager.getMinute("01:30:30"));
    }

    @Test
    void deltaTimeIsPositiveOnlyWhenTheSecondTimeIsLater() {
        assertTrue(FileDataManager.isDeltaTimePositive("10:00:00", "10:00:01"));
        assertFalse(FileDataManager.isDeltaTimePositive("10:00:01", "10:00:00"));
        // The comparison is strict, so equal times give false.
        assertFalse(FileDataManager.isDeltaTimePositive("10:00:00", "10:00:00"));
    }

    @Test
    void datasetDateBecomesTheDatabaseDate() {
        assertEquals("2003-03-27", FileDataManager.getDBtimeformat("3/27/2003"));
        // The one-digit day is padded to 05.
        assertEquals("2003-12-05", FileDataManager.getDBtimeformat("12/5/2003"));
    }

    @Test
    void windowsPathIsReadWithItsLineEnds(@TempDir File dir) throws Exception {
        new File(dir, "subject1").mkdir();
        Files.writeString(new File(dir, "subject1/sensors.csv").toPath(), "100,Kitchen,Burner\r\n");
        // The backslashes become the platform separator. The CRLF survives because the bytes are
        // read whole.
        assertEquals("100,Kitchen,Burner\r\n", FileDataManager.bigFilesAsString(dir + "\\subject1\\sensors.csv"));
    }
}
