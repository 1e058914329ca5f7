/*
 * Computes what share of KOL summaries for one stock are bullish, bearish or neutral, over a
 * window that begins at the date of the first entry of the three-month KOL trend. The trend use
 * case runs first, because its date bounds the window. The YouTube and podcast summaries are then
 * fetched side by side, filtered to that window, pooled and counted into whole-number percentages.
 * The work runs on the compute dispatcher, and any exception comes back inside the returned Result
 * rather than being thrown.
 */
package com.privovio.publicfeature.domain.usecase.kol.tw

import com.privovio.core.DefaultDispatcherProvider
import com.privovio.core.DispatcherProvider
import com.privovio.publicfeature.datacenter.repository.kol.data.RepoKolSentiment
import com.privovio.publicfeature.datacenter.repository.kol.data.podcast.commoditysummary.RepoPodcastSummaryByCommodityIdRequest
import com.privovio.publicfeature.datacenter.repository.kol.data.youtube.commoditysummary.RepoYoutubeSummaryByCommodityIdRequest
import com.privovio.publicfeature.datacenter.repository.kol.tw.podcast.TwPodcastKolSummaryRepository
import com.privovio.publicfeature.datacenter.repository.kol.tw.youtube.TwYoutubeKolSummaryRepository
import com.privovio.publicfeature.domain.usecase.kol.data.KolStockSentiment
import kotlinx.coroutines.async
import kotlinx.coroutines.withContext
import kotlin.math.roundToInt

class GetTwKolThreeMonthStockSentimentUseCase(
    private val getTwThreeMonthKolTrendUseCase: GetTwThreeMonthKolTrendUseCase,
    private val twYoutubeKolSummaryRepository: TwYoutubeKolSummaryRepository,
    private val twPodcastKolSummaryRepository: TwPodcastKolSummaryRepository,
    private val dispatcherProvider: DispatcherProvider = DefaultDispatcherProvider
) {
    data class Request(
        val stockId: String
    )

    data class Response(
        val stockSentiment: KolStockSentiment = KolStockSentiment()
    )

    /**
     * withContext supplies the coroutine scope the two async calls need, and runCatching makes the
     * result a Result<Response>, so a getOrThrow failure surfaces as a failed Result.
     */
    suspend operator fun invoke(request: Request) = withContext(dispatcherProvider.compute()) {
        kotlin.runCatching {
            val getTwThreeMonthKolTrendUseCaseResponse = getTwThreeMonthKolTrendUseCase.invoke(
                request = GetTwThreeMonthKolTrendUseCase.Request(
                    stockId = request.stockId
                )
            ).getOrThrow()
            // With no trend entries there is no start date, so a default Response with an empty
            // KolStockSentiment is returned as a success and neither repository is queried.
            val trendEntry =
                getTwThreeMonthKolTrendUseCaseResponse.trendEntries.firstOrNull() ?: return@runCatching Response()
            // A first entry without a date ends the call the same way as an empty trend.
            val threeMonthBeginDate = trendEntry.date ?: return@runCatching Response()
            // Both requests are started before either is awaited, so the YouTube and podcast
            // fetches overlap instead of running one after the other.
            val deferredKolSummaryFromYoutube = async {
                twYoutubeKolSummaryRepository.getAudioSummaryByCommodityId(
                    request = RepoYoutubeSummaryByCommodityIdRequest(
                        commodityIds = listOf(request.stockId)
                    )
                )
            }
            val deferredKolAudioSummaryFromPodcast = async {
                twPodcastKolSummaryRepository.getAudioSummaryByCommodityId(
                    request = RepoPodcastSummaryByCommodityIdRequest(
                        commodityIds = listOf(request.stockId)
                    )
                )
            }
            // Only summaries dated on or after the first trend entry's date are counted
            val kolSummaryFromYoutube = deferredKolSummaryFromYoutube.await().getOrThrow()[request.stockId]?.audioSummaries
                ?.filter {
                    // A summary without a dateTime cannot be placed in the window, so it is
                    // dropped.
                    val dateTime = it.dateTime ?: return@filter false
                    dateTime >= threeMonthBeginDate
                }.orEmpty()
            val kolSummaryFromPodcast =
                deferredKolAudioSummaryFromPodcast.await().getOrThrow()[request.stockId]?.audioSummaries
                    ?.filter {
                        val dateTime = it.dateTime ?: return@filter false
                        dateTime >= threeMonthBeginDate
                    }.orEmpty()
            // This branch also guarantees that sumCount is at least 1 in the else branch, so the
            // ratio divisions below never divide by zero.
            if (kolSummaryFromYoutube.isNullOrEmpty() && kolSummaryFromPodcast.isNullOrEmpty()) {
                Response(
                    stockSentiment = KolStockSentiment()
                )
            } else {
                // The total includes summaries with any sentiment other than Bullish or Bearish,
                // and those make up the neutral share.
                val sumCount = kolSummaryFromYoutube.size + kolSummaryFromPodcast.size
                val bullishCount = kolSummaryFromYoutube.count {
                    it.sentiment == RepoKolSentiment.Bullish
                } + kolSummaryFromPodcast.count {
                    it.sentiment == RepoKolSentiment.Bullish
                }
                val bearishCount = kolSummaryFromYoutube.count {
                    it.sentiment == RepoKolSentiment.Bearish
                } + kolSummaryFromPodcast.count {
                    it.sentiment == RepoKolSentiment.Bearish
                }
                // For 3 bullish and 1 bearish out of 6, bullishRatio is 50 and bearishRatio is
                // round(16.67), which is 17.
                val bullishRatio = (bullishCount / sumCount.toDouble() * 100).roundToInt()
                val bearishRatio = (bearishCount / sumCount.toDouble() * 100).roundToInt()
                // The neutral ratio is the remainder rather than its own count, so rounding error
                // lands there. For example, 1 bullish and 1 bearish out of 3 give 33, 33 and 34.
                Response(
                    stockSentiment = KolStockSentiment(
                        bullishRatio = bullishRatio,
                        bearishRatio = bearishRatio,
                        neutralRatio = 100 - bullishRatio - bearishRatio,
                        totalCount = sumCount
                    )
                )
            }
        }
    }
}
