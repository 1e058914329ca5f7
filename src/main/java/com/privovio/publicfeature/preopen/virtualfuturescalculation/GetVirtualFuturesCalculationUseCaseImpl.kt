/*
 * Turns each emission of the upstream virtual futures calculation flow into this feature's
 * VirtualFuturesCalculation map. The map keeps the same keys as the upstream map. The upstream use
 * case is called once per invoke, and the conversion runs on every value the returned flow emits.
 */
package com.privovio.publicfeature.preopen.virtualfuturescalculation

import com.privovio.publicfeature.additionalinformation.preopen.virtualfuturescalculation.VirtualFuturesCalculationUseCase
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.map

internal class GetVirtualFuturesCalculationUseCaseImpl(
    private val virtualFuturesCalculationUseCase: VirtualFuturesCalculationUseCase
) : GetVirtualFuturesCalculationUseCase {
    override fun invoke(commodityIds: List<String>): Flow<Map<String, VirtualFuturesCalculation>> {
        val virtualFuturesCalculationFlow = virtualFuturesCalculationUseCase(commodityIds)
        // mapValues keeps every upstream key, so entries stay addressed exactly as the source
        // keyed them.
        return virtualFuturesCalculationFlow.map { value ->
            // Missing numeric values from the data center fall back to zero
            value.mapValues { calculation ->
                with(calculation.value) {
                    // Some upstream fields are renamed here: priceQuoteChanged becomes
                    // quoteChanged, dealAmount becomes volume and timeInMillis becomes timeMillis.
                    // Because of the zero fallback, a missing value and a real zero look the same
                    // downstream.
                    VirtualFuturesCalculation(
                        commodityId = commodityId,
                        index = index,
                        closePrice = closePrice ?: 0.0,
                        priceChanged = priceChanged ?: 0.0,
                        quoteChanged = priceQuoteChanged ?: 0.0,
                        volume = dealAmount ?: 0,
                        totalVolume = totalVolume ?: 0,
                        timeMillis = timeInMillis ?: 0
                    )
                }
            }
        }
    }
}
