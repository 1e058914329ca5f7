/*
 * Registers the supplied TradeHistoryUseCase factory as a scoped Koin definition on the ScopeDSL
 * it receives.
 */
package com.privovio.findingbroker.di

import com.privovio.publicfeature.tradehistory.usecase.TradeHistoryUseCase
import org.koin.core.parameter.ParametersHolder
import org.koin.core.qualifier.Qualifier
import org.koin.core.scope.Scope
import org.koin.dsl.ScopeDSL

class TradeHistoryUseCaseScopedDefinition16(
  private val qualifier: Qualifier?, private val definition: Function2<Scope, ParametersHolder, TradeHistoryUseCase>
) : Function1<ScopeDSL, Unit> {
  override operator fun invoke(scopeDsl: ScopeDSL) {
    // The scoped type is inferred from definition, and TradeHistoryUseCaseResolver matches that
    // signature, delegating to domainScope.
    scopeDsl.scoped(qualifier, definition)
  }
}
