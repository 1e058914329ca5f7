/*
 * Fetches the AdditionalInformationRepository registered under the qualifier from domainScope.
 * This lets one scope's definition reuse another scope's binding, and the caller's scope and
 * parameters are disregarded.
 */
package com.privovio.findingbroker.di

import com.privovio.domain_additionalinformation.repository.AdditionalInformationRepository
import org.koin.core.parameter.ParametersHolder
import org.koin.core.qualifier.Qualifier
import org.koin.core.scope.Scope

public class AdditionalInformationRepositoryResolver41(
  private val qualifier: Qualifier,
) : Function2<Scope, ParametersHolder, AdditionalInformationRepository> {
  public override operator fun invoke(scope: Scope, parameters: ParametersHolder):
      AdditionalInformationRepository {
    return domainScope.get(qualifier = qualifier)
  }
}
