/*
 * Reads a file's attributes as the requested attribute class; linkOptions decides whether symbolic
 * links are followed.
 */
package okio;

import java.io.IOException;
import java.nio.file.Files;
import java.nio.file.LinkOption;
import java.nio.file.attribute.BasicFileAttributes;

public abstract class z_2 {
  public static BasicFileAttributes a(java.nio.file.Path path, Class type,
      LinkOption[] linkOptions) throws IOException {
    return Files.readAttributes(path, type, linkOptions);
  }
}
