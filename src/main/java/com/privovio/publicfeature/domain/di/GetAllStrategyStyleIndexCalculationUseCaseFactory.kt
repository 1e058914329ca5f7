/*
 * Builds a GetAllStrategyStyleIndexCalculationUseCase from a Koin scope. It resolves two
 * repositories, a market-time one and a calculation one, and each is picked by its own
 * strategy-style-index qualifier. The parameters holder is ignored, so nothing needs to be passed
 * at injection time.
 */
package com.privovio.publicfeature.domain.di

import com.privovio.publicfeature.datacenter.di.additionalinformation.AdditionalInformationQualifier
import com.privovio.publicfeature.datacenter.repository.additionalinformation.calculation.CommodityCalculationRepository
import com.privovio.publicfeature.datacenter.repository.additionalinformation.markettime.CommodityMarketTimeRepository
import com.privovio.publicfeature.domain.usecase.calculation.GetAllStrategyStyleIndexCalculationUseCase
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

/**
 * Each lookup matches both the interface and the qualifier, so other bindings of the same
 * interface are never chosen. If either qualified definition is absent, Koin throws during
 * resolution.
 */
internal val getAllStrategyStyleIndexCalculationUseCaseFactory =
    { scope: Scope, _: ParametersHolder ->
        GetAllStrategyStyleIndexCalculationUseCase(
            strategyStyleIndexCommodityMarketTimeRepository = scope.get(
                clazz = CommodityMarketTimeRepository::class,
                qualifier = AdditionalInformationQualifier.Tw.STRATEGY_STYLE_INDEX_COMMODITY_MARKET_TIME_REPOSITORY
            ),
            strategyStyleIndexCalculationRepository = scope.get(
                clazz = CommodityCalculationRepository::class,
                qualifier = AdditionalInformationQualifier.Tw.STRATEGY_STYLE_INDEX_CALCULATION_REPOSITORY
            )
        )
    }
