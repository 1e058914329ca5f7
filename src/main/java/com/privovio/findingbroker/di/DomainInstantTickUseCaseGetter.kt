/*
 * Acts as a Koin definition lambda that hands back the InstantTickUseCase held by domainScope
 * under the stored qualifier.
 */
package com.privovio.findingbroker.di

import com.privovio.publicfeature.instanttick.usecase.InstantTickUseCase
import org.koin.core.parameter.ParametersHolder
import org.koin.core.qualifier.Qualifier
import org.koin.core.scope.Scope

internal class DomainInstantTickUseCaseGetter(
	private val qualifier: Qualifier?
) : (Scope, ParametersHolder) -> InstantTickUseCase {
	override fun invoke(
		scope: Scope,
		it: ParametersHolder
	): InstantTickUseCase {
		// Ignores the scope and parameters passed in; a null qualifier means the unqualified
		// binding.
		return domainScope.get(qualifier = qualifier)
	}
}
