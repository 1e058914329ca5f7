/*
 * Returns a new GetRealtimeUpdateFlowUseCaseVirtualTradeImpl on each call, built the same way as
 * in OrderUseCaseFactory3, with no dependencies taken from the scope.
 */
package com.privovio.publicfeature.order.di

import com.privovio.publicfeature.order.repository.virtualtrade.orderupdate.VirtualTradeOrderUpdateRepository
import com.privovio.publicfeature.order.usecase.orderupdate.GetRealtimeUpdateFlowUseCaseVirtualTradeImpl
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

/**
 * Its Function2 shape fits a Koin definition of a Scope receiver plus ParametersHolder.
 */
internal class OrderUseCaseFactory4 : Function2<Scope, ParametersHolder, GetRealtimeUpdateFlowUseCaseVirtualTradeImpl> {
    override fun invoke(p1: Scope, p2: ParametersHolder): GetRealtimeUpdateFlowUseCaseVirtualTradeImpl = GetRealtimeUpdateFlowUseCaseVirtualTradeImpl(p1.get<VirtualTradeOrderUpdateRepository>())
}
