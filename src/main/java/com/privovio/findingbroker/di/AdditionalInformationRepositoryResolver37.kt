/*
 * Hands Koin the AdditionalInformationRepository stored under the given qualifier in domainScope.
 * The incoming scope and parameters play no part in the lookup or its result.
 */
package com.privovio.findingbroker.di

import com.privovio.domain_additionalinformation.repository.AdditionalInformationRepository
import org.koin.core.parameter.ParametersHolder
import org.koin.core.qualifier.Qualifier
import org.koin.core.scope.Scope

public class AdditionalInformationRepositoryResolver37(
  private val qualifier: Qualifier,
) : Function2<Scope, ParametersHolder, AdditionalInformationRepository> {
  public override operator fun invoke(scope: Scope, parameters: ParametersHolder):
      AdditionalInformationRepository {
    return domainScope.get(qualifier = qualifier)
  }
}
