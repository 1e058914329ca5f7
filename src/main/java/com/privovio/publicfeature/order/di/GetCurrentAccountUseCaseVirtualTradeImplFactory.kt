/*
 * Builds a GetCurrentAccountUseCaseVirtualTradeImpl by resolving TwGetCurrentAccountUseCase from
 * the scope given to invoke.
 */
package com.privovio.publicfeature.order.di

import com.privovio.commoditytrading.virtual.domain.tw.usecase.account.TwGetCurrentAccountUseCase
import com.privovio.publicfeature.order.feature.order.delegateconfirm.usecase.account.GetCurrentAccountUseCaseVirtualTradeImpl
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

class GetCurrentAccountUseCaseVirtualTradeImplFactory :
    Function2<Scope, ParametersHolder, Any> {
    override fun invoke(scope: Scope, parametersHolder: ParametersHolder): Any {
        // When no TwGetCurrentAccountUseCase is defined, this scope.get call throws a Koin
        // exception, so invoke returns nothing in that case.
        val getCurrentAccountUseCase: TwGetCurrentAccountUseCase = scope.get()

        return GetCurrentAccountUseCaseVirtualTradeImpl(
            getCurrentAccountUseCase,
        )
    }
}
