/*
 * Looks up a CoroutineScope in Koin on demand; the object is itself a no-argument function, so
 * each call repeats the lookup.
 */
package com.privovio.application_user_behavior

import kotlinx.coroutines.CoroutineScope

import org.koin.core.component.KoinComponent
import org.koin.core.component.KoinScopeComponent
import org.koin.core.parameter.ParametersHolder
import org.koin.core.qualifier.Qualifier

internal class CoroutineScopeProvider(
    private val component: KoinComponent,
    private val qualifier: Qualifier?,
    private val function: (() -> ParametersHolder)?
) :
    () -> CoroutineScope {
    override fun invoke(): CoroutineScope {
        // Components with their own Koin scope search that scope; all others use the root scope of
        // their Koin instance.
        return (if (component is KoinScopeComponent) component.scope else component.getKoin().scopeRegistry.rootScope)
            .get(CoroutineScope::class, qualifier, function)
    }
}
