/*
 * Builds a GetCurrentAccountUseCaseVirtualTradeImpl the same way
 * GetCurrentAccountUseCaseVirtualTradeImplFactory does, resolving TwGetCurrentAccountUseCase from
 * the given scope.
 */
package com.privovio.publicfeature.order.di

import com.privovio.commoditytrading.virtual.domain.tw.usecase.account.TwGetCurrentAccountUseCase
import com.privovio.publicfeature.order.feature.order.delegateconfirm.usecase.account.GetCurrentAccountUseCaseVirtualTradeImpl
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

class GetCurrentAccountUseCaseVirtualTradeImplFactoryAlt :
    Function2<Scope, ParametersHolder, Any> {
    override fun invoke(scope: Scope, parametersHolder: ParametersHolder): Any {
        val getCurrentAccountUseCase: TwGetCurrentAccountUseCase = scope.get()

        // The result is returned as Any, so nothing here checks which type callers expect it to
        // be.
        return GetCurrentAccountUseCaseVirtualTradeImpl(
            getCurrentAccountUseCase,
        )
    }
}
