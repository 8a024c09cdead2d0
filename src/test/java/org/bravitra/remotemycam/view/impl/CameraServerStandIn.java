/*
 * Launches stubs/CameraServer.java as a child process with the running JVM's java launcher,
 * collects its merged output on a daemon thread, and blocks until it has printed "listening".
 * Tests then poll that output with printed and count, and end the process with stop. waitFor is a
 * static helper that pumps the Robolectric main looper while polling a condition.
 */
package org.bravitra.remotemycam.view.impl;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import java.io.BufferedReader;
import java.io.InputStreamReader;
import java.util.function.BooleanSupplier;

/** Runs stubs/CameraServer.java as the README starts it, and keeps what it prints. */
final class CameraServerStandIn {

    private final Process process;
    /**
     * A StringBuffer, because the reader thread appends while the test thread reads, and its
     * methods are synchronized.
     */
    private final StringBuffer output = new StringBuffer();

    CameraServerStandIn(String... options) throws Exception {
        // Example: options {"-x"} give the command java, stubs/CameraServer.java, -x. The script
        // path is relative, so the working directory must contain stubs.
        String[] command = new String[options.length + 2];
        command[0] = System.getProperty("java.home") + "/bin/java";
        command[1] = "stubs/CameraServer.java";
        System.arraycopy(options, 0, command, 2, options.length);
        // Merging stderr leaves a single stream to drain, so the child cannot block on a full
        // error pipe.
        process = new ProcessBuilder(command).redirectErrorStream(true).start();
        final BufferedReader lines = new BufferedReader(new InputStreamReader(process.getInputStream()));
        Thread reader = new Thread(() -> {
            try {
                for (String line; (line = lines.readLine()) != null;) {
                    output.append(line).append('\n');
                }
            } catch (Exception e) {
                // the stand-in has stopped
            }
        });
        // Daemon, so a reader that never stops does not keep the JVM alive. readLine returns null
        // or throws once the process ends.
        reader.setDaemon(true);
        reader.start();
        // Returning before the server reports listening would let a test race its startup.
        waitFor(() -> printed("listening"));
    }

    boolean printed(String text) {
        return output.indexOf(text) >= 0;
    }

    int count(String line) {
        // split with limit -1 keeps trailing empty parts, so the number of parts minus one equals
        // the number of occurrences. For example, "a\nb\na" split on "a" gives 3 parts and a count
        // of 2. The argument is a regex, so special characters in it must be escaped.
        return output.toString().split(line, -1).length - 1;
    }

    void stop() throws Exception {
        process.destroy();
        process.waitFor();
    }

    /** Runs the main looper until the condition holds, 10 seconds at most. */
    static void waitFor(BooleanSupplier condition) throws InterruptedException {
        // 500 rounds of 20 ms sleep set the limit. Idling in each round delivers work that other
        // threads posted to the main looper, and the final assertion fails the test if the
        // condition still does not hold.
        for (int i = 0; i < 500 && !condition.getAsBoolean(); i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(20);
        }
        assertTrue(condition.getAsBoolean());
    }
}
