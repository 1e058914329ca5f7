/*
 * Builds GetCurrentAccountUseCasePocketImpl for Koin; it takes TwGetPocketUserInfoUseCase where
 * the virtual-trade variant in OrderUseCaseModuleFactory15 takes TwGetCurrentAccountUseCase.
 */
package com.privovio.publicfeature.order.di

import com.privovio.pocket_domain.tw.usecase.account.TwGetPocketUserInfoUseCase
import com.privovio.publicfeature.order.feature.order.delegateconfirm.usecase.account.GetCurrentAccountUseCasePocketImpl
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

class OrderUseCaseModuleFactory16 : Function2<Scope, ParametersHolder, GetCurrentAccountUseCasePocketImpl> {
  /**
   * The lookup throws if no definition for the user info use case is reachable from this scope.
   */
  override fun invoke(scope: Scope, parameters: ParametersHolder): GetCurrentAccountUseCasePocketImpl = GetCurrentAccountUseCasePocketImpl(
    scope.get<TwGetPocketUserInfoUseCase>())
}
