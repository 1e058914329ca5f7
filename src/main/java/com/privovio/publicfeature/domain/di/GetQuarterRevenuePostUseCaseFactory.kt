/*
 * Builds a GetQuarterRevenuePostUseCase for Koin by resolving its Dtno92480811Repository
 * dependency from the invoking scope.
 */
package com.privovio.publicfeature.domain.di

import com.privovio.publicfeature.datacenter.repository.dtno.dtno92480811.Dtno92480811Repository
import com.privovio.publicfeature.domain.usecase.kchart.highlightevent.quarterrevenue.GetQuarterRevenuePostUseCase
import kotlin.jvm.functions.Function2
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

internal object GetQuarterRevenuePostUseCaseFactory :
    Function2<Scope, ParametersHolder, GetQuarterRevenuePostUseCase> {
    override fun invoke(scope: Scope, parametersHolder: ParametersHolder): GetQuarterRevenuePostUseCase {
        // Scope.get fails with an exception when no Dtno92480811Repository definition is
        // registered, so construction stops here.
        return GetQuarterRevenuePostUseCase(
            scope.get<Dtno92480811Repository>(),
        )
    }
}
