/*
 * Moves or renames source to target with the given copy options and returns the target path.
 */
package okio;

import java.io.IOException;
import java.nio.file.CopyOption;
import java.nio.file.Files;

public abstract class g_2 {
  public static java.nio.file.Path a(
      java.nio.file.Path source, java.nio.file.Path target, CopyOption[] options)
      throws IOException {
    return Files.move(source, target, options);
  }
}
