package com.privovio.findingbroker.di

import com.privovio.data_additionalinformation.model.timeevent.TimeEventProvider
import org.koin.core.parameter.ParametersHolder
import org.koin.core.qualifier.Qualifier
import org.koin.core.scope.Scope

// Resolves the instance from the shared domain scope rather than the requesting scope.
class TimeEventProviderResolver(
  private val qualifier: Qualifier?
) : Function2<Scope, ParametersHolder, TimeEventProvider> {
  /**
   * Both arguments are ignored: caller parameters are never forwarded, so only the qualifier picks
   * the instance.
   */
  override operator fun invoke(scope: Scope, parameterHolder: ParametersHolder): TimeEventProvider = domainScope.get<TimeEventProvider>(
    qualifier, null)
}
