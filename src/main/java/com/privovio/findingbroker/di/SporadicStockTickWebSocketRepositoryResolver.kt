/*
 * Gives Koin a definition function that always hands back the repository instance held by the
 * domain scope under the stored qualifier.
 */
package com.privovio.findingbroker.di

import com.privovio.domain_additionalinformation.repository.AdditionalInformationRepository
import org.koin.core.parameter.ParametersHolder
import org.koin.core.qualifier.Qualifier
import org.koin.core.scope.Scope

/**
 * Resolves the repository from the domain scope instead of the calling scope.
 */
public class SporadicStockTickWebSocketRepositoryResolver(
    private val qualifier: Qualifier,
) : Function2<Scope, ParametersHolder, AdditionalInformationRepository> {
  /**
   * Both arguments are ignored and no parameters are forwarded, so parameters from the caller
   * never reach the domain scope's definition.
   */
  override fun invoke(scope: Scope, it: ParametersHolder): AdditionalInformationRepository =
      domainScope.get<AdditionalInformationRepository>(AdditionalInformationRepository::class,
      qualifier, null)
}
