package com.privovio.findingbroker.di

import com.privovio.publicfeature.tradehistory.usecase.TradeHistoryUseCase
import org.koin.core.parameter.ParametersHolder
import org.koin.core.qualifier.Qualifier
import org.koin.core.scope.Scope

// Resolves the instance from the shared domain scope rather than the requesting scope.
class TradeHistoryUseCaseResolver(
  private val qualifier: Qualifier?
) : Function2<Scope, ParametersHolder, TradeHistoryUseCase> {
  /**
   * Both arguments are ignored: caller parameters are never forwarded, so only the qualifier picks
   * the instance.
   */
  override operator fun invoke(scope: Scope, parameterHolder: ParametersHolder): TradeHistoryUseCase =
      domainScope.get<TradeHistoryUseCase>(qualifier, null)
}
