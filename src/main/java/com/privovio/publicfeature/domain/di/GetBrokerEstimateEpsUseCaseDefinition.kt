/*
 * Wires GetBrokerEstimateEpsUseCase to Dtno86623720Repository through Koin, taking the repository
 * from the scope that invokes the definition.
 */
package com.privovio.publicfeature.domain.di

import com.privovio.publicfeature.datacenter.repository.dtno.dtno86623720.Dtno86623720Repository
import com.privovio.publicfeature.domain.usecase.broker.GetBrokerEstimateEpsUseCase
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

internal object GetBrokerEstimateEpsUseCaseDefinition :
    BeanDefinition<GetBrokerEstimateEpsUseCase> {

    /**
     * The underscore discards any parameters passed at injection time. The explicit type argument
     * to get fixes the repository type.
     */
    override val definition: (Scope, ParametersHolder) -> GetBrokerEstimateEpsUseCase = { scope, _ ->
        GetBrokerEstimateEpsUseCase(
            dtno86623720Repository = scope.get<Dtno86623720Repository>()
        )
    }
}
