/*
 * Wires AdditionalInformationRepository into a Koin scope by hand in four steps: bean definition,
 * scoped instance factory, module index, and a close callback on the finished definition.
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
class DomainScopedClosable8(
            private val qualifier: Qualifier,
            private val definition: org.koin.core.scope.Scope.(org.koin.core.parameter.ParametersHolder) -> AdditionalInformationRepository,
            private val closeAction: ((AdditionalInformationRepository?) -> Unit)
        ): (ScopeDSL) -> Unit {

            override fun invoke(it: ScopeDSL) {
                val beanDefinition = BeanDefinition(
                    it.scopeQualifier,
                    AdditionalInformationRepository::class,
                    qualifier,
                    definition,
                    Kind.Scoped,
                    emptyList()
                )
                val factory = ScopedInstanceFactory(beanDefinition)
                // Indexing keys the factory by type, qualifier and scope; a second registration
                // with the same qualifier in this scope targets the same key.
                it.module.indexPrimaryType(factory)
                val bean = KoinDefinition(it.module, factory)
                // onClose stores closeAction on the definition, so it runs when a scoped instance
                // is released; the instance is nullable there.
                bean.onClose(closeAction)
            }
        }
