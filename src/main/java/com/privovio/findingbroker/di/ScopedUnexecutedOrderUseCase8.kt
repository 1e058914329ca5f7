/*
 * Registers UnexecutedOrderUseCase as a scoped Koin bean in the scope that the ScopeDSL receiver
 * describes, so it is invoked inside a scope block. The stored lambda becomes a BeanDefinition,
 * then a ScopedInstanceFactory indexed in that module.
 */
package com.privovio.findingbroker.di

import com.privovio.publicfeature.unexecutedorder.usecase.UnexecutedOrderUseCase
import kotlin.reflect.KClass
import org.koin.core.definition.BeanDefinition
import org.koin.core.definition.Definition
import org.koin.core.definition.Kind
import org.koin.core.definition.KoinDefinition
import org.koin.core.instance.ScopedInstanceFactory
import org.koin.core.qualifier.Qualifier
import org.koin.dsl.ScopeDSL

class ScopedUnexecutedOrderUseCase8(
    private val qualifier: Qualifier?,
    private val definition: Definition<UnexecutedOrderUseCase>
) : (ScopeDSL) -> Unit {
    override fun invoke(it: ScopeDSL) {
    // Scoped - UnexecutedOrderUseCase
    val qualifier = qualifier
    val definition = definition
    val kind = Kind.Scoped
    // With no secondary types, lookups must ask for UnexecutedOrderUseCase itself.
    val secondaryTypes: List<KClass<*>> = emptyList()
    val beanDefinition = BeanDefinition(
        it.scopeQualifier,
        UnexecutedOrderUseCase::class,
        qualifier, definition,
        kind,
        secondaryTypes
    )
    val factory = ScopedInstanceFactory(beanDefinition)
    // Indexing makes the factory reachable by type, qualifier and scope qualifier.
    it.module.indexPrimaryType(factory)
    KoinDefinition(it.module, factory)
    }
}
