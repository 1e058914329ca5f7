/*
 * Binds one OrderUpdateObserver per brokerage qualifier (Pocket, VirtualTrade and
 * ArenaCompetition), each pairing the shared CommodityPropertyUseCase with the realtime update
 * flow use case of that same brokerage.
 */
package com.privovio.publicfeature.order.di

import com.privovio.publicfeature.commodityproperty.usecase.CommodityPropertyUseCase
import com.privovio.publicfeature.order.Brokerage
import com.privovio.publicfeature.order.observer.OrderUpdateObserver
import com.privovio.publicfeature.order.usecase.orderupdate.GetRealtimeUpdateFlowUseCase
import org.koin.core.qualifier.qualifier
import org.koin.dsl.module

val orderObserverModule = module {

    // factory builds a new observer on each lookup, so callers share no observer; asking for a
    // brokerage qualifier not defined here fails to resolve.
    factory<OrderUpdateObserver>(qualifier = Brokerage.Pocket.qualifier) {
        OrderUpdateObserver(
            get<CommodityPropertyUseCase>(),
            get<GetRealtimeUpdateFlowUseCase>(qualifier = Brokerage.Pocket.qualifier)
        )
    }

    factory<OrderUpdateObserver>(qualifier = Brokerage.VirtualTrade.qualifier) {
        OrderUpdateObserver(
            get<CommodityPropertyUseCase>(),
            get<GetRealtimeUpdateFlowUseCase>(qualifier = Brokerage.VirtualTrade.qualifier)
        )
    }

    factory<OrderUpdateObserver>(qualifier = Brokerage.ArenaCompetition.qualifier) {
        OrderUpdateObserver(
            get<CommodityPropertyUseCase>(),
            get<GetRealtimeUpdateFlowUseCase>(qualifier = Brokerage.ArenaCompetition.qualifier)
        )
    }
}
