package main;

import static org.junit.jupiter.api.Assertions.assertEquals;

import java.io.File;
import java.sql.ResultSet;
import java.sql.Statement;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.concurrent.Callable;

import support.DataBaseSource;

/**
 * starts a program of the project as a user does, java -cp ... main.X, in the folder it runs from.
 * Its own main makes the DataBaseSource.createDay call that no program makes, in such a folder.
 */
public class Programs {

    public static Process start(File folder, String className, String... args) throws Exception {
        // The child runs the same Java with the same class path, so it finds both the test and the
        // main classes.
        List<String> command = new ArrayList<>(Arrays.asList(
                System.getProperty("java.home") + "/bin/java", "-cp", System.getProperty("java.class.path"), className));
        command.addAll(Arrays.asList(args));
        // The working directory makes the programs' relative file names resolve in the folder.
        // Stderr is merged, so a stack trace appears in the output.
        return new ProcessBuilder(command).directory(folder).redirectErrorStream(true).start();
    }

    // runs the program to its end and gives what it printed; it must end well
    public static String run(File folder, String className, String... args) throws Exception {
        Process process = start(folder, className, args);
        // The output is read to its end before waiting, so a full pipe cannot stall the child.
        String output = new String(process.getInputStream().readAllBytes());
        // A nonzero exit fails and shows what the program printed.
        assertEquals(0, process.waitFor(), output);
        return output;
    }

    // the first column of a query's rows
    public static List<String> column(Statement stat, String query) throws Exception {
        List<String> values = new ArrayList<>();
        ResultSet result = stat.executeQuery(query);
        while (result.next()) {
            // SQL NULL becomes null and prints as "null" in a list.
            values.add(result.getString(1));
        }
        return values;
    }

    // runs the body with the server in strict grouping mode, MySQL's default, for the connections it opens
    public static <T> T inStrictGrouping(Statement stat, Callable<T> body) throws Exception {
        // A global mode only reaches connections opened later, so the body must open its own
        // connection.
        String mode = column(stat, "select @@global.sql_mode").get(0);
        stat.execute("set global sql_mode = '" + mode + ",ONLY_FULL_GROUP_BY'");
        try {
            return body.call();
        } finally {
            // The earlier mode comes back even when the body throws.
            stat.execute("set global sql_mode = '" + mode + "'");
        }
    }

    public static void main(String[] args) throws Exception {
        // Arguments are a date and then four numbers, as for createDay. Fewer than five throw.
        DataBaseSource.createDay(args[0], Integer.parseInt(args[1]), Integer.parseInt(args[2]),
                Integer.parseInt(args[3]), Integer.parseInt(args[4]));
    }
}
