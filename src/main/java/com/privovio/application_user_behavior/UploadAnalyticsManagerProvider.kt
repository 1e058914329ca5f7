/*
 * Obtains the UploadAnalyticsManager from Koin whenever this provider is called as a function.
 */
package com.privovio.application_user_behavior

import com.privovio.domain_user_behavior.uploadtrigger.UploadAnalyticsManager

import org.koin.core.component.KoinComponent
import org.koin.core.component.KoinScopeComponent
import org.koin.core.parameter.ParametersHolder
import org.koin.core.qualifier.Qualifier

internal class UploadAnalyticsManagerProvider(
    private val component: KoinComponent,
    private val qualifier: Qualifier?,
    private val function: (() -> ParametersHolder)?
) :
    () -> UploadAnalyticsManager {
    override fun invoke(): UploadAnalyticsManager {
        // A KoinScopeComponent searches its own scope and others the root scope; the qualifier and
        // parameter function go to Scope.get unchanged.
        return (if (component is KoinScopeComponent) component.scope else component.getKoin().scopeRegistry.rootScope)
            .get(UploadAnalyticsManager::class, qualifier, function)
    }
}
