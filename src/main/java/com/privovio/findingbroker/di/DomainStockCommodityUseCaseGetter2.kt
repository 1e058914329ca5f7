/*
 * Resolves StockCommodityUseCase from domainScope under the stored qualifier, the same way as the
 * other use case getter.
 */
package com.privovio.findingbroker.di

import com.privovio.publicfeature.commodity.usecase.StockCommodityUseCase
import org.koin.core.parameter.ParametersHolder
import org.koin.core.qualifier.Qualifier
import org.koin.core.scope.Scope

internal class DomainStockCommodityUseCaseGetter2(
	private val qualifier: Qualifier?
) : (Scope, ParametersHolder) -> StockCommodityUseCase {
	override fun invoke(
		scope: Scope,
		it: ParametersHolder
	): StockCommodityUseCase {
		// The scope and parameters Koin passes are not used.
		return domainScope.get(qualifier = qualifier)
	}
}
