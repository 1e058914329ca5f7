/*
 * Fetches recent price changes for a list of commodity ids from Dtno8783412Repository and copies
 * each returned record into this use case's nested Response types. The work runs on the dispatcher
 * from dispatcherProvider.compute(), and runCatching turns a thrown exception, including a failed
 * repository Result, into a failed Result instead of letting it escape.
 */
package com.privovio.publicfeature.domain.usecase.inventory.recentprice

import com.privovio.core.DefaultDispatcherProvider
import com.privovio.core.DispatcherProvider
import com.privovio.publicfeature.datacenter.repository.dtno.dtno8783412.Dtno8783412Repository
import com.privovio.publicfeature.datacenter.repository.dtno.dtno8783412.data.Dtno8783412Request
import kotlinx.coroutines.withContext

class GetInventoryRecentPriceChangeUseCase(
    private val dtno8783412Repository: Dtno8783412Repository,
    private val dispatcherProvider: DispatcherProvider = DefaultDispatcherProvider
) {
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
            data class PriceChange(
                val date: String,
                val change: Double
            )
        }
    }

    suspend operator fun invoke(
        request: Request
    ): Result<Response> {
        return withContext(dispatcherProvider.compute()) {
            runCatching {
                // getOrThrow rethrows the repository's failure so that the surrounding runCatching
                // reports it as this call's failure.
                val dtno8783412Response = dtno8783412Repository.getData(
                    param = Dtno8783412Request(commodityIds = request.commodityIds)
                ).getOrThrow()
                // The mapping keeps the repository's item order and count, so an empty response
                // gives an empty recentPriceChanges list. Each nested change is copied field for
                // field.
                dtno8783412Response.map { recentPriceChange ->
                    Response.RecentPriceChange(
                        commodityId = recentPriceChange.commodityId,
                        commodityName = recentPriceChange.commodityName,
                        changes = recentPriceChange.changes.map { priceChange ->
                            Response.RecentPriceChange.PriceChange(
                                date = priceChange.date,
                                change = priceChange.change
                            )
                        }
                    )
                }.let { changes ->
                    Response(recentPriceChanges = changes)
                }
            }
        }
    }
}
