/*
 * Builds the KOL three-month trend and opinion view for one Taiwan stock id. invoke starts five
 * lookups at once on the compute dispatcher: the YouTube and podcast KOL lists, the three-month
 * trend, and the YouTube and podcast audio summaries for the stock. The first trend entry's date
 * becomes the cutoff for which summaries are kept. A lookup whose Result is a failure becomes an
 * empty list or map instead of failing the response. Both summary lists are merged newest first,
 * and the trend entries are turned into month-boundary axis labels.
 */
package com.privovio.publicfeature.domain.usecase.kol.tw

import com.privovio.core.DefaultDispatcherProvider
import com.privovio.core.DispatcherProvider
import com.privovio.publicfeature.datacenter.repository.kol.data.podcast.commoditysummary.RepoPodcastCommodityAudioSummary
import com.privovio.publicfeature.datacenter.repository.kol.data.podcast.commoditysummary.RepoPodcastSummaryByCommodityIdRequest
import com.privovio.publicfeature.datacenter.repository.kol.data.podcast.kol.RepoPodcastKol
import com.privovio.publicfeature.datacenter.repository.kol.data.youtube.commoditysummary.RepoYoutubeCommodityAudioSummary
import com.privovio.publicfeature.datacenter.repository.kol.data.youtube.commoditysummary.RepoYoutubeSummaryByCommodityIdRequest
import com.privovio.publicfeature.datacenter.repository.kol.data.youtube.kol.RepoYoutubeKol
import com.privovio.publicfeature.datacenter.repository.kol.tw.podcast.TwPodcastKolSummaryRepository
import com.privovio.publicfeature.datacenter.repository.kol.tw.youtube.TwYoutubeKolSummaryRepository
import com.privovio.publicfeature.domain.extension.formatKolName
import com.privovio.publicfeature.domain.usecase.kol.data.KolSummary
import com.privovio.publicfeature.domain.usecase.kol.data.KolTrendEntry
import com.privovio.publicfeature.domain.usecase.kol.data.KolTrendTimeLine
import com.privovio.publicfeature.domain.usecase.kol.data.toUseCaseSentimentType
import com.privovio.publicfeature.utils.android.extension.taiwanTime
import com.privovio.publicfeature.utils.extension.filterKeysNotNull
import java.util.Calendar
import kotlinx.coroutines.async
import kotlinx.coroutines.withContext

