/*
 * Registers TimeEventProvider as a scoped definition, under the given qualifier, in the scope that
 * a ScopeDSL block is building. Invoking it builds the bean definition, wraps it in a factory that
 * keeps one instance per scope instance, and indexes that factory in the module.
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

/**
 * A scope registration that indicates how to register the [TimeEventProvider] type
 */
class TimeEventProviderRegistration(
    private val qualifier: Qualifier?,
    private val definition: (Scope, ParametersHolder) -> TimeEventProvider
) : (ScopeDSL) -> Unit {
    override fun invoke(scopeDsl: ScopeDSL) {
        // Empty secondaryTypes means lookups succeed only when asking for TimeEventProvider
        // itself, not for any supertype.
        val beanDefinition = BeanDefinition(
            scopeQualifier = scopeDsl.scopeQualifier,
            primaryType = TimeEventProvider::class,
            qualifier = qualifier,
            definition = definition,
            kind = Kind.Scoped,
            secondaryTypes = listOf()
        )
        val scopedInstanceFactory = ScopedInstanceFactory(beanDefinition)
        // Indexing makes the factory reachable by type and qualifier; the KoinDefinition below is
        // built but not returned.
        scopeDsl.module.indexPrimaryType(scopedInstanceFactory)
        KoinDefinition<TimeEventProvider>(
            module = scopeDsl.module,
            factory = scopedInstanceFactory
        )
    }
}
