/*
 * Acts as a Koin definition function for MinuteTradeUseCase that ignores the requesting scope and
 * forwards every request to domainScope.
 */
package com.privovio.findingbroker.di

import com.privovio.publicfeature.minutetrade.usecase.MinuteTradeUseCase

/** Resolves [MinuteTradeUseCase] from the shared domain scope. */
class MinuteTradeUseCaseResolver25(
	private val qualifier: org.koin.core.qualifier.Qualifier?,
) : Function2<org.koin.core.scope.Scope, org.koin.core.parameter.ParametersHolder, MinuteTradeUseCase> {
	override fun invoke(
		scope: org.koin.core.scope.Scope,
		parameterHolder: org.koin.core.parameter.ParametersHolder,
	): MinuteTradeUseCase {
		// Both the scope and parameterHolder arguments are unused; only the stored qualifier is
		// passed, where null selects the unqualified definition.
		return domainScope.get(
			clazz=MinuteTradeUseCase::class,
			qualifier=qualifier,
			parameters=null,
		)
	}
}
