package com.privovio.publicfeature.domain.usecase.stocknews

import com.privovio.core.DefaultDispatcherProvider
import com.privovio.core.DispatcherProvider
import com.privovio.publicfeature.datacenter.repository.stocknews.StockNewsRepository
import com.privovio.publicfeature.datacenter.repository.stocknews.data.RepoGetStockNewsRequest
import com.privovio.publicfeature.domain.usecase.stocknews.data.StockNews
import com.privovio.publicfeature.domain.usecase.stocknews.data.toDomainStockNews
import kotlinx.coroutines.withContext

/**
 * @property dispatcherProvider This provider will provide different thread context like io or default thread
 */
class GetStockNewsUseCase(
    private val stockNewsRepository: StockNewsRepository,
    private val dispatcherProvider: DispatcherProvider = DefaultDispatcherProvider
) {

    /**
     * 取得股票新聞
     */
    suspend operator fun invoke(request: Request) = withContext(dispatcherProvider.compute()) {
        runCatching {
            // Checked inside runCatching, so a limit outside 1..20 (e.g. 0 or 21) yields a failed
            // Result with IllegalArgumentException instead of throwing, and the repository is
            // never called.
            require(request.limit in 1..20) { "limit must be in 1..20, but was ${request.limit}" }
            // getOrThrow rethrows a repository failure so runCatching returns it as this call's
            // failed Result.
            val response = stockNewsRepository.getStockNews(
                RepoGetStockNewsRequest(
                    stockId = request.stockId,
                    limit = request.limit,
                    cursor = request.cursor
                )
            ).getOrThrow()
            // hasNext and nextCursor pass through unchanged; pass nextCursor as the next Request's
            // cursor to page.
            Response(
                newsList = response.newsList.map { it.toDomainStockNews() },
                hasNext = response.hasNext,
                nextCursor = response.nextCursor
            )
        }
    }

    /**
     * 取得股票新聞的Request
     * @param stockId 股票代碼, 例如: 2330
     * @param limit 回傳數量 [1, 20], 預設20
     * @param cursor 游標值, 可為空
     */
    data class Request(
        val stockId: String,
        val limit: Int = 20,
        val cursor: Long? = null
    )

    /**
     * 取得股票新聞的Response
     * @param newsList 新聞列表
     * @param hasNext 是否有下一頁資料
     * @param nextCursor 下一頁游標值
     */
    data class Response(
        val newsList: List<StockNews>,
        val hasNext: Boolean,
        val nextCursor: Long?
    )
}
