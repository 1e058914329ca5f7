/*
 * Declares a suspending lookup that returns a YouTube video's oEmbed title and author name for a
 * given video id.
 */
package com.privovio.publicfeature.datacenter.repository.forum.youtube

import com.privovio.publicfeature.datacenter.repository.forum.youtube.data.RepoYouTubeOEmbed

internal interface YouTubeOEmbedRepository {
    /**
     * 取得 YouTube 影片資訊
     */
    suspend fun getVideoInfo(
        youtubeId: String
    ): RepoYouTubeOEmbed
}
