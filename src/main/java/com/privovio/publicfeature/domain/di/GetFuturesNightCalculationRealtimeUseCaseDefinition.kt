package com.privovio.publicfeature.domain.di

import com.privovio.publicfeature.datacenter.di.additionalinformation.AdditionalInformationQualifier
import com.privovio.publicfeature.datacenter.repository.additionalinformation.calculation.CommodityCalculationRepository
import com.privovio.publicfeature.domain.usecase.calculation.GetFuturesNightCalculationRealtimeUseCase
import org.koin.core.definition.Definition

/**
 * 取得期夜盤試算即時試算領域
 */
internal val GetFuturesNightCalculationRealtimeUseCaseDefinition:
        Definition<GetFuturesNightCalculationRealtimeUseCase> = {
    GetFuturesNightCalculationRealtimeUseCase(
        futuresNightCalculationRepository = get(qualifier = AdditionalInformationQualifier.Tw.FUTURES_NIGHT_CALCULATION_REPOSITORY)
    )
}
