/*
 * Loads every record from the repository on the compute dispatcher and copies each record's id,
 * name, remaining days and matching interval into a Response. A failed repository result or any
 * thrown exception is returned as a Result failure instead of propagating.
 */
package com.privovio.publicfeature.domain.usecase.disposalstock

import com.privovio.core.DefaultDispatcherProvider
import com.privovio.core.DispatcherProvider
import com.privovio.publicfeature.datacenter.repository.dtno.dtno24311489.Dtno24311489Repository
import kotlinx.coroutines.withContext

class GetDisposalStockUseCase(
    private val dtno24311489Repository: Dtno24311489Repository,
    private val dispatcherProvider: DispatcherProvider = DefaultDispatcherProvider
) {
    data class Response(
        val stockId: String,
        val stockName:String?,
        val disposalRemainDays:Int?,
        val matchingIntervalTimeInMinutes:Int?
    )
    suspend operator fun invoke(): Result<List<Response>> = withContext(dispatcherProvider.compute()){
        runCatching {
            val disposalData = dtno24311489Repository.getData().getOrThrow()
            // Makes exactly one Response per record, in repository order, with no sorting or
            // filtering; an empty repository list yields an empty list.
            disposalData.map { data->
                Response(
                    stockId = data.stockId,
                    stockName = data.stockName,
                    disposalRemainDays = data.disposalRemainDays,
                    matchingIntervalTimeInMinutes = data.matchingIntervalTimeInMinutes
                )
            }
        }
    }
}
