/*
 * Builds a GetEarningsCallDatesUseCase by resolving one Dtno92450810Repository from the Koin scope
 * that invokes it.
 */
package com.privovio.publicfeature.domain.di

import com.privovio.publicfeature.datacenter.repository.dtno.dtno92450810.Dtno92450810Repository
import com.privovio.publicfeature.domain.usecase.kchart.highlightevent.earningscall.GetEarningsCallDatesUseCase
import kotlin.jvm.functions.Function2
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

internal object GetEarningsCallDatesUseCaseFactory :
    Function2<Scope, ParametersHolder, GetEarningsCallDatesUseCase> {
    override fun invoke(scope: Scope, parametersHolder: ParametersHolder): GetEarningsCallDatesUseCase {
        // GetMonthRevenuePostUseCaseFactory resolves this same repository type, so both use cases
        // get whatever the scope returns for Dtno92450810Repository.
        return GetEarningsCallDatesUseCase(
            scope.get<Dtno92450810Repository>()
        )
    }
}
