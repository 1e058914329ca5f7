/*
 * Adds a scoped UnexecutedOrderUseCase definition to the module behind the ScopeDSL receiver,
 * keyed by that scope's qualifier. The definition lambda is wrapped in a BeanDefinition and a
 * ScopedInstanceFactory, and that factory is indexed so lookups can find it.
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

class ScopedUnexecutedOrderUseCase10(
    private val qualifier: Qualifier?,
    private val definition: Definition<UnexecutedOrderUseCase>
) : (ScopeDSL) -> Unit {
    override fun invoke(it: ScopeDSL) {
    // Scoped - UnexecutedOrderUseCase
    val qualifier = qualifier
    val definition = definition
    val kind = Kind.Scoped
    // Secondary types stay empty, so only UnexecutedOrderUseCase resolves this bean.
    val secondaryTypes: List<KClass<*>> = emptyList()
    val beanDefinition = BeanDefinition(
        it.scopeQualifier,
        UnexecutedOrderUseCase::class,
        qualifier, definition,
        kind,
        secondaryTypes
    )
    // The scoped factory keeps one instance per live scope instance.
    val factory = ScopedInstanceFactory(beanDefinition)
    it.module.indexPrimaryType(factory)
    KoinDefinition(it.module, factory)
    }
}
