/*
 * Fetches the source web page URL of an investment strategy article from the repository, using the
 * given author ID and article ID, on the compute dispatcher. The URL is wrapped in a Response. Any
 * exception from the repository is caught and returned as a failed Result instead of being thrown
 * to the caller.
 */
package com.privovio.publicfeature.domain.usecase.newsfeed

import com.privovio.core.DefaultDispatcherProvider
import com.privovio.core.DispatcherProvider
import com.privovio.publicfeature.datacenter.repository.newsfeed.InvestmentStrategyArticleRepository
import kotlinx.coroutines.withContext

/**
 * 取得投資專欄文章來源網頁資料
 */
class GetInvestmentStrategyArticleRawUrlUseCase(
    private val articleRepository: InvestmentStrategyArticleRepository,
    private val dispatcherProvider: DispatcherProvider = DefaultDispatcherProvider
) {

    data class Request(
        val authorId: String,
        val articleId: String,
    )

    data class Response(
        val url: String
    )

    suspend operator fun invoke(request: Request): Result<Response> =
        withContext(dispatcherProvider.compute()) {
            runCatching {
                val url = articleRepository.getArticleUrl(
                    authorId = request.authorId,
                    articleId = request.articleId
                )
                Response(
                    url = url
                )
            }
        }
}
