/*
 * Builds a GetBrokerAccountUseCasePocketImpl for Koin by resolving three Pocket use cases from the
 * scope it is given and passing them to the constructor in order. The Function2<Scope,
 * ParametersHolder, Any> shape matches a Koin definition lambda, so the result's static type is
 * Any.
 */
package com.privovio.publicfeature.order.di

import com.privovio.pocket_domain.tw.usecase.account.TwGetPocketCurrentAccountUseCase
import com.privovio.pocket_domain.tw.usecase.account.TwGetPocketUserInfoUseCase
import com.privovio.pocket_domain.tw.usecase.connectstatus.TwGetUpdatedLoginStatusUseCase
import com.privovio.publicfeature.order.feature.home.usecase.GetBrokerAccountUseCasePocketImpl
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

class GetBrokerAccountUseCasePocketImplFactory :
    Function2<Scope, ParametersHolder, Any> {
    override fun invoke(scope: Scope, parametersHolder: ParametersHolder): Any {
        // Each scope.get resolves by the annotated type, and Koin throws if the scope has no
        // definition for it, so no instance is built.
        val getPocketUserInfoUseCase: TwGetPocketUserInfoUseCase = scope.get()
        val getPocketCurrentAccountUseCase: TwGetPocketCurrentAccountUseCase = scope.get()
        val getUpdatedLoginStatusUseCase: TwGetUpdatedLoginStatusUseCase = scope.get()

        return GetBrokerAccountUseCasePocketImpl(
            getPocketUserInfoUseCase,
            getPocketCurrentAccountUseCase,
            getUpdatedLoginStatusUseCase,
        )
    }
}
