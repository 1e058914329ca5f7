/*
 * Builds a GetLongTermTrendUseCase for Koin by resolving its Dtno92009291Repository dependency
 * from the invoking scope.
 */
package com.privovio.publicfeature.domain.di

import com.privovio.publicfeature.datacenter.repository.dtno.dtno92009291.Dtno92009291Repository
import com.privovio.publicfeature.domain.usecase.trendrotation.longtermtrend.GetLongTermTrendUseCase
import kotlin.jvm.functions.Function2
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

internal object GetLongTermTrendUseCaseFactory :
    Function2<Scope, ParametersHolder, GetLongTermTrendUseCase> {
    override fun invoke(
        scope: Scope,
        parametersHolder: ParametersHolder
    ): GetLongTermTrendUseCase {
        // If Dtno92009291Repository has no reachable definition, Scope.get throws here, and no use
        // case is returned.
        return GetLongTermTrendUseCase(
            scope.get<Dtno92009291Repository>(),
        )
    }
}
