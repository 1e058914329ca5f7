/*
 * Builds a GetAlertTimeUseCase for Koin by resolving its single Dtno92453189Repository dependency
 * from the scope that invokes it.
 */
package com.privovio.publicfeature.domain.di

import com.privovio.publicfeature.datacenter.repository.dtno.dtno92453189.Dtno92453189Repository
import com.privovio.publicfeature.domain.usecase.kchart.highlightevent.alerttime.GetAlertTimeUseCase
import kotlin.jvm.functions.Function2
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

internal object GetAlertTimeUseCaseFactory :
    Function2<Scope, ParametersHolder, GetAlertTimeUseCase> {
    override fun invoke(scope: Scope, parametersHolder: ParametersHolder): GetAlertTimeUseCase {
        // Scope.get throws if no Dtno92453189Repository definition is reachable from this scope,
        // so that definition must be registered before this use case is requested.
        return GetAlertTimeUseCase(
            scope.get<Dtno92453189Repository>(),
        )
    }
}
