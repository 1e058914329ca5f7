/*
 * Builds a podcast summary by fetching the summary for a podcast id and resolving the commodity
 * ids in its commodity analysis list through the commodities use case. It then converts the
 * summary using that lookup map. All work runs on the compute dispatcher, and any failure becomes
 * a failed Result.
 */
package com.privovio.publicfeature.domain.usecase.podcast

import com.privovio.core.DefaultDispatcherProvider
import com.privovio.core.DispatcherProvider
import com.privovio.publicfeature.datacenter.repository.kol.data.podcast.summary.RepoPodcastSummaryRequest
import com.privovio.publicfeature.datacenter.repository.kol.tw.podcast.TwPodcastKolSummaryRepository
import com.privovio.publicfeature.domain.usecase.appcommodity.GetAppCommoditiesUseCase
import com.privovio.publicfeature.domain.usecase.appcommodity.resolveCommodityMap
import com.privovio.publicfeature.domain.usecase.podcast.data.PodcastSummary
import com.privovio.publicfeature.domain.usecase.podcast.data.toPodcastSummary
import kotlinx.coroutines.withContext

class GetPodcastSummaryUseCase(
    private val twPodcastKolSummaryRepository: TwPodcastKolSummaryRepository,
    private val getAppCommoditiesUseCase: GetAppCommoditiesUseCase,
    private val dispatcherProvider: DispatcherProvider = DefaultDispatcherProvider
) {
    suspend operator fun invoke(request: Request): Result<Response> {
        return withContext(dispatcherProvider.compute()) {
            // runCatching wraps every step, so a repository failure rethrown by getOrThrow, or an
            // exception from resolving or mapping, comes back as a failed Result.
            runCatching {
                val res = twPodcastKolSummaryRepository.getSummary(
                    request = RepoPodcastSummaryRequest(
                        podcastId = request.podcastId
                    )
                ).getOrThrow()

                // Ids are taken in list order without deduplication, and an empty analysis list
                // yields an empty id list.
                val commodityIds = res.commodityAnalysisList.map { it.commodityId }
                val map = getAppCommoditiesUseCase.resolveCommodityMap(commodityIds)

                Response(
                    podcastSummary = res.toPodcastSummary(commodityMap = map)
                )
            }
        }
    }

    data class Request(
        val podcastId: Long
    )

    data class Response(
        val podcastSummary: PodcastSummary
    )
}
