/*
 * Registers AdditionalInformationRepository as a scoped Koin bean in the scope DSL that invokes
 * it. The supplied definition builds the instance, and the scope qualifier plus the given
 * qualifier key it.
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

internal class AdditionalInformationRepositoryClosableDefinition(private val qualifier: Qualifier?,
        private val definition: Function2<Scope, ParametersHolder, AdditionalInformationRepository>,
        private val onClose: Function1<AdditionalInformationRepository?, Unit>) : Function1<ScopeDSL, Unit> {
    override fun invoke(dsl: ScopeDSL) {
        val beanDefinition = BeanDefinition(dsl.scopeQualifier, AdditionalInformationRepository::class, qualifier, definition, Kind.Scoped, emptyList())
        // One instance is kept for each scope instance and reused until that scope closes.
        val factory = ScopedInstanceFactory(beanDefinition)
        dsl.module.indexPrimaryType(factory)
        // Koin calls onClose with the instance when the instance is dropped on scope close.
        KoinDefinition(dsl.module, factory).onClose(onClose)
    }
}
