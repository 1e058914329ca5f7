/*
 * Fetches CreateInstallReferrerStatusEventUseCase from Koin when invoked, using the component
 * given at construction to decide which scope to search.
 */
package com.privovio.application_user_behavior

import com.privovio.domain_user_behavior.usecase.event.CreateInstallReferrerStatusEventUseCase

import org.koin.core.component.KoinComponent
import org.koin.core.component.KoinScopeComponent
import org.koin.core.parameter.ParametersHolder
import org.koin.core.qualifier.Qualifier

internal class CreateInstallReferrerStatusEventUseCaseProvider(
    private val component: KoinComponent,
    private val qualifier: Qualifier?,
    private val function: (() -> ParametersHolder)?
) :
    () -> CreateInstallReferrerStatusEventUseCase {
    override fun invoke(): CreateInstallReferrerStatusEventUseCase {
        // The qualifier and parameter function are forwarded unchanged to Scope.get, so the same
        // provider always asks for the same definition.
        return (if (component is KoinScopeComponent) component.scope else component.getKoin().scopeRegistry.rootScope)
            .get(CreateInstallReferrerStatusEventUseCase::class, qualifier, function)
    }
}
