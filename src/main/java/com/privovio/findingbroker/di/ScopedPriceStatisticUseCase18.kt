/*
 * Adds a scoped PriceStatisticUseCase definition to the module behind the ScopeDSL receiver, keyed
 * by that scope's qualifier. The given lambda is wrapped in a BeanDefinition and a
 * ScopedInstanceFactory, which is indexed so lookups reach it.
 */
package com.privovio.findingbroker.di

import com.privovio.publicfeature.pricestatistic.usecase.PriceStatisticUseCase
import kotlin.reflect.KClass
import org.koin.core.definition.BeanDefinition
import org.koin.core.definition.Definition
import org.koin.core.definition.Kind
import org.koin.core.definition.KoinDefinition
import org.koin.core.instance.ScopedInstanceFactory
import org.koin.core.qualifier.Qualifier
import org.koin.dsl.ScopeDSL

class ScopedPriceStatisticUseCase18(
    private val qualifier: Qualifier?,
    private val definition: Definition<PriceStatisticUseCase>
) : (ScopeDSL) -> Unit {
    override fun invoke(it: ScopeDSL) {
    // Scoped - PriceStatisticUseCase
    val qualifier = qualifier
    val definition = definition
    val kind = Kind.Scoped
    // With an empty secondary-type list, only PriceStatisticUseCase requests match this bean.
    val secondaryTypes: List<KClass<*>> = emptyList()
    val beanDefinition = BeanDefinition(
        it.scopeQualifier,
        PriceStatisticUseCase::class,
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
