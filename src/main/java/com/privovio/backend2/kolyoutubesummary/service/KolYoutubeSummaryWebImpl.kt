/*
 * Serves each KOL, YouTube and podcast summary request by running a fetch helper on the IO
 * dispatcher and returning its Result. The helpers come in two kinds. Some receive this instance
 * as implement and the url as apiUrl, and return a Result whose value may be null; the method
 * turns that null into a failure. The others receive query and url and return a Result of the
 * body, which the method hands back unchanged. The class has no mutable fields; the manager,
 * service, Gson and dispatcher are all set once in the constructor.
 */
package com.privovio.backend2.kolyoutubesummary.service

import com.privovio.backend2.base.model.manager.GlobalBackend2Manager
import com.privovio.backend2.kolyoutubesummary.service.api.tw.podcast.audiosummary.TwPodcastAudioCommKeySummaryResponseBody
import com.privovio.backend2.kolyoutubesummary.service.api.tw.podcast.audiosummary.TwPodcastAudioSummaryByCommKeyPagedResponseBody
import com.privovio.backend2.kolyoutubesummary.service.api.tw.podcast.audiosummary.TwPodcastAudioSummaryByCommKeyResponseBody
import com.privovio.backend2.kolyoutubesummary.service.api.tw.podcast.kol.TwPodcastKolResponseBody
import com.privovio.backend2.kolyoutubesummary.service.api.tw.podcast.summary.TwPodcastSummaryResponseBody
import com.privovio.backend2.kolyoutubesummary.service.api.tw.youtube.audiosummary.TwYoutubeAudioCommKeySummaryResponseBody
import com.privovio.backend2.kolyoutubesummary.service.api.tw.youtube.audiosummary.TwYoutubeAudioSummaryByCommKeyPagedResponseBody
import com.privovio.backend2.kolyoutubesummary.service.api.tw.youtube.audiosummary.TwYoutubeAudioSummaryByCommKeyResponseBody
import com.privovio.backend2.kolyoutubesummary.service.api.tw.youtube.kol.TwYoutubeKolResponseBody
import com.privovio.backend2.kolyoutubesummary.service.api.tw.youtube.summary.TwYoutubeSummaryResponseBody
import com.privovio.backend2.kolyoutubesummary.service.api.usa.UsaAudioCommKeySummaryResponseBody
import com.privovio.backend2.kolyoutubesummary.service.api.usa.UsaAudioSummaryByCommKeyResponseBody
import com.privovio.backend2.kolyoutubesummary.service.api.usa.UsaKolResponseBody
import com.privovio.backend2.kolyoutubesummary.service.api.usa.UsaSummaryResponseBody
import com.privovio.backend2.kolyoutubesummary.service.api.usa.UsaYoutubersSummaryResponseBody
import com.privovio.core.DefaultDispatcherProvider
import com.privovio.core.DispatcherProvider
import com.privovio.backend2.base.model.exception.EmptyBodyException
import com.google.gson.Gson
import kotlinx.coroutines.withContext
// The fetch helpers (extensions in this package) under names that the members of the same name don't shadow
import com.privovio.backend2.kolyoutubesummary.service.getTwYoutubeAudioSummaryByCommKey as fetchTwYoutubeAudioSummaryByCommKey
import com.privovio.backend2.kolyoutubesummary.service.getTwYoutubeAudioSummaryByCommKeyPaged as fetchTwYoutubeAudioSummaryByCommKeyPaged
import com.privovio.backend2.kolyoutubesummary.service.getTwYoutubeAudioCommKeySummary as fetchTwYoutubeAudioCommKeySummary
import com.privovio.backend2.kolyoutubesummary.service.getTwPodcastSummary as fetchTwPodcastSummary

/**
 * 大戶YT Web實作
 *
 * @property manager 管理器
 * @property kolYoutubeSummaryService KolYoutubeSummaryService
 * @property gson Gson
 * @property dispatcher DispatcherProvider
 */
