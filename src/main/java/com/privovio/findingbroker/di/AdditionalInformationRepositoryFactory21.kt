package com.privovio.findingbroker.di

import com.privovio.domain_additionalinformation.repository.AdditionalInformationRepository
import org.koin.core.parameter.ParametersHolder
import org.koin.core.qualifier.Qualifier
import org.koin.core.scope.Scope

/**
 * Both arguments are ignored, so every caller gets the one instance the domain scope holds under
 * this qualifier.
 */
class AdditionalInformationRepositoryFactory21(
  private val qualifier: Qualifier
) : Function2<Scope, ParametersHolder, AdditionalInformationRepository> {
  override fun invoke(scope: Scope, parameters: ParametersHolder): AdditionalInformationRepository {
    // Resolves the instance held by the shared domain scope rather than the calling scope
    val scope_id = domainScope
    // Koin's get throws if nothing is registered under this type and qualifier, since no fallback
    // is supplied.
    return scope_id.get<AdditionalInformationRepository>(AdditionalInformationRepository::class, qualifier, null)
  }

}
