package com.privovio.publicfeature.datacenter.datasource.youtube

import com.privovio.publicfeature.datacenter.datasource.youtube.data.DataSourceYouTubeOEmbed

/**
 * YouTube remote data source for fetching video information using oEmbed API
 */
interface YouTubeOEmbedRemoteDataSource {
    /**
     * Fetches YouTube video information (title and author name) using oEmbed API
     *
     * @param youtubeId The YouTube video ID
     * @return The YouTube video information
     */
    suspend fun getVideoInfo(youtubeId: String): DataSourceYouTubeOEmbed
}
