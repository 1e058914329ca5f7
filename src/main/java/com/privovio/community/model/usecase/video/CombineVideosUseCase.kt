/*
 * Merges the app's videos and a YouTube channel's videos into one list of VideoPost. invoke hands
 * both lists, the more-videos flag and this object to CombineVideosCalculation, which does the
 * merging. The two converters here map each source's video onto its VideoPost subtype.
 */
package com.privovio.community.model.usecase.video

import com.privovio.community.variable.video.CMoneyVideo
import com.privovio.community.variable.video.VideoPost
import com.privovio.community.variable.video.YoutubeVideo

/**
 * One list of the app's and the YouTube channel's videos, newest first (see CombineVideosCalculation).
 */
interface CombineVideosUseCase {
    suspend fun invoke(cmoneyVideos: List<CMoneyVideo>, youtubeVideos: List<YoutubeVideo>, hasMoreVideos: Boolean): List<VideoPost>
}

internal class CombineVideosUseCaseImpl : CombineVideosUseCase {

    /**
     * Passing this lets the calculation call back into toCMoneyPost and toYoutubePost while it
     * merges.
     */
    override suspend fun invoke(
        cmoneyVideos: List<CMoneyVideo>,
        youtubeVideos: List<YoutubeVideo>,
        hasMoreVideos: Boolean
    ): List<VideoPost> = CombineVideosCalculation(cmoneyVideos, youtubeVideos, hasMoreVideos, this).combine()

    /**
     * The numeric id becomes a String so both post kinds share one id type; releaseTime fills the
     * shared time field.
     */
    fun toCMoneyPost(video: CMoneyVideo): VideoPost = VideoPost.CMoneyPost(
        id = video.id.toString(),
        title = video.title,
        time = video.releaseTime,
        thumbnailUrl = video.thumbnailUrl,
        authorName = video.authorName,
        viewCount = video.viewCount,
        isVip = video.isVip,
        hasAuth = video.hasAuth,
        price = video.price
    )

    /**
     * YouTube posts carry no VIP, auth or price fields; pubDate fills the same time field that
     * releaseTime fills for app videos.
     */
    fun toYoutubePost(video: YoutubeVideo): VideoPost = VideoPost.YoutubePost(
        id = video.youtubeVideoId,
        title = video.title,
        time = video.pubDate,
        authorName = video.authorName,
        thumbnailUrl = video.thumbnailUrl,
        viewCount = video.viewCount
    )
}
