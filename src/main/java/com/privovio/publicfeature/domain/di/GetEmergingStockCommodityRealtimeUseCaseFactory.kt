/*
 * Builds a GetEmergingStockCommodityRealtimeUseCase from a Koin scope by handing it the
 * CommodityRepository bound under the emerging-stock qualifier.
 */
package com.privovio.publicfeature.domain.di

import com.privovio.publicfeature.datacenter.di.additionalinformation.AdditionalInformationQualifier
import com.privovio.publicfeature.datacenter.repository.additionalinformation.commodity.CommodityRepository
import com.privovio.publicfeature.domain.usecase.commodity.GetEmergingStockCommodityRealtimeUseCase
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

/**
 * The parameters holder goes unused. Each call constructs a new use case, and whether the
 * repository instance is shared depends on how its qualified definition is registered.
 */
internal val getEmergingStockCommodityRealtimeUseCaseFactory =
    { scope: Scope, _: ParametersHolder ->
        GetEmergingStockCommodityRealtimeUseCase(
            scope.get(
                clazz = CommodityRepository::class,
                qualifier = AdditionalInformationQualifier.Tw.EMERGING_STOCK_COMMODITY_REPOSITORY
            )
        )
    }
