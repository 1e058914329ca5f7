/*
 * Wraps the remote oEmbed source for the repository contract, returning RepoYouTubeOEmbed.EMPTY
 * for blank ids and for any exception instead of throwing.
 */
package com.privovio.publicfeature.datacenter.repository.forum.youtube

import com.privovio.publicfeature.datacenter.datasource.youtube.YouTubeOEmbedRemoteDataSource
import com.privovio.publicfeature.datacenter.repository.forum.youtube.data.RepoYouTubeOEmbed

internal class YouTubeOEmbedRepositoryImpl(
    private val youTubeOEmbedRemoteDataSource: YouTubeOEmbedRemoteDataSource
) : YouTubeOEmbedRepository {
    override suspend fun getVideoInfo(youtubeId: String): RepoYouTubeOEmbed {
        // A blank id returns before any remote call is made.
        if(youtubeId.isBlank()) return RepoYouTubeOEmbed.EMPTY

        return try {
            val oembed = youTubeOEmbedRemoteDataSource.getVideoInfo(youtubeId)
            // Only the title and author name are kept from the remote response.
            RepoYouTubeOEmbed(oembed.title, oembed.authorName)
        } catch (e: Exception) {
            RepoYouTubeOEmbed.EMPTY
        }
    }
}
