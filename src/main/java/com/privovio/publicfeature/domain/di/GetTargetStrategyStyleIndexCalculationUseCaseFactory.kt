/*
 * Builds a GetTargetStrategyStyleIndexCalculationUseCase from a Koin scope by injecting a
 * CommodityCalculationRepository.
 */
package com.privovio.publicfeature.domain.di

import com.privovio.publicfeature.datacenter.di.additionalinformation.AdditionalInformationQualifier
import com.privovio.publicfeature.datacenter.repository.additionalinformation.calculation.CommodityCalculationRepository
import com.privovio.publicfeature.domain.usecase.calculation.GetTargetStrategyStyleIndexCalculationUseCase
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

/**
 * This factory uses the same strategy-style-index calculation qualifier as the all-strategy
 * factory, so both resolve one definition. Renaming or splitting that qualifier affects both use
 * cases.
 */
internal val getTargetStrategyStyleIndexCalculationUseCaseFactory =
    { scope: Scope, _: ParametersHolder ->
        GetTargetStrategyStyleIndexCalculationUseCase(
            scope.get(
                clazz = CommodityCalculationRepository::class,
                qualifier = AdditionalInformationQualifier.Tw.STRATEGY_STYLE_INDEX_CALCULATION_REPOSITORY
            )
        )
    }
