/*
 * Looks up one stock's matching interval on the compute dispatcher: it loads every record, sorts
 * them by stock id and binary-searches for the given id. A failed repository result or any thrown
 * exception comes back as a Result failure.
 */
package com.privovio.publicfeature.domain.usecase.disposalstock

import com.privovio.core.DefaultDispatcherProvider
import com.privovio.core.DispatcherProvider
import com.privovio.publicfeature.datacenter.repository.dtno.dtno24311489.Dtno24311489Repository
import com.privovio.publicfeature.datacenter.repository.dtno.dtno24311489.data.Dtno24311489
import kotlinx.coroutines.withContext

class GetDisposalStockMatchingIntervalTimeUseCase(
    private val dtno24311489Repository: Dtno24311489Repository,
    private val dispatcherProvider: DispatcherProvider = DefaultDispatcherProvider
) {
    suspend operator fun invoke(
        stockId:String
    ): Result<Int?> = withContext(dispatcherProvider.compute()){
        runCatching {
            // Sorted by stock id so the lookup below can use binary search
            val disposalData = dtno24311489Repository.getData().getOrThrow()
                .sortedBy(Dtno24311489::stockId)

            // A negative index means no record has this id; if several records share the id, any
            // one of them may be picked.
            val index = disposalData.binarySearchBy(stockId, selector = Dtno24311489::stockId)
            // Null is returned both when the stock is absent and when the found record has no
            // interval.
            if (index >= 0) disposalData[index].matchingIntervalTimeInMinutes
            else null
        }
    }
}
