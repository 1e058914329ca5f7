/*
 * Creates the stocks monitor repository from the portal web service, which is resolved from the
 * scope and passed by name in a single expression.
 */
package com.privovio.publicfeature.datacenter.di

import com.privovio.backend2.portal.service.PortalWeb
import com.privovio.publicfeature.datacenter.repository.stocksMonitor.StocksMonitorRepository
import com.privovio.publicfeature.datacenter.repository.stocksMonitor.StocksMonitorRepositoryImpl
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

internal object StocksMonitorRepositoryDefinition : (Scope, ParametersHolder) -> StocksMonitorRepository {

    override fun invoke(scope: Scope, parameters: ParametersHolder): StocksMonitorRepository {
        // Each invoke resolves PortalWeb again, because this object holds no state between calls.
        return StocksMonitorRepositoryImpl(portalWeb = scope.get<PortalWeb>())
    }
}
