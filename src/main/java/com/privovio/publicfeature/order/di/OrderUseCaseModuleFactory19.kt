/*
 * Builds SubmitOrderUseCasePocketImpl for Koin, giving it the pocket user info use case plus one
 * delegate-creation use case for each kind: in-market board lot, after-market board lot and odd
 * lot.
 */
package com.privovio.publicfeature.order.di

import com.privovio.pocket_domain.tw.usecase.account.TwGetPocketUserInfoUseCase
import com.privovio.pocket_domain.tw.usecase.delegate.TwCreateAfterMarketBoardLotDelegateUseCase
import com.privovio.pocket_domain.tw.usecase.delegate.TwCreateInMarketBoardLotDelegateUseCase
import com.privovio.pocket_domain.tw.usecase.delegate.TwCreateOddLotDelegateUseCase
import com.privovio.publicfeature.order.feature.order.delegateconfirm.usecase.submit.SubmitOrderUseCasePocketImpl
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

class OrderUseCaseModuleFactory19 : Function2<Scope, ParametersHolder, SubmitOrderUseCasePocketImpl> {
  /**
   * All four lookups must succeed before the constructor runs; arguments are positional, so this
   * order of the three delegate creators must follow the constructor's parameter order.
   */
  override fun invoke(scope: Scope, parameters: ParametersHolder): SubmitOrderUseCasePocketImpl = SubmitOrderUseCasePocketImpl(
    scope.get<TwGetPocketUserInfoUseCase>(),
    scope.get<TwCreateInMarketBoardLotDelegateUseCase>(),
    scope.get<TwCreateAfterMarketBoardLotDelegateUseCase>(),
    scope.get<TwCreateOddLotDelegateUseCase>())
}
