/*
 * Returns the AdditionalInformationRepository held in domainScope, whatever scope asks for it.
 */
package com.privovio.findingbroker.di

import com.privovio.domain_additionalinformation.repository.AdditionalInformationRepository
import org.koin.core.parameter.ParametersHolder
import org.koin.core.qualifier.Qualifier
import org.koin.core.scope.Scope

/**
 * Resolves the repository from the shared domain scope.
 */
class AdditionalInformationModuleDomainScopedClosable17(
    private val qualifier: Qualifier?
) : (Scope, ParametersHolder) -> AdditionalInformationRepository {

    /**
     * Neither argument is read; a null qualifier picks the unqualified definition, and Koin's get
     * throws when domainScope has no match.
     */
    override fun invoke(scope: Scope, parameters: ParametersHolder): AdditionalInformationRepository =
        domainScope.get<AdditionalInformationRepository>(qualifier)
}
