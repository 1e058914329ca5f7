/*
 * Builds one KOL's trend-and-opinion view for a stock, on either YouTube or podcast. invoke moves
 * the work onto the compute dispatcher, picks the branch for the media type, and turns any thrown
 * error into a failed Result. Each branch starts three concurrent loads: the trend entries, the
 * KOL list, and that KOL's summaries for the stock. It then derives month markers from the trend
 * entries and splits the summaries at the first trend date into recent and history lists. Trend or
 * KOL-list failures fail the whole call, but a failed summary load only leaves the summary lists
 * empty.
 */
package com.privovio.publicfeature.domain.usecase.kol.tw

import com.privovio.core.DefaultDispatcherProvider
import com.privovio.core.DispatcherProvider
import com.privovio.publicfeature.datacenter.repository.kol.data.podcast.commoditysummary.RepoPodcastCommoditySummaryRequest
import com.privovio.publicfeature.datacenter.repository.kol.data.youtube.commoditysummary.RepoYoutubeCommoditySummaryRequest
import com.privovio.publicfeature.datacenter.repository.kol.tw.podcast.TwPodcastKolSummaryRepository
import com.privovio.publicfeature.datacenter.repository.kol.tw.youtube.TwYoutubeKolSummaryRepository
import com.privovio.publicfeature.domain.extension.formatKolName
import com.privovio.publicfeature.domain.usecase.kol.data.KolMediaType
import com.privovio.publicfeature.domain.usecase.kol.data.KolSummary
import com.privovio.publicfeature.domain.usecase.kol.data.KolTrendEntry
import com.privovio.publicfeature.domain.usecase.kol.data.KolTrendOpinionData
import com.privovio.publicfeature.domain.usecase.kol.data.KolTrendTimeLine
import com.privovio.publicfeature.domain.usecase.kol.data.toUseCaseSentimentType
import kotlinx.coroutines.async
import kotlinx.coroutines.coroutineScope
import kotlinx.coroutines.withContext
import java.util.Calendar

