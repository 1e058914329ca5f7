/*
 * Used as a definition lambda. It returns the AdditionalInformationRepository bound with the
 * stored qualifier, always taken from domainScope and never from the scope argument, and it leaves
 * the parameters untouched.
 */
package com.privovio.findingbroker.di

import com.privovio.domain_additionalinformation.repository.AdditionalInformationRepository
import org.koin.core.parameter.ParametersHolder
import org.koin.core.qualifier.Qualifier
import org.koin.core.scope.Scope

public class AdditionalInformationRepositoryResolver39(
  private val qualifier: Qualifier,
) : Function2<Scope, ParametersHolder, AdditionalInformationRepository> {
  public override operator fun invoke(scope: Scope, parameters: ParametersHolder):
      AdditionalInformationRepository {
    return domainScope.get(qualifier = qualifier)
  }
}
