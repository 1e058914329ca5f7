package com.privovio.publicfeature.futures.nightcalculation

import com.privovio.publicfeature.additionalinformation.futuresnightcalculation.FuturesNightCalculationUseCase
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.map

class GetFuturesNightCalculationUseCaseImpl(private val futuresNightCalculationUseCase: FuturesNightCalculationUseCase) : GetFuturesNightCalculationUseCase {
    override fun invoke(commodityIds: List<String>): Flow<Map<String, FuturesNightCalculation>> {
        return futuresNightCalculationUseCase.invoke(commodityIds).map {
            // Keys pass through unchanged and only each value is converted, so the map keeps
            // exactly the keys upstream emitted.
            it.mapValues { entry -> entry.value.toUseCaseCalculation() }
        }
    }
}
