/*
 * Supplies UpdateClientInformationUseCase from Koin on demand; holding the provider defers the
 * lookup until it is called.
 */
package com.privovio.application_user_behavior

import com.privovio.domain_user_behavior.usecase.clientinformation.UpdateClientInformationUseCase

import org.koin.core.component.KoinComponent
import org.koin.core.component.KoinScopeComponent
import org.koin.core.parameter.ParametersHolder
import org.koin.core.qualifier.Qualifier

internal class UpdateClientInformationUseCaseProvider(
    private val component: KoinComponent,
    private val qualifier: Qualifier?,
    private val function: (() -> ParametersHolder)?
) :
    () -> UpdateClientInformationUseCase {
    override fun invoke(): UpdateClientInformationUseCase {
        // Components with their own scope search it; all others fall back to the root scope of
        // their Koin instance, and a missing definition throws.
        return (if (component is KoinScopeComponent) component.scope else component.getKoin().scopeRegistry.rootScope)
            .get(UpdateClientInformationUseCase::class, qualifier, function)
    }
}
