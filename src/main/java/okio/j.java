/*
 * Opens an input stream that reads the file at path with the given open options.
 */
package okio;

import java.io.IOException;
import java.io.InputStream;
import java.nio.file.Files;
import java.nio.file.OpenOption;

public abstract class j {
  public static InputStream a(
      java.nio.file.Path path, OpenOption[] options) throws IOException {
    return Files.newInputStream(path, options);
  }
}
