/*
 * Implements the live-stream list by passing the skip, fetch and charge-type arguments to
 * getLiveStreamListBlock. Each result it yields is forwarded unchanged to the caller's block.
 */
package com.privovio.community.source.remote

import com.privovio.backend2.media.service.MediaWeb
import com.privovio.backend2.media.service.api.getlivevideolistbyappid.LiveStreamInfo
import com.privovio.community.source.MediaMobileService

/**
 * The live streams of the app, from the media service.
 */
internal class MediaMobileServiceImpl(
    internal val mediaWeb: MediaWeb
) : MediaMobileService {
    override suspend fun getLiveStreamList(
        skipCount: Int,
        fetchCount: Int,
        chargeType: Int,
        block: suspend (Result<List<LiveStreamInfo>>) -> Unit
    ) = getLiveStreamListBlock(skipCount, fetchCount, chargeType) { block(it) }
}
