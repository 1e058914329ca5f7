/*
 * Registers TimeEventProvider as a scoped Koin bean in the scope DSL that invokes it. The supplied
 * definition produces one provider per scope instance.
 */
package com.privovio.findingbroker.di

import com.privovio.data_additionalinformation.model.timeevent.TimeEventProvider
import org.koin.core.definition.BeanDefinition
import org.koin.core.definition.Kind
import org.koin.core.definition.KoinDefinition
import org.koin.core.instance.ScopedInstanceFactory
import org.koin.core.parameter.ParametersHolder
import org.koin.core.qualifier.Qualifier
import org.koin.core.scope.Scope
import org.koin.dsl.ScopeDSL

internal class TimeEventProviderDefinition(private val qualifier: Qualifier?,
        private val definition: Function2<Scope, ParametersHolder, TimeEventProvider>) : Function1<ScopeDSL, Unit> {
    override fun invoke(dsl: ScopeDSL) {
        val beanDefinition = BeanDefinition(dsl.scopeQualifier, TimeEventProvider::class, qualifier, definition, Kind.Scoped, emptyList())
        val factory = ScopedInstanceFactory(beanDefinition)
        // This index entry is keyed by type, qualifier and scope qualifier. Because no secondary
        // types are listed, it is the only way lookups reach the provider.
        dsl.module.indexPrimaryType(factory)
        KoinDefinition(dsl.module, factory)
    }
}
