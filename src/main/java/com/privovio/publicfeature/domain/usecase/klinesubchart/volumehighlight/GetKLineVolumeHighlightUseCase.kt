/*
 * Loads one commodity's volume highlight from the repository on the compute dispatcher and maps it
 * into a domain response. The request's commodity id is sent as the repository's stock id, and the
 * returned date, record-high flag and period high-volume value are copied into
 * KLineVolumeHighlight. Failures come back as a failed Result instead of being thrown.
 */
package com.privovio.publicfeature.domain.usecase.klinesubchart.volumehighlight

import com.privovio.core.DefaultDispatcherProvider
import com.privovio.core.DispatcherProvider
import com.privovio.publicfeature.datacenter.repository.dtno.dtno38536868.Dtno38536868Repository
import com.privovio.publicfeature.datacenter.repository.dtno.dtno38536868.data.Dtno38536868Request
import com.privovio.publicfeature.domain.usecase.klinesubchart.volumehighlight.data.KLineVolumeHighlight
import kotlinx.coroutines.withContext

class GetKLineVolumeHighlightUseCase(
    private val dtno38536868Repository: Dtno38536868Repository,
    private val dispatcherProvider: DispatcherProvider = DefaultDispatcherProvider,
) {

    data class Request(
        val commodityId: String,
    )

    data class Response(
        val highlight: KLineVolumeHighlight,
    )

    suspend operator fun invoke(
        request: Request,
    ): Result<Response> = withContext(dispatcherProvider.compute()) {

        runCatching {
            // getOrThrow turns a failed repository result into an exception so runCatching returns
            // it as a failed Result.
            val dtno38536868 = dtno38536868Repository.getData(
                Dtno38536868Request(
                    stockId = request.commodityId,
                )
            ).getOrThrow()
            Response(
                KLineVolumeHighlight(
                    date = dtno38536868.date,
                    isRecordHighVolume = dtno38536868.hitRecordHighVolume,
                    periodHighVolumeDays = dtno38536868.periodHighVolume
                )
            )
        }
    }

}
