package com.privovio.publicfeature.order.di

import com.privovio.commoditytrading.virtual.domain.tw.usecase.account.TwGetCurrentAccountUseCase
import com.privovio.publicfeature.order.feature.order.usecase.trade.GetTradeOptionsUseCaseVirtualTradeImpl
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

internal class OrderUseCaseFactory21 : Function2<Scope, ParametersHolder, GetTradeOptionsUseCaseVirtualTradeImpl> {
    /**
     * Each call constructs a new instance, and if the scope has no TwGetCurrentAccountUseCase
     * definition, Koin's get throws and nothing is built.
     */
    override fun invoke(p1: Scope, p2: ParametersHolder): GetTradeOptionsUseCaseVirtualTradeImpl = GetTradeOptionsUseCaseVirtualTradeImpl(
        getCurrentAccountUseCase = p1.get<TwGetCurrentAccountUseCase>(),
    )
}
