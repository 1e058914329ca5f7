/*
 * Provides the login state use case. It resolves TwGetUpdatedConnectStatusUseCase from the scope
 * as its single dependency and creates a new GetLoginStateUseCase each time Koin invokes it.
 */
package com.privovio.publicfeature.order.di

import com.privovio.pocket_domain.tw.usecase.connectstatus.TwGetUpdatedConnectStatusUseCase
import com.privovio.publicfeature.order.usecase.login.state.GetLoginStateUseCase
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

/**
 * 取得登入狀態.
 */
internal class GetLoginStateFactory: Function2<Scope, ParametersHolder, Any> {
    override fun invoke(scope: Scope, parameters: ParametersHolder): Any {
        // A missing connect status definition makes Koin throw during this call.
        return GetLoginStateUseCase(
            getConnectStatusUseCase = scope.get<TwGetUpdatedConnectStatusUseCase>()
        )
    }
}
