package com.privovio.findingbroker.di

import com.privovio.publicfeature.commodity.repository.StockCommodityRepository
import org.koin.core.parameter.ParametersHolder
import org.koin.core.qualifier.Qualifier
import org.koin.core.scope.Scope

// Resolves the instance from the shared domain scope rather than the requesting scope.
class StockCommodityRepositoryResolver(
  private val qualifier: Qualifier?
) : Function2<Scope, ParametersHolder, StockCommodityRepository> {
  /**
   * Both arguments are ignored: caller parameters are never forwarded, so only the qualifier picks
   * the instance.
   */
  override operator fun invoke(scope: Scope, parameterHolder: ParametersHolder): StockCommodityRepository =
      domainScope.get<StockCommodityRepository>(qualifier, null)
}
