/*
 * Registers StockCommodityRepository as a scoped Koin bean for the scope that the ScopeDSL
 * receiver targets, and is invoked inside a scope block. The lambda passes through a
 * BeanDefinition into a ScopedInstanceFactory, which is then indexed in the module.
 */
package com.privovio.findingbroker.di

import com.privovio.publicfeature.commodity.repository.StockCommodityRepository
import kotlin.reflect.KClass
import org.koin.core.definition.BeanDefinition
import org.koin.core.definition.Definition
import org.koin.core.definition.Kind
import org.koin.core.definition.KoinDefinition
import org.koin.core.instance.ScopedInstanceFactory
import org.koin.core.qualifier.Qualifier
import org.koin.dsl.ScopeDSL

class ScopedStockCommodityRepository12(
    private val qualifier: Qualifier?,
    private val definition: Definition<StockCommodityRepository>
) : (ScopeDSL) -> Unit {
    override fun invoke(it: ScopeDSL) {
    // Scoped - StockCommodityRepository
    val qualifier = qualifier
    val definition = definition
    val kind = Kind.Scoped
    // With an empty secondary-type list, only StockCommodityRepository lookups match.
    val secondaryTypes: List<KClass<*>> = emptyList()
    val beanDefinition = BeanDefinition(
        it.scopeQualifier,
        StockCommodityRepository::class,
        qualifier, definition,
        kind,
        secondaryTypes
    )
    val factory = ScopedInstanceFactory(beanDefinition)
    // Without indexing, the factory exists but no get call would reach it.
    it.module.indexPrimaryType(factory)
    KoinDefinition(it.module, factory)
    }
}
