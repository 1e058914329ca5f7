/*
 * Koin definition lambda that supplies StockCommodityUseCase by fetching it from domainScope.
 */
package com.privovio.findingbroker.di

import com.privovio.publicfeature.commodity.usecase.StockCommodityUseCase
import org.koin.core.parameter.ParametersHolder
import org.koin.core.qualifier.Qualifier
import org.koin.core.scope.Scope

class DomainStockCommodityUseCase13(
    private val qualifier: Qualifier?
): (Scope, ParametersHolder)->StockCommodityUseCase{
    override fun invoke(
        scope: Scope,
        parameters: ParametersHolder
    ): StockCommodityUseCase {
        val domainScope = domainScope
        val qualifier = qualifier
        // Lookup is by type and stored qualifier; null picks the unqualified definition, and Koin
        // throws if absent.
        return domainScope.get(qualifier = qualifier)
    }
}
