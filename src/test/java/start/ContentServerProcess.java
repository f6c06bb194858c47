/*
 * Copies the sample data, then starts stubs/server/ContentServer.java as a child JVM and polls the
 * port until it accepts a connection. start returns only once the server answers, and close stops
 * the process and waits for it to exit, so callers can hold it in try-with-resources or close it
 * in @After. The server's output and errors go to target/content-server.log.
 */
package start;

import java.io.File;
import java.io.IOException;
import java.net.Socket;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.util.stream.Stream;

/**
 * Runs the content server replacement (stubs/server) as a process of its own on this machine, at
 * the address the app's base-URL setting names, over a copy of its sample data in target/.
 */
public final class ContentServerProcess implements AutoCloseable {

    public static final int PORT = 8765;

    private final Process process;

    private ContentServerProcess(Process process) {
        this.process = process;
    }

    public static ContentServerProcess start() throws IOException, InterruptedException {
        Path data = Paths.get("target/server-data");
        copy(Paths.get("stubs/server/data"), data);
        // This uses the running JVM's own executable, falling back to "java" on the PATH;
        // launching a single .java file directly needs the launcher's source-file mode.
        String java = ProcessHandle.current().info().command().orElse("java");
        Process process = new ProcessBuilder(java, "stubs/server/ContentServer.java", String.valueOf(PORT), data.toString())
                .redirectErrorStream(true).redirectOutput(new File("target/content-server.log")).start();
        // Up to 300 tries 100 ms apart, about 30 s. The loop stops early if the process has
        // already exited.
        for (int i = 0; i < 300 && process.isAlive(); i++) {
            try (Socket ignored = new Socket("127.0.0.1", PORT)) {
                return new ContentServerProcess(process);
            } catch (IOException notYet) {
                Thread.sleep(100);
            }
        }
        process.destroy();
        throw new IOException("content server did not start: see target/content-server.log");
    }

    private static void copy(Path from, Path to) throws IOException {
        try (Stream<Path> files = Files.walk(from)) {
            for (Path f : (Iterable<Path>) files::iterator) {
                // Files.walk yields each directory before its contents, so parents exist before
                // files are copied. The root relativizes to an empty path, which maps to the
                // target folder itself.
                Path target = to.resolve(from.relativize(f).toString());
                if (Files.isDirectory(f)) Files.createDirectories(target);
                else Files.copy(f, target, java.nio.file.StandardCopyOption.REPLACE_EXISTING);
            }
        }
    }

    @Override
    public void close() throws InterruptedException {
        // Waiting for exit means the port is released before the next test starts a server on the
        // same port.
        process.destroy();
        process.waitFor();
    }
}
