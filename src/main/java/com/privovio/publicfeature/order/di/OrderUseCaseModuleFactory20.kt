/*
 * Builds SubmitOrderUseCaseVirtualTradeImpl for Koin with the same two lookups as
 * OrderUseCaseModuleFactory18.
 */
package com.privovio.publicfeature.order.di

import com.privovio.publicfeature.order.repository.virtualtrade.orderupdate.VirtualTradeOrderUpdateRepository
import com.privovio.commoditytrading.virtual.domain.tw.usecase.account.TwGetCurrentAccountUseCase
import com.privovio.commoditytrading.virtual.domain.tw.usecase.delegate.tseotc.TwCreateTseOtcInMarketBoardLotDelegateUseCase
import com.privovio.publicfeature.order.feature.order.delegateconfirm.usecase.submit.SubmitOrderUseCaseVirtualTradeImpl
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

class OrderUseCaseModuleFactory20 : Function2<Scope, ParametersHolder, SubmitOrderUseCaseVirtualTradeImpl> {
  /**
   * Each call to invoke makes a new instance; whether the resolved use cases are shared between
   * instances depends on how they are registered in the scope.
   */
  override fun invoke(scope: Scope, parameters: ParametersHolder): SubmitOrderUseCaseVirtualTradeImpl = SubmitOrderUseCaseVirtualTradeImpl(
    scope.get<TwGetCurrentAccountUseCase>(),
    scope.get<TwCreateTseOtcInMarketBoardLotDelegateUseCase>(),
    scope.get<VirtualTradeOrderUpdateRepository>())
}
