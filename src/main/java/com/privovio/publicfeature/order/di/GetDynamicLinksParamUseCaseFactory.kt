/*
 * Koin factory returning a new GetDynamicLinksParamUseCaseImpl per call. The implementation takes
 * no constructor arguments, so nothing is resolved from the scope.
 */
package com.privovio.publicfeature.order.di

import com.privovio.publicfeature.order.usecase.internal.dynamiclink.GetDynamicLinksParamUseCaseImpl
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

internal class GetDynamicLinksParamUseCaseFactory : Function2<Scope, ParametersHolder, GetDynamicLinksParamUseCaseImpl> {
    override fun invoke(scope: Scope, parameters: ParametersHolder): GetDynamicLinksParamUseCaseImpl = GetDynamicLinksParamUseCaseImpl()
}
