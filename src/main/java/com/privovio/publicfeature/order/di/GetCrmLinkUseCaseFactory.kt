/*
 * Koin factory that returns a fresh GetCrmLinkUseCaseImpl on each call, taking no dependencies
 * from the scope or the parameters.
 */
package com.privovio.publicfeature.order.di

import com.privovio.publicfeature.order.usecase.deeplink.GetCrmLinkUseCaseImpl
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

internal class GetCrmLinkUseCaseFactory: Function2<Scope, ParametersHolder, GetCrmLinkUseCaseImpl> {
    override fun invoke(scope: Scope, parameters: ParametersHolder): GetCrmLinkUseCaseImpl = GetCrmLinkUseCaseImpl()
}
