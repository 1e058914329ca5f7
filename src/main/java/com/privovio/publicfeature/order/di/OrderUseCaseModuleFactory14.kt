/*
 * Builds GetBrokerAccountUseCaseVirtualTradeImpl for Koin; unlike the variant in
 * OrderUseCaseModuleFactory13, it needs only TwGetCurrentAccountUseCase.
 */
package com.privovio.publicfeature.order.di

import com.privovio.commoditytrading.virtual.domain.tw.usecase.account.TwGetCurrentAccountUseCase
import com.privovio.publicfeature.order.feature.home.usecase.GetBrokerAccountUseCaseVirtualTradeImpl
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

class OrderUseCaseModuleFactory14 : Function2<Scope, ParametersHolder, GetBrokerAccountUseCaseVirtualTradeImpl> {
  /**
   * If that use case is not registered, resolution fails here and no instance is created.
   */
  override fun invoke(scope: Scope, parameters: ParametersHolder): GetBrokerAccountUseCaseVirtualTradeImpl = GetBrokerAccountUseCaseVirtualTradeImpl(
    scope.get<TwGetCurrentAccountUseCase>())
}
