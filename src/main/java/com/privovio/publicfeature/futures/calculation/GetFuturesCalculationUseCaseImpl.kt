package com.privovio.publicfeature.futures.calculation

import com.privovio.publicfeature.additionalinformation.futurescalculation.FuturesCalculationUseCase
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.map

internal class GetFuturesCalculationUseCaseImpl(
    private val futuresCalculationUseCase: FuturesCalculationUseCase
): GetFuturesCalculationUseCase {

    override fun invoke(commodityIds: List<String>): Flow<Map<String, FuturesCalculation>> {
        // Keys pass through unchanged. Only the values are converted, once for each map the source
        // flow emits.
        return futuresCalculationUseCase.invoke(commodityIds).map { coreMap ->
            coreMap.mapValues { (_, core) ->
                core.toUseCaseCalculation()
            }
        }
    }
}
