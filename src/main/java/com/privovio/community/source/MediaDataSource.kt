/*
 * Resolves a media id to its URL and passes a Result to a suspending callback.
 */
package com.privovio.community.source

interface MediaDataSource {
    suspend fun getMediaUrl(
        mediaId: Long,
        block: suspend (Result<String>) -> Unit
    )
}
