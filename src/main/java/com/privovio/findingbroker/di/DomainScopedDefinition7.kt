/*
 * Acts as a factory lambda for AdditionalInformationRepository that delegates to domainScope; its
 * (Scope, ParametersHolder) shape also fits a Scope.(ParametersHolder) receiver function type.
 */
package com.privovio.findingbroker.di

import com.privovio.domain_additionalinformation.repository.AdditionalInformationRepository
import org.koin.core.parameter.ParametersHolder
import org.koin.core.qualifier.Qualifier
import org.koin.core.scope.Scope

/**
 * Resolves the [AdditionalInformationRepository] from the domain scope.
 */
class DomainScopedDefinition7(
            private val qualifier: Qualifier
        ): (Scope, ParametersHolder) -> AdditionalInformationRepository {

            override fun invoke(scope: Scope, holder: ParametersHolder): AdditionalInformationRepository {
                // Both arguments are unused; only the stored qualifier affects the lookup.
                val repository: AdditionalInformationRepository = domainScope.get(qualifier = qualifier)

                return repository
            }
        }
