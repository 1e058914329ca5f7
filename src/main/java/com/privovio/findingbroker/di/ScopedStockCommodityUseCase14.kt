/*
 * Adds a scoped StockCommodityUseCase definition to the module behind the ScopeDSL receiver, tied
 * to that scope's qualifier. The given lambda is wrapped in a BeanDefinition, then a
 * ScopedInstanceFactory, which is indexed for lookup.
 */
package com.privovio.findingbroker.di

import com.privovio.publicfeature.commodity.usecase.StockCommodityUseCase
import kotlin.reflect.KClass
import org.koin.core.definition.BeanDefinition
import org.koin.core.definition.Definition
import org.koin.core.definition.Kind
import org.koin.core.definition.KoinDefinition
import org.koin.core.instance.ScopedInstanceFactory
import org.koin.core.qualifier.Qualifier
import org.koin.dsl.ScopeDSL

class ScopedStockCommodityUseCase14(
    private val qualifier: Qualifier?,
    private val definition: Definition<StockCommodityUseCase>
) : (ScopeDSL) -> Unit {
    override fun invoke(it: ScopeDSL) {
    // Scoped - StockCommodityUseCase
    val qualifier = qualifier
    val definition = definition
    val kind = Kind.Scoped
    // Empty secondary types: the bean answers only requests for StockCommodityUseCase.
    val secondaryTypes: List<KClass<*>> = emptyList()
    val beanDefinition = BeanDefinition(
        it.scopeQualifier,
        StockCommodityUseCase::class,
        qualifier, definition,
        kind,
        secondaryTypes
    )
    // Each live scope instance gets its own cached instance from this factory.
    val factory = ScopedInstanceFactory(beanDefinition)
    it.module.indexPrimaryType(factory)
    KoinDefinition(it.module, factory)
    }
}
