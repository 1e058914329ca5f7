/*
 * Maps each list emitted by the contribution-point use case into index components, one per entry
 * in the same order, so the returned flow emits exactly when the upstream flow does.
 */
package com.privovio.publicfeature.indexcomponent

import com.privovio.publicfeature.additionalinformation.chipkcontributionpoint.ChipKContributionPointUseCase
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.map

internal class GetTaiwanCapitalizationWeightedStockIndexComponentUseCaseImpl(
    private val chipKContributionPointUseCase: ChipKContributionPointUseCase
) : GetTaiwanCapitalizationWeightedStockIndexComponentUseCase {
    override fun invoke(): Flow<List<IndexComponent>> {
        return chipKContributionPointUseCase.invoke()
            .map { list ->
                list.map {
                    // Only the stock id and weight are carried over.
                    IndexComponent(
                        stockId = it.stockId,
                        weight = it.weight
                    )
                }
            }
    }
}
