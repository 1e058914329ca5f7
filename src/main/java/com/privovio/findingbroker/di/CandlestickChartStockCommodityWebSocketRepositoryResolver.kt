/*
 * Provides a Koin definition function that returns the domain scope's repository for the stored
 * qualifier, whichever scope asks.
 */
package com.privovio.findingbroker.di

import com.privovio.domain_additionalinformation.repository.AdditionalInformationRepository
import org.koin.core.parameter.ParametersHolder
import org.koin.core.qualifier.Qualifier
import org.koin.core.scope.Scope

/**
 * Resolves the repository from the domain scope instead of the calling scope.
 */
public class CandlestickChartStockCommodityWebSocketRepositoryResolver(
    private val qualifier: Qualifier,
) : Function2<Scope, ParametersHolder, AdditionalInformationRepository> {
  /**
   * The given scope and parameters go unused, and a null parameter list is passed, so the caller's
   * parameters are dropped.
   */
  override fun invoke(scope: Scope, it: ParametersHolder): AdditionalInformationRepository =
      domainScope.get<AdditionalInformationRepository>(AdditionalInformationRepository::class,
      qualifier, null)
}
