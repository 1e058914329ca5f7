/*
 * Builds a GetSporadicStockMinuteAveragePriceRealtimeUseCase from a Koin scope. It supplies the
 * CommodityMinuteAveragePriceRepository bound under the sporadic-stock qualifier.
 */
package com.privovio.publicfeature.domain.di

import com.privovio.publicfeature.datacenter.di.additionalinformation.AdditionalInformationQualifier
import com.privovio.publicfeature.datacenter.repository.additionalinformation.commodityminuteaverageprice.CommodityMinuteAveragePriceRepository
import com.privovio.publicfeature.domain.usecase.commodityminuteaverageprice.GetSporadicStockMinuteAveragePriceRealtimeUseCase
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

/**
 * The same repository interface also serves the regular stock use case, so the sporadic-stock
 * qualifier alone decides which binding arrives. The parameters holder is unused.
 */
internal val getSporadicStockMinuteAveragePriceRealtimeUseCaseFactory =
    { scope: Scope, _: ParametersHolder ->
        GetSporadicStockMinuteAveragePriceRealtimeUseCase(
            scope.get(
                clazz = CommodityMinuteAveragePriceRepository::class,
                qualifier = AdditionalInformationQualifier.Tw.SPORADIC_STOCK_MINUTE_AVERAGE_PRICE_REPOSITORY
            )
        )
    }
