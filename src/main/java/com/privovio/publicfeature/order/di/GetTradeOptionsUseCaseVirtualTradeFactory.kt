/*
 * Builds GetTradeOptionsUseCaseVirtualTradeImpl around TwGetCurrentAccountUseCase, resolved from
 * the Koin scope on each call.
 */
package com.privovio.publicfeature.order.di

import com.privovio.commoditytrading.virtual.domain.tw.usecase.account.TwGetCurrentAccountUseCase
import com.privovio.publicfeature.order.feature.order.usecase.trade.GetTradeOptionsUseCaseVirtualTradeImpl
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

class GetTradeOptionsUseCaseVirtualTradeFactory : Function2<Scope, ParametersHolder, Any> {
    /**
     * If the account use case is not registered, the lookup throws before construction.
     */
    override fun invoke(scope: Scope, it: ParametersHolder): Any = GetTradeOptionsUseCaseVirtualTradeImpl(
        scope.get(TwGetCurrentAccountUseCase::class, null, null)
    )
}
