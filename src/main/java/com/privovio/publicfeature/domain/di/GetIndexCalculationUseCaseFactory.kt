/*
 * Builds a GetIndexCalculationUseCase from a Koin scope. It injects the
 * CommodityCalculationRepository bound under the index-calculation qualifier.
 */
package com.privovio.publicfeature.domain.di

import com.privovio.publicfeature.datacenter.di.additionalinformation.AdditionalInformationQualifier
import com.privovio.publicfeature.datacenter.repository.additionalinformation.calculation.CommodityCalculationRepository
import com.privovio.publicfeature.domain.usecase.calculation.GetIndexCalculationUseCase
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

/**
 * The lookup pairs the interface with the index qualifier. A missing definition for that pair
 * fails resolution with a Koin exception, and the parameters holder is never read.
 */
internal val getIndexCalculationUseCaseFactory = { scope: Scope, _: ParametersHolder ->
    GetIndexCalculationUseCase(
        scope.get(
            clazz = CommodityCalculationRepository::class,
            qualifier = AdditionalInformationQualifier.Tw.INDEX_CALCULATION_REPOSITORY
        )
    )
}
