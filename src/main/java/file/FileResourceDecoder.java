/*
 * Glide decoder that hands a File straight back, wrapped as a file resource, without reading it or
 * using the requested width, height or options.
 */
package file;

import com.bumptech.glide.load.Options;
import com.bumptech.glide.load.ResourceDecoder;

import com.bumptech.glide.load.engine.Resource;

import java.io.File;

/**
 * A simple decoder that wraps an input file in a resource
 */
public class FileResourceDecoder implements ResourceDecoder {
  /**
   * The cast throws for a source that is not a File; for any File, accepts returns true, so every
   * file is handled.
   */
  @Override
  public boolean handles(Object source, Options options) {
    return accepts((File) source, options);
  }

  @Override
  public Resource decode(Object source, int width, int height, Options options) {
    return decode((File) source, width, height, options);
  }

  public Resource decode(File source, int width, int height,
      Options options) {
   return new com.bumptech.glide.load.resource.file.FileResource(source);
  }

  public boolean accepts(File source, Options options) {
    return true;
  }
}
