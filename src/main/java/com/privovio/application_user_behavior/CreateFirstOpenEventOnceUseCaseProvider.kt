/*
 * Gives callers a deferred way to obtain CreateFirstOpenEventOnceUseCase: construction does
 * nothing, and the Koin lookup runs only when invoke is called.
 */
package com.privovio.application_user_behavior

import com.privovio.domain_user_behavior.usecase.event.CreateFirstOpenEventOnceUseCase

import org.koin.core.component.KoinComponent
import org.koin.core.component.KoinScopeComponent
import org.koin.core.parameter.ParametersHolder
import org.koin.core.qualifier.Qualifier

internal class CreateFirstOpenEventOnceUseCaseProvider(
    private val component: KoinComponent,
    private val qualifier: Qualifier?,
    private val function: (() -> ParametersHolder)?
) :
    () -> CreateFirstOpenEventOnceUseCase {
    override fun invoke(): CreateFirstOpenEventOnceUseCase {
        // The scope is chosen on every call, so a KoinScopeComponent uses its own scope rather
        // than the root one.
        return (if (component is KoinScopeComponent) component.scope else component.getKoin().scopeRegistry.rootScope)
            .get(CreateFirstOpenEventOnceUseCase::class, qualifier, function)
    }
}
