@file:JvmName("MediaCacheKt")

package com.zensatix.headset.allway_ai.ai_coach_demo.utils

// 缓存目录名
const val CACHE_DIR_NAME = "cached_audio"

// 最大缓存大小（1GB）
const val MAX_CACHE_SIZE = 1024L * 1024 * 1024
