/*
 * Fetches a stock's introduction from the repository on the compute dispatcher and reduces the
 * returned rows to a single response, with any failure wrapped in a Result.
 */
package com.privovio.publicfeature.domain.usecase.stockguru.stockintroduction

import com.privovio.core.DefaultDispatcherProvider
import com.privovio.core.DispatcherProvider
import com.privovio.publicfeature.datacenter.repository.dtno.dtno88524546.Dtno88524546Repository
import kotlinx.coroutines.withContext

internal class GetStockIntroductionUseCase(
    private val dtno88524546Repository: Dtno88524546Repository,
    private val dispatcherProvider: DispatcherProvider = DefaultDispatcherProvider
) {
    suspend operator fun invoke(
        stockId: String
    ): Result<Response> {
        return withContext(dispatcherProvider.compute()) {
            runCatching {
                // getOrThrow rethrows a repository failure so that runCatching turns it into a
                // failed Result; null fields become empty strings.
                val result = dtno88524546Repository.getData(stockId).getOrThrow().map {
                    Response(
                        stockId = it.stockId.orEmpty(),
                        stockIntroduction = it.stockIntroduction.orEmpty()
                    )
                }
                // Only the first row is kept; if no rows come back, the requested id is returned
                // with an empty introduction.
                result.firstOrNull() ?: Response(
                    stockId = stockId,
                    stockIntroduction = ""
                )
            }
        }
    }

    data class Response(
        val stockId: String,
        val stockIntroduction: String
    )
}
