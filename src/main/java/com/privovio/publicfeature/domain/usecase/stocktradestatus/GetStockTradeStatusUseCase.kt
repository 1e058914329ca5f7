/*
 * Fetches trade statuses for a list of commodity ids from the repository on the dispatcher's
 * compute context, and converts each repository record into the use case's own status data under
 * the same key. invoke drives the whole path: repository call, unwrapping, mapping each entry
 * through toUseCaseStatus, then wrapping the map in Response. A repository failure or an exception
 * during mapping comes back as a failed Result rather than being thrown.
 */
package com.privovio.publicfeature.domain.usecase.stocktradestatus

import com.privovio.core.DefaultDispatcherProvider
import com.privovio.core.DispatcherProvider
import com.privovio.publicfeature.datacenter.repository.additionalinformation.stocktradestatus.StockTradeStatusRepository
import com.privovio.publicfeature.datacenter.repository.additionalinformation.stocktradestatus.data.RepoStockTradeStatus
import com.privovio.publicfeature.domain.usecase.stocktradestatus.data.StockTradeStatusData
import kotlinx.coroutines.withContext

class GetStockTradeStatusUseCase(
    private val stockTradeStatusRepository: StockTradeStatusRepository,
    private val dispatcherProvider: DispatcherProvider = DefaultDispatcherProvider
) {
    suspend operator fun invoke(request: Request): Result<Response> {
        return withContext(context = dispatcherProvider.compute()) {
            runCatching {
                // getOrThrow rethrows a failed repository Result, so runCatching turns it back
                // into the same failure.
                stockTradeStatusRepository.getData(commodityIds = request.commodityIds)
                    .getOrThrow()
                    .run {
                        val tradeMap = mutableMapOf<String, StockTradeStatusData>()
                        // The map key is the repository's entry key, not
                        // serverResponse.commodityId, so the two could differ.
                        forEach { (id, serverResponse) ->
                            tradeMap[id] = StockTradeStatusData(
                                commodityId = serverResponse.commodityId,
                                dealTimeInMillis = serverResponse.dealTimeInMillis,
                                tradeStatus = serverResponse.tradeStatus.toUseCaseStatus()
                            )
                        }
                        tradeMap
                    }
            }.fold(
                onSuccess = {
                    Result.success(value = Response(stockTradeStatusMap = it))
                },
                onFailure = {
                    Result.failure(exception = it)
                }
            )
        }
    }

    /**
     * The when has no else branch, so a new RepoStockTradeStatus value stops compilation until it
     * is mapped here.
     */
    private fun RepoStockTradeStatus.toUseCaseStatus(): StockTradeStatusData.StockTradeStatus {
        return when (this) {
            RepoStockTradeStatus.DelayClose -> StockTradeStatusData.StockTradeStatus.DelayClose
            RepoStockTradeStatus.DelayOpen -> StockTradeStatusData.StockTradeStatus.DelayOpen
            RepoStockTradeStatus.None -> StockTradeStatusData.StockTradeStatus.None
            RepoStockTradeStatus.Normal -> StockTradeStatusData.StockTradeStatus.Normal
            RepoStockTradeStatus.StabilizeFall -> StockTradeStatusData.StockTradeStatus.StabilizeFall
            RepoStockTradeStatus.StabilizeRise -> StockTradeStatusData.StockTradeStatus.StabilizeRise
        }
    }

    data class Request(
        val commodityIds: List<String>
    )

    data class Response(
        val stockTradeStatusMap: Map<String, StockTradeStatusData>
    )
}
