/*
 * As a scope-DSL block, it builds a scoped bean definition from the stored function and qualifier,
 * indexes its factory in the module, and attaches the close callback.
 */
package com.privovio.findingbroker.di

import com.privovio.domain_additionalinformation.repository.AdditionalInformationRepository
import org.koin.core.definition.BeanDefinition
import org.koin.core.definition.Kind
import org.koin.core.definition.KoinDefinition
import org.koin.core.instance.ScopedInstanceFactory
import org.koin.core.parameter.ParametersHolder
import org.koin.core.qualifier.Qualifier
import org.koin.core.scope.Scope
import org.koin.dsl.ScopeDSL
import org.koin.dsl.onClose

/**
 * Registers a scoped repository definition in the scope's module and attaches the close callback.
 */
public class CandlestickChartSporadicStockCommodityWebSocketRepositoryRegistration(
    private val qualifier: Qualifier,
    private val definition: Function2<Scope, ParametersHolder, AdditionalInformationRepository>,
    private val onClose: Function1<Any?, Unit>,
) : Function1<ScopeDSL, Unit> {
  public override operator fun invoke(scope: ScopeDSL) {
    // The empty secondary list means the definition matches the repository type itself, not a
    // supertype.
    val beanDefinition = BeanDefinition(
        scope.scopeQualifier,
        AdditionalInformationRepository::class,
        qualifier,
        definition,
        Kind.Scoped,
        emptyList(),
    )
    // Each scope instance gets its own cached repository from this factory.
    val factory = ScopedInstanceFactory(beanDefinition)
    // Indexing makes the definition visible to lookups through this module.
    scope.module.indexPrimaryType(factory)
    // When a scope closes, its instance, possibly null, is passed to the callback.
    KoinDefinition(scope.module, factory).onClose(onClose)
  }
}
