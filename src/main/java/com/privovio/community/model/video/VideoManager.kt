package com.privovio.community.model.video

import com.privovio.community.variable.video.CMoneyVideo

/**
 * The videos fetched so far, newest id first, and the last page fetched.
 */
class VideoManager {
    internal val cachedVideos = ArrayList<CMoneyVideo>()
    internal val lastTimeFetchList = ArrayList<CMoneyVideo>()

    suspend fun getCachedVideos(block: suspend (Result<List<CMoneyVideo>>) -> Unit) {
        block(Result.success(cachedVideos.toList()))
    }
}
