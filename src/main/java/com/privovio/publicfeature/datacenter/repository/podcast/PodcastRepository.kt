package com.privovio.publicfeature.datacenter.repository.podcast

import com.privovio.publicfeature.datacenter.repository.podcast.data.RepoPodcastEpisode
import com.privovio.publicfeature.datacenter.repository.podcast.data.RepoPodcastHome
import com.privovio.publicfeature.datacenter.repository.podcast.data.RepoPodcaster

/**
 * Podcast Repository
 */
interface PodcastRepository {
    /**
     * 追蹤該頻道
     */
    suspend fun followPodcaster(
        trackId: Long
    ): Result<Unit>

    /**
     * 取消追蹤頻道
     */
    suspend fun unfollowPodcaster(
        trackId: Long
    ): Result<Unit>

    /**
     * Get podcast home
     *
     * @param amount podcaster number limit
     * @return [Result.isSuccess] returns [RepoPodcastHome]
     */
    suspend fun getPodcastHome(
        amount: Int
    ): Result<RepoPodcastHome>

    /**
     * Get hot podcasters
     *
     * @param amount size of podcasters
     */
    suspend fun getHotPodcasters(
        amount: Int
    ): Result<List<RepoPodcaster>>

    /**
     * Get episode information by [episodeId]
     */
    suspend fun getEpisodeInfo(
        episodeId: Long
    ): Result<RepoPodcastEpisode>

    /**
     * Record episode played time [seconds] by [episodeId]
     */
    suspend fun recordPlayedSeconds(
        episodeId: Long,
        seconds: Long
    ): Result<Unit>

    /**
     * Record once completely
     */
    suspend fun recordPlay(
        episodeId: Long
    ): Result<Unit>

    /**
     * @param amount Maximum size (Int32)
     */
    suspend fun getPodcasterEpisodes(
        trackId: Long,
        amount: Int,
        before: Long?,
        order: Int?
    ): Result<RepoPodcaster>

    /**
     * @param amount Maximum size (Int32)
     * @return [Result.isSuccess] 如果success則回傳類型為[RepoPodcastEpisode]的List
     */
    suspend fun getFollowPodcastEpisodeList(
        amount: Int,
        before: Long?,
        order: Int?
    ): Result<List<RepoPodcastEpisode>>

    /**
     * Returns the podcasters the user follows. As with every call here, the outcome is wrapped in
     * a Result, so callers check isSuccess before using the list.
     */
    suspend fun getFollowPodcastList(): Result<List<RepoPodcaster>>

    /**
     * Unlike getPodcasterEpisodes, this takes no before or order argument, so only the first
     * [amount] hot episodes can be requested.
     */
    suspend fun getHotPodcastEpisodes(amount: Int): Result<List<RepoPodcastEpisode>>
}
