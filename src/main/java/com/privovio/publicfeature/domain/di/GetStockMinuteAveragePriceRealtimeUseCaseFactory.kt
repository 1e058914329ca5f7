/*
 * Builds a GetStockMinuteAveragePriceRealtimeUseCase from a Koin scope. It hands the use case the
 * CommodityMinuteAveragePriceRepository bound under the stock minute-average-price qualifier.
 */
package com.privovio.publicfeature.domain.di

import com.privovio.publicfeature.datacenter.di.additionalinformation.AdditionalInformationQualifier
import com.privovio.publicfeature.datacenter.repository.additionalinformation.commodityminuteaverageprice.CommodityMinuteAveragePriceRepository
import com.privovio.publicfeature.domain.usecase.commodityminuteaverageprice.GetStockMinuteAveragePriceRealtimeUseCase
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

/**
 * The sporadic-stock factory shares this interface but uses a different qualifier, so the
 * qualifier alone selects the regular stock binding. Parameters are ignored.
 */
internal val getStockMinuteAveragePriceRealtimeUseCaseFactory =
    { scope: Scope, _: ParametersHolder ->
        GetStockMinuteAveragePriceRealtimeUseCase(
            scope.get(
                clazz = CommodityMinuteAveragePriceRepository::class,
                qualifier = AdditionalInformationQualifier.Tw.STOCK_MINUTE_AVERAGE_PRICE_REPOSITORY
            )
        )
    }
