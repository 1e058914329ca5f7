/*
 * Gives Koin a function that fetches the repository from the domain scope by the stored qualifier
 * instead of building it.
 */
package com.privovio.findingbroker.di

import com.privovio.domain_additionalinformation.repository.AdditionalInformationRepository
import org.koin.core.parameter.ParametersHolder
import org.koin.core.qualifier.Qualifier
import org.koin.core.scope.Scope

/**
 * Resolves the repository from the domain scope instead of the calling scope.
 */
public class CandlestickChartEmergingStockCommodityWebSocketRepositoryResolver(
    private val qualifier: Qualifier,
) : Function2<Scope, ParametersHolder, AdditionalInformationRepository> {
  /**
   * Neither argument is read, and null parameters are sent, so caller parameters are lost.
   */
  override fun invoke(scope: Scope, it: ParametersHolder): AdditionalInformationRepository =
      domainScope.get<AdditionalInformationRepository>(AdditionalInformationRepository::class,
      qualifier, null)
}
