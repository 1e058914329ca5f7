/*
 * Collects KOL opinion summaries about the requested commodities from a YouTube source and a
 * podcast source and merges them into one list, newest first. All four repository calls start at
 * once inside runCatching on the compute dispatcher. The two KOL profile lists are keyed by kolId
 * and used to fill names, thumbnails and channels into the paged summaries. Any failed call
 * reaches the caller as a failed Result rather than a thrown exception.
 */
package com.privovio.publicfeature.domain.usecase.kol.tw

import com.privovio.core.DefaultDispatcherProvider
import com.privovio.core.DispatcherProvider
import com.privovio.publicfeature.datacenter.repository.kol.data.podcast.commoditysummary.RepoPodcastCommodityAudioSummaryPagedRes
import com.privovio.publicfeature.datacenter.repository.kol.data.podcast.commoditysummary.RepoPodcastSummaryByCommodityIdPagedRequest
import com.privovio.publicfeature.datacenter.repository.kol.data.podcast.kol.RepoPodcastKol
import com.privovio.publicfeature.datacenter.repository.kol.data.youtube.commoditysummary.RepoYoutubeCommodityAudioSummaryPagedRes
import com.privovio.publicfeature.datacenter.repository.kol.data.youtube.commoditysummary.RepoYoutubeSummaryByCommodityIdPagedRequest
import com.privovio.publicfeature.datacenter.repository.kol.data.youtube.kol.RepoYoutubeKol
import com.privovio.publicfeature.datacenter.repository.kol.tw.podcast.TwPodcastKolSummaryRepository
import com.privovio.publicfeature.datacenter.repository.kol.tw.youtube.TwYoutubeKolSummaryRepository
import com.privovio.publicfeature.domain.extension.formatKolName
import com.privovio.publicfeature.domain.usecase.kol.data.KolSummary
import com.privovio.publicfeature.domain.usecase.kol.data.toUseCaseSentimentType
import com.privovio.publicfeature.utils.extension.filterKeysNotNull
import kotlinx.coroutines.async
import kotlinx.coroutines.withContext

/**
 * @param twYoutubeKolSummaryRepository 取得youtube Kol的資料
 * @param twPodcastKolSummaryRepository 取得podcast Kol的資料
 * @param dispatcherProvider 用來指定coroutine scope
 */
