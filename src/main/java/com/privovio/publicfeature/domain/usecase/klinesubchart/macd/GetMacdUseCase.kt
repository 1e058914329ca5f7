/*
 * Fetches a commodity's MACD series from the repository on the compute dispatcher. It copies each
 * returned row into a Macd and wraps the list in a Response, with any failure carried in the
 * Result.
 */
package com.privovio.publicfeature.domain.usecase.klinesubchart.macd

import com.privovio.core.DefaultDispatcherProvider
import com.privovio.core.DispatcherProvider
import com.privovio.publicfeature.datacenter.repository.dtno.dtno2220555.Dtno2220555Repository
import com.privovio.publicfeature.datacenter.repository.dtno.dtno2220555.data.Dtno2220555Param
import java.util.Calendar
import kotlinx.coroutines.withContext

class GetMacdUseCase(
    private val dtno2220555Repository: Dtno2220555Repository,
    private val dispatcherProvider: DispatcherProvider = DefaultDispatcherProvider
) {
    data class Response(
        val macds: List<Macd>
    )

    data class Macd(
        val date: Calendar,
        val dif: Double?,
        val macd: Double?,
        val difMinusMacd: Double?
    )

    /**
     * withContext moves the call off the caller's dispatcher, and its block's Result is returned
     * as is.
     */
    suspend operator fun invoke(commodityId: String): Result<Response> = withContext(dispatcherProvider.compute()) {
        val param = Dtno2220555Param(
            commodityId,
            720
        )
        /**
         * A failed repository Result passes through unchanged, and an exception thrown while
         * mapping becomes a failed Result rather than propagating.
         */
        dtno2220555Repository.getData(param)
            .mapCatching { list ->
                Response(
                    list.map {
                        // Rows keep their order and count, and null dif, macd or difMinusMacd
                        // values stay null.
                        Macd(
                            date = it.date,
                            dif = it.dif,
                            macd = it.macd,
                            difMinusMacd = it.difMinusMacd
                        )
                    }
                )
            }
    }
}
