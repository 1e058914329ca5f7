/*
 * Implements StreamingMediaWeb by forwarding each request to StreamingMediaService and turning the
 * outcome into a Kotlin Result. Every method takes the same path: it switches to the dispatcher
 * from dispatcher.compute() and runs the call inside runCatching, so any thrown exception becomes
 * a failure Result. Most methods then convert the response with checkResponseBody(gson). Most
 * methods first read manager.accessToken and build an authorization value from it, while the
 * playlist and YouTube calls send none. The only state is the injected manager, gson and service,
 * so calls need no particular order.
 */
package com.privovio.backend2.streamingmedia.service

import com.privovio.backend2.base.extension.checkIsSuccessful
import com.privovio.backend2.base.extension.checkResponseBody
import com.privovio.backend2.base.extension.createAuthorizationBearer
import com.privovio.backend2.base.extension.handleHttpStatusCode
import com.privovio.backend2.base.extension.requireBody
import com.privovio.backend2.base.model.exception.ServerException
import com.privovio.backend2.base.model.manager.GlobalBackend2Manager
import com.privovio.backend2.base.model.response.error.CMoneyError
import com.privovio.backend2.streamingmedia.service.api.GetVideoPlayListChannelIdResponseBody
import com.privovio.backend2.streamingmedia.service.api.GetVideoPlayListResponseBody
import com.privovio.backend2.streamingmedia.service.api.channel.ChannelResponseBody
import com.privovio.backend2.streamingmedia.service.api.podcast.FollowPodcastResponseBody
import com.privovio.backend2.streamingmedia.service.api.podcast.PlayingRecordItem
import com.privovio.backend2.streamingmedia.service.api.podcast.PodcastEpisodeResponseBody
import com.privovio.backend2.streamingmedia.service.api.podcast.PodcastHomeResponseBody
import com.privovio.backend2.streamingmedia.service.api.podcast.PodcastHotType
import com.privovio.backend2.streamingmedia.service.api.podcast.PodcasterResponseBody
import com.privovio.backend2.streamingmedia.service.api.video.VideoResponseBody
import com.privovio.backend2.streamingmedia.service.api.videochannel.YoutubeVideo
import com.privovio.core.DefaultDispatcherProvider
import com.privovio.core.DispatcherProvider
import com.google.gson.Gson
import com.google.gson.JsonSyntaxException
import com.google.gson.reflect.TypeToken
import kotlinx.coroutines.withContext

/**
 * Holds no mutable state of its own. gson is handed to the response extensions that take it, so
 * error bodies and payloads are parsed with the same Gson instance. A different DispatcherProvider
 * can replace DefaultDispatcherProvider through the constructor.
 */
