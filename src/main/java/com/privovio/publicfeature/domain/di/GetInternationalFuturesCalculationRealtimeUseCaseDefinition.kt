package com.privovio.publicfeature.domain.di

import com.privovio.publicfeature.datacenter.di.additionalinformation.AdditionalInformationQualifier
import com.privovio.publicfeature.datacenter.repository.additionalinformation.calculation.CommodityCalculationRepository
import com.privovio.publicfeature.datacenter.repository.additionalinformation.commoditycorrectiondayk.CommodityCorrectionDayKRepository
import com.privovio.publicfeature.domain.usecase.calculation.GetInternationalFuturesCalculationRealtimeUseCase
import com.privovio.publicfeature.domain.usecase.commodity.internationalfutures.GetInternationalFuturesCommodityRealtimeUseCase
import org.koin.core.definition.Definition

/**
 * 取得國際期貨試算即時試算領域
 */
internal val GetInternationalFuturesCalculationRealtimeUseCaseDefinition:
        Definition<GetInternationalFuturesCalculationRealtimeUseCase> = {
    GetInternationalFuturesCalculationRealtimeUseCase(
        getInternationalFuturesCommodityRealtimeUseCase = get<GetInternationalFuturesCommodityRealtimeUseCase>(),
        internationalFuturesCalculationRepository = get(qualifier = AdditionalInformationQualifier.International.INTERNATIONAL_FUTURES_CALCULATION_REPOSITORY),
        internationalFuturesCorrectionDayKRepository = get(qualifier = AdditionalInformationQualifier.International.INTERNATIONAL_FUTURES_CORRECTION_DAY_K_REPOSITORY)
    )
}
