/*
 * Supplies the stock monitor condition repository by resolving the notification web service from
 * the scope and passing it by name to the implementation.
 */
package com.privovio.publicfeature.datacenter.di

import com.privovio.backend2.notification2.service.Notification2Web
import com.privovio.publicfeature.datacenter.model.lrucache.CacheSource
import com.privovio.publicfeature.datacenter.repository.monitor.stock.StockMonitorConditionRepository
import com.privovio.publicfeature.datacenter.repository.monitor.stock.StockMonitorConditionRepositoryImpl
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

internal object StockMonitorConditionRepositoryDefinition : (Scope, ParametersHolder) -> StockMonitorConditionRepository {

    override fun invoke(scope: Scope, parameters: ParametersHolder): StockMonitorConditionRepository {

        // The notification web service is resolved inline when the implementation is constructed,
        // and it is the only argument the implementation is given.
        return StockMonitorConditionRepositoryImpl(
            notification2Web = scope.get<Notification2Web>()
        )
    }
}
