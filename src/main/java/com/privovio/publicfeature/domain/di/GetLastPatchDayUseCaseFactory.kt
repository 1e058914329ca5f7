/*
 * Builds a GetLastPatchDayUseCase from Dtno92451560Repository and Dtno92453189Repository, both
 * resolved from the Koin scope.
 */
package com.privovio.publicfeature.domain.di

import com.privovio.publicfeature.datacenter.repository.dtno.dtno92451560.Dtno92451560Repository
import com.privovio.publicfeature.datacenter.repository.dtno.dtno92453189.Dtno92453189Repository
import com.privovio.publicfeature.domain.usecase.kchart.highlightevent.lastpatchday.GetLastPatchDayUseCase
import kotlin.jvm.functions.Function2
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

internal object GetLastPatchDayUseCaseFactory :
    Function2<Scope, ParametersHolder, GetLastPatchDayUseCase> {
    override fun invoke(scope: Scope, parametersHolder: ParametersHolder): GetLastPatchDayUseCase {
        // Order matters because the arguments are positional. The first type is also resolved by
        // GetDividendDateUseCaseFactory and the second by GetAlertTimeUseCaseFactory, so these use
        // cases depend on the same registered repository definitions.
        return GetLastPatchDayUseCase(
            scope.get<Dtno92451560Repository>(),
            scope.get<Dtno92453189Repository>()
        )
    }
}
