/*
 * Builds a summary for one YouTube video. It fetches the repository summary for the given id,
 * resolves the commodity ids listed in its commodity analysis into a commodity map through
 * GetAppCommoditiesUseCase, and combines both into a VideoSummary. All steps run on the compute
 * dispatcher inside runCatching, so a failure at any step ends as a failed Result.
 */
package com.privovio.publicfeature.domain.usecase.video

import com.privovio.core.DefaultDispatcherProvider
import com.privovio.core.DispatcherProvider
import com.privovio.publicfeature.datacenter.repository.kol.data.youtube.summary.RepoYoutubeSummaryRequest
import com.privovio.publicfeature.datacenter.repository.kol.tw.youtube.TwYoutubeKolSummaryRepository
import com.privovio.publicfeature.domain.usecase.appcommodity.GetAppCommoditiesUseCase
import com.privovio.publicfeature.domain.usecase.appcommodity.resolveCommodityMap
import com.privovio.publicfeature.domain.usecase.video.data.VideoSummary
import com.privovio.publicfeature.domain.usecase.video.data.toVideoSummary
import kotlinx.coroutines.withContext

class GetYoutubeSummaryUseCase(
    private val twYoutubeKolSummaryRepository: TwYoutubeKolSummaryRepository,
    private val getAppCommoditiesUseCase: GetAppCommoditiesUseCase,
    private val dispatcherProvider: DispatcherProvider = DefaultDispatcherProvider,
) {
    suspend operator fun invoke(request: Request): Result<Response> = withContext(dispatcherProvider.compute()) {
        runCatching {
            // getOrThrow turns a repository failure into an exception. runCatching catches it, so
            // the lookup stops before any commodity resolution runs.
            val repoResult = twYoutubeKolSummaryRepository.getSummary(
                request = RepoYoutubeSummaryRequest(youtubeId = request.youtubeId)
            ).getOrThrow()

            val ids = repoResult.commodityAnalysisList
                .map { it.commodityId }
            val commodityMap = getAppCommoditiesUseCase.resolveCommodityMap(ids)

            Response(videoSummary = repoResult.toVideoSummary(commodityMap))
        }
    }

    data class Request(
        val youtubeId: String,
    )

    data class Response(
        val videoSummary: VideoSummary,
    )
}
