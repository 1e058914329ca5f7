/*
 * Hands out the InstantTickUseCase held by domainScope, with a signature that fits the
 * definitionFunction slot of InstantTickUseCaseDefinition.
 */
package com.privovio.findingbroker.di

import com.privovio.publicfeature.instanttick.usecase.InstantTickUseCase
import org.koin.core.parameter.ParametersHolder
import org.koin.core.qualifier.Qualifier
import org.koin.core.scope.Scope

/** Looks up [InstantTickUseCase] in the shared domain scope. */
class InstantTickUseCaseResolver(
    private val qualifier: Qualifier
) : (Scope, ParametersHolder) -> InstantTickUseCase {

    /**
     * Ignores the asking scope and its parameters. The qualifier is non-null, so only a definition
     * with that qualifier matches.
     */
    override fun invoke(
        factory: Scope,
        it: ParametersHolder
    ): InstantTickUseCase = domainScope.get<InstantTickUseCase>(
        clazz = InstantTickUseCase::class,
        qualifier = qualifier,
        parameters = null
    )
}
