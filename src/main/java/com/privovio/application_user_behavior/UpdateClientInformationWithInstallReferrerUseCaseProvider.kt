/*
 * Resolves UpdateClientInformationWithInstallReferrerUseCase from Koin when invoked, choosing the
 * scope from the component and passing the stored qualifier and parameter function.
 */
package com.privovio.application_user_behavior

import com.privovio.domain_user_behavior.usecase.installreferrer.UpdateClientInformationWithInstallReferrerUseCase

import org.koin.core.component.KoinComponent
import org.koin.core.component.KoinScopeComponent
import org.koin.core.parameter.ParametersHolder
import org.koin.core.qualifier.Qualifier

internal class UpdateClientInformationWithInstallReferrerUseCaseProvider(
    private val component: KoinComponent,
    private val qualifier: Qualifier?,
    private val function: (() -> ParametersHolder)?
) :
    () -> UpdateClientInformationWithInstallReferrerUseCase {
    override fun invoke(): UpdateClientInformationWithInstallReferrerUseCase {
        // Each call performs a new Koin lookup; whether the result is shared depends on the Koin
        // definition, not on this provider.
        return (if (component is KoinScopeComponent) component.scope else component.getKoin().scopeRegistry.rootScope)
            .get(UpdateClientInformationWithInstallReferrerUseCase::class, qualifier, function)
    }
}
