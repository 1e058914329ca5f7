/*
 * Used as a scope-DSL block: the stored function is wrapped in a bean definition and a per-scope
 * factory, indexed in the scope's module, and then linked to the close callback.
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
public class CandlestickChartStockCommodityWebSocketRepositoryRegistration(
    private val qualifier: Qualifier,
    private val definition: Function2<Scope, ParametersHolder, AdditionalInformationRepository>,
    private val onClose: Function1<Any?, Unit>,
) : Function1<ScopeDSL, Unit> {
  public override operator fun invoke(scope: ScopeDSL) {
    // With no secondary types listed, only requests for this exact type and qualifier resolve to
    // it.
    val beanDefinition = BeanDefinition(
        scope.scopeQualifier,
        AdditionalInformationRepository::class,
        qualifier,
        definition,
        Kind.Scoped,
        emptyList(),
    )
    // A scoped factory caches one instance for each scope instance, not one for the whole app.
    val factory = ScopedInstanceFactory(beanDefinition)
    // The factory is indexed under the key made from the type, the qualifier and the scope
    // qualifier.
    scope.module.indexPrimaryType(factory)
    // On scope close, the callback receives the dropped instance, which may be null.
    KoinDefinition(scope.module, factory).onClose(onClose)
  }
}
