/*
 * Creates a GetRealtimeUpdateFlowUseCaseVirtualTradeImpl with its no-argument constructor, so
 * nothing is resolved from the Koin scope.
 */
package com.privovio.publicfeature.order.di

import com.privovio.publicfeature.order.repository.virtualtrade.orderupdate.VirtualTradeOrderUpdateRepository
import com.privovio.publicfeature.order.usecase.orderupdate.GetRealtimeUpdateFlowUseCaseVirtualTradeImpl
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

internal class OrderUseCaseFactory3 : Function2<Scope, ParametersHolder, GetRealtimeUpdateFlowUseCaseVirtualTradeImpl> {
    /**
     * A new instance is returned on each call.
     */
    override fun invoke(p1: Scope, p2: ParametersHolder): GetRealtimeUpdateFlowUseCaseVirtualTradeImpl = GetRealtimeUpdateFlowUseCaseVirtualTradeImpl(p1.get<VirtualTradeOrderUpdateRepository>())
}
