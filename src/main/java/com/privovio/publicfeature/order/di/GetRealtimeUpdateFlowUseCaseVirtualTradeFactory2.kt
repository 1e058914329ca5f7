/*
 * Builds GetRealtimeUpdateFlowUseCaseVirtualTradeImpl from the VirtualTradeOrderUpdateRepository
 * found in the Koin scope, as an expression-bodied definition function.
 */
package com.privovio.publicfeature.order.di

import com.privovio.publicfeature.order.repository.virtualtrade.orderupdate.VirtualTradeOrderUpdateRepository
import com.privovio.publicfeature.order.usecase.orderupdate.GetRealtimeUpdateFlowUseCaseVirtualTradeImpl
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

class GetRealtimeUpdateFlowUseCaseVirtualTradeFactory2 : Function2<Scope, ParametersHolder, Any> {
    /**
     * No qualifier or parameters are passed, so the default repository definition is used, and a
     * missing one throws.
     */
    override fun invoke(scope: Scope, it: ParametersHolder): Any =
        GetRealtimeUpdateFlowUseCaseVirtualTradeImpl(
            scope.get(VirtualTradeOrderUpdateRepository::class, null, null)
        )
}
