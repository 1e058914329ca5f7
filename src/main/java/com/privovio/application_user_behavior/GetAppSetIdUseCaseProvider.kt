/*
 * Looks up GetAppSetIdUseCase in Koin on demand; the lookup happens inside invoke, not at
 * construction.
 */
package com.privovio.application_user_behavior

import com.privovio.domain_user_behavior.usecase.appsetid.GetAppSetIdUseCase

import org.koin.core.component.KoinComponent
import org.koin.core.component.KoinScopeComponent
import org.koin.core.parameter.ParametersHolder
import org.koin.core.qualifier.Qualifier

internal class GetAppSetIdUseCaseProvider(
    private val component: KoinComponent,
    private val qualifier: Qualifier?,
    private val function: (() -> ParametersHolder)?
) :
    () -> GetAppSetIdUseCase {
    override fun invoke(): GetAppSetIdUseCase {
        // A null qualifier means the default definition; a null function means the instance is
        // built without parameters.
        return (if (component is KoinScopeComponent) component.scope else component.getKoin().scopeRegistry.rootScope)
            .get(GetAppSetIdUseCase::class, qualifier, function)
    }
}
