/*
 * Keeps cached values in memory as JSON strings, with Gson serialising on put and parsing on get,
 * in an LRU map whose budget is counted in kilobytes and which is created on first use.
 */
package com.privovio.publicfeature.datacenter.model.lrucache

import androidx.collection.LruCache
import com.google.gson.Gson
import java.lang.reflect.Type

internal class MemoryLruCacheSource(
    private val gson: Gson
) : CacheSource {
    private val lruCache by lazy {
        // The budget is one eighth of the heap limit in KB: a 256 MB limit gives 262144 KB and a
        // 32768 KB cache.
        val maxMemory = (Runtime.getRuntime().maxMemory() / 1024).toInt()
        val cacheSize = maxMemory / 8
        StringLruCache(cacheSize)
    }

    override fun <T> get(key: String, type: Type): T? {
        val jsonString = lruCache[key]
        return jsonString?.let {
            gson.fromJson(it, type)
        }
    }

    override fun <T> put(key: String, data: T, type: Type) {
        lruCache.put(key, gson.toJson(data, type))
    }

    private class StringLruCache(maxSizeInKb: Int) : LruCache<String, String>(maxSizeInKb) {
        override fun sizeOf(key: String, value: String): Int {
            // Integer division means a value shorter than 1024 bytes counts as 0 toward the
            // budget.
            return value.toByteArray().size / 1024
        }
    }
}
