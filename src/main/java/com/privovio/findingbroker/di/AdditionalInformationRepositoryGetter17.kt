package com.privovio.findingbroker.di

import com.privovio.domain_additionalinformation.repository.AdditionalInformationRepository
import org.koin.core.parameter.ParametersHolder
import org.koin.core.qualifier.Qualifier
import org.koin.core.scope.Scope

// Resolves the repository from the shared domain scope instead of the requesting scope.
class AdditionalInformationRepositoryGetter17(
    private val qualifier: Qualifier?
) : Function2<Scope, ParametersHolder, AdditionalInformationRepository> {
    /**
     * Both the requesting scope and its parameters are ignored; only the stored qualifier selects
     * the instance, with no parameters passed on.
     */
    override fun invoke(
        scope: Scope,
        it: ParametersHolder
    ): AdditionalInformationRepository = domainScope.get<AdditionalInformationRepository>(qualifier = qualifier, parameters = null)
}
