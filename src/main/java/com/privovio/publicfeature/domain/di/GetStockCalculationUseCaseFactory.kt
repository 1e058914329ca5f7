/*
 * Builds a GetStockCalculationUseCase from a Koin scope by injecting the
 * CommodityCalculationRepository registered under the stock-calculation qualifier.
 */
package com.privovio.publicfeature.domain.di

import com.privovio.publicfeature.datacenter.di.additionalinformation.AdditionalInformationQualifier
import com.privovio.publicfeature.datacenter.repository.additionalinformation.calculation.CommodityCalculationRepository
import com.privovio.publicfeature.domain.usecase.calculation.GetStockCalculationUseCase
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

/**
 * Resolution keys on interface plus qualifier. Without a definition for this stock qualifier Koin
 * throws, and any injection parameters are discarded.
 */
internal val getStockCalculationUseCaseFactory = { scope: Scope, _: ParametersHolder ->
    GetStockCalculationUseCase(
        scope.get(
            clazz = CommodityCalculationRepository::class,
            qualifier = AdditionalInformationQualifier.Tw.STOCK_CALCULATION_REPOSITORY
        )
    )
}
