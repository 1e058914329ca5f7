/*
 * Fetches stored close prices for the requested commodity ids and turns them into percentage gains
 * for a given price. The use case switches to the compute dispatcher, runs the repository call
 * inside runCatching, and indexes the returned rows by commodity id in a Response. Callers then
 * ask that Response for each commodity's gains.
 */
package com.privovio.publicfeature.domain.usecase.inventory.recentpricegain

import com.privovio.core.DefaultDispatcherProvider
import com.privovio.core.DispatcherProvider
import com.privovio.publicfeature.datacenter.repository.dtno.dtno138204335.Dtno138204335Repository
import com.privovio.publicfeature.datacenter.repository.dtno.dtno138204335.data.Dtno138204335
import com.privovio.publicfeature.datacenter.repository.dtno.dtno138204335.data.Dtno138204335Request
import com.privovio.publicfeature.utils.extension.rethrowIfCancelled
import kotlinx.coroutines.withContext

class GetInventoryRecentPriceGainUseCase(
    private val dtno138204335Repository: Dtno138204335Repository,
    private val dispatcherProvider: DispatcherProvider = DefaultDispatcherProvider,
) {

    suspend operator fun invoke(request: Request): Result<Response> =
        withContext(dispatcherProvider.compute()) {
            runCatching {
                // getOrThrow turns a failed repository Result into an exception, which runCatching
                // catches, so the returned Result fails as well.
                val dtno138204335List = dtno138204335Repository.getData(
                    Dtno138204335Request(
                        request.commodityIds
                    )
                ).getOrThrow()
                Response(
                    closePriceMap = dtno138204335List.associateBy { it.commodityId }
                )
            }.rethrowIfCancelled()
        }

    data class Request(
        val commodityIds: List<String>
    )

    class Response(
        private val closePriceMap: Map<String, Dtno138204335>
    ) {

        fun gainOf(commodityId: String, price: Double?): RecentPriceGain {
            // An id with no row yields null here, so all five gains come out null.
            val dtno138204335 = closePriceMap[commodityId]
            return RecentPriceGain(
                gainRecent1 = calculateGainRate(price, dtno138204335?.closePriceRecent1),
                gainRecent3 = calculateGainRate(price, dtno138204335?.closePriceRecent3),
                gainRecent5 = calculateGainRate(price, dtno138204335?.closePriceRecent5),
                gainRecent20 = calculateGainRate(price, dtno138204335?.closePriceRecent20),
                gainYearToDate = calculateGainRate(price, dtno138204335?.closePriceYearToDate),
            )
        }

        /**
         * Returns null if either price is null or zero, or if the current price is NaN. Example:
         * price 110 and close 100 give (110 - 100) / 100 * 100 = 10.0.
         */
        private fun calculateGainRate(price: Double?, closePrice: Double?): Double? {
            return if (
                price == null || price.isNaN() || price == 0.0 ||
                closePrice == null || closePrice == 0.0
            ) {
                null
            } else {
                (price - closePrice) / closePrice * 100
            }
        }

        data class RecentPriceGain(
            val gainRecent1: Double?,
            val gainRecent3: Double?,
            val gainRecent5: Double?,
            val gainRecent20: Double?,
            val gainYearToDate: Double?,
        )
    }
}
