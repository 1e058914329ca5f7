/*
 * Obtains CreateShareBySomeoneEventUseCase from Koin on each invocation, with the component,
 * qualifier and parameters fixed when the provider is built.
 */
package com.privovio.application_user_behavior

import com.privovio.domain_user_behavior.usecase.event.CreateShareBySomeoneEventUseCase

import org.koin.core.component.KoinComponent
import org.koin.core.component.KoinScopeComponent
import org.koin.core.parameter.ParametersHolder
import org.koin.core.qualifier.Qualifier

internal class CreateShareBySomeoneEventUseCaseProvider(
    private val component: KoinComponent,
    private val qualifier: Qualifier?,
    private val function: (() -> ParametersHolder)?
) :
    () -> CreateShareBySomeoneEventUseCase {
    override fun invoke(): CreateShareBySomeoneEventUseCase {
        // For a plain KoinComponent the root scope is used, so definitions registered only in a
        // narrower scope are not found here.
        return (if (component is KoinScopeComponent) component.scope else component.getKoin().scopeRegistry.rootScope)
            .get(CreateShareBySomeoneEventUseCase::class, qualifier, function)
    }
}
