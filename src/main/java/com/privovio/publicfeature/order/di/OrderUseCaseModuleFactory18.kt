/*
 * Builds SubmitOrderUseCaseVirtualTradeImpl for Koin from the current account use case and
 * TwCreateTseOtcInMarketBoardLotDelegateUseCase.
 */
package com.privovio.publicfeature.order.di

import com.privovio.publicfeature.order.repository.virtualtrade.orderupdate.VirtualTradeOrderUpdateRepository
import com.privovio.commoditytrading.virtual.domain.tw.usecase.account.TwGetCurrentAccountUseCase
import com.privovio.commoditytrading.virtual.domain.tw.usecase.delegate.tseotc.TwCreateTseOtcInMarketBoardLotDelegateUseCase
import com.privovio.publicfeature.order.feature.order.delegateconfirm.usecase.submit.SubmitOrderUseCaseVirtualTradeImpl
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

class OrderUseCaseModuleFactory18 : Function2<Scope, ParametersHolder, SubmitOrderUseCaseVirtualTradeImpl> {
  /**
   * Only the in-market board-lot delegate creator is supplied here, whereas the pocket variant in
   * OrderUseCaseModuleFactory19 also gets after-market and odd-lot creators.
   */
  override fun invoke(scope: Scope, parameters: ParametersHolder): SubmitOrderUseCaseVirtualTradeImpl = SubmitOrderUseCaseVirtualTradeImpl(
    scope.get<TwGetCurrentAccountUseCase>(),
    scope.get<TwCreateTseOtcInMarketBoardLotDelegateUseCase>(),
    scope.get<VirtualTradeOrderUpdateRepository>())
}
