/*
 * Has the shape of a Koin definition lambda, so a definition built from it hands out the
 * AdditionalInformationRepository held by domainScope.
 */
package com.privovio.findingbroker.di

import com.privovio.domain_additionalinformation.repository.AdditionalInformationRepository
import org.koin.core.parameter.ParametersHolder
import org.koin.core.qualifier.Qualifier
import org.koin.core.scope.Scope

/**
 * Resolves [AdditionalInformationRepository] from the domain scope.
 */
class DomainScopedFactory39(
    private val qualifier: Qualifier?
) : (Scope, ParametersHolder) -> AdditionalInformationRepository {

    /**
     * The lookup goes to domainScope, not to the scope argument, using the stored qualifier and
     * passing no parameters on.
     */
    override fun invoke(scope: Scope, parameters: ParametersHolder): AdditionalInformationRepository =
        domainScope.get(AdditionalInformationRepository::class, qualifier, null)
}
