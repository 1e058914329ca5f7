/*
 * Supplies an AdditionalInformationRepository to a Koin definition by fetching it from domainScope
 * under the stored qualifier, not from the scope passed to invoke.
 */
package com.privovio.findingbroker.di

import com.privovio.domain_additionalinformation.repository.AdditionalInformationRepository
import org.koin.core.parameter.ParametersHolder
import org.koin.core.qualifier.Qualifier
import org.koin.core.scope.Scope

class AdditionalInformationRepositoryResolver(private val qualifier: Qualifier?) :
    (Scope, ParametersHolder) -> AdditionalInformationRepository {

    override fun invoke(scope: Scope, parameters: ParametersHolder): AdditionalInformationRepository {
        val domainScope = domainScope
        // Koin's get throws if domainScope has no matching definition.
        return domainScope.get(qualifier = qualifier)
    }

}
