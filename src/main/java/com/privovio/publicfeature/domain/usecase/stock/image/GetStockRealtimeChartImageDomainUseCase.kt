/*
 * Gives the base address for realtime chart images by asking StockRealtimeImageRepository on the
 * compute dispatcher, with a built-in fallback.
 */
package com.privovio.publicfeature.domain.usecase.stock.image

import com.privovio.core.DefaultDispatcherProvider
import com.privovio.core.DispatcherProvider
import com.privovio.publicfeature.datacenter.repository.stock.image.StockRealtimeImageRepository
import kotlinx.coroutines.withContext

/**
 * 取得股票即時圖片功能的網址 Domain Usecase.
 */
class GetStockRealtimeChartImageDomainUseCase(
    private val stockRealtimeImageRepository: StockRealtimeImageRepository,
    private val dispatcherProvider: DispatcherProvider = DefaultDispatcherProvider
) {

    companion object {
        /**
         * Used whenever the repository lookup yields no value.
         */
        private const val DEFAULT_DOMAIN = "https://imagetick.example/stock/chart/Tickline/"
    }

    data class Response(
        val realtimeChartImageDomain: String
    )


    suspend operator fun invoke(): Response = withContext(dispatcherProvider.compute()) {
        val domainResult = stockRealtimeImageRepository.getStockRealtimeChartImageDomain()
        /**
         * A failed repository Result falls back to DEFAULT_DOMAIN, so the caller gets a plain
         * Response rather than a Result; an exception thrown directly by the repository call is
         * not caught here.
         */
        val domain = domainResult.getOrNull() ?: DEFAULT_DOMAIN
        return@withContext Response(
            realtimeChartImageDomain = domain
        )
    }
}
