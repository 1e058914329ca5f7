/*
 * Registers DataSourceExpiredEventManageUseCase in a scope built by a ScopeDSL block, keyed by the
 * scope's qualifier and the stored qualifier. Invoking it only changes scopeDsl.module and returns
 * nothing to the caller.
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

/**
 * A scope registration that indicates how to register the [DataSourceExpiredEventManageUseCase] type
 */
class DataSourceExpiredEventManageUseCaseRegistration(
    private val qualifier: Qualifier?,
    private val definition: (Scope, ParametersHolder) -> DataSourceExpiredEventManageUseCase
) : (ScopeDSL) -> Unit {
    override fun invoke(scopeDsl: ScopeDSL) {
        // Kind.Scoped with an empty secondaryTypes list gives one instance per scope instance,
        // reachable only as DataSourceExpiredEventManageUseCase.
        val beanDefinition = BeanDefinition(
            scopeQualifier = scopeDsl.scopeQualifier,
            primaryType = DataSourceExpiredEventManageUseCase::class,
            qualifier = qualifier,
            definition = definition,
            kind = Kind.Scoped,
            secondaryTypes = listOf()
        )
        val scopedInstanceFactory = ScopedInstanceFactory(beanDefinition)
        // Indexing the primary type is what lets scope lookups find this factory; the
        // KoinDefinition built next is dropped.
        scopeDsl.module.indexPrimaryType(scopedInstanceFactory)
        KoinDefinition<DataSourceExpiredEventManageUseCase>(
            module = scopeDsl.module,
            factory = scopedInstanceFactory
        )
    }
}
