package com.privovio.findingbroker.di

import com.privovio.domain_additionalinformation.repository.AdditionalInformationRepository
import org.koin.core.parameter.ParametersHolder
import org.koin.core.qualifier.Qualifier
import org.koin.core.scope.Scope

// Resolves the instance from the shared domain scope instead of the calling scope.
internal class AdditionalInformationRepositoryFactory(private val qualifier: Qualifier?) : Function2<Scope, ParametersHolder, AdditionalInformationRepository> {
    /**
     * The scope argument is unused. The repository comes from domainScope, and passed parameters
     * are not forwarded.
     */
    override fun invoke(scope: Scope, parametersHolder: ParametersHolder): AdditionalInformationRepository = domainScope.get(clazz = AdditionalInformationRepository::class, qualifier = qualifier, parameters = null)
}