class GetTwKolTrendOpinionUseCase(
    private val getTwThreeMonthKolTrendUseCase: GetTwThreeMonthKolTrendUseCase,
    private val twYoutubeKolSummaryRepository: TwYoutubeKolSummaryRepository,
    private val twPodcastKolSummaryRepository: TwPodcastKolSummaryRepository,
    private val dispatcherProvider: DispatcherProvider = DefaultDispatcherProvider,
) {
    /**
     * The when must cover every KolMediaType; only Youtube and Podcast are handled, and each
     * yields a KolTrendOpinionData that is wrapped in Response.
     */
    suspend operator fun invoke(
        request: Request,
    ): Result<Response> = withContext(dispatcherProvider.compute()) {
        runCatching {
            when (request.kolMediaType) {
                KolMediaType.Youtube ->
                    getYoutubeTrendOpinion(request.stockId, request.kolId)

                KolMediaType.Podcast ->
                    getPodcastTrendOpinion(request.stockId, request.kolId)
            }.let { Response(it) }
        }
    }

    private suspend fun getYoutubeTrendOpinion(
        stockId: String,
        kolId: Long,
    ): KolTrendOpinionData = coroutineScope {
        // The three async loads run concurrently inside coroutineScope and are awaited below in a
        // fixed order; the repositories receive the same stockId and kolId as the trend use case.
        val trendEntriesDeferred = async {
            getTwThreeMonthKolTrendUseCase(
                GetTwThreeMonthKolTrendUseCase.Request(stockId)
            )
        }
        val youtubeKolDeferred = async {
            twYoutubeKolSummaryRepository.getKol()
        }
        val youtubeSummaryMapDeferred = async {
            twYoutubeKolSummaryRepository.getAudioCommoditySummary(
                RepoYoutubeCommoditySummaryRequest(
                    commodityId = stockId,
                    kolId = kolId
                )
            )
        }

        // getOrThrow rethrows the trend use case's failure, which invoke's runCatching converts
        // into a failed Result.
        val trendEntries = trendEntriesDeferred.await().getOrThrow().trendEntries
        // The first entry's date is the cutoff for recent summaries; an empty list or a null first
        // date throws IllegalStateException here.
        val minDate = trendEntries.firstOrNull()?.date
            ?: error("trendEntries is empty")
        val timeLines = generatePeriodicTimeLines(trendEntries)

        val youtubeKolResponse = youtubeKolDeferred.await()
        // A failed KOL list fails the call, but a kolId missing from the list only leaves the name
        // and picture empty and channelId null.
        val youtubeKol = youtubeKolResponse.getOrThrow().youtubeKolList
            .find { it.kolId == kolId }
        val kolName = youtubeKol?.videoMemberName?.formatKolName() ?: ""
        val kolPictureUrl = youtubeKol?.thumbnailMediumUrl ?: ""
        val channelId = youtubeKol?.channelId

        // getOrNull makes this load optional: failure becomes an empty map, a missing stockId key
        // becomes an empty list, and summaries without a youtubeId are dropped.
        val youtubeSummaries = youtubeSummaryMapDeferred.await().getOrNull()
            .orEmpty()[stockId]?.audioSummaries
            .orEmpty()
            .mapNotNull { audioSummary ->
                val youtubeId = audioSummary.youtubeId ?: return@mapNotNull null
                KolSummary.Youtube(
                    kolId = audioSummary.kolId,
                    thumbnailMediumUrl = kolPictureUrl,
                    kolName = kolName,
                    date = audioSummary.dateTime,
                    kolOpinionCount = null,
                    sentiment = audioSummary.sentiment.toUseCaseSentimentType(),
                    opinion = audioSummary.opinion,
                    channelId = channelId,
                    commodityId = audioSummary.commodityId,
                    youtubeId = youtubeId
                )
            }

        // Summaries dated on or after minDate go to the first list; earlier or undated ones go to
        // history. For example, with minDate in March, a February summary and an undated one both
        // land in history.
        val (shortSummaries, restSummaries) = youtubeSummaries.partition {
            val date = it.date ?: return@partition false
            date >= minDate
        }

        KolTrendOpinionData(
            kolName = kolName,
            thumbnailMediumUrl = kolPictureUrl,
            threeMonthEntries = trendEntries,
            timeLines = timeLines,
            threeMonthSummaries = shortSummaries,
            historySummaries = restSummaries
        )
    }

    /**
     * Same flow as the YouTube branch, using the podcast repository, memberName for the display
     * name and podcastId as the required key.
     */
    private suspend fun getPodcastTrendOpinion(
        stockId: String,
        kolId: Long,
    ): KolTrendOpinionData = coroutineScope {
        val trendEntriesDeferred = async {
            getTwThreeMonthKolTrendUseCase(
                GetTwThreeMonthKolTrendUseCase.Request(stockId)
            )
        }
        val podcastKolDeferred = async {
            twPodcastKolSummaryRepository.getKol()
        }
        val podcastSummaryMapDeferred = async {
            twPodcastKolSummaryRepository.getAudioCommoditySummary(
                RepoPodcastCommoditySummaryRequest(
                    commodityId = stockId,
                    kolId = kolId
                )
            )
        }

        val trendEntries = trendEntriesDeferred.await().getOrThrow().trendEntries
        val minDate = trendEntries.firstOrNull()?.date
            ?: error("trendEntries is empty")
        val timeLines = generatePeriodicTimeLines(trendEntries)

        val podcastKolResponse = podcastKolDeferred.await()
        val podcastKol = podcastKolResponse.getOrThrow().podcastKolList
            .find { it.kolId == kolId }
        val kolName = podcastKol?.memberName?.formatKolName() ?: ""
        val kolPictureUrl = podcastKol?.thumbnailMediumUrl ?: ""
        val channelId = podcastKol?.channelId

        // As with YouTube, a failed summary load yields no summaries, and entries lacking a
        // podcastId are skipped.
        val podcastSummaries = podcastSummaryMapDeferred.await().getOrNull()
            .orEmpty()[stockId]?.audioSummaries
            .orEmpty()
            .mapNotNull { audioSummary ->
                val podcastId = audioSummary.podcastId ?: return@mapNotNull null
                KolSummary.Podcast(
                    kolId = audioSummary.kolId,
                    thumbnailMediumUrl = kolPictureUrl,
                    kolName = kolName,
                    date = audioSummary.dateTime,
                    kolOpinionCount = null,
                    sentiment = audioSummary.sentiment.toUseCaseSentimentType(),
                    opinion = audioSummary.opinion,
                    channelId = channelId,
                    commodityId = audioSummary.commodityId,
                    podcastId = podcastId
                )
            }

        // Same split as above: on or after minDate is recent, while earlier or undated is history.
        val (shortSummaries, restSummaries) = podcastSummaries.partition {
            val date = it.date ?: return@partition false
            date >= minDate
        }

        KolTrendOpinionData(
            kolName = kolName,
            thumbnailMediumUrl = kolPictureUrl,
            threeMonthEntries = trendEntries,
            timeLines = timeLines,
            threeMonthSummaries = shortSummaries,
            historySummaries = restSummaries
        )
    }

    /**
     * Places one x-axis marker at each month change in the trend entries, then may drop the first
     * marker when it is crowded against the second.
     */
    private fun generatePeriodicTimeLines(
        entries: List<KolTrendEntry>
    ): List<KolTrendTimeLine> {
        val firstDate = entries.firstOrNull()?.date ?: return emptyList()
        // Months are compared in the default time zone
        var lastCal = Calendar.getInstance().apply { timeInMillis = firstDate.timeInMillis }

        // Index 0 is seeded because the loop never adds it: the first entry's month always equals
        // lastCal's month. Entries with a null date are skipped, and a marker is added whenever
        // the month field differs from the last marked month.
        val firstDateIndexes = mutableListOf(0)
        entries.forEachIndexed { index, entry ->
            val date = entry.date ?: return@forEachIndexed
            val cal = Calendar.getInstance().apply { timeInMillis = date.timeInMillis }
            if (cal[Calendar.MONTH] != lastCal[Calendar.MONTH]) {
                firstDateIndexes += index
                lastCal = cal
            }
        }

        // x comes from the entry's own index field, not its list position. A marker that falls in
        // January is labelled by year and every other month by month.
        val generatedTimeLines = firstDateIndexes
            .mapNotNull { index ->
                val entry = entries[index]
                val date = entry.date ?: return@mapNotNull null
                val cal = Calendar.getInstance().apply { timeInMillis = date.timeInMillis }
                val labelFormat = if (cal[Calendar.MONTH] == 0) {
                    KolTrendTimeLine.LabelFormat.Year
                } else {
                    KolTrendTimeLine.LabelFormat.Month
                }
                KolTrendTimeLine(
                    x = entry.index.toFloat(),
                    time = cal.timeInMillis,
                    labelFormat = labelFormat
                )
            }
        // With fewer than two markers there is no gap to compare, so they are returned as is.
        if (generatedTimeLines.size < 2) return generatedTimeLines

        // minWidth is the gap between the first two markers. maxWidth is the largest gap, where
        // the first marker's gap is measured from x = 0. For x values 20, 25, 50 and 80, the gaps
        // are 20, 5, 25 and 30, so the ratio is 5 / 30 ≈ 0.17 and the first marker is dropped.
        val minWidth = generatedTimeLines[1].x - generatedTimeLines[0].x
        val maxWidth = generatedTimeLines
            .mapIndexed { index, timeline ->
                val prevX = generatedTimeLines.getOrNull(index - 1)?.x ?: 0f
                timeline.x - prevX
            }
            .max()
        val ratio = minWidth / maxWidth
        return if (ratio < 0.5f) {
            // 月份差距太小
            generatedTimeLines.drop(1)
        } else {
            generatedTimeLines
        }
    }

    /**
     * kolMediaType chooses the branch; kolId is used both to find the KOL in the list and to
     * request its summaries.
     */
    data class Request(
        val stockId: String,
        val kolId: Long,
        val kolMediaType: KolMediaType,
    )

    /**
     * Wraps the assembled data so that invoke can return it inside a Result.
     */
    data class Response(
        val trendOpinionData: KolTrendOpinionData,
    )
}
