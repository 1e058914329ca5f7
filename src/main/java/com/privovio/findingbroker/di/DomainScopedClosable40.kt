/*
 * When invoked inside a Koin scope block, registers one scoped AdditionalInformationRepository
 * definition built from the constructor's qualifier and definition, indexes its factory in the
 * scope's module, then attaches the close callback.
 */
package com.privovio.findingbroker.di

import com.privovio.domain_additionalinformation.repository.AdditionalInformationRepository
import org.koin.core.annotation.KoinInternalApi
import org.koin.core.definition.BeanDefinition
import org.koin.core.definition.Definition
import org.koin.core.definition.Kind
import org.koin.core.definition.KoinDefinition
import org.koin.core.instance.ScopedInstanceFactory
import org.koin.core.qualifier.Qualifier
import org.koin.dsl.ScopeDSL
import org.koin.dsl.onClose

/**
 * Registers a scoped [AdditionalInformationRepository] definition in the given scope,
 * with a callback run when the instance is closed.
 */
class DomainScopedClosable40(
    private val qualifier: Qualifier?,
    private val definition: Definition<AdditionalInformationRepository>,
    private val closeCallback: (AdditionalInformationRepository?) -> Unit
) : (ScopeDSL) -> Unit {

    @OptIn(KoinInternalApi::class)
    override fun invoke(scope: ScopeDSL) {
        // Scope qualifier, type and optional qualifier form the lookup key, and no secondary types
        // are bound.
        val beanDefinition = BeanDefinition(
            scope.scopeQualifier,
            AdditionalInformationRepository::class,
            qualifier,
            definition,
            Kind.Scoped,
            emptyList()
        )
        // Keeps one instance per open scope.
        val factory = ScopedInstanceFactory(beanDefinition)
        scope.module.indexPrimaryType(factory)
        // Koin runs closeCallback with the held instance when that scope closes it.
        KoinDefinition(scope.module, factory).onClose(closeCallback)
    }
}
