/*
 * Records an investment strategy article as read: the article id goes to the read-status
 * repository on the compute dispatcher, and the outcome returns as a Result.
 */
package com.privovio.publicfeature.domain.usecase.newsfeed

import com.privovio.core.DefaultDispatcherProvider
import com.privovio.core.DispatcherProvider
import com.privovio.publicfeature.datacenter.repository.newsfeed.InvestmentStrategyReadStatusRepository
import kotlinx.coroutines.withContext

/**
 * 投資策略文章標記已讀用戶操作
 */
class MarkInvestmentStrategyArticleAsReadUseCase(
    private val investmentStrategyReadStatusRepository: InvestmentStrategyReadStatusRepository,
    private val dispatcherProvider: DispatcherProvider = DefaultDispatcherProvider
) {
    data class Request(val articleId: String)

    suspend operator fun invoke(request: Request) = withContext(dispatcherProvider.compute()) {
        /**
         * Any exception from markAsRead becomes a failed Result rather than propagating to the
         * caller.
         */
        runCatching {
            investmentStrategyReadStatusRepository.markAsRead(articleId = request.articleId)
        }
    }
}
