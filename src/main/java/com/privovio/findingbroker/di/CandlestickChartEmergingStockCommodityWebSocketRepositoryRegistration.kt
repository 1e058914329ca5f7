/*
 * Runs inside a scope block: the stored function becomes a scoped definition, its factory is
 * indexed in the module, and the close callback is attached.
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
public class CandlestickChartEmergingStockCommodityWebSocketRepositoryRegistration(
    private val qualifier: Qualifier,
    private val definition: Function2<Scope, ParametersHolder, AdditionalInformationRepository>,
    private val onClose: Function1<Any?, Unit>,
) : Function1<ScopeDSL, Unit> {
  public override operator fun invoke(scope: ScopeDSL) {
    // Secondary types are empty, so only exact repository-type lookups with this qualifier find
    // it.
    val beanDefinition = BeanDefinition(
        scope.scopeQualifier,
        AdditionalInformationRepository::class,
        qualifier,
        definition,
        Kind.Scoped,
        emptyList(),
    )
    // Scoped kind: one instance is cached for each scope instance.
    val factory = ScopedInstanceFactory(beanDefinition)
    // If this is left out, the module holds no entry under which the definition could be found.
    scope.module.indexPrimaryType(factory)
    // The callback gets the instance, or null, when its scope closes.
    KoinDefinition(scope.module, factory).onClose(onClose)
  }
}
