package com.privovio.findingbroker.repositoryusecase.stock

import com.privovio.findingbroker.internal.Stock
import com.privovio.publicfeature.stockproperty.usecase.StockPropertyUseCase

/**
 * The stocks of [StockPropertyUseCase]; a failed fetch is thrown to the caller.
 */
class StockUseCaseImpl(
    private val stockPropertyUseCase: StockPropertyUseCase
) : StockUseCase {
    override suspend fun getData(): Map<String, Stock> =
        stockPropertyUseCase.getAllStocks().getOrThrow().associate { it.id to Stock(it.id, it.name) }
}
