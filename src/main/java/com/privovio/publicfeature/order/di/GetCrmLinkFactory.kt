/*
 * Gives Koin a way to build the CRM link use case. It creates a new instance with no dependencies
 * each time it runs.
 */
package com.privovio.publicfeature.order.di

import com.privovio.publicfeature.order.usecase.deeplink.GetCrmLinkUseCaseImpl
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

internal class GetCrmLinkFactory: Function2<Scope, ParametersHolder, Any> {
    override fun invoke(scope: Scope, parameters: ParametersHolder): Any {
        return GetCrmLinkUseCaseImpl()
    }
}
