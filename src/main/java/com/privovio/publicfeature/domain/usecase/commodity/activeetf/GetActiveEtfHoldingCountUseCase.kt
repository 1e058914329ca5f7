/*
 * Counts how many active ETFs hold one stock: invoke sends the stockId to the repository on the
 * compute dispatcher and reads the count from the first returned row.
 */
package com.privovio.publicfeature.domain.usecase.commodity.activeetf

import com.privovio.core.DefaultDispatcherProvider
import com.privovio.core.DispatcherProvider
import com.privovio.publicfeature.datacenter.repository.dtno.dtno138034292.Dtno138034292Repository
import com.privovio.publicfeature.datacenter.repository.dtno.dtno138034292.data.Dtno138034292Request
import kotlinx.coroutines.withContext

class GetActiveEtfHoldingCountUseCase(
    private val dtno138034292Repository: Dtno138034292Repository,
    private val dispatcherProvider: DispatcherProvider = DefaultDispatcherProvider
) {

    data class Request(
        val stockId: String
    )

    data class Response(
        val count: Long
    )

    suspend operator fun invoke(request: Request): Result<Response> = withContext(dispatcherProvider.compute()) {
        /**
         * A repository failure that getOrThrow rethrows comes back to the caller as a failed
         * Result.
         */
        runCatching {
            val dtnoList = dtno138034292Repository.getData(
                param = Dtno138034292Request(stockId = request.stockId)
            ).getOrThrow()

            // Rows after the first are ignored, and an empty list or a null count both give 0.
            val holdingCount = dtnoList.firstOrNull()?.activeEtfHoldingCount ?: 0L

            Response(count = holdingCount)
        }
    }
}
