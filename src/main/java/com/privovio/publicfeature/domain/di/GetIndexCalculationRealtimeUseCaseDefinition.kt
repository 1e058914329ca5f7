package com.privovio.publicfeature.domain.di

import com.privovio.publicfeature.datacenter.di.additionalinformation.AdditionalInformationQualifier
import com.privovio.publicfeature.datacenter.repository.additionalinformation.calculation.CommodityCalculationRepository
import com.privovio.publicfeature.domain.usecase.calculation.GetIndexCalculationRealtimeUseCase
import org.koin.core.definition.Definition

/**
 * 取得指數試算即時試算領域
 */
internal val GetIndexCalculationRealtimeUseCaseDefinition:

        Definition<GetIndexCalculationRealtimeUseCase> = {
    GetIndexCalculationRealtimeUseCase(
        indexCalculationRepository = get(qualifier = AdditionalInformationQualifier.Tw.INDEX_CALCULATION_REPOSITORY)
    )
}
