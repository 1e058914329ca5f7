/*
 * Pages through live streams by skip count, fetch count and charge type, and passes a Result to a
 * suspending callback.
 */
package com.privovio.community.source

import com.privovio.backend2.media.service.api.getlivevideolistbyappid.LiveStreamInfo

interface MediaMobileService {

    suspend fun getLiveStreamList(
        skipCount: Int,
        fetchCount: Int,
        chargeType: Int,
        block: suspend (Result<List<LiveStreamInfo>>) -> Unit
    )
}
