package com.privovio.findingbroker.repositoryusecase.stock

import com.privovio.findingbroker.internal.Stock

/**
 * The stock name look-up: every known stock by its id.
 */
interface StockUseCase {
    suspend fun getData(): Map<String, Stock>
}
