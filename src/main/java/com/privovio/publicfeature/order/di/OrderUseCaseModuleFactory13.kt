/*
 * Builds GetBrokerAccountUseCasePocketImpl for Koin from three use cases in the pocket domain:
 * user info, current account and updated login status.
 */
package com.privovio.publicfeature.order.di

import com.privovio.pocket_domain.tw.usecase.account.TwGetPocketCurrentAccountUseCase
import com.privovio.pocket_domain.tw.usecase.account.TwGetPocketUserInfoUseCase
import com.privovio.pocket_domain.tw.usecase.connectstatus.TwGetUpdatedLoginStatusUseCase
import com.privovio.publicfeature.order.feature.home.usecase.GetBrokerAccountUseCasePocketImpl
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

class OrderUseCaseModuleFactory13 : Function2<Scope, ParametersHolder, GetBrokerAccountUseCasePocketImpl> {
  /**
   * Arguments are positional and resolved in this order, user info first, so the order must follow
   * the constructor's parameter order; each type needs a definition reachable from this scope.
   */
  override fun invoke(scope: Scope, parameters: ParametersHolder): GetBrokerAccountUseCasePocketImpl = GetBrokerAccountUseCasePocketImpl(
    scope.get<TwGetPocketUserInfoUseCase>(),
    scope.get<TwGetPocketCurrentAccountUseCase>(),
    scope.get<TwGetUpdatedLoginStatusUseCase>())
}
