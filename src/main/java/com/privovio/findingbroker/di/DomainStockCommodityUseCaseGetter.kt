/*
 * Koin definition lambda that fetches StockCommodityUseCase from domainScope under the stored
 * qualifier instead of building one.
 */
package com.privovio.findingbroker.di

import com.privovio.publicfeature.commodity.usecase.StockCommodityUseCase
import org.koin.core.parameter.ParametersHolder
import org.koin.core.qualifier.Qualifier
import org.koin.core.scope.Scope

internal class DomainStockCommodityUseCaseGetter(
	private val qualifier: Qualifier?
) : (Scope, ParametersHolder) -> StockCommodityUseCase {
	override fun invoke(
		scope: Scope,
		it: ParametersHolder
	): StockCommodityUseCase {
		// The scope and parameters passed in play no part in the lookup.
		return domainScope.get(qualifier = qualifier)
	}
}
