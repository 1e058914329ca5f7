/*
 * Lazily resolves CreateOpenOneLinkEventUseCase through Koin; the provider is a function value
 * that repeats the lookup on every call.
 */
package com.privovio.application_user_behavior

import com.privovio.domain_user_behavior.usecase.event.CreateOpenOneLinkEventUseCase

import org.koin.core.component.KoinComponent
import org.koin.core.component.KoinScopeComponent
import org.koin.core.parameter.ParametersHolder
import org.koin.core.qualifier.Qualifier

internal class CreateOpenOneLinkEventUseCaseProvider(
    private val component: KoinComponent,
    private val qualifier: Qualifier?,
    private val function: (() -> ParametersHolder)?
) :
    () -> CreateOpenOneLinkEventUseCase {
    override fun invoke(): CreateOpenOneLinkEventUseCase {
        // A scoped component searches its own scope and any other component searches the root
        // scope; a definition absent there makes the call throw.
        return (if (component is KoinScopeComponent) component.scope else component.getKoin().scopeRegistry.rootScope)
            .get(CreateOpenOneLinkEventUseCase::class, qualifier, function)
    }
}
