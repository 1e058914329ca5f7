package com.privovio.publicfeature.domain.di

import com.privovio.publicfeature.datacenter.di.additionalinformation.AdditionalInformationQualifier
import com.privovio.publicfeature.datacenter.repository.additionalinformation.calculation.CommodityCalculationRepository
import com.privovio.publicfeature.domain.usecase.calculation.GetStockCalculationRealtimeUseCase
import org.koin.core.definition.Definition

/**
 * 取得股票試算即時試算領域
 */
internal val GetStockCalculationRealtimeUseCaseDefinition:

        Definition<GetStockCalculationRealtimeUseCase> = {
    GetStockCalculationRealtimeUseCase(
        stockCalculationRepository = get(
            AdditionalInformationQualifier.Tw.STOCK_CALCULATION_REPOSITORY
        )
    )
}
