/*
 * Builds the ten-source K-line chart highlight event use case for Koin. The singleton object has
 * the `Function2<Scope, ParametersHolder, T>` shape of a Koin definition. On each call it pulls
 * every per-event use case from the resolving scope and hands them to `GetHighlightEventUseCase`
 * in constructor order.
 */
package com.privovio.publicfeature.domain.di

import com.privovio.publicfeature.datacenter.repository.dtno.dtno92465999.Dtno92465999Repository
import com.privovio.publicfeature.domain.usecase.kchart.highlightevent.capital.GetCapitalAdjustmentDatesUseCase
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

/**
 * 增資日期、減資日期
 */
internal object CapitalAdjustmentDatesUseCaseFactory :
    Function2<Scope, ParametersHolder, GetCapitalAdjustmentDatesUseCase> {
    /**
     * Koin calls this with the resolving scope. `parametersHolder` is never read, so parameters
     * passed at the call site do not change the result.
     */
    override fun invoke(
        scope: Scope,
        parametersHolder: ParametersHolder
    ): GetCapitalAdjustmentDatesUseCase {
        // Depends only on `Dtno92465999Repository`. Koin throws if that type has no registered
        // definition in the scope.
        return GetCapitalAdjustmentDatesUseCase(
            scope.get<Dtno92465999Repository>()
        )
    }
}
