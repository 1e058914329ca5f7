/*
 * Resolves a displayable realtime chart image URL for one stock ID. It queries the repository
 * inside the dispatcher provider's compute context. When the repository result holds no value, it
 * builds a fallback URL from a fixed domain, the ID and ".png". Either way, the caller always
 * receives a non-null URL in Response.
 */
package com.privovio.publicfeature.domain.usecase.stock.image

import com.privovio.core.DefaultDispatcherProvider
import com.privovio.core.DispatcherProvider
import com.privovio.publicfeature.datacenter.repository.stock.image.StockRealtimeImageRepository
import kotlinx.coroutines.withContext

/**
 * 查詢 [Request.stockId] 即時走勢圖圖片 URL。
 *
 * 當 getStockRealtimeChartImageUrl 回傳失敗時，使用預設域名
 * 建構後備 URL 供呼叫端顯示。
 */
class GetStockRealtimeChartImageUrlUseCase(
    private val stockRealtimeImageRepository: StockRealtimeImageRepository,
    private val dispatcherProvider: DispatcherProvider = DefaultDispatcherProvider
) {

    suspend operator fun invoke(request: Request): Response {
        return withContext(dispatcherProvider.compute()) {
            // getOrNull turns a failed Result into null, so the elvis branch handles failure. For
            // example, a failed lookup for stockId "2330" yields DEFAULT_DOMAIN followed by
            // "2330.png".
            val url = stockRealtimeImageRepository.getStockRealtimeChartImageUrl(
                request.stockId
            ).getOrNull() ?: "$DEFAULT_DOMAIN${request.stockId}.png"
            Response(realtimeChartImageUrl = url)
        }
    }

    data class Request(
        /** 股票代碼。 */
        val stockId: String
    )

    data class Response(
        /** 最終可供顯示的圖片 URL。 */
        val realtimeChartImageUrl: String
    )

    companion object {
        /**
         * The stock ID is appended directly after this prefix, so the trailing slash is needed to
         * form a valid path.
         */
        private const val DEFAULT_DOMAIN =
            "https://imagetick.stockapp.example/stock/chart/Tickline/"
    }
}
