/*
 * Adapts the flow from the additional-information FuturesVolumeDifferenceUseCase: each emitted
 * list becomes a list of this package's FuturesVolumeDifference, with index, lot difference, brush
 * difference and timestamp copied unchanged.
 */
package com.privovio.publicfeature.futures.volumedifference

import com.privovio.publicfeature.additionalinformation.futuresvolumedifference.FuturesVolumeDifferenceUseCase
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.map

class GetFuturesVolumeDifferenceUseCaseImpl(
    private val futuresVolumeDifferenceUseCase: FuturesVolumeDifferenceUseCase
) : GetFuturesVolumeDifferenceUseCase {
    override fun invoke(): Flow<List<FuturesVolumeDifference>> {
        return futuresVolumeDifferenceUseCase
            .invoke()
            .map {
                // The outer map runs once per upstream emission. This inner list map keeps order
                // and size, so an empty emission stays an empty list.
                it.map { modal ->
                    FuturesVolumeDifference(
                        index = modal.index,
                        lotDifference = modal.lotDifference,
                        brushDifference = modal.brushDifference,
                        timeMillis = modal.timeMillis
                    )
                }
            }
    }
}
