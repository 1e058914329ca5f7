package com.privovio.findingbroker.di

import com.privovio.domain_additionalinformation.repository.AdditionalInformationRepository
import org.koin.core.parameter.ParametersHolder
import org.koin.core.qualifier.Qualifier
import org.koin.core.scope.Scope

// Resolves the repository from the shared domain scope instead of the requesting scope.
class AdditionalInformationRepositoryGetter19(
    private val qualifier: Qualifier?
) : Function2<Scope, ParametersHolder, AdditionalInformationRepository> {
    /**
     * Ignores the requesting scope and its parameters; the stored qualifier alone picks which
     * repository is returned.
     */
    override fun invoke(
        scope: Scope,
        it: ParametersHolder
    ): AdditionalInformationRepository = domainScope.get<AdditionalInformationRepository>(qualifier = qualifier, parameters = null)
}
