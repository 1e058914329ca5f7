/*
 * Loads YouTube KOL data, per-commodity audio summaries and per-video summaries for the tw feed,
 * each behind a ten-minute expiring cache. Every public method follows the same path: build an
 * argument string from the request, embed it in a query text written in GraphQL syntax, derive a
 * cache key from that same argument string, and return the cached response body if one is still
 * valid. On a miss, the method calls KolYoutubeSummaryWeb, stores the raw response body and then
 * maps it to a repository model. All work runs on the io dispatcher inside runCatching, so
 * network, parsing and mapping errors come back as a failed Result instead of being thrown.
 */
package com.privovio.publicfeature.datacenter.repository.kol.tw.youtube

import com.privovio.backend2.kolyoutubesummary.service.KolYoutubeSummaryWeb
import com.privovio.backend2.kolyoutubesummary.service.api.tw.youtube.audiosummary.TwYoutubeAudioCommKeySummaryResponseBody
import com.privovio.backend2.kolyoutubesummary.service.api.tw.youtube.audiosummary.TwYoutubeAudioSummaryByCommKeyPagedResponseBody
import com.privovio.backend2.kolyoutubesummary.service.api.tw.youtube.audiosummary.TwYoutubeAudioSummaryByCommKeyResponseBody
import com.privovio.backend2.kolyoutubesummary.service.api.tw.youtube.kol.TwYoutubeKolResponseBody
import com.privovio.backend2.kolyoutubesummary.service.api.tw.youtube.summary.TwYoutubeSummaryResponseBody
import com.privovio.core.DefaultDispatcherProvider
import com.privovio.core.DispatcherProvider
import com.privovio.publicfeature.datacenter.model.lrucache.CacheKeyCollection
import com.privovio.publicfeature.datacenter.model.lrucache.CacheSource
import com.privovio.publicfeature.datacenter.model.lrucache.getExpirable
import com.privovio.publicfeature.datacenter.model.lrucache.putExpirable
import com.privovio.publicfeature.datacenter.repository.kol.data.youtube.commoditysummary.RepoYoutubeCommodityAudioSummaryPagedRes
import com.privovio.publicfeature.datacenter.repository.kol.data.youtube.commoditysummary.RepoYoutubeCommodityAudioSummaryRes
import com.privovio.publicfeature.datacenter.repository.kol.data.youtube.commoditysummary.toRepoYoutubeCommodityAudioSummaryRes
import com.privovio.publicfeature.datacenter.repository.kol.data.youtube.commoditysummary.RepoYoutubeCommoditySummaryRequest
import com.privovio.publicfeature.datacenter.repository.kol.data.youtube.commoditysummary.RepoYoutubeSummaryByCommodityIdPagedRequest
import com.privovio.publicfeature.datacenter.repository.kol.data.youtube.commoditysummary.RepoYoutubeSummaryByCommodityIdRequest
import com.privovio.publicfeature.datacenter.repository.kol.data.youtube.kol.RepoYoutubeKolRes
import com.privovio.publicfeature.datacenter.repository.kol.data.youtube.kol.toRepoYoutubeKolRes
import com.privovio.publicfeature.datacenter.repository.kol.data.youtube.summary.RepoYoutubeSummaryRequest
import com.privovio.publicfeature.datacenter.repository.kol.data.youtube.summary.RepoYoutubeSummaryRes
import com.privovio.publicfeature.datacenter.repository.kol.data.youtube.summary.toRepoYoutubeSummaryRes

import java.util.concurrent.TimeUnit

import kotlinx.coroutines.withContext

/**
 * Stores and returns raw web response bodies rather than mapped models, so the same mapping runs
 * again on every cache hit. The dispatcherProvider parameter lets callers replace the io
 * dispatcher that every method switches to.
 */
