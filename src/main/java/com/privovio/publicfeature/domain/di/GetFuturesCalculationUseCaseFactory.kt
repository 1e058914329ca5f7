/*
 * Builds a GetFuturesCalculationUseCase from a Koin scope. It supplies the
 * CommodityCalculationRepository bound under the futures-calculation qualifier.
 */
package com.privovio.publicfeature.domain.di

import com.privovio.publicfeature.datacenter.di.additionalinformation.AdditionalInformationQualifier
import com.privovio.publicfeature.datacenter.repository.additionalinformation.calculation.CommodityCalculationRepository
import com.privovio.publicfeature.domain.usecase.calculation.GetFuturesCalculationUseCase
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

/**
 * Only the qualifier separates this repository from the night-session and index ones, which share
 * the same interface. An unregistered qualifier makes Koin throw here.
 */
internal val getFuturesCalculationUseCaseFactory = { scope: Scope, _: ParametersHolder ->
    GetFuturesCalculationUseCase(
        scope.get(
            clazz = CommodityCalculationRepository::class,
            qualifier = AdditionalInformationQualifier.Tw.FUTURES_CALCULATION_REPOSITORY
        )
    )
}
