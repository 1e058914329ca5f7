/*
 * Resolves AdditionalInformationRepository from domainScope by the stored qualifier, ignoring the
 * scope and parameters passed to invoke, so callers in any scope get what domainScope provides.
 */
package com.privovio.findingbroker.di

import com.privovio.domain_additionalinformation.repository.AdditionalInformationRepository
import org.koin.core.parameter.ParametersHolder
import org.koin.core.qualifier.Qualifier
import org.koin.core.scope.Scope

/**
 * Resolves the [AdditionalInformationRepository] from the domain scope.
 */
class DomainScopedDefinition9(
            private val qualifier: Qualifier
        ): (Scope, ParametersHolder) -> AdditionalInformationRepository {

            override fun invoke(scope: Scope, holder: ParametersHolder): AdditionalInformationRepository {
                // get throws when domainScope has no matching binding.
                val repository: AdditionalInformationRepository = domainScope.get(qualifier = qualifier)

                return repository
            }
        }
