/*
 * Fetches news items for a list of stock ids and attaches a read status to each one. Items at
 * least three hours old are marked expired in the status store and returned as expired. Every
 * other item gets whatever status the store holds. The work runs on the compute dispatcher, and
 * any failure comes back as a failed Result rather than a partial list.
 */
package com.privovio.publicfeature.domain.usecase.aisocialinvestmentnews

import com.privovio.core.DefaultDispatcherProvider
import com.privovio.core.DispatcherProvider
import com.privovio.publicfeature.datacenter.repository.aisocialinvestmentnews.data.RepoInvestmentNewsStatus
import com.privovio.publicfeature.datacenter.repository.aisocialinvestmentnews.investmentnewslist.AiSocialInvestmentNewsRepository
import com.privovio.publicfeature.datacenter.repository.aisocialinvestmentnews.investmentnewsstatus.AiSocialInvestmentNewsStatusRepository
import com.privovio.publicfeature.domain.model.data.AiInvestmentNewsStatus
import kotlinx.coroutines.withContext
import java.util.concurrent.TimeUnit

/**
 * 取得AI社群投資新聞列表及其閱讀狀態
 *
 * @property dispatcherProvider [DispatcherProvider]
 */
class GetAiSocialInvestmentUseCase(
    private val aiSocialWebRepository: AiSocialInvestmentNewsRepository,
    private val investmentNewsStatusRepository: AiSocialInvestmentNewsStatusRepository,
    private val dispatcherProvider: DispatcherProvider = DefaultDispatcherProvider
) {

    /**
     * Holds the mapped items in the same order the repository returned them.
     */
    data class Response(
        val investmentNewsList: List<AiSocialInvestmentNews>
    ) {
        data class AiSocialInvestmentNews(
            val stock: String,
            val timeTitle: String,
            val title: String,
            val url: String,
            val time: Long,
            val status: AiInvestmentNewsStatus
        )
    }

    /**
     * Returns Result<Response>; callers must check for failure.
     */
    suspend operator fun invoke(stockIds: List<String>) = withContext(dispatcherProvider.compute()) {
        runCatching {
            // getOrThrow turns a failed list fetch into an exception, which runCatching then turns
            // into the failed Result.
            val response = aiSocialWebRepository.getInvestmentNewsList(stockIds)
                .getOrThrow()
                .map { response ->
                    // 超過三小時的新聞視為過期
                    val isExpired =
                        System.currentTimeMillis() - response.time >= TimeUnit.HOURS.toMillis(3)
                    // The check uses >=, so an item exactly three hours old counts as expired. For
                    // example, time 10:00:00 with now 13:00:00 is expired, but 12:59:59 is not.
                    if (isExpired) {
                        // Each fetch writes Expired again for every old item. If this write
                        // throws, the whole call fails.
                        investmentNewsStatusRepository.updateInvestmentNewsStatus(
                            stockId = response.stock,
                            url = response.url,
                            status = RepoInvestmentNewsStatus.Expired
                        )
                        Response.AiSocialInvestmentNews(
                            stock = response.stock,
                            timeTitle = response.timeTitle,
                            title = response.title,
                            url = response.url,
                            time = response.time,
                            status = AiInvestmentNewsStatus.Expired
                        )
                    } else {
                        // For a fresh item the store decides the status, so HasRead or NotRead is
                        // passed through as stored.
                        val status =
                            investmentNewsStatusRepository.getInvestmentNewsStatus(
                                stockId = response.stock,
                                url = response.url
                            )
                                .let {
                                    // The when has no else branch, so a new repository status must
                                    // get its own mapping here.
                                    when (it) {
                                        RepoInvestmentNewsStatus.Expired -> AiInvestmentNewsStatus.Expired
                                        RepoInvestmentNewsStatus.HasRead -> AiInvestmentNewsStatus.HasRead
                                        RepoInvestmentNewsStatus.NotRead -> AiInvestmentNewsStatus.NotRead
                                    }
                                }
                        Response.AiSocialInvestmentNews(
                            stock = response.stock,
                            timeTitle = response.timeTitle,
                            title = response.title,
                            url = response.url,
                            time = response.time,
                            status = status
                        )
                    }
                }
            // An empty list from the repository gives a Response with an empty list.
            Response(response)
        }
    }
}
