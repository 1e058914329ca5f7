/*
 * Supplies a definition function that delegates every repository request to the domain scope,
 * keyed by the stored qualifier.
 */
package com.privovio.findingbroker.di

import com.privovio.domain_additionalinformation.repository.AdditionalInformationRepository
import org.koin.core.parameter.ParametersHolder
import org.koin.core.qualifier.Qualifier
import org.koin.core.scope.Scope

/**
 * Resolves the repository from the domain scope instead of the calling scope.
 */
public class CandlestickChartSporadicStockCommodityWebSocketRepositoryResolver(
    private val qualifier: Qualifier,
) : Function2<Scope, ParametersHolder, AdditionalInformationRepository> {
  /**
   * Ignores both arguments and passes no parameters on to the domain scope's definition.
   */
  override fun invoke(scope: Scope, it: ParametersHolder): AdditionalInformationRepository =
      domainScope.get<AdditionalInformationRepository>(AdditionalInformationRepository::class,
      qualifier, null)
}
