/*
 * Builds GetDealItemUseCaseVirtualTradeImpl for Koin exactly as OrderUseCaseModuleFactory10 does,
 * resolving the same three dependencies in the same order.
 */
package com.privovio.publicfeature.order.di

import com.privovio.commoditytrading.virtual.domain.tw.usecase.account.TwGetCurrentAccountUseCase
import com.privovio.commoditytrading.virtual.domain.tw.usecase.successdeal.tseotc.TwGetTseOtcAllSuccessDealUseCase
import com.privovio.publicfeature.order.feature.deal.usecase.GetDealItemUseCaseVirtualTradeImpl
import com.privovio.publicfeature.order.usecase.internal.searchcommodity.SearchCommodityUseCase
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

class OrderUseCaseModuleFactory11 : Function2<Scope, ParametersHolder, GetDealItemUseCaseVirtualTradeImpl> {
  /**
   * The parameters holder is not read, so the instance depends only on the scope; lookups run left
   * to right, and any unregistered type stops construction with a Koin exception.
   */
  override fun invoke(scope: Scope, parameters: ParametersHolder): GetDealItemUseCaseVirtualTradeImpl = GetDealItemUseCaseVirtualTradeImpl(
    scope.get<TwGetCurrentAccountUseCase>(),
    scope.get<TwGetTseOtcAllSuccessDealUseCase>(),
    scope.get<SearchCommodityUseCase>())
}
