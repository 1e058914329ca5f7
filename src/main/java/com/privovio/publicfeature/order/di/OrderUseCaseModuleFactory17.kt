/*
 * Builds GetCurrentAccountUseCaseVirtualTradeImpl for Koin the same way as
 * OrderUseCaseModuleFactory15, from a single TwGetCurrentAccountUseCase taken from the scope.
 */
package com.privovio.publicfeature.order.di

import com.privovio.commoditytrading.virtual.domain.tw.usecase.account.TwGetCurrentAccountUseCase
import com.privovio.publicfeature.order.feature.order.delegateconfirm.usecase.account.GetCurrentAccountUseCaseVirtualTradeImpl
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

class OrderUseCaseModuleFactory17 : Function2<Scope, ParametersHolder, GetCurrentAccountUseCaseVirtualTradeImpl> {
  /**
   * The parameters holder is never read, so values a caller passes through it have no effect on
   * the instance.
   */
  override fun invoke(scope: Scope, parameters: ParametersHolder): GetCurrentAccountUseCaseVirtualTradeImpl = GetCurrentAccountUseCaseVirtualTradeImpl(
    scope.get<TwGetCurrentAccountUseCase>())
}
