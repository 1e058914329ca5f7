/*
 * Koin definition that builds the sporadic stock realtime calculation use case from one repository
 * resolved by qualifier.
 */
package com.privovio.publicfeature.domain.di

import com.privovio.publicfeature.datacenter.di.additionalinformation.AdditionalInformationQualifier
import com.privovio.publicfeature.datacenter.repository.additionalinformation.calculation.CommodityCalculationRepository
import com.privovio.publicfeature.domain.usecase.calculation.GetSporadicStockCalculationRealtimeUseCase
import org.koin.core.definition.Definition

/**
 * The qualifier selects which bound repository is injected; without it, Koin would look up the
 * parameter's type alone.
 */
internal val GetSporadicStockCalculationRealtimeUseCaseDefinition:
        Definition<GetSporadicStockCalculationRealtimeUseCase> = {
    GetSporadicStockCalculationRealtimeUseCase(
        sporadicStockCalculationRepository = get(qualifier = AdditionalInformationQualifier.Tw.SPORADIC_STOCK_CALCULATION_REPOSITORY)
    )
}
