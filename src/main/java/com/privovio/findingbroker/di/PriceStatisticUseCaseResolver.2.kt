package com.privovio.findingbroker.di

import com.privovio.publicfeature.pricestatistic.usecase.PriceStatisticUseCase
import org.koin.core.parameter.ParametersHolder
import org.koin.core.qualifier.Qualifier
import org.koin.core.scope.Scope

// Resolves the instance from the shared domain scope rather than the requesting scope.
class PriceStatisticUseCaseResolver(
  private val qualifier: Qualifier?
) : Function2<Scope, ParametersHolder, PriceStatisticUseCase> {
  /**
   * Both arguments are ignored: caller parameters are never forwarded, so only the qualifier picks
   * the instance.
   */
  override operator fun invoke(scope: Scope, parameterHolder: ParametersHolder): PriceStatisticUseCase =
      domainScope.get<PriceStatisticUseCase>(qualifier, null)
}
