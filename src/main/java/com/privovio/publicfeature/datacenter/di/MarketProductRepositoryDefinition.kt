/*
 * Builds the market product repository for Koin from the RealTimeAfterMarketWeb service and the
 * shared CacheSource, both resolved by type from the scope.
 */
package com.privovio.publicfeature.datacenter.di

import com.privovio.backend2.realtimeaftermarket.service.RealTimeAfterMarketWeb
import com.privovio.publicfeature.datacenter.model.lrucache.CacheSource
import com.privovio.publicfeature.datacenter.repository.product.MarketProductRepository
import com.privovio.publicfeature.datacenter.repository.product.MarketProductRepositoryImpl
import kotlin.jvm.functions.Function2
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

object MarketProductRepositoryDefinition : Function2<Scope, ParametersHolder, MarketProductRepository> {
    override fun invoke(scope: Scope, parameters: ParametersHolder): MarketProductRepository {
        // Each invoke constructs a new MarketProductRepositoryImpl. The ParametersHolder is not
        // read, and a missing definition for either dependency makes Koin throw.
        return MarketProductRepositoryImpl(
            scope.get<RealTimeAfterMarketWeb>(),
            scope.get<CacheSource>()
        )
    }
}
