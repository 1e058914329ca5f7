/*
 * Builds a GetBrokerAccountUseCaseVirtualTradeImpl from the single TwGetCurrentAccountUseCase
 * found in the Koin scope passed to invoke.
 */
package com.privovio.publicfeature.order.di

import com.privovio.commoditytrading.virtual.domain.tw.usecase.account.TwGetCurrentAccountUseCase
import com.privovio.publicfeature.order.feature.home.usecase.GetBrokerAccountUseCaseVirtualTradeImpl
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

class GetBrokerAccountUseCaseVirtualTradeImplFactory :
    Function2<Scope, ParametersHolder, Any> {
    override fun invoke(scope: Scope, parametersHolder: ParametersHolder): Any {
        // The type annotation selects the definition that scope.get looks up, and a missing
        // definition makes Koin throw before construction.
        val getCurrentAccountUseCase: TwGetCurrentAccountUseCase = scope.get()

        return GetBrokerAccountUseCaseVirtualTradeImpl(
            getCurrentAccountUseCase,
        )
    }
}
