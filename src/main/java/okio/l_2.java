/*
 * Creates a symbolic link at link that points to target, with the given attributes, and returns
 * the link path.
 */
package okio;

import java.io.IOException;
import java.nio.file.Files;
import java.nio.file.attribute.FileAttribute;

public abstract class l_2 {
  public static java.nio.file.Path a(java.nio.file.Path link,
      java.nio.file.Path target, FileAttribute<?>[] attrs) throws IOException {
    return Files.createSymbolicLink(link, target, attrs);
  }
}