class TwYoutubeKolSummaryRepositoryImpl(
    private val kolYoutubeSummaryWeb: KolYoutubeSummaryWeb,
    private val cacheSource: CacheSource,
    private val dispatcherProvider: DispatcherProvider = DefaultDispatcherProvider
) : TwYoutubeKolSummaryRepository {

    /**
     * Fetches the full KOL list; the query takes no arguments, so all callers share one cache
     * entry.
     */
    override suspend fun getKol(): Result<RepoYoutubeKolRes> {
        return withContext(dispatcherProvider.io()) {
            // runCatching catches every Throwable thrown in the block, including coroutine
            // cancellation, and turns it into a failed Result.
            runCatching {
                // No key argument is passed here, unlike the other methods, because the request
                // has no parameters that could vary.
                val cacheKey = CacheKeyCollection.TW_KOL_YOUTUBE_KOL.getCacheKey()
                val cacheRes = cacheSource.getExpirable<TwYoutubeKolResponseBody>(
                    key = cacheKey,
                    type = TwYoutubeKolResponseBody::class.java
                )
                // A non-null result means an unexpired entry was found, so the network call and
                // the cache write are both skipped.
                if (cacheRes != null) {
                    cacheRes.toRepoYoutubeKolRes()
                } else {
                    val query = """
                        query {
                           twkol {
                             videoMemberName
                             id
                             audioType
                             youtubeUrl
                             channelId
                             thumbnailMediumUrl
                           }
                         }
                    """.trimIndent()
                    // getOrThrow rethrows a failed web Result into runCatching, so nothing is
                    // cached after a failed call and the failure reaches the caller as a failed
                    // Result.
                    val response = kolYoutubeSummaryWeb.getTwYoutubeKol(query).getOrThrow()
                    // The entry expires ten minutes after this write; the next call after that
                    // goes back to the web service and refreshes it.
                    cacheSource.putExpirable(
                        key = cacheKey,
                        type = TwYoutubeKolResponseBody::class.java,
                        data = response,
                        lastPeriod = 10,
                        timeUnit = TimeUnit.MINUTES
                    )
                    response.toRepoYoutubeKolRes()
                }
            }
        }
    }

    /**
     * Returns audio summaries for several commodities, keyed by commodity key, optionally starting
     * from a given YouTube id and limited by fetchCount.
     */
    override suspend fun getAudioSummaryByCommodityId(request: RepoYoutubeSummaryByCommodityIdRequest): Result<Map<String, RepoYoutubeCommodityAudioSummaryRes>> {
        return withContext(dispatcherProvider.io()) {
            runCatching {
                val commkeys = request.run {
                    val commkeysBuilder = StringBuilder()
                    // Each id is wrapped in double quotes and the list is bracketed, e.g. ids 2330
                    // and 2317 give commkeys: ["2330","2317"]; an empty list gives commkeys: [].
                    commkeysBuilder.append("commkeys: ${this.commodityIds.joinToString(prefix = "[", postfix = "]", transform = { "\"$it\"" })}")
                    // The youtubeId argument is added only when latestYoutubeId is non-null, so a
                    // null value leaves it out of both the query and the cache key.
                    latestYoutubeId?.let { youtubeId -> commkeysBuilder.append(",youtubeId: $youtubeId") }
                    // With ids [2330], no youtube id and fetchCount 5, the finished string is
                    // commkeys: ["2330"],amount: 5.
                    commkeysBuilder.append(",amount: $fetchCount")
                    commkeysBuilder.toString()
                }

                val query = """
                    query {
                        twAudioSummaryByCommkey($commkeys) {
                          commkey
                          commkeyAudioSummaries {
                            commkey
                            dateTime
                            id
                            youtubeId
                            opinion
                            sentiment
                            url
                          }
                        }
                    }
                """.trimIndent()
                // The key is derived from the argument string, so the same ids in a different
                // order, or a different amount, produce a separate cache entry.
                val cacheKey = CacheKeyCollection.TW_KOL_YOUTUBE_SUMMARY_BY_COMMODITY_ID.getCacheKey(
                    key = commkeys
                )
                val cacheRes = cacheSource.getExpirable<TwYoutubeAudioSummaryByCommKeyResponseBody>(
                    key = cacheKey,
                    type = TwYoutubeAudioSummaryByCommKeyResponseBody::class.java
                )
                if (cacheRes != null) {
                    // Both the cached and the freshly fetched body go through the same mapper, so
                    // hits and misses return the same shape.
                    cacheRes.toRepoCommodityAudioSummaryResMap()
                } else {
                    val res = kolYoutubeSummaryWeb.getTwYoutubeAudioSummaryByCommKey(query).getOrThrow()
                    cacheSource.putExpirable(
                        key = cacheKey,
                        type = TwYoutubeAudioSummaryByCommKeyResponseBody::class.java,
                        data = res,
                        lastPeriod = 10,
                        timeUnit = TimeUnit.MINUTES,
                    )
                    res.toRepoCommodityAudioSummaryResMap()
                }
            }
        }
    }

    /**
     * Paged form of the per-commodity lookup; each page is requested and cached separately,
     * identified by its cursor.
     */
    override suspend fun getAudioSummaryByCommodityIdPaged(
        request: RepoYoutubeSummaryByCommodityIdPagedRequest
    ): Result<Map<String, RepoYoutubeCommodityAudioSummaryPagedRes>> {
        return withContext(dispatcherProvider.io()) {
            runCatching {
                val commkeys = request.run {
                    val commkeysBuilder = StringBuilder()
                    commkeysBuilder.append("commkeys: ${this.commodityIds.joinToString(prefix = "[", postfix = "]", transform = { "\"$it\"" })}")
                    commkeysBuilder.append(",pageSize: $pageSize")
                    // A null cursor is written as the word null, so first-page requests get one
                    // stable argument string, e.g. commkeys: ["2330"],pageSize: 20,cursor: null.
                    commkeysBuilder.append(",cursor: ${cursor ?: "null"}")
                    commkeysBuilder.toString()
                }

                val query = """
                    query {
                        twAudioSummaryByCommkeyPaged($commkeys) {
                          commkey
                          commkeyAudioSummaries {
                            commkey
                            dateTime
                            id
                            youtubeId
                            opinion
                            sentiment
                            url
                          }
                          pageInfo {
                            hasNextPage
                            nextCursor
                          }
                        }
                    }
                """.trimIndent()
                val cacheKey = CacheKeyCollection.TW_KOL_YOUTUBE_SUMMARY_BY_COMMODITY_ID_PAGED.getCacheKey(
                    key = commkeys
                )
                // Like the other methods, this key comes from the argument string. Two requests
                // share an entry exactly when their ids, page size and cursor match.
                val cacheRes = cacheSource.getExpirable<TwYoutubeAudioSummaryByCommKeyPagedResponseBody>(
                    key = cacheKey,
                    type = TwYoutubeAudioSummaryByCommKeyPagedResponseBody::class.java
                )
                if (cacheRes != null) {
                    cacheRes.toRepoCommodityAudioSummaryPagedResMap()
                } else {
                    // On a miss, only the page named by the cursor is fetched and cached; other
                    // pages of the same ids keep their own entries.
                    val res = kolYoutubeSummaryWeb.getTwYoutubeAudioSummaryByCommKeyPaged(query).getOrThrow()
                    cacheSource.putExpirable(
                        key = cacheKey,
                        type = TwYoutubeAudioSummaryByCommKeyPagedResponseBody::class.java,
                        data = res,
                        lastPeriod = 10,
                        timeUnit = TimeUnit.MINUTES,
                    )
                    res.toRepoCommodityAudioSummaryPagedResMap()
                }
            }
        }
    }

    /**
     * Returns the audio summaries of one commodity for one KOL, identified by kolId.
     */
    override suspend fun getAudioCommoditySummary(request: RepoYoutubeCommoditySummaryRequest): Result<Map<String, RepoYoutubeCommodityAudioSummaryRes>> {
        return withContext(dispatcherProvider.io()) {
            runCatching {
                val commkeys = request.run {
                    val commkeysBuilder = StringBuilder()
                    // let only wraps the id in quotes here, e.g. commodityId 2330 and kolId 7 give
                    // commkey: "2330",id: 7.
                    commkeysBuilder.append("commkey: ${this.commodityId.let { "\"$it\"" }}")
                    commkeysBuilder.append(",id: $kolId")
                    commkeysBuilder.toString()
                }
                val query = """
                    query {
                      twAudioCommkeySummary($commkeys) {
                        commkey
                        commkeyAudioSummaries {
                          commkey
                          dateTime
                          id
                          youtubeId
                          opinion
                          sentiment
                          url
                        }
                      }
                    }
                """.trimIndent()
                // The key covers both the commodity and the KOL id, so different KOLs asking about
                // the same commodity never share an entry.
                val cacheKey = CacheKeyCollection.TW_KOL_YOUTUBE_COMMODITY_SUMMARY_BY_KOL.getCacheKey(
                    key = commkeys
                )
                val cacheRes = cacheSource.getExpirable<TwYoutubeAudioCommKeySummaryResponseBody>(
                    key = cacheKey,
                    type = TwYoutubeAudioCommKeySummaryResponseBody::class.java
                )
                if (cacheRes != null) {
                    cacheRes.toRepoCommodityAudioSummaryResMap()
                } else {
                    val res = kolYoutubeSummaryWeb.getTwYoutubeAudioCommKeySummary(query).getOrThrow()
                    cacheSource.putExpirable(
                        key = cacheKey,
                        type = TwYoutubeAudioCommKeySummaryResponseBody::class.java,
                        data = res,
                        lastPeriod = 10,
                        timeUnit = TimeUnit.MINUTES,
                    )
                    res.toRepoCommodityAudioSummaryResMap()
                }
            }
        }
    }

    /**
     * Fetches the summary of a single video, including its title, its related and mentioned
     * stocks, and per-commodity analysis.
     */
    override suspend fun getSummary(request: RepoYoutubeSummaryRequest): Result<RepoYoutubeSummaryRes> {
        return withContext(dispatcherProvider.io()) {
            runCatching {
                val filter = request.run {
                    val filterBuilder = StringBuilder()
                    // The id is quoted, e.g. youtubeId abc123 gives youtubeId: "abc123", and this
                    // string doubles as the cache key.
                    filterBuilder.append("youtubeId: ${this.youtubeId.let { "\"$it\"" }}")
                    filterBuilder.toString()
                }
                val query = """
                    query {
                      twSummary($filter) {
                        youTubeId
                        timeStamp
                        title
                        summary
                        relatedStocks
                        mentionedStocks
                        commkeyAnalysis {
                          commkey
                          opinion
                          sentiment
                        }
                      }
                    }
                    """.trimIndent()
                // Each video id gets its own cache entry, so summaries of different videos never
                // overwrite one another.
                val cacheKey = CacheKeyCollection.TW_KOL_YOUTUBE_SUMMARY_BY_ID.getCacheKey(
                    key = filter
                )
                val cacheRes = cacheSource.getExpirable<TwYoutubeSummaryResponseBody>(
                    key = cacheKey,
                    type = TwYoutubeSummaryResponseBody::class.java
                )
                if (cacheRes != null) {
                    cacheRes.toRepoYoutubeSummaryRes()
                } else {
                    val res = kolYoutubeSummaryWeb.getTwYoutubeSummary(query).getOrThrow()
                    cacheSource.putExpirable(
                        key = cacheKey,
                        type = TwYoutubeSummaryResponseBody::class.java,
                        data = res,
                        lastPeriod = 10,
                        timeUnit = TimeUnit.MINUTES,
                    )
                    res.toRepoYoutubeSummaryRes()
                }
            }
        }
    }

    /**
     * Drops summaries whose commKey is null or empty, then keys each remaining summary by its
     * commKey; a missing data or summaries list yields an empty map.
     */
    private fun TwYoutubeAudioCommKeySummaryResponseBody.toRepoCommodityAudioSummaryResMap() =
        data?.summaries?.filter { !it.commKey.isNullOrEmpty() }?.associate { it.commKey.orEmpty() to it.toRepoYoutubeCommodityAudioSummaryRes() }.orEmpty()

    /**
     * Same rule as above: when two summaries share a commKey, associate keeps the later one, so
     * the map can hold fewer entries than the response.
     */
    private fun TwYoutubeAudioSummaryByCommKeyResponseBody.toRepoCommodityAudioSummaryResMap() =
        data?.summaries?.filter { !it.commKey.isNullOrEmpty() }?.associate { it.commKey.orEmpty() to it.toRepoYoutubeCommodityAudioSummaryRes() }.orEmpty()

    /**
     * with(RepoYoutubeCommodityAudioSummaryPagedRes) brings that type's companion object into
     * scope so its toRepoYoutubeCommodityAudioSummaryPagedRes extension can be called on each
     * summary.
     */
    private fun TwYoutubeAudioSummaryByCommKeyPagedResponseBody.toRepoCommodityAudioSummaryPagedResMap() =
        data?.summaries?.filter { !it.commKey.isNullOrEmpty() }?.associate { it.commKey.orEmpty() to with(RepoYoutubeCommodityAudioSummaryPagedRes) { it.toRepoYoutubeCommodityAudioSummaryPagedRes() } }.orEmpty()
}
