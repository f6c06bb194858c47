/*
 * Creates a single directory with the given attributes and returns its path; the parent directory
 * must already exist.
 */
package okio;

import java.io.IOException;
import java.nio.file.Files;
import java.nio.file.attribute.FileAttribute;

public abstract class c_2 {
  public static java.nio.file.Path a(java.nio.file.Path dir,
      FileAttribute<?>[] attrs) throws IOException {
    return Files.createDirectory(dir, attrs);
  }
}
