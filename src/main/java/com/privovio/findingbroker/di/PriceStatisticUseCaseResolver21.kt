/*
 * Acts as a Koin definition function for PriceStatisticUseCase that ignores the requesting scope
 * and forwards every request to domainScope.
 */
package com.privovio.findingbroker.di

import com.privovio.publicfeature.pricestatistic.usecase.PriceStatisticUseCase

/** Resolves [PriceStatisticUseCase] from the shared domain scope. */
class PriceStatisticUseCaseResolver21(
	private val qualifier: org.koin.core.qualifier.Qualifier?,
) : Function2<org.koin.core.scope.Scope, org.koin.core.parameter.ParametersHolder, PriceStatisticUseCase> {
	override fun invoke(
		scope: org.koin.core.scope.Scope,
		parameterHolder: org.koin.core.parameter.ParametersHolder,
	): PriceStatisticUseCase {
		// Both the scope and parameterHolder arguments are unused; only the stored qualifier is
		// passed, where null selects the unqualified definition.
		return domainScope.get(
			clazz=PriceStatisticUseCase::class,
			qualifier=qualifier,
			parameters=null,
		)
	}
}
