/*
 * Fetches the media URL for mediaId via mediaWeb, passing the Result unchanged to block.
 */
package com.privovio.community.source.remote

internal suspend inline fun RemoteMediaPlaySource.getMediaUrlBlock(
    mediaId: Long,
    crossinline block: suspend (Result<String>) -> Unit
) {
    val result = mediaWeb.getMediaUrl(mediaId = mediaId)
    block(result)
}
