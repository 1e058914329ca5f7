/*
 * Builds the use case for a specific broker's abstract and reports for Koin. Its single source is
 * `Dtno8459549Repository`, resolved from the scope.
 */
package com.privovio.publicfeature.domain.di

import com.privovio.publicfeature.datacenter.repository.dtno.dtno8459549.Dtno8459549Repository
import com.privovio.publicfeature.domain.usecase.legaltarget.GetTargetBrokerAbstractAndReportsUseCase
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

/**
 * 特定券商摘要與報告
 */
internal object TargetBrokerAbstractAndReportsUseCaseFactory :
    Function2<Scope, ParametersHolder, GetTargetBrokerAbstractAndReportsUseCase> {
    /**
     * `parametersHolder` is not read, so per-call values cannot change which repository is
     * injected.
     */
    override fun invoke(
        scope: Scope,
        parametersHolder: ParametersHolder
    ): GetTargetBrokerAbstractAndReportsUseCase {
        // `Dtno8459549Repository` is also the dependency of
        // `TargetBrokerBullBearReportsUseCaseFactory`.
        return GetTargetBrokerAbstractAndReportsUseCase(
            scope.get<Dtno8459549Repository>()
        )
    }
}
