/*
 * Provides a Koin definition function whose every call resolves the repository from the domain
 * scope with the stored qualifier.
 */
package com.privovio.findingbroker.di

import com.privovio.domain_additionalinformation.repository.AdditionalInformationRepository
import org.koin.core.parameter.ParametersHolder
import org.koin.core.qualifier.Qualifier
import org.koin.core.scope.Scope

/**
 * Resolves the repository from the domain scope instead of the calling scope.
 */
public class SporadicStockCalculationWebSocketRepositoryResolver(
    private val qualifier: Qualifier,
) : Function2<Scope, ParametersHolder, AdditionalInformationRepository> {
  /**
   * The scope and parameters passed in are unused; the lookup sends null parameters.
   */
  override fun invoke(scope: Scope, it: ParametersHolder): AdditionalInformationRepository =
      domainScope.get<AdditionalInformationRepository>(AdditionalInformationRepository::class,
      qualifier, null)
}
