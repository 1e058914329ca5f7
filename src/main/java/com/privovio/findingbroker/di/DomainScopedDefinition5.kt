/*
 * Supplies an AdditionalInformationRepository factory that ignores the scope and parameters it is
 * given and returns whatever domainScope holds under the stored qualifier.
 */
package com.privovio.findingbroker.di

import com.privovio.domain_additionalinformation.repository.AdditionalInformationRepository
import org.koin.core.parameter.ParametersHolder
import org.koin.core.qualifier.Qualifier
import org.koin.core.scope.Scope

/**
 * Resolves the [AdditionalInformationRepository] from the domain scope.
 */
class DomainScopedDefinition5(
        private val qualifier: Qualifier
    ): (Scope, ParametersHolder) -> AdditionalInformationRepository {

        override fun invoke(scope: Scope, holder: ParametersHolder): AdditionalInformationRepository {
            // A missing binding in domainScope makes get fail rather than return null.
            val repository: AdditionalInformationRepository = domainScope.get(qualifier = qualifier)

            return repository
        }
    }