class StreamingMediaWebImpl(
    override val manager: GlobalBackend2Manager,
    private val gson: Gson,
    private val service: StreamingMediaService,
    private val dispatcher: DispatcherProvider = DefaultDispatcherProvider
) : StreamingMediaWeb {

    /**
     * Sends only url to the service, with no authorization value. checkResponseBody(gson) supplies
     * the list typed by the return type.
     */
    override suspend fun getVideoPlayListChannelId(
        channelId: String,
        domain: String,
        url: String
    ): Result<List<GetVideoPlayListChannelIdResponseBody>> {
        // withContext runs the request on the dispatcher from dispatcher.compute() and resumes the
        // caller in its own context afterwards; every method below uses the same wrapping.
        return withContext(dispatcher.compute()) {
            // runCatching turns any exception from the service call or from the response check
            // into Result.failure instead of letting it propagate to the caller.
            kotlin.runCatching {
                service.getVideoPlayListChannelId(url = url)
                    .checkResponseBody(gson)
            }
        }
    }

    override suspend fun getVideoPlayList(
        time: Long,
        amount: Int,
        playlistId: String,
        seconds: Int,
        domain: String,
        url: String
    ): Result<GetVideoPlayListResponseBody> {
        return withContext(dispatcher.compute()) {
            kotlin.runCatching {
                // Passes time, amount, playlistId and seconds through unchanged, and builds no
                // authorization value for this request.
                service.getVideoPlayList(
                    url = url,
                    time = time,
                    amount = amount,
                    playlistId = playlistId,
                    seconds = seconds
                ).checkResponseBody(gson)
            }
        }
    }

    /**
     * Unlike the other methods, this one inspects the raw JSON body itself so it can tell a video
     * array apart from an error object in the response.
     */
    override suspend fun getYoutubeVideos(
        youtubeChannelId: String,
        amount: Int?,
        time: Long?,
        domain: String,
        url: String,
    ): Result<List<YoutubeVideo>> {
        return withContext(dispatcher.compute()) {
            kotlin.runCatching {
                // Only amount and time go with url, and no authorization value is sent.
                // checkIsSuccessful and requireBody run before the body is examined.
                service.getYoutubeVideos(
                    url = url,
                    amount = amount,
                    time = time
                ).checkIsSuccessful()
                    .requireBody()
                    .let { body ->
                        //YouTube video list.
                        if (body.isJsonArray) {
                            // A JSON array is decoded as a list of YoutubeVideo. A malformed
                            // element raises JsonSyntaxException, which is reported as
                            // ServerException with code -1 and a message naming List, since
                            // List::class.simpleName is "List".
                            try {
                                // The anonymous TypeToken subclass keeps the generic element type
                                // at runtime, which a plain class literal would lose to erasure.
                                val type = object : TypeToken<List<YoutubeVideo>>() {}.type
                                gson.fromJson<List<YoutubeVideo>>(body, type)
                            } catch (ex: JsonSyntaxException) {
                                throw ServerException(
                                    code = -1,
                                    message = "Parse ${List::class.simpleName} failure, check the response data type."
                                )
                            }
                        } else {
                            // Any non-array body yields null here, so the elvis branch below takes
                            // over.
                            null
                        } ?: gson.fromJson<CMoneyError>(body, object : TypeToken<CMoneyError>() {}.type).let {
                            throw ServerException(
                                code = it.detail?.code ?: -1,
                                message = it.detail?.message.orEmpty()
                            )
                        }
                    }
            }
        }
    }


    /**
     * Each parameter is forwarded unchanged except categories, which is joined into a single
     * string.
     */
    override suspend fun getPodcastMore(
        time: Long?,
        amount: Int,
        categories: List<String>?,
        seconds: Int?,
        domain: String,
        url: String
    ): Result<List<PodcastEpisodeResponseBody>> {
        return withContext(dispatcher.compute()) {
            kotlin.runCatching {
                // The authorization value is built from manager.accessToken on every call, so a
                // token replaced in the manager is used by the next request.
                val auth = manager.accessToken.createAuthorizationBearer()
                // categories is sent as one comma-joined string, so listOf("news", "tech") becomes
                // "news,tech"; a null list is passed as null.
                service.getPodcastMore(
                    url = url,
                    authorization = auth,
                    time = time,
                    amount = amount,
                    categories = categories?.joinToString(","),
                    seconds = seconds
                ).checkResponseBody(gson)
            }
        }
    }

    /**
     * Sends amount, before and order with the authorization value; before and order may be null
     * and are passed as null.
     */
    override suspend fun getPodcasterEpisodeList(
        trackId: Long,
        amount: Int,
        before: Long?,
        order: Int?,
        domain: String,
        url: String
    ): Result<PodcasterResponseBody> {
        return withContext(dispatcher.compute()) {
            kotlin.runCatching {
                val auth = manager.accessToken.createAuthorizationBearer()
                service.getPodcasterEpisodeList(
                    url = url,
                    authorization = auth,
                    amount = amount,
                    before = before,
                    order = order
                ).checkResponseBody(gson)
            }
        }
    }

    /**
     * Only url and the authorization value reach the service, and the checked response is a single
     * PodcastEpisodeResponseBody.
     */
    override suspend fun getPodcastInfo(
        episodeId: Long,
        domain: String,
        url: String
    ): Result<PodcastEpisodeResponseBody> {
        return withContext(dispatcher.compute()) {
            kotlin.runCatching {
                val auth = manager.accessToken.createAuthorizationBearer()
                service.getPodcastInfo(
                    url = url,
                    authorization = auth
                ).checkResponseBody(gson)
            }
        }
    }

    /**
     * The checked response is passed to the FollowPodcastResponseBody constructor, so callers get
     * that wrapper rather than the payload itself.
     */
    override suspend fun followPodcast(
        trackId: Long,
        domain: String,
        url: String
    ): Result<FollowPodcastResponseBody> {
        return withContext(dispatcher.compute()) {
            kotlin.runCatching {
                val auth = manager.accessToken.createAuthorizationBearer()
                service.followPodcast(
                    url = url,
                    authorization = auth
                ).checkResponseBody(gson)
                    .let(::FollowPodcastResponseBody)
            }
        }
    }

    /**
     * Mirrors followPodcast with service.unfollowPodcast and yields the same wrapper type.
     */
    override suspend fun unfollowPodcast(
        trackId: Long,
        domain: String,
        url: String
    ): Result<FollowPodcastResponseBody> {
        return withContext(dispatcher.compute()) {
            kotlin.runCatching {
                val auth = manager.accessToken.createAuthorizationBearer()
                service.unfollowPodcast(
                    url = url,
                    authorization = auth
                ).checkResponseBody(gson)
                    .let(::FollowPodcastResponseBody)
            }
        }
    }

    /**
     * Returns the followed podcasters as a list and takes no paging arguments.
     */
    override suspend fun getFollowPodcastList(
        domain: String,
        url: String
    ): Result<List<PodcasterResponseBody>> {
        return withContext(dispatcher.compute()) {
            kotlin.runCatching {
                val auth = manager.accessToken.createAuthorizationBearer()
                service.getFollowPodcastList(
                    url = url,
                    authorization = auth
                ).checkResponseBody(gson)
            }
        }
    }

    /**
     * Pages the followed-episode feed with amount, an optional before value and an optional order,
     * all forwarded unchanged.
     */
    override suspend fun getFollowPodcastEpisodeList(
        amount: Int,
        before: Long?,
        order: Int?,
        domain: String,
        url: String
    ): Result<List<PodcastEpisodeResponseBody>> {
        return withContext(dispatcher.compute()) {
            kotlin.runCatching {
                val auth = manager.accessToken.createAuthorizationBearer()
                service.getFollowPodcastEpisodeList(
                    url = url,
                    authorization = auth,
                    amount = amount,
                    before = before,
                    order = order
                ).checkResponseBody(gson)
            }
        }
    }

    /**
     * Has the same shape as getHotPodcastEpisodes. The two differ only in the service method, the
     * fixed PodcastHotType value sent as type, and the result type.
     */
    override suspend fun getHotPodcasters(
        amount: Int,
        domain: String,
        url: String
    ): Result<List<PodcasterResponseBody>> {
        return withContext(dispatcher.compute()) {
            kotlin.runCatching {
                val auth = manager.accessToken.createAuthorizationBearer()
                service.getHotPodcasters(
                    url = url,
                    authorization = auth,
                    type = PodcastHotType.Podcast.value,
                    amount = amount
                ).checkResponseBody(gson)
            }
        }
    }

    /**
     * Sends PodcastHotType.Episode.value as type, with amount forwarded unchanged.
     */
    override suspend fun getHotPodcastEpisodes(
        amount: Int,
        domain: String,
        url: String
    ): Result<List<PodcastEpisodeResponseBody>> {
        return withContext(dispatcher.compute()) {
            kotlin.runCatching {
                val auth = manager.accessToken.createAuthorizationBearer()
                service.getHotPodcastEpisodes(
                    url = url,
                    authorization = auth,
                    type = PodcastHotType.Episode.value,
                    amount = amount
                ).checkResponseBody(gson)
            }
        }
    }

    /**
     * Besides url and the authorization value, only amount is sent.
     */
    override suspend fun getPodcastHome(
        amount: Int,
        domain: String,
        url: String
    ): Result<PodcastHomeResponseBody> {
        return withContext(dispatcher.compute()) {
            kotlin.runCatching {
                val auth = manager.accessToken.createAuthorizationBearer()
                service.getPodcastHome(
                    url = url,
                    authorization = auth,
                    amount = amount
                ).checkResponseBody(gson)
            }
        }
    }

    /**
     * Nothing is read from the response: handleHttpStatusCode gets a callback that ignores both
     * arguments, and its result is discarded. The Result becomes a failure only if something
     * throws.
     */
    override suspend fun playPodcast(
        episodeId: Long,
        domain: String,
        url: String
    ): Result<Unit> {
        return withContext(dispatcher.compute()) {
            kotlin.runCatching {
                val auth = manager.accessToken.createAuthorizationBearer()
                service.playPodcast(
                    url = url,
                    authorization = auth
                ).handleHttpStatusCode(gson) { _, _ -> }
                // Returning Unit explicitly makes runCatching produce Result<Unit> regardless of
                // what handleHttpStatusCode returns.
                Unit
            }
        }
    }

    /**
     * Sends the records list as the request body. Like playPodcast, it ignores the response
     * content and yields Unit when nothing throws.
     */
    override suspend fun recordPodcastPlaying(
        records: List<PlayingRecordItem>,
        domain: String,
        url: String
    ): Result<Unit> {
        return withContext(dispatcher.compute()) {
            kotlin.runCatching {
                val auth = manager.accessToken.createAuthorizationBearer()
                service.recordPodcastPlaying(
                    url = url,
                    authorization = auth,
                    requestBody = records
                ).handleHttpStatusCode(gson) { _, _ -> }
                Unit
            }
        }
    }

    /**
     * Forwards the video-feed filters: needTodayVideos goes as a Boolean, and categories are
     * comma-joined as in getPodcastMore, with null passed as null.
     */
    override suspend fun getVideo(
        time: Long?,
        amount: Int,
        needTodayVideos: Boolean,
        categories: List<String>?,
        seconds: Int?,
        domain: String,
        url: String
    ): Result<VideoResponseBody> {
        return withContext(dispatcher.compute()) {
            kotlin.runCatching {
                val auth = manager.accessToken.createAuthorizationBearer()
                service.getVideo(
                    url = url,
                    authorization = auth,
                    time = time,
                    amount = amount,
                    needTodayVideos = needTodayVideos,
                    categories = categories?.joinToString(","),
                    seconds = seconds
                ).checkResponseBody(gson)
            }
        }
    }

    /**
     * Returns a single VideoResponseBody.Video, and only url and the authorization value reach the
     * service.
     */
    override suspend fun getVideoInfo(
        videoId: String,
        domain: String,
        url: String
    ): Result<VideoResponseBody.Video> {
        return withContext(dispatcher.compute()) {
            kotlin.runCatching {
                val auth = manager.accessToken.createAuthorizationBearer()
                service.getVideoInfo(
                    url = url,
                    authorization = auth
                ).checkResponseBody(gson)
            }
        }
    }

    /**
     * Follows the same pattern as getVideoInfo, with the checked response typed as the nested
     * VideoChannel.
     */
    override suspend fun getChannelVideosInfo(
        channelId: String,
        domain: String,
        url: String
    ): Result<VideoResponseBody.Video.VideoChannel> {
        return withContext(dispatcher.compute()) {
            kotlin.runCatching {
                val auth = manager.accessToken.createAuthorizationBearer()
                service.getChannelVideosInfo(
                    url = url,
                    authorization = auth
                ).checkResponseBody(gson)
            }
        }
    }

    /**
     * Pages a channel's videos by amount and an optional time value, both forwarded unchanged.
     */
    override suspend fun getChannelVideos(
        channelId: String,
        amount: Int,
        time: Long?,
        domain: String,
        url: String
    ): Result<List<VideoResponseBody.Video>> {
        return withContext(dispatcher.compute()) {
            kotlin.runCatching {
                val auth = manager.accessToken.createAuthorizationBearer()
                service.getChannelVideos(
                    url = url,
                    authorization = auth,
                    amount = amount,
                    time = time
                ).checkResponseBody(gson)
            }
        }
    }

    /**
     * categories is non-null here, so it is always joined; listOf("a", "b") becomes "a,b".
     * randomPick and take are forwarded unchanged.
     */
    override suspend fun getChannelByCategory(
        categories: List<String>,
        randomPick: Boolean,
        take: Int,
        domain: String,
        url: String
    ): Result<List<ChannelResponseBody>> {
        return withContext(dispatcher.compute()) {
            kotlin.runCatching {
                val auth = manager.accessToken.createAuthorizationBearer()
                service.getChannelByCategory(
                    url = url,
                    authorization = auth,
                    categories = categories.joinToString(","),
                    randomPick = randomPick,
                    take = take
                ).checkResponseBody(gson)
            }
        }
    }
}
