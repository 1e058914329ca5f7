/*
 * Returns CreateShareOneLinkUseCase from Koin whenever the provider is called, acting as a
 * no-argument factory function.
 */
package com.privovio.application_user_behavior

import com.privovio.domain_user_behavior.usecase.onelink.share.CreateShareOneLinkUseCase

import org.koin.core.component.KoinComponent
import org.koin.core.component.KoinScopeComponent
import org.koin.core.parameter.ParametersHolder
import org.koin.core.qualifier.Qualifier

internal class CreateShareOneLinkUseCaseProvider(
    private val component: KoinComponent,
    private val qualifier: Qualifier?,
    private val function: (() -> ParametersHolder)?
) :
    () -> CreateShareOneLinkUseCase {
    override fun invoke(): CreateShareOneLinkUseCase {
        // The is-check picks the search scope: the component's own scope if it is a
        // KoinScopeComponent, otherwise the root scope.
        return (if (component is KoinScopeComponent) component.scope else component.getKoin().scopeRegistry.rootScope)
            .get(CreateShareOneLinkUseCase::class, qualifier, function)
    }
}
