/*
 * Loads Taiwan podcast KOL data from a remote query service: the KOL list, audio summaries per
 * commodity (plain and paged), one KOL's summaries for one commodity, and the summary of a single
 * podcast. Every public method follows the same path. It builds a query argument string, places it
 * in a query text, derives a cache key from that same argument string, and checks the cache. On a
 * miss it calls kolYoutubeSummaryWeb and stores the raw response body for 10 minutes, then maps
 * the body into a repository model. All work runs on the IO dispatcher inside runCatching, so any
 * exception from the cache, the network call or the mapping comes back as a failed Result instead
 * of being thrown.
 */
package com.privovio.publicfeature.datacenter.repository.kol.tw.podcast

import com.privovio.backend2.kolyoutubesummary.service.KolYoutubeSummaryWeb
import com.privovio.backend2.kolyoutubesummary.service.api.tw.podcast.audiosummary.TwPodcastAudioCommKeySummaryResponseBody
import com.privovio.backend2.kolyoutubesummary.service.api.tw.podcast.audiosummary.TwPodcastAudioSummaryByCommKeyPagedResponseBody
import com.privovio.backend2.kolyoutubesummary.service.api.tw.podcast.audiosummary.TwPodcastAudioSummaryByCommKeyResponseBody
import com.privovio.backend2.kolyoutubesummary.service.api.tw.podcast.kol.TwPodcastKolResponseBody
import com.privovio.backend2.kolyoutubesummary.service.api.tw.podcast.summary.TwPodcastSummaryResponseBody
import com.privovio.core.DefaultDispatcherProvider
import com.privovio.core.DispatcherProvider
import com.privovio.publicfeature.datacenter.model.lrucache.CacheKeyCollection
import com.privovio.publicfeature.datacenter.model.lrucache.CacheSource
import com.privovio.publicfeature.datacenter.model.lrucache.getExpirable
import com.privovio.publicfeature.datacenter.model.lrucache.putExpirable
import com.privovio.publicfeature.datacenter.repository.kol.data.podcast.commoditysummary.RepoPodcastCommodityAudioSummaryPagedRes
import com.privovio.publicfeature.datacenter.repository.kol.data.podcast.commoditysummary.RepoPodcastCommodityAudioSummaryRes
import com.privovio.publicfeature.datacenter.repository.kol.data.podcast.commoditysummary.toRepoPodcastCommodityAudioSummaryRes
import com.privovio.publicfeature.datacenter.repository.kol.data.podcast.commoditysummary.RepoPodcastCommoditySummaryRequest
import com.privovio.publicfeature.datacenter.repository.kol.data.podcast.commoditysummary.RepoPodcastSummaryByCommodityIdPagedRequest
import com.privovio.publicfeature.datacenter.repository.kol.data.podcast.commoditysummary.RepoPodcastSummaryByCommodityIdRequest
import com.privovio.publicfeature.datacenter.repository.kol.data.podcast.kol.RepoPodcastKolRes
import com.privovio.publicfeature.datacenter.repository.kol.data.podcast.kol.toRepoPodcastKolRes
import com.privovio.publicfeature.datacenter.repository.kol.data.podcast.summary.RepoPodcastSummaryRequest
import com.privovio.publicfeature.datacenter.repository.kol.data.podcast.summary.RepoPodcastSummaryRes
import com.privovio.publicfeature.datacenter.repository.kol.data.podcast.summary.toRepoPodcastSummaryRes

import java.util.concurrent.TimeUnit

import kotlinx.coroutines.withContext
import com.privovio.publicfeature.datacenter.repository.kol.data.podcast.commoditysummary.RepoPodcastCommodityAudioSummaryPagedRes.Companion.toRepoPodcastCommodityAudioSummaryPagedRes

/**
 * 台股 KOL Podcast 摘要 Repository 實作
 *
 * @property kolYoutubeSummaryWeb KOL YouTube摘要網路服務
 */
