/*
 * Assembles a Koin scoped registration manually: invoke wraps the qualifier and factory lambda in
 * a bean definition, registers it in the enclosing scope's module, and attaches closeAction.
 */
package com.privovio.findingbroker.di

import com.privovio.domain_additionalinformation.repository.AdditionalInformationRepository
import org.koin.core.definition.BeanDefinition
import org.koin.core.definition.Kind
import org.koin.core.definition.KoinDefinition
import org.koin.core.instance.ScopedInstanceFactory
import org.koin.core.qualifier.Qualifier
import org.koin.dsl.ScopeDSL
import org.koin.dsl.onClose

/**
 * Registers a scoped [AdditionalInformationRepository] definition in the scope and attaches a close callback.
 */
class DomainScopedClosable6(
            private val qualifier: Qualifier,
            private val definition: org.koin.core.scope.Scope.(org.koin.core.parameter.ParametersHolder) -> AdditionalInformationRepository,
            private val closeAction: ((AdditionalInformationRepository?) -> Unit)
        ): (ScopeDSL) -> Unit {

        override fun invoke(it: ScopeDSL) {
            // Kind.Scoped with the DSL's scope qualifier ties the definition to that scope; the
            // empty list means no secondary types resolve to it.
            val beanDefinition = BeanDefinition(
                it.scopeQualifier,
                AdditionalInformationRepository::class,
                qualifier,
                definition,
                Kind.Scoped,
                emptyList()
            )
            // The scoped factory holds one instance per scope rather than one globally.
            val factory = ScopedInstanceFactory(beanDefinition)
            it.module.indexPrimaryType(factory)
            val bean = KoinDefinition(it.module, factory)
            bean.onClose(closeAction)
        }
    }
