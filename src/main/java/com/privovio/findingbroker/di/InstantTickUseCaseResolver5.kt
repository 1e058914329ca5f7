/*
 * Acts as a Koin definition function for InstantTickUseCase that ignores the requesting scope and
 * forwards every request to domainScope.
 */
package com.privovio.findingbroker.di

import com.privovio.publicfeature.instanttick.usecase.InstantTickUseCase

/** Resolves [InstantTickUseCase] from the shared domain scope. */
class InstantTickUseCaseResolver5(
	private val qualifier: org.koin.core.qualifier.Qualifier?,
) : Function2<org.koin.core.scope.Scope, org.koin.core.parameter.ParametersHolder, InstantTickUseCase> {
	override fun invoke(
		scope: org.koin.core.scope.Scope,
		parameterHolder: org.koin.core.parameter.ParametersHolder,
	): InstantTickUseCase {
		// Both the scope and parameterHolder arguments are unused; only the stored qualifier is
		// passed, where null selects the unqualified definition.
		return domainScope.get(
			clazz=InstantTickUseCase::class,
			qualifier=qualifier,
			parameters=null,
		)
	}
}
