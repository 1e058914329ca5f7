/*
 * Resolves CreateEventUseCase from Koin each time this provider is called as a function; it holds
 * no instance itself.
 */
package com.privovio.application_user_behavior

import com.privovio.domain_user_behavior.usecase.event.CreateEventUseCase

import org.koin.core.component.KoinComponent
import org.koin.core.component.KoinScopeComponent
import org.koin.core.parameter.ParametersHolder
import org.koin.core.qualifier.Qualifier

internal class CreateEventUseCaseProvider(
    private val component: KoinComponent,
    private val qualifier: Qualifier?,
    private val function: (() -> ParametersHolder)?
) :
    () -> CreateEventUseCase {
    override fun invoke(): CreateEventUseCase {
        // Whether a call returns a shared or a fresh instance depends on how the Koin definition
        // is declared, not on this class.
        return (if (component is KoinScopeComponent) component.scope else component.getKoin().scopeRegistry.rootScope)
            .get(CreateEventUseCase::class, qualifier, function)
    }
}
