/*
 * Registers DataSourceExpiredEventManageUseCase as a scoped Koin bean in the scope DSL that
 * invokes it. The supplied definition function creates it on the first lookup in each scope
 * instance.
 */
package com.privovio.findingbroker.di

import com.privovio.publicfeature.additionalinformation.common.expired.DataSourceExpiredEventManageUseCase
import org.koin.core.definition.BeanDefinition
import org.koin.core.definition.Kind
import org.koin.core.definition.KoinDefinition
import org.koin.core.instance.ScopedInstanceFactory
import org.koin.core.parameter.ParametersHolder
import org.koin.core.qualifier.Qualifier
import org.koin.core.scope.Scope
import org.koin.dsl.ScopeDSL

internal class DataSourceExpiredEventManageUseCaseDefinition(private val qualifier: Qualifier?,
        private val definition: Function2<Scope, ParametersHolder, DataSourceExpiredEventManageUseCase>) : Function1<ScopeDSL, Unit> {
    override fun invoke(dsl: ScopeDSL) {
        // With no secondary types listed, lookups must ask for this exact class.
        val beanDefinition = BeanDefinition(dsl.scopeQualifier, DataSourceExpiredEventManageUseCase::class, qualifier, definition, Kind.Scoped, emptyList())
        val factory = ScopedInstanceFactory(beanDefinition)
        // Indexing by type, qualifier and scope qualifier lets lookups find this factory.
        dsl.module.indexPrimaryType(factory)
        KoinDefinition(dsl.module, factory)
    }
}
