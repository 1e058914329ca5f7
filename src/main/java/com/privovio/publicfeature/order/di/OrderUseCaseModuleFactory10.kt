/*
 * Builds GetDealItemUseCaseVirtualTradeImpl for Koin from three scope lookups: the current account
 * use case, TwGetTseOtcAllSuccessDealUseCase and SearchCommodityUseCase.
 */
package com.privovio.publicfeature.order.di

import com.privovio.commoditytrading.virtual.domain.tw.usecase.account.TwGetCurrentAccountUseCase
import com.privovio.commoditytrading.virtual.domain.tw.usecase.successdeal.tseotc.TwGetTseOtcAllSuccessDealUseCase
import com.privovio.publicfeature.order.feature.deal.usecase.GetDealItemUseCaseVirtualTradeImpl
import com.privovio.publicfeature.order.usecase.internal.searchcommodity.SearchCommodityUseCase
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

class OrderUseCaseModuleFactory10 : Function2<Scope, ParametersHolder, GetDealItemUseCaseVirtualTradeImpl> {
  /**
   * SearchCommodityUseCase is requested by its interface type, so whatever definition supplies it
   * must be registered under that type and not only as SearchCommodityUseCaseImpl.
   */
  override fun invoke(scope: Scope, parameters: ParametersHolder): GetDealItemUseCaseVirtualTradeImpl = GetDealItemUseCaseVirtualTradeImpl(
    scope.get<TwGetCurrentAccountUseCase>(),
    scope.get<TwGetTseOtcAllSuccessDealUseCase>(),
    scope.get<SearchCommodityUseCase>())
}
