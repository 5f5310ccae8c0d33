package com.zhihu.matisse.engine;

/**
 * Replacement for Matisse's image engine, which no registry serves. The system picker draws its
 * own thumbnails, so an engine only stands for the one the app chose.
 */
public interface ImageEngine {
}
