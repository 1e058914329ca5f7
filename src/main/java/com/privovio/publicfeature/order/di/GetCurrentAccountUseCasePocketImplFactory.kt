/*
 * Builds a GetCurrentAccountUseCasePocketImpl, resolving its only dependency,
 * TwGetPocketUserInfoUseCase, from the Koin scope passed in.
 */
package com.privovio.publicfeature.order.di

import com.privovio.pocket_domain.tw.usecase.account.TwGetPocketUserInfoUseCase
import com.privovio.publicfeature.order.feature.order.delegateconfirm.usecase.account.GetCurrentAccountUseCasePocketImpl
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

class GetCurrentAccountUseCasePocketImplFactory :
    Function2<Scope, ParametersHolder, Any> {
    override fun invoke(scope: Scope, parametersHolder: ParametersHolder): Any {
        val getPocketUserInfoUseCase: TwGetPocketUserInfoUseCase = scope.get()

        // Each invoke constructs a new instance, and the returned Any carries no compile-time
        // type.
        return GetCurrentAccountUseCasePocketImpl(
            getPocketUserInfoUseCase,
        )
    }
}
