/*
 * Koin definition lambda that returns the PriceStatisticUseCase stored in domainScope under the
 * stored qualifier, ignoring the scope and parameters it is given.
 */
package com.privovio.findingbroker.di

import com.privovio.publicfeature.pricestatistic.usecase.PriceStatisticUseCase
import org.koin.core.parameter.ParametersHolder
import org.koin.core.qualifier.Qualifier
import org.koin.core.scope.Scope

internal class DomainPriceStatisticUseCaseGetter(
	private val qualifier: Qualifier?
) : (Scope, ParametersHolder) -> PriceStatisticUseCase {
	override fun invoke(
		scope: Scope,
		it: ParametersHolder
	): PriceStatisticUseCase {
		// A null qualifier selects the unqualified binding.
		return domainScope.get(qualifier = qualifier)
	}
}
