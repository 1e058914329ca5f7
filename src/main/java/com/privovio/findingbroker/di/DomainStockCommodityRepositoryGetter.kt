/*
 * Koin definition lambda that returns the StockCommodityRepository resolved from domainScope with
 * the stored qualifier.
 */
package com.privovio.findingbroker.di

import com.privovio.publicfeature.commodity.repository.StockCommodityRepository
import org.koin.core.parameter.ParametersHolder
import org.koin.core.qualifier.Qualifier
import org.koin.core.scope.Scope

/**
 * Its shape matches Koin's Definition, so an instance can be passed straight to the matching
 * Definition class.
 */
internal class DomainStockCommodityRepositoryGetter(
	private val qualifier: Qualifier?
) : (Scope, ParametersHolder) -> StockCommodityRepository {
	override fun invoke(
		scope: Scope,
		it: ParametersHolder
	): StockCommodityRepository {
		return domainScope.get(qualifier = qualifier)
	}
}
