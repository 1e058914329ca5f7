/*
 * Supplies the dynamic link parameter use case to Koin as a new instance on each call.
 */
package com.privovio.publicfeature.order.di

import com.privovio.publicfeature.order.usecase.internal.dynamiclink.GetDynamicLinksParamUseCaseImpl
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

/**
 * tw 動態連結參數
 */
internal class GetDynamicLinksParamFactory : Function2<Scope, ParametersHolder, Any> {
    override fun invoke(scope: Scope, parameters: ParametersHolder): Any {
        // The implementation has no dependencies, so nothing is resolved from the scope.
        return GetDynamicLinksParamUseCaseImpl()
    }
}
