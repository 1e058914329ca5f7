/*
 * Registers AdditionalInformationRepository as a scoped bean in the scope that a ScopeDSL block
 * builds, and attaches an onClose callback to it. The bean is described, wrapped in a per-scope
 * factory and indexed in the module, and then the callback is set on the resulting definition.
 */
package com.privovio.findingbroker.di

import com.privovio.domain_additionalinformation.repository.AdditionalInformationRepository
import org.koin.core.definition.BeanDefinition
import org.koin.core.definition.Kind
import org.koin.core.definition.KoinDefinition
import org.koin.core.instance.ScopedInstanceFactory
import org.koin.core.parameter.ParametersHolder
import org.koin.core.qualifier.Qualifier
import org.koin.core.scope.Scope
import org.koin.dsl.ScopeDSL
import org.koin.dsl.onClose

/**
 * A scope registration that indicates how to register the [AdditionalInformationRepository] type with onClose action
 */
class AdditionalInformationRepositoryClosableRegistration(
    private val qualifier: Qualifier?,
    private val definition: (Scope, ParametersHolder) -> AdditionalInformationRepository,
    private val onClose: (AdditionalInformationRepository?) -> Unit
) : (ScopeDSL) -> Unit {
    override fun invoke(scopeDsl: ScopeDSL) {
        val beanDefinition = BeanDefinition(
            scopeQualifier = scopeDsl.scopeQualifier,
            primaryType = AdditionalInformationRepository::class,
            qualifier = qualifier,
            definition = definition,
            kind = Kind.Scoped,
            secondaryTypes = listOf()
        )
        val scopedInstanceFactory = ScopedInstanceFactory(beanDefinition)
        scopeDsl.module.indexPrimaryType(scopedInstanceFactory)
        // onClose receives the scope's repository instance when that scope is closed. Its
        // parameter is nullable, so the callback must handle null.
        KoinDefinition<AdditionalInformationRepository>(
            module = scopeDsl.module,
            factory = scopedInstanceFactory
        )
            .onClose(onClose)
    }
}
