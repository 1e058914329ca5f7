/*
 * Builds a SearchCommodityUseCaseImpl for Koin, matching the shape of a definition lambda that
 * receives the resolving scope and the call parameters.
 */
package com.privovio.publicfeature.order.di

import com.privovio.backend2.customgroup2.service.CustomGroup2Web
import com.privovio.publicfeature.commodityproperty.usecase.CommodityPropertyUseCase
import com.privovio.publicfeature.order.usecase.internal.searchcommodity.SearchCommodityUseCaseImpl
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

class OrderUseCaseModuleFactory1 : Function2<Scope, ParametersHolder, SearchCommodityUseCaseImpl> {
  /**
   * Each scope.get throws a Koin exception if the scope has no definition for that type, so both
   * dependencies must be registered first.
   */
  override fun invoke(scope: Scope, parameters: ParametersHolder): SearchCommodityUseCaseImpl = SearchCommodityUseCaseImpl(
    scope.get<CustomGroup2Web>(),
    scope.get<CommodityPropertyUseCase>())
}
