/*
 * Opens an output stream to the file at path; with no options it creates the file or truncates an
 * existing one.
 */
package okio;

import java.io.IOException;
import java.io.OutputStream;
import java.nio.file.Files;
import java.nio.file.OpenOption;

public abstract class n_2 {
  public static OutputStream a(
      java.nio.file.Path path, OpenOption[] options) throws IOException {
    return Files.newOutputStream(path, options);
  }
}
