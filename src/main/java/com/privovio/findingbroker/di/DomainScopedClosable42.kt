/*
 * Builds a Koin scoped binding by hand: the qualifier and factory lambda become a bean definition,
 * which is indexed in the scope's module and then given the close action.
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
class DomainScopedClosable42(
            private val qualifier: Qualifier,
            private val definition: org.koin.core.scope.Scope.(org.koin.core.parameter.ParametersHolder) -> AdditionalInformationRepository,
            private val closeAction: ((AdditionalInformationRepository?) -> Unit)
        ): (ScopeDSL) -> Unit {

        override fun invoke(it: ScopeDSL) {
            // Bound to the DSL's scope qualifier with no secondary types, so only this exact type
            // and qualifier match.
            val beanDefinition = BeanDefinition(
                it.scopeQualifier,
                AdditionalInformationRepository::class,
                qualifier,
                definition,
                Kind.Scoped,
                emptyList()
            )
            val factory = ScopedInstanceFactory(beanDefinition)
            // Without this indexing no lookup can reach the factory.
            it.module.indexPrimaryType(factory)
            val bean = KoinDefinition(it.module, factory)
            // The instance arrives as nullable, so closeAction must handle null.
            bean.onClose(closeAction)
        }
    }
