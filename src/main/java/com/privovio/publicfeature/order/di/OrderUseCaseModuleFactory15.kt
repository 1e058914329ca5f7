/*
 * Builds GetCurrentAccountUseCaseVirtualTradeImpl for Koin by resolving TwGetCurrentAccountUseCase
 * from the scope and passing it as the only constructor argument.
 */
package com.privovio.publicfeature.order.di

import com.privovio.commoditytrading.virtual.domain.tw.usecase.account.TwGetCurrentAccountUseCase
import com.privovio.publicfeature.order.feature.order.delegateconfirm.usecase.account.GetCurrentAccountUseCaseVirtualTradeImpl
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

class OrderUseCaseModuleFactory15 : Function2<Scope, ParametersHolder, GetCurrentAccountUseCaseVirtualTradeImpl> {
  /**
   * Creation fails with a Koin exception if that use case has no definition.
   */
  override fun invoke(scope: Scope, parameters: ParametersHolder): GetCurrentAccountUseCaseVirtualTradeImpl = GetCurrentAccountUseCaseVirtualTradeImpl(
    scope.get<TwGetCurrentAccountUseCase>())
}
