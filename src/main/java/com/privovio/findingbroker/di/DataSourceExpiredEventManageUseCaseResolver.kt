/*
 * Lets a scope obtain DataSourceExpiredEventManageUseCase from domainScope rather than create its
 * own, so it fits as the definition of DataSourceExpiredEventManageUseCaseRegistration.
 */
package com.privovio.findingbroker.di

import com.privovio.publicfeature.additionalinformation.common.expired.DataSourceExpiredEventManageUseCase
import org.koin.core.parameter.ParametersHolder
import org.koin.core.qualifier.Qualifier
import org.koin.core.scope.Scope

/**
 * A factory definition that resolves the [DataSourceExpiredEventManageUseCase] type from the domain scope
 */
class DataSourceExpiredEventManageUseCaseResolver(
    private val qualifier: Qualifier?
) : (Scope, ParametersHolder) -> DataSourceExpiredEventManageUseCase {
    override fun invoke(
        factoryScope: Scope,
        parameters: ParametersHolder
    ): DataSourceExpiredEventManageUseCase {
        // Both factoryScope and parameters go unused; the lookup depends only on the class and the
        // stored qualifier.
        return domainScope.get(
            DataSourceExpiredEventManageUseCase::class,
            qualifier,
            null
        )
    }
}