class KolYoutubeSummaryWebImpl(
    override val manager: GlobalBackend2Manager,
    internal val kolYoutubeSummaryService: KolYoutubeSummaryService,
    internal val gson: Gson,
    private val dispatcher: DispatcherProvider = DefaultDispatcherProvider
) : KolYoutubeSummaryWeb {

    /**
     * Returns whatever getUsaKolResult yields for query and url, so both the body and any failure
     * come from that helper.
     */
    override suspend fun getUsaKol(
        query: String,
        domain: String,
        url: String,
    ): Result<UsaKolResponseBody> {
        // withContext suspends the caller until the helper finishes on the provider's IO
        // dispatcher. The default is DefaultDispatcherProvider, and passing another provider to
        // the constructor changes where this work runs.
        return withContext(dispatcher.io()) {
            getUsaKolResult(query = query, url = url)
        }
    }

    /**
     * Fetches the USA audio summary for a comm key and guarantees a non-null body on success.
     */
    override suspend fun getUsaAudioSummaryByCommKey(
        query: String,
        domain: String,
        url: String,
    ): Result<UsaAudioSummaryByCommKeyResponseBody> {
        return withContext(dispatcher.io()) {
            // Inside the withContext lambda, plain this is the CoroutineScope, so the labelled
            // this@KolYoutubeSummaryWebImpl is needed to pass the class instance as implement.
            // mapCatching runs only on success. A success holding null becomes a failure with
            // EmptyBodyException, a success holding a body passes through, and a failure from the
            // helper is returned unchanged.
            getUsaAudioSummaryByCommKey(query = query, implement = this@KolYoutubeSummaryWebImpl, apiUrl = url)
                .mapCatching { it ?: throw EmptyBodyException() }
        }
    }

    /**
     * Fetches the USA audio comm-key summary the same way, so the result is either a non-null body
     * or a failure.
     */
    override suspend fun getUsaAudioCommKeySummary(
        query: String,
        domain: String,
        url: String,
    ): Result<UsaAudioCommKeySummaryResponseBody> {
        return withContext(dispatcher.io()) {
            // A null body here also turns into EmptyBodyException, because the throw happens
            // inside mapCatching and is caught there as a failure.
            getUsaAudioCommKeySummary(query = query, implement = this@KolYoutubeSummaryWebImpl, apiUrl = url)
                .mapCatching { it ?: throw EmptyBodyException() }
        }
    }

    /**
     * Returns the Result of getUsaSummaryResult for query and url with no further mapping.
     */
    override suspend fun getUsaSummary(
        query: String,
        domain: String,
        url: String,
    ): Result<UsaSummaryResponseBody> {
        return withContext(dispatcher.io()) {
            getUsaSummaryResult(query = query, url = url)
        }
    }

    /**
     * Returns the Result of getUsaYoutubersSummaryResult for query and url with no further
     * mapping.
     */
    override suspend fun getUsaYoutubersSummary(
        query: String,
        domain: String,
        url: String,
    ): Result<UsaYoutubersSummaryResponseBody> {
        return withContext(dispatcher.io()) {
            getUsaYoutubersSummaryResult(query = query, url = url)
        }
    }

    /**
     * Fetches the Taiwan YouTube KOL data through the helper that takes implement and apiUrl.
     */
    override suspend fun getTwYoutubeKol(
        query: String,
        domain: String,
        url: String,
    ): Result<TwYoutubeKolResponseBody> {
        return withContext(dispatcher.io()) {
            // The helper's nullable success is narrowed to a non-null body, and null becomes
            // EmptyBodyException.
            getTwYoutubeKol(query = query, implement = this@KolYoutubeSummaryWebImpl, apiUrl = url)
                .mapCatching { it ?: throw EmptyBodyException() }
        }
    }

    /**
     * Returns the Taiwan YouTube audio summary for a comm key.
     */
    override suspend fun getTwYoutubeAudioSummaryByCommKey(
        query: String,
        domain: String,
        url: String,
    ): Result<TwYoutubeAudioSummaryByCommKeyResponseBody> {
        return withContext(dispatcher.io()) {
            // Calls the aliased package helper with query and url only, and its Result passes
            // through unchanged.
            fetchTwYoutubeAudioSummaryByCommKey(query = query, url = url)
        }
    }

    /**
     * Paged form of the comm-key audio summary, which returns its own paged response body.
     */
    override suspend fun getTwYoutubeAudioSummaryByCommKeyPaged(
        query: String,
        domain: String,
        url: String,
    ): Result<TwYoutubeAudioSummaryByCommKeyPagedResponseBody> {
        return withContext(dispatcher.io()) {
            fetchTwYoutubeAudioSummaryByCommKeyPaged(query = query, url = url)
        }
    }

    /**
     * Taiwan YouTube audio comm-key summary, fetched through the aliased helper.
     */
    override suspend fun getTwYoutubeAudioCommKeySummary(
        query: String,
        domain: String,
        url: String,
    ): Result<TwYoutubeAudioCommKeySummaryResponseBody> {
        return withContext(dispatcher.io()) {
            fetchTwYoutubeAudioCommKeySummary(query = query, url = url)
        }
    }

    /**
     * Taiwan YouTube summary, fetched through the helper that takes implement and apiUrl, so its
     * null body needs the same mapping.
     */
    override suspend fun getTwYoutubeSummary(
        query: String,
        domain: String,
        url: String,
    ): Result<TwYoutubeSummaryResponseBody> {
        return withContext(dispatcher.io()) {
            // Here too, null becomes a failure with EmptyBodyException and other failures pass
            // through unchanged.
            getTwYoutubeSummary(query = query, implement = this@KolYoutubeSummaryWebImpl, apiUrl = url)
                .mapCatching { it ?: throw EmptyBodyException() }
        }
    }

    /**
     * Taiwan podcast KOL data, returned exactly as fetchTwPodcastKol produces it.
     */
    override suspend fun getTwPodcastKol(
        query: String,
        domain: String,
        url: String,
    ): Result<TwPodcastKolResponseBody> {
        return withContext(dispatcher.io()) {
            fetchTwPodcastKol(query = query, url = url)
        }
    }

    /**
     * Taiwan podcast audio summary for a comm key, returned from
     * fetchTwPodcastAudioSummaryByCommKey without mapping.
     */
    override suspend fun getTwPodcastAudioSummaryByCommKey(
        query: String,
        domain: String,
        url: String,
    ): Result<TwPodcastAudioSummaryByCommKeyResponseBody> {
        return withContext(dispatcher.io()) {
            fetchTwPodcastAudioSummaryByCommKey(query = query, url = url)
        }
    }

    /**
     * Paged podcast comm-key summary, whose Result comes straight from its fetch helper.
     */
    override suspend fun getTwPodcastAudioSummaryByCommKeyPaged(
        query: String,
        domain: String,
        url: String,
    ): Result<TwPodcastAudioSummaryByCommKeyPagedResponseBody> {
        return withContext(dispatcher.io()) {
            fetchTwPodcastAudioSummaryByCommKeyPaged(query = query, url = url)
        }
    }

    /**
     * Podcast audio comm-key summary, returned as its fetch helper produces it.
     */
    override suspend fun getTwPodcastAudioCommKeySummary(
        query: String,
        domain: String,
        url: String,
    ): Result<TwPodcastAudioCommKeySummaryResponseBody> {
        return withContext(dispatcher.io()) {
            fetchTwPodcastAudioCommKeySummary(query = query, url = url)
        }
    }

    /**
     * Taiwan podcast summary, fetched through the helper imported as fetchTwPodcastSummary.
     */
    override suspend fun getTwPodcastSummary(
        query: String,
        domain: String,
        url: String,
    ): Result<TwPodcastSummaryResponseBody> {
        return withContext(dispatcher.io()) {
            // The Result is returned as is, so an empty body is only reported as a failure if the
            // helper reports it that way.
            fetchTwPodcastSummary(query = query, url = url)
        }
    }
}
