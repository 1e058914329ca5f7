/*
 * Koin definition that builds the futures realtime calculation use case, passing it a futures
 * repository and a virtual futures repository, each resolved from the container by its own
 * qualifier.
 */
package com.privovio.publicfeature.domain.di

import com.privovio.publicfeature.datacenter.di.additionalinformation.AdditionalInformationQualifier
import com.privovio.publicfeature.datacenter.repository.additionalinformation.calculation.CommodityCalculationRepository
import com.privovio.publicfeature.domain.usecase.calculation.GetFuturesCalculationRealtimeUseCase
import org.koin.core.definition.Definition

/**
 * Resolution throws if either qualifier has no bound definition.
 */
internal val GetFuturesCalculationRealtimeUseCaseDefinition:
        Definition<GetFuturesCalculationRealtimeUseCase> = {
    GetFuturesCalculationRealtimeUseCase(
        futuresCalculationRepository = get(qualifier = AdditionalInformationQualifier.Tw.FUTURES_CALCULATION_REPOSITORY),
        virtualFutureCalculationRepository = get(qualifier = AdditionalInformationQualifier.Tw.VIRTUAL_FUTURES_CALCULATION_REPOSITORY)
    )
}
