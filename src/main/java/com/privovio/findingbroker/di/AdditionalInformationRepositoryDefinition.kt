/*
 * Registers an AdditionalInformationRepository with a Koin scope, as a function object passed
 * wherever a ScopeDSL block is expected.
 */
package com.privovio.findingbroker.di

import com.privovio.domain_additionalinformation.repository.AdditionalInformationRepository
import org.koin.core.definition.Definition
import org.koin.core.definition.OnCloseCallback
import org.koin.core.qualifier.Qualifier
import org.koin.dsl.ScopeDSL
import org.koin.dsl.onClose

class AdditionalInformationRepositoryDefinition(
    private val qualifier: Qualifier?,
    private val definition: Definition<AdditionalInformationRepository>,
    private val closeAction: OnCloseCallback<AdditionalInformationRepository>
) : (ScopeDSL) -> Unit {

    override fun invoke(scope: ScopeDSL) {
        scope.apply {
            // Koin builds one instance per scope on first request, and closeAction receives that
            // instance when the scope closes.
            scoped(
                qualifier = qualifier,
                definition = definition
            ).onClose(closeAction)
        }
    }
}
