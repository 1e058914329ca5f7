/*
 * Turns a qualifier and a factory function into a scoped StockCommodityUseCase definition inside a
 * ScopeDSL block. It builds the definition, then the ScopedInstanceFactory, then the module index
 * entry.
 */
package com.privovio.findingbroker.di

import com.privovio.publicfeature.commodity.usecase.StockCommodityUseCase
import org.koin.core.definition.BeanDefinition
import org.koin.core.definition.Kind
import org.koin.core.definition.KoinDefinition
import org.koin.core.instance.ScopedInstanceFactory
import org.koin.core.parameter.ParametersHolder
import org.koin.core.qualifier.Qualifier
import org.koin.core.scope.Scope
import org.koin.dsl.ScopeDSL

/** Registers [StockCommodityUseCase] as a scoped definition in the given scope. */
class StockCommodityUseCaseDefinition(
    private val qualifier: Qualifier,
    private val definitionFunction: (Scope, ParametersHolder) -> StockCommodityUseCase
) : (ScopeDSL) -> Unit {

    override fun invoke(scope: ScopeDSL) {
        val definition = BeanDefinition(
            scope.scopeQualifier,
            StockCommodityUseCase::class,
            qualifier,
            definitionFunction,
            Kind.Scoped,
            emptyList()
        )
        val factory = ScopedInstanceFactory(
            definition
        )
        // The key is type, qualifier and scope qualifier. StockCommodityUseCaseDefinition2 indexes
        // the same type, so the qualifier or the scope must differ between the two.
        scope.module.indexPrimaryType(factory)
        // Pairs the module with the factory, which is the handle Koin's DSL uses to attach options
        // such as extra bound types.
        KoinDefinition(scope.module, factory)
    }
}
