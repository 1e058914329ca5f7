/*
 * Adds a scoped AdditionalInformationRepository definition to a Koin scope block and pairs it with
 * a cleanup callback.
 */
package com.privovio.findingbroker.di

import com.privovio.domain_additionalinformation.repository.AdditionalInformationRepository
import org.koin.core.definition.Definition
import org.koin.core.definition.OnCloseCallback
import org.koin.core.qualifier.Qualifier
import org.koin.dsl.ScopeDSL
import org.koin.dsl.onClose

/**
 * Registers the repository as scoped in the given scope, with a callback run when it is closed.
 */
class AdditionalInformationModuleDomainScopedClosable20(
    private val qualifier: Qualifier?,
    private val definition: Definition<AdditionalInformationRepository>,
    private val onClose: OnCloseCallback<AdditionalInformationRepository>
) : (ScopeDSL) -> Unit {

    /**
     * Koin builds one repository per scope instance from definition on first request, then passes
     * that instance to onClose when the scope closes.
     */
    override fun invoke(scopeDsl: ScopeDSL) {
        scopeDsl.scoped(qualifier, definition) onClose onClose
    }
}
