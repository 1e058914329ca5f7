/*
 * Builds a GetCommodityMonitorConditionUseCase from a Koin scope, as a function of Scope and
 * ParametersHolder, the shape a Koin definition lambda takes.
 */
package com.privovio.publicfeature.domain.di

import com.privovio.publicfeature.domain.usecase.monitor.GetCommodityMonitorConditionUseCase
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

internal object CommodityMonitorConditionUseCaseDefinition :
    Function2<Scope, ParametersHolder, GetCommodityMonitorConditionUseCase> {

    override fun invoke(scope: Scope, parameters: ParametersHolder): GetCommodityMonitorConditionUseCase {
        // The repository is resolved from the scope on every call, so it must already be declared
        // there; the passed parameters are ignored.
        return GetCommodityMonitorConditionUseCase(
            stockMonitorConditionRepository = scope.get()
        )
    }
}
