/*
 * Resolves the qualified AdditionalInformationRepository from domainScope, not from the scope
 * argument, so every caller gets what domainScope holds for that qualifier. The parameters are
 * ignored.
 */
package com.privovio.findingbroker.di

import com.privovio.domain_additionalinformation.repository.AdditionalInformationRepository
import org.koin.core.parameter.ParametersHolder
import org.koin.core.qualifier.Qualifier
import org.koin.core.scope.Scope

public class AdditionalInformationRepositoryResolver35(
  private val qualifier: Qualifier,
) : Function2<Scope, ParametersHolder, AdditionalInformationRepository> {
  public override operator fun invoke(scope: Scope, parameters: ParametersHolder):
      AdditionalInformationRepository {
    return domainScope.get(qualifier = qualifier)
  }
}
