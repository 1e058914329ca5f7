/*
 * Process-wide LRU cache of OGData keyed by URL; an empty URL reads as null without a lookup.
 */
package com.privovio.chat.model.cache

import android.util.LruCache
import com.privovio.chat.model.variable.OGData

object OGCache {

    private val ogDataCache: LruCache<String,OGData>

    init {
        val maxMemory: Int = (Runtime.getRuntime().maxMemory() / 1024).toInt()
        // Without a sizeOf override LruCache counts each entry as 1, so a 256 MiB heap gives
        // 262144 / 8 = 32768 entries, not kilobytes.
        val cacheSize = maxMemory / 8
        ogDataCache = LruCache<String, OGData>(cacheSize)
    }

    fun put(url:String,ogData: OGData){
        ogDataCache.put(url,ogData)
    }

    operator fun get(url:String):OGData?{
        if(url.isEmpty()){
            return null
        }
        return ogDataCache.get(url)
    }


}
