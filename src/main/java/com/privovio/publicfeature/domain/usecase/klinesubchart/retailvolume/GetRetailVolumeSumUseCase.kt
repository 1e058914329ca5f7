/*
 * Looks up a stock's retail volume sum for one date through the repository and returns it wrapped
 * in a Response inside a Result.
 */
package com.privovio.publicfeature.domain.usecase.klinesubchart.retailvolume

import com.privovio.core.DefaultDispatcherProvider
import com.privovio.core.DispatcherProvider
import com.privovio.publicfeature.datacenter.repository.dtno.dtno39233580.Dtno39233580Repository
import com.privovio.publicfeature.datacenter.repository.dtno.dtno39233580.data.Dtno39233580Param
import java.util.Calendar
import kotlinx.coroutines.withContext

class GetRetailVolumeSumUseCase(
    private val dtno39233580Repository: Dtno39233580Repository,
    private val dispatcherProvider: DispatcherProvider = DefaultDispatcherProvider
) {

    suspend operator fun invoke(request: Request): Result<Response> {
        return withContext(dispatcherProvider.compute()) {
            dtno39233580Repository.getDtnoData(
                Dtno39233580Param(request.stockId, request.date)
            ).mapCatching { Response(it.retailVolumeSum) }
        }
    }

    data class Request(val stockId: String, val date: Calendar)

    data class Response(val volumeSum: Long)
}
