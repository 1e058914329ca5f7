/*
 * Supplies a GetEmergingStockMinuteAveragePriceRealtimeUseCase built around the repository that
 * the Koin scope holds under the emerging-stock minute-average-price qualifier, and creates a new
 * use case on each call.
 */
package com.privovio.publicfeature.domain.di

import com.privovio.publicfeature.datacenter.di.additionalinformation.AdditionalInformationQualifier
import com.privovio.publicfeature.datacenter.repository.additionalinformation.commodityminuteaverageprice.CommodityMinuteAveragePriceRepository
import com.privovio.publicfeature.domain.usecase.commodityminuteaverageprice.GetEmergingStockMinuteAveragePriceRealtimeUseCase
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

internal object GetEmergingStockMinuteAveragePriceRealtimeUseCaseFactory :
    Function2<Scope, ParametersHolder, GetEmergingStockMinuteAveragePriceRealtimeUseCase> {
    override fun invoke(
        scope: Scope,
        parameters: ParametersHolder,
    ): GetEmergingStockMinuteAveragePriceRealtimeUseCase {
        // The repository type comes from the constructor's parameter, and Koin throws here if the
        // scope has no definition for that type and qualifier.
        return GetEmergingStockMinuteAveragePriceRealtimeUseCase(
            scope.get(
                qualifier = AdditionalInformationQualifier.Tw.EMERGING_STOCK_MINUTE_AVERAGE_PRICE_REPOSITORY
            ),
        )
    }
}
