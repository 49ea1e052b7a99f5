/*
 * Keeps at most one stub process per JVM in a static field. ensureStarted first probes the port
 * and launches the stub's source file with the running JVM's java binary only when no process was
 * launched before. It then polls every 200 ms for up to 30 s until the port answers.
 */
package com.obvomex.lib;

import java.io.File;
import java.net.InetSocketAddress;
import java.net.Socket;

/**
 * Starts the news API stand-in (stubs/NewsApiStub.java) on 127.0.0.1:80 for the tests, unless
 * something already answers there, and stops it when the JVM exits.
 */
public final class StubServer {
    private static Process process;

    private StubServer() {
    }

    public static synchronized void ensureStarted() throws Exception {
        if (answers()) return;
        if (process == null) {
            // Uses the same Java runtime as the tests, whose launcher can run a single source file
            // directly.
            String java = System.getProperty("java.home") + File.separator + "bin" + File.separator + "java";
            process = new ProcessBuilder(java, "stubs/NewsApiStub.java")
                    .redirectOutput(ProcessBuilder.Redirect.DISCARD)
                    .redirectError(ProcessBuilder.Redirect.INHERIT).start();
            Process started = process;
            Runtime.getRuntime().addShutdownHook(new Thread(started::destroy));
        }
        for (long end = System.currentTimeMillis() + 30_000; System.currentTimeMillis() < end; Thread.sleep(200)) {
            if (answers()) return;
            // A stub process that has died fails the call at once with its exit code, instead of
            // waiting out the full 30 s.
            if (!process.isAlive()) throw new IllegalStateException("the stub server exited: " + process.exitValue());
        }
        throw new IllegalStateException("the stub server did not answer on 127.0.0.1:80");
    }

    private static boolean answers() {
        try (Socket socket = new Socket()) {
            // Uses a 500 ms connect timeout, and any exception counts as not answering.
            socket.connect(new InetSocketAddress("127.0.0.1", 80), 500);
            return true;
        } catch (Exception e) {
            return false;
        }
    }
}
