/*
 * Builds a GetFuturesNightCalculationUseCase from a Koin scope by injecting the
 * CommodityCalculationRepository registered under the futures-night qualifier.
 */
package com.privovio.publicfeature.domain.di

import com.privovio.publicfeature.datacenter.di.additionalinformation.AdditionalInformationQualifier
import com.privovio.publicfeature.datacenter.repository.additionalinformation.calculation.CommodityCalculationRepository
import com.privovio.publicfeature.domain.usecase.calculation.GetFuturesNightCalculationUseCase
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

/**
 * The night qualifier is distinct from the plain futures one, so swapping them silently feeds the
 * wrong session's data. The parameters holder is ignored.
 */
internal val getFuturesNightCalculationUseCaseFactory = { scope: Scope, _: ParametersHolder ->
    GetFuturesNightCalculationUseCase(
        scope.get(
            clazz = CommodityCalculationRepository::class,
            qualifier = AdditionalInformationQualifier.Tw.FUTURES_NIGHT_CALCULATION_REPOSITORY
        )
    )
}
