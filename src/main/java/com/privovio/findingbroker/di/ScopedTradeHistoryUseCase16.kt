/*
 * Registers TradeHistoryUseCase as a scoped Koin bean in the scope that the ScopeDSL receiver
 * describes, and is invoked inside a scope block. The lambda becomes a BeanDefinition, and the
 * ScopedInstanceFactory built from it is indexed in the module.
 */
package com.privovio.findingbroker.di

import com.privovio.publicfeature.tradehistory.usecase.TradeHistoryUseCase
import kotlin.reflect.KClass
import org.koin.core.definition.BeanDefinition
import org.koin.core.definition.Definition
import org.koin.core.definition.Kind
import org.koin.core.definition.KoinDefinition
import org.koin.core.instance.ScopedInstanceFactory
import org.koin.core.qualifier.Qualifier
import org.koin.dsl.ScopeDSL

class ScopedTradeHistoryUseCase16(
    private val qualifier: Qualifier?,
    private val definition: Definition<TradeHistoryUseCase>
) : (ScopeDSL) -> Unit {
    override fun invoke(it: ScopeDSL) {
    // Scoped - TradeHistoryUseCase
    val qualifier = qualifier
    val definition = definition
    val kind = Kind.Scoped
    // No secondary types, so lookups must name TradeHistoryUseCase itself.
    val secondaryTypes: List<KClass<*>> = emptyList()
    val beanDefinition = BeanDefinition(
        it.scopeQualifier,
        TradeHistoryUseCase::class,
        qualifier, definition,
        kind,
        secondaryTypes
    )
    val factory = ScopedInstanceFactory(beanDefinition)
    // Indexing keys the factory by type, qualifier and scope qualifier for later gets.
    it.module.indexPrimaryType(factory)
    KoinDefinition(it.module, factory)
    }
}
