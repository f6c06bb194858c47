/*
 * Returns the target path stored in the given symbolic link.
 */
package okio;

import java.io.IOException;
import java.nio.file.Files;

public abstract class b0_2 {
  public static java.nio.file.Path a(java.nio.file.Path link) throws IOException {
    return Files.readSymbolicLink(link);
  }
}
