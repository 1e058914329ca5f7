/*
 * Fetches stock image data and image URLs from StockImageWeb. Each call moves to the provider's IO
 * dispatcher, passes the enums' value fields to the service, unwraps the service result with
 * getOrThrow and maps it to a repository model. Any failure inside the block therefore comes back
 * as a failed Result rather than being thrown.
 */
package com.privovio.publicfeature.datacenter.repository.stock.image

import com.privovio.backend2.stockimage.service.StockImageWeb
import com.privovio.core.DefaultDispatcherProvider
import com.privovio.core.DispatcherProvider
import com.privovio.publicfeature.datacenter.repository.stock.image.data.RepoStockImageData
import com.privovio.publicfeature.datacenter.repository.stock.image.data.RepoStockImageMarketType
import com.privovio.publicfeature.datacenter.repository.stock.image.data.RepoStockImageType
import com.privovio.publicfeature.datacenter.repository.stock.image.data.RepoStockImageUrl
import kotlinx.coroutines.withContext
import com.privovio.publicfeature.datacenter.repository.stock.image.data.RepoStockImageData.Companion.toRepoModel
import com.privovio.publicfeature.datacenter.repository.stock.image.data.RepoStockImageUrl.Companion.toRepoModel

/**
 * dispatcherProvider defaults to DefaultDispatcherProvider, and any other provider passed here
 * decides which dispatcher both calls run on.
 */
class StockImageRepositoryImpl(
    private val stockImageWeb: StockImageWeb,
    private val dispatcherProvider: DispatcherProvider = DefaultDispatcherProvider
) : StockImageRepository {

    override suspend fun getStockImageData(
        stockId: String,
        marketType: RepoStockImageMarketType,
        imageType: RepoStockImageType
    ): Result<RepoStockImageData> {
        // The service call runs on the IO dispatcher, and the caller resumes on its own context
        // once the Result is ready.
        return withContext(dispatcherProvider.io()) {
            kotlin.runCatching {
                val result = stockImageWeb.getStockImage(
                    stockId = stockId,
                    marketType = marketType.value,
                    imageType = imageType.value
                ).getOrThrow()
                // Both imported toRepoModel extensions share one name, and the receiver type picks
                // RepoStockImageData's here and RepoStockImageUrl's below.
                result.toRepoModel()
            }
        }
    }

    override suspend fun getStockImageUrl(
        stockId: String,
        marketType: RepoStockImageMarketType,
        imageType: RepoStockImageType
    ): Result<RepoStockImageUrl> {
        return withContext(dispatcherProvider.io()) {
            kotlin.runCatching {
                // Failures propagate the same way as in getStockImageData.
                val result = stockImageWeb.getStockImageUrl(
                    stockId = stockId,
                    marketType = marketType.value,
                    imageType = imageType.value
                ).getOrThrow()
                result.toRepoModel()
            }
        }
    }
}
