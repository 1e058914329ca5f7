/*
 * Registers AdditionalInformationTimeEventDataSource as a scoped definition in the scope that a
 * ScopeDSL block builds. It follows the same describe, wrap and index sequence as the other
 * registrations in this package.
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

class AdditionalInformationTimeEventDataSourceRegistration(
    private val qualifier: Qualifier?,
    private val definition: (Scope, ParametersHolder) -> AdditionalInformationTimeEventDataSource,
) : (ScopeDSL) -> Unit {
    override fun invoke(scopeDsl: ScopeDSL) {
        // The bean carries the DSL's scopeQualifier, Kind.Scoped and no secondary types, so it
        // answers only requests for this exact type.
        val bean = BeanDefinition(
            scopeQualifier = scopeDsl.scopeQualifier,
            primaryType = AdditionalInformationTimeEventDataSource::class,
            qualifier = qualifier,
            definition = definition,
            kind = Kind.Scoped,
            secondaryTypes = listOf(),
        )
        // One data source is created per scope instance, on the first request, by calling
        // definition.
        val instance = ScopedInstanceFactory(
            beanDefinition = bean
        )
        scopeDsl.module.indexPrimaryType(instance)
        KoinDefinition<AdditionalInformationTimeEventDataSource>(
            module = scopeDsl.module,
            factory = instance,
        )
    }
}
