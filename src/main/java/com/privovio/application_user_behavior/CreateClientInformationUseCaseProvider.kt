/*
 * Supplies a CreateClientInformationUseCase from Koin whenever this function object is invoked,
 * passing the stored qualifier and parameter factory to the lookup.
 */
package com.privovio.application_user_behavior

import com.privovio.domain_user_behavior.usecase.clientinformation.CreateClientInformationUseCase

import org.koin.core.component.KoinComponent
import org.koin.core.component.KoinScopeComponent
import org.koin.core.parameter.ParametersHolder
import org.koin.core.qualifier.Qualifier

internal class CreateClientInformationUseCaseProvider(
    private val component: KoinComponent,
    private val qualifier: Qualifier?,
    private val function: (() -> ParametersHolder)?
) :
    () -> CreateClientInformationUseCase {
    override fun invoke(): CreateClientInformationUseCase {
        // A null qualifier selects the unqualified definition and a null function passes no
        // parameters; a missing definition makes Koin throw.
        return (if (component is KoinScopeComponent) component.scope else component.getKoin().scopeRegistry.rootScope)
            .get(CreateClientInformationUseCase::class, qualifier, function)
    }
}
