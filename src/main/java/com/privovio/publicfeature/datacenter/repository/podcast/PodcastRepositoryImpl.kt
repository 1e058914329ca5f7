/*
 * Turns the podcast calls of the streaming-media web client into repository results. Each method
 * switches to the provider's IO dispatcher, calls one StreamingMediaWeb method and unwraps its
 * Result with getOrThrow. It then maps the response through the converters in the data package.
 * All of this runs inside runCatching, so a failed call or conversion comes back as a failed
 * Result rather than a thrown exception. The methods share no state beyond the two constructor
 * dependencies, so they can be called in any order.
 */
package com.privovio.publicfeature.datacenter.repository.podcast

import com.privovio.backend2.streamingmedia.service.StreamingMediaWeb
import com.privovio.backend2.streamingmedia.service.api.podcast.PlayingRecordItem
import com.privovio.core.DefaultDispatcherProvider
import com.privovio.core.DispatcherProvider
import com.privovio.publicfeature.datacenter.repository.podcast.data.RepoPodcastEpisode
import com.privovio.publicfeature.datacenter.repository.podcast.data.RepoPodcastHome
import com.privovio.publicfeature.datacenter.repository.podcast.data.RepoPodcaster
import com.privovio.publicfeature.datacenter.repository.podcast.data.toRepoPodcastEpisode
import com.privovio.publicfeature.datacenter.repository.podcast.data.toRepoPodcastHome
import com.privovio.publicfeature.datacenter.repository.podcast.data.toRepoPodcaster
import java.util.concurrent.TimeUnit
import kotlinx.coroutines.withContext

/**
 * Passing a provider other than DefaultDispatcherProvider changes the dispatcher that every
 * network call below runs on.
 */
internal class PodcastRepositoryImpl(
    private val streamingMediaWeb: StreamingMediaWeb,
    private val dispatcherProvider: DispatcherProvider = DefaultDispatcherProvider,
) : PodcastRepository {

    override suspend fun getEpisodeInfo(episodeId: Long): Result<RepoPodcastEpisode> = withContext(dispatcherProvider.io()) {
        runCatching {
            // The converter's result is nullable here. A null makes error throw an
            // IllegalStateException that carries the id, and runCatching turns it into a failed
            // Result.
            streamingMediaWeb.getPodcastInfo(episodeId = episodeId).getOrThrow().let { response ->
                response.toRepoPodcastEpisode()
                    ?: error("Podcast episode id missing from response (episodeId=$episodeId)")
            }
        }
    }

    override suspend fun getPodcasterEpisodes(
        trackId: Long,
        amount: Int,
        before: Long?,
        order: Int?,
    ): Result<RepoPodcaster> = withContext(dispatcherProvider.io()) {
        runCatching {
            // Here too a null conversion fails the whole call, with the trackId in the message.
            streamingMediaWeb.getPodcasterEpisodeList(
                trackId = trackId,
                amount = amount,
                before = before,
                order = order,
            ).getOrThrow().let { response ->
                response.toRepoPodcaster()
                    ?: error("Podcaster trackId missing from response (trackId=$trackId)")
            }
        }
    }

    override suspend fun followPodcaster(trackId: Long): Result<Unit> = withContext(dispatcherProvider.io()) {
        runCatching {
            // The response value is discarded, because only success or failure matters.
            streamingMediaWeb.followPodcast(trackId = trackId).getOrThrow()
            // The explicit Unit fixes the lambda's type as Unit, whatever followPodcast's Result
            // holds.
            Unit
        }
    }

    override suspend fun unfollowPodcaster(trackId: Long): Result<Unit> = withContext(dispatcherProvider.io()) {
        runCatching {
            // Works like followPodcaster: only success or failure is kept.
            streamingMediaWeb.unfollowPodcast(trackId = trackId).getOrThrow()
            Unit
        }
    }

    override suspend fun recordPlay(episodeId: Long): Result<Unit> = withContext(dispatcherProvider.io()) {
        runCatching {
            // Without a trailing Unit, this type-checks as Result<Unit> only because playPodcast's
            // Result value is itself Unit.
            streamingMediaWeb.playPodcast(episodeId = episodeId).getOrThrow()
        }
    }

    override suspend fun recordPlayedSeconds(episodeId: Long, seconds: Long): Result<Unit> = withContext(dispatcherProvider.io()) {
        runCatching {
            // playingAt is the current wall-clock time in whole seconds, with the remainder
            // dropped; for example, 5_999 ms becomes 5.
            val record = PlayingRecordItem(
                episodeId = episodeId,
                playingAt = TimeUnit.MILLISECONDS.toSeconds(System.currentTimeMillis()),
                seconds = seconds,
            )
            // Each call sends exactly one record, wrapped in a single-element list.
            streamingMediaWeb.recordPodcastPlaying(
                records = listOf(record),
            ).getOrThrow()
        }
    }

    override suspend fun getHotPodcastEpisodes(amount: Int): Result<List<RepoPodcastEpisode>> = withContext(dispatcherProvider.io()) {
        runCatching {
            // Unlike getEpisodeInfo, mapNotNull silently drops items whose conversion returns
            // null. A response with some unconvertible entries still succeeds with fewer items,
            // and an empty response gives an empty list.
            streamingMediaWeb.getHotPodcastEpisodes(amount = amount).getOrThrow().mapNotNull { data ->
                data.toRepoPodcastEpisode()
            }
        }
    }

    override suspend fun getHotPodcasters(amount: Int): Result<List<RepoPodcaster>> = withContext(dispatcherProvider.io()) {
        runCatching {
            // Podcasters that fail to convert are dropped in the same way.
            streamingMediaWeb.getHotPodcasters(amount = amount).getOrThrow().mapNotNull { data ->
                data.toRepoPodcaster()
            }
        }
    }

    override suspend fun getPodcastHome(amount: Int): Result<RepoPodcastHome> = withContext(dispatcherProvider.io()) {
        runCatching {
            // The converted home is returned as is, with no null check.
            streamingMediaWeb.getPodcastHome(amount = amount).getOrThrow().toRepoPodcastHome()
        }
    }

    override suspend fun getFollowPodcastEpisodeList(
        amount: Int,
        before: Long?,
        order: Int?,
    ): Result<List<RepoPodcastEpisode>> = withContext(dispatcherProvider.io()) {
        runCatching {
            // Episodes that fail to convert are dropped, as in getHotPodcastEpisodes.
            streamingMediaWeb.getFollowPodcastEpisodeList(
                amount = amount,
                before = before,
                order = order,
            ).getOrThrow().mapNotNull { data ->
                data.toRepoPodcastEpisode()
            }
        }
    }

    override suspend fun getFollowPodcastList(): Result<List<RepoPodcaster>> = withContext(dispatcherProvider.io()) {
        runCatching {
            // Followed podcasters that fail to convert are dropped rather than failing the call.
            streamingMediaWeb.getFollowPodcastList().getOrThrow().mapNotNull { data ->
                data.toRepoPodcaster()
            }
        }
    }
}