class GetTwKolThreeMonthTrendAndOpinionUseCase(
    private val twYoutubeKolSummaryRepository: TwYoutubeKolSummaryRepository,
    private val twPodcastKolSummaryRepository: TwPodcastKolSummaryRepository,
    private val getTwThreeMonthKolTrendUseCase: GetTwThreeMonthKolTrendUseCase,
    private val dispatcherProvider: DispatcherProvider = DefaultDispatcherProvider
) {

    /**
     * 取得 KOL 三個月趨勢和 KOL 觀點
     */
    suspend operator fun invoke(request: Request): Result<Response> = withContext(dispatcherProvider.compute()) {
        runCatching {
            val stockId = request.stockId

            // All five deferreds are created before any await, so the repository calls and the
            // trend use case run concurrently.
            val youtubeKolDeferred = async { twYoutubeKolSummaryRepository.getKol() }
            val podcastKolDeferred = async { twPodcastKolSummaryRepository.getKol() }

            val trendEntriesDeferred = async {
                getTwThreeMonthKolTrendUseCase(GetTwThreeMonthKolTrendUseCase.Request(stockId = stockId))
            }

            val youtubeSummaryMapDeferred = async {
                twYoutubeKolSummaryRepository.getAudioSummaryByCommodityId(
                    request = RepoYoutubeSummaryByCommodityIdRequest(commodityIds = listOf(stockId))
                )
            }
            val podcastSummaryMapDeferred = async {
                twPodcastKolSummaryRepository.getAudioSummaryByCommodityId(
                    request = RepoPodcastSummaryByCommodityIdRequest(commodityIds = listOf(stockId))
                )
            }

            // A failed trend Result gives an empty entry list, which also makes the time-line list
            // empty further down.
            val trendResult = trendEntriesDeferred.await().getOrNull()
            val trendEntries = trendResult?.trendEntries.orEmpty()
            // The cutoff is inclusive. With no trend entries it falls back to taiwanTime moved
            // back three months.
            val firstDate =
                trendEntries.firstOrNull()?.date ?: taiwanTime.apply { add(Calendar.MONTH, -3) }

            // The map is typed by non-null Long keys. associateBy keeps the last KOL when two
            // share a kolId.
            val youtubeKolMap =
                youtubeKolDeferred.await().getOrNull()?.youtubeKolList?.associateBy { it.kolId }
                    ?.filterKeysNotNull().orEmpty()
            val youtubeSummaryMap = youtubeSummaryMapDeferred.await().getOrNull().orEmpty()

            // Only the single stockId was requested, so its summaries are read from that one key.
            // A missing key yields an empty list.
            val youtubeSummaries =
                youtubeSummaryMap[stockId]?.audioSummaries.orEmpty().toKolYoutubeSummaries(
                    firstDate = firstDate,
                    youtubeKolMap = youtubeKolMap
                )

            val podcastKolMap =
                podcastKolDeferred.await().getOrNull()?.podcastKolList?.associateBy { it.kolId }
                    ?.filterKeysNotNull().orEmpty()
            val podcastSummaryMap = podcastSummaryMapDeferred.await().getOrNull().orEmpty()
            val podcastSummaries =
                podcastSummaryMap[stockId]?.audioSummaries.orEmpty().toKolPodcastSummaries(
                    firstDate = firstDate,
                    podcastKolMap = podcastKolMap
                )

            // Descending by time puts summaries with a null date at the end.
            val summaries = youtubeSummaries.plus(podcastSummaries)
                .sortedByDescending { it.date?.timeInMillis }

            val timeLines = generatePeriodicTimeLines(trendEntries)

            Response(entries = trendEntries, summaries = summaries, timeLines = timeLines)
        }
    }

    private fun List<RepoYoutubeCommodityAudioSummary>.toKolYoutubeSummaries(
        firstDate: Calendar,
        youtubeKolMap: Map<Long, RepoYoutubeKol>
    ): List<KolSummary.Youtube> {
        // Drops summaries with no dateTime and those dated before firstDate.
        val afterSortList = filter {
            val datetime = it.dateTime ?: return@filter false
            datetime.timeInMillis >= firstDate.timeInMillis
        }
        // Counts per KOL include summaries later dropped for a missing youtubeId. For example, if
        // KOL 7 has three summaries in the window and one lacks a youtubeId, two cards are
        // produced and each shows a count of 3.
        val countMap = afterSortList.groupBy { it.kolId }.mapValues { it.value.size }
        return afterSortList.mapNotNull { summary ->
            val youtubeId = summary.youtubeId ?: return@mapNotNull null
            // A kolId absent from the KOL map still yields a card, with a null thumbnail and
            // channel and an empty name.
            val kol = youtubeKolMap[summary.kolId]
            val videoCount = countMap[summary.kolId]
            KolSummary.Youtube(
                kolId = summary.kolId,
                thumbnailMediumUrl = kol?.thumbnailMediumUrl,
                kolName = kol?.videoMemberName?.formatKolName().orEmpty(),
                date = summary.dateTime,
                kolOpinionCount = videoCount,
                sentiment = summary.sentiment.toUseCaseSentimentType(),
                opinion = summary.opinion,
                channelId = kol?.channelId,
                commodityId = summary.commodityId,
                youtubeId = youtubeId
            )
        }
    }

    private fun List<RepoPodcastCommodityAudioSummary>.toKolPodcastSummaries(
        firstDate: Calendar,
        podcastKolMap: Map<Long, RepoPodcastKol>
    ): List<KolSummary.Podcast> {
        // Same inclusive cutoff as the YouTube path.
        val afterSortList = filter {
            val datetime = it.dateTime ?: return@filter false
            datetime.timeInMillis >= firstDate.timeInMillis
        }
        // As with YouTube, the count also includes summaries dropped below for a missing
        // podcastId.
        val countMap = afterSortList.groupBy { it.kolId }.mapValues { it.value.size }
        return afterSortList.mapNotNull { summary ->
            val podcastId = summary.podcastId ?: return@mapNotNull null
            val kol = podcastKolMap[summary.kolId]
            val videoCount = countMap[summary.kolId]
            KolSummary.Podcast(
                kolId = summary.kolId,
                thumbnailMediumUrl = kol?.thumbnailMediumUrl,
                kolName = kol?.memberName?.formatKolName().orEmpty(),
                date = summary.dateTime,
                kolOpinionCount = videoCount,
                sentiment = summary.sentiment.toUseCaseSentimentType(),
                opinion = summary.opinion,
                channelId = kol?.channelId,
                commodityId = summary.commodityId,
                podcastId = podcastId
            )
        }
    }

    /**
     * Picks one label per calendar month, starting at the first entry, and positions each label at
     * that entry's index.
     */
    private fun generatePeriodicTimeLines(entries: List<KolTrendEntry>): List<KolTrendTimeLine> {
        val firstTime = entries.firstOrNull()?.date?.timeInMillis ?: return emptyList()
        // Returns an empty list when the first entry is missing or has no date.
        val firstCalendar = Calendar.getInstance().apply { timeInMillis = firstTime }

        var lastCalendar = firstCalendar
        // Collects the positions where the month differs from the last accepted month. Entries
        // with a null date are skipped and do not move lastCalendar. Only the month field is
        // compared, not the year. The first entry always matches its own month and so is never
        // collected, which is why position 0 is inserted. Example: dates Jan 30, Jan 31, Feb 1,
        // Feb 2, Mar 1 give [2, 4], then [0, 2, 4].
        val indices = entries.mapIndexedNotNull { index, entry ->
            val current = Calendar.getInstance().apply {
                timeInMillis = entry.date?.timeInMillis ?: return@mapIndexedNotNull null
            }
            if (current.get(Calendar.MONTH) == lastCalendar.get(Calendar.MONTH)) return@mapIndexedNotNull null
            lastCalendar = current
            index
        }.toMutableList().also { it.add(0, 0) }

        return indices.mapNotNull { index ->
            val entry = entries[index]
            val time = entry.date?.timeInMillis ?: return@mapNotNull null
            // January labels use the Year format and all other months use Month. The month is read
            // in taiwanTime.
            val format =
                if (taiwanTime.apply { timeInMillis = time }
                        .get(Calendar.MONTH) == Calendar.JANUARY)
                    KolTrendTimeLine.LabelFormat.Year
                else
                    KolTrendTimeLine.LabelFormat.Month

            // x comes from the entry's own index field, not from its position in the list.
            KolTrendTimeLine(x = entry.index.toFloat(), time = time, labelFormat = format)
        }.let {
            if (it.size < 2) {
                it
            } else {
                // firstGap is the distance between the first two labels. allGap is the largest
                // gap, where the first label's gap is measured from 0. Example: x values 3, 10 and
                // 40 give gaps 3, 7 and 30, so allGap is 30. Since 7 / 30 ≈ 0.23 is below 0.5, the
                // first label is dropped.
                val firstGap = it.first().let { firstItem -> it[1].x - firstItem.x }
                val allGap = it.mapIndexed { index, timeLine -> timeLine.x - (it.getOrNull(index - 1)?.x ?: 0f) }
                    .maxOrNull() ?: 0f
                if (firstGap / allGap < 0.5f) {
                    // the first label sits too close to the next one, so it is not displayed
                    it.drop(1)
                } else {
                    it
                }
            }
        }

    }

    /**
     * Carries the id used both as the trend request's stockId and as the only commodity id in the
     * summary requests.
     */
    data class Request(
        val stockId: String
    )

    /**
     * entries are the raw trend points, summaries are the merged YouTube and podcast cards, and
     * timeLines are the axis labels.
     */
    data class Response(
        val entries: List<KolTrendEntry>,
        val summaries: List<KolSummary>,
        val timeLines: List<KolTrendTimeLine>
    )

}
