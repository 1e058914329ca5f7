/*
 * Adapts a domainScope lookup of DataSourceExpiredEventManageUseCase into the two-argument
 * definition function that Koin bean definitions take.
 */
package com.privovio.findingbroker.di

import com.privovio.publicfeature.additionalinformation.common.expired.DataSourceExpiredEventManageUseCase
import org.koin.core.parameter.ParametersHolder
import org.koin.core.qualifier.Qualifier
import org.koin.core.scope.Scope

// Resolves the instance from the shared domain scope instead of the calling scope.
internal class DataSourceExpiredEventManageUseCaseFactory(private val qualifier: Qualifier?) : Function2<Scope, ParametersHolder, DataSourceExpiredEventManageUseCase> {
    /**
     * The given scope and parameters are ignored, and only the qualifier narrows the lookup. A
     * missing binding fails inside domainScope.get.
     */
    override fun invoke(scope: Scope, parametersHolder: ParametersHolder): DataSourceExpiredEventManageUseCase = domainScope.get(clazz = DataSourceExpiredEventManageUseCase::class, qualifier = qualifier, parameters = null)
}
