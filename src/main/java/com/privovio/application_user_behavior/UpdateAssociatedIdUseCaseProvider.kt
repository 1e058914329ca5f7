/*
 * Resolves UpdateAssociatedIdUseCase from Koin each time this function object is invoked, using
 * the lookup settings stored at construction.
 */
package com.privovio.application_user_behavior

import com.privovio.domain_user_behavior.usecase.clientinformation.UpdateAssociatedIdUseCase

import org.koin.core.component.KoinComponent
import org.koin.core.component.KoinScopeComponent
import org.koin.core.parameter.ParametersHolder
import org.koin.core.qualifier.Qualifier

internal class UpdateAssociatedIdUseCaseProvider(
    private val component: KoinComponent,
    private val qualifier: Qualifier?,
    private val function: (() -> ParametersHolder)?
) :
    () -> UpdateAssociatedIdUseCase {
    override fun invoke(): UpdateAssociatedIdUseCase {
        // The scope is read at call time, so a scoped component's scope must still be open when
        // invoke runs.
        return (if (component is KoinScopeComponent) component.scope else component.getKoin().scopeRegistry.rootScope)
            .get(UpdateAssociatedIdUseCase::class, qualifier, function)
    }
}
