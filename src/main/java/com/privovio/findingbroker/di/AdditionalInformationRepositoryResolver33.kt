/*
 * Supplies an AdditionalInformationRepository to a Koin definition by fetching the binding under
 * the stored qualifier from domainScope. The scope and the parameters passed in are not read.
 */
package com.privovio.findingbroker.di

import com.privovio.domain_additionalinformation.repository.AdditionalInformationRepository
import org.koin.core.parameter.ParametersHolder
import org.koin.core.qualifier.Qualifier
import org.koin.core.scope.Scope

public class AdditionalInformationRepositoryResolver33(
  private val qualifier: Qualifier,
) : Function2<Scope, ParametersHolder, AdditionalInformationRepository> {
  public override operator fun invoke(scope: Scope, parameters: ParametersHolder):
      AdditionalInformationRepository {
    return domainScope.get(qualifier = qualifier)
  }
}
