package com.privovio.publicfeature.domain.di

import com.privovio.publicfeature.datacenter.di.additionalinformation.AdditionalInformationQualifier
import com.privovio.publicfeature.datacenter.repository.additionalinformation.calculation.CommodityCalculationRepository
import com.privovio.publicfeature.domain.usecase.calculation.GetEmergingStockCalculationRealtimeUseCase
import org.koin.core.definition.Definition

/**
 * 取得興櫃試算即時試算領域
 */
internal val GetEmergingStockCalculationRealtimeUseCaseDefinition:

        Definition<GetEmergingStockCalculationRealtimeUseCase> = {
    GetEmergingStockCalculationRealtimeUseCase(
        emergingStockCalculationRepository = get(
            AdditionalInformationQualifier.Tw.EMERGING_STOCK_CALCULATION_REPOSITORY
        )
    )
}
