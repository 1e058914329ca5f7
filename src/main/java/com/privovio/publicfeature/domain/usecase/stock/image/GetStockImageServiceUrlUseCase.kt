/*
 * Resolves a stock image URL from a stock id, market type and image type by converting the two
 * domain enums to repository models and asking StockImageRepository, all on the dispatcher
 * provider's compute context. Any exception thrown along the way, including a repository failure
 * rethrown by getOrThrow, comes back to the caller as a failed Result.
 */
package com.privovio.publicfeature.domain.usecase.stock.image

import com.privovio.core.DefaultDispatcherProvider
import com.privovio.core.DispatcherProvider
import com.privovio.publicfeature.datacenter.repository.stock.image.StockImageRepository
import com.privovio.publicfeature.domain.usecase.stock.image.data.StockImageMarketType
import com.privovio.publicfeature.domain.usecase.stock.image.data.StockImageType
import kotlinx.coroutines.withContext

class GetStockImageServiceUrlUseCase(
    private val stockImageRepository: StockImageRepository,
    private val dispatcherProvider: DispatcherProvider = DefaultDispatcherProvider
) {

    data class Request(
        val stockId: String,
        val marketType: StockImageMarketType,
        val imageType: StockImageType
    )

    data class Response(
        val url: String,
        val message: String
    )

    suspend operator fun invoke(request: Request): Result<Response> = withContext(dispatcherProvider.compute()) {
        return@withContext runCatching {
            val stockId = request.stockId
            // toRepoModel is reached through the companion scope opened by with, and is applied to
            // the request's own enum value.
            val repoMarketType = with(StockImageMarketType) { request.marketType.toRepoModel() }
            val repoImageType = with(StockImageType) { request.imageType.toRepoModel() }

            // getOrThrow turns a failed repository Result into an exception that runCatching wraps
            // back into Result.failure.
            val url = stockImageRepository.getStockImageUrl(
                stockId,
                repoMarketType,
                repoImageType
            ).getOrThrow()
            Response(
                url = url.url,
                message = url.message
            )
        }
    }
}
