package com.privovio.community.source.remote

import com.privovio.backend2.media.service.MediaWeb
import com.privovio.community.source.MediaDataSource

/**
 * The play url of a video, from the media service.
 */
internal class RemoteMediaPlaySource(
    internal val mediaWeb: MediaWeb
) : MediaDataSource {
    override suspend fun getMediaUrl(mediaId: Long, block: suspend (Result<String>) -> Unit) =
        getMediaUrlBlock(mediaId) { block(it) }
}