internal class TwPodcastKolSummaryRepositoryImpl(
    private val kolYoutubeSummaryWeb: KolYoutubeSummaryWeb,
    private val cacheSource: CacheSource,
    private val dispatcherProvider: DispatcherProvider = DefaultDispatcherProvider
) : TwPodcastKolSummaryRepository {

    /**
     * The cache key takes no argument, so all callers share one cached KOL list. A cache hit is
     * mapped with toRepoPodcastKolRes, and a miss sends a fixed query with no arguments.
     */
    override suspend fun getKol(): Result<RepoPodcastKolRes> {
        // The dispatcher comes from the constructor, whose default is DefaultDispatcherProvider,
        // so the provider passed in decides where both the cache lookup and the network call run.
        return withContext(dispatcherProvider.io()) {
            // Exceptions raised inside this block, including the one getOrThrow raises on a failed
            // network Result, become Result.failure for the caller.
            runCatching {
                val cacheKey = CacheKeyCollection.TW_KOL_PODCAST_KOL.getCacheKey()
                // A null from getExpirable sends control into the run branch, which fetches from
                // the network.
                val result = cacheSource.getExpirable<TwPodcastKolResponseBody>(cacheKey, TwPodcastKolResponseBody::class.java)
                result?.let {
                    it.toRepoPodcastKolRes()
                } ?: run {
                    // getOrThrow unwraps the web Result. On failure it throws before the also
                    // block runs, so a failed response is never written to the cache.
                    kolYoutubeSummaryWeb.getTwPodcastKol(
                        query = """query {
   podcastTWKOL {
     audioType
     id
     channelId
     podcastUrl
     memberName
     thumbnailMediumUrl
   }
 }"""
                    ).getOrThrow().also {
                        // The raw response body is cached rather than the mapped model, so
                        // toRepoPodcastKolRes runs again on every cache hit. The entry lasts 10
                        // minutes.
                        cacheSource.putExpirable(
                            cacheKey,
                            it,
                            TwPodcastKolResponseBody::class.java,
                            lastPeriod = 10,
                            timeUnit = TimeUnit.MINUTES
                        )
                    }.toRepoPodcastKolRes()
                }
            }
        }
    }

    /**
     * Returns summaries keyed by commodity id. Example: ids ["2330", "2317"], latestPodcastId null
     * and fetchCount 5 build the argument string `commkeys: ["2330", "2317"],amount: 5`, because
     * joinToString separates items with ", ".
     */
    override suspend fun getAudioSummaryByCommodityId(
        request: RepoPodcastSummaryByCommodityIdRequest
    ): Result<Map<String, RepoPodcastCommodityAudioSummaryRes>> {
        return withContext(dispatcherProvider.io()) {
            runCatching {
                val queryBuilder = StringBuilder()
                // Each id is wrapped in double quotes with no escaping. An empty id list produces
                // `commkeys: []`.
                queryBuilder.append("commkeys: ${request.commodityIds.joinToString(prefix = "[", postfix = "]") { "\"$it\"" }}")
                // The podcastId argument is added only when latestPodcastId is non-null. Otherwise
                // it is left out completely rather than sent as null.
                request.latestPodcastId?.let {
                    queryBuilder.append(",podcastId: $it")
                }
                // The amount argument is always present and always comes last, after the optional
                // podcastId.
                queryBuilder.append(",amount: ${request.fetchCount}")
                val queryString = queryBuilder.toString()

                val query = """
                    query {
                        podcastTWAudioSummaryByCommkey($queryString) {
                          commkey
                          commkeyAudioSummaries {
                            commkey
                            dateTime
                            id
                            podcastId
                            opinion
                            sentiment
                            url
                          }
                        }
                    }
                """.trimIndent()

                // The key is built from the exact argument string, so the same ids given in a
                // different order, or with a different fetchCount, get their own cache entry.
                val cacheKey = CacheKeyCollection.TW_KOL_PODCAST_SUMMARY_BY_COMMODITY_ID.getCacheKey(queryString)
                val result = cacheSource.getExpirable<TwPodcastAudioSummaryByCommKeyResponseBody>(cacheKey, TwPodcastAudioSummaryByCommKeyResponseBody::class.java)
                // The mapping drops summaries whose commKey is null or empty and builds the map
                // with associate, so when two summaries share a commKey the later one wins. A body
                // with null data or null summaries maps to an empty map, not a failure.
                result?.toRepoCommodityAudioSummaryResMap() ?: run {
                    kolYoutubeSummaryWeb
                        .getTwPodcastAudioSummaryByCommKey(query)
                        .getOrThrow()
                        .also {
                            cacheSource.putExpirable(
                                cacheKey,
                                it,
                                TwPodcastAudioSummaryByCommKeyResponseBody::class.java,
                                lastPeriod = 10,
                                timeUnit = TimeUnit.MINUTES
                            )
                        }
                        .toRepoCommodityAudioSummaryResMap()
                }
            }
        }
    }

    /**
     * The paged variant returns, for each commodity, that commodity's summaries together with
     * paging information. The caller passes the cursor from a previous page to get the next one.
     */
    override suspend fun getAudioSummaryByCommodityIdPaged(
        request: RepoPodcastSummaryByCommodityIdPagedRequest
    ): Result<Map<String, RepoPodcastCommodityAudioSummaryPagedRes>> {
        return withContext(dispatcherProvider.io()) {
            runCatching {
                val queryBuilder = StringBuilder()
                // Unlike podcastId in the unpaged query, the cursor argument is always written. A
                // null cursor becomes the literal text `null`, and a non-null cursor is inserted
                // without quotes. Example: ids ["A"], pageSize 20 and cursor null give `commkeys:
                // ["A"],pageSize: 20,cursor: null`.
                queryBuilder
                    .append("commkeys: ${request.commodityIds.joinToString(prefix = "[", postfix = "]") { "\"$it\"" }}")
                    .append(",pageSize: ${request.pageSize}")
                    .append(",cursor: ${request.cursor ?: "null"}")
                val queryString = queryBuilder.toString()

                val query = """
                    query {
                        podcastTWAudioSummaryByCommkeyPaged($queryString) {
                          commkey
                          commkeyAudioSummaries {
                            commkey
                            dateTime
                            id
                            podcastId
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

                // Like the other methods, the key is built from the argument string, so two
                // requests share a cached page exactly when their ids, page size and cursor match.
                val cacheKey = CacheKeyCollection.TW_KOL_PODCAST_SUMMARY_BY_COMMODITY_ID_PAGED.getCacheKey(queryString)
                // A hit skips the network. Because the paged body is what gets cached, the
                // pageInfo fields are cached along with the summaries.
                val result = cacheSource.getExpirable<TwPodcastAudioSummaryByCommKeyPagedResponseBody>(cacheKey, TwPodcastAudioSummaryByCommKeyPagedResponseBody::class.java)
                // This uses the same filtering and last-duplicate-wins rule as the unpaged
                // mapping, but converts each entry with the companion extension
                // toRepoPodcastCommodityAudioSummaryPagedRes.
                result?.toRepoCommodityAudioSummaryPagedResMap() ?: run {
                    kolYoutubeSummaryWeb
                        .getTwPodcastAudioSummaryByCommKeyPaged(query)
                        .getOrThrow()
                        .also {
                            // The cache lifetime matches the other methods, 10 minutes, so a later
                            // page request with the same cursor reuses the stored page during that
                            // window.
                            cacheSource.putExpirable(
                                cacheKey,
                                it,
                                TwPodcastAudioSummaryByCommKeyPagedResponseBody::class.java,
                                lastPeriod = 10,
                                timeUnit = TimeUnit.MINUTES
                            )
                        }
                        .toRepoCommodityAudioSummaryPagedResMap()
                }
            }
        }
    }

    /**
     * Fetches one KOL's audio summaries for one commodity. Example: commodityId "2330" and kolId 7
     * give the argument string `commkey: "2330",id: 7`. The commodity id is quoted and the KOL id
     * is not.
     */
    override suspend fun getAudioCommoditySummary(
        request: RepoPodcastCommoditySummaryRequest
    ): Result<Map<String, RepoPodcastCommodityAudioSummaryRes>> {
        return withContext(dispatcherProvider.io()) {
            runCatching {
                val queryString = "commkey: \"${request.commodityId}\"" +
                        ",id: ${request.kolId}"

                val query = """
                    query {
                      podcastTWAudioCommkeySummary($queryString) {
                        commkey
                        commkeyAudioSummaries {
                          commkey
                          dateTime
                          id
                          podcastId
                          opinion
                          sentiment
                          url
                        }
                      }
                    }
                """.trimIndent()

                // Keys are namespaced by the CacheKeyCollection entry, so this argument string
                // cannot collide with the per-commodity or per-podcast keys.
                val cacheKey = CacheKeyCollection.TW_KOL_PODCAST_COMMODITY_SUMMARY_BY_KOL.getCacheKey(queryString)
                val result = cacheSource.getExpirable<TwPodcastAudioCommKeySummaryResponseBody>(cacheKey, TwPodcastAudioCommKeySummaryResponseBody::class.java)
                // The response is mapped the same way as in getAudioSummaryByCommodityId. Entries
                // with a null or empty commKey are dropped, a duplicate commKey keeps the later
                // entry, and missing data yields an empty map.
                result?.toRepoCommodityAudioSummaryResMap() ?: run {
                    kolYoutubeSummaryWeb
                        .getTwPodcastAudioCommKeySummary(query)
                        .getOrThrow()
                        .also {
                            cacheSource.putExpirable(
                                cacheKey,
                                it,
                                TwPodcastAudioCommKeySummaryResponseBody::class.java,
                                lastPeriod = 10,
                                timeUnit = TimeUnit.MINUTES
                            )
                        }
                        .toRepoCommodityAudioSummaryResMap()
                }
            }
        }
    }

    /**
     * Fetches the full summary of one podcast: its text, its related and mentioned stocks, and an
     * opinion and sentiment for each commodity.
     */
    override suspend fun getSummary(request: RepoPodcastSummaryRequest): Result<RepoPodcastSummaryRes> {
        return withContext(dispatcherProvider.io()) {
            runCatching {
                // The podcast id is inserted without quotes, so the argument is sent as a bare
                // value.
                val queryString = "podcastId: ${request.podcastId}"

                val query = """
            query {
              podcastTWSummary($queryString) {
                podcastId
                timeStamp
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

                val cacheKey = CacheKeyCollection.TW_KOL_PODCAST_SUMMARY_BY_ID.getCacheKey(queryString)
                val result = cacheSource.getExpirable<TwPodcastSummaryResponseBody>(cacheKey, TwPodcastSummaryResponseBody::class.java)
                // The elvis operator chains straight to the network call here, without run, but
                // control flows the same way as in the other methods. Unlike the map-returning
                // methods, this one does no filtering, and the whole body goes to
                // toRepoPodcastSummaryRes.
                result?.toRepoPodcastSummaryRes()
                    ?: kolYoutubeSummaryWeb
                        .getTwPodcastSummary(query)
                        .getOrThrow()
                        .also {
                            // As in the other methods, the body is cached only after getOrThrow
                            // succeeds, and it expires after 10 minutes.
                            cacheSource.putExpirable(
                                cacheKey,
                                it,
                                TwPodcastSummaryResponseBody::class.java,
                                lastPeriod = 10,
                                timeUnit = TimeUnit.MINUTES
                            )
                        }
                        .toRepoPodcastSummaryRes()
            }
        }
    }

    /**
     * 回應內容轉成 [RepoPodcastCommodityAudioSummaryRes] mapping data
     *
     * @receiver TwPodcastAudioSummaryByCommKeyResponseBody
     * @return 標的摘要清單
     */
    private fun TwPodcastAudioSummaryByCommKeyResponseBody.toRepoCommodityAudioSummaryResMap() =
        data
            ?.summaries
            ?.filter { it.commKey.isNullOrEmpty().not() }
            ?.associate { (it.commKey ?: "") to it.toRepoPodcastCommodityAudioSummaryRes() }
            ?: emptyMap()

    /**
     * 回應內容轉成 [RepoPodcastCommodityAudioSummaryPagedRes] mapping data
     *
     * @receiver TwPodcastAudioSummaryByCommKeyPagedResponseBody
     * @return 標的摘要清單
     */
    private fun TwPodcastAudioSummaryByCommKeyPagedResponseBody.toRepoCommodityAudioSummaryPagedResMap() =
        data
            ?.summaries
            ?.filter { it.commKey.isNullOrEmpty().not() }
            ?.associate { (it.commKey ?: "") to it.toRepoPodcastCommodityAudioSummaryPagedRes() }
            ?: emptyMap()

    /**
     * 回應內容轉成 [RepoPodcastCommodityAudioSummaryRes] mapping data
     *
     * @receiver TwPodcastAudioCommKeySummaryResponseBody
     * @return 標的摘要清單
     */
    private fun TwPodcastAudioCommKeySummaryResponseBody.toRepoCommodityAudioSummaryResMap() =
        data
            ?.summaries
            ?.filter { it.commKey.isNullOrEmpty().not() }
            ?.associate { (it.commKey ?: "") to it.toRepoPodcastCommodityAudioSummaryRes() }
            ?: emptyMap()
}
