/*
 * Fetches a commodity's major-volume records from the repository on the compute dispatcher and
 * reshapes each one into a dated volume-difference entry. The repository's Result passes through
 * mapCatching, so a failed fetch stays a failure and any exception thrown while mapping becomes
 * one too.
 */
package com.privovio.publicfeature.domain.usecase.klinesubchart.volumediff

import com.privovio.core.DefaultDispatcherProvider
import com.privovio.core.DispatcherProvider
import com.privovio.publicfeature.datacenter.repository.fundid.fundid158.FundId158Repository
import java.util.Calendar
import kotlinx.coroutines.withContext

class GetVolumeDiffUseCase(
    private val fundId158Repository: FundId158Repository,
    private val dispatcherProvider: DispatcherProvider = DefaultDispatcherProvider
) {
    suspend operator fun invoke(
        commodityId: String
    ) = withContext(dispatcherProvider.compute()) {
        fundId158Repository.getMajorVolume(commodityId)
            .mapCatching { volumeDiffList ->
                Response(
                    volumeDiffList = volumeDiffList.map {
                        // Copies each record's date and volumeDiff one-to-one, keeping the list's
                        // order and size.
                        Response.VolumeDiff(
                            date = it.date,
                            volume = it.volumeDiff
                        )
                    }
                )
            }
    }

    data class Response(
        val volumeDiffList: List<VolumeDiff>
    ) {
        data class VolumeDiff(
            val date: Calendar,
            val volume: Long?
        )
    }
}
