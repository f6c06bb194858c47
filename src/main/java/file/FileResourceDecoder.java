package file;

import b1.h;
import b1.j_2;

import d1.c_2;

import java.io.File;

/**
 * A simple decoder that wraps an input file in a resource
 */
public class FileResourceDecoder implements j_2 {
  @Override
  public boolean a(Object source, h options) {
    return accepts((File) source, options);
  }

  @Override
  public c_2 b(Object source, int width, int height, h options) {
    return decode((File) source, width, height, options);
  }

  /**
   * Width, height and options are ignored, and every file is accepted and wrapped as is.
   */
  public c_2 decode(File source, int width, int height,
      h options) {
   return new FileResource(source);
  }

  public boolean accepts(File source, h options) {
    return true;
  }
}
