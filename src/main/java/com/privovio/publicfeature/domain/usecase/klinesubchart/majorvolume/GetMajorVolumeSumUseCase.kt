/*
 * Fetches the major-volume sum for one stock on one date. It builds a Dtno39233580Param from the
 * two arguments and asks Dtno39233580Repository for the data on the compute dispatcher. From the
 * response it keeps only majorVolumeSum.
 */
package com.privovio.publicfeature.domain.usecase.klinesubchart.majorvolume

import com.privovio.core.DefaultDispatcherProvider
import com.privovio.core.DispatcherProvider
import com.privovio.publicfeature.datacenter.repository.dtno.dtno39233580.Dtno39233580Repository
import com.privovio.publicfeature.datacenter.repository.dtno.dtno39233580.data.Dtno39233580Param
import java.util.Calendar
import kotlinx.coroutines.withContext

class GetMajorVolumeSumUseCase(
    private val dtno39233580Repository: Dtno39233580Repository,
    private val dispatcherProvider: DispatcherProvider = DefaultDispatcherProvider
) {
    suspend operator fun invoke(
        stockId: String,
        date: Calendar
    ): Result<Long> =
        withContext(dispatcherProvider.compute()) {
            val param = Dtno39233580Param(stockId, date)
            // A failed repository Result is returned unchanged. On success, mapCatching reads
            // majorVolumeSum, and anything thrown while reading it becomes a failure instead of
            // escaping the coroutine.
            dtno39233580Repository
                .getDtnoData(param)
                .mapCatching { Dtno39233580Response -> Dtno39233580Response.majorVolumeSum }
        }
}
