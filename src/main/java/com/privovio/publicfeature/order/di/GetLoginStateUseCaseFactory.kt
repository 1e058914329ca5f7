/*
 * Builds a GetLoginStateUseCase from the updated connect-status use case, resolved out of the Koin
 * scope.
 */
package com.privovio.publicfeature.order.di

import com.privovio.pocket_domain.tw.usecase.connectstatus.TwGetUpdatedConnectStatusUseCase
import com.privovio.publicfeature.order.usecase.login.state.GetLoginStateUseCase
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

internal class GetLoginStateUseCaseFactory : Function2<Scope, ParametersHolder, GetLoginStateUseCase> {
    /**
     * Fails with a Koin resolution exception if that use case is not defined in the scope.
     */
    override fun invoke(scope: Scope, parameters: ParametersHolder): GetLoginStateUseCase = GetLoginStateUseCase(
        scope.get(TwGetUpdatedConnectStatusUseCase::class)
    )
}
