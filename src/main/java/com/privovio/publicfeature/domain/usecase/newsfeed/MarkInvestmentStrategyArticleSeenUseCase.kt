/*
 * Saves the last-seen investment strategy article for a page: the page name and article id go to
 * the last-seen repository on the compute dispatcher, and the outcome returns as a Result.
 */
package com.privovio.publicfeature.domain.usecase.newsfeed

import com.privovio.core.DefaultDispatcherProvider
import com.privovio.core.DispatcherProvider
import com.privovio.publicfeature.datacenter.repository.newsfeed.InvestmentStrategyLastSeenRepository
import com.privovio.publicfeature.utils.extension.rethrowIfCancelled
import kotlinx.coroutines.withContext

/**
 * 投資策略文章標記已看用戶操作
 */
class MarkInvestmentStrategyArticleSeenUseCase(
    private val investmentStrategyLastSeenRepository: InvestmentStrategyLastSeenRepository,
    private val dispatcherProvider: DispatcherProvider = DefaultDispatcherProvider
) {
    data class Request(val pageName: String, val articleId: String)

    suspend operator fun invoke(request: Request) = withContext(dispatcherProvider.compute()) {
        /**
         * Failures from setLastSeenArticleId are caught into a Result, which then passes through
         * rethrowIfCancelled before it is returned.
         */
        runCatching {
            investmentStrategyLastSeenRepository.setLastSeenArticleId(
                pageName = request.pageName,
                articleId = request.articleId
            )
        }.rethrowIfCancelled()
    }
}
