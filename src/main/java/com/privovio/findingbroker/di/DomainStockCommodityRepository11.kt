/*
 * Koin definition lambda that supplies StockCommodityRepository by fetching it from domainScope.
 */
package com.privovio.findingbroker.di

import com.privovio.publicfeature.commodity.repository.StockCommodityRepository
import org.koin.core.parameter.ParametersHolder
import org.koin.core.qualifier.Qualifier
import org.koin.core.scope.Scope

class DomainStockCommodityRepository11(
    private val qualifier: Qualifier?
): (Scope, ParametersHolder)->StockCommodityRepository{
    override fun invoke(
        scope: Scope,
        parameters: ParametersHolder
    ): StockCommodityRepository {
        val domainScope = domainScope
        val qualifier = qualifier
        // Resolved by type plus the stored qualifier; null means the unqualified binding, and Koin
        // throws when nothing matches.
        return domainScope.get(qualifier = qualifier)
    }
}
