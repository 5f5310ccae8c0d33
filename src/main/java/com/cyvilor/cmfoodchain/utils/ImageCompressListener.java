package com.cyvilor.cmfoodchain.utils;

import java.io.File;

/**
 * Result of ImageCompressor.compress: the compressed image as Base64 text (without a data URI
 * prefix) and the compressed file.
 */
public interface ImageCompressListener {

    void onCompressed(String encryptContent, File compressFile);
}
