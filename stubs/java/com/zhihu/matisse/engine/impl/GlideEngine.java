package com.zhihu.matisse.engine.impl;

import com.zhihu.matisse.engine.ImageEngine;

/**
 * Replacement for Matisse's Glide engine, which no registry serves (see ImageEngine).
 */
public class GlideEngine implements ImageEngine {
}
