/*
 * Shrinks an image file in two stages. First it decodes the image at a power-of-two sample size
 * chosen from the maximum width and height; calculateInSampleSize uses only the bounds read in a
 * first decode pass. Then it re-encodes the image as JPEG at falling quality until the result is
 * under the size limit or the quality floor is reached, and writes it to the destination path.
 */
package com.cyvilor.cmfoodchain.utils.compress;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import com.cyvilor.cmfoodchain.utils.Logger;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

/**
 * 图片压缩工具，先按采样率解码大图，再逐步降低质量压缩
 */
class BitmapCompressUtil {

  // 默认最大压缩后图片大小
  static int maxFileSize = 1 * 1024 * 1024;

  /**
   * 图片压缩
   * @param srcFile  图片源文件地址
   * @param maxWidth  最大TARGET_WIDTH
   * @param maxHeight 最大TARGET_HEIGHT
   * @param desPath  压缩后存储的图片路径
   * @return 压缩后的文件
   */
  static File compressImage(File srcFile, int maxWidth, int maxHeight,String desPath) throws IOException {
    File desImageFile = new File(desPath);

    // The destination is recreated empty, with any missing parent directories made first.
    if (desImageFile.exists()) {
      desImageFile.delete();
    }

    File desFileDir = desImageFile.getParentFile();

    if (!desFileDir.exists()) {
      desFileDir.mkdirs();
    }

    desImageFile.createNewFile();

    FileOutputStream fos = null;
    try {
      // 压缩
      fos = new FileOutputStream(desImageFile);
      BitmapFactory.Options newOpts = new BitmapFactory.Options();
      // 此处解析只处理图片长宽，不会生成Bitmap，避免OOM
      newOpts.inJustDecodeBounds = true;
      BitmapFactory.decodeFile(srcFile.getAbsolutePath(), newOpts);

      newOpts.inSampleSize = calculateInSampleSize(newOpts, maxWidth, maxHeight);
      newOpts.inJustDecodeBounds = false;
      Bitmap bitmap = BitmapFactory.decodeFile(srcFile.getAbsolutePath(), newOpts);
      // A source that can't be decoded leaves no empty destination file behind and raises
      // IOException.
      if (bitmap == null) {
        fos.close();
        fos = null;
        desImageFile.delete();
        throw new IOException("Cannot decode image: " + srcFile.getAbsolutePath());
      }
      // 压缩之后的图片大小
      int size = maxFileSize;
      // 压缩百分比
      int percent = 100;
      // 获得类似于缓冲的对应流
      ByteArrayOutputStream baos = new ByteArrayOutputStream();
      // Quality goes 95, 90 and so on down to 5, at most 19 encodings. The loop stops at the first
      // result under maxFileSize (1,048,576 bytes); otherwise the quality-5 output is written even
      // if it is still larger.
      while (size >= maxFileSize && percent > 5) {
        try {
          baos.flush();
          baos.reset();
        } catch (IOException e) {
          e.printStackTrace();
        }
        percent -= 5;
        // 把压缩后的图片放入baos中
        bitmap.compress(Bitmap.CompressFormat.JPEG, percent, baos);
        size = baos.toByteArray().length;
        Logger.log("CompressTag", "Quality: " + percent);
        Logger.log("CompressTag", "Size: " + size);
      }
      // 将压缩好的图片写入输出流中
      fos.write(baos.toByteArray());
    } finally {
      if (fos != null) {
        fos.flush();
        fos.close();
      }
    }

    return new File(desPath);
  }

  /**
   * 计算合适的图片缩放比例
   * @param options  Options
   * @param reqWidth  最大Width
   * @param reqHeight 最大Height
   * @return 图片缩放比例
   */
  private static int calculateInSampleSize(BitmapFactory.Options options,
                                    int reqWidth,
                                    int reqHeight) {
    // 源图片的高度和宽度
    final int height = options.outHeight;
    final int width = options.outWidth;
    int inSampleSize = 1;
    // Example: a 4000x3000 image with limits of 1000x1000 gives halves of 2000x1500. At 1 both
    // halves reach the limits, so the size becomes 2. At 2, 1500/2 = 750 < 1000 ends the loop, so
    // the image is decoded at 2000x1500. Images within both limits keep 1.
    if (height > reqHeight || width > reqWidth) {
      final int halfHeight = height / 2;
      final int halfWidth = width / 2;
      // 取2的整数幂，保证一半宽高缩放后仍不小于目标宽高
      while ((halfHeight / inSampleSize) >= reqHeight && (halfWidth / inSampleSize) >= reqWidth) {
        inSampleSize *= 2;
      }
    }
    return inSampleSize;
  }

}
