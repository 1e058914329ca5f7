package com.privovio.publicfeature.domain.usecase.kchart.cost

import com.privovio.core.DefaultDispatcherProvider
import com.privovio.core.DispatcherProvider
import com.privovio.publicfeature.domain.usecase.inventory.inventorystock.GetLocalBrokerInventoryStocksUseCase
import kotlinx.coroutines.withContext

class GetStockInventoryCostUseCase(
    private val getLocalBrokerInventoryStocksUseCase: GetLocalBrokerInventoryStocksUseCase,
    private val dispatcherProvider: DispatcherProvider =  DefaultDispatcherProvider
) {

    data class Request(
        val commodityId: String
    )

    data class Response(
        val averageCost: Double?
    )

    /**
     * Averages the cost per share of one stock over all broker inventories; a thrown exception
     * becomes a failed Result, while a failed inventory lookup only leads to a null average.
     */
    suspend operator fun invoke(request: Request): Result<Response> {
        return withContext(dispatcherProvider.compute()) {
            runCatching {
                // getOrNull turns a failed inventory lookup into null, which orEmpty below treats
                // as having no holdings.
                val inventoryResult = getLocalBrokerInventoryStocksUseCase.invoke(
                    request = GetLocalBrokerInventoryStocksUseCase.Request(
                        type = GetLocalBrokerInventoryStocksUseCase.Request.Type.All
                    )
                ).getOrNull()

                // Matching stockId against commodityId collects this stock's entries from every
                // broker.
                val target = inventoryResult?.brokerInventories.orEmpty()
                    .flatMap { i -> i.inventories }
                    .filter { i -> i.stockId == request.commodityId }

                // 取得買進部位
                val shareHoldings = target.flatMap { i -> i.holdings }
                val totalBuyShare = shareHoldings.sumOf { a -> a.share }
                // The average is weighted by shares: 100 shares costing 1000 plus 300 shares
                // costing 2000 give 3000 / 400 = 7.5, and a result of exactly 0.0 is reported as
                // null.
                val averageCost =
                    if (shareHoldings.isNotEmpty() && totalBuyShare > 0) {
                        val totalCost = shareHoldings.sumOf { a -> a.totalCost }
                        (totalCost.toDouble() / totalBuyShare).takeIf { aa -> aa != 0.0 }
                    } else {
                        // No holdings, or a total share count of zero or less, means there is no
                        // average cost.
                        null
                    }

                Response(averageCost)
            }
        }
    }
}
