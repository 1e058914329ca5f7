/*
 * Builds GetRealtimeUpdateFlowUseCaseVirtualTradeImpl around the VirtualTradeOrderUpdateRepository
 * resolved from the Koin scope it is given.
 */
package com.privovio.publicfeature.order.di

import com.privovio.publicfeature.order.repository.virtualtrade.orderupdate.VirtualTradeOrderUpdateRepository
import com.privovio.publicfeature.order.usecase.orderupdate.GetRealtimeUpdateFlowUseCaseVirtualTradeImpl
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

class GetRealtimeUpdateFlowUseCaseVirtualTradeFactory : Function2<Scope, ParametersHolder, Any> {
    /**
     * The repository is looked up on every call. Whether separate instances share one repository
     * depends on how that repository is registered.
     */
    override fun invoke(scope: Scope, it: ParametersHolder): Any =
        GetRealtimeUpdateFlowUseCaseVirtualTradeImpl(
            scope.get(VirtualTradeOrderUpdateRepository::class, null, null)
        )
}
