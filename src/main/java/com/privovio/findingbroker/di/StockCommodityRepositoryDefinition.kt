/*
 * Registers StockCommodityRepository as a scoped Koin definition. Invoking it on a ScopeDSL
 * creates the BeanDefinition, then its ScopedInstanceFactory, then the module index entry, and
 * each step needs the one before.
 */
package com.privovio.findingbroker.di

import com.privovio.publicfeature.commodity.repository.StockCommodityRepository
import org.koin.core.definition.BeanDefinition
import org.koin.core.definition.Kind
import org.koin.core.definition.KoinDefinition
import org.koin.core.instance.ScopedInstanceFactory
import org.koin.core.parameter.ParametersHolder
import org.koin.core.qualifier.Qualifier
import org.koin.core.scope.Scope
import org.koin.dsl.ScopeDSL

/** Registers [StockCommodityRepository] as a scoped definition in the given scope. */
class StockCommodityRepositoryDefinition(
    private val qualifier: Qualifier,
    private val definitionFunction: (Scope, ParametersHolder) -> StockCommodityRepository
) : (ScopeDSL) -> Unit {

    override fun invoke(scope: ScopeDSL) {
        // scopeQualifier ties the definition to scopes created from this block rather than to the
        // root scope.
        val definition = BeanDefinition(
            scope.scopeQualifier,
            StockCommodityRepository::class,
            qualifier,
            definitionFunction,
            Kind.Scoped,
            emptyList()
        )
        val factory = ScopedInstanceFactory(
            definition
        )
        // The index key is built from type, qualifier and scope qualifier, and without this step
        // get cannot find the factory.
        scope.module.indexPrimaryType(factory)
        KoinDefinition(scope.module, factory)
    }
}
