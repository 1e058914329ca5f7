package com.privovio.publicfeature.index.calculation

import com.privovio.publicfeature.additionalinformation.indexcalculation.IndexCalculationUseCase
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.map

/**
 * Maps index calculations, keyed by commodity id, to the use-case [IndexCalculation].
 *
 * @property indexCalculationUseCase IndexCalculationUseCase
 */
internal class GetIndexCalculationUseCaseImpl(
    private val indexCalculationUseCase: IndexCalculationUseCase
) : GetIndexCalculationUseCase {

    override fun invoke(commodityIds: List<String>): Flow<Map<String, IndexCalculation>> {
        return indexCalculationUseCase.invoke(commodityIds = commodityIds)
            .map {
                // Only the values are converted. The keys and entry count stay exactly as the
                // upstream map emits them, so ids missing upstream are absent here too.
                it.mapValues { entry ->
                    entry.value.toUseCaseCalculation()
                }
            }
    }
}
