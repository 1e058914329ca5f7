/*
 * Creates a GetRegisterInviteImageUseCaseImpl, which takes no constructor arguments, so nothing is
 * resolved from the scope.
 */
package com.privovio.publicfeature.order.di

import com.privovio.publicfeature.order.usecase.invite.GetRegisterInviteImageUseCaseImpl
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

class GetRegisterInviteImageUseCaseImplFactory : Function2<Scope, ParametersHolder, Any> {
    override fun invoke(scope: Scope, parametersHolder: ParametersHolder): Any {
        return GetRegisterInviteImageUseCaseImpl()
    }
}
