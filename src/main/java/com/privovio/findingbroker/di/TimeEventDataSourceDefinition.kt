/*
 * Registers AdditionalInformationTimeEventDataSource as a scoped Koin bean in whatever scope DSL
 * applies this object. Each scope instance gets its own data source from the supplied definition.
 */
package com.privovio.findingbroker.di

import com.privovio.data_additionalinformation.datasource.AdditionalInformationTimeEventDataSource
import org.koin.core.definition.BeanDefinition
import org.koin.core.definition.Kind
import org.koin.core.definition.KoinDefinition
import org.koin.core.instance.ScopedInstanceFactory
import org.koin.core.parameter.ParametersHolder
import org.koin.core.qualifier.Qualifier
import org.koin.core.scope.Scope
import org.koin.dsl.ScopeDSL

internal class TimeEventDataSourceDefinition(private val qualifier: Qualifier?,
        private val definition: Function2<Scope, ParametersHolder, AdditionalInformationTimeEventDataSource>) : Function1<ScopeDSL, Unit> {
    override fun invoke(dsl: ScopeDSL) {
        // Only the primary type is bound, and the empty secondary list means its supertypes cannot
        // be resolved through this entry.
        val beanDefinition = BeanDefinition(dsl.scopeQualifier, AdditionalInformationTimeEventDataSource::class, qualifier, definition, Kind.Scoped, emptyList())
        val factory = ScopedInstanceFactory(beanDefinition)
        dsl.module.indexPrimaryType(factory)
        KoinDefinition(dsl.module, factory)
    }
}
