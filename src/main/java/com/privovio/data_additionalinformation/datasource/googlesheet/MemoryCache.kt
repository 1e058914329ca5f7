/*
 * Wraps an Android LruCache whose String key joins the string forms of all given keys in order,
 * with no separator between them, so ("ab","c") and ("a","bc") reach the same entry.
 */
package com.privovio.data_additionalinformation.datasource.googlesheet

import android.util.LruCache

class MemoryCache<V>(maxSize: Int) {

    private val cache: LruCache<String, V>

    init {
        cache = LruCache(maxSize)
    }

    operator fun get(vararg keys: Any): V? {
        val cacheKey = getCacheKey(keys = keys)
        return cache[cacheKey]
    }

    /**
     * Returns the value that was stored before under the same combined key, or null.
     */
    fun put(vararg keys: Any, value: V): V? {
        val cacheKey = getCacheKey(keys = keys)
        return cache.put(cacheKey, value)
    }

    private fun getCacheKey(vararg keys: Any?): String {
        val keyBuilder = StringBuilder()
        for (key in keys) {
            keyBuilder.append(key)
        }
        return keyBuilder.toString()
    }

    fun remove(vararg keys: Any): V? {
        val cacheKey = getCacheKey(keys = keys)
        return cache.remove(cacheKey)
    }

    fun clear() {
        cache.evictAll()
    }
}
