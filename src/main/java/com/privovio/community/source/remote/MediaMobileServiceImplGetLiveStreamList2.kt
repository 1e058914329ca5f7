/*
 * Extension on MediaMobileServiceImpl that fetches a page of live streams through mediaWeb and
 * passes the Result, success or failure, unchanged to block.
 */
package com.privovio.community.source.remote

import com.privovio.backend2.media.service.api.getlivevideolistbyappid.LiveStreamInfo

internal suspend inline fun MediaMobileServiceImpl.getLiveStreamListBlock(
    skipCount: Int,
    fetchCount: Int,
    chargeType: Int,
    crossinline block: suspend (Result<List<LiveStreamInfo>>) -> Unit
) {
    val result = mediaWeb.getLiveStreamList(
        skipCount = skipCount,
        fetchCount = fetchCount,
        chargeType = chargeType
    )
    block(result)
}
