/*
 * Persists values as Gson JSON strings in a DiskLruCache whose entries each hold one value at
 * index 0. The create factory opens the cache with a 64 MiB limit and returns null instead of
 * throwing when opening fails. Both get and put pass the caller's key through getValidKey first,
 * so the same key always maps to the same disk entry.
 */
package com.privovio.publicfeature.datacenter.model.lrucache

import com.google.gson.Gson
import com.jakewharton.disklrucache.DiskLruCache
import java.io.File
import java.io.IOException
import java.lang.reflect.Type

class DiskLruCacheSource private constructor(
        private val diskLruCache: DiskLruCache,
        private val gson: Gson
): CacheSource {

    /**
     * Returns null when no snapshot exists for the mapped key; otherwise decodes the string at
     * index 0 into the requested type.
     */
    override fun <T> get(key: String, type: Type): T? {
        val cacheKey = getValidKey(key)
        val value = diskLruCache.get(cacheKey)
        return if (value != null) {
            gson.fromJson(value.getString(0), type)
        } else {
            null
        }
    }

    override fun <T> put(key: String, data: T, type: Type) {
        val cacheKey = getValidKey(key)
        // edit returns null while another edit of the same key is open, and in that case the write
        // is dropped silently.
        val editor = diskLruCache.edit(cacheKey)
        if (editor != null) {
            try {
                editor[0] = gson.toJson(data, type)
                editor.commit()
            } catch (e: Throwable) {
                editor.abortUnlessCommitted()
            }
        }
    }

    /**
     * 驗證並修正 DiskLruCache 的 key。
     * 因為 DiskLruCache 只支援以 [LEGAL_KEY_PATTERN] 的正規表達式列出來的字元(字元數最小為1最大為64)作為key。
     * 所以如果調用這個方法的時候所帶的參數不是 [LEGAL_KEY_PATTERN] 列出來的合法key，
     * 這邊就會把 key 值作hashCode，之後回傳 key 的 hashCode。
     * @param key The string key used for caching.
     *      在呼叫這個方法後所常用的會是這樣的呼叫方法：`diskLruCache.edit(key)` 或 `diskLruCache.get(key)`。
     *      其中key必須遵守 [LEGAL_KEY_PATTERN] 格式的限制，否則拋出異常。
     * @return 合法的 key；原 key 不合法時為其 hashCode 的字串表示。
     */
    private fun getValidKey(key: String): String {
        return if (isValidKey(key)) {
            key
        } else {
            // 如果 key 不合法，就用它的 HashCode 來當作替代的合法key
            key.hashCode().toString()
        }
    }

    private fun isValidKey(key: String): Boolean {
        return LEGAL_KEY_PATTERN.matches(key)
    }

    companion object {

        private const val CACHE_SIZE = 1024L * 1024L * 64L

        private const val PRINT_STACK = false

        private val LEGAL_KEY_PATTERN by lazy {
            // DiskLruCache 只支援以 [LEGAL_KEY_PATTERN] 的正規表達式列出來的字元(字元數最小為1最大為64)作為key
            "[a-z0-9_-]{1,64}".toRegex()
        }

        @JvmStatic
        fun create(directory: File, appVersion: Int, gson: Gson): CacheSource? {
            return try {
                // A valueCount of 1 matches the single index 0 that get and put use.
                val diskLruCache = DiskLruCache.open(directory, appVersion, 1, CACHE_SIZE)
                DiskLruCacheSource(diskLruCache, gson)
            } catch (e: IOException) {
                if (PRINT_STACK) {
                    e.printStackTrace()
                } else {
                    System.out.println("DiskCache init failed")
                }
                null
            }
        }
    }
}
