/*
 * Builds GetRegisterInviteImageUseCaseImpl for Koin through its no-argument constructor, so it
 * resolves nothing from the scope and does not use the parameters.
 */
package com.privovio.publicfeature.order.di

import com.privovio.publicfeature.order.usecase.invite.GetRegisterInviteImageUseCaseImpl
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

class OrderUseCaseModuleFactory12 : Function2<Scope, ParametersHolder, GetRegisterInviteImageUseCaseImpl> {
  override fun invoke(scope: Scope, parameters: ParametersHolder): GetRegisterInviteImageUseCaseImpl = GetRegisterInviteImageUseCaseImpl()
}
