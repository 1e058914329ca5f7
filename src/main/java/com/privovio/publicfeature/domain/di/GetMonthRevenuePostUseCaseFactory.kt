/*
 * Builds a GetMonthRevenuePostUseCase by resolving a Dtno92450810Repository from the Koin scope.
 */
package com.privovio.publicfeature.domain.di

import com.privovio.publicfeature.datacenter.repository.dtno.dtno92450810.Dtno92450810Repository
import com.privovio.publicfeature.domain.usecase.kchart.highlightevent.monthrevenue.GetMonthRevenuePostUseCase
import kotlin.jvm.functions.Function2
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

internal object GetMonthRevenuePostUseCaseFactory :
    Function2<Scope, ParametersHolder, GetMonthRevenuePostUseCase> {
    override fun invoke(scope: Scope, parametersHolder: ParametersHolder): GetMonthRevenuePostUseCase {
        // This repository type is also used by GetEarningsCallDatesUseCaseFactory, so changing its
        // Koin definition affects both use cases.
        return GetMonthRevenuePostUseCase(
            scope.get<Dtno92450810Repository>(),
        )
    }
}
