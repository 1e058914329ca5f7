package com.privovio.publicfeature.domain.di

import com.privovio.publicfeature.datacenter.di.additionalinformation.AdditionalInformationQualifier
import com.privovio.publicfeature.datacenter.repository.additionalinformation.calculation.CommodityCalculationRepository
import com.privovio.publicfeature.datacenter.repository.additionalinformation.commoditycorrectiondayk.CommodityCorrectionDayKRepository
import com.privovio.publicfeature.domain.usecase.calculation.GetInternationalIndexCalculationRealtimeUseCase
import com.privovio.publicfeature.domain.usecase.commodity.internationalindex.GetInternationalIndexCommodityRealtimeUseCase
import org.koin.core.definition.Definition

/**
 * 取得國際指數試算即時試算領域
 */
internal val GetInternationalIndexCalculationRealtimeUseCaseDefinition:
        Definition<GetInternationalIndexCalculationRealtimeUseCase> = {
    GetInternationalIndexCalculationRealtimeUseCase(
        getInternationalIndexCommodityRealtimeUseCase = get<GetInternationalIndexCommodityRealtimeUseCase>(),
        internationalIndexCalculationRepository = get(qualifier = AdditionalInformationQualifier.International.INTERNATIONAL_INDEX_CALCULATION_REPOSITORY),
        internationalIndexCorrectionDayKRepository = get(qualifier = AdditionalInformationQualifier.International.INTERNATIONAL_INDEX_CORRECTION_DAY_K_REPOSITORY)
    )
}
