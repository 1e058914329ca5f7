/*
 * Fetches recent price changes for a list of US stock holdings and copies them into this use
 * case's own response types, on the compute dispatcher. The repository's result is unwrapped, and
 * any exception becomes a failed Result rather than being thrown to the caller.
 */
package com.privovio.publicfeature.domain.usecase.inventory.recentprice

import androidx.annotation.VisibleForTesting
import com.privovio.core.DefaultDispatcherProvider
import com.privovio.core.DispatcherProvider
import com.privovio.publicfeature.datacenter.repository.dtno.dtno151294715.Dtno151294715Repository
import com.privovio.publicfeature.datacenter.repository.dtno.dtno151294715.data.Dtno151294715Request
import kotlinx.coroutines.withContext

/**
 * 取得美股庫存個股近期漲跌的 useCase
 */
class GetUsInventoryRecentPriceChangeUseCase(
    @VisibleForTesting
    internal val dtno151294715Repository: Dtno151294715Repository,
    private val dispatcherProvider: DispatcherProvider = DefaultDispatcherProvider
) {
    /**
     * Operator form lets callers invoke the use case directly as useCase(request).
     */
    suspend operator fun invoke(
        request: Request
    ): kotlin.Result<Response> = withContext(dispatcherProvider.compute()) {
        runCatching {
            val dtnoRequest = Dtno151294715Request(
                request.commodityIds
            )
            // getOrThrow turns a failed repository Result into an exception, which runCatching
            // then wraps as this call's failure.
            val queries = dtno151294715Repository.getData(dtnoRequest).getOrThrow()

            // Entries keep the repository's order, and an empty query list gives an empty
            // response.
            val recentPriceChanges = queries.map { query ->
                Response.RecentPriceChange(
                    commodityId = query.commodityId,
                    commodityName = query.commodityName,
                    changes = query.changes.map { change ->
                        Response.RecentPriceChange.PriceChange(
                            date = change.date,
                            change = change.change
                        )
                    }
                )
            }
            return@runCatching Response(
                recentPriceChanges = recentPriceChanges
            )
        }
    }

    /**
     * The ids are passed unchanged to the repository request.
     */
    data class Request(
        val commodityIds: List<String>
    )

    data class Response(
        val recentPriceChanges: List<RecentPriceChange>
    ) {
        data class RecentPriceChange(
            val commodityId: String,
            val commodityName: String,
            val changes: List<PriceChange>
        ) {
            /**
             * The date is kept as the string received, with no parsing.
             */
            data class PriceChange(
                val date: String,
                val change: Double
            )
        }
    }
}
