/*
 * Builds a single CacheDataSource.Factory that reads media through a disk cache in the app's cache
 * directory and falls back to the default upstream source. The companion keeps one MediaCache per
 * process. SimpleCache allows only one instance per directory, so a second one on the same folder
 * would fail.
 */
package com.zensatix.headset.allway_ai.ai_coach_demo.utils

import android.annotation.SuppressLint
import android.content.Context

import androidx.media3.database.StandaloneDatabaseProvider
import androidx.media3.datasource.DataSource
import androidx.media3.datasource.DefaultDataSource
import androidx.media3.datasource.cache.Cache
import androidx.media3.datasource.cache.CacheDataSource
import androidx.media3.datasource.cache.NoOpCacheEvictor
import androidx.media3.datasource.cache.SimpleCache

import java.io.File

class MediaCache private constructor(context: Context) {

    // 缓存主入口
    val cacheFactory: CacheDataSource.Factory = setupExoPlayerCache(context)

    @SuppressLint("UnsafeOptInUsageError")
    private fun setupExoPlayerCache(context: Context): CacheDataSource.Factory {
        // 1. 创建清理策略（不清理缓存）
        val evictor = NoOpCacheEvictor()

        // 2. 创建数据库提供者
        val databaseProvider = StandaloneDatabaseProvider(context)

        // 3. 创建缓存对象
        val cacheDir = File(context.cacheDir, CACHE_DIR_NAME)
        // On a cache error, FLAG_IGNORE_CACHE_ON_ERROR below makes reads skip the cache and go
        // upstream.
        val cache: Cache = SimpleCache(cacheDir, evictor, databaseProvider)

        // 4. 上游数据源工厂
        val upstreamFactory: DataSource.Factory = DefaultDataSource.Factory(context)

        // 5. 缓存数据源工厂，绑定缓存和上游数据源工厂
        return CacheDataSource.Factory()
            .setCache(cache)
            .setUpstreamDataSourceFactory(upstreamFactory)
            .setFlags(CacheDataSource.FLAG_IGNORE_CACHE_ON_ERROR)
    }

    companion object {
        @Volatile
        private var instance: MediaCache? = null

        /**
         * The context from the first call builds the cache and later contexts are ignored. Locking
         * every call keeps two threads from creating two SimpleCache instances on one folder.
         */
        fun getInstance(context: Context): MediaCache {
            return synchronized(this) {
                instance ?: MediaCache(context).also { instance = it }
            }
        }
    }
}
