package com.privovio.findingbroker.di

import com.privovio.publicfeature.commodity.usecase.StockCommodityUseCase
import org.koin.core.parameter.ParametersHolder
import org.koin.core.qualifier.Qualifier
import org.koin.core.scope.Scope

// Resolves the instance from the shared domain scope rather than the requesting scope.
class StockCommodityUseCaseResolver(
  private val qualifier: Qualifier?
) : Function2<Scope, ParametersHolder, StockCommodityUseCase> {
  /**
   * Both arguments are ignored: caller parameters are never forwarded, so only the qualifier picks
   * the instance.
   */
  override operator fun invoke(scope: Scope, parameterHolder: ParametersHolder): StockCommodityUseCase =
      domainScope.get<StockCommodityUseCase>(qualifier, null)
}
