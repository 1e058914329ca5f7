/*
 * Registers TimeEventManager as a scoped Koin bean keyed by the invoking DSL's scope qualifier and
 * the given qualifier. The supplied definition builds it lazily, once per scope instance.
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

internal class TimeEventManagerDefinition(private val qualifier: Qualifier?,
        private val definition: Function2<Scope, ParametersHolder, TimeEventManager>) : Function1<ScopeDSL, Unit> {
    override fun invoke(dsl: ScopeDSL) {
        // Kind.Scoped ties the manager's lifetime to its scope rather than to the whole container.
        val beanDefinition = BeanDefinition(dsl.scopeQualifier, TimeEventManager::class, qualifier, definition, Kind.Scoped, emptyList())
        val factory = ScopedInstanceFactory(beanDefinition)
        dsl.module.indexPrimaryType(factory)
        KoinDefinition(dsl.module, factory)
    }
}
