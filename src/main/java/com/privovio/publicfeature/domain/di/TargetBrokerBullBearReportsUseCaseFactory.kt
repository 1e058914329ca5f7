/*
 * Builds the use case for a specific broker's bull and bear reports for Koin. It resolves
 * `Dtno8459549Repository` from the scope.
 */
package com.privovio.publicfeature.domain.di

import com.privovio.publicfeature.datacenter.repository.dtno.dtno8459549.Dtno8459549Repository
import com.privovio.publicfeature.domain.usecase.legaltarget.GetTargetBrokerBullBearReportsUseCase
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

/**
 * 特定券商多空報告
 */
internal object TargetBrokerBullBearReportsUseCaseFactory :
    Function2<Scope, ParametersHolder, GetTargetBrokerBullBearReportsUseCase> {
    /**
     * Koin passes the scope and call-site parameters. Only the scope is used.
     */
    override fun invoke(
        scope: Scope,
        parametersHolder: ParametersHolder
    ): GetTargetBrokerBullBearReportsUseCase {
        // Shares its repository type with the broker abstract-and-reports factory. Koin throws if
        // that type is unregistered.
        return GetTargetBrokerBullBearReportsUseCase(
            scope.get<Dtno8459549Repository>()
        )
    }
}
