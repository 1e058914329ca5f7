/*
 * Registers TimeEventManager as a scoped bean, with the given qualifier, in the scope that a
 * ScopeDSL block defines. The steps run in order: describe the bean, wrap it in a per-scope
 * factory, then index it in the module so that lookups by type and qualifier find it.
 */
package com.privovio.findingbroker.di

import com.privovio.data_additionalinformation.model.timeevent.TimeEventManager
import org.koin.core.definition.BeanDefinition
import org.koin.core.definition.Kind
import org.koin.core.definition.KoinDefinition
import org.koin.core.instance.ScopedInstanceFactory
import org.koin.core.parameter.ParametersHolder
import org.koin.core.qualifier.Qualifier
import org.koin.core.scope.Scope
import org.koin.dsl.ScopeDSL

/**
 * A scope registration that indicates how to register the [TimeEventManager] type
 */
class TimeEventManagerRegistration(
    private val qualifier: Qualifier?,
    private val definition: (Scope, ParametersHolder) -> TimeEventManager
) : (ScopeDSL) -> Unit {
    override fun invoke(scopeDsl: ScopeDSL) {
        val beanDefinition = BeanDefinition(
            scopeQualifier = scopeDsl.scopeQualifier,
            primaryType = TimeEventManager::class,
            qualifier = qualifier,
            definition = definition,
            kind = Kind.Scoped,
            secondaryTypes = listOf()
        )
        val scopedInstanceFactory = ScopedInstanceFactory(beanDefinition)
        // This must run after the factory exists. Skipping it leaves the definition unreachable,
        // and the KoinDefinition made next is discarded.
        scopeDsl.module.indexPrimaryType(scopedInstanceFactory)
        KoinDefinition<TimeEventManager>(
            module = scopeDsl.module,
            factory = scopedInstanceFactory
        )
    }
}
