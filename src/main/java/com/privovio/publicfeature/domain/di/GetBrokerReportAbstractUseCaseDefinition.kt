/*
 * Lets Koin construct GetBrokerReportAbstractUseCase with its single Dtno86625241Repository
 * dependency, resolved from the scope.
 */
package com.privovio.publicfeature.domain.di

import com.privovio.publicfeature.datacenter.repository.dtno.dtno86625241.Dtno86625241Repository
import com.privovio.publicfeature.domain.usecase.broker.GetBrokerReportAbstractUseCase
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

internal object GetBrokerReportAbstractUseCaseDefinition :
    BeanDefinition<GetBrokerReportAbstractUseCase> {

    /**
     * Named arguments tie each resolved instance to its constructor parameter. Reordering the use
     * case's constructor does not break this wiring, but renaming a parameter does.
     */
    override val definition: (Scope, ParametersHolder) -> GetBrokerReportAbstractUseCase = { scope, _ ->
        GetBrokerReportAbstractUseCase(
            dtno86625241Repository = scope.get<Dtno86625241Repository>()
        )
    }
}
