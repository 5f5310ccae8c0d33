package com.cyvilor.cmfoodchain.utils.compress;

import android.content.Context;
import android.graphics.Bitmap;

import com.cyvilor.cmfoodchain.utils.Logger;

import java.io.File;
import java.io.IOException;

/**
 * 图片压缩入口，压缩后的图片保存在指定目录下
 */
public class ImageCompressor {

  /**
   * Sampling target rather than a hard cap: decoding keeps half of each side at or above it, so a
   * 4000x3000 source decodes at 2000x1500.
   */
  private int maxWidth = 1000;
  private int maxHeight = 1000;
  private Bitmap.CompressFormat format = Bitmap.CompressFormat.JPEG;
  private int quality = 90;
  private String destinationDirectory;

  public ImageCompressor(Context context) {
    // Default output directory is an "images" folder inside the app cache.
    destinationDirectory = context.getCacheDir().getPath() + File.separator + "images";
  }

  /** Set the maximum width for the compressed image. */
  public ImageCompressor setMaxWidth(int maxWidth) {
    this.maxWidth = maxWidth;
    return this;
  }

  /** Set the maximum height for the compressed image. */
  public ImageCompressor setMaxHeight(int maxHeight) {
    this.maxHeight = maxHeight;
    return this;
  }

  /** Set the compression format. */
  public ImageCompressor setCompressFormat(Bitmap.CompressFormat format) {
    this.format = format;
    return this;
  }

  /**
   * Set the compression quality. See {@link Bitmap#compress(Bitmap.CompressFormat,
   * int, java.io.OutputStream)} for details.
   */
  public ImageCompressor setQuality(int quality) {
    this.quality = quality;
    return this;
  }

  /**
   * Set the directory path, where compressed images will be saved.
   * Use it with {@link #compressToFile(File, String)}.
   *
   * @param path the destination directory path
   */
  public ImageCompressor setDestinationDirectory(String path) {
    // The file name is appended after File.separator, so pass the directory without the name.
    this.destinationDirectory = path;
    return this;
  }

  /**
   * Compress image to a file,支持大图压缩
   * @param imageFile The source image file
   * @param compressedFileName the filename for the compressed image.
   * @throws IOException
   * @return The compressed image file.
   */
  public File compressToFile(File imageFile, String compressedFileName) throws IOException {
    // Logs the source path before every compression.
    Logger.log(">>>>>>>>>>>>>>>>>>>>>>"+imageFile.getAbsolutePath());
    // An existing file with the same name in the directory is replaced.
    return BitmapCompressUtil.compressImage(imageFile, maxWidth, maxHeight, destinationDirectory+ File.separator + compressedFileName);
  }

}