class GetTwKolOpinionPagedByCommoditiesUseCase(
    private val twYoutubeKolSummaryRepository: TwYoutubeKolSummaryRepository,
    private val twPodcastKolSummaryRepository: TwPodcastKolSummaryRepository,
    private val dispatcherProvider: DispatcherProvider = DefaultDispatcherProvider
) {
    /**
     * Each source has its own cursor, so the caller pages YouTube and podcast results
     * independently; a null cursor asks for the first page.
     */
    data class Request(
        val commodities: List<String>,
        val pageSize: Int = 20,
        val youtubePageCursor: String? = null,
        val podcastPageCursor: String? = null,
    )

    /**
     * Holds YouTube and podcast summaries mixed in one list, ordered by date descending.
     */
    data class Response(
        val summaries: List<KolSummary>
    )

    /**
     * Return list of KolSummary, sorted by date descending
     *  @param request commodities 用來查 youtube和podcast的節目查詢，例如下 ["2330","00679B"]
     */
    suspend operator fun invoke(
        request: Request
    ): Result<Response> = withContext(dispatcherProvider.compute()) {

        /**
         * getOrThrow below turns a failed repository Result into an exception, which runCatching
         * catches and returns as Result.failure.
         */
        return@withContext runCatching {
            // region parallel asynchronous query
            val youtubeKolDeferred = async { twYoutubeKolSummaryRepository.getKol() }
            // The profile lists are fetched in full on every call, whatever page is requested.
            val podcastKolDeferred = async { twPodcastKolSummaryRepository.getKol() }
            // pageSize goes to each source separately, so this code does not cap the merged list
            // at pageSize.
            val youtubePagedDeferred = async {
                val pagedRequest = RepoYoutubeSummaryByCommodityIdPagedRequest(
                    commodityIds = request.commodities,
                    pageSize = request.pageSize,
                    cursor = request.youtubePageCursor,
                )
                return@async twYoutubeKolSummaryRepository.getAudioSummaryByCommodityIdPaged(pagedRequest)
            }
            val podcastPagedDeferred = async {
                val pagedRequest = RepoPodcastSummaryByCommodityIdPagedRequest(
                    commodityIds = request.commodities,
                    pageSize = request.pageSize,
                    cursor = request.podcastPageCursor,
                )
                return@async twPodcastKolSummaryRepository.getAudioSummaryByCommodityIdPaged(pagedRequest)
            }
            // endregion

            // region await response
            val youtubeKolRes = youtubeKolDeferred
                .await()
                .getOrThrow()
                .youtubeKolList
                .associateBy { it.kolId }
                .filterKeysNotNull()

            // Entries whose kolId is null are dropped by filterKeysNotNull, so such KOLs can never
            // be matched to a summary.
            val podcastKolRes = podcastKolDeferred.await()
                .getOrThrow()
                .podcastKolList
                .associateBy { it.kolId }
                .filterKeysNotNull()

            // Despite the name, this is the YouTube paged result map whose values hold the
            // summaries; its keys are not used.
            val youtubeSummaryMap = youtubePagedDeferred
                .await()
                .getOrThrow()

            val podcastSummaryMap = podcastPagedDeferred
                .await()
                .getOrThrow()
            // endregion

            val youtubeList = youtubeSummaryMap.transformYoutubeList(youtubeKolMap = youtubeKolRes)
            val podcastList = podcastSummaryMap.transformPodcastList(podcastKolMap = podcastKolRes)
            // sortedByDescending treats a null timeInMillis as smallest, so summaries without a
            // date go to the end.
            val finalList = (youtubeList + podcastList)
                .sortedByDescending { it.date?.timeInMillis }

            return@runCatching Response(
                summaries = finalList
            )
        }
    }

    /**
     * 轉換成提及此股票的youtube Kol summary data model
     */
    private fun Map<String, RepoYoutubeCommodityAudioSummaryPagedRes>.transformYoutubeList(
        youtubeKolMap: Map<Long, RepoYoutubeKol>
    ): List<KolSummary.Youtube> {
        // Summaries from every entry of the map are flattened into one list before counting and
        // mapping.
        val summaries = this@transformYoutubeList
            .values
            .flatMap { it.audioSummaries }

        // same kolId summary count
        val countMap = summaries
            .groupBy { entity -> entity.kolId }
            .mapValues { it.value.count() }

        // Counting happens before this filter, so summaries without a youtubeId still count toward
        // kolOpinionCount. For example, with three page entries for kolId 7 and one lacking a
        // youtubeId, two items come out and each shows a count of 3.
        return summaries.mapNotNull {

            it.youtubeId?.let { youtubeId ->
                val kol = youtubeKolMap[it.kolId]
                KolSummary.Youtube(
                    kolId = it.kolId,
                    thumbnailMediumUrl = kol?.thumbnailMediumUrl,
                    kolName = kol?.videoMemberName?.formatKolName() ?: "",
                    date = it.dateTime,
                    kolOpinionCount = countMap[it.kolId],
                    sentiment = it.sentiment.toUseCaseSentimentType(),
                    opinion = it.opinion,
                    channelId = kol?.channelId,
                    commodityId = it.commodityId,
                    youtubeId = youtubeId
                )
            }
        }
    }

    /**
     * 轉換成提及此股票的podcast Kol summary data model
     */
    private fun Map<String, RepoPodcastCommodityAudioSummaryPagedRes>.transformPodcastList(
        podcastKolMap: Map<Long, RepoPodcastKol>
    ): List<KolSummary.Podcast> {
        val summaries = this@transformPodcastList
            .values
            .flatMap { it.audioSummaries }

        // same kolId summary count
        val countMap = summaries
            .groupBy { entity -> entity.kolId }
            .mapValues { it.value.count() }

        // Works like the YouTube mapping: the count is taken over all summaries on the page,
        // including those dropped here for a null podcastId.
        return summaries.mapNotNull {

            it.podcastId?.let { podcastId ->

                val kol = podcastKolMap[it.kolId]
                KolSummary.Podcast(
                    kolId = it.kolId,
                    thumbnailMediumUrl = kol?.thumbnailMediumUrl,
                    kolName = kol?.memberName?.formatKolName() ?: "",
                    date = it.dateTime,
                    kolOpinionCount = countMap[it.kolId],
                    sentiment = it.sentiment.toUseCaseSentimentType(),
                    opinion = it.opinion,
                    channelId = kol?.channelId,
                    commodityId = it.commodityId,
                    podcastId = podcastId
                )
            }
        }
    }
}
